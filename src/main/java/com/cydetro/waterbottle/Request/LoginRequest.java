/*
 * Gson writes the two fields by name into the login call's JSON body, as phone and password.
 */
package com.cydetro.waterbottle.Request;

/**
 * Body for the login call.
 */
public class LoginRequest {
    private String phone;
    private String password;

    public LoginRequest(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }
}
