/*
 * Holds one uric acid reading as two ints, time and value, plus a nullable boxed id and device and
 * record ids. Every field has a getter and setter, and toString prints all five for logging.
 */
package com.braviza.vfitpro.entity.health.uricacid;

import androidx.annotation.NonNull;

public class UricAcidInfo {

    /**
     * Boxed so it can stay null until assigned; only the five-argument constructor or setId sets
     * it.
     */
    private Long id;

    private long deviceId;

    private long recordId;

    /**
     * 时间戳
     */
    private int time;

    /**
     * 尿酸数据
     */
    private int uricAcid;

    /**
     * Leaves id null and deviceId and recordId at zero, so callers that need them must set them
     * afterwards.
     */
    public UricAcidInfo(int time, int uricAcid) {
        this.time = time;
        this.uricAcid = uricAcid;
    }

    public UricAcidInfo(Long id, long deviceId, long recordId, int time, int uricAcid) {
        this.id = id;
        this.deviceId = deviceId;
        this.recordId = recordId;
        this.time = time;
        this.uricAcid = uricAcid;
    }

    public UricAcidInfo() {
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

    public int getUricAcid() {
        return uricAcid;
    }

    public void setUricAcid(int uricAcid) {
        this.uricAcid = uricAcid;
    }

    @NonNull
    @Override
    public String toString() {
        return "UricAcidInfo{" +
                "id=" + id +
                ", deviceId=" + deviceId +
                ", recordId=" + recordId +
                ", time=" + time +
                ", uricAcid=" + uricAcid +
                '}';
    }
}
