/*
 * Backs the device screen. It asks the backend to bind, look up and unbind the user's watch, and
 * to fetch the watch icon, the default dial list and firmware updates, then hands every outcome to
 * the presenter. It also reads and re-keys local greenDAO rows by device id and user id, and
 * builds protocol byte packets that sendData pushes to the watch. Network work runs on a new
 * thread, while ApiObserver callbacks and EventBus handlers run on the Android main thread.
 * DeviceManager and UserManager hold the shared state: device id, MAC, watch id, token, user id
 * and the skip-login device. The constructor registers a watch callback that stays attached until
 * unregisterOnWatchCallback is called.
 */
package com.braviza.vfitpro.ui.module.main.device;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.jieli.bluetooth_connect.bean.history.HistoryRecord;
import com.jieli.bluetooth_connect.interfaces.callback.OnHistoryRecordCallback;
import com.jieli.jl_fatfs.interfaces.OnFatFileProgressListener;
import com.jieli.jl_fatfs.model.FatFile;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.api.ApiObserver;
import com.braviza.vfitpro.ble.AudioBluetoothManager;
import com.braviza.vfitpro.data.BloodLipidsData;
import com.braviza.vfitpro.data.BloodOxygenData;
import com.braviza.vfitpro.data.BloodPressureData;
import com.braviza.vfitpro.data.BloodSugarData;
import com.braviza.vfitpro.data.HeartRateData;
import com.braviza.vfitpro.data.SleepData;
import com.braviza.vfitpro.data.SportData;
import com.braviza.vfitpro.data.TempData;
import com.braviza.vfitpro.data.UricAcidData;
import com.braviza.vfitpro.data.greendao.AlarmInfoDao;
import com.braviza.vfitpro.data.greendao.DeviceSettingDao;
import com.braviza.vfitpro.data.greendao.DialInfoDao;
import com.braviza.vfitpro.data.greendao.DrinkRemindDao;
import com.braviza.vfitpro.data.greendao.MessageNoticeDao;
import com.braviza.vfitpro.data.greendao.PrivateBloodPressureDao;
import com.braviza.vfitpro.data.greendao.PrivateBloodSugarDao;
import com.braviza.vfitpro.data.greendao.SedentaryRemindDao;
import com.braviza.vfitpro.data.greendao.TargetInfoDao;
import com.braviza.vfitpro.data.greendao.UnitSettingDao;
import com.braviza.vfitpro.data.greendao.UserInfoDao;
import com.braviza.vfitpro.entity.ResponseContent;
import com.braviza.vfitpro.entity.device.AlarmInfo;
import com.braviza.vfitpro.entity.device.DeviceInfo;
import com.braviza.vfitpro.entity.device.DeviceSetting;
import com.braviza.vfitpro.entity.device.DialDetails;
import com.braviza.vfitpro.entity.device.DialInfo;
import com.braviza.vfitpro.entity.device.DrinkRemind;
import com.braviza.vfitpro.entity.device.HardwareVersion;
import com.braviza.vfitpro.entity.device.MessageNotice;
import com.braviza.vfitpro.entity.device.MessageSwitch;
import com.braviza.vfitpro.entity.device.ScanDeviceInfo;
import com.braviza.vfitpro.entity.device.SedentaryRemind;
import com.braviza.vfitpro.entity.device.TargetInfo;
import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.entity.health.WeatherBean;
import com.braviza.vfitpro.entity.health.pressure.PrivateBloodPressure;
import com.braviza.vfitpro.entity.health.sugar.PrivateBloodSugar;
import com.braviza.vfitpro.entity.user.AccessInfo;
import com.braviza.vfitpro.entity.user.UserDeviceInfo;
import com.braviza.vfitpro.entity.user.UserInfo;
import com.braviza.vfitpro.eventbus.BatteryElectricityEvent;
import com.braviza.vfitpro.eventbus.BluetoothConnectStateEvent;
import com.braviza.vfitpro.eventbus.BluetoothSwitchStateEvent;
import com.braviza.vfitpro.eventbus.DeviceAnswerEvent;
import com.braviza.vfitpro.eventbus.DeviceInfoEvent;
import com.braviza.vfitpro.eventbus.FunctionControlEvent;
import com.braviza.vfitpro.eventbus.PhotographStateEvent;
import com.braviza.vfitpro.jl.watch.WatchInfo;
import com.braviza.vfitpro.jl.watch.WatchManager;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.protocol.ProtocolUtils;
import com.braviza.vfitpro.ui.base.model.BluetoothModel;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;
import com.braviza.vfitpro.utils.DateUtils;
import com.braviza.vfitpro.utils.JsonUtils;
import com.braviza.vfitpro.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Model half of the device contract. daoSession, baseApi, sendData, getDevice, bluetoothHelper,
 * bleManager and the connection checks are not declared here and come from BluetoothModel.
 */
public class DeviceModel extends BluetoothModel<DeviceContract.IDevicePresenter> implements DeviceContract.IDeviceModel {

    /**
     * Each DAO is taken once from the inherited session when the model is built, and later queries
     * reuse it.
     */
    private UserInfoDao userInfoDao = daoSession.getUserInfoDao();
    private TargetInfoDao targetInfoDao = daoSession.getTargetInfoDao();
    private DeviceSettingDao deviceSettingDao = daoSession.getDeviceSettingDao();
    private MessageNoticeDao messageNoticeDao = daoSession.getMessageNoticeDao();
    private DialInfoDao dialInfoDao = daoSession.getDialInfoDao();
    /**
     * Shared watch-face manager singleton; mOnWatchCallback is registered on it in the
     * constructor.
     */
    private WatchManager watchManager = WatchManager.getInstance();
    /**
     * Read once at construction. Callbacks below branch on this cached value, so a later change in
     * UserManager is not seen by them; bindDevice reads its own fresh copy instead.
     */
    private boolean isSkipLogin;

