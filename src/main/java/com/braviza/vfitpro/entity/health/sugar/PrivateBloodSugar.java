/*
 * Carries one blood-sugar reading with its device id, state and type, and moves it across Android
 * Parcel boundaries. bloodSugar starts at 500, and that default survives the no-arg constructor
 * and a 0 passed to the three-argument constructor. The Parcel constructor, writeToParcel and
 * readFromParcel share one order: deviceId as a long, then state, bloodSugar and type as ints.
 */
package com.braviza.vfitpro.entity.health.sugar;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * <pre>
 * desc   : 血糖数据
 * </pre>
 */
public class PrivateBloodSugar implements Parcelable {

    /** 设备id */
    private long deviceId;
    /** 测量状态 **/
    private int state;
    /** 血糖值 */
    private int bloodSugar = 500;
    /** 测量类型 */
    private int type;

    /**
     * Leaves deviceId, state and type at 0 and bloodSugar at its default of 500.
     */
    public PrivateBloodSugar() {
    }

    public PrivateBloodSugar(int state, int bloodSugar, int type) {
        this.state = state;
        // A 0 counts as no value, so for example (1, 0, 2) keeps bloodSugar at 500 while (1, 62,
        // 2) stores 62.
        if (bloodSugar != 0) {
            this.bloodSugar = bloodSugar;
        }
        this.type = type;
    }

    /**
     * Stores bloodSugar as given, so unlike the three-argument constructor a 0 replaces the 500
     * default.
     */
    public PrivateBloodSugar(long deviceId, int state, int bloodSugar, int type) {
        this.deviceId = deviceId;
        this.state = state;
        this.bloodSugar = bloodSugar;
        this.type = type;
    }

    /**
     * Must read in the same order writeToParcel writes, or the values land in the wrong fields.
     */
    protected PrivateBloodSugar(Parcel in) {
        deviceId = in.readLong();
        state = in.readInt();
        bloodSugar = in.readInt();
        type = in.readInt();
    }

    public static final Creator<PrivateBloodSugar> CREATOR = new Creator<PrivateBloodSugar>() {
        @Override
        public PrivateBloodSugar createFromParcel(Parcel in) {
            return new PrivateBloodSugar(in);
        }

        @Override
        public PrivateBloodSugar[] newArray(int size) {
            return new PrivateBloodSugar[size];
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

    public int getBloodSugar() {
        return bloodSugar;
    }

    public void setBloodSugar(int bloodSugar) {
        this.bloodSugar = bloodSugar;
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
        // Formats the fields as a JSON-style object with quoted keys.
        return "{" +
                "\"deviceId\":" + deviceId +
                ", \"state\":" + state +
                ", \"bloodSugar\":" + bloodSugar +
                ", \"type\":" + type +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(deviceId);
        dest.writeInt(state);
        dest.writeInt(bloodSugar);
        dest.writeInt(type);
    }

    /**
     * Overwrites every field of an existing instance in write order, replacing the 500 default as
     * well.
     */
    public void readFromParcel(Parcel source) {
        deviceId = source.readLong();
        state = source.readInt();
        bloodSugar = source.readInt();
        type = source.readInt();
    }
}
