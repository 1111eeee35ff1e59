/*
 * Holds a span of the day as separate start and end hour and minute values, which are set only
 * through setters.
 */
package com.braviza.vfitpro.entity.device;

/**
 * A period of the day from start hour:minute to end hour:minute.
 */
public class TimePeriod {
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    /**
     * Leaves all four fields at 0, so a new period runs from 0:00 to 0:00 until it is set; no
     * setter checks ranges or ordering.
     */
    public TimePeriod() {
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }
}
