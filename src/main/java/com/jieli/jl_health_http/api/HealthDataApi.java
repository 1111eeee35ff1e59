package com.jieli.jl_health_http.api;

import com.jieli.jl_health_http.model.param.HealthDataParam;
import com.jieli.jl_health_http.model.param.RangeParam;
import com.jieli.jl_health_http.model.response.BooleanResponse;
import com.jieli.jl_health_http.model.response.HealthDataRangeResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * @ClassName: HealthDataApi
 * @Description: 保存体征数据相关API
 */
public interface HealthDataApi {

    //保存体征数据
    @POST("/health/v1/api/data/health/save")
    Call<BooleanResponse> uploadHealthData(@Body HealthDataParam param);

    //批量保存体征数据
    @POST("/health/v1/api/data/health/saveBatch")
    Call<BooleanResponse> uploadHealthData(@Body List<HealthDataParam> params);

    //查询体征数据
    @POST("/health/v1/api/data/health/range")
    Call<HealthDataRangeResponse> getHealthData(@Body RangeParam param);
}
