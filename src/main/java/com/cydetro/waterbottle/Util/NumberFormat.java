/*
 * Rewrites each ASCII digit in a string as a Bengali digit and copies every other character
 * unchanged.
 */
package com.cydetro.waterbottle.Util;

public class NumberFormat {

    public static String convert(String input){
        // String.valueOf turns a null input into the text "null", so a null argument does not
        // throw.
        String data = String.valueOf(input);

        //for bangla
         char bn[] = {
                '০', '১', '২', '৩', '৪',
                '৫', '৬', '৭', '৮', '৯',
        };

        StringBuilder result = new StringBuilder();

        for (int i = 0; i < data.length(); i++) {

            int c = data.charAt(i);

            if(c >= '0' && c <= '9'){
                // Subtracting '0' gives the table index. For example, '7' (55) minus '0' (48)
                // gives 7, the eighth entry.
                c = c  - '0';
                result.append(bn[c]);
            } else {
                result.append((char) c);
            }
        }

        return result.toString();
    }
}
