/*
 * Generic wrapper whose payload type T is chosen by each call site; code and msg travel with the
 * data in one object.
 */
package com.braviza.vfitpro.entity;

/**
 * Envelope of every app-server answer: code 0 means success, msg explains other codes.
 */
public class ResponseContent<T> {
    private int code;
    private String msg;
    private T data;

    public ResponseContent() {
    }

    /**
     * Builds an envelope without a payload; data stays null.
     */
    public ResponseContent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
