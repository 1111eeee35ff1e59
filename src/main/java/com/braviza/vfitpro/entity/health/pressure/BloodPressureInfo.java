/*
 * Holds one blood pressure reading of a device at an int time as a systolic and diastolic pair,
 * with its own boxed id and the recordId of its daily record; all values pass through without
 * checks.
 */
package com.braviza.vfitpro.entity.health.pressure;

/**
 * <pre>
 * desc   : one blood pressure sample; recordId links it to its BloodPressureRecord
 * </pre>
 */
public class BloodPressureInfo {
    /**
     * A boxed Long so a sample can exist without a key; the no-argument constructor leaves it
     * null.
     */
    private Long id;
    private long deviceId;
    private long recordId;
    private int time;
    private int systolic;
    private int diastolic;

    /**
     * Systolic comes before diastolic in the argument list, and both are ints, so swapping them
     * still compiles but stores the pair reversed.
     */
    public BloodPressureInfo(Long id, long deviceId, long recordId, int time, int systolic, int diastolic) {
        this.id = id;
        this.deviceId = deviceId;
        this.recordId = recordId;
        this.time = time;
        this.systolic = systolic;
        this.diastolic = diastolic;
    }

    public BloodPressureInfo() {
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

    public int getSystolic() {
        return this.systolic;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }

    public int getDiastolic() {
        return this.diastolic;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }
}
