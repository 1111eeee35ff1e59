package com.jieli.jl_health_http;

import android.app.Application;

import com.jieli.jl_health_http.api.UserApi;
import com.jieli.jl_health_http.model.device.DevConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Example of the library against its mock server (MockClient, on 127.0.0.1:8888):
 * <pre>mvn -q test -Dtest=HttpExample</pre>
 * Robolectric gives the Android Context that HttpClient.init, SpUtil and NetworkUtil need. The
 * name ends in neither Test nor Tests, so a plain "mvn test" leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpExample {

    /**
     * Prints each answer and asserts nothing, so an error shows in the output, not as a failure.
     */
    @Test
    public void run() throws Exception {
        HttpClient.init(RuntimeEnvironment.getApplication());
        HttpCalls.startMock();

        UserApi userApi = HttpClient.createUserApi();
        // The same number is used on every run, and its register answer is only printed.
        print("register", HttpCalls.call(userApi.register("13800000000", "secret", "1234")));
        print("login", HttpCalls.call(userApi.loginByPassword("13800000000", "secret")));
        // Shows the token taken from the login answer, which bind device below depends on.
        print("token kept", HttpClient.getToken());

        DevConfig device = new DevConfig();
        device.setMac("aa:bb:cc:dd:ee:ff");
        print("bind device", HttpCalls.call(HttpClient.createDeviceApi().bindDevice(device)));

        File log = new File(RuntimeEnvironment.getApplication().getCacheDir(), "app-log.txt");
        Files.write(log.toPath(), "12:00:00 app started\n".getBytes(StandardCharsets.UTF_8));
        print("upload " + log.getName(), HttpCalls.upload(log.getPath(), HttpCalls.logFileInfo(log.getName())));
        File missing = new File(log.getParentFile(), "missing-log.txt");
        // The file is never written, so this prints the error branch of Result.toString: code and
        // message.
        print("upload " + missing.getName(), HttpCalls.upload(missing.getPath(), HttpCalls.logFileInfo(missing.getName())));
    }

    private static void print(String call, Object result) {
        System.out.println("[example] " + call + " -> " + result);
    }
}
