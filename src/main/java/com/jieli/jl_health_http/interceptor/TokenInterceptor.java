/*
 * Attaches the saved token to outgoing requests and picks up a new token from login, register and
 * refresh replies. Ordinary requests get it in the jwt-token header, the refresh call gets it as a
 * token query parameter, and login and register go out without it. A successful reply to any of
 * the three has its body copied, unzipped if gzip and parsed as a LoginResponse. On code 0 its
 * access token replaces the shared token and is saved through SpUtil.
 */
package com.jieli.jl_health_http.interceptor;

import com.google.gson.Gson;
import com.jieli.jl_health_http.model.response.LoginResponse;
import com.jieli.jl_health_http.util.SpUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

import org.jetbrains.annotations.NotNull;

/**
 * 登录/注册接口方式的Token提取
 */

public class TokenInterceptor implements Interceptor {

    /**
     * Static, so every instance shares one token, and each new instance reloads it from SpUtil.
     */
    private static String token;

    private static final String KEY_TOKEN = "jwt-token";

    public TokenInterceptor() {
        token = SpUtil.getCacheToken();
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();

        // 是否是登录或注册的url 并 跳过添加token
        String requestPath = request.url().encodedPath();
        // Matching is by path suffix, so "/api/user/login" counts while "/api/user/login/x" does
        // not.
        boolean isLoginUrl = requestPath.endsWith("login") || requestPath.endsWith("register") || requestPath.endsWith("user/refresh");
        if (!isLoginUrl) { // 将token添加到请求头
            request = request.newBuilder().addHeader(KEY_TOKEN, token == null ? "" : token).build();
        } else if (requestPath.endsWith("user/refresh")) { // token放到请求参数
            request = request.newBuilder().url(request.url().newBuilder().addQueryParameter("token", token).build()).build();
        }

        Response response = chain.proceed(request);

        if (!response.isSuccessful()) return response;

        // 登录或注册的url 提取token
        if (isLoginUrl) {
            ResponseBody body = response.body();
            if (body != null) {
                BufferedSource source = body.source();
                source.request(Long.MAX_VALUE); // Buffer the entire body.

                // The copy is what gets read and unzipped, which leaves the buffered original for
                // the caller to consume.
                Buffer buffer = source.getBuffer().clone();
                String contentEncoding = response.header("Content-Encoding");
                boolean isGzip = contentEncoding != null ? contentEncoding.equalsIgnoreCase("gzip") : false;
                if (isGzip) {
                    GzipSource gzipSource = new GzipSource(buffer);
                    buffer = new Buffer();
                    buffer.writeAll(gzipSource); // 解压
                    gzipSource.close();
                }
                try {
                    String str = buffer.readString(StandardCharsets.UTF_8);
                    LoginResponse loginResponse = new Gson().fromJson(str, LoginResponse.class);
                    if (loginResponse.getCode() == 0) {
                        // 提取token
                        token = loginResponse.getT().getAccess_token();
                        SpUtil.saveToken(token);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return response;
    }
}
