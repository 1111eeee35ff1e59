package com.braviza.vfitpro.entity.device;

import java.util.List;

/**
 * A group of watch faces in the watch market.
 */
public class DialTheme {
    private int id;
    private String name;
    private List<DialDetails> listDialDetails;

    public DialTheme() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<DialDetails> getListDialDetails() {
        return listDialDetails;
    }
}
