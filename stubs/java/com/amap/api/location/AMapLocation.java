/*
 * Stand-in for the AMap location SDK: one fix, an android.location.Location with an error code,
 * a GPS accuracy grade and the address fields (empty until an address is looked up).
 */
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    /** The fix could not be had: no location provider is switched on. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 13;
    /** The app holds no location permission. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    public static final int GPS_ACCURACY_UNKNOWN = -1;
    public static final int GPS_ACCURACY_BAD = 0;
    public static final int GPS_ACCURACY_GOOD = 1;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String country = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String cityCode = "";
    private String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    /**
     * Good for a GPS fix within 30 m, bad for a coarser GPS fix, unknown for any other provider
     * or a fix without accuracy.
     */
    public int getGpsAccuracyStatus() {
        if (!LocationManager.GPS_PROVIDER.equals(getProvider()) || !hasAccuracy()) {
            return GPS_ACCURACY_UNKNOWN;
        }
        return getAccuracy() <= 30f ? GPS_ACCURACY_GOOD : GPS_ACCURACY_BAD;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String toString() {
        return "AMapLocation{errorCode=" + errorCode + ", " + super.toString() + ", country=" + country
                + ", city=" + city + ", district=" + district + "}";
    }
}
