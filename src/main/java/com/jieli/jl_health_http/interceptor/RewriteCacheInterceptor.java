/*
 * Sets caching per request by connectivity. Offline requests are forced to read only from the HTTP
 * cache. Online requests have their own Cache-Control directives written back in parsed form
 * before they are sent.
 */
package com.jieli.jl_health_http.interceptor;

import android.text.TextUtils;

import com.jieli.jl_health_http.util.NetworkUtil;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * 在请求Request Headers中添加缓存数据到请求中
 */
public class RewriteCacheInterceptor implements Interceptor {
    //断网获取缓存数据的超时时间：7天
    private static final int TIMEOUT_DISCONNECT = 60 * 60 * 24 * 7;
    private String tag = this.getClass().getSimpleName();

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        // When offline, only-if-cached lets a cached response up to seven days stale (604800
        // seconds) be served without the network.
        boolean isNetworkConnected = NetworkUtil.checkNetWorkConnected();
        if (!isNetworkConnected) {
            Request offlineRequest = request.newBuilder()
                    //移除Pragma头
                    .removeHeader("Pragma")
                    //断网时只读取本地缓存
                    .header("Cache-Control", "public, " +
                            "only-if-cached, " +
                            "max-stale=" + TIMEOUT_DISCONNECT)
                    .build();
            // With only-if-cached, OkHttp answers from its cache, or with a 504 response when
            // nothing usable is stored, and never touches the network.
            return chain.proceed(offlineRequest);
        }
        //在请求Request Headers中添加缓存数据到请求中
        CacheControl parse = CacheControl.parse(request.headers());
        String requestCacheControl = parse.toString();
        // With no directives the request is sent untouched.
        if (TextUtils.isEmpty(requestCacheControl)) return chain.proceed(request);
        Request onlineRequest = request.newBuilder()
                .cacheControl(parse)
                .build();
        return chain.proceed(onlineRequest);
    }
}
