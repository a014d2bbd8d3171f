package com.cydetro.waterbottle.Model;

/**
 * One delivery day of an area, from the location lookups.
 */
public class Days {
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
