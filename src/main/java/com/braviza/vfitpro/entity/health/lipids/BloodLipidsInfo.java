/*
 * Holds one blood lipid reading: cholesterol, triglycerides, and high- and low-density lipoprotein
 * as ints. It also carries the reading's time, its device and the id of the summary record it
 * belongs to. BloodLipidsRecord loads its listBloodLipids by matching its own id against recordId
 * here. The class has no persistence or serialization code of its own.
 */
package com.braviza.vfitpro.entity.health.lipids;

import androidx.annotation.NonNull;

public class BloodLipidsInfo {

    /**
     * Boxed so it can be null; the five-argument constructor leaves it null.
     */
    private Long id;
    private long deviceId; //设备ID
    /**
     * Join key: BloodLipidsRecord's ToMany relation selects readings whose recordId equals its id.
     * A reading left at the default 0 therefore links only to a record whose id is 0.
     */
    private long recordId;  //血脂汇总表Id
    private int time; //测量的时间戳
    private int bloodCholesterol;  //血液总胆固醇
    private int bloodTriglycerides; //血液甘油三酯
    private int bloodHighlipoprotein; //血液高密度脂蛋白
    private int bloodLowlipoprotein; //血液低密度脂蛋白

    /**
     * Fills only time and the four lipid values. id stays null and deviceId and recordId stay 0,
     * so they must be set before the reading can be tied to a device or summary record.
     */
    public BloodLipidsInfo(int time, int bloodCholesterol, int bloodTriglycerides, int bloodHighlipoprotein, int bloodLowlipoprotein) {
        this.time = time;
        this.bloodCholesterol = bloodCholesterol;
        this.bloodTriglycerides = bloodTriglycerides;
        this.bloodHighlipoprotein = bloodHighlipoprotein;
        this.bloodLowlipoprotein = bloodLowlipoprotein;
    }

    /**
     * Sets every field, with parameters in the same order as the field declarations.
     */
    public BloodLipidsInfo(Long id, long deviceId, long recordId, int time, int bloodCholesterol, int bloodTriglycerides, int bloodHighlipoprotein, int bloodLowlipoprotein) {
        this.id = id;
        this.deviceId = deviceId;
        this.recordId = recordId;
        this.time = time;
        this.bloodCholesterol = bloodCholesterol;
        this.bloodTriglycerides = bloodTriglycerides;
        this.bloodHighlipoprotein = bloodHighlipoprotein;
        this.bloodLowlipoprotein = bloodLowlipoprotein;
    }

    public BloodLipidsInfo() {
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

    public int getBloodCholesterol() {
        return bloodCholesterol;
    }

    public void setBloodCholesterol(int bloodCholesterol) {
        this.bloodCholesterol = bloodCholesterol;
    }

    public int getBloodTriglycerides() {
        return bloodTriglycerides;
    }

    public void setBloodTriglycerides(int bloodTriglycerides) {
        this.bloodTriglycerides = bloodTriglycerides;
    }

    public int getBloodHighlipoprotein() {
        return bloodHighlipoprotein;
    }

    public void setBloodHighlipoprotein(int bloodHighlipoprotein) {
        this.bloodHighlipoprotein = bloodHighlipoprotein;
    }

    public int getBloodLowlipoprotein() {
        return bloodLowlipoprotein;
    }

    public void setBloodLowlipoprotein(int bloodLowlipoprotein) {
        this.bloodLowlipoprotein = bloodLowlipoprotein;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints every field, with a null id shown as "null".
        return "BloodLipidsInfo{" +
                "id=" + id +
                ", deviceId=" + deviceId +
                ", recordId=" + recordId +
                ", time=" + time +
                ", bloodCholesterol=" + bloodCholesterol +
                ", bloodTriglycerides=" + bloodTriglycerides +
                ", bloodHighlipoprotein=" + bloodHighlipoprotein +
                ", bloodLowlipoprotein=" + bloodLowlipoprotein +
                '}';
    }
}
