package com.jieli.jl_health_http.api;

import com.jieli.jl_health_http.model.UserInfo;
import com.jieli.jl_health_http.model.response.BooleanResponse;
import com.jieli.jl_health_http.model.response.LoginResponse;
import com.jieli.jl_health_http.model.response.UserInfoResponse;
import com.jieli.jl_health_http.model.response.UserLoginInfoResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @ClassName: UserApi
 * @Description: 用户相关API
 */
public interface UserApi {

    //修改密码
    @POST("/health/v1/api/basic/user/updatepassword")
    Call<BooleanResponse> updatePassword(@Query("oldpassword") String oldPassword,
                                         @Query("newpassword") String newPassword);

    //修改手机号码
    @GET("/health/v1/api/basic/user/updateMobile")
    Call<BooleanResponse> updateMobile(@Query("mobile") String number,
                                       @Query("code") String code);

    //修改邮箱
    @GET("/health/v1/api/basic/user/updateEmail")
    Call<BooleanResponse> updateEmail(@Query("email") String email,
                                      @Query("code") String code);

    //通过邮箱登录
    @GET("/health/v1/api/auth/email/user/login")
    Call<LoginResponse> loginByEmailAndPassword(@Query("email") String email,
                                                @Query("password") String password);

    //通过邮箱登录(验证码)
    @GET("/health/v1/api/auth/email/login")
    Call<LoginResponse> loginByEmail(@Query("email") String email,
                                     @Query("code") String code);

    //通过邮箱注册
    @GET("/health/v1/api/auth/email/register")
    Call<LoginResponse> registerByEmail(@Query("email") String email,
                                        @Query("password") String password,
                                        @Query("code") String code);


    //修改用户信息
    @POST("/health/v1/api/basic/user/config/update")
    Call<BooleanResponse> updateUserInfo(@Body UserInfo info);

    //获取用户信息
    @Headers("Cache-Control: public,max-age=" + 24 * 60 * 60)
    @GET("/health/v1/api/basic/user/config/select")
    Call<UserInfoResponse> getUserInfo();

    //获取用户数据
    @GET("/health/v1/api/basic/user/profile")
    Call<UserLoginInfoResponse> getUserLoginInfo();

    //账号注册
    @GET("/health/v1/api/auth/sms/register")
    Call<LoginResponse> register(@Query("mobile") String mobile,
                                 @Query("password") String password,
                                 @Query("code") String code);

    //获取短信验证码
    @GET("/health/v1/api/auth/sms/send")
    Call<BooleanResponse> getSmsCode(@Query("mobile") String mobile);

    //校验短信验证码
    @GET("/health/v1/api/auth/sms/check")
    Call<BooleanResponse> checkSmsCode(@Query("mobile") String mobile,
                                       @Query("code") String code);

    //通过数字和密码登录
    @GET("/health/v1/api/auth/user/login")
    Call<LoginResponse> loginByPassword(@Query("mobile") String mobile,
                                        @Query("password") String password);

    //通过手机号码登录
    @GET("/health/v1/api/auth/sms/login")
    Call<LoginResponse> loginBySms(@Query("mobile") String mobile,
                                   @Query("code") String code);

    //重置密码
    @GET("/health/v1/api/auth/sms/resetpassword")
    Call<BooleanResponse> resetpassword(@Query("mobile") String mobile,
                                        @Query("password") String password,
                                        @Query("code") String code);

    //获取刷新令牌
    @GET("/health/v1/api/auth/user/refresh")
    Call<LoginResponse> refreshToken();

    //注销账号
    @GET("/health/v1/api/basic/user/remove")
    Call<BooleanResponse> deleteAccount();

    //邮箱验证码相关接口

    //获取邮箱验证码
    @GET("/health/v1/api/auth/email/send")
    Call<BooleanResponse> getEmailCode(@Query("email") String email);

    //校验邮箱验证码
    @GET("/health/v1/api/auth/email/check")
    Call<BooleanResponse> checkEmailCode(@Query("email") String email,
                                         @Query("code") String code);

    //重置密码
    @GET("/health/v1/api/auth/email/resetpassword")
    Call<BooleanResponse> resetPasswordByEmail(@Query("email") String email,
                                               @Query("password") String password,
                                               @Query("code") String code);
}
