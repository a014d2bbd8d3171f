/*
 * Holds one customer's bottle record as read from a BottleResponse. It has no setters, so its
 * values come only from deserializing the server's reply, and any Integer field stays null when
 * its key is absent.
 */
package com.cydetro.waterbottle.Model;

public class Bottle {
    private Integer lifetime_buy;
    private Integer order_buy;
    private String buy_type;
    private String note;
    private Integer status;
    private User user;

    public Integer getLifetime_buy() {
        return lifetime_buy;
    }

    public Integer getOrder_buy() {
        return order_buy;
    }

    public String getBuy_type() {
        return buy_type;
    }
    public String getNote() {
        return note;
    }

    public Integer getStatus() {
        return status;
    }

    public User getUser() {
        return user;
    }
}
