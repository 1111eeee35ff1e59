/*
 * Runs one blood pressure calibration session: it sends start and stop commands to the device,
 * keeps the first five calibration samples that arrive over EventBus while a session is on, and
 * passes device replies, wave data and status on to the presenter. The startCalibrate flag, set
 * before each command is sent, gates sample collection and decides whether an acknowledgement
 * resets the sample list. Once five samples are held, commitCalibrateParams sends them to the
 * server with the user-entered pressures and the locally stored user row. onCommitSuccess empties
 * the list. It also refreshes that user row from the API.
 */
package com.braviza.vfitpro.ui.module.main.device.bloodpressure;

import com.braviza.vfitpro.api.ApiObserver;
import com.braviza.vfitpro.data.greendao.UserInfoDao;
import com.braviza.vfitpro.entity.user.UserInfo;
import com.braviza.vfitpro.eventbus.CalibratePmEvent;
import com.braviza.vfitpro.eventbus.CalibrateStatusEvent;
import com.braviza.vfitpro.eventbus.CalibrateWaveEvent;
import com.braviza.vfitpro.eventbus.DeviceAnswerEvent;
import com.braviza.vfitpro.eventbus.DeviceSnEvent;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.protocol.DeviceDataHandler;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.protocol.ProtocolAppToServer;
import com.braviza.vfitpro.ui.base.model.BluetoothModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;

public class BloodPressureCalibrateModel extends BluetoothModel<BloodPressureCalibrateContract.IBloodPressureCalibratePresenter> implements BloodPressureCalibrateContract.IBloodPressureCalibrateModel, BloodPressureCalibrateContract.BloodPressureCalibrateParamsCommitListener {

    private UserInfoDao userInfoDao;
    /**
     * True from a start command until a stop command; samples that arrive while it is false are
     * ignored.
     */
    private boolean startCalibrate;

    /**
     * Holds at most five samples: it is filled on an EventBus background thread and cleared on the
     * main thread, either after a start acknowledgement or after a successful commit.
     */
    private List<CalibratePmEvent> mCalibratePmLists = new ArrayList<>();
    /**
     * Bounds used by validateCalibrateSysDia; both ends of each range are allowed.
     */
    private static final int MIN_SYS_VALUE = 40;
    private static final int MIN_DIA_VALUE = 20;
    private static final int MAX_SYS_VALUE = 300;
    private static final int MAX_DIA_VALUE = 250;

    BloodPressureCalibrateModel(BloodPressureCalibrateContract.IBloodPressureCalibratePresenter presenter) {
        super(presenter);
        userInfoDao = daoSession.getUserInfoDao();
    }

