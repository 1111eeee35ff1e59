package com.jieli.jl_health_http.api;

import com.jieli.jl_health_http.model.logcat.AppInfo;
import com.jieli.jl_health_http.model.logcat.DeviceMessage;
import com.jieli.jl_health_http.model.response.BooleanResponse;
import com.jieli.jl_health_http.model.response.UploadAppResponse;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 日志记录相关
 */
public interface LogcatApi {

    //日志记录文件上传
    @Multipart
    @Headers({"base_url: logcat"})
    @POST("/status/v1/log/file")
    Call<BooleanResponse> uploadLogFile(@Part List<MultipartBody.Part> parts);

    //设备信息记录
    @Headers({"Content-Type: application/json", "base_url: logcat"})
    @POST("/status/v1/log/device")
    Call<BooleanResponse> uploadDeviceMessage(@Body DeviceMessage body);

    //应用记录
    @Headers({"Content-Type: application/json", "base_url: logcat"})
    @POST("/status/v1/log/user")
    Call<UploadAppResponse> uploadAppInfo(@Body AppInfo body);

}
