/*
 * Holds the form fields sent with an uploaded log file, as plain string properties with getters
 * and setters; every field but mac has a setter.
 */
package com.jieli.jl_health_http.model.logcat;

/**
 * Form fields sent with an uploaded log file. mac is optional; the others are required.
 */
public class LogFileInfo {
    /**
     * Each field starts null and stays null until its setter runs; nothing here checks that the
     * required ones are filled, so callers must set them before sending.
     */
    private String fileName;
    private String platform;
    private String brand;
    private String name;
    private String version;
    /**
     * Read only through getMac; an instance filled through this class's setters keeps it null.
     */
    private String mac;
    private String uuid;
    private String keyCode;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMac() {
        return mac;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }
}
