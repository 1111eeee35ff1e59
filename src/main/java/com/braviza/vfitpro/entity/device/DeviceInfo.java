/*
 * Carries six integer ids for a device as a Parcelable so they can be passed between Android
 * components. Values are filled through the setters, or restored by CREATOR through the protected
 * constructor, which reads the ints in exactly the order writeToParcel writes them.
 */
package com.braviza.vfitpro.entity.device;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class DeviceInfo implements Parcelable {

    private int idTotal;//唯一id
    private int customerId; //客户id
    private int hardwareId; //硬件id
    private int codeId;
    private int pictureId;
    private int fontId;


    public int getIdTotal() {
        return idTotal;
    }

    public void setIdTotal(int idTotal) {
        this.idTotal = idTotal;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getHardwareId() {
        return hardwareId;
    }

    public void setHardwareId(int hardwareId) {
        this.hardwareId = hardwareId;
    }

    public int getCodeId() {
        return codeId;
    }

    public void setCodeId(int codeId) {
        this.codeId = codeId;
    }

    public int getPictureId() {
        return pictureId;
    }

    public void setPictureId(int pictureId) {
        this.pictureId = pictureId;
    }

    public int getFontId() {
        return fontId;
    }

    public void setFontId(int fontId) {
        this.fontId = fontId;
    }

    /**
     * Returns 0 because the Parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull @Override
    public String toString() {
        return "DeviceInfo{" + "idTotal=" + idTotal + ", customerId=" + customerId + ", hardwareId=" + hardwareId + ", codeId=" + codeId + ", pictureId=" + pictureId + ", fontId=" + fontId + '}';
    }

    /**
     * Android requires this public static field to recreate a DeviceInfo from a Parcel and to
     * allocate arrays of them.
     */
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel source) {
            return new DeviceInfo(source);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ids are written in declaration order, and a Parcel is read by position, so a new
        // field has to go at the same place here and in DeviceInfo(Parcel) or every later value
        // shifts.
        dest.writeInt(this.idTotal);
        dest.writeInt(this.customerId);
        dest.writeInt(this.hardwareId);
        dest.writeInt(this.codeId);
        dest.writeInt(this.pictureId);
        dest.writeInt(this.fontId);
    }

    /**
     * Leaves all six ids at 0 until the setters fill them.
     */
    public DeviceInfo() {
    }

    protected DeviceInfo(Parcel in) {
        this.idTotal = in.readInt();
        this.customerId = in.readInt();
        this.hardwareId = in.readInt();
        this.codeId = in.readInt();
        this.pictureId = in.readInt();
        this.fontId = in.readInt();
    }
}
