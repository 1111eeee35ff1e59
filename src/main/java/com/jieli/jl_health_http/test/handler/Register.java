/*
 * Mock registration: requires an account, a password and a code in the query, stores the password
 * under the account and returns a new token at once, so the reply has the same shape as a login.
 */
package com.jieli.jl_health_http.test.handler;

import com.jieli.jl_health_http.HttpConstant;
import com.jieli.jl_health_http.model.response.LoginResponse;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * auth/sms/register and auth/email/register: creates the account and signs it in. The mock sends
 * no verification messages, so any non-empty code is taken.
 */
public class Register implements IHandler {
    @Override
    public MockResponse handle(RecordedRequest request) {
        String account = MockStore.accountParam(request);
        String password = request.getRequestUrl().queryParameter("password");
        String code = request.getRequestUrl().queryParameter("code");
        if (MockStore.isEmpty(account) || MockStore.isEmpty(password) || MockStore.isEmpty(code)) {
            return MockStore.reply(HttpConstant.ERROR_MISSING_PARAMETER, "account, password and code are required", null);
        }
        // putIfAbsent checks and inserts in one atomic step, so of two concurrent registrations of
        // one account only one succeeds and the stored password is never overwritten; the loser
        // gets ERROR_PHONE_REGISTER even when the account is an email.
        if (MockStore.passwords.putIfAbsent(account, password) != null) {
            return MockStore.reply(HttpConstant.ERROR_PHONE_REGISTER, account + " is already registered", null);
        }
        return MockStore.reply(HttpConstant.HTTP_OK, "registered " + account,
                new LoginResponse.Token(MockStore.issueToken(account)));
    }
}