    /**
     * Instance field initializers run before this body, so mOnWatchCallback is already set when it
     * is registered. The registration must be undone through unregisterOnWatchCallback.
     */
    DeviceModel(DeviceContract.IDevicePresenter devicePresenter) {
        super(devicePresenter);
        watchManager.registerOnWatchCallback(mOnWatchCallback);
        isSkipLogin = UserManager.getInstance().getIsSkipLogin();
    }

    /**
     * Returns the single UserInfo row for the current user id. greenDAO's unique() returns null
     * when no row matches and throws when more than one matches.
     */
    public UserInfo getUserInfo() {
        WhereCondition eq = UserInfoDao.Properties.UserId.eq(UserManager.getInstance().getUserId());
        QueryBuilder<UserInfo> queryBuilder = userInfoDao.queryBuilder();
        return queryBuilder.where(eq).unique();
    }

    /**
     * clear() empties the session's entity cache first, so the row is read from the database
     * rather than served from a cached entity. Returns null when the user has no target row.
     */
    private TargetInfo getDailyTargetData() {
        daoSession.clear();
        long userId = UserManager.getInstance().getUserId();
        WhereCondition byUser = TargetInfoDao.Properties.UserId.eq(userId);
        QueryBuilder<TargetInfo> queryBuilder = targetInfoDao.queryBuilder();
        return queryBuilder.where(byUser).unique();
    }

