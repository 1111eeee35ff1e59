package com.braviza.vfitpro.api;

import com.braviza.vfitpro.entity.AppVersionInfo;
import com.braviza.vfitpro.entity.ResponseContent;
import com.braviza.vfitpro.entity.device.AlarmInfo;
import com.braviza.vfitpro.entity.device.DialDetails;
import com.braviza.vfitpro.entity.device.DialTheme;
import com.braviza.vfitpro.entity.device.HardwareVersion;
import com.braviza.vfitpro.entity.device.TargetInfo;
import com.braviza.vfitpro.entity.health.WeatherBean;
import com.braviza.vfitpro.entity.health.tips.TipsContent;
import com.braviza.vfitpro.entity.health.tips.TipsType;
import com.braviza.vfitpro.entity.user.AccessInfo;
import com.braviza.vfitpro.entity.user.UserDeviceInfo;
import com.braviza.vfitpro.entity.user.UserInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 数据网络请求
 */
public interface BaseApi {
    /**
     * 用户注册
     *
     * @param toJsonString 用户注册信息
     * @return ResponseContent
     */
    @POST("app-user/registerByEmail")
    Observable<ResponseContent<Object>> registerByEmail(@Body RequestBody toJsonString);

    /**
     * 用户登录
     *
     * @param toJsonString 用户登陆信息
     * @return AccessInfo
     */
    @POST("app-user/login")
    Observable<ResponseContent<AccessInfo>> login(@Body RequestBody toJsonString);

    /**
     * 跳过登录
     *
     * @param toJsonString 用户登陆信息
     * @return AccessInfo
     */
    @POST("app-user/touristLogin")
    Observable<ResponseContent<AccessInfo>> skipLogin(@Body RequestBody toJsonString);

    /**
     * 检查应用版本
     *
     * @param accessToken token
     * @return AppVersionInfo
     */
    @GET("app-detection/checkAppVersion")
    Observable<ResponseContent<AppVersionInfo>> checkAppVersion(@Header("access-token") String accessToken,
                                                                @Query("appName") String appName,
                                                                @Query("appVersion") String appVersion,
                                                                @Query("clientType") int clientType);

    /**
     * 获取用户信息
     *
     * @param accessToken 用户凭证
     * @return UserInfo
     */
    @GET("app-user-info/userInfo")
    Observable<ResponseContent<UserInfo>> getUserInfo(@Header("access-token") String accessToken);

    /**
     * 保存用户信息
     *
     * @param userInfo    用户信息实体
     * @param accessToken 用户凭证
     * @return ResponseContent
     */
    @POST("app-user-info/userInfo")
    Observable<ResponseContent<String>> keepUserInfo(@Header("access-token") String accessToken,
                                                     @Body RequestBody userInfo);

    /**
     * 保存个人目标
     *
     * @param targetInfo  个人目标信息
     * @param accessToken 用户凭证
     * @return ResponseContent
     */
    @POST("app-user-info/userTarget")
    Observable<ResponseContent<String>> keepTargetInfo(@Header("access-token") String accessToken,
                                                       @Body RequestBody targetInfo);

    /**
     * 获取用户个人目标
     *
     * @param accessToken 用户凭证
     * @return ResponseContent
     */
    @GET("app-user-info/userTarget")
    Observable<ResponseContent<TargetInfo>> getTargetInfo(@Header("access-token") String accessToken);

    /**
     * 用户上传头像
     *
     * @param accessToken 用户凭证
     * @param file        图片
     * @return ResponseContent
     */
    @Multipart
    @POST("app-user-info/uploadPortrait")
    Observable<ResponseContent<Map<String, String>>> uploadHeaderImg(@Header("access-token") String accessToken,
                                                                     @Part MultipartBody.Part file);

    /**
     * 用户反馈
     *
     * @param file        图片
     * @param accessToken 用户凭证
     * @return ResponseContent
     */
    @POST("problem-feedback/submitProblemDescription")
    Observable<ResponseContent<Object>> submitFeedback(@Header("access-token") String accessToken,
                                                       @Query("appName") String appName,
                                                       @Query("problemDescription") String problemDescription,
                                                       @Query("submitterMail") String submitterMail,
                                                       @Body MultipartBody file);

    /**
     * 绑定设备
     *
     * @param accessToken 用户凭证
     * @param body        设备信息
     * @return ResponseContent
     */
    @POST("app-device/userBindDevice")
    Observable<ResponseContent<String>> bindDevice(@Header("access-token") String accessToken,
                                                   @Body RequestBody body);

    /**
     * 激活设备
     *
     * @param accessToken 用户凭证
     * @param body        设备信息
     * @return ResponseContent
     */
    @PUT("app-device/activationDevice")
    Observable<ResponseContent<Object>> activeDevice(@Header("access-token") String accessToken,
                                                     @Body RequestBody body);

