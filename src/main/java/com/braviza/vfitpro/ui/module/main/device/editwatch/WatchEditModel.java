/*
 * Data layer for editing a watch dial: it reads and stores the per-device DialInfo row through
 * greenDAO, sends dial settings to the device over the Bluetooth model, and drives the watch
 * manager for listing dial files, switching dials and deleting custom backgrounds. A sync starts
 * with sendSyncDial, which subscribes to the event bus and keeps the DialInfo. The device's answer
 * arrives later in onDeviceAnswer, which unsubscribes, saves the row and reports the result to the
 * presenter. The watch-manager calls report back through asynchronous callbacks that end in
 * presenter.setJLWatchList or presenter.onSyncState. The dialInfo field links a send to its
 * answer, so only one sync is tracked at a time.
 */
package com.braviza.vfitpro.ui.module.main.device.editwatch;

import android.graphics.Color;
import android.text.TextUtils;

import com.jieli.jl_fatfs.interfaces.OnFatFileProgressListener;
import com.jieli.jl_fatfs.model.FatFile;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.data.greendao.DialInfoDao;
import com.braviza.vfitpro.entity.device.DialDetails;
import com.braviza.vfitpro.entity.device.DialInfo;
import com.braviza.vfitpro.eventbus.DeviceAnswerEvent;
import com.braviza.vfitpro.jl.watch.WatchInfo;
import com.braviza.vfitpro.jl.watch.WatchManager;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.base.model.BluetoothModel;
import com.braviza.vfitpro.ui.module.main.device.editwatch.WatchEditContract.IWatchEditModel;
import com.braviza.vfitpro.ui.module.main.device.editwatch.WatchEditContract.IWatchEditPresenter;
import com.braviza.vfitpro.utils.FileUtil;
import com.braviza.vfitpro.utils.ImageUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;

public class WatchEditModel extends BluetoothModel<IWatchEditPresenter> implements IWatchEditModel {
    /**
     * Dial being synced. sendSyncDial sets it and onDeviceAnswer reads it, so it must be set
     * before an answer of the handled type arrives.
     */
    private DialInfo dialInfo;
    private DialInfoDao dialInfoDao;
    private WatchManager watchManager;

    WatchEditModel(IWatchEditPresenter presenter) {
        super(presenter);
        dialInfoDao = daoSession.getDialInfoDao();
        watchManager = WatchManager.getInstance();
    }

    /**
     * Returns the single DialInfo row for the current device id, or null if there is none. The
     * session is cleared first so the query reads the database instead of returning a cached
     * entity that a caller may have changed in memory. greenDAO's unique() throws if more than one
     * row matches.
     */
    DialInfo queryDialInfo() {
        daoSession.clear();
        long deviceId = DeviceManager.getInstance().getDeviceId();
        WhereCondition condition = DialInfoDao.Properties.DeviceId.eq(deviceId);
        return dialInfoDao.queryBuilder().where(condition).unique();
    }

    @Override
    public void sendSyncDial(DialInfo dialInfo) {
        // The subscription is made before sending, so the answer cannot arrive while no listener
        // is registered.
        registerEventBus();
        this.dialInfo = dialInfo;
        // 1 when no custom edit image is set, otherwise 0
        int noCustomImage = 0;
        if (TextUtils.isEmpty(dialInfo.getEditImagePath()))
            noCustomImage = 1;
        byte[] data = ProtocolAppToDevice.syncDial(dialInfo.getTimeLocation(),
                dialInfo.getTimeUpType(), dialInfo.getTimeDownType(), dialInfo.getTextColor(), noCustomImage);
        // The result does not come back from this call; it arrives asynchronously through
        // onDeviceAnswer.
        sendData(data);
    }

    //设置表盘
    @Override
    public void setJLWatch(DialDetails dialDetails) {
        // Makes the dial file the active watch face. The outcome is only logged, and nothing is
        // passed back to the presenter.
        watchManager.setCurrentWatchInfo(dialDetails.getDialFile(), new OnWatchOpCallback<FatFile>() {
            @Override
            public void onSuccess(FatFile result) {
                Logger.d("setCurrentWatchInfo---onSuccess:" + result);
            }

            @Override
            public void onFailed(BaseError error) {
                Logger.d("setCurrentWatchInfo---onFailed:" + error);
            }
        });
    }

