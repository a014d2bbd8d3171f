/*
 * Holds shared constants: a base URL and fixed lists of payment and buy type codes.
 */
package com.cydetro.waterbottle;

public class Constant {
    public static final String BASE_URL = "https://shop.example";
    public static final String[] PAYMENT_TYPE = {
            "cod", "pay"
    };
    public static final String[] BUY_TYPE = {
            "own", "admin", "free", "delivery"
    };
}
