/*
 * Sends requests that carry the HttpConstant.KEY_BASE_URL header with the logcat type to the
 * scheme, host and port of HttpConstant.BASE_URL_LOGCAT, and keeps their path and query. Every
 * other request passes through untouched.
 */
package com.jieli.jl_health_http.interceptor;

import androidx.annotation.NonNull;

import com.jieli.jl_health_http.HttpConstant;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BaseUrlInterceptor implements Interceptor {
    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request originRequest = chain.request();
        String urlType = originRequest.header(HttpConstant.KEY_BASE_URL);
        if (urlType != null && urlType.equals(HttpConstant.URL_TYPE_LOGCAT)) {
            // Null means the logcat base URL did not parse, and the request then goes out
            // unchanged, marker header included.
            Request request = createNewRequest(originRequest, HttpConstant.BASE_URL_LOGCAT);
            if (request != null) return chain.proceed(request);
        }
        return chain.proceed(chain.request());
    }

    private Request createNewRequest(Request origin, String newBaseUrl) {
        HttpUrl httpUrl = origin.url();
        Request.Builder builder = origin.newBuilder();
        // The marker header only picks the target host, so it is dropped before the request
        // leaves.
        builder.removeHeader(HttpConstant.KEY_BASE_URL);
        HttpUrl newUrl = HttpUrl.parse(newBaseUrl);
        if (null == newUrl) return null;
        return builder.url(httpUrl.newBuilder()
                .scheme(newUrl.scheme())
                .host(newUrl.host())
                .port(newUrl.port())
                .build())
                .build();
    }
}
