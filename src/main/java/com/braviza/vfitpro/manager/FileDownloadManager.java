/*
 * Downloads watch face preview images one at a time into app storage, under a folder named for the
 * current watch ID. downloadDialImage queues new URLs and starts a chain only when none is
 * running. Each finished, failed or skipped item then starts the next one from its callback, and
 * the last one clears the isDownload flag. init must run first, because it supplies the Retrofit
 * API the downloads go through.
 */
package com.braviza.vfitpro.manager;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.api.BaseApi;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;
import com.braviza.vfitpro.utils.FileUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FileDownloadManager {
    private WeakReference<Context> mContext;
    /**
     * Holds pending URLs only; the one being downloaded has already been removed, so the same URL
     * can be queued again while it is in flight.
     */
    private final LinkedList<String> listDialImage = new LinkedList<>();
    private BaseApi baseApi;
    /**
     * True from the start of a chain until the queue is found empty; it keeps a second call from
     * starting a parallel chain.
     */
    private boolean isDownload;

    public Context getContext() {
        if (mContext == null || mContext.get() == null) {
            throw new NullPointerException("context is null");
        }
        return mContext.get();
    }

    public static FileDownloadManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    public void init(Context context) {
        mContext = new WeakReference<>(context);
        baseApi = HaiFitApplication.getAppInstance().getRetrofit().create(BaseApi.class);
    }

    /**
     * Example: queue empty and idle, paths [a, b, a] → a and b are queued, a is taken and started,
     * b waits; a later call with [b, c] adds only c and starts nothing.
     */
    public void downloadDialImage(List<String> listPath) {
        for (String path : listPath) {
            if (!listDialImage.contains(path)) {
                listDialImage.addLast(path);
            }
        }
        if (!isDownload && !listDialImage.isEmpty()) {
            isDownload = true;
            downDialImage(listDialImage.removeFirst());
        }
    }

    private void downDialImage(String previewImg) {
        if (!TextUtils.isEmpty(previewImg) && previewImg.startsWith("http://")
                && previewImg.endsWith(".png")) {
            Logger.d(previewImg + "下载中");
            baseApi.downloadFile(previewImg).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call,
                                       @NonNull Response<ResponseBody> response) {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        Logger.d(previewImg + "下载失败");
                        // Same hand-off as on every other path: take the next URL, or clear
                        // isDownload when none is left.
                        if (listDialImage.isEmpty()) {
                            isDownload = false;
                        } else {
                            downDialImage(listDialImage.removeFirst());
                        }
                        return;
                    }
                    // The watch ID is read when the file is saved, not when the URL was queued.
                    String dir = "Dial" + "/Image/"
                            + DeviceManager.getInstance().getWatchId();
                    String name = previewImg.substring(previewImg.lastIndexOf("/"));
                    File file = FileUtil.createExternalFiles(HaiFitApplication.
                            getAppInstance().getApplicationContext(), dir, name);
                    InputStream inputStream = responseBody.byteStream();
                    DataOutputStream fileOutputStream = FileUtil.getDataOutputStream(file);
                    if (fileOutputStream != null) {
                        try {
                            // Copies the body in 1024-byte chunks until read returns -1 at end of
                            // stream.
                            byte[] data = new byte[1024];
                            int readDataLen;
                            while ((readDataLen = inputStream.read(data)) != -1) {
                                fileOutputStream.write(data, 0, readDataLen);
                            }
                        } catch (IOException e) {
                            Logger.d(previewImg + "保存失败");
                            e.printStackTrace();
                        } finally {
                            // Closing and moving on happen in finally, so an IOException while
                            // copying still releases both streams and the body and keeps the chain
                            // going.
                            try {
                                fileOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            responseBody.close();
                            if (file != null) {
                                Logger.d(previewImg + "下载完成");
                            }
                            if (listDialImage.isEmpty()) {
                                isDownload = false;
                            } else {
                                downDialImage(listDialImage.removeFirst());
                            }
                        }
                    } else {
                        // No output stream could be opened, so nothing is written and the chain
                        // moves on.
                        Logger.d(previewImg+"未在本地创建文件");
                        if (listDialImage.isEmpty()) {
                            isDownload = false;
                        } else {
                            downDialImage(listDialImage.removeFirst());
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    // Network errors are only logged; the URL is not queued again.
                    Logger.d(previewImg + "下载失败");
                    if (listDialImage.isEmpty()) {
                        isDownload = false;
                    } else {
                        downDialImage(listDialImage.removeFirst());
                    }
                }
            });
        } else {
            // Skipped URLs go straight to the next item without any network call.
            if (listDialImage.isEmpty()) {
                isDownload = false;
            } else {
                downDialImage(listDialImage.removeFirst());
            }
        }
    }

    private static class LazyHolder {
        private static final FileDownloadManager INSTANCE = new FileDownloadManager();
    }
}
