/*
 * Tracks the app's activities through Android lifecycle callbacks to know which screen is in front
 * and whether the whole app has gone to the background. Once init registers it, started activities
 * that extend BaseActivity join a list, and resumed ones become the current activity. A count of
 * started-but-not-stopped activities decides foreground state. Each change between foreground and
 * background sends a sensor data switch command to the bound watch over BLE. The command is held
 * back while the watch is disconnected or while other code has set the workout, watch face
 * download or firmware upgrade flag.
 */
package com.braviza.vfitpro.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.braviza.vfitpro.ble.BleManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.base.view.BaseActivity;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityManager implements Application.ActivityLifecycleCallbacks {
    /**
     * 强制应用杀死
     */
    public static final int ACTIVITY_STATUS_FORCE_KILLED = -1;
    public static final int ACTIVITY_STATUS_NORMAL = 1;

    // 当前Activity
    private WeakReference<BaseActivity> weakReference;
    // Activity集合
    private List<BaseActivity> listActivity = new ArrayList<>();
    // 当前运行Activity数量
    private int activityNumber;
    // Activity当前状态
    private int appStatus = ACTIVITY_STATUS_FORCE_KILLED;
    // 是否处于后台
    private boolean isBackstage;
    // 是否正在运动
    private boolean isSporting;
    // 是否正在下载表盘
    private boolean isDownloadDial;
    // 是否正在升级固件
    private boolean isHardwareUploading;
    private BleManager bleManager = BleManager.getInstance();

    private ActivityManager() {
    }

    /**
     * Holder class defers creation until the first getInstance call, and JVM class initialization
     * makes that creation happen exactly once.
     */
    private static class LazyHolder {
        private static final ActivityManager INSTANCE = new ActivityManager();
    }

    /**
     * Returns the last resumed BaseActivity as the context; throws NullPointerException before any
     * BaseActivity has resumed or once that activity has been garbage collected.
     */
    public Context getContext() {
        if (weakReference == null || weakReference.get() == null) {
            throw new NullPointerException("context is null");
        }
        return weakReference.get();
    }

    /**
     * May return an activity that is already paused or stopped, since the reference is only
     * replaced on the next resume and never set back to null.
     */
    public BaseActivity getActivity() {
        if (weakReference == null || weakReference.get() == null) {
            throw new NullPointerException("activity is null");
        }
        return weakReference.get();
    }

    /**
     * Returns the live list rather than a copy, so changes made by callers alter the tracking
     * here.
     */
    public List<BaseActivity> getListActivity() {
        return listActivity;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public boolean isBackstage() {
        return isBackstage;
    }

    public void setSporting(boolean sporting) {
        isSporting = sporting;
    }

    public void setDownloadDial(boolean downloadDial) {
        isDownloadDial = downloadDial;
    }

    public void setHardwareUploading(boolean hardwareUploading) {
        isHardwareUploading = hardwareUploading;
    }

    /**
     * Until this runs no callback fires, the list stays empty and getActivity throws.
     */
    public void init(HaiFitApplication application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // The contains check keeps an activity from being added twice when it is stopped and
        // started again.
        if (activity instanceof BaseActivity && !listActivity.contains(activity)) {
            listActivity.add((BaseActivity) activity);
        }
        // Android starts the next activity before stopping the one it covers, so switching screens
        // moves the count 1 → 2 → 1 and never hits zero; only leaving every screen brings it to 0.
        activityNumber += 1;
        // isBackstage starts false, so the very first start sends nothing; only a return from
        // background sends the switch.
        if (isBackstage) {
            // 表示当前应用处于后台，变为前台
            isBackstage = false;
            // 打开传感器数据开关
            sendCmdSensorDataSwitch();
            // isSporting is kept, so later background switches stay held back until setSporting
            // ends the session.
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof BaseActivity) {
            weakReference = new WeakReference<>((BaseActivity) activity);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityNumber -= 1;
        // Background is set before sending, so the command built below carries 0.
        if (activityNumber == 0) {
            // 未启动任何Activity
            isBackstage = true;
            // 关闭传感器数据开关
            sendCmdSensorDataSwitch();
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            // Activities are added once on their first start and removed only here.
            listActivity.remove(baseActivity);
        }
    }

    private void sendCmdSensorDataSwitch() {
        String mac = DeviceManager.getInstance().getDeviceMac();
        // A switch skipped because of these flags is not resent when they clear; the next
        // foreground or background change sends the state of that moment.
        if (bleManager.isConnected(mac) && !isSporting && !isDownloadDial
                && !isHardwareUploading) {
            // Value follows isBackstage at send time: 0 when going to background, 1 when coming
            // back.
            byte[] cmdSensorDataSwitch = ProtocolAppToDevice.sensorDataSwitch(isBackstage ? 0 : 1);
            bleManager.sendData(mac, cmdSensorDataSwitch);
        }
    }

    public static ActivityManager getInstance() {
        return LazyHolder.INSTANCE;
    }
}
