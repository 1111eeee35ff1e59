package com.jieli.jl_health_http.test.handler;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Answers one request path of the mock server. MockDispatcher creates a new instance per request
 * through the public no-argument constructor.
 */
public interface IHandler {
    /**
     * Instances keep nothing between requests, so shared data belongs in MockStore.
     */
    MockResponse handle(RecordedRequest request);
}
