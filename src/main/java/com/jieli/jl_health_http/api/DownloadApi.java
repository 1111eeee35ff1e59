/*
 * Retrofit endpoint that GETs a caller-supplied URL and returns the raw response body.
 */
package com.jieli.jl_health_http.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApi {

    /**
     * Streaming hands the body over unbuffered, so large files need not fit in memory.
     */
    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);

}
