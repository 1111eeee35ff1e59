/*
 * Builds one lazily created Retrofit client over OkHttp, hands out typed API proxies from it,
 * uploads log files as multipart requests, and manages the stored token and the shared response
 * cache. init must run first, because createRetrofit reads the application context through SpUtil
 * to place the cache and to choose the logging level. Every create*Api method and both cache
 * helpers go through createRetrofit. Whichever of them runs first builds the client and the cache,
 * and later calls reuse those same instances.
 */
package com.jieli.jl_health_http;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jieli.jl_health_http.api.DeviceApi;
import com.jieli.jl_health_http.api.DownloadApi;
import com.jieli.jl_health_http.api.HealthDataApi;
import com.jieli.jl_health_http.api.LogcatApi;
import com.jieli.jl_health_http.api.SportDataApi;
import com.jieli.jl_health_http.api.UserApi;
import com.jieli.jl_health_http.api.WatchApi;
import com.jieli.jl_health_http.interceptor.BaseUrlInterceptor;
import com.jieli.jl_health_http.interceptor.CacheStatusCheckInterceptor;
import com.jieli.jl_health_http.interceptor.ResponseCacheInterceptor;
import com.jieli.jl_health_http.interceptor.RewriteCacheInterceptor;
import com.jieli.jl_health_http.interceptor.TokenInterceptor;
import com.jieli.jl_health_http.model.logcat.LogFileInfo;
import com.jieli.jl_health_http.model.response.BooleanResponse;
import com.jieli.jl_health_http.tool.JLHttpCallback;
import com.jieli.jl_health_http.tool.OnResultCallback;
import com.jieli.jl_health_http.util.SpUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpClient {
    /**
     * Assigned only inside createRetrofit, together with retrofit; removeCache and cleanCache
     * build the client first while it is still null.
     */
    private static Cache cache;
    private static Retrofit retrofit;

    /**
     * Each call returns a new proxy, but all proxies share the one Retrofit, OkHttpClient and
     * cache.
     */
    public static UserApi createUserApi() {
        return createRetrofit().create(UserApi.class);
    }

    public static WatchApi createWatchApi() {
        return createRetrofit().create(WatchApi.class);
    }

    public static HealthDataApi createHealthDataApi() {
        return createRetrofit().create(HealthDataApi.class);
    }

    public static SportDataApi createSportDataApi() {
        return createRetrofit().create(SportDataApi.class);
    }

    public static DownloadApi createDownloadApi() {
        return createRetrofit().create(DownloadApi.class);
    }

    public static DeviceApi createDeviceApi() {
        return createRetrofit().create(DeviceApi.class);
    }

    public static LogcatApi createLogcatApi() {
        return createRetrofit().create(LogcatApi.class);
    }

    /**
     * Sends the file as a text/plain part named file, plus metadata fields when info is non-null.
     * The optional callback receives true only when the server's BooleanResponse reports true. A
     * missing path or a directory fails at once through onError, and no request is made.
     */
    public static void uploadLogcatFile(@NonNull String filePath, LogFileInfo info, OnResultCallback<Boolean> callback) {
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            List<MultipartBody.Part> parts = new ArrayList<>();
            RequestBody requestBody = RequestBody.create(file, MediaType.parse("text/plain"));
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(filePart);
            if (null != info) {
                parts.add(MultipartBody.Part.createFormData("filename", info.getFileName()));
                parts.add(MultipartBody.Part.createFormData("platform", info.getPlatform()));
                parts.add(MultipartBody.Part.createFormData("brand", info.getBrand()));
                parts.add(MultipartBody.Part.createFormData("name", info.getName()));
                parts.add(MultipartBody.Part.createFormData("version", info.getVersion()));
                // mac is the only field skipped when empty; every other metadata field is always
                // added.
                if (!TextUtils.isEmpty(info.getMac())) {
                    parts.add(MultipartBody.Part.createFormData("mac", info.getMac()));
                }
                parts.add(MultipartBody.Part.createFormData("uuid", info.getUuid()));
                parts.add(MultipartBody.Part.createFormData("keycode", info.getKeyCode()));
            }
            createLogcatApi().uploadLogFile(parts).enqueue(new JLHttpCallback<>(new OnResultCallback<BooleanResponse>() {
                @Override
                public void onResult(BooleanResponse response) {
                    // A false result is routed into onError with the server's code in the message,
                    // so callers see a single failure path.
                    if (response.getT()) {
                        if (null != callback) callback.onResult(true);
                    } else {
                        onError(53267, "Response an error code: " + response.getCode());
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (null != callback) {
                        callback.onError(code, message);
                    }
                }
            }));
        } else {
            if (null != callback)
                callback.onError(53268, "Not found file. " + filePath);
        }
    }

    private static HttpLoggingInterceptor getLogger(HttpLoggingInterceptor.Level level) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

        interceptor.setLevel(level);

        return interceptor;
    }

    private static Retrofit createRetrofit() {
        if (retrofit == null) {
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();

            // The cache is an http folder under the external cache directory, capped at 50 * 1024
            // * 1024 = 52,428,800 bytes.
            String cacheFilePath = SpUtil.getContext().getExternalCacheDir() + File.separator + "http";
            File cacheFile = new File(cacheFilePath);

            cache = new Cache(cacheFile, 50 * 1024 * 1024);

            // Application interceptors run in the order added, so the base URL and token are
            // applied before the cache check and logging. ResponseCacheInterceptor is a network
            // interceptor and sees only responses fetched from the network. Full bodies are logged
            // only in debuggable builds.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new BaseUrlInterceptor())
                    .addInterceptor(new TokenInterceptor())
                    .addInterceptor(new CacheStatusCheckInterceptor())
                    .addInterceptor(getLogger((SpUtil.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                            ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE))
                    .addInterceptor(new RewriteCacheInterceptor())
                    .addNetworkInterceptor(new ResponseCacheInterceptor())
                    .cache(cache)
                    .build();
            // BASE_URL is read only here, once, so assigning HttpConstant.BASE_URL later does not
            // change this Retrofit.
            retrofit = new Retrofit.Builder()
                    .baseUrl(HttpConstant.BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson)).build();
        }
        return retrofit;
    }


    public static void init(Context context) {

        SpUtil.setContext(context);
    }

    public static void clearToken() {

        // Overwrites the stored token, then evicts every cached response so nothing cached before
        // the reset is served afterwards.
        SpUtil.saveToken("");
        cleanCache();
    }

    public static String getToken() {
        return SpUtil.getCacheToken();
    }


    /**
     * Evicts the first cached entry whose URL string equals the request's full URL, query string
     * included. An IOException is printed and ignored.
     */
    public static void removeCache(Request request) {
        String url = request.url().toString();
        if (cache == null) createRetrofit();
        try {
            Iterator<String> iterator = cache.urls();
            while (iterator.hasNext()) {
                if (iterator.next().equals(url)) {
                    iterator.remove();
                    break;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing through the URL iterator evicts each entry, leaving the cache itself open for
     * reuse.
     */
    public static void cleanCache() {
        if (cache == null) createRetrofit();
        try {
            Iterator<String> iterator = cache.urls();
            while (iterator.hasNext()) {
                iterator.next();
                iterator.remove();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
