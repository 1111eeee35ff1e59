/*
 * Holds one blood-sugar sample as a sampling time and a sugar value, tagged with device and record
 * ids; accessors are plain gets and sets with no range checks.
 */
package com.braviza.vfitpro.entity.health.sugar;

import androidx.annotation.NonNull;

/**
 * <pre>
 * desc   : 血糖数据
 * </pre>
 */
public class BloodSugarInfo {

    /** 主键 */
    private Long id;
    /** 设备ID */
    private long deviceId;
    /** 记录ID */
    private long recordId;
    /** 采样时间 */
    private int time;
    /** 血糖值 */
    private int bloodSugar;

    /**
     * Builds a sample from time and value only, leaving id null and the ids at 0. Unlike
     * PrivateBloodSugar there is no default value, so a bloodSugar of 0 stays 0.
     */
    public BloodSugarInfo(int time, int bloodSugar) {
        this.time = time;
        this.bloodSugar = bloodSugar;
    }

    /**
     * Sets every field at once; id may be null because it is a boxed Long.
     */
    public BloodSugarInfo(Long id, long deviceId, long recordId, int time, int bloodSugar) {
        this.id = id;
        this.deviceId = deviceId;
        this.recordId = recordId;
        this.time = time;
        this.bloodSugar = bloodSugar;
    }

    /**
     * Leaves id null and every numeric field at 0.
     */
    public BloodSugarInfo() {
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

    public int getBloodSugar() {
        return bloodSugar;
    }

    public void setBloodSugar(int bloodSugar) {
        this.bloodSugar = bloodSugar;
    }

    @NonNull
    @Override
    public String toString() {
        // Lists all five fields; an unset id prints as null.
        return "BloodSugarInfo{" +
                "id=" + id +
                ", deviceId=" + deviceId +
                ", recordId=" + recordId +
                ", time=" + time +
                ", bloodSugar=" + bloodSugar +
                '}';
    }
}
