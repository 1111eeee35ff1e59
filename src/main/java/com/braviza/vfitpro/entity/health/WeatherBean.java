/*
 * Stores a current weather snapshot for one city, plus a list of per-day WeatherDetails, and
 * serializes it through an Android Parcel. writeToParcel, readFromParcel and the Parcel
 * constructor share one field order. The day list is nested as typed WeatherDetails entries
 * through WeatherDetails.CREATOR. readFromParcel refills an existing instance, while CREATOR
 * builds new ones.
 */
package com.braviza.vfitpro.entity.health;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 天气
 */
public class WeatherBean implements Parcelable  {
    private String cid;
    private String city;
    private String condCode;//天气状况代码
    private String condTxt;//实况天气状况描述
    /**
     * createTime and updateTime are plain longs carried through unchanged; no unit is enforced
     * here.
     */
    private long createTime;//创建时间
    /**
     * Temperature is kept as text, so any numeric use needs parsing by the caller.
     */
    private String tmp;//实际温度
    private long updateTime;//更新时间
    private List<WeatherDetails> dayList;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCondCode() {
        return condCode;
    }

    public void setCondCode(String condCode) {
        this.condCode = condCode;
    }

    public String getCondTxt() {
        return condTxt;
    }

    public void setCondTxt(String condTxt) {
        this.condTxt = condTxt;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTmp() {
        return tmp;
    }

    public void setTmp(String tmp) {
        this.tmp = tmp;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public List<WeatherDetails> getDayList() {
        return dayList;
    }

    public void setDayList(List<WeatherDetails> dayList) {
        this.dayList = dayList;
    }

    public WeatherBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so absent text fields round-trip as null. This order must stay
        // in step with both readFromParcel and the protected constructor.
        dest.writeString(this.cid);
        dest.writeString(this.city);
        dest.writeString(this.condCode);
        dest.writeString(this.condTxt);
        dest.writeLong(this.createTime);
        dest.writeString(this.tmp);
        dest.writeLong(this.updateTime);
        // writeTypedList writes each element's own writeToParcel output without class names, so
        // the reader must supply WeatherDetails.CREATOR. A null list is written as a marker and
        // read back as null.
        dest.writeTypedList(this.dayList);
    }

    /**
     * Overwrites every field of this instance from the Parcel using the constructor's read
     * sequence, so a field added to one of the three parcel methods must be added to all three.
     */
    public void readFromParcel(Parcel source) {
        this.cid = source.readString();
        this.city = source.readString();
        this.condCode = source.readString();
        this.condTxt = source.readString();
        this.createTime = source.readLong();
        this.tmp = source.readString();
        this.updateTime = source.readLong();
        this.dayList = source.createTypedArrayList(WeatherDetails.CREATOR);
    }

    protected WeatherBean(Parcel in) {
        this.cid = in.readString();
        this.city = in.readString();
        this.condCode = in.readString();
        this.condTxt = in.readString();
        this.createTime = in.readLong();
        this.tmp = in.readString();
        this.updateTime = in.readLong();
        this.dayList = in.createTypedArrayList(WeatherDetails.CREATOR);
    }

    public static final Creator<WeatherBean> CREATOR = new Creator<WeatherBean>() {
        @Override
        public WeatherBean createFromParcel(Parcel source) {
            return new WeatherBean(source);
        }

        @Override
        public WeatherBean[] newArray(int size) {
            return new WeatherBean[size];
        }
    };
}
