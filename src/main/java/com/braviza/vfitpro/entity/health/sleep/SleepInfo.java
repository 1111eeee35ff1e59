/*
 * Holds one sleep sample as a start time and a sleep type code, tagged with device and record ids;
 * all accessors are plain gets and sets with no checks on the type value.
 */
package com.braviza.vfitpro.entity.health.sleep;

import androidx.annotation.NonNull;

/**
 * <pre>
 * desc   : 睡眠数据
 * </pre>
 */
public class SleepInfo {
    /** 主键 */
    private Long id;
    /** 设备ID */
    private long deviceId;
    /** 记录ID */
    private long recordId;
    /** 采样点时间 */
    private int startTime;
    /** 睡眠类型 */
    private int sleepType;

    /**
     * Builds a sample from start time and type only, leaving id null and deviceId and recordId at
     * 0 until set.
     */
    public SleepInfo(int startTime, int sleepType) {
        this.startTime = startTime;
        this.sleepType = sleepType;
    }

    /**
     * Sets every field at once; id is a boxed Long and may be passed as null.
     */
    public SleepInfo(Long id, long deviceId, long recordId, int startTime, int sleepType) {
        this.id = id;
        this.deviceId = deviceId;
        this.recordId = recordId;
        this.startTime = startTime;
        this.sleepType = sleepType;
    }

    /**
     * Leaves id null and every numeric field at 0.
     */
    public SleepInfo() {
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

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getSleepType() {
        return sleepType;
    }

    public void setSleepType(int sleepType) {
        this.sleepType = sleepType;
    }

    @NonNull
    @Override
    public String toString() {
        // Lists all five fields; an unset id prints as null.
        return "SleepInfo{" +
                "id=" + id +
                ", deviceId=" + deviceId +
                ", recordId=" + recordId +
                ", startTime=" + startTime +
                ", sleepType=" + sleepType +
                '}';
    }
}
