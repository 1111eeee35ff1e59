/*
 * Carries out the device side of dial syncing and reports back to the presenter. For packet-based
 * devices it writes bytes over BLE and turns each answer event for the dial command into
 * onSyncState, so the presenter sends the next packet only after the watch answers. On the other
 * path it hands WatchManager either a downloaded dial file or a user image converted to the watch
 * bitmap format. It then asks the watch to use that file and reports progress, completion or a
 * failure code. It also reads and saves the DialInfo record stored for the current device.
 */
package com.braviza.vfitpro.ui.module.main.device.morewatch.watchdownload;

import android.text.TextUtils;

import com.jieli.bmp_convert.BmpConvert;
import com.jieli.bmp_convert.OnConvertListener;
import com.jieli.jl_fatfs.interfaces.OnFatFileProgressListener;
import com.jieli.jl_fatfs.model.FatFile;
import com.jieli.jl_fatfs.utils.FatUtil;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.jieli.jl_rcsp.model.device.DeviceInfo;
import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.data.greendao.DialInfoDao;
import com.braviza.vfitpro.entity.device.DialDetails;
import com.braviza.vfitpro.entity.device.DialInfo;
import com.braviza.vfitpro.eventbus.DeviceAnswerEvent;
import com.braviza.vfitpro.jl.util.HealthUtil;
import com.braviza.vfitpro.jl.watch.WatchManager;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.base.model.BluetoothModel;
import com.braviza.vfitpro.utils.FileUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;

