/*
 * Carries one blood-pressure reading with its device id, state and type, and moves it across
 * Android Parcel boundaries. Systolic and diastolic start at 120 and 70, and those defaults
 * survive the no-arg constructor and a 0 passed to the four-argument constructor. The Parcel
 * constructor, writeToParcel and readFromParcel share one field order: deviceId as a long, then
 * state, systolic, diastolic and type as ints.
 */
package com.braviza.vfitpro.entity.health.pressure;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * <pre>
 * desc   : 血压数据
 * </pre>
 */
public class PrivateBloodPressure implements Parcelable {
    /** 设备id */
    private long deviceId;
    /** 测量状态 **/
    private int state;
    /** 收缩压 */
    private int systolic = 120;
    /** 舒张压 */
    private int diastolic = 70;
    /** 测量类型 */
    private int type;

    /**
     * Leaves deviceId, state and type at 0 and the pressures at their 120 and 70 defaults.
     */
    public PrivateBloodPressure() {
    }

    public PrivateBloodPressure(int state, int systolic, int diastolic, int type) {
        this.state = state;
        // A 0 counts as no value here, so for example (1, 0, 85, 2) yields systolic 120 and
        // diastolic 85.
        if (systolic != 0) {
            this.systolic = systolic;
        }
        if (diastolic != 0) {
            this.diastolic = diastolic;
        }
        this.type = type;
    }

    /**
     * Unlike the four-argument constructor, stores both pressures exactly as given, so a 0 stays 0
     * instead of falling back to 120 or 70.
     */
    public PrivateBloodPressure(long deviceId, int state, int systolic, int diastolic, int type) {
        this.deviceId = deviceId;
        this.state = state;
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.type = type;
    }

    /**
     * Must read in the same order writeToParcel writes; swapping any two reads silently mixes up
     * the fields.
     */
    protected PrivateBloodPressure(Parcel in) {
        deviceId = in.readLong();
        state = in.readInt();
        systolic = in.readInt();
        diastolic = in.readInt();
        type = in.readInt();
    }

    /**
     * Lets Android rebuild single instances and typed arrays from a Parcel through the protected
     * constructor.
     */
    public static final Creator<PrivateBloodPressure> CREATOR = new Creator<PrivateBloodPressure>() {
        @Override
        public PrivateBloodPressure createFromParcel(Parcel in) {
            return new PrivateBloodPressure(in);
        }

        @Override
        public PrivateBloodPressure[] newArray(int size) {
            return new PrivateBloodPressure[size];
        }
    };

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

    public int getSystolic() {
        return systolic;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }

    public int getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        // Formats the fields as a JSON-style object with quoted keys rather than the
        // ClassName{...} form used elsewhere.
        return "{" +
                "\"deviceId\":" + deviceId +
                ", \"state\":" + state +
                ", \"systolic\":" + systolic +
                ", \"diastolic\":" + diastolic +
                ", \"type\":" + type +
                '}';
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(deviceId);
        dest.writeInt(state);
        dest.writeInt(systolic);
        dest.writeInt(diastolic);
        dest.writeInt(type);
    }

    /**
     * Overwrites every field of an existing instance in write order, so the 120 and 70 defaults
     * are replaced too.
     */
    public void readFromParcel(Parcel source) {
        deviceId = source.readLong();
        state = source.readInt();
        systolic = source.readInt();
        diastolic = source.readInt();
        type = source.readInt();
    }
}
