/*
 * Exercises the library end to end under Robolectric, with HttpClient initialised on the
 * application and HttpCalls.startMock called before each test. The tests register and log in, bind
 * a device with the login's token, and upload a cache file, then check the stored token, the
 * returned device and the bytes the mock kept. A missing file is checked through its error code.
 */
package com.jieli.jl_health_http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jieli.jl_health_http.api.UserApi;
import com.jieli.jl_health_http.model.device.DevConfig;
import com.jieli.jl_health_http.model.device.DevMessage;
import com.jieli.jl_health_http.model.response.DevMessageResponse;
import com.jieli.jl_health_http.model.response.LoginResponse;
import com.jieli.jl_health_http.test.handler.MockStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The library's jobs through HttpClient against MockClient.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClientTest {

    @Before
    public void setUp() throws Exception {
        HttpClient.init(RuntimeEnvironment.getApplication());
        HttpCalls.startMock();
    }

    /**
     * Each test logs in with its own mobile number, so a registration made by another test cannot
     * clash with it.
     */
    private static String login(String mobile) throws InterruptedException {
        UserApi api = HttpClient.createUserApi();
        // The register answer is ignored, so the login below has to succeed whether or not the
        // number already existed.
        HttpCalls.call(api.register(mobile, "pw", "1234"));
        LoginResponse answer = HttpCalls.call(api.loginByPassword(mobile, "pw")).value;
        assertEquals(HttpConstant.HTTP_OK, answer.getCode());
        return answer.getT().getAccess_token();
    }

    @Test
    public void loginTokenIsKept() throws Exception {
        // Clearing first means the equality below passes only if this login stored its own token.
        HttpClient.clearToken();
        String token = login("13800000001");
        assertEquals(token, HttpClient.getToken());
    }

    @Test
    public void deviceIsBoundWithTheLoginToken() throws Exception {
        login("13800000002");
        DevConfig config = new DevConfig();
        config.setMac("aa:bb:cc:dd:ee:02");
        DevMessageResponse answer = HttpCalls.call(HttpClient.createDeviceApi().bindDevice(config)).value;
        assertEquals(answer.getMsg(), HttpConstant.HTTP_OK, answer.getCode());
        DevMessage device = answer.getT();
        // The MAC was sent in lower case and comes back in upper case, so the test also requires
        // the mock to normalise it.
        assertEquals("AA:BB:CC:DD:EE:02", device.getMac());
    }

    @Test
    public void logcatFileIsUploaded() throws Exception {
        File log = new File(RuntimeEnvironment.getApplication().getCacheDir(), "upload-test.txt");
        byte[] content = "line 1\nline 2\n".getBytes(StandardCharsets.UTF_8);
        Files.write(log.toPath(), content);
        HttpCalls.Result<Boolean> result = HttpCalls.upload(log.getPath(), HttpCalls.logFileInfo(log.getName()));
        // Boolean.TRUE.equals also fails on a null value, and the result's text becomes the
        // failure message.
        assertTrue(String.valueOf(result), Boolean.TRUE.equals(result.value));
        // The mock keeps the uploaded bytes under the file's name, which is how they are read back
        // for comparison.
        assertArrayEquals(content, MockStore.getLogFile("upload-test.txt"));
    }

    @Test
    public void missingLogcatFileIsReported() throws Exception {
        File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "no-such-log.txt");
        // No file info is passed, and the failure is read from errCode rather than caught as an
        // exception.
        HttpCalls.Result<Boolean> result = HttpCalls.upload(missing.getPath(), null);
        assertEquals(53268, result.errCode);
    }
}
