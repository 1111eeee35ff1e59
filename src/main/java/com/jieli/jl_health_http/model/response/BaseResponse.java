package com.jieli.jl_health_http.model.response;

import com.google.gson.GsonBuilder;

/**
 * Common reply of the server: a result code (0 is success), a message and the payload t.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    /**
     * Login, Register and Save send null here when they refuse a request.
     */
    private T t;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    @Override
    public String toString() {
        // Gson leaves out null fields by default, so a reply without a payload has no t key.
        return new GsonBuilder().create().toJson(this);
    }
}
