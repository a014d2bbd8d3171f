/*
 * Holds the shop-wide settings from the settings endpoint: bottle and water prices as Integers and
 * a contact number as text.
 */
package com.cydetro.waterbottle.Model;

public class Setting {
    private Integer bottle_price;
    private String contact_number;
    private Integer water_price;

    public Integer getBottle_price() {
        return bottle_price;
    }

    public String getContact_number() {
        return contact_number;
    }

    public Integer getWater_price() {
        return water_price;
    }
}
