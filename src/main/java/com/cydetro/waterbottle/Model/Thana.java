package com.cydetro.waterbottle.Model;

/**
 * One thana of a district, from the location lookups.
 */
public class Thana {
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