    /**
     * Relays each bluetooth on/off state change to the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothSwitchState(BluetoothSwitchStateEvent event) {
        int bleSwitchState = event.getBleSwitchState();
        getPresenter().onBluetoothState(bleSwitchState);
    }

    /**
     * Relays the device and its connection state from each connect event to the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothConnectState(BluetoothConnectStateEvent event) {
        BluetoothDevice bluetoothDevice = event.getBluetoothDevice();
        int bleConnectState = event.getBleConnectState();
        getPresenter().onConnectState(bluetoothDevice, bleConnectState);
    }


    /**
     * 邦定设备
     */
    private void bindDevice(final ScanDeviceInfo scanDeviceInfo) {
        // Binds a scanned watch to the current account on the server. It then chains a lookup of
        // the account's first bound device (page 0, size 1), so the saved record is what the
        // server stored.
        final String token = UserManager.getInstance().getAccessToken();
        final long userId = UserManager.getInstance().getUserId();
        String name = scanDeviceInfo.getName();
        // Shadows the field with a fresh read, so both callbacks see the flag as it was when this
        // call was made.
        final boolean isSkipLogin = UserManager.getInstance().getIsSkipLogin();
        Map<String, Object> params = new HashMap<>();
        params.put("macAddress", scanDeviceInfo.getMac());
        params.put("name", name);
        params.put("userId", userId);
        String jsonParams = JsonUtils.mapToJson(params);
        baseApi.bindDevice(token, getBody(jsonParams))
                .flatMap((Function<ResponseContent, ObservableSource<ResponseContent<List<UserDeviceInfo>>>>) content -> {
                    // Code 0 means the bind succeeded. Any other code and message are copied into
                    // an empty response of the lookup's type, so the failure travels down the same
                    // chain to the observer.
                    if (content.getCode() == 0) {
                        return baseApi.getDeviceInfo(token, 0, 1, userId);
                    } else {
                        ResponseContent<List<UserDeviceInfo>> userDeviceInfoResponseContent = new ResponseContent<>();
                        userDeviceInfoResponseContent.setCode(content.getCode());
                        userDeviceInfoResponseContent.setMsg(content.getMsg());
                        return Observable.just(userDeviceInfoResponseContent);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<UserDeviceInfo>>(this) {

                    @Override
                    protected void saveResult(List<UserDeviceInfo> userDeviceInfos) {
                        // Only the first entry is used, because the lookup asks for a page of one.
                        UserDeviceInfo deviceInfo = userDeviceInfos.get(0);
                        DeviceManager.getInstance().setCustomerId(deviceInfo.getCustomerId());
                        // Activation value 1 maps to true; any other value maps to false.
                        boolean isActivation = deviceInfo.getActivation() == 1;
                        DeviceManager.getInstance().bindDevice(deviceInfo.getId(), deviceInfo.getName(),
                                deviceInfo.getMacAddress(), isActivation);
                        // In skip-login mode the scanned device takes the server id and becomes
                        // the stored skip device. Records saved under device id 0 are then moved
                        // to the new id.
                        if (isSkipLogin) {
                            scanDeviceInfo.setId(String.valueOf(deviceInfo.getId()));
                            DeviceManager.getInstance().setSkipDevice(scanDeviceInfo);
                            updateDeviceAllData();
                        }
                        getPresenter().setDeviceName(deviceInfo.getName());
                    }

                    @Override
                    protected void errorCode(int msgId) {
                        super.errorCode(msgId);
                        // If the server bind fails in skip-login mode, the device is still kept
                        // locally. Its name and MAC go to DeviceManager, and it is stored with id
                        // "0", the marker other methods check for a device without a server id.
                        if (isSkipLogin) {
                            DeviceManager.getInstance().setDeviceName(scanDeviceInfo.getName());
                            DeviceManager.getInstance().setDeviceMac(scanDeviceInfo.getMac());
                            scanDeviceInfo.setId("0");
                            DeviceManager.getInstance().setSkipDevice(scanDeviceInfo);
                            getPresenter().setDeviceName(scanDeviceInfo.getName());
                        }
                    }
                });
    }
    /**
     * 获取用户绑定的设备
     */
    @Override
    public void getDeviceInfo() {
        // Fetches the account's first bound device and reconciles it with the locally stored skip
        // device before updating DeviceManager and the presenter.
        final String token = UserManager.getInstance().getAccessToken();
        final long userId = UserManager.getInstance().getUserId();
        baseApi.getDeviceInfo(token, 0, 1, userId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<UserDeviceInfo>>(this) {
                    @Override
                    protected void saveResult(List<UserDeviceInfo> userDeviceInfoList) {
                        // Both stay null when the server returns no device, and in that case the
                        // presenter receives a null name at the end.
                        String deviceName = null;
                        String macAdress = null;
                        // In skip-login mode the locally kept device and the server's device are
                        // compared by MAC.
                        if (isSkipLogin) {
                            ScanDeviceInfo scanDeviceInfo = DeviceManager.getInstance().getSkipDevice();
                            if (userDeviceInfoList.size() > 0) {
                                UserDeviceInfo deviceInfo = userDeviceInfoList.get(0);
                                deviceName = deviceInfo.getName();
                                macAdress = deviceInfo.getMacAddress();
                                if (scanDeviceInfo != null) {
                                    // A local device with an empty name, or with a MAC different
                                    // from the server's, ends this pass. The server device is
                                    // unbound by MAC, and on success removeDevice calls
                                    // getDeviceInfo again if the MACs still differ.
                                    if (TextUtils.isEmpty(scanDeviceInfo.getName())
                                            || !scanDeviceInfo.getMac().equals(macAdress)) {
                                        removeDevice(macAdress);
                                        return;
                                    }
                                }

                                // Reached when there is no local device or it matches. The skip
                                // device is rebuilt from the server record, and the device type
                                // comes from isJLDevice.
                                scanDeviceInfo = new ScanDeviceInfo(String.valueOf(deviceInfo.getId()), deviceName, macAdress, isJLDevice());
                                DeviceManager.getInstance().setSkipDevice(scanDeviceInfo);
                            }

                            // 本地记录的设备与服务器不一致时重新绑定
                            if (scanDeviceInfo != null && !TextUtils.isEmpty(scanDeviceInfo.getName())
                                    && !scanDeviceInfo.getMac().equals(macAdress)) {
                                // With an empty server list, macAdress is null, so any named local
                                // device fails the MAC match and is bound to the server. The
                                // lookup chained after binding then finishes the update.
                                bindDevice(scanDeviceInfo);
                                return;
                            }
                        }

                        // A server device was found, so DeviceManager is bound to it.
                        if (userDeviceInfoList.size() > 0) {
                            UserDeviceInfo deviceInfo = userDeviceInfoList.get(0);
                            deviceName = deviceInfo.getName();
                            String watchId = deviceInfo.getWatchId();
                            // Counts as activated only when the server flag is 1 and the watch id
                            // is neither empty nor "0". For example, activation 1 with watchId "0"
                            // gives false.
                            boolean isActivation = deviceInfo.getActivation() == 1
                                    && !TextUtils.isEmpty(watchId) && !"0".equals(watchId);
                            DeviceManager.getInstance().bindDevice(deviceInfo.getId(), deviceName,
                                    deviceInfo.getMacAddress(), isActivation);
                            if (isSkipLogin) {
                                ScanDeviceInfo scanDeviceInfo = DeviceManager.getInstance().getSkipDevice();
                                // Id "0" marks a skip device kept without a server id. It now
                                // takes the server id, and data stored under device 0 is moved to
                                // it.
                                if ("0".equals(scanDeviceInfo.getId())) {
                                    scanDeviceInfo.setId(String.valueOf(deviceInfo.getId()));
                                    updateDeviceAllData();
                                }
                                DeviceManager.getInstance().setSkipDevice(scanDeviceInfo);
                            }
                            //customer
                            DeviceManager.getInstance().setCustomerId(deviceInfo.getCustomerId());
                            // 获取设备图标
                            if (!TextUtils.isEmpty(watchId) && !"0".equals(watchId)) {
                                // The watch id is stored and the icon requested only for a
                                // non-empty id other than "0".
                                DeviceManager.getInstance().setWatchId(watchId);
                                getDeviceIcon(watchId);
                            }
                        }
                        // Runs whether or not a device was found.
                        getPresenter().setDeviceName(deviceName);
                        getPresenter().onRequestSuccess();
                    }

                    @Override
                    protected void errorCode(int msgId) {
                        super.errorCode(msgId);
                        // On failure the name DeviceManager already holds is used as the fallback.
                        String deviceName = DeviceManager.getInstance().getDeviceName();
                        if (isSkipLogin) {
                            ScanDeviceInfo scanDeviceInfo = DeviceManager.getInstance().getSkipDevice();
                            // A named skip device with a server id is restored into DeviceManager
                            // as bound but not activated, and its name is shown.
                            if (scanDeviceInfo != null && !TextUtils.isEmpty(scanDeviceInfo.getName())
                                    && !"0".equals(scanDeviceInfo.getId())) {
                                DeviceManager.getInstance().bindDevice(Long.parseLong(scanDeviceInfo.getId()),
                                        scanDeviceInfo.getName(),
                                        scanDeviceInfo.getMac(), false);
                                deviceName = DeviceManager.getInstance().getDeviceName();
                            }

                            // If no name is left, the skip device is reset to an empty name and id
                            // "0", and DeviceManager's device data is wiped.
                            if (TextUtils.isEmpty(deviceName) && scanDeviceInfo != null) {
                                scanDeviceInfo.setName("");
                                scanDeviceInfo.setId("0");
                                DeviceManager.getInstance().setSkipDevice(scanDeviceInfo);
                                DeviceManager.getInstance().deleteDeviceAllData();
                            }
                        }
                        getPresenter().setDeviceName(deviceName);
                    }
                });
    }


    /**
     * 获取邦定设备图标
     *
     * @param watchId 设备类型标识
     */
    @Override
    public void getDeviceIcon(String watchId) {
        // Asks the server for the icon of this watch id. The presenter receives the "imgName"
        // value, or null when the map is null or lacks that key.
        String token = UserManager.getInstance().getAccessToken();
        baseApi.getDeviceIcon(token, watchId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Map<String, Object>>(this) {
                    @Override
                    protected void saveResult(Map<String, Object> resultMap) {
                        String icon = null;
                        if (resultMap != null && resultMap.containsKey("imgName")) {
                            icon = (String) resultMap.get("imgName");
                        }
                        getPresenter().setDeviceIcon(icon);
                    }
                });
    }

    /**
     *获取默认表盘列表
     */
    @Override
    public void getDefaultDialList(final String watchId) {
        // Requests the first ten default dials (page "0", size "10") for the watch id.
        String token = UserManager.getInstance().getAccessToken();
        // This branch does not replace the request below: the dial request still goes out at once
        // with the current token, and a second request follows from the login callback.
        if (UserManager.getInstance().getIsSkipLogin() && TextUtils.isEmpty(token)) {
            // 离线用户没有token时先重新游客登录
            Map<String, Object> params = new HashMap<>();
            params.put("appDeviceId", Utils.getDeviceId(HaiFitApplication.getAppInstance().getApplicationContext()));
            params.put("appId", 3L);
            String jsonParams = JsonUtils.mapToJson(params);
            baseApi.skipLogin(getBody(jsonParams))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<AccessInfo>(DeviceModel.this) {
                        @Override
                        protected void saveResult(AccessInfo accessInfo) {
                            // Runs before the new tourist id is stored, so updateUserAllData still
                            // reads the previous tourist id.
                            updateUserAllData(accessInfo.getUserId());
                            UserManager.getInstance().setIsSkipLogin(true);
                            UserManager.getInstance().setAccessToken(accessInfo.getToken());
                            UserManager.getInstance().setTouristId(accessInfo.getUserId());
                            // Repeats the dial request now that a token is stored.
                            getDefaultDialList(watchId);
                            ScanDeviceInfo scanDeviceInfo = DeviceManager.getInstance().getSkipDevice();
                            // A skip device with id "0" triggers getDeviceInfo, so the server's
                            // device can supply the id.
                            if (scanDeviceInfo != null && "0".equals(scanDeviceInfo.getId())) {
                                //说明没有绑定设备
                                getDeviceInfo();
                            }
                        }
                    });
        }
        baseApi.getDefaultDialList(token, "0", "10", watchId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<DialDetails>>(DeviceModel.this) {
                    @Override
                    protected void saveResult(List<DialDetails> dialDetailsList) {
                        getPresenter().setDefaultDialList(dialDetailsList);
                    }
                });
    }

    /**
     * 将游客的目标和用户数据迁移到新的用户id
     */
    private void updateUserAllData(long userId) {
        // Re-keys the target row and the user row stored under the tourist id to userId. It
        // proceeds only when the stored tourist id is 0, so both queries match rows saved under id
        // 0.
        long touristId = UserManager.getInstance().getTouristId();
        if (touristId != 0) {
            return;
        }
        TargetInfoDao mTargetInfoDao = daoSession.getTargetInfoDao();
        WhereCondition targetByTourist = TargetInfoDao.Properties.UserId.eq(touristId);
        // For each table the row is given the new id and written with insertOrReplace. The session
        // cache is then cleared, and the row still found under the tourist id is deleted.
        TargetInfo targetInfo = mTargetInfoDao.queryBuilder().where(targetByTourist).unique();
        if (targetInfo != null) {
            targetInfo.setUserId(userId);
            mTargetInfoDao.insertOrReplace(targetInfo);
            // clear() drops cached entities, so the following query reads the database state after
            // the write rather than the mutated object.
            daoSession.clear();
            mTargetInfoDao.delete(mTargetInfoDao.queryBuilder().where(targetByTourist).unique());
        }

        UserInfoDao mUserInfoDao = daoSession.getUserInfoDao();
        WhereCondition userByTourist = UserInfoDao.Properties.UserId.eq(touristId);
        UserInfo userInfo = mUserInfoDao.queryBuilder().where(userByTourist).unique();
        if (userInfo != null) {
            userInfo.setUserId(userId);
            mUserInfoDao.insertOrReplace(userInfo);
            daoSession.clear();
            mUserInfoDao.delete(mUserInfoDao.queryBuilder().where(userByTourist).unique());
        }
    }


    /**
     * Lists the watch-face files on the watch, asks which face is current, and marks it in the
     * list before passing the list to the presenter.
     */
    @Override
    public void getJLWatchList() {
        watchManager.listWatchFileList(new OnWatchOpCallback<ArrayList<WatchInfo>>() {
            @Override
            public void onSuccess(ArrayList<WatchInfo> listWatchInfo) {
                // An empty list goes to the presenter directly, with no current-face query.
                if (listWatchInfo.isEmpty()) {
                    getPresenter().setJLWatchList(listWatchInfo);
                    return;
                }
                watchManager.getCurrentWatchMsg(new OnWatchOpCallback<WatchInfo>() {
                    @Override
                    public void onSuccess(WatchInfo watchInfo) {
                        for (WatchInfo info : listWatchInfo) {
                            // Entries with status 0 or below, or without a file, are left
                            // unchanged.
                            if (info.getStatus() <= 0 || info.getWatchFile() == null) {
                                continue;
                            }
                            // Entries whose path matches the current face get status 2. Any other
                            // entry holding 2 drops to 1, so only matching entries keep status 2.
                            if (info.getWatchFile().getPath().equals(watchInfo.getWatchFile().getPath())) {
                                info.setStatus(2);
                            } else {
                                if (info.getStatus() == 2) {
                                    info.setStatus(1);
                                }
                            }
                        }
                        getPresenter().setJLWatchList(listWatchInfo);
                    }

                    // On failure the error is only logged, and the presenter receives no list.
                    @Override
                    public void onFailed(BaseError baseError) {
                        Logger.e("getCurrentWatchMsg:" + baseError);
                    }
                });
            }

            // On failure the error is only logged, and the presenter receives no list.
            @Override
            public void onFailed(BaseError baseError) {
                Logger.e("listWatchFileList:" + baseError);
            }
        });
    }

    /**
     * Watch-system callback, registered on WatchManager in the constructor.
     */
    private final OnWatchCallback mOnWatchCallback = new OnWatchCallback() {
        @Override
        public void onWatchSystemInit(int code) {
          Logger.d("onWatchSystemInit---code:" + code);
            // Once the watch's face system reports init, the app pushes three things in order: the
            // sync packet using the presenter's bind state, the cached weather, and the daily
            // targets.
            sendCmdAppSync(getPresenter().isBind());
            // Weather is cached as JSON in DeviceManager and is sent only when that string is
            // non-empty.
            String weatherData = DeviceManager.getInstance().getWeather();
            if(!TextUtils.isEmpty(weatherData)) {
                WeatherBean weatherBean=JsonUtils.jsonToClass(weatherData, WeatherBean.class);
                getPresenter().sendWeatherData(weatherBean);
            }
            // Without a target row for the current user, the target packet is skipped.
            TargetInfo targetInfo = getDailyTargetData();
            if (targetInfo == null) {
                return;
            }
            // Sleep and sport targets are sent as total minutes. For example, 8 h 30 min becomes 8
            // * 60 + 30 = 510.
            byte[] data = ProtocolAppToDevice.syncTarget(targetInfo.getStepNumber(), targetInfo.getSportDistance(),
                    targetInfo.getSportCalories(), targetInfo.getSleepHour() * 60 + targetInfo.getSleepMinute(),
                    targetInfo.getSportHour() * 60 + targetInfo.getSportMinute());
            sendData(data);
        }

        @Override
        public void onCurrentWatchInfo(BluetoothDevice bluetoothDevice, String path) {
            // A null path means there is nothing to report, and the presenter is not called.
            if (path == null)
                return;

            // Resolves the path to the manager's WatchInfo and reports it as the current face.
            WatchInfo watchInfo = watchManager.getWatchInfoByPath(path);
            getPresenter().onSetJLWatchResult(watchInfo);
        }

        @Override
        public void onWatchSystemException(BluetoothDevice device, int type) {
            //表盘系统异常时尝试恢复表盘模块
            if (type != 0) {
                // Type 0 is ignored. Any other type starts a restore; start and progress are
                // ignored, and only the end code is logged.
                watchManager.restoreWatchSystem(new OnFatFileProgressListener() {
                    @Override
                    public void onStart(String filePath) {

                    }

                    @Override
                    public void onProgress(float progress) {

                    }

                    @Override
                    public void onStop(int code) {
                        // Code 0 is logged as a successful restore; any other code is logged as a
                        // failure.
                        if (code == 0) {
                            Logger.d("表盘恢复成功");
                        } else {
                            Logger.d("表盘恢复失败");
                        }
                    }
                });
            }
        }
    };

    /**
     * 同步App数据到设备
     *
     * @param isBind 是否已绑定
     */
    @Override
    public void sendCmdAppSync(boolean isBind) {
        // Builds the app-sync packet from three sources: the current user's profile, the device's
        // time-format setting and its message-notice switches. It then sends the packet.
        Logger.d("sendCmdAppSync:" + isBind);
        long deviceId = DeviceManager.getInstance().getDeviceId();
        long userId = UserManager.getInstance().getUserId();
        UserInfo user = userInfoDao.queryBuilder()
                .where(UserInfoDao.Properties.UserId.eq(userId))
                .unique();
        // With no stored profile, a default UserInfo is built in memory only. It is never inserted
        // into the table.
        if (user == null) {
            user = new UserInfo(userId, "0", String.valueOf(Integer.parseInt(DateUtils.getCurrentDate("yyyy")) - 20),
                    "180", "70", 0, "", "", "", 0, 0);
        }
        WhereCondition settingByDevice = DeviceSettingDao.Properties.DeviceId.eq(deviceId);
        DeviceSetting deviceSetting = deviceSettingDao.queryBuilder().where(settingByDevice).unique();
        // Missing settings or notice rows fall back to fresh entities with their default values.
        if (deviceSetting == null) {
            deviceSetting = new DeviceSetting();
        }
        WhereCondition noticeByDevice = MessageNoticeDao.Properties.DeviceId.eq(deviceId);
        MessageNotice messageNotice = messageNoticeDao.queryBuilder().where(noticeByDevice).unique();
        if (messageNotice == null) {
            messageNotice = new MessageNotice();
        }

        // Gender and age are stored as strings. Age is derived as the current year minus the
        // stored value, which is treated as a birth year.
        int sex = Integer.parseInt(user.getGender());
        int age = Integer.parseInt(DateUtils.getCurrentDate("yyyy")) - Integer.parseInt(user.getAge());
        String height = user.getHeight();
        // Height and weight strings are cut at the first dot, so "175.8" gives 175 and "70" gives
        // 70.
        int point = height.indexOf(".");
        int userHeight = point != -1 ? Integer.parseInt(height.substring(0, point)) : Integer.parseInt(height);
        String weightStr = user.getWeight();
        point = weightStr.indexOf(".");
        int userWeight = point != -1 ? Integer.parseInt(weightStr.substring(0, point)) : Integer.parseInt(weightStr);
        int language = ProtocolUtils.getSystemLanguage();
        long time = DateUtils.getCurrentTimeStamp();
        int type = deviceSetting.getTimeFormat();
        int callRemind = messageNotice.getCallRemind();
        int msgRemind = messageNotice.getSmsRemind();
        int socialRemind = messageNotice.getMessageRemind();
        MessageSwitch messageSwitch = new MessageSwitch();
        messageSwitch.setMessageSwitch(messageNotice.getMessageSwitch());
        // userId is cast to int, which keeps only its low 32 bits.
        byte[] data = ProtocolAppToDevice.appSync((int) userId, sex, age, userHeight, userWeight, 0, language,
                time, type, 0, 1,
                callRemind, msgRemind, socialRemind, messageSwitch, isBind);
        sendData(data);

    }

    /**
     * app同步默认表盘
     */
    @Override
    public void sendSyncDefaultDial(int dialId) {
        // Packs the dial id into a sync packet and sends it.
        byte[] data = ProtocolAppToDevice.syncDial(dialId);
        sendData(data);
    }

    /**
     * app同步编辑表盘
     */
    @Override
    public void sendEditSyncDial() {
        // A stored dial with an edit image path sends its time position, time styles and text
        // color, with a last argument of 0. Otherwise zeros, color -1 and a last argument of 1 are
        // sent.
        DialInfo info = queryDialInfo();
        byte[] data;
        if (info != null && !TextUtils.isEmpty(info.getEditImagePath())) {
            data = ProtocolAppToDevice.syncDial(info.getTimeLocation(), info.getTimeUpType(), info.getTimeDownType(), info.getTextColor()
                    , 0);
        } else {
            data = ProtocolAppToDevice.syncDial(0, 0, 0, -1, 1);
        }
        sendData(data);
    }

    /**
     * 查找设备
     */
    @Override
    public void sendCmdFindDevice() {
        // The watch's reply arrives as a DeviceAnswerEvent of type 11, which onDeviceAnswer
        // handles.
        byte[] data = ProtocolAppToDevice.findDevice();
        sendData(data);
    }

    /**
     * 设置当前设备表盘
     *
     * @param watchPath 表盘路径
     */
    @Override
    public void setJLWatch(String watchPath) {
        // On success the returned file is resolved to a WatchInfo and reported. On failure null is
        // reported, so the presenter can tell the two outcomes apart.
        watchManager.setCurrentWatchInfo(watchPath, new OnWatchOpCallback<FatFile>() {
            @Override
            public void onSuccess(FatFile fatFile) {
                WatchInfo watchInfo = watchManager.getWatchInfoByFatFile(fatFile);
                getPresenter().onSetJLWatchResult(watchInfo);
            }

            @Override
            public void onFailed(BaseError baseError) {
                getPresenter().onSetJLWatchResult(null);
                Logger.d("setCurrentWatchInfo:" + baseError);
            }
        });
    }

    /**
     * 解绑插入解除绑定记录
     */
    @Override
    public void removeAndDeleteInfo() {
        // The request is keyed by the connected device's MAC, so getDevice() must return a device
        // here.
        final String token = UserManager.getInstance().getAccessToken();
        final long userId = UserManager.getInstance().getUserId();
        Map<String, Object> params = new HashMap<>();
        params.put("macAddress", getDevice().getAddress());
        params.put("userId", userId);
        String jsonParams = JsonUtils.mapToJson(params);
        baseApi.removeAndDeleteInfo(token, getBody(jsonParams))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(this) {
                    @Override
                    protected void saveResult(Object obj) {
                        // On success DeviceManager's stored device data is wiped before the local
                        // disconnect and cleanup.
                        DeviceManager.getInstance().deleteDeviceAllData();
                        deleteDeviceData();
                    }

                    @Override
                    protected void errorCode(int msgId) {
                        // Code 3005 goes to the presenter with false, and local data is still
                        // removed. Other codes go with true, then the base handling runs, and
                        // local data is removed only in skip-login mode.
                        if (msgId == 3005) {
                            getPresenter().onRequestFail(msgId, false);
                            deleteDeviceData();
                        } else {
                            getPresenter().onRequestFail(msgId, true);
                            super.errorCode(msgId);
                            if (isSkipLogin) {
                                deleteDeviceData();
                            }
                        }
                    }
                });
    }

