/*
 * Holds one temperature sample with a sampling time plus separate body and skin readings, tagged
 * with device and record ids. TempRecord loads lists of these through TempInfoDao, keyed by the
 * record's id, for its to-many relation. Accessors are plain gets and sets with no range checks or
 * unit conversion.
 */
package com.braviza.vfitpro.entity.health.temp;

import androidx.annotation.NonNull;

/**
 * <pre>
 * desc   : 体温数据实体类
 * </pre>
 */
public class TempInfo {
    /** 主键 */
    private Long id;
    /** 设备ID */
    private long deviceId;
    /** 记录ID */
    private long recordId;
    /** 采样点时间 */
    private int time;
    /** 体温值 */
    private int bodyTemp;
    /** 皮温值 */
    private int skinTemp;

    /**
     * Only full constructor; there is no shortcut taking just time and readings, so callers must
     * pass both ids and the nullable id explicitly.
     */
    public TempInfo(Long id, long deviceId, long recordId, int time, int bodyTemp, int skinTemp) {
        this.id = id;
        this.deviceId = deviceId;
        this.recordId = recordId;
        this.time = time;
        this.bodyTemp = bodyTemp;
        this.skinTemp = skinTemp;
    }

    /**
     * Leaves id null and every numeric field, including both temperatures, at 0.
     */
    public TempInfo() {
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

    public int getBodyTemp() {
        return bodyTemp;
    }

    public void setBodyTemp(int bodyTemp) {
        this.bodyTemp = bodyTemp;
    }

    public int getSkinTemp() {
        return skinTemp;
    }

    public void setSkinTemp(int skinTemp) {
        this.skinTemp = skinTemp;
    }

    @NonNull
    @Override
    public String toString() {
        // Lists all six fields; an unset id prints as null.
        return "TempInfo{" +
                "id=" + id +
                ", deviceId=" + deviceId +
                ", recordId=" + recordId +
                ", time=" + time +
                ", bodyTemp=" + bodyTemp +
                ", skinTemp=" + skinTemp +
                '}';
    }
}
