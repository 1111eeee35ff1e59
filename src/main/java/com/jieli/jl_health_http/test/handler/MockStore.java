package com.jieli.jl_health_http.test.handler;

import com.jieli.jl_health_http.model.response.BaseResponse;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * In-memory data of the mock server, shared by the handlers since each request gets a new one.
 */
public class MockStore {
    /** account (mobile or email) -> password */
    static final Map<String, String> passwords = new ConcurrentHashMap<>();
    /** issued token -> account */
    static final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** device MAC -> account it is bound to */
    static final Map<String, String> devices = new ConcurrentHashMap<>();
    /** uploaded log file name -> content */
    static final Map<String, byte[]> logFiles = new ConcurrentHashMap<>();

    /**
     * Null for a name that was never uploaded. Otherwise this is the stored array itself.
     */
    public static byte[] getLogFile(String fileName) {
        return logFiles.get(fileName);
    }

    static String issueToken(String account) {
        // A random UUID for each login, so the tokens of one account differ and each one maps back
        // to it.
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        return token;
    }

    /**
     * The account whose token the request carries in its jwt-token header, or null.
     */
    static String accountOf(RecordedRequest request) {
        String token = request.getHeader("jwt-token");
        // A missing or unknown token gives null, which the handlers treat as not logged in.
        return token == null ? null : tokens.get(token);
    }

    /**
     * The mobile or the email the request names as its account, or null.
     */
    static String accountParam(RecordedRequest request) {
        String mobile = request.getRequestUrl().queryParameter("mobile");
        // mobile wins when both parameters are present.
        return mobile != null ? mobile : request.getRequestUrl().queryParameter("email");
    }

    /**
     * t may be null or any object; Gson drops a null t from the body.
     */
    static MockResponse reply(int code, String msg, Object t) {
        BaseResponse<Object> response = new BaseResponse<>();
        response.setCode(code);
        response.setMsg(msg);
        response.setT(t);
        return new MockResponse()
                .setHeader("Content-Type", "application/json")
                .setBody(response.toString());
    }

    static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
