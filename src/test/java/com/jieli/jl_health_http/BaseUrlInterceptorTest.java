/*
 * Checks that BaseUrlInterceptor reroutes a request carrying the logcat header value to the host
 * in HttpConstant.BASE_URL_LOGCAT, drops that header, and leaves other requests on their own host.
 * Two local MockWebServers stand in for the API and log hosts. setUp points the shared static
 * BASE_URL_LOGCAT at the log server and tearDown restores it, so every test runs between the two.
 */
package com.jieli.jl_health_http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jieli.jl_health_http.interceptor.BaseUrlInterceptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * BaseUrlInterceptor's switch on the base_url header: "logcat" goes to the log host, other
 * requests stay where they were sent.
 */
public class BaseUrlInterceptorTest {
    private final MockWebServer api = new MockWebServer();
    private final MockWebServer log = new MockWebServer();
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new BaseUrlInterceptor()).build();
    private String logBaseUrl;

    @Before
    public void setUp() throws Exception {
        api.start();
        log.start();
        // Both answer, so a request sent to the wrong host does not hang.
        api.enqueue(new MockResponse());
        log.enqueue(new MockResponse());
        // BASE_URL_LOGCAT is a mutable static shared across the library, so its value is saved
        // here and put back in tearDown; without that, later tests would still aim at a server
        // that has been shut down.
        logBaseUrl = HttpConstant.BASE_URL_LOGCAT;
        // The log server's root URL ends in a slash, and the first test expects the request's own
        // path and query, /status/v1/log/file?a=1, to be kept on it.
        HttpConstant.BASE_URL_LOGCAT = log.url("/").toString();
    }

    @After
    public void tearDown() throws Exception {
        HttpConstant.BASE_URL_LOGCAT = logBaseUrl;
        api.shutdown();
        log.shutdown();
    }

    private void send(Request.Builder request) throws Exception {
        // Closing the response releases its connection; the body is never read because the tests
        // only inspect what the servers recorded.
        client.newCall(request.build()).execute().close();
    }

    @Test
    public void logcatHeaderSendsTheRequestToTheLogHost() throws Exception {
        send(new Request.Builder().url(api.url("/status/v1/log/file?a=1")).header(HttpConstant.KEY_BASE_URL, HttpConstant.URL_TYPE_LOGCAT));
        // takeRequest waits up to five seconds and gives null if nothing arrived, which would then
        // fail on the next line.
        RecordedRequest request = log.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/status/v1/log/file?a=1", request.getPath());
        assertNull(request.getHeader(HttpConstant.KEY_BASE_URL));
        assertEquals(0, api.getRequestCount());
    }

    @Test
    public void otherRequestsStayOnTheirHost() throws Exception {
        send(new Request.Builder().url(api.url("/health/v1/api/basic/device/list")));
        assertEquals("/health/v1/api/basic/device/list", api.takeRequest(5, TimeUnit.SECONDS).getPath());
        // A count of zero shows that the untagged request did not also reach the log host.
        assertEquals(0, log.getRequestCount());
    }
}
