/*
 * Maps the bottle endpoint's reply, with Gson binding the data, message and status keys to these
 * fields. Because status is a primitive int, a missing key reads as 0.
 */
package com.cydetro.waterbottle.Response;

import com.google.gson.annotations.SerializedName;
import com.cydetro.waterbottle.Model.Bottle;

public class BottleResponse {
    @SerializedName("data")
    Bottle data;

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

    public Bottle getData() {
        return data;
    }
}
