/*
 * Checks TokenInterceptor end to end: an OkHttp client that carries the interceptor calls a local
 * MockWebServer. Each test starts with a stored token through SpUtil and sends requests with
 * canned answer bodies. It then checks the headers and URL the server recorded, and the token
 * SpUtil holds afterwards.
 */
package com.jieli.jl_health_http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.jieli.jl_health_http.interceptor.TokenInterceptor;
import com.jieli.jl_health_http.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * TokenInterceptor's rules: the token header, the token query parameter of user/refresh and the
 * token taken from a login or register answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TokenInterceptorTest {
    private final MockWebServer server = new MockWebServer();
    private OkHttpClient client;

    @Before
    public void setUp() throws Exception {
        // SpUtil needs its context before saveToken can store anything. setUp runs before each
        // test, so every test starts with "old-token" stored.
        SpUtil.setContext(RuntimeEnvironment.getApplication());
        SpUtil.saveToken("old-token");
        server.start();
        // Added through addInterceptor, so the interceptor sees each outgoing request and each
        // answer of these calls.
        client = new OkHttpClient.Builder().addInterceptor(new TokenInterceptor()).build();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Queues one answer and makes one call, so each send pairs one request with one canned
     * response. It fails the test if the body the caller reads differs from the queued answer. It
     * returns the request as the server received it, or null if none arrived within five seconds.
     */
    private RecordedRequest send(String path, String answer) throws Exception {
        server.enqueue(new MockResponse().setBody(answer));
        try (Response response = client.newCall(new Request.Builder().url(server.url(path)).build()).execute()) {
            // The interceptor reads the answer from a copy, so the caller still gets all of it.
            assertEquals(answer, response.body().string());
        }
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    @Test
    public void callsCarryTheTokenHeader() throws Exception {
        RecordedRequest request = send("/health/v1/api/basic/user/profile", "{}");
        assertEquals("old-token", request.getHeader("jwt-token"));
    }

    @Test
    public void refreshSendsTheTokenAsQueryParameter() throws Exception {
        RecordedRequest request = send("/health/v1/api/auth/user/refresh", "{}");
        assertEquals("old-token", request.getRequestUrl().queryParameter("token"));
        // The refresh call carries the token only in the query, not also in the header.
        assertNull(request.getHeader("jwt-token"));
    }

    @Test
    public void tokenOfRegisterAndLoginAnswersIsKept() throws Exception {
        // The register call is sent without the header, and the access_token under t in a code-0
        // answer replaces the stored token.
        RecordedRequest register = send("/health/v1/api/auth/sms/register?mobile=1",
                "{\"code\":0,\"t\":{\"access_token\":\"register-token\"}}");
        assertNull(register.getHeader("jwt-token"));
        assertEquals("register-token", SpUtil.getCacheToken());

        send("/health/v1/api/auth/user/login?mobile=1", "{\"code\":0,\"t\":{\"access_token\":\"login-token\"}}");
        assertEquals("login-token", SpUtil.getCacheToken());
        // The login token is stored and also sent in the header of the next call.
        assertEquals("login-token", send("/health/v1/api/basic/user/profile", "{}").getHeader("jwt-token"));
    }

    @Test
    public void failedLoginKeepsTheOldToken() throws Exception {
        // An answer with a non-zero code and no t object leaves both the stored token and the
        // header of later calls unchanged.
        send("/health/v1/api/auth/user/login?mobile=1", "{\"code\":-10030,\"msg\":\"no such user\"}");
        assertEquals("old-token", SpUtil.getCacheToken());
        assertEquals("old-token", send("/health/v1/api/basic/user/profile", "{}").getHeader("jwt-token"));
    }
}
