/*
 * Maps the settings endpoint's reply, with the Setting object under data. getData returns null
 * when the reply has no data key, so check the status before using it.
 */
package com.cydetro.waterbottle.Response;

import com.google.gson.annotations.SerializedName;
import com.cydetro.waterbottle.Model.Setting;

public class SettingResponse {
    @SerializedName("data")
    Setting data;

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

    public Setting getData() {
        return data;
    }
}