    /**
     * 绑定新设备更新此设备id
     */
    private void updateDeviceAllData() {
        // Moves every record saved under device id 0 to the device id DeviceManager now holds, so
        // data collected before binding follows the device.
        long deviceId = DeviceManager.getInstance().getDeviceId();
        // Health records are re-keyed from 0 to the new id through their data singletons. These
        // are sport, heart rate, sleep, blood pressure, oxygen, sugar, temperature, uric acid and
        // lipids.
        SportData.getInstance().updateSportData(0, deviceId);
        HeartRateData.getInstance().updateHeartRateData(0, deviceId);
        SleepData.getInstance().updateSleepData(0, deviceId);
        BloodPressureData.getInstance().updateBloodPressureData(0, deviceId);
        BloodOxygenData.getInstance().updateBloodOxygenData(0, deviceId);
        BloodSugarData.getInstance().updateBloodSugarData(0, deviceId);
        TempData.getInstance().updateTempData(0, deviceId);
        UricAcidData.getInstance().updateUricAcidData(0, deviceId);
        BloodLipidsData.getInstance().updateBloodLipidsData(0, deviceId);

        AlarmInfoDao alarmInfoDao = daoSession.getAlarmInfoDao();
        // Every alarm under device 0 is updated in place with the new id.
        WhereCondition unboundAlarms = AlarmInfoDao.Properties.DeviceId.eq(0);
        List<AlarmInfo> list = alarmInfoDao.queryBuilder()
                .where(unboundAlarms).list();
        for (AlarmInfo info : list) {
            info.setDeviceId(deviceId);
            alarmInfoDao.update(info);
        }

        DeviceSettingDao settingDao = daoSession.getDeviceSettingDao();
        WhereCondition unboundSetting = DeviceSettingDao.Properties.DeviceId.eq(0);
        DeviceSetting setting = settingDao.queryBuilder()
                .where(unboundSetting).unique();
        // Each single-row table is handled the same way. The row under id 0 is deleted, given the
        // new id and written back with insertOrReplace. A missing row is skipped, and unique()
        // throws if several rows match.
        if (setting != null) {
            settingDao.delete(setting);
            setting.setDeviceId(deviceId);
            settingDao.insertOrReplace(setting);
        }

        DrinkRemindDao drinkRemindDao = daoSession.getDrinkRemindDao();
        WhereCondition unboundDrinkRemind = DrinkRemindDao.Properties.DeviceId.eq(0);
        DrinkRemind drinkRemind = drinkRemindDao.queryBuilder()
                .where(unboundDrinkRemind).unique();
        if (drinkRemind != null) {
            drinkRemindDao.delete(drinkRemind);
            drinkRemind.setDeviceId(deviceId);
            drinkRemindDao.insertOrReplace(drinkRemind);
        }

        MessageNoticeDao noticeDao = daoSession.getMessageNoticeDao();
        WhereCondition unboundNotice = MessageNoticeDao.Properties.DeviceId.eq(0);
        MessageNotice messageNotice = noticeDao.queryBuilder()
                .where(unboundNotice).unique();
        if (messageNotice != null) {
            noticeDao.delete(messageNotice);
            messageNotice.setDeviceId(deviceId);
            noticeDao.insertOrReplace(messageNotice);
        }

        SedentaryRemindDao sedentaryRemindDao = daoSession.getSedentaryRemindDao();
        WhereCondition unboundSedentaryRemind = SedentaryRemindDao.Properties.DeviceId.eq(0);
        SedentaryRemind sedentaryRemind = sedentaryRemindDao.queryBuilder()
                .where(unboundSedentaryRemind).unique();
        if (sedentaryRemind != null) {
            sedentaryRemindDao.delete(sedentaryRemind);
            sedentaryRemind.setDeviceId(deviceId);
            sedentaryRemindDao.insertOrReplace(sedentaryRemind);
        }

        UnitSettingDao unitSettingDao = daoSession.getUnitSettingDao();
        WhereCondition unboundUnitSetting = UnitSettingDao.Properties.DeviceId.eq(0);
        UnitSetting unitSetting = unitSettingDao.queryBuilder()
                .where(unboundUnitSetting).unique();
        if (unitSetting != null) {
            unitSettingDao.delete(unitSetting);
            unitSetting.setDeviceId(deviceId);
            unitSettingDao.insertOrReplace(unitSetting);
        }

        PrivateBloodPressureDao privateBloodPressureDao = daoSession.getPrivateBloodPressureDao();
        WhereCondition unboundPrivatePressure = PrivateBloodPressureDao.Properties.DeviceId.eq(0);
        PrivateBloodPressure pressure = privateBloodPressureDao.queryBuilder()
                .where(unboundPrivatePressure).unique();
        if (pressure != null) {
            privateBloodPressureDao.delete(pressure);
            pressure.setDeviceId(deviceId);
            privateBloodPressureDao.insertOrReplace(pressure);
        }

        PrivateBloodSugarDao privateBloodSugarDao = daoSession.getPrivateBloodSugarDao();
        WhereCondition unboundPrivateSugar = PrivateBloodSugarDao.Properties.DeviceId.eq(0);
        PrivateBloodSugar sugar = privateBloodSugarDao.queryBuilder()
                .where(unboundPrivateSugar).unique();
        if (sugar != null) {
            privateBloodSugarDao.delete(sugar);
            sugar.setDeviceId(deviceId);
            privateBloodSugarDao.insertOrReplace(sugar);
        }
    }

