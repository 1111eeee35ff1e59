/*
 * Forwards posted phone notifications and the current music title to a connected wearable over one
 * of two Bluetooth transports, and reconnects to the saved device when Bluetooth events arrive.
 * onNotificationPosted filters by login state, empty text and repeats, maps the posting package to
 * a numeric type, builds a title and body pair and sends the encoded bytes through BluetoothHelper
 * or BleManager, chosen by isJLDevice. onCreate hooks media session changes so that metadata
 * updates trigger musicNameWithMediaSessionManager, which sends the title from the chosen music
 * app's session. onListenerConnected fills the package table, fetches the Bluetooth and database
 * singletons and registers for EventBus, so the paths that use those fields rely on it having run
 * first.
 */
package com.braviza.vfitpro.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.ble.BleManager;
import com.braviza.vfitpro.data.greendao.DaoSession;
import com.braviza.vfitpro.entity.device.NoticeContent;
import com.braviza.vfitpro.eventbus.BluetoothConnectStateEvent;
import com.braviza.vfitpro.eventbus.BluetoothSwitchStateEvent;
import com.braviza.vfitpro.jl.bluetooth.BluetoothHelper;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;
import com.braviza.vfitpro.ui.module.main.device.otherset.musiccontrol.MusicControl;
import com.braviza.vfitpro.utils.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsNotificationListenerService extends NotificationListenerService {

    /**
     * Packages checked by exact match in onNotificationPosted on top of the type table: the
     * messaging one is handled like type 2, the two dialers like type 1, and the mail one gives
     * type 5.
     */
    private static final String SMS_HX = "com.google.android.apps.messaging";
    private static final String CALL = "com.android.dialer";
    private static final String CALL_HX = "com.google.android.dialer";
    private static final String MAIL_HX = "com.google.android.gm";
    /**
     * Created while the service is constructed, so it binds to that thread's looper; it only
     * schedules deviceReconnectRunnable.
     */
    private Handler handler = new Handler();
    /**
     * Static handle to the running instance, set in onCreate.
     */
    public static NewsNotificationListenerService newsNotificationListenerService;
    //<包名,type>
    private Map<String, Integer> mapPackageName = new HashMap<>();

    /**
     * Dialer packages that get the call handling even when they are missing from mapPackageName;
     * refilled on each listener connection.
     */
    private List<String> listCall = new ArrayList<>();

    /**
     * Set in onListenerConnected; getConnectDevice and every send path dereference it.
     */
    private BleManager bleManager;
    private BluetoothHelper bluetoothHelper;
    private DaoSession daoSession;

    //<包名，Map<时间，内容>>
    private final Map<String, Map<String, String>> mapLastNotification = new HashMap<String, Map<String, String>>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Publishes this instance through the static field before media listening starts.
        newsNotificationListenerService = this;
        setListenerMusicInfo();
    }

    @Override
    public void onListenerConnected() {
        Logger.d("onListenerConnected");
        // Numeric notification types sent to the device, keyed by posting package; two packages
        // share type 10. Packages not listed fall back to 5 or 13 in onNotificationPosted.
        mapPackageName.put("com.android.incallui", 1);
        mapPackageName.put("com.android.mms", 2);
        mapPackageName.put("com.tencent.mobileqq", 3);
        mapPackageName.put("com.tencent.mm", 4);
        mapPackageName.put("com.facebook.katana", 6);
        mapPackageName.put("com.twitter.android", 7);
        mapPackageName.put("com.whatsapp", 8);
        mapPackageName.put("com.instagram.android", 9);
        mapPackageName.put("com.skype.raider", 10);
        mapPackageName.put("com.skype.rover", 10);
        mapPackageName.put("com.linkedin.android", 11);
        mapPackageName.put("jp.naver.line.android", 12);

        listCall.clear();
        listCall.addAll(Arrays.asList(CALL, CALL_HX));
        bleManager = BleManager.getInstance();

        bluetoothHelper = BluetoothHelper.getInstance();
        daoSession = GreenDaoManager.getInstance().getDaoSession();

        // EventBus rejects a second registration of the same subscriber, so any earlier
        // registration is dropped first; this lets the listener connect more than once.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        EventBus.getDefault().register(this);
    }

    /**
     * 有通知来的时候会回调的方法
     */
    @SuppressLint({"NewApi", "TypeHardCodedString"})
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String packageName = sbn.getPackageName();
        // checkLoginState returns true when skip-login is off and no access token is stored, and
        // then nothing is forwarded.
        if (checkLoginState()) {
            return;
        }
        /*是否是无信息提供者的音乐，遍历音乐控制器，更新音乐信息*/
        if (MusicControl.isNoSupportRemoteController(sbn.getPackageName())) {
            // Packages flagged by MusicControl are not forwarded as notifications; their posting
            // only triggers a rescan of the media sessions for the current title.
            musicNameWithMediaSessionManager();
            return;
        }
        Notification notification = sbn.getNotification();
        Bundle extras = notification.extras;
        final CharSequence titleText = extras.getCharSequence(Notification.EXTRA_TITLE);
        final CharSequence msgText = extras.getCharSequence(Notification.EXTRA_TEXT);
        final String title = titleText == null ? null : titleText.toString();
        final String msg = msgText == null ? null : msgText.toString();
        Logger.d(packageName + "---title:" + title + "---content:" + msg);

        final BluetoothDevice connectDevice = getConnectDevice();
        // Both title and text must be non-empty; a notification with only one of them is never
        // sent.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(msg)) {
            return;
        }
        //拦截多次推送onNotificationPosted一条消息
        String time = DateUtils.stampToString(sbn.getPostTime(), "yyyyMMddHHmmss");
        if (mapLastNotification.containsKey(packageName)) {
            Map<String, String> mapTemp = mapLastNotification.get(packageName);
            if (mapTemp != null && mapTemp.containsKey(time)) {
                String value = mapTemp.get(time);
                if (value.equals(title + msg)) {
                    return;
                }
            }
        }
        // A fresh single-entry map replaces the package's old one, so only the newest notification
        // is compared.
        Map<String, String> mapList = new HashMap<>();
        mapList.put(time, title + msg);
        mapLastNotification.put(packageName, mapList);
        // The duplicate record is updated before the connection check, so a notification dropped
        // while disconnected still counts as seen.
        if (isJLDevice()) {
            if (!bluetoothHelper.isConnectedBtDevice(connectDevice)) {
                return;
            }
        } else {
            if (!bleManager.isConnected(connectDevice)) {
                return;
            }
        }
        // Type lookup: a package in the table uses its mapped value; otherwise a package name
        // ending in "mail", or the mail package, gives 5; anything else keeps 13. For example, a
        // package named "com.example.mail" becomes type 5.
        int type = 13;
        if (mapPackageName.containsKey(packageName)) {
            Integer integer = mapPackageName.get(packageName);
            if (integer != null) {
                type = integer;
            }
        } else if (packageName.endsWith("mail") || MAIL_HX.equals(packageName)) {
            //粗劣的判断是否是邮箱应用
            type = 5;
        }

        // When both phone-state and call-log permissions are granted the notification is not
        // forwarded; only without them is it sent, with the type forced to 1.
        if (1 == type || listCall.contains(packageName)) {
            DeviceManager.getInstance().getAudioMac();
            int checkPhone = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            int checkCall = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG);
            if (checkPhone == PackageManager.PERMISSION_GRANTED && checkCall == PackageManager.PERMISSION_GRANTED) {
                return;
            }
            //发送通知类消息
            type = 1;
        }
        // Same rule for messages: both SMS permissions granted means no forwarding; otherwise the
        // type is forced to 2.
        if (2 == type || SMS_HX.equals(packageName)) {
            int checkSms = ActivityCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS);
            int checkReadSms = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);
            if (checkSms == PackageManager.PERMISSION_GRANTED && checkReadSms == PackageManager.PERMISSION_GRANTED) {
                return;
            }
            //发送通知类消息
            type = 2;
        }
        // Current time in seconds, cast to int for the protocol packet.
        final int timeStamp = (int) (DateUtils.getCurrentTimeStamp() / 1000);
        //发送内容信息
        List<NoticeContent> listNotice = new ArrayList<>();
        NoticeContent content = new NoticeContent();
        // Attribute 1 marks a title made only of digits for call and message types; otherwise it
        // is 0. For type 2, title "5551234" gives 1 and title "Home" gives 0. The title is known
        // to be non-empty here.
        content.setAttribute((type == 1 || type == 2) && Pattern.compile("[0-9]*").matcher(title).matches() ? 1 : 0);
        content.setContent(title);
        listNotice.add(content);

        // The second entry carries the body text with attribute 2; the packet always holds title
        // first, then body.
        content = new NoticeContent();
        content.setAttribute(2);
        content.setContent(msg);
        listNotice.add(content);
        final byte[] data = ProtocolAppToDevice.noticeInfo(timeStamp, type, listNotice);
        if (isJLDevice()) {
            bluetoothHelper.sendCustomCommand(data);
        } else {
            bleManager.sendData(connectDevice, data);
        }

    }

    /**
     * Returns true only when skip-login is off and the stored access token is empty; callers treat
     * true as a reason to stop.
     */
    private boolean checkLoginState() {
        boolean isSkipLogin = UserManager.getInstance().getIsSkipLogin();
        if (isSkipLogin) {
            return false;
        }
        String accessToken = UserManager.getInstance().getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            return true;
        }
        return false;
    }

    /**
     * Resolves the saved MAC address into a device through BleManager, for both transports.
     */
    private BluetoothDevice getConnectDevice() {
        String savedDevice = DeviceManager.getInstance().getDeviceMac();
        return bleManager.getBluetoothDevice(savedDevice);
    }

    protected boolean isJLDevice() {
        return HaiFitApplication.getAppInstance().isJLDevice();
    }

    //回连已保存的设备
    private Runnable deviceReconnectRunnable = new Runnable() {
        @Override
        public void run() {
            BluetoothDevice connectDevice = getConnectDevice();
            if (connectDevice != null) {
                if (isJLDevice()) {
                    bluetoothHelper.connectDevice(connectDevice);
                } else {
                    bleManager.connect(connectDevice);
                }
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothSwitchState(BluetoothSwitchStateEvent event) {
        int which = event.getBleSwitchState();
        // State 1 queues a reconnect at once unless the login check fails; state 3 cancels any
        // queued reconnect. Other states are ignored.
        if (which == 1) {
            if (checkLoginState()) {
                return;
            }
            handler.post(deviceReconnectRunnable);
        } else if (which == 3) {
            handler.removeCallbacks(deviceReconnectRunnable);
        }
    }

    //收到蓝牙连接状态时开启重连或关闭重连
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothConnectState(BluetoothConnectStateEvent event) {
        // Events are ignored while Bluetooth is off or the login check fails.
        if (!bleManager.checkIfOpenBluetooth()) {
            return;
        }
        if (checkLoginState()) {
            return;
        }
        BluetoothDevice device = event.getBluetoothDevice();
        int which = event.getBleConnectState();
        // State 2 cancels pending reconnects. States 5 and 3 schedule one after 5000 ms, but only
        // when the event's device equals the saved device.
        if (which == 2) {
            handler.removeCallbacks(deviceReconnectRunnable);
        } else if (which == 5
                || which == 3) {
            BluetoothDevice connectDevice = getConnectDevice();
            if (device.equals(connectDevice)) {
                handler.postDelayed(deviceReconnectRunnable, 5 * 1000);
            }
        }
    }

    private MediaSessionManager mediaSessionManager;

    /**
     * Scans the active media sessions that this listener may see and sends the track title of the
     * session whose package equals the default music package. A disconnected device ends the scan
     * with no send, and empty titles or sessions without metadata are skipped.
     */
    public void musicNameWithMediaSessionManager() {
        ComponentName componentName = new ComponentName(NewsNotificationListenerService.this, NewsNotificationListenerService.class);
        mediaSessionManager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
        List<MediaController> controllers = mediaSessionManager.getActiveSessions(componentName);
        Logger.e("onCreate listener: controllers size = " + controllers.size());
        // Exceptions and Errors thrown while reading sessions or sending are only printed, so a
        // failing scan never reaches the notification or media callbacks.
        try {
            for (MediaController mediaController : controllers) {
                Logger.e("当前需要获取的音乐包名：" + DeviceManager.getInstance().getMusicDefault());
                MediaMetadata metadata = mediaController.getMetadata();
                String packageName = mediaController.getPackageName();
                if (metadata != null && packageName.equals(DeviceManager.getInstance().getMusicDefault())) {
                    String trackName = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
                    if (!TextUtils.isEmpty(trackName)) {
                        if (isJLDevice()) {
                            if (!bluetoothHelper.isConnectedBtDevice(getConnectDevice())) {
                                return;
                            }
                        } else if (!bleManager.isConnected(getConnectDevice())) {
                            return;
                        }
                        // The title is sent through the helper that matches the device kind in
                        // use.
                        byte[] data = ProtocolAppToDevice.musicContent(1, 7, trackName);
                        if (isJLDevice()) {
                            bluetoothHelper.sendCustomCommand(data);
                        } else {
                            bleManager.sendData(getConnectDevice(), data);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * One callback object, created on first use, shared by every registered controller.
     */
    private MediaController.Callback mSessionCallback;
    /**
     * Latest session list from the session manager, replaced on each change before callbacks are
     * registered.
     */
    private List<MediaController> mActiveSessions;

    /**
     * set up music info
     */
    private void setListenerMusicInfo() {

        try {
            Object service = getSystemService(Context.MEDIA_SESSION_SERVICE);
            if (service instanceof MediaSessionManager) {
                MediaSessionManager mediaSessionManager = (MediaSessionManager) service;
                ComponentName componentName = new ComponentName(this, NewsNotificationListenerService.class);
                mediaSessionManager.addOnActiveSessionsChangedListener(new MediaSessionManager.OnActiveSessionsChangedListener() {
                    public void onActiveSessionsChanged(List<MediaController> controllers) {

                        synchronized (this) {
                            mActiveSessions = controllers;
                            registerSessionCallbacks();
                        }
                    }
                }, componentName);

                synchronized (this) {
                    mActiveSessions = mediaSessionManager.getActiveSessions(componentName);
                    registerSessionCallbacks();
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @TargetApi(21)
    private void registerSessionCallbacks() {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            for (MediaController mediaController : mActiveSessions) {

                if (mSessionCallback == null) {
                    mSessionCallback = new MediaController.Callback() {

                        // Each metadata change with non-null metadata rescans all sessions rather
                        // than sending this metadata directly, so only the default music package's
                        // title is sent.
                        public void onMetadataChanged(MediaMetadata metadata) {

                            if (metadata != null) {

                                Logger.d("trackName=" + metadata.getString(MediaMetadata.METADATA_KEY_TITLE)
                                        + "artistName=" + metadata.getString(MediaMetadata.METADATA_KEY_ARTIST)
                                        + "albumArtistName=" + (metadata.getString(MediaMetadata.METADATA_KEY_ALBUM_ARTIST))
                                        + "albumName" + (metadata.getString(MediaMetadata.METADATA_KEY_ALBUM)));

                                musicNameWithMediaSessionManager();

                            }
                        }

                        public void onPlaybackStateChanged(PlaybackState state) {

                            if (state != null) {
                                state.getState();
                            }

                        }
                    };
                }
                mediaController.registerCallback(mSessionCallback);
            }

        }
    }

}
