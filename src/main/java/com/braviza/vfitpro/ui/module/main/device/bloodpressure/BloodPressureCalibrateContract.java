/*
 * Defines the contract between the blood-pressure calibration screen, its presenter and its model.
 * Requests go from the view to the presenter and on to the model. Replies come back in two ways.
 * Server-side results go to a one-shot listener passed with each request. Device and user-info
 * events go through the on* methods, which the presenter and the view declare under the same names
 * so the presenter can pass them straight on. Every listener failure method carries both a message
 * and a numeric code.
 */
package com.braviza.vfitpro.ui.module.main.device.bloodpressure;

import com.braviza.vfitpro.eventbus.CalibrateStatusEvent;
import com.braviza.vfitpro.eventbus.CalibrateWaveEvent;
import com.braviza.vfitpro.ui.base.contract.BaseContract;

public interface BloodPressureCalibrateContract {
    /**
     * Each byte-array parameter is a payload that is already encoded. The fragment builds it with
     * ProtocolAppToDevice before passing it through the presenter.
     */
    interface IBloodPressureCalibrateModel {
        void pushCalibrateParams(byte[] param);
        void startOrStopCalibrate(boolean isStart);

        /**
         * Sends the user's systolic and diastolic values together with the start and end time of
         * the sampling window; the outcome arrives on the given listener.
         */
        void commitCalibrateParams(int systolic, int diastolic, long startTime, long endTime, BloodPressureCalibrateParamsCommitListener listener);
        void queryDeviceCalibrateStatus(byte[] param);
    }

    /**
     * The fragment implementation reposts five of these callbacks to its Handler before touching
     * any view. It handles the wave and status events directly, in the calling thread.
     */
    interface IBloodPressureCalibrateView extends BaseContract.IBaseView {
        void onGetUserInfoFailed(int errorCode);
        void onGetUserInfoSuccess();

        void onStartCalibrateSuccess();
        void onCalibrateWaveRead(CalibrateWaveEvent event);
        void onCalibratePmEnough();

        void onDeviceCoDataApplySuccess();
        void onCalibrateStatusRead(CalibrateStatusEvent event);
    }

    /**
     * Request methods that answer per call take a listener. The on* methods repeat the view's
     * callbacks so events can be relayed to it.
     */
    interface IBloodPressureCalibratePresenter extends BaseContract.IBasePresenter {
        void pushCalibrateParams(byte[] param);
        void loginBloodPressureServer(BloodPressureServerLoginListener listener);
        void startOrStopCalibrate(boolean isStart);

        void commitCalibrateParams(int systolic, int diastolic, long startTime, long endTime,
                                   BloodPressureCalibrateParamsCommitListener listener);

        void queryCurrentUserCalibrateParams(OnCalibrateParamsReadListener listener);
        void deleteCurrentUserCalibrateParams(OnCalibrateParamsDeleteListener listener);

        void onGetUserInfoFailed(int errorCode);
        void onGetUserInfoSuccess();

        void onStartCalibrateSuccess();
        void onCalibrateWaveRead(CalibrateWaveEvent event);
        void onCalibratePmEnough();

        void onDeviceCoDataApplySuccess();
        void queryDeviceCalibrateStatus(byte[] param);
        void onCalibrateStatusRead(CalibrateStatusEvent event);
    }

    /**
     * In the fragment, an empty message together with code -1 produces no visible result at all.
     * Any other code is mapped to text.
     */
    interface BloodPressureServerLoginListener {
        void onLoginSuccess();
        void onLoginFail(String errorMsg, int errorCode);
    }

    interface BloodPressureCalibrateParamsCommitListener {
        void onCommitSuccess();
        void onCommitFail(String errorMsg, int errorCode);
    }

    interface OnCalibrateParamsReadListener {
        /**
         * The fragment forwards only coId from this pair to the device status query.
         */
        void onCalibrateReadSuccess(String coData, String coId);
        void onCalibrateReadFail(String errorMsg, int errorCode);
    }

    interface OnCalibrateParamsListReadListener {
        void onCalibrateListReadSuccess(String jsonData);
        void onCalibrateListReadFail(String errorMsg, int errorCode);
    }

    interface  OnCalibrateParamsDeleteListener {
        void onCalibrateDeleteSuccess();
        void onCalibrateDeleteFail(String errorMsg, int errorCode);
    }
}
