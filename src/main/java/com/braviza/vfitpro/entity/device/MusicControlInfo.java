/*
 * Describes one player app for a selection list: an icon and label to display, a package name to
 * identify the app, and a flag for whether it is picked.
 */
package com.braviza.vfitpro.entity.device;

import android.graphics.drawable.Drawable;

/**
 * A music player app the watch can control.
 */
public class MusicControlInfo {
    private Drawable icon;
    private String name;
    private String pkgName;
    /**
     * Defaults to false, so new entries start unselected.
     */
    private boolean choice;

    public MusicControlInfo() {
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }
}