public class WatchDownloadModel extends BluetoothModel<WatchDownloadContract.IWatchDownloadPresenter>
        implements WatchDownloadContract.IWatchDownloadModel {

    /**
     * daoSession comes from the base model; this DAO is fetched once per model instance.
     */
    private DialInfoDao dialInfoDao = daoSession.getDialInfoDao();

    private WatchManager watchManager = WatchManager.getInstance();

    WatchDownloadModel(WatchDownloadContract.IWatchDownloadPresenter presenter) {
        super(presenter);
    }

    DialInfo queryDialInfo() {
        // Clearing the session cache forces a fresh database read, so changes saved through other
        // sessions are seen; the result is null when no row exists for the device.
        daoSession.clear();
        long deviceId = DeviceManager.getInstance().getDeviceId();
        WhereCondition condition = DialInfoDao.Properties.DeviceId.eq(deviceId);
        return dialInfoDao.queryBuilder().where(condition).unique();
    }

    @Override
    public void sendCmdSyncDial(byte[] data) {
        // Sends the bytes with no extra framing; the presenter uses this for type 2 records.
        bleManager.sendData(getDevice(), data);
    }

    @Override
    public void sendCmdSyncDial(int length, int index, byte[] data) {
        // ProtocolAppToDevice wraps the chunk with the total length and byte offset before it is
        // sent.
        sendData(ProtocolAppToDevice.syncDial(length,index,data));
    }

    @Override
    public void keepDialInfo(DialInfo dialInfo) {
        // insertOrReplace overwrites a row with the same key, so syncing again updates the stored
        // record.
        dialInfoDao.insertOrReplace(dialInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        switch (event.getDataType()) {
            // answer to the sync dial command
            case 131:
                getPresenter().onSyncState(event.isState());
                break;
            default:
                break;
        }
    }

    @Override
    public void insertWatchFile(DialDetails dialDetails) {
        String filePath = dialDetails.getDialFile();
        watchManager.addFatFile(filePath, false, new OnFatFileProgressListener() {
            @Override
            public void onStart(String path) {
                Logger.d("addFatFile---onStart:" + path);
            }

            @Override
            public void onProgress(float progress) {
                Logger.d("addFatFile---onProgress:" + progress);
                // Float progress is truncated, so 57.8 shows as 57%.
                getPresenter().onSyncProgress((int) progress);
            }

            @Override
            public void onStop(int code) {
                Logger.d("addFatFile---onStop:" + code);
                // The local dial file is deleted as soon as the transfer stops, whatever the code.
                if (!TextUtils.isEmpty(filePath)) {
                    FileUtil.deleteFile(filePath);
                }
                // Code 0 means the file was written. Failure to select it still reports complete,
                // and a failed write reports fail with its code.
                if (code == 0) {
                    // The file's path on the watch side is what setCurrentWatchInfo needs to
                    // select the new dial.
                    String fileName = FatUtil.getFatFilePath(filePath);
                    watchManager.setCurrentWatchInfo(fileName, new OnWatchOpCallback<FatFile>() {
                        @Override
                        public void onSuccess(FatFile message) {
                            getPresenter().onSyncComplete();
                        }

                        @Override
                        public void onFailed(BaseError error) {
                            getPresenter().onSyncComplete();
                        }
                    });
                } else {
                    getPresenter().onSyncFail(code);
                }
            }
        });
    }

    @Override
    public void enableCustomBg(DialInfo dialInfo) {
        BmpConvert bmpConvert = new BmpConvert();
        String inPath = dialInfo.getEditImagePath();
        // The edited image is first scaled to the dial size; a null result returns with no
        // presenter callback, so the view keeps its last progress.
        String targetPath = HealthUtil.saveScaleBitmap(inPath,dialInfo.getWidth(),dialInfo.getHeight(),100);
        if(targetPath == null){
            return;
        }
        String outPath = getOutPath(inPath);
        Logger.d("-enableCustomBg- targetPath = " + targetPath + ", outPath = "+outPath);
        DeviceInfo deviceInfo = watchManager.getDeviceInfo(watchManager.getConnectedDevice());
        // Missing device info also returns without any callback to the presenter.
        if (deviceInfo == null) return;
        // The conversion mode is 1 when the device SDK type is 9, and 0 otherwise.
        bmpConvert.bitmapConvert(deviceInfo.getSdkType()== 9?1:0, targetPath, outPath, new OnConvertListener() {
            @Override
            public void onStart(String src) {
                Logger.d("bitmapConvert---onStart:" + src);
            }


            @Override
            public void onStop(boolean isSuccess, String file) {
                Logger.d("bitmapConvert---onStop---result:" + isSuccess + "-output:" + file);
                if(isSuccess){
                    watchManager.addFatFile(file, true, new OnFatFileProgressListener() {
                        @Override
                        public void onStart(String path) {
                            Logger.d("addFatFile---onStart:" + path);
                        }

                        @Override
                        public void onProgress(float progress) {
                            Logger.d("addFatFile---progress:" + progress);
                            // Capped below 100 so the bar cannot show 100% before the background
                            // is enabled; for example, 100.0 becomes 99.9 and shows 99%.
                            if (progress >= 100) {
                                progress = 99.9f;
                            }
                            getPresenter().onSyncProgress((int) progress);
                        }

                        @Override
                        public void onStop(int code) {
                            Logger.d("enableWatchCustomBg---onStop:" + code);
                            if (code == 0) {
                                String fileName = FatUtil.getFatFilePath(file);
                                // The watch-side name is cut to its first 12 characters before
                                // enabling, so a 15-character name keeps only the first 12.
                                if (fileName.length() > 12) {
                                    fileName = fileName.substring(0,12);
                                }
                                watchManager.enableWatchCustomBg(fileName, new OnWatchOpCallback<FatFile>() {
                                    @Override
                                    public void onSuccess(FatFile message) {
                                        Logger.d("enableWatchCustomBg---onSuccess:"+message);
                                        getPresenter().onSyncComplete();
                                    }

                                    @Override
                                    public void onFailed(BaseError error) {
                                        Logger.d("enableWatchCustomBg---onFailed:"+error);
                                        // A failed enable still completes the sync, just as
                                        // success does.
                                        getPresenter().onSyncComplete();
                                    }
                                });
                            }else {
                                // A failed write removes both the edited image and the converted
                                // file before the code is reported.
                                FileUtil.deleteFile(inPath);
                                FileUtil.deleteFile(file);
                                getPresenter().onSyncFail(code);
                            }
                        }
                    });
                }else {
                    FileUtil.deleteFile(inPath);
                    FileUtil.deleteFile(file);
                    // A failed conversion reports code 0, which the presenter treats as a general
                    // failure.
                    getPresenter().onSyncFail(0);
                }
            }
        });
    }

    /**
     * Strips the extension: the last ".jpg" if the path contains one, else the last ".png", else
     * whatever follows the last dot. For example, "/a/b/dial.png" gives "/a/b/dial", and a path
     * with no dot comes back unchanged.
     */
    private String getOutPath(String inPath){
        String outPath;
        if(inPath.contains(".jpg")){
            outPath = inPath.substring(0,inPath.lastIndexOf(".jpg"));
        }else if(inPath.contains(".png")){
            outPath = inPath.substring(0,inPath.lastIndexOf(".png"));
        }else if(inPath.contains(".")){
            outPath = inPath.substring(0,inPath.lastIndexOf("."));
        }else {
            outPath = inPath;
        }
        return outPath;
    }

}
