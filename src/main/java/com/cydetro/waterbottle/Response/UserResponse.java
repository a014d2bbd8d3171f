/*
 * Gson maps the reply's data, message and status keys onto these fields. Profile reads data only
 * when status is 200, and otherwise shows message.
 */
package com.cydetro.waterbottle.Response;

import com.google.gson.annotations.SerializedName;
import com.cydetro.waterbottle.Model.User;

/**
 * Envelope around a User. A missing status deserializes to 0.
 */
public class UserResponse {
    @SerializedName("data")
    User data;

    @SerializedName("message")
    String message;

    @SerializedName("status")
    int status;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public User getData() {
        return data;
    }
}
