package com.jieli.jl_health_http.interceptor;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * 在请求Response Headers中缓存数据到Headers中
 */
public class ResponseCacheInterceptor implements Interceptor {
    //断网获取缓存数据的超时时间：7天
    private static final int TIMEOUT_DISCONNECT = 60 * 60 * 24 * 7;
    private String tag = this.getClass().getSimpleName();

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        String requestCacheControl = CacheControl.parse(request.headers()).toString();
        // The parsed value is empty when the request has no directives, and the server's own
        // caching headers then stay as they are.
        if (TextUtils.isEmpty(requestCacheControl)) return chain.proceed(request);

        Response originalResponse = chain.proceed(request);
        return originalResponse.newBuilder()
                .header("Cache-Control", requestCacheControl)
                .removeHeader("Pragma")
                .build();
    }
}
