/*
 * Read-only category; without setters, id stays 0 and name and image stay null unless filled by
 * reflection.
 */
package com.braviza.vfitpro.entity.health.tips;

/**
 * A category of health tips.
 */
public class TipsType {
    private int id;
    private String name;
    private String image;

    public TipsType() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
