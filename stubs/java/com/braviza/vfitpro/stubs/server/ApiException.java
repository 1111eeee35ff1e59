/*
 * Part of the app-server stand-in (see AppServer): a refused request, answered as the envelope
 * {code, msg, data: null}. The app reads 501 (its session ended: back to login), 1006 (wrong
 * password) and 3005 (device not bound on the server: local data is removed all the same); the
 * other codes are this stand-in's own and reach the user as "request failed (code)".
 */
package com.braviza.vfitpro.stubs.server;

class ApiException extends RuntimeException {

    static final int SESSION_ENDED = 501;
    static final int BAD_REQUEST = 1001;
    static final int ACCOUNT_TAKEN = 1002;
    static final int WRONG_CODE = 1003;
    static final int WRONG_CAPTCHA = 1004;
    static final int NO_ACCOUNT = 1005;
    static final int WRONG_PASSWORD = 1006;
    static final int DEVICE_TAKEN = 3001;
    static final int DEVICE_NOT_BOUND = 3005;
    static final int NOT_FOUND = 4004;

    final int code;

    ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
