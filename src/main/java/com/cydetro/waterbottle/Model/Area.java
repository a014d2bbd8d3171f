package com.cydetro.waterbottle.Model;

/**
 * One area of a thana, from the location lookups.
 */
public class Area {
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
