/*
 * Models one device alarm as a Parcelable record that can be passed between Android components.
 * Its repeat days live in one int, weekRepeat, which is 127 (NEVER_REPEAT) for a one-off alarm or
 * 128 (REPEAT_EVERY_WEEK) plus the RepeatWeek bit of each chosen day. setRepeatWeek(List) builds
 * that int from day codes and getRepeatWeek() turns it back into a list, while setRepeatWeek(int)
 * and setWeekRepeat(int) store a raw value unchecked. Equality and hashing look only at the time
 * and the repeat value.
 */
package com.braviza.vfitpro.entity.device;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AlarmInfo implements Parcelable {

    /**
     * This is a boxed Long so that an alarm can carry a null id, and writeValue/readValue carry
     * that null across a Parcel.
     */
    private Long id;
    private long deviceId;
    private String name;
    private int type;
    private int weekRepeat;
    private int hour;
    private int minute;
    private int state;
    /**
     * Not written to the Parcel, so an instance from createFromParcel has 0 here.
     */
    private long time_stamp;

    /**
     * Copies every argument as given, including weekRepeat, with no range check on hour, minute or
     * the repeat value.
     */
    public AlarmInfo(Long id, long deviceId, String name, int type, int weekRepeat,
                     int hour, int minute, int state, long time_stamp) {
        this.id = id;
        this.deviceId = deviceId;
        this.name = name;
        this.type = type;
        this.weekRepeat = weekRepeat;
        this.hour = hour;
        this.minute = minute;
        this.state = state;
        this.time_stamp = time_stamp;
    }

    public AlarmInfo() {
        //设置闹钟重复天数，默认为不重复
        this.weekRepeat = DataEnum.RepeatState.NEVER_REPEAT;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {

        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWeekRepeat() {
        return weekRepeat;
    }

    /**
     * Stores the raw encoded value, with the same effect as setWeekRepeat(int); an int argument
     * selects this overload instead of the List one.
     */
    public void setRepeatWeek(int weekRepeat) {

        this.weekRepeat = weekRepeat;
    }

    public int getHour() {

        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {

        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {

        this.state = state;
    }

    /*******************************自定义参数*******************************/

    public List<Integer> getRepeatWeek() {
        // Returns a new list on each call, holding the RepeatWeek codes encoded in weekRepeat.
        List<Integer> repeatDaysList = new ArrayList<>();

        int repeatState = getWeekRepeat();
        // The test is strictly greater than 128, so NEVER_REPEAT (127) and a bare 128 with no day
        // bits both give an empty list.
        if (repeatState > DataEnum.RepeatState.REPEAT_EVERY_WEEK) {
            repeatState -= DataEnum.RepeatState.REPEAT_EVERY_WEEK;
            // Days are removed from Saturday down, and inserting at index 0 leaves the list in
            // ascending order with Sunday first. Example: 162 − 128 = 34, Friday takes 32 and
            // leaves 2, Monday takes 2, giving [MONDAY, FRIDAY].
            if (repeatState >= DataEnum.RepeatWeek.SATURDAY) {
                repeatState -= DataEnum.RepeatWeek.SATURDAY;
                repeatDaysList.add(0, DataEnum.RepeatWeek.SATURDAY);
            }
            if (repeatState >= DataEnum.RepeatWeek.FRIDAY) {
                repeatState -= DataEnum.RepeatWeek.FRIDAY;
                repeatDaysList.add(0, DataEnum.RepeatWeek.FRIDAY);
            }
            if (repeatState >= DataEnum.RepeatWeek.THURSDAY) {
                repeatState -= DataEnum.RepeatWeek.THURSDAY;
                repeatDaysList.add(0, DataEnum.RepeatWeek.THURSDAY);
            }
            if (repeatState >= DataEnum.RepeatWeek.WEDNESDAY) {
                repeatState -= DataEnum.RepeatWeek.WEDNESDAY;
                repeatDaysList.add(0, DataEnum.RepeatWeek.WEDNESDAY);
            }
            if (repeatState >= DataEnum.RepeatWeek.TUESDAY) {
                repeatState -= DataEnum.RepeatWeek.TUESDAY;
                repeatDaysList.add(0, DataEnum.RepeatWeek.TUESDAY);
            }
            if (repeatState >= DataEnum.RepeatWeek.MONDAY) {
                repeatState -= DataEnum.RepeatWeek.MONDAY;
                repeatDaysList.add(0, DataEnum.RepeatWeek.MONDAY);
            }
            // Sunday is checked last, so the remainder is not reduced any further.
            if (repeatState >= DataEnum.RepeatWeek.SUNDAY) {
                repeatDaysList.add(0, DataEnum.RepeatWeek.SUNDAY);
            }
        }
        return repeatDaysList;
    }


    public void setRepeatWeek(List<Integer> repeatWeekList) {
        // The list must be non-null. The value starts from the 128 flag and adds each day code, so
        // [MONDAY, FRIDAY] gives 128 + 2 + 32 = 162; each day should appear once, since a repeated
        // MONDAY adds 2 twice and the total then decodes as TUESDAY.
        if (repeatWeekList.size() > 0) {
            //在设置闹钟时状态需要加上每周重复状态的值
            this.weekRepeat = DataEnum.RepeatState.REPEAT_EVERY_WEEK;
            for (int repeatWeek : repeatWeekList) {
                this.weekRepeat += repeatWeek;
            }
        } else {
            // An empty list stores NEVER_REPEAT (127), not 0.
            this.weekRepeat = DataEnum.RepeatState.NEVER_REPEAT;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AlarmInfo alarm = (AlarmInfo) o;
        // Only weekRepeat, minute and hour are compared, so alarms with different ids, names,
        // states or devices are equal if they ring at the same time on the same days.
        return Objects.equals(weekRepeat, alarm.weekRepeat) && Objects.equals(minute, alarm.minute) && Objects.equals(hour, alarm.hour);
    }

    @Override
    public int hashCode() {
        // The hash uses the same fields as equals(), so equal alarms always hash the same.
        return Objects.hash(weekRepeat, minute, hour);
    }

    @NonNull @Override
    public String toString() {
        // Only the name is quoted, so a null name prints as "null" inside quotes; after time_stamp
        // a hyphen and the DateUtils.stampToString result for the yyyy-MM-dd pattern are appended.
        return "{" + "\"id\":"  + id + ", \"deviceId\":"  + deviceId + ", \"name\":" + "\"" + name + "\"" + ", \"type\":"  + type + ", \"weekRepeat\":"  + weekRepeat + ", \"hour\":"  + hour + ", \"minute\":"  + minute + ", \"state\":"  + state + ", \"time_stamp\":" + time_stamp + "-" + DateUtils.stampToString(time_stamp,"yyyy-MM-dd") +'}';
    }

    /**
     * Android reads this public static CREATOR field to rebuild instances, and createFromParcel
     * hands off to the protected Parcel constructor.
     */
    public static final Creator<AlarmInfo> CREATOR = new Creator<AlarmInfo>() {
        @Override public AlarmInfo createFromParcel(Parcel in) {
            return new AlarmInfo(in);
        }

        @Override public AlarmInfo[] newArray(int size) {
            return new AlarmInfo[size];
        }
    };

    @Override public int describeContents() {
        return 0;
    }

    /**
     * A Parcel is read back by position, so this write order must match the reads in
     * AlarmInfo(Parcel) field for field.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeLong(this.deviceId);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeInt(this.weekRepeat);
        dest.writeInt(this.hour);
        dest.writeInt(this.minute);
        dest.writeInt(this.state);
    }

    protected AlarmInfo(Parcel in) {
        // Reads in the same order as writeToParcel, and time_stamp is not read.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.deviceId = in.readLong();
        this.name = in.readString();
        this.type = in.readInt();
        this.weekRepeat = in.readInt();
        this.hour = in.readInt();
        this.minute = in.readInt();
        this.state = in.readInt();
    }

    public long getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }

    /**
     * This is the raw setter paired with getWeekRepeat; the decoded list form goes through
     * setRepeatWeek(List).
     */
    public void setWeekRepeat(int weekRepeat) {
        this.weekRepeat = weekRepeat;
    }
}
