/*
 * Plain data holder for one stored step count, built either with the full constructor or with the
 * empty one plus setters; no setter checks or converts its value.
 */
package com.braviza.vfitpro.entity.health.sport;

/**
 * <pre>
 * desc   : steps of one half hour (yyyy-MM-dd HH:mm); recordId links it to its SportRecord
 * </pre>
 */
public class SportDetails {
    /**
     * Boxed Long, so a row not yet saved can carry a null id, while deviceId and recordId are
     * primitive longs that read as 0 until set.
     */
    private Long id;
    private long deviceId;
    private long recordId;
    private String time;
    private int stepNumber;

    public SportDetails(Long id, long deviceId, long recordId, String time, int stepNumber) {
        this.id = id;
        this.deviceId = deviceId;
        this.recordId = recordId;
        this.time = time;
        this.stepNumber = stepNumber;
    }

    public SportDetails() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public long getRecordId() {
        return this.recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getStepNumber() {
        return this.stepNumber;
    }

    public void setStepNumber(int stepNumber) {
        this.stepNumber = stepNumber;
    }
}
