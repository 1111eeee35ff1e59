package com.braviza.vfitpro.entity.device;

/**
 * Newest watch firmware the server offers; updateFlag 1 means an update is available.
 */
public class HardwareVersion {
    private String version;
    private String describe;
    private String filePath;
    private int updateFlag;

    /**
     * There are no setters, so the fields can only be filled by reflection.
     */
    public HardwareVersion() {
    }

    public String getVersion() {
        return version;
    }

    public String getDescribe() {
        return describe;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getUpdateFlag() {
        return updateFlag;
    }
}
