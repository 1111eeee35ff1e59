/*
 * Turns the library's asynchronous calls into blocking ones for tests. startMock brings MockClient
 * up once per JVM and polls its port. call enqueues a Retrofit call with a JLHttpCallback built
 * around a Result, and upload hands a Result to HttpClient.uploadLogcatFile. Result holds a
 * one-shot latch released by onResult or onError, and await blocks on it for up to 10 seconds.
 */
package com.jieli.jl_health_http;

import com.jieli.jl_health_http.model.logcat.LogFileInfo;
import com.jieli.jl_health_http.model.response.BaseResponse;
import com.jieli.jl_health_http.test.MockClient;
import com.jieli.jl_health_http.tool.JLHttpCallback;
import com.jieli.jl_health_http.tool.OnResultCallback;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

/**
 * Runs the library's calls against MockClient on this machine and waits for their answers.
 */
class HttpCalls {
    /**
     * Static, so later startMock calls in the same JVM return at once; set only after a connection
     * succeeds.
     */
    private static boolean started;

    /**
     * Starts MockClient once and waits until its port takes connections, since MockClient starts
     * the server on a thread of its own.
     */
    static void startMock() throws Exception {
        if (started) return;
        MockClient.getInstance().start();
        // Up to 200 tries 50 ms apart, about 10 s in all plus connect time; each try opens and
        // closes a plain socket to the port.
        for (int i = 0; i < 200 && !started; i++) {
            try (Socket ignored = new Socket("127.0.0.1", 8888)) {
                started = true;
            } catch (IOException e) {
                Thread.sleep(50);
            }
        }
        // After 200 failed tries the flag is still false, and the start is reported as failed.
        if (!started) throw new IllegalStateException("MockClient did not start on port 8888");
    }

    static <T extends BaseResponse> Result<T> call(Call<T> call) throws InterruptedException {
        Result<T> result = new Result<>();
        // The Result is passed to JLHttpCallback as its OnResultCallback, and await blocks until
        // one of its two methods runs.
        call.enqueue(new JLHttpCallback<>(result));
        return result.await();
    }

    static Result<Boolean> upload(String filePath, LogFileInfo info) throws InterruptedException {
        Result<Boolean> result = new Result<>();
        HttpClient.uploadLogcatFile(filePath, info, result);
        return result.await();
    }

    static LogFileInfo logFileInfo(String fileName) {
        LogFileInfo info = new LogFileInfo();
        info.setFileName(fileName);
        info.setPlatform("android");
        info.setBrand("robolectric");
        info.setName("vfitpro");
        info.setVersion("1.0");
        info.setUuid("example-uuid");
        info.setKeyCode("example-key");
        return info;
    }

    static class Result<T> implements OnResultCallback<T> {
        /**
         * Count of 1: the first of onResult or onError releases await, and a later call only
         * overwrites fields.
         */
        private final CountDownLatch done = new CountDownLatch(1);
        /**
         * value stays null on error, and toString uses that to choose its form; a success with a
         * null value also prints in the error form, with code 0.
         */
        T value;
        int errCode;
        String msg;

        @Override
        public void onResult(T t) {
            value = t;
            done.countDown();
        }

        @Override
        public void onError(int errCode, String msg) {
            this.errCode = errCode;
            this.msg = msg;
            done.countDown();
        }

        Result<T> await() throws InterruptedException {
            // A timeout throws AssertionError, so the test fails instead of hanging.
            if (!done.await(10, TimeUnit.SECONDS)) throw new AssertionError("no answer in 10 s");
            return this;
        }

        @Override
        public String toString() {
            return value != null ? "result " + value : "error " + errCode + ": " + msg;
        }
    }
}
