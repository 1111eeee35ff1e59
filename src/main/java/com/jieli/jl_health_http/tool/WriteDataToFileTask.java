/*
 * Copies a ResponseBody's byte stream into a file on its own thread and reports start,
 * whole-percent progress, stop and errors to a listener on the main thread, tagging each event
 * with this thread's id. Parameters are checked first, then the output file is opened, and only
 * after that does onStart fire. The file, stream and body are closed in finally, after which
 * onStop is posted even when an IO error was reported.
 */
package com.jieli.jl_health_http.tool;

import android.os.Handler;
import android.os.Looper;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * 写入http流数据到文件的线程
 */
public class WriteDataToFileTask extends Thread {
    private final ResponseBody mResponseBody;
    private final String mOutPath;
    private final OnWriteDataListener mOnWriteDataListener;
    /**
     * Bound to the main looper so listener callbacks run on the UI thread whichever thread runs
     * the task.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    public static final int ERR_INVALID_PARAM = 1;
    public static final int ERR_NOT_FOUND_FILE = 2;
    public static final int ERR_IO_EXCEPTION = 3;

    public WriteDataToFileTask(ResponseBody responseBody, String outPath, OnWriteDataListener listener) {
        this.mResponseBody = responseBody;
        this.mOutPath = outPath;
        this.mOnWriteDataListener = listener;
    }

    @Override
    public void run() {
        if (null == mResponseBody || null == mOutPath) {
            postErrorEvent(ERR_INVALID_PARAM, "param is error.");
            return;
        }
        InputStream inputStream = mResponseBody.byteStream();
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(mOutPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // An open failure is only logged in the catch above; this null check turns it into
        // ERR_NOT_FOUND_FILE before any start event is sent.
        if (null == fileOutputStream) {
            postErrorEvent(ERR_NOT_FOUND_FILE, "output can not be open.");
            return;
        }
        postStartEvent();
        byte[] data = new byte[4096];
        long totalWriteLen = 0;
        // OkHttp gives -1 when the length is unknown; progress is then skipped entirely but the
        // data is still written.
        long contentLength = mResponseBody.contentLength();
        int len;
        float curProgress = 0f, newProgress = 0f;
        try {
            while ((len = inputStream.read(data)) != -1) {
                fileOutputStream.write(data, 0, len);
                totalWriteLen += len;
                // Progress uses long integer division, so it moves in whole percents and is posted
                // only when the value changes. For example, with contentLength 8192 and 4096-byte
                // reads it posts 50 and then 100. Once more bytes arrive than were announced,
                // updates stop.
                if (contentLength > 0 && contentLength >= totalWriteLen) {
                    // whole percent steps
                    newProgress = (totalWriteLen * 100) / contentLength;
                    newProgress = newProgress > 100 ? 100 : newProgress;
                    if (newProgress != curProgress) {
                        curProgress = newProgress;
                        postProgressEvent(curProgress);
                    }
                }
            }
            fileOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // After this error, finally still closes the streams and posts onStop, so listeners
            // get onError followed by onStop.
            postErrorEvent(ERR_IO_EXCEPTION, "IO exception : " + e.getMessage());
        } finally {
            try {
                fileOutputStream.close();
                inputStream.close();
                mResponseBody.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            postStopEvent();
        }
    }

    private void postStartEvent() {
        if (null == mOnWriteDataListener) return;
        mHandler.post(() -> mOnWriteDataListener.onStart(getId()));
    }

    private void postProgressEvent(float progress) {
        if (null == mOnWriteDataListener) return;
        mHandler.post(() -> mOnWriteDataListener.onProgress(getId(), progress));
    }

    private void postStopEvent() {
        if (null == mOnWriteDataListener) return;
        mHandler.post(() -> mOnWriteDataListener.onStop(getId(), mOutPath));
    }

    private void postErrorEvent(int errorCode, String message) {
        if (null == mOnWriteDataListener) return;
        mHandler.post(() -> mOnWriteDataListener.onError(getId(), errorCode, message));
    }

    public interface OnWriteDataListener {
        void onStart(long taskId);

        void onProgress(long taskId, float progress);

        void onStop(long taskId, String outPath);

        void onError(long taskId, int errorCode, String message);
    }
}
