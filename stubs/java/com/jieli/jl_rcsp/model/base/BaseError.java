/*
 * Stand-in for the watch vendor's RCSP SDK (not served by any registry): why an operation on the
 * watch failed, the watch's own status code or one of the link's codes (WatchOpImpl).
 */
package com.jieli.jl_rcsp.model.base;

public class BaseError {
    private final int code;
    private final String message;

    public BaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "BaseError{code=" + code + ", message='" + message + "'}";
    }
}
