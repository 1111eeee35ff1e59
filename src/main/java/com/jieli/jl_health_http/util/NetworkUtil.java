/*
 * Reports whether an active network exists and is available, reading ConnectivityManager through
 * the context stored in SpUtil, so SpUtil.setContext must have been called first.
 */
package com.jieli.jl_health_http.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络相关工具类
 */
public class NetworkUtil {

    /**
     * 检测网络状态
     * @return true: 已接入网络，false: 网络已经断开
     */
    public static boolean checkNetWorkConnected() {
        ConnectivityManager manager = (ConnectivityManager) SpUtil.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }
}
