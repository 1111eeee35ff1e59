/*
 * Holds one day's forecast entry as seven strings and writes them to an Android Parcel: a day
 * label, day and night condition codes and texts, and max and min temperatures. WeatherBean nests
 * this type as the elements of its day list through writeTypedList and CREATOR.
 */
package com.braviza.vfitpro.entity.health;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 天气明细
 */
public class WeatherDetails implements Parcelable {

    private String day;
    private String dayCondCode;
    private String dayCondTxt;
    /**
     * max and min are strings, so comparing them as numbers needs parsing first.
     */
    private String max;
    private String min;
    private String nightCondCode;
    private String nightCondTxt;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDayCondCode() {
        return dayCondCode;
    }

    public void setDayCondCode(String dayCondCode) {
        this.dayCondCode = dayCondCode;
    }

    public String getDayCondTxt() {
        return dayCondTxt;
    }

    public void setDayCondTxt(String dayCondTxt) {
        this.dayCondTxt = dayCondTxt;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getNightCondCode() {
        return nightCondCode;
    }

    public void setNightCondCode(String nightCondCode) {
        this.nightCondCode = nightCondCode;
    }

    public String getNightCondTxt() {
        return nightCondTxt;
    }

    public void setNightCondTxt(String nightCondTxt) {
        this.nightCondTxt = nightCondTxt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is day, dayCondCode, dayCondTxt, max, min, nightCondCode, nightCondTxt,
        // and the Parcel constructor reads in the same order. Because every field is a String, a
        // mismatch would not fail; it would silently swap values.
        dest.writeString(this.day);
        dest.writeString(this.dayCondCode);
        dest.writeString(this.dayCondTxt);
        dest.writeString(this.max);
        dest.writeString(this.min);
        dest.writeString(this.nightCondCode);
        dest.writeString(this.nightCondTxt);
    }

    public WeatherDetails() {
    }

    protected WeatherDetails(Parcel in) {
        this.day = in.readString();
        this.dayCondCode = in.readString();
        this.dayCondTxt = in.readString();
        this.max = in.readString();
        this.min = in.readString();
        this.nightCondCode = in.readString();
        this.nightCondTxt = in.readString();
    }

    /**
     * WeatherBean passes this CREATOR to createTypedArrayList to rebuild its day list.
     */
    public static final Creator<WeatherDetails> CREATOR = new Creator<WeatherDetails>() {
        @Override
        public WeatherDetails createFromParcel(Parcel source) {
            return new WeatherDetails(source);
        }

        @Override
        public WeatherDetails[] newArray(int size) {
            return new WeatherDetails[size];
        }
    };
}
