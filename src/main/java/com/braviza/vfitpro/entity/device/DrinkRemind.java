/*
 * Holds one device's drink reminder as plain mutable values: whether it is on, a daily window from
 * startHour:startMinute to endHour:endMinute, and an interval, all keyed by deviceId. Values pass
 * straight through the constructor and setters, and nothing checks their ranges or that the
 * window's end comes after its start.
 */
package com.braviza.vfitpro.entity.device;

/**
 * <pre>
 * desc   : drink-water reminder of one device
 * </pre>
 */
public class DrinkRemind {
    /**
     * A primitive long, so an instance from the no-argument constructor has deviceId 0 until
     * setDeviceId is called.
     */
    private long deviceId;
    /**
     * Stored as the raw int given, and the class attaches no meaning to its values.
     */
    private int state;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    /**
     * Its unit is not fixed here, so the code that writes it and the code that reads it must agree
     * on one.
     */
    private int intervalTime;

    public DrinkRemind(long deviceId, int state, int startHour, int startMinute, int endHour, int endMinute, int intervalTime) {
        this.deviceId = deviceId;
        this.state = state;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.intervalTime = intervalTime;
    }

    public DrinkRemind() {
    }

    public long getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStartHour() {
        return this.startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return this.startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndHour() {
        return this.endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return this.endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public int getIntervalTime() {
        return this.intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }
}
