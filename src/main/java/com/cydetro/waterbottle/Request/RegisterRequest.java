/*
 * Holds a new customer's registration data, posted as the register endpoint's JSON body. The
 * password is sent as a plain field. The district, thana, area and day values are Integers rather
 * than strings.
 */
package com.cydetro.waterbottle.Request;

public class RegisterRequest {
    private String name;
    private String phone;
    private String password;
    private Integer district;
    private Integer thana;
    private Integer area;
    private Integer day;
    private String address;

    public RegisterRequest(String name, String phone, String password, Integer district, Integer thana, Integer area, Integer day, String address) {
        this.name = name;
        this.phone = phone;
        this.password = password;
        this.district = district;
        this.thana = thana;
        this.area = area;
        this.day = day;
        this.address = address;
    }
}