    /**
     * 查看所绑定的设备
     *
     * @param accessToken 用户凭证
     * @param userId      用户id
     * @return ResponseContent
     */
    @GET("app-device/getUserDeviceList")
    Observable<ResponseContent<List<UserDeviceInfo>>> getDeviceInfo(@Header("access-token") String accessToken,
                                                                    @Query("currentPage") int currentPage,
                                                                    @Query("pageSize") int pageSize,
                                                                    @Query("userId") long userId);

    /**
     * 解绑设备
     *
     * @param accessToken 用户凭证
     * @param body        设备信息
     * @return ResponseContent
     */
    @POST("app-device/unbindDevice")
    Observable<ResponseContent<Object>> removeDevice(@Header("access-token") String accessToken,
                                                     @Body RequestBody body);

    /**
     * 解绑设备并删除个人数据
     *
     * @param accessToken 用户凭证
     * @param body        设备信息
     * @return ResponseContent
     */
    @POST("app-device/unbindDeviceAndClearUserInfo/")
    Observable<ResponseContent<Object>> removeAndDeleteInfo(@Header("access-token") String accessToken,
                                                            @Body RequestBody body);

    /**
     * 请求是否有固件更新
     *
     * @param accessToken 用户凭证
     * @param body        设备信息
     * @return ResponseContent
     */
    @POST("app-device/checkForUpdate")
    Observable<ResponseContent<HardwareVersion>> checkForUpdate(@Header("access-token") String accessToken,
                                                                @Body RequestBody body);

    /**
     * 请求天气状态
     *
     * @param accessToken 用户凭证
     * @return ResponseContent
     */
    @GET("weather/info")
    Observable<ResponseContent<WeatherBean>> getWeatherInfo(@Header("access-token") String accessToken,
                                                            @Query("lang") String lang,
                                                            @Query("lat") String lat,
                                                            @Query("lon") String lon,
                                                            @Query("cid") String cid,
                                                            @Query("city") String city,
                                                            @Query("country") String country,
                                                            @Query("province") String province);

    /**
     * 请求图形验证码
     *
     * @param account     账户
     * @param accountType 账户类型
     * @param appId       appid
     * @param areaCode    区号
     * @param authType    授权类型
     * @return ResponseContent
     */
    @GET("app-user/captcha")
    Observable<ResponseContent<String>> getVerify(@Query("account") String account,
                                                  @Query("accountType") Integer accountType,
                                                  @Query("appId") String appId,
                                                  @Query("areaCode") String areaCode,
                                                  @Query("authType") Integer authType);

    /**
     * 请求验证码
     *
     * @param account     账户
     * @param accountType 账户类型
     * @param appId       appid
     * @param areaCode    区号
     * @param authType    授权类型
     * @param captcha     图形验证码
     * @return ResponseContent
     */
    @GET("app-user/authCode")
    Observable<ResponseContent<Object>> getVerifyCode(@Query("account") String account,
                                                      @Query("accountType") Integer accountType,
                                                      @Query("appId") String appId,
                                                      @Query("areaCode") String areaCode,
                                                      @Query("authType") Integer authType,
                                                      @Query("captcha") String captcha);

    /**
     * 清除用户数据
     *
     * @param accessToken 用户凭证
     * @param body        请求信息
     * @return ResponseContent
     */
    @POST("app-user-info/clearUserInfo")
    Observable<ResponseContent<Object>> clearUserData(@Header("access-token") String accessToken,
                                                      @Body RequestBody body);

    /**
     * 注销账号
     *
     * @param accessToken 用户凭证
     * @param body        请求信息
     * @return ResponseContent
     */
    @POST("app-user-info/logoutUser")
    Observable<ResponseContent<Object>> clearAccount(@Header("access-token") String accessToken,
                                                     @Body RequestBody body);

    /**
     * 修改密码
     *
     * @param accessToken 用户凭证
     * @param body        密码信息
     * @return AccessInfo
     */
    @POST("app-user-info/changePassword")
    Observable<ResponseContent<AccessInfo>> changePassword(@Header("access-token") String accessToken,
                                                           @Body RequestBody body);

    /**
     * 获取健康小贴士内容
     *
     * @param accessToken 用户凭证
     * @param typeId      类型id
     * @return List
     */
    @GET("health-tips/queryPageByTypeId")
    Observable<ResponseContent<List<TipsContent>>> getTipsContentList(@Header("access-token") String accessToken,
                                                                      @Query("languageType") String languageType,
                                                                      @Query("pageNo") String pageNo,
                                                                      @Query("pageSize") String pageSize,
                                                                      @Query("typeId") int typeId);

