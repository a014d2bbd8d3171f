/*
 * Maps replies that carry only a message and a status code, such as those from register and buy.
 */
package com.cydetro.waterbottle.Response;

import com.google.gson.annotations.SerializedName;

public class SuccessResponse {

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
}
