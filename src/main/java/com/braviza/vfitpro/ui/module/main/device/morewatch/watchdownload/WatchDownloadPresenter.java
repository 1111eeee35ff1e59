/*
 * Drives a dial transfer and keeps the view and the stored DialInfo up to date. On the packet
 * path, startSyncDial builds the chunk list and sends chunk syncIndex, and onSyncState sends the
 * next chunk after each positive answer, saving the record after the last one. On the other path,
 * syncJLWatch prepares dialInfo and lets the model transfer a file, which ends in onSyncComplete
 * or onSyncFail. dialInfo holds the record in flight and is set to null once it is saved on
 * completion; close deletes its image file if it is still set.
 */
package com.braviza.vfitpro.ui.module.main.device.morewatch.watchdownload;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.device.DialDetails;
import com.braviza.vfitpro.entity.device.DialInfo;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.base.presenter.BluetoothPresenter;
import com.braviza.vfitpro.utils.FileUtil;
import com.braviza.vfitpro.utils.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 手表表盘下载界面
 */
public class WatchDownloadPresenter extends BluetoothPresenter<WatchDownloadContract.IWatchDownloadView, WatchDownloadModel> 
        implements WatchDownloadContract.IWatchDownloadPresenter {

    /**
     * Chunks to send, in order; syncIndex points at the chunk awaiting an answer.
     */
    private List<byte[]> listImage = new ArrayList<>();

    private static final int PACKAGE_LENGTH = 200;

    private int syncIndex;

    /**
     * Total byte length of the raw data, sent with every framed chunk.
     */
    private int length;

    private DialInfo dialInfo;

    /**
     * Folder that onSyncComplete copies a finished type 2 image into on the isJLDevice path.
     */
    private String mWatchSavePath;

    WatchDownloadPresenter(WatchDownloadContract.IWatchDownloadView view) {
        super(view);
    }

    @Override
    protected WatchDownloadModel initModel() {
        return new WatchDownloadModel(this);
    }

    void startSyncDial(DialDetails dialDetails, byte[] data,DialInfo dialInfo) {
        this.dialInfo = dialInfo;
        if(dialInfo != null){
            int dialWidth = dialInfo.getWidth();
            int dialHeight = dialInfo.getHeight();
            Bitmap bitmap = ImageUtil.imageToBitmap(dialInfo.getEditImagePath(), dialWidth, dialHeight);
            // For an edited dial, the list is replaced by the packets ProtocolAppToDevice builds
            // from the dial settings and the scaled bitmap.
            listImage = ProtocolAppToDevice.syncDial(dialInfo.getTimeLocation(),dialInfo.getTimeUpType(),dialInfo.getTimeDownType(),dialInfo.getTextColor(), dialWidth, dialHeight, bitmap);
        } else {
            // For a downloaded dial, the stored record is reused (or a new one is made for this
            // device), then marked type 3 with serial -1 and the preview path.
            this.dialInfo = getModel().queryDialInfo();
            if (this.dialInfo == null) {
                this.dialInfo = new DialInfo();
                this.dialInfo.setDeviceId(DeviceManager.getInstance().getDeviceId());
            }
            this.dialInfo.setType(3);
            this.dialInfo.setSerial(-1);
            this.dialInfo.setCustomizeImagePath(dialDetails.getPreviewImg());
            this.dialInfo.setShape(dialDetails.getShape());
        }
        if (data!=null) {
            length = data.length;
            // Raw data is cut into full 200-byte chunks plus one remainder chunk, so 450 bytes
            // gives chunks of 200, 200 and 50.
            for (int i = 0; i < data.length / PACKAGE_LENGTH; i++) {
                byte[] temp = new byte[PACKAGE_LENGTH];
                System.arraycopy(data, i * PACKAGE_LENGTH, temp, 0, PACKAGE_LENGTH);
                listImage.add(temp);
            }
            if (data.length % PACKAGE_LENGTH != 0) {
                byte[] temp = new byte[data.length % PACKAGE_LENGTH];
                // The remainder is the tail of the array, starting at data.length minus its size.
                System.arraycopy(data, data.length - temp.length, temp, 0, temp.length);
                listImage.add(temp);
            }
        }
        syncDial();
    }

    private void syncDial(){
        // Type 2 records send the chunk bare; other types frame it with the total length and the
        // byte offset syncIndex*200, so index 3 starts at byte 600.
        if (dialInfo.getType()==2){
            getModel().sendCmdSyncDial(listImage.get(syncIndex));
        }else {
            int index = syncIndex * PACKAGE_LENGTH;
            getModel().sendCmdSyncDial(length,index,listImage.get(syncIndex));
        }

    }

    @Override
    public void onSyncState(boolean sync) {
        // A false answer leaves syncIndex unchanged and sends nothing.
        if (sync) {
            // Shows the share of chunks sent before this answer; for example, the answer to index
            // 4 of 10 chunks shows 40%.
            int progress = syncIndex * 100 / listImage.size();
            getView().showSyncProgress(progress);
            // After the last chunk, the image file of the previously stored record is deleted
            // before the new record replaces it.
            if (listImage.size() == syncIndex + 1) {
                DialInfo dial = getModel().queryDialInfo();
                String path = null;
                if (dial != null) {
                    if (this.dialInfo.getType() == 2) {
                        path = dial.getEditImagePath();
                    } else if (this.dialInfo.getType() == 3) {
                        path = dial.getCustomizeImagePath();
                    }
                    if (!TextUtils.isEmpty(path)) {
                        FileUtil.deleteFile(path);
                    }
                }
                getModel().keepDialInfo(dialInfo);
                dialInfo = null;
                getView().onSyncComplete();
            } else {
                syncIndex++;
                syncDial();
            }
        }
    }

    void syncJLWatch(DialDetails dialDetails) {
        dialInfo = getModel().queryDialInfo();
        if (dialInfo == null) {
            dialInfo = new DialInfo();
            dialInfo.setDeviceId(DeviceManager.getInstance().getDeviceId());
        }
        dialInfo.setType(3);
        dialInfo.setSerial(-1);
        dialInfo.setCustomizeImagePath(dialDetails.getPreviewImg());
        dialInfo.setShape(dialDetails.getShape());
        getModel().insertWatchFile(dialDetails);
    }

    /**
     * Keeps the save path for onSyncComplete, which copies a type 2 image there.
     */
    void syncJLWatch(DialInfo info, String savePath) {
        dialInfo = info;
        mWatchSavePath = savePath;
        getModel().enableCustomBg(info);
    }

    @Override
    public void onSyncProgress(int progress) {
        getView().showSyncProgress(progress);
    }

    @Override
    public void onSyncComplete() {
        String path = null;
        DialInfo dial = getModel().queryDialInfo();
        if (dial != null) {
            // Picks the old record's image file by type; it is deleted only when this is not the
            // isJLDevice path.
            if (dialInfo.getType() == 2) {
                path = dial.getEditImagePath();
            } else if (dialInfo.getType() == 3) {
                path = dial.getCustomizeImagePath();
            }
            if (!isJLDevice() && !TextUtils.isEmpty(path)) {
                FileUtil.deleteFile(path);
            }
        }

        // On the isJLDevice path, a type 2 image is copied to mWatchSavePath, and the record
        // points at the copy when the copy succeeds.
        if (isJLDevice() && dialInfo.getType() == 2) {
            File file = ImageUtil.saveImage(dialInfo.getEditImagePath(),mWatchSavePath);
            if (file!=null) {
                dialInfo.setEditImagePath(file.getPath());
            }
        }

        getModel().keepDialInfo(dialInfo);
        dialInfo = null;
        getView().onSyncComplete();
    }

    @Override
    public void onSyncFail(int reason) {
        // Code 20 shows the toast_watch_not_enough_space message and disconnects the device. Codes
        // 8192, 22 and 28 clear and save the edited image path of a type 2 record. Every failure
        // ends in onSyncJLFail.
        if(reason == 20){
            getView().showLongToast(R.string.toast_watch_not_enough_space);
            bluetoothHelper.disconnectDevice(getDevice());
        }else if(reason == 8192 || reason == 22 || reason == 28){
            if(dialInfo != null && dialInfo.getType() == 2){
                dialInfo.setEditImagePath("");
                getModel().keepDialInfo(dialInfo);
            }
            getView().showLongToast(R.string.toast_watch_set_fail);
        }else{
            getView().showLongToast(R.string.toast_watch_set_fail);
        }
        getView().onSyncJLFail();
    }

    @Override
    public void close() {
        super.close();
        String path = null;
        // dialInfo is cleared on completion, so here it is still set only when the transfer did
        // not complete.
        if (dialInfo != null) {
            getModel().queryDialInfo();
            if (dialInfo.getType() == 2) {
                path = dialInfo.getEditImagePath();
                // A type 2 image is deleted only if it exists, while a type 3 path is deleted
                // unchecked.
                if (ImageUtil.checkImageExist(path)) {
                    FileUtil.deleteFile(path);
                }
            } else if (dialInfo.getType() == 3) {
                path = dialInfo.getCustomizeImagePath();
                FileUtil.deleteFile(path);
            }
        }
    }
}
