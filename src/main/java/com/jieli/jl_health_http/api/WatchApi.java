package com.jieli.jl_health_http.api;

import com.jieli.jl_health_http.model.param.WatchFileListParam;
import com.jieli.jl_health_http.model.response.ALiPayMsgResponse;
import com.jieli.jl_health_http.model.response.BooleanResponse;
import com.jieli.jl_health_http.model.response.DialPayRecordListResponse;
import com.jieli.jl_health_http.model.response.OtaFileMsgResponse;
import com.jieli.jl_health_http.model.response.WatchFileListResponse;
import com.jieli.jl_health_http.model.response.WatchFileResponse;
import com.jieli.jl_health_http.model.response.WatchProductResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * @ClassName: WatchApi
 * @Description: 手表相关API
 */
public interface WatchApi {

    //查询手表产品信息
    @Headers("Cache-Control: public,max-age=" + 7 * 24 * 60 * 60)
    @GET("/health/v1/api/watch/shop/onebypidvid")
    Call<WatchProductResponse> queryWatchProductInfo(@Query("pid") int pid, @Query("vid") int vid);

    //根据 pid vid查找表盘商城中某种表盘包
    @Headers("Cache-Control: public,max-age=" + 7 * 24 * 60 * 60)
    @Deprecated
    @GET("/health/v1/api/watch/dial/onebypidvid")
    Call<WatchProductResponse> queryWatchProduct(@Query("vid") int vid, @Query("pid") int pid);

    //终端的信息来APP上查找对应兼容的表盘包
    @Deprecated
    @POST("/health/v1/api/watch/dial/version/pagebyversion")
    Call<WatchFileListResponse> queryWatchFileList(@Body WatchFileListParam param);

    //表盘商城分页查找表盘
    @POST("/health/v1/api/watch/shop/page")
    Call<WatchFileListResponse> getWatchFileListByPage(@Query("dialid") String id,
                                                       @Query("page") int page,
                                                       @Query("size") int size,
                                                       @Query("isfree") boolean isFree);

    //表盘商城表盘详情页分页查找表盘根据版本
    @POST("/health/v1/api/watch/shop/payment/page")
    Call<WatchFileListResponse> queryDialPaymentListByPage(@Query("dialid") String id,
                                                           @Query("page") int page,
                                                           @Query("size") int size);

    //表盘商城uuid查找表盘
    @Deprecated
    @POST("/health/v1/api/watch/shop/onebyuuid")
    Call<WatchFileResponse> getWatchFileByUUID(@Query("uuid") String uuid);

    //表盘商城uuid查找表盘
    @POST("/health/v1/api/watch/shop/onebyuuid")
    Call<WatchFileResponse> getWatchFileByUUID(@Query("uuid") String uuid, @Query("vid") int vid, @Query("pid") int pid);

    //通过uuid查找表盘信息(未启用)
    @Deprecated
    @POST("/health/v1/api/watch/dial/version/onebyuuid")
    Call<WatchFileResponse> queryWatchFileByUUID(@Query("uuid") String uuid);

    //通过uuid查找表盘信息
    @POST("/health/v1/api/watch/dial/version/onebyuuid")
    Call<WatchFileResponse> queryWatchFileByUUID(@Query("uuid") String uuid, @Query("vid") int vid, @Query("pid") int pid);

    //通过id获取表盘文件下载信息
    @POST("/health/v1/api/watch/shop/downloadbyid")
    Call<WatchFileResponse> queryWatchFileUrl(@Query("id") String fileId);


    //通过设备vid,pid获取固件信息
    @POST("/health/v1/api/watch/ota/version/newbypidvid")
    Call<OtaFileMsgResponse> queryOtaMsg(@Query("pid") int pid, @Query("vid") int vid);

    //表盘逛街支付宝支付
    @POST("/health/v1/api/watch/shop/alipay")
    Call<ALiPayMsgResponse> dialPaymentByAliPay(@Query("shopid") String shopId, @Query("isSandBox") boolean sandBox);

    //表盘逛街免费支付
    @POST("/health/v1/api/watch/shop/freepay")
    Call<BooleanResponse> dialPaymentByFree(@Query("shopid") String shopId);

    //表盘逛街支付宝校验结果
    @POST("/health/v1/api/watch/shop/alipay/check")
    Call<BooleanResponse> checkPaymentStateByAliPay(@Query("out_trade_no") String outTradeNo);

    //表盘逛街支付记录分页查询
    @POST("/health/v1/api/watch/shop/payment/record/page")
    Call<DialPayRecordListResponse> getDialPayRecordListByPage(@Query("page") int page,
                                                               @Query("size") int size);

    //删除支付记录
    @POST("/health/v1/api/watch/shop/payment/removebyid")
    Call<BooleanResponse> deletePaymentRecord(@Query("id") String id);

    //下载文件
    @Streaming
    @GET
    Call<ResponseBody> downloadFileByUrl(@Url() String url);

}