    /**
     * 解除绑定设备
     */
    @Override
    public void removeDevice() {
        // Unbinds the connected device by its MAC, so getDevice() must return a device here.
        removeDevice(getDevice().getAddress());
    }

    /**
     * 解除绑定设备
     */
    private void removeDevice(final String macAddress) {
        // Asks the server to unbind this MAC from the current user.
        final String token = UserManager.getInstance().getAccessToken();
        final long userId = UserManager.getInstance().getUserId();
        Map<String, Object> params = new HashMap<>();
        params.put("macAddress", macAddress);
        params.put("userId", userId);
        String jsonParams = JsonUtils.mapToJson(params);
        baseApi.removeDevice(token, getBody(jsonParams))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(this) {
                    @Override
                    protected void saveResult(Object obj) {
                        // In skip-login mode, if the local skip device has a different MAC from
                        // the one just unbound, the server list is fetched again instead of
                        // cleaning up. getDeviceInfo can then bind the local device.
                        if (isSkipLogin) {
                            ScanDeviceInfo deviceInfo = DeviceManager.getInstance().getSkipDevice();
                            if (deviceInfo != null && !deviceInfo.getMac().equals(macAddress)) {
                                getDeviceInfo();
                                return;
                            }
                        }
                        deleteDeviceData();
                    }

                    @Override
                    protected void errorCode(int msgId) {
                        super.errorCode(msgId);
                        // Code 3005 goes to the presenter with false, and local data is removed.
                        // Other codes go with true and remove local data only in skip-login mode.
                        // The base handling runs first in both cases.
                        if (msgId == 3005) {
                            getPresenter().onRequestFail(msgId, false);
                            deleteDeviceData();
                        } else {
                            getPresenter().onRequestFail(msgId, true);
                            if (isSkipLogin) {
                                deleteDeviceData();
                            }
                        }
                    }
                });
    }

    /**
     * 断开设备删除设备
     */
    private void deleteDeviceData() {
        // Disconnects first when connected, through the JL helper for JL devices and through the
        // BLE manager otherwise.
        if (isConnectDevice()) {
            if (isJLDevice()) {
                bluetoothHelper.disconnectDevice(getDevice());
            } else {
                bleManager.disconnect(getDevice());
            }
        }
        // For JL devices the history record for this MAC is removed, and on success all history
        // records are cleared. The removal is asynchronous, so the steps below do not wait for it.
        if (isJLDevice()) {
            bluetoothHelper.removeHistoryRecord(getDevice().getAddress(), new OnHistoryRecordCallback() {
                @Override
                public void onSuccess(HistoryRecord historyRecord) {
                    Logger.d("removeHistoryRecord---onSuccess:" + historyRecord);
                    bluetoothHelper.getBluetoothOp().clearHistoryRecords();
                }

                @Override
                public void onFailed(int code, String desc) {
                    Logger.d("removeHistoryRecord---onFailed:" + desc);
                }
            });
        }
        // The skip device keeps its MAC but gets an empty name and id "0". DeviceManager's device
        // data is wiped only when its device id is already 0.
        if (isSkipLogin) {
            ScanDeviceInfo scanDeviceInfo = DeviceManager.getInstance().getSkipDevice();
            if (scanDeviceInfo != null) {
                scanDeviceInfo.setName("");
                scanDeviceInfo.setId("0");
                DeviceManager.getInstance().setSkipDevice(scanDeviceInfo);
            }
            if (DeviceManager.getInstance().getDeviceId() == 0) {
                DeviceManager.getInstance().deleteDeviceAllData();
            }
        }
        // The audio MAC is read and unbonded before unbindDevice runs.
        String audioMac = DeviceManager.getInstance().getAudioMac();
        AudioBluetoothManager.getInstance().unBondDevice(audioMac);
        DeviceManager.getInstance().unbindDevice();

        // The name is cleared, and the current function-control value is posted again so its
        // subscribers refresh.
        getPresenter().setDeviceName("");
        int functionControl = DeviceManager.getInstance().getFunctionControl();
        EventBus.getDefault().post(new FunctionControlEvent(functionControl));
    }

    /**
     * 查询当前设备的表盘信息
     */
    DialInfo queryDialInfo() {
        // Returns the dial row for the current device id, or null when there is none.
        long deviceId = DeviceManager.getInstance().getDeviceId();
        WhereCondition eq = DialInfoDao.Properties.DeviceId.eq(deviceId);
        return dialInfoDao.queryBuilder()
                .where(eq).unique();
    }

    /**
     * 保存同步默认表盘数据
     *
     * @param bean 表盘详情
     */
    @Override
    public void keepSyncDialData(DialDetails bean) {
        // Creates a row for the current device when none exists, then records the dial type and
        // serial.
        long deviceId = DeviceManager.getInstance().getDeviceId();
        DialInfo dialInfo = queryDialInfo();
        if (dialInfo == null) {
            dialInfo = new DialInfo();
            dialInfo.setDeviceId(deviceId);
        }
        // Editable dials get type 2. Other dials get type 3 when their order equals the
        // presenter's dial count, else 1; with 5 dials, order 5 gives 3 and order 2 gives 1.
        int type;
        if (bean.getEditor() == 1) {
            type = 2;
        } else {
            type = bean.getDialOrder() == getPresenter().getDialSize() ? 3 : 1;
        }
        dialInfo.setType(type);
        dialInfo.setSerial(bean.getDialOrder());
        dialInfoDao.insertOrReplace(dialInfo);
    }

    /**
     * 保存同步编辑完成表盘数据
     *
     * @param dialInfo 表盘信息
     */
    @Override
    public void keepSyncDialData(DialInfo dialInfo) {
        // Writes the given row as it stands, replacing any row with the same key.
        dialInfoDao.insertOrReplace(dialInfo);
    }
    /**
     * 开始检测服务器是否有更新升级版本
     *
     * @param currentVersion 硬件版本 100.04.81.11.06
     */
    @Override
    public void checkedUpdate(final String currentVersion) {
        // Sends four things: the firmware version, the language derived from the default locale,
        // the stored MAC and the watch id. The result goes to the presenter together with the
        // version checked.
        String token = UserManager.getInstance().getAccessToken();
        String language = Utils.getCurrentLanguage(Locale.getDefault().getLanguage());
        String watchId = DeviceManager.getInstance().getWatchId();
        Map<String, Object> params = new HashMap<>();
        params.put("currentFirmware", currentVersion);
        params.put("language", language);
        params.put("macAddress", DeviceManager.getInstance().getDeviceMac());
        params.put("watchId", watchId);
        String jsonParams = JsonUtils.mapToJson(params);
        baseApi.checkForUpdate(token, getBody(jsonParams))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<HardwareVersion>(this) {
                    @Override
                    protected void saveResult(HardwareVersion hardwareVersion) {
                        getPresenter().onCheckVersionResult(hardwareVersion, currentVersion);
                    }

                    // A failure goes to the presenter with false, and the base error handling is
                    // not run.
                    @Override
                    protected void errorCode(int msgId) {
                        getPresenter().onRequestFail(msgId, false);
                    }
                });
    }

    /**
     * 功能开关事件总线
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFunctionControl(FunctionControlEvent event) {
        // Passes both function-control values along with the current connection state.
        int functionControl = event.getFunctionControl();
        int functionControlClose = event.getFunctionControlClose();
        getPresenter().setFunctionControl(functionControl, functionControlClose, isConnectDevice());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotographState(PhotographStateEvent event) {
        // States 0 and 1 are ignored; any other state calls the presenter's onDevicePictures.
        if (event.getState() == 1 || event.getState() == 0) {
            return;
        }
        getPresenter().onDevicePictures();
    }

    /**
     * 设备回应事件总线
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        // Only types 110, 131 and 11 are acted on; any other type is ignored. Type 110 reloads the
        // watch-face list.
        int dataType = event.getDataType();
        if (dataType == 110) {
            //表盘资源同步完成
            Logger.d("同步完成：" + event.isState());
            getJLWatchList();
        } else if (dataType == 131) {
            //设备同步表盘状态
            getPresenter().setSyncDialState(event.isState());
        } else if (dataType == 11) {
            //查找设备回应
            getPresenter().findDeviceResult();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfo(DeviceInfoEvent event) {
        DeviceInfo deviceInfo = event.getDeviceInfo();
        // A null device info is ignored.
        if (deviceInfo != null) {
            int hardwareId = deviceInfo.getHardwareId();
            // Joins five values with dots: customer id, hardware id, code id, picture id and font
            // id. Only the hardware id is padded to two digits, so 100, 4, 81, 11 and 6 give
            // "100.04.81.11.6".
            String hardwareVersion = deviceInfo.getCustomerId() + "." +
                    (hardwareId < 10 ? ("0" + hardwareId) : hardwareId) + "."
                    + "" + deviceInfo.getCodeId() + "." + deviceInfo.getPictureId() + "."
                    + deviceInfo.getFontId();
            DeviceManager.getInstance().setHardwareVersion(hardwareVersion);
            // The customer id also serves as the watch id. The icon, dial list and update requests
            // then start without waiting on one another.
            String watchId = String.valueOf(deviceInfo.getCustomerId());
            DeviceManager.getInstance().setWatchId(watchId);
            getDeviceIcon(watchId);
            getDefaultDialList(watchId);
            checkedUpdate(hardwareVersion);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryElectricity(BatteryElectricityEvent event) {
        int battery = event.getBattery();
        // Hands the reported battery level to the presenter.
        getPresenter().setBatteryInfo(battery);
    }

    /**
     * Detaches the callback registered in the constructor. Call it when the model is discarded, so
     * WatchManager stops calling into it.
     */
    void unregisterOnWatchCallback() {
        watchManager.unregisterOnWatchCallback(mOnWatchCallback);
    }
}
