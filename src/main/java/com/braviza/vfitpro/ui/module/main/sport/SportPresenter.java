/*
 * Obtains the phone's position with AMap and turns each successful fix into two effects: the view
 * is told about it, and a paired watch that is not yet active is activated with the fix's country
 * and coordinates. The location client is built once per presenter and configured in the
 * constructor for a single high-accuracy fix with an address. startLocation starts or restarts it,
 * and close destroys it, so close must come last. onLocationAddress takes a fix plus a
 * reverse-geocoding result, caches both, converts them into an AMapLocation and sends it through
 * the same onLocationChanged path on the UI thread. The presenter also lists sport types for the
 * picker and says which types count as GPS sports.
 */
package com.braviza.vfitpro.ui.module.main.sport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.entity.GoogleLocation;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.ui.base.presenter.BluetoothPresenter;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;

import java.util.ArrayList;
import java.util.List;

public class SportPresenter extends BluetoothPresenter<SportContract.ISportView, SportModel> implements SportContract.ISportPresenter,
        AMapLocationListener {

    private Context context = HaiFitApplication.getAppInstance().getApplicationContext();
    /**
     * Created during field initialisation, before the constructor body runs, so the listener and
     * options set there apply to this already-built client.
     */
    private AMapLocationClient mapLocationClient = new AMapLocationClient(context);
    /**
     * Last fix and reverse-geocoding result cached by onLocationAddress; both start null.
     */
    private Location location;
    private GoogleLocation googleLocation;

    /**
     * One-shot mode means each startLocation call yields at most one callback to
     * onLocationChanged; addresses are requested with Chinese as the geocoding language.
     */
    SportPresenter(SportContract.ISportView iBaseView) {
        super(iBaseView);
        mapLocationClient.setLocationListener(this);
        AMapLocationClientOption ampLocationClientOption = new AMapLocationClientOption();
        ampLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        ampLocationClientOption.setNeedAddress(true);
        ampLocationClientOption.setOnceLocation(true);
        ampLocationClientOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.ZH);
        mapLocationClient.setLocationOption(ampLocationClientOption);
    }

    @Override
    protected SportModel initModel() {
        return new SportModel(this);
    }

    /**
     * Returns sport type numbers starting at 1, in ascending order, one for each '1' character in
     * the mask.
     */
    List<Integer> getSportType() {
        List<Integer> sportTypeList = new ArrayList<>();
        DeviceManager.getInstance().getSportType();
        // The device value is not used; a fixed bit mask of supported sport types applies
        String sportType = "0000000000000000000100000001010000";
        if (TextUtils.isEmpty(sportType)) {
            for (int i = 1; i <= 34; i++) {
                sportTypeList.add(i);
            }
        } else {
            char[] chars = sportType.toCharArray();
            // Reading from the right makes the last character type 1 and the first character type
            // chars.length; for a 34-character mask a '1' at index 33 adds 1 and a '1' at index 0
            // adds 34.
            for (int i = chars.length - 1; i >= 0; i--) {
                if (chars[i] == '1') {
                    sportTypeList.add(chars.length - i);
                }
            }
        }
        return sportTypeList;
    }

    private void handleLocation(Location location) {
        if (location != null) {
            Logger.d("location:" + location.getLatitude() + "," + location.getLongitude());
            if (this.location != null && googleLocation != null) {
                double distance = calculateDistance(this.location.getLongitude(), this.location.getLatitude(), location.getLongitude(), location.getLatitude());
                if (distance < 1000d) {
                    onLocationAddress(this.location, googleLocation);
                    return;
                }
            }
            getModel().getLocationAddress(location);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void startLocation() {
        // Stopping first discards any request still in progress, so each call begins a fresh
        // single fix.
        mapLocationClient.stopLocation();
        mapLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                getView().onLocationChanged(aMapLocation);
                Logger.d("location:" + aMapLocation.toString());
                boolean active = DeviceManager.getInstance().getActiveState();
                String mac = DeviceManager.getInstance().getDeviceMac();
                String watchId = DeviceManager.getInstance().getWatchId();
                // Activation is sent only while the device reports inactive and both a MAC and a
                // watch id are known, with "0" counted as no watch id. Because every successful
                // fix repeats this check, a request is made on each fix until getActiveState
                // returns true.
                if (!active && !TextUtils.isEmpty(mac) && !TextUtils.isEmpty(watchId) && !"0".equals(watchId)) {
                    getModel().activeDevice(aMapLocation.getCountry(), aMapLocation.getLatitude(), aMapLocation.getLongitude(), mac, watchId);
                }
            } else {
                Logger.d("AmapError---" + "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
            if (mapLocationClient != null) {
                mapLocationClient.stopLocation();
            }
        }

    }

    @Override
    public void onLocationAddress(Location location, GoogleLocation googleLocation) {
        this.location = location;
        this.googleLocation = googleLocation;
        AMapLocation aMapLocation = new AMapLocation(location);
        aMapLocation.setErrorCode(0);
        List<GoogleLocation.ResultsBean> results = googleLocation.getResults();
        GoogleLocation.PlusCodeBean plusCodeBean = googleLocation.getPlus_code();
        if (plusCodeBean != null) {
            // The plus code's global code is stored in the city code field.
            aMapLocation.setCityCode(plusCodeBean.getGlobal_code());
        }
        if (results != null) {

            // Results are scanned in order, and the scan stops after the first result that has a
            // country component. Within that result, later components overwrite earlier ones, so a
            // result with several "political" components keeps the last one as the district.
            for (GoogleLocation.ResultsBean resultsBean : results) {
                boolean isReturn = false;
                if (resultsBean != null) {
                    List<GoogleLocation.ResultsBean.AddressComponentsBean> addressComponents = resultsBean.getAddress_components();
                    if (addressComponents != null) {
                        for (GoogleLocation.ResultsBean.AddressComponentsBean addressComponentsBean : addressComponents) {
                            List<String> types = addressComponentsBean.getTypes();
                            if (types.contains("country")) {
                                isReturn = true;
                                aMapLocation.setCountry(addressComponentsBean.getLong_name());
                            }
                            if (types.contains("administrative_area_level_1")) {
                                aMapLocation.setProvince(addressComponentsBean.getLong_name());
                            }
                            if (types.contains("locality")) {
                                aMapLocation.setCity(addressComponentsBean.getLong_name());
                            }
                            if (types.contains("political")) {
                                aMapLocation.setDistrict(addressComponentsBean.getLong_name());
                            }
                        }
                    }
                }
                if (isReturn) {
                    break;
                }
            }
        }
        // Posting to the UI thread routes the built location through onLocationChanged exactly as
        // an AMap fix would, including the view update, possible device activation and stopping
        // the client.
        HaiFitApplication.getAppInstance().runOnUIThread(() -> onLocationChanged(aMapLocation));
    }

    /**
     * Great-circle distance in metres by the haversine formula, taking longitude before latitude
     * for each point. For example, two points one degree of latitude apart give about 111,319 m
     * with this radius.
     */
    private double calculateDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        double radLat1 = toRadians(latitude1);
        double radLat2 = toRadians(latitude2);
        double a = radLat1 - radLat2;
        double b = toRadians(longitude1) - toRadians(longitude2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        // Earth radius in metres
        double EARTH_RADIUS = 6378137.0;
        s = s * EARTH_RADIUS;
        s = Math.round(s * 10000d) / 10000;
        return s;
    }

    private double toRadians(double d) {
        return d * Math.PI / 180.0;

    }

    /**
     * Only these four type numbers count as GPS sports; every other value returns false.
     */
    boolean isGPSSportData(int sportType) {
        return sportType == 2 ||
                sportType == 5 ||
                sportType == 7 ||
                sportType == 15;
    }

    @Override
    public void close() {
        super.close();
        // The client is destroyed after the base presenter closes and is never recreated, so
        // startLocation must not be called after this.
        mapLocationClient.onDestroy();
    }
}
