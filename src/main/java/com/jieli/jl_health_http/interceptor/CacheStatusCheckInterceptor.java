/*
 * Passes each request down the chain unchanged and returns the downstream response as it comes
 * back.
 */
package com.jieli.jl_health_http.interceptor;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class CacheStatusCheckInterceptor implements Interceptor {
    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
