package com.braviza.vfitpro.ui.module.application;

import android.app.Application;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.braviza.vfitpro.BuildConfig;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ble.BleManager;
import com.braviza.vfitpro.ble.VolumeChangeObserver;
import com.braviza.vfitpro.entity.user.CountryCode;
import com.braviza.vfitpro.manager.ActivityManager;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.FileDownloadManager;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.protocol.DeviceDataHandler;
import com.braviza.vfitpro.utils.PrefUtil;
import com.braviza.vfitpro.utils.ToastHelper;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import java.util.Locale;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: sets up the managers at start and holds the app-wide state (server client,
 * selected country code, incoming-call flag).
 */
public class HaiFitApplication extends Application {

    /**
     * Preference holding the app server's base URL; R.string.base_url is used while it is unset.
     */
    public static final String PREF_KEY_BASE_URL = "PREF_KEY_BASE_URL";

    /**
     * Preference holding the app server's RSA public key (Base64), with which VerifyCodeModel reads
     * the server's captcha; the key in VerifyCodeModel is used while it is unset.
     */
    public static final String PREF_KEY_SERVER_PUBLIC_KEY = "PREF_KEY_SERVER_PUBLIC_KEY";

    /**
     * Set in onCreate; null before the application is created.
     */
    private static HaiFitApplication appInstance;

    /**
     * It is bound to the main looper, so runOnUIThread runs its work on the UI thread whatever
     * thread posts it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ToastHelper toastHelper;
    private OkHttpClient okHttpClient;
    private Retrofit retrofit;
    private String retrofitBaseUrl;
    private CountryCode countryCode;
    private boolean ringing;

    public static HaiFitApplication getAppInstance() {
        return appInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appInstance = this;
        // Clearing first leaves this adapter as the only one.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Logs every priority in debug builds and nothing otherwise.
                return BuildConfig.DEBUG;
            }
        });
        toastHelper = new ToastHelper(this);
        GreenDaoManager.init(this);
        UserManager.getInstance().init(this);
        DeviceManager.getInstance().init(this);
        BleManager.getInstance().init(this);
        new VolumeChangeObserver(this).registerReceiver();
        DeviceDataHandler.getInstance().init();
        FileDownloadManager.getInstance().init(this);
        ActivityManager.getInstance().init(this);
    }

    /**
     * Retrofit for the app server (Gson bodies, RxJava2 calls). It is built again when the base URL
     * setting has changed since the last call.
     */
    public synchronized Retrofit getRetrofit() {
        // The preference is read on every call, so a changed URL takes effect on the next call.
        // Services already created keep the Retrofit they came from.
        String baseUrl = PrefUtil.getStringValue(this, PREF_KEY_BASE_URL, getString(R.string.base_url));
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            // One OkHttpClient is shared by every rebuilt Retrofit.
            if (okHttpClient == null) {
                okHttpClient = new OkHttpClient.Builder().build();
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }

    public ToastHelper getToastHelper() {
        return toastHelper;
    }

    public void runOnUIThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * True when the bound watch is one of the JL family, recognised by its name as in the device
     * scan ("WTC8..." or a name containing "watch").
     */
    public boolean isJLDevice() {
        String name = DeviceManager.getInstance().getDeviceName();
        // A null or empty name is false. "WTC8" must match case-sensitively at the start, while
        // "watch" matches in any case anywhere, e.g. "My Watch 2".
        return !TextUtils.isEmpty(name)
                && (name.startsWith("WTC8") || name.toUpperCase(Locale.ENGLISH).contains("WATCH"));
    }

    /**
     * The country chosen for phone numbers; until one is chosen, the entry of R.array.CountryName
     * named like the phone's country, else the first entry.
     */
    public CountryCode getCountryCode() {
        // Computed once, then cached until setCountryCode replaces it.
        if (countryCode == null) {
            Resources resources = getResources();
            String[] names = resources.getStringArray(R.array.CountryName);
            String[] codes = resources.getStringArray(R.array.CountryCode);
            int index = 0;
            // the names are English, so the phone's country is named in English too
            String country = Locale.getDefault().getDisplayCountry(Locale.ENGLISH);
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(country)) {
                    index = i;
                    break;
                }
            }
            // R.array.CountryName and R.array.CountryCode are read as parallel arrays in the same
            // order. The third value is the name's first letter, e.g. "China" gives "C".
            countryCode = new CountryCode(names[index], codes[index], names[index].substring(0, 1));
        }
        return countryCode;
    }

    /**
     * Kept in memory only; a new process falls back to the locale's country.
     */
    public void setCountryCode(CountryCode countryCode) {
        this.countryCode = countryCode;
    }

    public boolean isRinging() {
        return ringing;
    }

    public void setRinging(boolean ringing) {
        this.ringing = ringing;
    }
}
