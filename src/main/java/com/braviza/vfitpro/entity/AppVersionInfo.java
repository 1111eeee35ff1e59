package com.braviza.vfitpro.entity;

/**
 * Newest app version the server offers; flag 0 none, 1 forced update, 2 remind daily, 3 remind once.
 */
public class AppVersionInfo {
    private String version;
    private String describe;
    /**
     * Values follow the class comment. Nothing in this class checks the range.
     */
    private int flag;
    private String installLocation;

    public AppVersionInfo() {
    }

    public String getVersion() {
        return version;
    }

    public String getDescribe() {
        return describe;
    }

    public int getFlag() {
        return flag;
    }

    public String getInstallLocation() {
        return installLocation;
    }
}