    @Override
    public void sendRecoverDial(DialInfo dialInfo) {
        // The passed object is reset in place, so the caller's DialInfo already holds the defaults
        // before the sync. These are time location 0, both time types 0, white text and an empty
        // image path, which makes sendSyncDial report no custom image.
        dialInfo.setTimeLocation(0);
        dialInfo.setTimeUpType(0);
        dialInfo.setTimeDownType(0);
        dialInfo.setTextColor(Color.WHITE);
        dialInfo.setEditImagePath("");
        sendSyncDial(dialInfo);
    }

    /**
     * Runs on the main thread. Only answers with data type 131 end a sync. Other answers are
     * ignored and the subscription stays in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        if (event.getDataType() == 131) {
            // Unsubscribing first means a further answer of this type is not handled until the
            // next sendSyncDial.
            unregisterEventBus();
            DialInfo localDialInfo = queryDialInfo();
            if (localDialInfo != null) {
                // If the stored row's image file exists and the synced dial has no image path, the
                // old file is deleted from disk. A dial that keeps an image leaves the stored file
                // in place, even when the path has changed.
                String filePath = localDialInfo.getEditImagePath();
                if (ImageUtil.checkImageExist(filePath) && TextUtils.isEmpty(dialInfo.getEditImagePath())) {
                    FileUtil.deleteFile(filePath);
                }
            }
            // The row is saved whatever the answer's state is, and then the presenter gets the
            // device's success flag.
            dialInfo.setDeviceId(DeviceManager.getInstance().getDeviceId());
            dialInfoDao.insertOrReplace(dialInfo);
            getPresenter().onSyncState(event.isState());
        }
    }

    @Override
    public void getJLWatchList() {
        // A failure is passed on as null, so the presenter's one handler covers both outcomes.
        watchManager.listWatchFileList(new OnWatchOpCallback<ArrayList<WatchInfo>>() {
            @Override
            public void onSuccess(ArrayList<WatchInfo> result) {
                getPresenter().setJLWatchList(result);
            }

            @Override
            public void onFailed(BaseError error) {
                Logger.e("listWatchFileList:" + error);
                getPresenter().setJLWatchList(null);
            }
        });
    }

    @Override
    public void deleteCustomBg(String filePath) {//删除自定义背景图
        // Only onStop reports back: status 0 counts as success and any other value as failure.
        // Neither the local database nor the local image file is touched.
        watchManager.deleteWatchFile(filePath, new OnFatFileProgressListener() {
            @Override
            public void onStart(String s) {
                Logger.d("deleteCustomBg---onStart:" + s);
            }

            @Override
            public void onProgress(float v) {
                Logger.d("deleteCustomBg---onProgress:" + v);
            }

            @Override
            public void onStop(int i) {
                Logger.d("deleteCustomBg---onStop:" + i);
                getPresenter().onSyncState(i == 0);
            }
        });
    }

    @Override
    public void deleteCustomBg(String filePath, final DialInfo dialinfo) {//删除自定义背景图,直接设置恢复出厂各种数据属性
        // On status 0, this overload also deletes the stored local image file, clears the image
        // path on dialinfo and saves it as the device's row before reporting success. The other
        // fields of dialinfo are saved as the caller left them. Any other status only reports
        // failure.
        watchManager.deleteWatchFile(filePath, new OnFatFileProgressListener() {
            @Override
            public void onStart(String s) {
                Logger.d("deleteCustomBg---onStart:" + s);
            }

            @Override
            public void onProgress(float v) {
                Logger.d("deleteCustomBg---onProgress:" + v);
            }

            @Override
            public void onStop(int i) {
                Logger.d("deleteCustomBg---onStop:" + i);
                if (i == 0) {
                    DialInfo localDialInfo = queryDialInfo();
                    if (localDialInfo != null) {
                        String filePath = localDialInfo.getEditImagePath();
                        if (ImageUtil.checkImageExist(filePath))
                            FileUtil.deleteFile(filePath);
                    }
                    dialinfo.setDeviceId(DeviceManager.getInstance().getDeviceId());
                    dialinfo.setEditImagePath("");
                    dialInfoDao.insertOrReplace(dialinfo);
                    getPresenter().onSyncState(true);
                } else {
                    getPresenter().onSyncState(false);
                }
            }
        });
    }
}
