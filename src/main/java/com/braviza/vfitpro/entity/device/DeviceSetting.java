/*
 * Holds one device's settings as a plain bean: int switches and an interval, an SOS phone number,
 * and two time windows kept as strings such as "22:00-08:00". The no-argument constructor keeps
 * the field defaults, while the full constructor overwrites every field with its arguments. Unlike
 * AlarmInfo and DeviceInfo it is not Parcelable, and no value is checked or parsed.
 */
package com.braviza.vfitpro.entity.device;

import androidx.annotation.NonNull;

public class DeviceSetting {
    private long deviceId;
    /**
     * The int switches default to 0, the value of SwitchState.CLOSE.
     */
    private int sosSwitch;
    /**
     * Starts as an empty string rather than null, so reads before any set get a non-null value.
     */
    private String sosPhone = "";
    private int tempSwitch;
    private int tempTimeInterval;
    /**
     * Defaults to 0, the value of TimeFormat.TWELVE.
     */
    private int timeFormat;
    private int targetRemind;
    private int heartAutoSwitch;
    private int notDisturbSwitch;
    /**
     * The default window starts later than it ends, 22:00 to 08:00, so it crosses midnight.
     */
    private String notDisturbTime = "22:00-08:00";
    private int handRiseSwitch;
    /**
     * This default, 08:00 to 22:00, stays within one day and covers exactly the hours outside the
     * do-not-disturb default.
     */
    private String handRiseTime = "08:00-22:00";

    public DeviceSetting() {
    }

    /**
     * Assigns every argument directly, so null strings replace the non-null defaults and are
     * stored as given.
     */
    public DeviceSetting(long deviceId,int sosSwitch, String sosPhone, int tempSwitch, int tempTimeInterval,
                         int timeFormat, int targetRemind, int heartAutoSwitch, int notDisturbSwitch, String notDisturbTime,
                         int handRiseSwitch, String handRiseTime) {
        this.deviceId = deviceId;
        this.sosSwitch = sosSwitch;
        this.sosPhone = sosPhone;
        this.tempSwitch = tempSwitch;
        this.tempTimeInterval = tempTimeInterval;
        this.timeFormat = timeFormat;
        this.targetRemind = targetRemind;
        this.heartAutoSwitch = heartAutoSwitch;
        this.notDisturbSwitch = notDisturbSwitch;
        this.notDisturbTime = notDisturbTime;
        this.handRiseSwitch = handRiseSwitch;
        this.handRiseTime = handRiseTime;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getSosSwitch() {
        return sosSwitch;
    }

    public void setSosSwitch(int sosSwitch) {
        this.sosSwitch = sosSwitch;
    }

    public String getSosPhone() {
        return sosPhone;
    }

    public void setSosPhone(String sosPhone) {
        this.sosPhone = sosPhone;
    }

    public int getTempSwitch() {
        return tempSwitch;
    }

    public void setTempSwitch(int tempSwitch) {
        this.tempSwitch = tempSwitch;
    }

    public int getTempTimeInterval() {
        return tempTimeInterval;
    }

    public void setTempTimeInterval(int tempTimeInterval) {
        this.tempTimeInterval = tempTimeInterval;
    }

    public int getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(int timeFormat) {
        this.timeFormat = timeFormat;
    }

    public int getTargetRemind() {
        return targetRemind;
    }

    public void setTargetRemind(int targetRemind) {
        this.targetRemind = targetRemind;
    }

    public int getHeartAutoSwitch() {
        return heartAutoSwitch;
    }

    public void setHeartAutoSwitch(int heartAutoSwitch) {
        this.heartAutoSwitch = heartAutoSwitch;
    }

    public int getNotDisturbSwitch() {
        return notDisturbSwitch;
    }

    public void setNotDisturbSwitch(int notDisturbSwitch) {
        this.notDisturbSwitch = notDisturbSwitch;
    }

    public String getNotDisturbTime() {
        return notDisturbTime;
    }

    public void setNotDisturbTime(String notDisturbTime) {
        this.notDisturbTime = notDisturbTime;
    }

    public int getHandRiseSwitch() {
        return handRiseSwitch;
    }

    public void setHandRiseSwitch(int handRiseSwitch) {
        this.handRiseSwitch = handRiseSwitch;
    }

    public String getHandRiseTime() {
        return handRiseTime;
    }

    public void setHandRiseTime(String handRiseTime) {
        this.handRiseTime = handRiseTime;
    }

    @NonNull @Override
    public String toString() {
        // Strings are wrapped in single quotes, so a null prints as 'null' and an empty sosPhone
        // as ''.
        return "DeviceSetting{" +
                "deviceId=" + deviceId +
                ", sosSwitch=" + sosSwitch +
                ", sosPhone='" + sosPhone + '\'' +
                ", tempSwitch=" + tempSwitch +
                ", tempTimeInterval=" + tempTimeInterval +
                ", timeFormat=" + timeFormat +
                ", targetRemind=" + targetRemind +
                ", heartAutoSwitch=" + heartAutoSwitch +
                ", notDisturbSwitch=" + notDisturbSwitch +
                ", notDisturbTime='" + notDisturbTime + '\'' +
                ", handRiseSwitch=" + handRiseSwitch +
                ", handRiseTime='" + handRiseTime + '\'' +
                '}';
    }
}
