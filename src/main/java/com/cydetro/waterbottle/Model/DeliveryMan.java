package com.cydetro.waterbottle.Model;

/**
 * One delivery man who serves a district, thana, area and day.
 */
public class DeliveryMan {
    private Integer id;
    private String name;
    private String phone;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
