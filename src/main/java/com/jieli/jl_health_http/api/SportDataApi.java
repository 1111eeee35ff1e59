package com.jieli.jl_health_http.api;

import com.jieli.jl_health_http.model.param.RangeParam;
import com.jieli.jl_health_http.model.response.BooleanResponse;
import com.jieli.jl_health_http.model.response.SportRecordDataRangeResponse;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * @ClassName: SportDataApi
 * @Description: 运动数据相关API
 */
public interface SportDataApi {

    //保存运动数据
    @Multipart
    @POST("/health/v1/api/data/sport/save")
    Call<BooleanResponse> uploadSportData(@Part MultipartBody.Part sportRecord,
                                          @Part MultipartBody.Part heartRateRecord,
                                          @Part MultipartBody.Part gpsRecord);

    //查询运动数据
    @POST("/health/v1/api/data/sport/range")
    Call<SportRecordDataRangeResponse> getSportData(@Body RangeParam param);
}
