/*
 * Holds one blood-oxygen sample as a sampling time and an oxygen value, tagged with device and
 * record ids; every accessor is a plain get or set with no range checks.
 */
package com.braviza.vfitpro.entity.health.oxygen;

import androidx.annotation.NonNull;

/**
 * <pre>
 * desc   : 血氧数据
 * </pre>
 */
public class BloodOxygenInfo {

    /** 主键 */
    private Long id;
    /** 设备ID */
    private long deviceId;
    /** 记录ID */
    private long recordId;
    /** 采样时间 */
    private int time;
    /** 血氧值 */
    private int bloodOxygen;

    /**
     * Builds a sample from time and value alone, leaving id null and deviceId and recordId at 0
     * until they are set.
     */
    public BloodOxygenInfo(int time, int bloodOxygen) {
        this.time = time;
        this.bloodOxygen = bloodOxygen;
    }

    /**
     * Sets every field at once; id is a boxed Long, so null may be passed for it.
     */
    public BloodOxygenInfo(Long id, long deviceId, long recordId, int time, int bloodOxygen) {
        this.id = id;
        this.deviceId = deviceId;
        this.recordId = recordId;
        this.time = time;
        this.bloodOxygen = bloodOxygen;
    }

    /**
     * Leaves id null and every numeric field at 0.
     */
    public BloodOxygenInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getBloodOxygen() {
        return bloodOxygen;
    }

    public void setBloodOxygen(int bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    @NonNull
    @Override
    public String toString() {
        // Lists all five fields; an unset id prints as null.
        return "BloodOxygenInfo{" +
                "id=" + id +
                ", deviceId=" + deviceId +
                ", recordId=" + recordId +
                ", time=" + time +
                ", bloodOxygen=" + bloodOxygen +
                '}';
    }
}
