/*
 * Mediates between the calibration view and BloodPressureCalibrateModel. Requests from the view
 * are passed to the model, except reading stored parameters, which goes straight to
 * ProtocolAppToServer. Results reported by the model are forwarded to the view unchanged. As a
 * commit listener, success clears the model's collected samples, and failure does nothing.
 */
package com.braviza.vfitpro.ui.module.main.device.bloodpressure;

import com.braviza.vfitpro.entity.user.UserInfo;
import com.braviza.vfitpro.eventbus.CalibrateStatusEvent;
import com.braviza.vfitpro.eventbus.CalibrateWaveEvent;
import com.braviza.vfitpro.protocol.ProtocolAppToServer;
import com.braviza.vfitpro.ui.base.presenter.BluetoothPresenter;

public class BloodPressureCalibratePresenter extends BluetoothPresenter<BloodPressureCalibrateContract.IBloodPressureCalibrateView, BloodPressureCalibrateModel>
        implements BloodPressureCalibrateContract.IBloodPressureCalibratePresenter, BloodPressureCalibrateContract.BloodPressureCalibrateParamsCommitListener {
    BloodPressureCalibratePresenter(BloodPressureCalibrateContract.IBloodPressureCalibrateView iBloodPressureCalibrateView) {
        super(iBloodPressureCalibrateView);
    }

    @Override
    protected BloodPressureCalibrateModel initModel() {
        // Hands this presenter to the model, so the model's event handlers have a target to report
        // to.
        return new BloodPressureCalibrateModel(this);
    }

    @Override
    public void startOrStopCalibrate(boolean start) {
        getModel().startOrStopCalibrate(start);
    }

    @Override
    public void onStartCalibrateSuccess() {
        getView().onStartCalibrateSuccess();
    }

    @Override
    public void onCalibratePmEnough() {
        getView().onCalibratePmEnough();
    }

    @Override
    public void loginBloodPressureServer(BloodPressureCalibrateContract.BloodPressureServerLoginListener listener) {
        getModel().loginBloodPressureAlgorithmServer(listener);
    }

    @Override
    public void commitCalibrateParams(int sysValue, int diaValue, long startTime, long endTime, BloodPressureCalibrateContract.BloodPressureCalibrateParamsCommitListener listener) {
        // Sends data only when the model already holds five samples; otherwise the listener is
        // never called.
        getModel().commitCalibrateParams(sysValue, diaValue, startTime, endTime, listener);
    }

    @Override
    public void onCommitSuccess() {
        // Clears the model's samples, so another commit requires a new calibration run.
        getModel().onCommitSuccess();
    }

    @Override
    public void queryDeviceCalibrateStatus(byte[] data) {
        getModel().queryDeviceCalibrateStatus(data);
    }

    @Override
    public void pushCalibrateParams(byte[] params) {
        getModel().pushCalibrateParams(params);
    }

    @Override
    public void queryCurrentUserCalibrateParams(BloodPressureCalibrateContract.OnCalibrateParamsReadListener listener) {
        // Goes directly to the server protocol, with no model state involved.
        ProtocolAppToServer.getCalibrateParams(listener);
    }

    @Override
    public void deleteCurrentUserCalibrateParams(BloodPressureCalibrateContract.OnCalibrateParamsDeleteListener deleteListener) {
        getModel().deleteCalibrateParams(deleteListener);
    }

    void getUserInfo() {
        getModel().getPersonInfo();
    }

    UserInfo queryUserInfo() {
        // Reads the local database row, which reflects the last successful getUserInfo.
        return getModel().queryUserInfo();
    }

    @Override
    public void onGetUserInfoSuccess() {
        getView().onGetUserInfoSuccess();
    }

    @Override
    public void onGetUserInfoFailed(int code) {
        getView().onGetUserInfoFailed(code);
    }

    @Override
    public void onCalibrateWaveRead(CalibrateWaveEvent event) {
        // The model calls this from an EventBus ASYNC handler, so it runs off the main thread.
        getView().onCalibrateWaveRead(event);
    }

    @Override
    public void onDeviceCoDataApplySuccess() {
        // Reached when the device acknowledges data type 139 with a success state.
        getView().onDeviceCoDataApplySuccess();
    }

    @Override
    public void onCalibrateStatusRead(CalibrateStatusEvent event) {
        getView().onCalibrateStatusRead(event);
    }

    @Override
    public void onCommitFail(String errorMessage, int errorCode) {

    }
}
