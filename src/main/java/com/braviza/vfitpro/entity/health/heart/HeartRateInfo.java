/*
 * Holds one heart rate reading of a device at an int time, together with its own boxed id and the
 * recordId of the daily record it belongs to.
 */
package com.braviza.vfitpro.entity.health.heart;

/**
 * <pre>
 * desc   : one heart rate sample; recordId links it to its HeartRateRecord
 * </pre>
 */
public class HeartRateInfo {
    /**
     * A boxed Long so it can be null, which is what the two-argument constructor leaves it as.
     */
    private Long id;
    private long deviceId;
    private long recordId;
    private int time;
    private int heartRate;

    public HeartRateInfo(Long id, long deviceId, long recordId, int time, int heartRate) {
        this.id = id;
        this.deviceId = deviceId;
        this.recordId = recordId;
        this.time = time;
        this.heartRate = heartRate;
    }

    public HeartRateInfo() {
    }

    /**
     * Sets only time and heartRate; id stays null and deviceId and recordId stay 0, so the caller
     * must set them before the sample is tied to a device or record.
     */
    public HeartRateInfo(int time, int heartRate) {
        this.time = time;
        this.heartRate = heartRate;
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

    public int getTime() {
        return this.time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getHeartRate() {
        return this.heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }
}
