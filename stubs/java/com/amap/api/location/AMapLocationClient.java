/*
 * Stand-in for the AMap location SDK's client: fixes come from the phone's own LocationManager
 * (GPS and/or network provider as the option's mode says, at the option's interval), each handed
 * to the listener as an AMapLocation, with the address looked up through android.location.Geocoder
 * when the option asks for it. A missing permission or no enabled provider comes back as an error
 * fix, as the SDK reports it.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option != null ? option : new AMapLocationClientOption();
        if (started) {
            stopLocation();
            startLocation();
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        List<String> providers = new ArrayList<>();
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        try {
            for (String provider : providers) {
                if (locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, option.getInterval(), 0f,
                            locationListener, Looper.getMainLooper());
                    started = true;
                }
            }
            if (!started) {
                deliverError(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no location provider is enabled");
            }
        } catch (SecurityException e) {
            locationManager.removeUpdates(locationListener);
            started = false;
            deliverError(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "missing location permission");
        }
    }

    public void stopLocation() {
        locationManager.removeUpdates(locationListener);
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(Location location) {
        AMapLocation aMapLocation = new AMapLocation(location);
        if (option.isNeedAddress()) {
            lookUpAddress(aMapLocation);
        }
        if (option.isOnceLocation()) {
            stopLocation();
        }
        if (listener != null) {
            listener.onLocationChanged(aMapLocation);
        }
    }

    private void deliverError(int errorCode, String errorInfo) {
        AMapLocation aMapLocation = new AMapLocation("");
        aMapLocation.setErrorCode(errorCode);
        aMapLocation.setErrorInfo(errorInfo);
        handler.post(() -> {
            if (listener != null) {
                listener.onLocationChanged(aMapLocation);
            }
        });
    }

    /**
     * Unlike the SDK, which resolves addresses through AMap's own service, this stub asks the
     * platform Geocoder. Where Geocoder.isPresent is false, or the lookup throws or finds nothing,
     * the fix is delivered with empty address strings.
     */
    private void lookUpAddress(AMapLocation aMapLocation) {
        if (!Geocoder.isPresent()) {
            return;
        }
        Locale locale = Locale.getDefault();
        if (option.getGeoLanguage() == AMapLocationClientOption.GeoLanguage.ZH) {
            locale = Locale.CHINESE;
        } else if (option.getGeoLanguage() == AMapLocationClientOption.GeoLanguage.EN) {
            locale = Locale.ENGLISH;
        }
        try {
            List<Address> addresses = new Geocoder(context, locale)
                    .getFromLocation(aMapLocation.getLatitude(), aMapLocation.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            Address address = addresses.get(0);
            aMapLocation.setCountry(text(address.getCountryName()));
            aMapLocation.setProvince(text(address.getAdminArea()));
            aMapLocation.setCity(text(address.getLocality()));
            aMapLocation.setDistrict(text(address.getSubLocality()));
            aMapLocation.setAddress(text(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null));
        } catch (IOException | IllegalArgumentException e) {
            // No address service: the fix goes out without one, as the SDK does offline.
        }
    }

    private static String text(String value) {
        return value != null ? value : "";
    }
}
