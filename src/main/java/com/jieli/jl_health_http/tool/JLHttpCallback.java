/*
 * Adapts a Retrofit callback to OnResultCallback. A successful reply with a non-null body goes to
 * onResult, while a non-2xx code, an empty body or a transport failure all end in onError with an
 * int code and a message. onResponse sends its own failures through onFailure, so the caller sees
 * a single error path.
 */
package com.jieli.jl_health_http.tool;

import androidx.annotation.NonNull;

import com.jieli.jl_health_http.model.HttpThrowable;
import com.jieli.jl_health_http.model.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 相应http回调
 * @param <T> 响应类型
 */
public class JLHttpCallback<T extends BaseResponse> implements Callback<T> {

    /**
     * May be null; every delivery checks it first, so results and errors are then dropped.
     */
    private final OnResultCallback<T> callback;

    public JLHttpCallback(OnResultCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        if (!response.isSuccessful()) {
            onFailure(call, new HttpThrowable(53265,
                    "Server reply an bad code :" + response.code()));
            return;
        }
        T t = response.body();
        if (t == null) {
            onFailure(call, new HttpThrowable(53266, "response body is null."));
            return;
        }
        if (callback != null) {
            callback.onResult(t);
        }
    }

    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
        // A code carried by an HttpThrowable is kept; any other Throwable gets this fallback code
        // with its own message.
        int code = 53264;
        String msg = t.getMessage();
        if (t instanceof HttpThrowable) {
            HttpThrowable httpThrowable = (HttpThrowable) t;
            code = httpThrowable.getCode();
            msg = httpThrowable.getMessage();
        }
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}
