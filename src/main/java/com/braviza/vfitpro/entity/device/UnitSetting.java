/*
 * Holds one device's unit choices for weight, distance and temperature, plus gluUnit, tcUnit and
 * uaUnit, all as plain ints. It is filled by the seven-argument constructor or by setters.
 * toString emits a JSON-shaped object with the fields in declaration order.
 */
package com.braviza.vfitpro.entity.device;

import androidx.annotation.NonNull;

public class UnitSetting {
    /**
     * 设备id
     */
    private long deviceId;
    /**
     * 体重单位
     */
    private int weightUnit;
    private int distanceUnit;
    /**
     * 华氏度 摄氏度单位切换
     */
    private int tempUnit;
    private int gluUnit;
    private int tcUnit;
    private int uaUnit;

    /**
     * The argument order puts gluUnit before tcUnit, while the getters list tcUnit first, so
     * positional callers must follow this signature. Values are stored unchecked.
     */
    public UnitSetting(long deviceId, int weightUnit, int distanceUnit, int tempUnit, int gluUnit, int tcUnit, int uaUnit) {
        this.deviceId = deviceId;
        this.weightUnit = weightUnit;
        this.distanceUnit = distanceUnit;
        this.tempUnit = tempUnit;
        this.gluUnit = gluUnit;
        this.tcUnit = tcUnit;
        this.uaUnit = uaUnit;
    }

    /**
     * deviceId and every unit start at 0 until set.
     */
    public UnitSetting() {
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    public int getDistanceUnit() {
        return distanceUnit;
    }

    public void setDistanceUnit(int distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public int getTempUnit() {
        return tempUnit;
    }

    public void setTempUnit(int tempUnit) {
        this.tempUnit = tempUnit;
    }

    public int getTcUnit() {
        return tcUnit;
    }

    public void setTcUnit(int tcUnit) {
        this.tcUnit = tcUnit;
    }

    public int getGluUnit() {
        return gluUnit;
    }

    public void setGluUnit(int gluUnit) {
        this.gluUnit = gluUnit;
    }

    public int getUaUnit() {
        return uaUnit;
    }

    public void setUaUnit(int uaUnit) {
        this.uaUnit = uaUnit;
    }

    @NonNull
    @Override
    public String toString() {
        // Every value is an unquoted number, so the text parses as JSON. A default instance gives
        // {"deviceId":0, "weightUnit":0, ... "uaUnit":0}.
        return "{" +
                "\"deviceId\":" + deviceId +
                ", \"weightUnit\":" + weightUnit +
                ", \"distanceUnit\":" + distanceUnit +
                ", \"tempUnit\":" + tempUnit +
                ", \"gluUnit\":" + gluUnit +
                ", \"tcUnit\":" + tcUnit +
                ", \"uaUnit\":" + uaUnit +
                '}';
    }
}
