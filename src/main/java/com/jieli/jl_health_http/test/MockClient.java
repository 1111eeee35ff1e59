/*
 * Runs one process-wide MockWebServer behind a singleton. start, on a background thread, points
 * both HttpConstant base URLs at localhost:8888, opens that port and installs MockDispatcher. stop
 * shuts the server down.
 */
package com.jieli.jl_health_http.test;

import com.jieli.jl_health_http.HttpConstant;

import java.io.IOException;

import okhttp3.mockwebserver.MockWebServer;

public class MockClient {
    private final static MockWebServer server = new MockWebServer();
    private final static MockClient client = new MockClient();

    public static MockClient getInstance() {
        return client;
    }

    public void start() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                HttpConstant.BASE_URL = "http://127.0.0.1:8888/";
                // With the logcat base URL aimed at the same server, requests that
                // BaseUrlInterceptor redirects also reach the mock.
                HttpConstant.BASE_URL_LOGCAT = HttpConstant.BASE_URL;
                try {
                    //启动http服务器
                    server.start(8888);
                    //设置派发器
                    server.setDispatcher(new MockDispatcher());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void stop() {
        try {
            server.shutdown();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
