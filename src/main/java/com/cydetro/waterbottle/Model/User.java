/*
 * Describes a customer profile with contact, location, purchase and status details. It has no
 * setters, so every value comes from deserialization. With no @SerializedName, the snake_case
 * field names must match the server's JSON keys.
 */
package com.cydetro.waterbottle.Model;

public class User {
    private Integer id;
    private String role;
    private String name;
    private String phone;
    /**
     * Prices are strings here, unlike the Integer prices in Setting, so any calculation with them
     * needs parsing first.
     */
    private String water_price;
    private String bottle_price;
    private String district;
    private String thana;
    private String area;
    private String days;
    private String address;
    private String buy_type;
    private Integer buy;
    private String note;
    private String district_name;
    private String thana_name;
    private String area_name;
    private String day_name;
    private String image;
    private Integer status;


    /**
     * The declared return type is int, so the Integer field is unboxed: a reply without an id
     * makes this throw NullPointerException rather than return a value.
     */
    public int getId() {
        return id;
    }

    public String getRole() {
        return role;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getWater_price() {
        return water_price;
    }

    public String getBottle_price() {
        return bottle_price;
    }

    public String getDistrict() {
        return district;
    }

    public String getThana() {
        return thana;
    }

    public String getArea() {
        return area;
    }

    public String getDays() {
        return days;
    }

    public String getAddress() {
        return address;
    }

    public String getBuy_type() {
        return buy_type;
    }

    public Integer getBuy() {
        return buy;
    }

    public String getNote() {
        return note;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getThana_name() {
        return thana_name;
    }

    public String getDay_name() {
        return day_name;
    }

    public String getImage() {
        return image;
    }

    /**
     * Unboxes the field like getId, so a missing status throws NullPointerException instead of
     * yielding 0.
     */
    public int getStatus() {
        return status;
    }
}
