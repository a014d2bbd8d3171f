/*
 * Wraps a single user_id as the JSON body shared by three endpoints.
 */
package com.cydetro.waterbottle.Request;

public class UserIdRequest {
    private Integer user_id;

    public UserIdRequest(Integer user_id) {
        this.user_id = user_id;
    }
}
