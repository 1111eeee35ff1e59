package com.jieli.jl_health_http.api;

import com.jieli.jl_health_http.model.device.DevConfig;
import com.jieli.jl_health_http.model.device.IdConfig;
import com.jieli.jl_health_http.model.response.BooleanResponse;
import com.jieli.jl_health_http.model.response.DevMessageListResponse;
import com.jieli.jl_health_http.model.response.DevMessageResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * @ClassName: DeviceApi
 * @Description: 设备相关API
 */
public interface DeviceApi {

    //查询绑定设备列表
    @POST("/health/v1/api/basic/device/list")
    Call<DevMessageListResponse> queryBoundDeviceList();

    //绑定设备到云端
    @POST("/health/v1/api/basic/device/save")
    Call<DevMessageResponse> bindDevice(@Body DevConfig devConfig);

    //解绑
    @POST("/health/v1/api/basic/device/remove")
    Call<BooleanResponse> unbindDevice(@Body IdConfig idConfig);

    //同步时间
    @POST("/health/v1/api/basic/device/updateTime")
    Call<BooleanResponse> updateDeviceTime(@Body IdConfig idConfig);

    //修改设备配置信息
    @POST("/health/v1/api/basic/device/updateConfig")
    Call<BooleanResponse> modifyDeviceConfig(@Body DevConfig devConfig);

}
