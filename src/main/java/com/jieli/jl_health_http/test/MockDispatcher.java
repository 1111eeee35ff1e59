/*
 * Serves mock replies by turning each request path into a handler class name and loading that
 * class by reflection. After a 300 ms delay the query is cut off and the last path segment,
 * capitalized, becomes the class name. The package is picked from the path: paths containing
 * api/watch, user config, health or sport data, or the base handler package. A failed lookup
 * yields an empty MockResponse.
 */
package com.jieli.jl_health_http.test;

import android.util.Log;

import com.jieli.jl_health_http.test.handler.IHandler;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.jetbrains.annotations.NotNull;

class MockDispatcher extends Dispatcher {
    private static final String TAG = MockDispatcher.class.getSimpleName();

    @NotNull
    @Override
    public MockResponse dispatch(@NotNull RecordedRequest request) throws InterruptedException {
        Thread.sleep(300);
        System.out.println(request.getPath());
        String path = request.getPath();
        Log.d(TAG, "dispatch >>> path = " + path);
        // A null path gets a default empty response.
        if(null == path) return new MockResponse();
        if (path.contains("?")) {
            path = path.substring(0, path.indexOf("?"));
        }
        String[] array = path.split("/");
        String type = array[array.length - 1];
        String handlerName = type.substring(0, 1).toUpperCase() + type.substring(1);

        String packageName = null == this.getClass().getPackage()?null:this.getClass().getPackage().getName();

        if(null == packageName) return new MockResponse();
        if (path.contains("api/watch")) {
            packageName += ".handler.watch.";
        } else {
            // For "/api/user/config/getSettings", mode is "user" and subMode is "config", so the
            // class loaded is com.jieli.jl_health_http.test.handler.config.GetSettings.
            String mode = array[array.length - 3];
            String subMode = array[array.length - 2];
            switch (mode) {
                case "user":
                    packageName += subMode.equals("config") ? ".handler.config." : ".handler.";
                    break;
                case "data":
                    packageName += subMode.equals("health") ? ".handler.health." : ".handler.sport.";
                    break;
                default:
                    packageName += ".handler.";
                    break;
            }
        }

        String fullHandlerName = packageName + handlerName;

        try {
            // The class must exist, have an accessible no-argument constructor and implement
            // IHandler.
            return ((IHandler) Class.forName(fullHandlerName).newInstance()).handle(request);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return new MockResponse();
    }
}
