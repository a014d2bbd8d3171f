package com.cydetro.waterbottle.Model;

/**
 * One district of the location lookups.
 */
public class District {
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
