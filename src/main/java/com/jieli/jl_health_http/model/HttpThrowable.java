package com.jieli.jl_health_http.model;

/**
 * Failure of an http call that carries its own error code.
 */
public class HttpThrowable extends Throwable {
    /**
     * Error code of the failed call, kept apart from the message.
     */
    private final int code;

    public HttpThrowable(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
