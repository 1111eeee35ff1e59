/*
 * Title and body text with no setters, so fields stay null unless filled by reflection.
 */
package com.braviza.vfitpro.entity.health.tips;

/**
 * One health tip.
 */
public class TipsContent {
    private String title;
    private String content;

    public TipsContent() {
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