    @Override
    public void startOrStopCalibrate(boolean start) {
        byte[] command = ProtocolAppToDevice.startOrStopCalibrate(start);
        // Set before sending, so an acknowledgement that arrives afterward already sees the new
        // mode.
        this.startCalibrate = start;
        sendData(command);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        int dataType = event.getDataType();
        // CALIBRATE: start/stop calibration acknowledged, 139: calibration data applied
        if (event.isState() && dataType == DeviceDataHandler.CALIBRATE) {
            if (getPresenter() != null) {
                getPresenter().onStartCalibrateSuccess();
            }
            // Only a start acknowledgement clears the samples; a stop acknowledgement keeps them,
            // so they can still be committed after calibration stops.
            if (startCalibrate) {
                mCalibratePmLists.clear();
            }
        } else if (event.isState() && dataType == 139) {
            getPresenter().onDeviceCoDataApplySuccess();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceSn(DeviceSnEvent deviceSnEvent) {
        // A serial-number event is treated like a start acknowledgement, with the same clearing
        // rule, and the serial is then stored on DeviceManager.
        getPresenter().onStartCalibrateSuccess();
        if (startCalibrate) {
            mCalibratePmLists.clear();
        }
        DeviceManager.getInstance().setDeviceSn(deviceSnEvent.getDeviceSn());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onCalibratePmRead(CalibratePmEvent calibratePmEvent) {
        // Runs on an EventBus background thread rather than the main thread.
        if (startCalibrate) {
            // Only the first five samples are kept; each later one reports that enough samples are
            // in and is dropped.
            if (mCalibratePmLists.size() < 5) {
                mCalibratePmLists.add(calibratePmEvent);
            } else {
                getPresenter().onCalibratePmEnough();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onCalibrateWaveRead(CalibrateWaveEvent event) {
        // ASYNC delivery means the presenter, and through it the view, receives wave data off the
        // main thread.
        if (getPresenter() != null) {
            getPresenter().onCalibrateWaveRead(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCalibrateStatusRead(CalibrateStatusEvent event) {
        getPresenter().onCalibrateStatusRead(event);
    }

    @Override
    public void commitCalibrateParams(int sysValue, int diaValue, long startTime, long endTime, BloodPressureCalibrateContract.BloodPressureCalibrateParamsCommitListener listener) {
        // With fewer than five samples nothing is sent and the listener is never called. With
        // five, pmSize is taken from the first sample only.
        if (mCalibratePmLists.size() >= 5) {
            String pm1 = mCalibratePmLists.get(0).getCalibratePm();
            String pm2 = mCalibratePmLists.get(1).getCalibratePm();
            String pm3 = mCalibratePmLists.get(2).getCalibratePm();
            String pm4 = mCalibratePmLists.get(3).getCalibratePm();
            String pm5 = mCalibratePmLists.get(4).getCalibratePm();
            ProtocolAppToServer.commitCalibrateParams(queryUserInfo(), sysValue, diaValue, mCalibratePmLists.get(0).getPmSize(), pm1, pm2, pm3, pm4, pm5, startTime, endTime, listener);
        }

    }

    @Override
    public void onCommitSuccess() {
        // Emptying the list means the next commit needs five new samples from a fresh start.
        mCalibratePmLists.clear();
    }

    @Override
    public void queryDeviceCalibrateStatus(byte[] data) {
        bleManager.sendData(getDevice(), data);
    }

    @Override
    public void pushCalibrateParams(byte[] data) {
        bleManager.sendData(getDevice(), data);
    }

    void deleteCalibrateParams(BloodPressureCalibrateContract.OnCalibrateParamsDeleteListener deleteListener) {
        ProtocolAppToServer.deleteCalibrateParams(deleteListener);
    }

    void loginBloodPressureAlgorithmServer(BloodPressureCalibrateContract.BloodPressureServerLoginListener listener) {
        ProtocolAppToServer.loginBloodPressureAlgorithmServer(queryUserInfo(), listener);
    }

    void getPersonInfo() {
        baseApi.getUserInfo(UserManager.getInstance().getAccessToken())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<UserInfo>(this) {
                    @Override
                    protected void saveResult(UserInfo userInfo) {
                        String height = userInfo.getHeight();
                        // Drops the fractional part, so "175.5" becomes "175". "175" and null are
                        // left unchanged.
                        if (height != null && height.contains(".")) {
                            String h = height.substring(0, height.indexOf("."));
                            userInfo.setHeight(h);
                        }
                        // Overwrites any row with the same key, so later queryUserInfo calls read
                        // the refreshed data.
                        userInfoDao.insertOrReplace(userInfo);
                        getPresenter().onGetUserInfoSuccess();
                    }

                    @Override
                    protected void errorCode(int errorCode) {
                        super.errorCode(errorCode);
                        getPresenter().onGetUserInfoFailed(errorCode);
                    }
                });
    }

    UserInfo queryUserInfo() {
        UserInfo userInfo;
        // Matches on the logged-in user's id; greenDAO's unique() yields null when no row matches.
        WhereCondition condition = UserInfoDao.Properties.UserId.eq(UserManager.getInstance().getUserId());
        userInfo = userInfoDao.queryBuilder().where(condition).unique();
        return userInfo;
    }

    @Override
    public void onCommitFail(String errorMessage, int errorCode) {
    }

    /**
     * Example: 120/80 passes; 300/250 passes because the bounds are inclusive; 80/80 fails because
     * systolic must be greater than diastolic; 39/20 fails because systolic is below 40.
     */
    public static boolean validateCalibrateSysDia(int sysValue, int diaValue) {
        return !(sysValue < MIN_SYS_VALUE || sysValue > MAX_SYS_VALUE ||
                diaValue < MIN_DIA_VALUE || diaValue > MAX_DIA_VALUE ||
                sysValue <= diaValue);
    }
}
