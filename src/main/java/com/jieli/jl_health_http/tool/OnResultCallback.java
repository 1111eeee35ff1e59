package com.jieli.jl_health_http.tool;

/**
 * 请求http结果回调
 * @param <T> 响应类型
 */
public interface OnResultCallback<T> {
    /**
     * Called with a non-null body only after a successful HTTP status.
     */
    void onResult(T t);
    /**
     * Receives either a transport error code or one of the HTTP-status and empty-body codes.
     */
    void onError(int errCode, String msg);
}
