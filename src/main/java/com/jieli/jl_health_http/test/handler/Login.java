/*
 * Mock login: takes the account from the mobile or email query parameter and the password from the
 * query, compares it with MockStore.passwords, and on a match issues a fresh token that
 * MockStore.tokens maps back to the account, returning it inside a LoginResponse.Token. Each
 * failure returns a BaseResponse with its own code and a null payload.
 */
package com.jieli.jl_health_http.test.handler;

import com.jieli.jl_health_http.HttpConstant;
import com.jieli.jl_health_http.model.response.LoginResponse;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * auth/user/login and auth/email/user/login: checks the account's password and issues a token.
 */
public class Login implements IHandler {
    @Override
    public MockResponse handle(RecordedRequest request) {
        String account = MockStore.accountParam(request);
        String password = request.getRequestUrl().queryParameter("password");
        if (MockStore.isEmpty(account) || MockStore.isEmpty(password)) {
            return MockStore.reply(HttpConstant.ERROR_MISSING_PARAMETER, "account and password are required", null);
        }
        String saved = MockStore.passwords.get(account);
        // Registration is checked before the password, so an unknown account gets
        // ERROR_USER_NOT_EXIST whatever password it sends.
        if (saved == null) {
            return MockStore.reply(HttpConstant.ERROR_USER_NOT_EXIST, account + " is not registered", null);
        }
        if (!saved.equals(password)) {
            return MockStore.reply(HttpConstant.HTTP_FAILED, "wrong password", null);
        }
        // Each login adds a new token; earlier tokens for the account remain in the map.
        return MockStore.reply(HttpConstant.HTTP_OK, "logged in " + account,
                new LoginResponse.Token(MockStore.issueToken(account)));
    }
}
