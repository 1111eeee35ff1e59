/*
 * Mutable data holder for one sport session that can also be passed between Android components as
 * a Parcelable. Fields are filled by the full constructor or the setters. writeToParcel flattens
 * them in a fixed order, and the protected Parcel constructor, reached through CREATOR, reads them
 * back in that same order. The nullable id goes through writeValue and readValue, so an unsaved
 * session still has a null id after a round trip.
 */
package com.braviza.vfitpro.entity.health.sport;

import android.os.Parcel;
import android.os.Parcelable;


/**
 * <pre>
 * desc   : one sport session (from the watch, or recorded on the phone with a GPS track file); times in seconds
 * </pre>
 */
public class SportModeInfo implements Parcelable {
    private Long id;
    private long userId;
    private long deviceId;
    private int sportType;
    private int startTime;
    private int endTime;
    private int distance;
    private int avgHeartRate;
    private int maxHeartRate;
    private int stepNumber;
    private int calories;
    private int avgPace;
    private int maxPace;
    private String track;

    public SportModeInfo(Long id, long userId, long deviceId, int sportType, int startTime, int endTime, int distance, int avgHeartRate, int maxHeartRate, int stepNumber, int calories, int avgPace, int maxPace, String track) {
        this.id = id;
        this.userId = userId;
        this.deviceId = deviceId;
        this.sportType = sportType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.distance = distance;
        this.avgHeartRate = avgHeartRate;
        this.maxHeartRate = maxHeartRate;
        this.stepNumber = stepNumber;
        this.calories = calories;
        this.avgPace = avgPace;
        this.maxPace = maxPace;
        this.track = track;
    }

    public SportModeInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getSportType() {
        return this.sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public int getStartTime() {
        return this.startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return this.endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getDistance() {
        return this.distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getAvgHeartRate() {
        return this.avgHeartRate;
    }

    public void setAvgHeartRate(int avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public int getMaxHeartRate() {
        return this.maxHeartRate;
    }

    public void setMaxHeartRate(int maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public int getStepNumber() {
        return this.stepNumber;
    }

    public void setStepNumber(int stepNumber) {
        this.stepNumber = stepNumber;
    }

    public int getCalories() {
        return this.calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getAvgPace() {
        return this.avgPace;
    }

    public void setAvgPace(int avgPace) {
        this.avgPace = avgPace;
    }

    public int getMaxPace() {
        return this.maxPace;
    }

    public void setMaxPace(int maxPace) {
        this.maxPace = maxPace;
    }

    public String getTrack() {
        return this.track;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    /**
     * Reads in exactly the order writeToParcel writes: one Long value, two longs, ten ints, then
     * one String. A new field must be added at the same position in both methods, or every later
     * field is read from the wrong bytes.
     */
    protected SportModeInfo(Parcel in) {
        // readValue returns either the Long or the null that writeValue stored, and the Long class
        // loader resolves the value's type.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.userId = in.readLong();
        this.deviceId = in.readLong();
        this.sportType = in.readInt();
        this.startTime = in.readInt();
        this.endTime = in.readInt();
        this.distance = in.readInt();
        this.avgHeartRate = in.readInt();
        this.maxHeartRate = in.readInt();
        this.stepNumber = in.readInt();
        this.calories = in.readInt();
        this.avgPace = in.readInt();
        this.maxPace = in.readInt();
        this.track = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue puts a type tag before the value, so a null id is written safely, whereas
        // writeLong on a null Long would throw NullPointerException on unboxing.
        dest.writeValue(this.id);
        dest.writeLong(this.userId);
        dest.writeLong(this.deviceId);
        dest.writeInt(this.sportType);
        dest.writeInt(this.startTime);
        dest.writeInt(this.endTime);
        dest.writeInt(this.distance);
        dest.writeInt(this.avgHeartRate);
        dest.writeInt(this.maxHeartRate);
        dest.writeInt(this.stepNumber);
        dest.writeInt(this.calories);
        dest.writeInt(this.avgPace);
        dest.writeInt(this.maxPace);
        // writeString accepts null, so a session without a track comes back with track still null.
        dest.writeString(this.track);
    }

    @Override
    public int describeContents() {
        // 0 tells Android that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<SportModeInfo> CREATOR = new Creator<SportModeInfo>() {
        @Override
        public SportModeInfo createFromParcel(Parcel in) {
            return new SportModeInfo(in);
        }

        @Override
        public SportModeInfo[] newArray(int size) {
            // Only allocates the array, and its slots stay null until filled.
            return new SportModeInfo[size];
        }
    };
}
