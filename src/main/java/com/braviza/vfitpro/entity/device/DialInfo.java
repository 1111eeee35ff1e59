/*
 * Holds one device's watch-face configuration: its kind, slot, time layout, text colour,
 * background kind, pixel size and shape, plus local paths for edited or custom background images.
 * An instance is built whole with the thirteen-argument constructor or piecemeal with setters. It
 * is then passed between components as a Parcelable, where writeToParcel and the Parcel
 * constructor share one field order and CREATOR rebuilds it. DialType gives named constants for
 * the values of type.
 */
package com.braviza.vfitpro.entity.device;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 表盘信息
 */
public class DialInfo implements Parcelable {
    /**
     * 设备id
     */
    private long deviceId;
    /**
     * 表盘类型 1:固定背景 --- 2:编辑 ---- 3:自定义
     */
    private int type;
    /**
     * 表盘序号
     */
    private int serial;
    /**
     * 时间显示位置
     */
    private int timeLocation;
    /**
     * 时间Up类型
     */
    private int timeUpType;
    /**
     * 时间Down类型
     */
    private int timeDownType;
    /**
     * 文字颜色
     */
    private int textColor;
    /**
     * 背景类型
     */
    private int BackgroundType;

    /**
     * 表盘宽度
     */
    private int width;
    /**
     * 表盘高度
     */
    private int height;
    /**
     * 表盘形状
     */
    private int shape;
    /**
     * 编辑背景存储路径
     */
    private String editImagePath;
    /**
     * 自定义背景存储路径
     */
    private String customizeImagePath;

    /**
     * Parameters follow the field declaration order, which is also the parcel order. The
     * backgroundType argument lands in the capitalised BackgroundType field. Nothing is
     * range-checked, so type accepts any int even though DialType names only 1, 2 and 3.
     */
    public DialInfo(long deviceId, int type, int serial, int timeLocation, int timeUpType, int timeDownType, int textColor, int backgroundType, int width, int height, int shape, String editImagePath, String customizeImagePath) {
        this.deviceId = deviceId;
        this.type = type;
        this.serial = serial;
        this.timeLocation = timeLocation;
        this.timeUpType = timeUpType;
        this.timeDownType = timeDownType;
        this.textColor = textColor;
        this.BackgroundType = backgroundType;
        this.width = width;
        this.height = height;
        this.shape = shape;
        this.editImagePath = editImagePath;
        this.customizeImagePath = customizeImagePath;
    }

    /**
     * Numbers start at 0 and paths at null. A type of 0 matches none of the DialType constants
     * until setType is called.
     */
    public DialInfo() {
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public int getTimeLocation() {
        return timeLocation;
    }

    public void setTimeLocation(int timeLocation) {
        this.timeLocation = timeLocation;
    }

    public int getTimeUpType() {
        return timeUpType;
    }

    public void setTimeUpType(int timeUpType) {
        this.timeUpType = timeUpType;
    }

    public int getTimeDownType() {
        return timeDownType;
    }

    public void setTimeDownType(int timeDownType) {
        this.timeDownType = timeDownType;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * The accessor pair is named getBackgroundType and setBackgroundType, while toString prints
     * the raw field name BackgroundType.
     */
    public int getBackgroundType() {
        return BackgroundType;
    }

    public void setBackgroundType(int backgroundType) {
        this.BackgroundType = backgroundType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getShape() {
        return shape;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public String getEditImagePath() {
        return editImagePath;
    }

    public void setEditImagePath(String editImagePath) {
        this.editImagePath = editImagePath;
    }

    public String getCustomizeImagePath() {
        return customizeImagePath;
    }

    public void setCustomizeImagePath(String customizeImagePath) {
        this.customizeImagePath = customizeImagePath;
    }

    @NonNull
    @Override
    public String toString() {
        // The two path strings are wrapped in single quotes, so a null path prints as 'null'.
        return "DialInfo{" +
                "deviceId=" + deviceId +
                ", type=" + type +
                ", serial=" + serial +
                ", timeLocation=" + timeLocation +
                ", timeUpType=" + timeUpType +
                ", timeDownType=" + timeDownType +
                ", textColor=" + textColor +
                ", BackgroundType=" + BackgroundType +
                ", width=" + width +
                ", height=" + height +
                ", shape=" + shape +
                ", editImagePath='" + editImagePath + '\'' +
                ", customizeImagePath='" + customizeImagePath + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // deviceId is the only long and is written first. The Parcel constructor must read it
        // first with readLong, or every following int shifts by four bytes.
        dest.writeLong(this.deviceId);
        dest.writeInt(this.type);
        dest.writeInt(this.serial);
        dest.writeInt(this.timeLocation);
        dest.writeInt(this.timeUpType);
        dest.writeInt(this.timeDownType);
        dest.writeInt(this.textColor);
        dest.writeInt(this.BackgroundType);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.shape);
        // The two image paths are written last and may be null. readString hands null back
        // unchanged.
        dest.writeString(this.editImagePath);
        dest.writeString(this.customizeImagePath);
    }

    /**
     * Reads the thirteen values in exactly writeToParcel's order. Adding or moving a field
     * requires the same edit in both places.
     */
    protected DialInfo(Parcel in) {
        this.deviceId = in.readLong();
        this.type = in.readInt();
        this.serial = in.readInt();
        this.timeLocation = in.readInt();
        this.timeUpType = in.readInt();
        this.timeDownType = in.readInt();
        this.textColor = in.readInt();
        this.BackgroundType = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.shape = in.readInt();
        this.editImagePath = in.readString();
        this.customizeImagePath = in.readString();
    }

    /**
     * The framework finds this public static final CREATOR field by name when unparcelling.
     * createFromParcel delegates to the protected constructor, and newArray returns a null-filled
     * array of the given size.
     */
    public static final Parcelable.Creator<DialInfo> CREATOR = new Parcelable.Creator<DialInfo>() {
        @Override
        public DialInfo createFromParcel(Parcel source) {
            return new DialInfo(source);
        }

        @Override
        public DialInfo[] newArray(int size) {
            return new DialInfo[size];
        }
    };

    /**
     * SOURCE retention discards the annotation at compile time, so nothing can read it at runtime.
     * Its constants are compile-time ints that can be passed straight to setType, matching the
     * 1/2/3 meanings in the type field's comment.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DialType {
        int FIXED = 1;
        int EDIT = 2;
        int CUSTOMIZE = 3;
    }
}
