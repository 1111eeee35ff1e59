/*
 * Handles the sport screen's network work. It activates the device through the app API and
 * reverse-geocodes a location through the Google Geocoding web service, using its own OkHttp
 * client. A successful activation marks the device active, and the geocoding reply is parsed and
 * handed back to the presenter's onLocationAddress. A DeviceInfoEvent on the event bus makes the
 * presenter start location again.
 */
package com.braviza.vfitpro.ui.module.main.sport;

import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.api.ApiObserver;
import com.braviza.vfitpro.entity.GoogleLocation;
import com.braviza.vfitpro.eventbus.DeviceInfoEvent;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.base.model.BluetoothModel;
import com.braviza.vfitpro.utils.JsonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SportModel extends BluetoothModel<SportContract.ISportPresenter> implements SportContract.ISportModel {
    private OkHttpClient okHttpClient;

    SportModel(SportContract.ISportPresenter presenter) {
        super(presenter);
        // Timeouts are 30 s to connect, 20 s per read and up to 5 minutes for writes. In this
        // class the client is used only by get.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.MINUTES)
                .readTimeout(20, TimeUnit.SECONDS);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // NONE level keeps requests and responses, including the URL key and the access token,
        // out of the log.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(interceptor);
        okHttpClient = builder.build();
    }

    @Override
    public void activeDevice(String area, double lat, double lng, String macAddress, String watchId) {
        // A null or empty area ends the call before any request is made.
        if (TextUtils.isEmpty(area)) {
            return;
        }
        String accessToken = UserManager.getInstance().getAccessToken();
        Map<String, Object> body = new HashMap<>();
        body.put("area", area);
        // currentFirmware is sent as an empty string, and lat and lng go as decimal strings, e.g.
        // 10.5 becomes "10.5".
        body.put("currentFirmware", "");
        body.put("lat", String.valueOf(lat));
        body.put("lng", String.valueOf(lng));
        body.put("macAddress", macAddress);
        body.put("watchId", watchId);
        String json = JsonUtils.mapToJson(body);
        // The request is subscribed on a new thread and observed on the main thread, so saveResult
        // runs on the UI thread.
        baseApi.activeDevice(accessToken, getBody(json))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(this) {
                    @Override
                    protected void saveResult(Object objectBaseCode) {
                        // Only a successful response marks the device active; failures are left to
                        // ApiObserver.
                        DeviceManager.getInstance().setActiveState(true);
                    }
                });
    }

    @Override
    public void getLocationAddress(Location location) {
        String key = "YOUR_GOOGLE_MAPS_API_KEY";
        // Coordinates are joined as lat,lng, e.g. 10.5 and 20.25 give latlng=10.5,20.25. Results
        // are requested in Chinese through language=zh.
        String url = "https://maps.googleapis.com/maps/api/geocode/json?latlng="
                + location.getLatitude() + "," + location.getLongitude()
                + "&language=zh" + "&sensor=false&key=" + key;
        get(url).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Logger.d(e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    ResponseBody body = response.body();
                    // A reply without a body is dropped, and the presenter is not called.
                    if (body == null) {
                        return;
                    }
                    GoogleLocation googleLocation = JsonUtils.jsonToClass(body.string(), GoogleLocation.class);
                    // The same location object passed in goes back with the parsed address, so the
                    // presenter can pair the two.
                    getPresenter().onLocationAddress(location, googleLocation);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a plain GET request; the returned Call has not been executed yet.
     */
    private Call get(String url) {
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        return okHttpClient.newCall(request);
    }

    /**
     * Runs on the main thread for any DeviceInfoEvent while this model is registered with
     * EventBus. The event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfo(DeviceInfoEvent event) {
        getPresenter().startLocation();
    }
}
