/*
 * Loads and saves the user's daily targets, using a server API, a local greenDAO table and the
 * connected device. getTargetInfo first reports the device's unit setting, then asks the server.
 * The server's result, or the local row when needed, is stored locally and passed to
 * onTargetInfoResult. keepTargetInfo sends an edited target to the server. On success, or on error
 * during a skipped login, it stores the target and pushes it to a connected device; on other
 * errors it shows the stored copy again.
 */
package com.braviza.vfitpro.ui.module.main.mine.target;

import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.api.ApiObserver;
import com.braviza.vfitpro.data.greendao.TargetInfoDao;
import com.braviza.vfitpro.data.greendao.UnitSettingDao;
import com.braviza.vfitpro.entity.device.TargetInfo;
import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.eventbus.DeviceAnswerEvent;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.base.model.BluetoothModel;
import com.braviza.vfitpro.utils.JsonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : 获取每日目标数据
 */
public class DailyTargetModel extends BluetoothModel<DailyTargetContract.IDailyTargetPresenter> implements
        DailyTargetContract.IDailyTargetModel {
    /**
     * These values are copied once in the constructor, so a later change in UserManager is not
     * seen by this instance.
     */
    private String accessToken;
    private long deviceId;
    private TargetInfoDao targetInfoDao;
    private long userId;
    private boolean isSkipLogin;

    DailyTargetModel(DailyTargetContract.IDailyTargetPresenter iPresenter) {
        super(iPresenter);
        accessToken = UserManager.getInstance().getAccessToken();
        deviceId = DeviceManager.getInstance().getDeviceId();
        userId = UserManager.getInstance().getUserId();
        targetInfoDao = daoSession.getTargetInfoDao();
        isSkipLogin = UserManager.getInstance().getIsSkipLogin();
    }

    @Override
    public void getTargetInfo() {
        //单位设置
        UnitSettingDao unitSettingDao = daoSession.getUnitSettingDao();
        // unique yields null when the device has no unit row; the presenter then uses a default
        // UnitSetting.
        UnitSetting unitSetting = unitSettingDao.queryBuilder().where(UnitSettingDao.Properties.DeviceId.eq(deviceId)).unique();

        // Reported before the request, so the presenter has a distance unit before any target
        // result arrives.
        getPresenter().onUnitSetting(unitSetting);

        // The request runs on a new thread, and its callbacks, including the DAO writes and
        // presenter calls, run on the main thread.
        baseApi.getTargetInfo(accessToken).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<TargetInfo>(this) {
            @Override
            protected void saveResult(TargetInfo targetInfo) {
                TargetInfo sqlTarget = targetInfoDao.queryBuilder().where(TargetInfoDao.Properties.UserId.eq(userId)).unique();
                //如果跳过登录，进来的时候，就不要管服务器的了
                if (targetInfo == null || isSkipLogin) {
                    targetInfo = sqlTarget;
                }
                if (targetInfo == null) {
                    targetInfo = new TargetInfo();
                }
                // The user id is stamped on the target so the UserId query finds this row later.
                targetInfo.setUserId(userId);
                targetInfoDao.insertOrReplace(targetInfo);
                getPresenter().onTargetInfoResult(targetInfo);
            }

            @Override
            protected void errorCode(int httpCode) {
                super.errorCode(httpCode);
                // On HTTP failure the stored row is shown as it is; it may be null, and the
                // presenter then uses an empty target.
                TargetInfo targetInfo = getDailyTargetData();
                getPresenter().onTargetInfoResult(targetInfo);
            }
        });
    }

    private TargetInfo getDailyTargetData() {
        // Clearing the session's cache makes the query read the stored row, not the presenter's
        // in-memory object that setDailyTargetData may have edited.
        daoSession.clear();
        return targetInfoDao.queryBuilder().where(TargetInfoDao.Properties.UserId.eq(userId)).unique();
    }

    @Override
    public void keepTargetInfo(TargetInfo targetInfo) {
        String json = JsonUtils.classToJson(targetInfo);
        baseApi.keepTargetInfo(accessToken, getBody(json)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<String>(this) {
            @Override
            protected void saveResult(String s) {
                // The local row is overwritten only after the server accepts the change.
                targetInfoDao.insertOrReplace(targetInfo);
                getPresenter().onTargetInfoResult(targetInfo);
                //连接手表则发送数据
                if (isConnectDevice()) {
                    // The target goes to the watch only if it is connected at this moment; a
                    // disconnected watch does not receive it later from here.
                    sendDailyTargetData(targetInfo);
                }
            }

            @Override
            protected void errorCode(int httpCode) {
                super.errorCode(httpCode);
                //如果跳过登录
                if (UserManager.getInstance().getIsSkipLogin()) {
                    targetInfoDao.insertOrReplace(targetInfo);
                    getPresenter().onTargetInfoResult(targetInfo);
                    if (isConnectDevice())
                        sendDailyTargetData(targetInfo);
                } else {
                    // The edit is discarded and the screen goes back to the last stored values.
                    TargetInfo sqlTarget = getDailyTargetData();
                    getPresenter().onTargetInfoResult(sqlTarget);
                }
            }
        });
    }

    private void sendDailyTargetData(TargetInfo targetInfo) {
        int targetStep = targetInfo.getStepNumber();    //步数目标
        int distance = targetInfo.getSportDistance();    //距离目标
        int energy = targetInfo.getSportCalories();    //能量目标
        // Durations are sent in total minutes; for example, 7 h 30 min becomes 7 * 60 + 30 = 450.
        int sleep = targetInfo.getSleepHour() * 60 + targetInfo.getSleepMinute();   //睡眠目标
        int sport = targetInfo.getSportHour() * 60 + targetInfo.getSportMinute();    //运动目标
        // The distance is sent as the stored integer, with no conversion for the unit setting.
        sendData(ProtocolAppToDevice.syncTarget(targetStep, distance, energy, sleep, sport));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        //同步目标的应答
        if (event.getDataType() == 111) {
            // The device's answer is only logged; a failed state does not trigger a retry or
            // notify the screen.
            Logger.d("发送目标信息:" + event.isState());
        }
    }
}
