/*
 * Holds one static Context for the HTTP module and uses it to keep a token in private
 * SharedPreferences; setContext must run before any other call.
 */
package com.jieli.jl_health_http.util;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * sp工具类
 */
public class SpUtil {
    private static final String KEY_SP_NAME = "HTTP_MODULE";
    private static final String KEY_TOKEN = "jwt-token";
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    public static void setContext(Context context) {
        SpUtil.context = context;
    }

    public static Context getContext() {
        return context;
    }

    public static void saveToken(String token) {
        // apply writes asynchronously, so this returns before the value reaches disk.
        context.getSharedPreferences(KEY_SP_NAME, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).apply();
    }

    public static String getCacheToken() {
        return context.getSharedPreferences(KEY_SP_NAME, Context.MODE_PRIVATE).getString(KEY_TOKEN, "");
    }
}
