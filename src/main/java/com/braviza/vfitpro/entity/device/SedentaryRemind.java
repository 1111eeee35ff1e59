/*
 * Holds one device's sedentary-reminder setting: an on/off state, a nap-time state, a start and an
 * end time split into hour and minute, and a weekday bitmask in weekRepeat. The mask can be set
 * raw, as a sum of varargs, or from a list. getRepeatWeek splits it back into single-bit values.
 * The class is plain data with no parcelling and no checks on hours or minutes.
 */
package com.braviza.vfitpro.entity.device;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 久坐提醒
 */
public class SedentaryRemind {
    /**
     * 设备id
     */
    private long deviceId;
    /**
     * 久坐状态
     */
    private int state;
    /**
     * 午睡状态
     */
    private int siestaState;
    /**
     * 开始时间 小时
     */
    private int startHour;
    /**
     * 开始时间 分钟
     */
    private int startMinute;
    /**
     * 结束时间 小时
     */
    private int endHour;
    /**
     * 结束时间 分钟
     */
    private int endMinute;
    /**
     * 重复周期
     */
    private int weekRepeat;

    public SedentaryRemind(long deviceId, int state, int siestaState, int startHour, int startMinute, int endHour, int endMinute, int weekRepeat) {
        this.deviceId = deviceId;
        this.state = state;
        this.siestaState = siestaState;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.weekRepeat = weekRepeat;
    }

    public SedentaryRemind() {
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSiestaState() {
        return siestaState;
    }

    public void setSiestaState(int siestaState) {
        this.siestaState = siestaState;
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

    public int getWeekRepeat() {
        return weekRepeat;
    }

    public void setWeekRepeat(int weekRepeat) {
        this.weekRepeat = weekRepeat;
    }

    /**
     * Returns the set bits of weekRepeat as single-bit values in ascending order. The 64 check
     * appends to the list, while every later check inserts at index 0, which is what keeps the
     * list ascending. Trace for 69 (0b1000101): 64 is appended, 4 is inserted at the front, then 1
     * is inserted at the front, giving [1, 4, 64]. A mask of 0 gives an empty list.
     */
    public List<Integer> getRepeatWeek() {
        List<Integer> repeats = new ArrayList<>();
        // Only the exact value 255 takes this branch and yields the single entry 255. By contrast,
        // 127 (bits 0 to 6) goes through the checks below and yields seven entries.
        if (weekRepeat == 0b11111111) {
            repeats.add(0b11111111);
        } else {
            int repeat = weekRepeat;
            // Each step subtracts the highest remaining bit, so for masks from 0 to 127 every set
            // bit is emitted exactly once.
            if (repeat >= 0b01000000) {
                repeat -= 0b01000000;
                repeats.add(0b01000000);
            }
            if (repeat >= 0b00100000) {
                repeat -= 0b00100000;
                repeats.add(0, 0b00100000);
            }
            if (repeat >= 0b00010000) {
                repeat -= 0b00010000;
                repeats.add(0, 0b00010000);
            }
            if (repeat >= 0b00001000) {
                repeat -= 0b00001000;
                repeats.add(0, 0b00001000);
            }
            if (repeat >= 0b00000100) {
                repeat -= 0b00000100;
                repeats.add(0, 0b00000100);
            }
            if (repeat >= 0b00000010) {
                repeat -= 0b00000010;
                repeats.add(0, 0b00000010);
            }
            // The last bit is not subtracted because repeat is not read again after this check.
            if (repeat >= 0b00000001) {
                repeats.add(0, 0b00000001);
            }
        }

        return repeats;
    }

    /**
     * A call with exactly one int resolves to setWeekRepeat(int), which stores the value as is,
     * because Java prefers the fixed-arity overload. With several arguments, distinct single-bit
     * values sum to their OR: setWeekRepeat(1, 4, 64) stores 69. Repeated values are added twice,
     * so (1, 1) stores 2. No arguments store 0.
     */
    public void setWeekRepeat(int... weekRepeat) {
        this.weekRepeat = 0;
        for (int i : weekRepeat) {
            this.weekRepeat += i;
        }
    }

    /**
     * Sums the list in the same way. An empty list stores 0, and a null element throws
     * NullPointerException when it is unboxed.
     */
    public void setWeekRepeat(List<Integer> weekRepeat) {
        this.weekRepeat = 0;
        for (int i : weekRepeat) {
            this.weekRepeat += i;
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "SedentaryRemind{" +
                "deviceId=" + deviceId +
                ", state=" + state +
                ", siestaState=" + siestaState +
                ", startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                ", weekRepeat=" + weekRepeat +
                '}';
    }
}
