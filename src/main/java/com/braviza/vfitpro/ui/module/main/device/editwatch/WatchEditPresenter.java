/*
 * Presenter for the watch-dial edit screen: it holds the DialInfo being edited, applies the user's
 * choices to it, and turns sync, restore and delete requests into WatchEditModel calls, then
 * updates the view when the model reports back. getLocalDialInfo must run first, because it
 * creates dialInfo, and its DialDetails form stores dialDetails, which setJLWatchList and
 * getJLCustomBgName read. The isRecoverDial flag spans the asynchronous round trip. recoverDial
 * sets it, and setJLWatchList and onSyncState read it to choose between restoring, deleting and
 * moving to download, clearing it when the round trip ends.
 */
package com.braviza.vfitpro.ui.module.main.device.editwatch;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.device.DialDetails;
import com.braviza.vfitpro.entity.device.DialInfo;
import com.braviza.vfitpro.jl.watch.WatchInfo;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.ui.base.presenter.BluetoothPresenter;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;
import com.braviza.vfitpro.ui.module.main.device.editwatch.WatchEditContract.IWatchEditPresenter;
import com.braviza.vfitpro.ui.module.main.device.editwatch.WatchEditContract.IWatchEditView;
import com.braviza.vfitpro.utils.DateUtils;
import com.braviza.vfitpro.utils.FileUtil;
import com.braviza.vfitpro.utils.ImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class WatchEditPresenter extends BluetoothPresenter<IWatchEditView, WatchEditModel> implements IWatchEditPresenter {
    /**
     * Working copy that the setters edit and syncDial sends. After a successful restore it is
     * replaced with the stored row.
     */
    private DialInfo dialInfo;
    /**
     * Becomes true when setImage is called; checkImage resets it when the image file is missing.
     */
    private boolean isUpdateImage;

    private DialDetails dialDetails;

    public WatchEditPresenter(IWatchEditView view) {
        super(view);
    }

    @Override
    protected WatchEditModel initModel() {
        return new WatchEditModel(this);
    }

    @Override
    public void initPresenter() {
    }

    public void getLocalDialInfo(DialDetails dialDetails) {
        this.dialDetails = dialDetails;
        getLocalDialInfo(dialDetails.getResolution(), dialDetails.getShape(), dialDetails.getDialOrder());
    }

    /**
     * resolution must be "width*height", so "240*280" gives width 240 and height 280. A string
     * without '*' or with non-numeric parts throws. The stored row is reused if one exists, so
     * earlier edits survive; otherwise a new row is made for the current device. Size, shape, type
     * and order are then overwritten from the arguments.
     */
    void getLocalDialInfo(String resolution, int shape, int dialOrder) {
        String[] imageSize = resolution.split("\\*");
        int width = Integer.parseInt(imageSize[0]);
        int height = Integer.parseInt(imageSize[1]);
        dialInfo = getModel().queryDialInfo();
        if (dialInfo == null) {
            dialInfo = new DialInfo();
            dialInfo.setDeviceId(DeviceManager.getInstance().getDeviceId());
        }
        dialInfo.setWidth(width);
        dialInfo.setHeight(height);
        dialInfo.setShape(shape);
        dialInfo.setType(2);
        dialInfo.setSerial(dialOrder);
        getView().showDialInfo(dialInfo);
    }

    public DialInfo getDialInfo() {
        return dialInfo;
    }

    /**
     * Copies the chosen image into a new PNG named deviceId_yyyyMMddHHmmss.png under Dial/2 in the
     * external cache. It then points dialInfo at that copy and moves the view to the download
     * step. The file at the stored row's path is deleted before the image is read and the copy is
     * written.
     */
    void getImage() {
        getView().showLoading(R.string.loading_get_dial);
        DialInfo localDialInfo = getModel().queryDialInfo();
        if (localDialInfo != null) {
            String filePath = localDialInfo.getEditImagePath();
            if (ImageUtil.checkImageExist(filePath)) {
                FileUtil.deleteFile(filePath);
            }
        }
        byte[] imageByte = ImageUtil.imageToBytes(dialInfo.getEditImagePath());
        String time = DateUtils.getCurrentDate("yyyyMMddHHmmss");
        String filename = DeviceManager.getInstance().getDeviceId() + "_" + time + ".png";
        File file = FileUtil.createExternalCache(HaiFitApplication.getAppInstance().getApplicationContext(), "Dial/2", filename);
        if (file == null) return;
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            outputStream.write(imageByte);
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        dialInfo.setEditImagePath(file.getPath());
        getView().dismissLoading();
        getView().readyGoDownload();
    }

    /**
     * Marks the image as changed, so checkImage returns true while the file exists.
     */
    public void setImage(String image) {
        isUpdateImage = true;
        dialInfo.setEditImagePath(image);
    }

    void setColor(int color) {
        dialInfo.setTextColor(color);
    }

    void setTimeLocation(int location) {
        dialInfo.setTimeLocation(location);
    }

    void setTimeTopType(int type) {
        dialInfo.setTimeUpType(type);
    }

    void setTimeBottomType(int type) {
        dialInfo.setTimeDownType(type);
    }

    /**
     * Returns true only when the image file exists and setImage was called. A missing file also
     * clears the path and the flag, so a later sync sends no custom image.
     */
    boolean checkImage() {
        if (!ImageUtil.checkImageExist(dialInfo.getEditImagePath())) {
            dialInfo.setEditImagePath("");
            isUpdateImage = false;
            return false;
        }
        return isUpdateImage;
    }

    void syncDial() {
        getView().showLoading(R.string.loading_sending);
        getModel().sendSyncDial(dialInfo);
    }

    /**
     * Only selects the dial file on the watch. No loading is shown and no result comes back to the
     * view.
     */
    public void syncDial(DialDetails dialDetails) {
        getModel().setJLWatch(dialDetails);
    }

    private boolean isRecoverDial;

    /**
     * When isJLDevice is true, the restore goes through the watch file list and custom background
     * deletion. Otherwise the model sends the defaults directly.
     */
    public void recoverDial() {
        isRecoverDial = true;
        getView().showLoading(R.string.loading_sending);
        if (isJLDevice()) {
            getModel().getJLWatchList();
            return;
        }
        getModel().sendRecoverDial(dialInfo);
    }

    /**
     * Makes the same list request as a restore but leaves isRecoverDial unset. A matching custom
     * background is deleted without resetting the stored row, and no match leads to the download
     * screen.
     */
    public void deleteDial() {
        getView().showLoading(R.string.loading_sending);
        getModel().getJLWatchList();
    }

    /**
     * A successful restore reloads dialInfo from the database and redraws it, but calls
     * onSyncComplete only when isJLDevice is true. A failed restore only clears the flag. Any
     * other sync or delete calls onSyncComplete whether or not it succeeded.
     */
    @Override
    public void onSyncState(boolean state) {
        getView().dismissLoading();
        if (state) {
            if (isRecoverDial) {
                isRecoverDial = false;
                dialInfo = getModel().queryDialInfo();
                getView().showDialInfo(dialInfo);
                if (isJLDevice())
                    getView().onSyncComplete();
            } else {
                getView().onSyncComplete();
            }
        } else {
            if (!isRecoverDial)
                getView().onSyncComplete();
            isRecoverDial = false;
        }
    }

    @Override
    public void setJLWatchList(ArrayList<WatchInfo> list) {
        // Each watch name is compared with the upper-cased dial name, so a dial named "watch1"
        // matches WATCH1. A match without a custom background lets the loop go on. The first match
        // with one starts a deletion, and its result arrives later through onSyncState.
        if (list != null) {
            for (WatchInfo watchInfo : list) {
                if (watchInfo.getName().equals(dialDetails.getDialName().toUpperCase())) {
                    if (watchInfo.hasCustomBgFatPath()) {//自定义表盘
                        if (isRecoverDial) {//恢复数据
                            getModel().deleteCustomBg(watchInfo.getCustomBgFatPath(), dialInfo);
                        } else {
                            getModel().deleteCustomBg(watchInfo.getCustomBgFatPath());
                        }
                        return;
                    }
                }
            }
        }
        // When no match is found, a restore does nothing on the device, and isRecoverDial is
        // cleared.
        if (!isRecoverDial)
            getView().readyGoDownload();
        isRecoverDial = false;
        getView().dismissLoading();
    }

    private static final String WATCH_PREFIX = "WATCH";
    private static final String CUSTOM_BG_PREFIX = "bgp_w";
    private static final String JPG_FORMAT = ".jpg";

    /**
     * Builds the custom background file name from the number after WATCH in the upper-cased dial
     * name, padded by formatSeq. "watch12" gives bgp_w012.jpg. "WATCH" alone, a name without
     * WATCH, or a suffix that is not a number all give bgp_w000.jpg.
     */
    public String getJLCustomBgName() {
        if (dialDetails == null) return CUSTOM_BG_PREFIX + formatSeq(0) + JPG_FORMAT;
        String watchFileName = dialDetails.getDialName().toUpperCase();
        if (!watchFileName.contains(WATCH_PREFIX)) {
            return CUSTOM_BG_PREFIX + formatSeq(0) + JPG_FORMAT;
        }
        int order = 0;
        if (!watchFileName.equals(WATCH_PREFIX)) {
            String splitTag = watchFileName.replaceAll(WATCH_PREFIX, "");
            try {
                order = Integer.parseInt(splitTag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return CUSTOM_BG_PREFIX + formatSeq(order) + JPG_FORMAT;
    }

    /**
     * Pads to three digits: 7 gives 007 and 42 gives 042. Values from 100 up are returned
     * unpadded, so 1234 stays 1234.
     */
    private String formatSeq(int order) {
        if (order < 10) {
            return "00" + order;
        } else if (order < 100) {
            return "0" + order;
        }
        return String.valueOf(order);
    }
}