    /**
     * 下载文件
     *
     * @param fileUrl 文件地址
     * @return ResponseBody
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * 获取 健康小贴士种类
     *
     * @param accessToken 用户凭证
     * @param languageType 语言
     * @param pageNo      页码
     * @param pageSize    页面长度
     * @return ResponseContent
     */
    @GET("health-tips/queryPage")
    Observable<ResponseContent<List<TipsType>>> getTipsTypeList(@Header("access-token") String accessToken,
                                                                      @Query("languageType") String languageType,
                                                                      @Query("pageNo") String pageNo,
                                                                      @Query("pageSize") String pageSize);

    /**
     * 忘记密码
     *
     * @param body        邮箱
     */
    @POST("app-user/forgetPassword")
    Observable<ResponseContent<AccessInfo>> forgetPassword(@Body RequestBody body);

    /**
     * 请求表盘配置
     * @param accessToken 用户凭证
     * @param watchId 设备id
     */
    @GET("app-dial/getDeviceSetting/{watchId}")
    Observable<ResponseContent<Map<String, Object>>> getDeviceIcon(@Header("access-token") String accessToken,
                                                                   @Path("watchId") String watchId);

    /**
     * 获取默认更多表盘
     * @param accessToken 用户凭证
     * @param currentPage 当前页
     * @param pageSize 分页大小
     * @param watchId 设备id
     */
    @GET("app-dial/getDefaultDialList")
    Observable<ResponseContent<List<DialDetails>>> getDefaultDialList(@Header("access-token") String accessToken,
                                                                      @Query("currentPage") String currentPage,
                                                                      @Query("pageSize") String pageSize,
                                                                      @Query("watchId") String watchId);

    /**
     * 获取用户发布表盘
     * @param accessToken 用户凭证
     * @param currentPage 当前页
     * @param pageSize 分页大小
     * @param watchId 设备id
     */
    @GET("app-dial/getDialList")
    Observable<ResponseContent<List<DialDetails>>> getDialList(@Header("access-token") String accessToken,
                                                               @Query("currentPage") String currentPage,
                                                               @Query("pageSize") String pageSize,
                                                               @Query("watchId") String watchId);

    /**
     * 获取表盘主题
     * @param accessToken 用户凭证
     */
    @POST("app-dial-group/getGroupInfoByWatchId")
    Observable<ResponseContent<List<DialTheme>>> getDialTheme(@Header("access-token") String accessToken, @Body RequestBody body);

    /**
     * 获取表盘主题列表
     * @param accessToken 用户凭证
     */
    @POST("app-dial-group/getDialByWatchIdAndGroupIdPage")
    Observable<ResponseContent<List<DialDetails>>> getDialThemeList(@Header("access-token") String accessToken, @Body RequestBody body);

    /**
     * 获取默认表盘详细信息
     * @param accessToken 用户凭证
     */
    @GET("app-dial/getDefaultDialInfo/{dialId}")
    Observable<ResponseContent<DialDetails>> getDefaultDialInfo(@Header("access-token") String accessToken,
                                                                @Path("dialId") String dialId);

    /**
     * 修改邮箱
     * @param accessToken 用户凭证
     */
    @POST("app-user-info/changeEmail")
    Observable<ResponseContent<AccessInfo>> changeEmail(@Header("access-token") String accessToken, @Body RequestBody body);

    /**
     * 修改手机号码
     * @param accessToken 用户凭证
     */
    @POST("app-user-info/changePhone")
    Observable<ResponseContent<AccessInfo>> changePhone(@Header("access-token") String accessToken, @Body RequestBody body);

    /**
     * 根据手机号码注册
     */
    @POST("app-user/registerByPhone")
    Observable<ResponseContent<Object>> registerByPhone(@Body RequestBody body);

    /**
     * 获取设备的闹钟列表
     */
    @GET("alarm-info/getAllAlarmByDeviceId")
    Observable<ResponseContent<List<AlarmInfo>>> getAlarmClock(@Header("access-token") String accessToken, @Query("deviceId") long deviceId);

    /**
     * 添加闹钟
     */
    @POST("alarm-info/addAlarm")
    Observable<ResponseContent<AlarmInfo>> addAlarmClock(@Header("access-token") String accessToken, @Body RequestBody body);

    /**
     * 更新闹钟
     */
    @PUT("alarm-info/updateAlarm")
    Observable<ResponseContent<Object>> updateAlarmClock(@Header("access-token") String accessToken, @Body RequestBody body);

    /**
     * 删除闹钟
     */
    @DELETE("alarm-info/deleteAlarm")
    Observable<ResponseContent<Object>> deleteAlarmClock(@Header("access-token") String accessToken, @Query("id") long id);

    /**
     * 同步闹钟
     */
    @POST("alarm-info/bathUpdateAlarmState")
    Observable<ResponseContent<List<AlarmInfo>>> syncAlarmClock(@Header("access-token") String accessToken, @Body RequestBody body);

}
