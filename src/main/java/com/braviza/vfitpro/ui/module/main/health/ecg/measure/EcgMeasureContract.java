/*
 * Declares the three roles of the ECG measurement screen. The presenter receives device-side
 * events such as start confirmed, wave samples, heart rate, failure and the finished record. The
 * view renders countdowns, waves, rate and result. The model sends a numeric command. Presenter
 * and view also inherit the Bluetooth connection-state contract.
 */
package com.braviza.vfitpro.ui.module.main.health.ecg.measure;

import com.braviza.vfitpro.entity.health.EcgInfo;
import com.braviza.vfitpro.ui.module.main.health.BleConnectStateContract;

import java.util.List;

public interface EcgMeasureContract {

    interface IEcgMeasurePresenter extends BleConnectStateContract.IBleConnectStatePresenter {

        void onStartEcgSuccess();

        void onEcgWaveRead(List<Integer> data);

        void setEcgHeartRate(int heartRate);

        void onMeasureFail();

        void onMeasureFinish(EcgInfo ecgInfo);
    }

    interface IEcgMeasureView extends BleConnectStateContract.IBleConnectStateView {

        void showStartMeasureTime(int second);

        void showMeasuringTime(int second);

        void showEcgWaveData(List<Integer> ecg);

        void showEcgHeartRate(int heartRate);

        void showDataLoading();

        void showMeasureFail();

        void readyGoEcgDetails(EcgInfo ecgInfo);
    }

    interface IEcgMeasureModel {

        void sendEcg(int command);
    }
}
