/*
 * Drives an ECG measurement in three phases: it sends the start command, and after the model
 * reports the device's acknowledgement it runs a 10-second countdown waiting for the first wave
 * packet. The first packet cancels that countdown and starts a 60-second measuring countdown. When
 * that ends, it sends the stop command and shows loading. Both timers register their disposables
 * with the model's subscription manager.
 */
package com.braviza.vfitpro.ui.module.main.health.ecg.measure;

import com.braviza.vfitpro.api.BaseObserver;
import com.braviza.vfitpro.entity.health.EcgInfo;
import com.braviza.vfitpro.ui.module.main.health.BleConnectStatePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class EcgMeasurePresenter extends BleConnectStatePresenter<EcgMeasureContract.IEcgMeasureView, EcgMeasureModel> implements EcgMeasureContract.IEcgMeasurePresenter {
    /**
     * Holds only the waiting timer. A non-null value means no wave packet has arrived yet since
     * the last acknowledged start.
     */
    private Disposable countDownTimeDisposable;

    EcgMeasurePresenter(EcgMeasureContract.IEcgMeasureView view) {
        super(view);
    }

    @Override
    protected EcgMeasureModel initModel() {
        return new EcgMeasureModel(this);
    }

    void startMeasureEcg() {
        getModel().sendEcg(1);
    }

    private void stopMeasureEcg() {
        getModel().sendEcg(0);
    }

    @Override
    public void onStartEcgSuccess() {
        // interval emits 0, 1, 2 and so on, one per second. Tick 0 shows 10, tick 9 shows 1, and
        // tick 10 gives up by sending stop and showing failure.
        Observable.interval(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>(this) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        countDownTimeDisposable = d;
                        getModel().getSubscriptionManager().add(d);
                    }

                    @Override
                    public void accept(Long aLong) {
                        long value = aLong;
                        if (value != 10) {
                            getView().showStartMeasureTime((int) (10 - value));
                        } else {
                            countDownTimeDisposable.dispose();
                            stopMeasureEcg();
                            getView().showMeasureFail();
                        }
                    }
                });
    }

    @Override
    public void onEcgWaveRead(List<Integer> listEcg) {
        // True only for the first packet after the waiting timer started. It is nulled below so
        // later packets do not restart the measuring timer.
        if (countDownTimeDisposable != null) {
            countDownTimeDisposable.dispose();
            countDownTimeDisposable = null;
            getView().showMeasuringTime(60);
            Observable.interval(1L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Long>(this) {

                        // Shadows the outer field, so the measuring timer is never seen by the
                        // null check above.
                        private Disposable countDownTimeDisposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            countDownTimeDisposable = d;
                            getModel().getSubscriptionManager().add(d);
                        }

                        @Override
                        public void accept(Long l) {
                            long value = l;
                            // Ticks 0 to 59 show 60 down to 1. At tick 60 it sends stop and shows
                            // loading. The model delivers the result through onMeasureFinish or
                            // onMeasureFail when an ECG type event arrives.
                            if (value != 60) {
                                getView().showMeasuringTime((int) (60 - value));
                            } else {
                                countDownTimeDisposable.dispose();
                                stopMeasureEcg();
                                getView().showDataLoading();
                            }
                        }
                    });
        }
        // Every packet is drawn, including the first one that switched the timers.
        getView().showEcgWaveData(listEcg);
    }

    @Override
    public void setEcgHeartRate(int heartRate) {
        getView().showEcgHeartRate(heartRate);
    }

    @Override
    public void onMeasureFinish(EcgInfo ecgInfo) {
        getView().readyGoEcgDetails(ecgInfo);
    }

    @Override
    public void onMeasureFail() {
        getView().showMeasureFail();
    }

    @Override
    public void close() {
        // Sends stop whenever the presenter closes, whether or not a measurement is running.
        super.close();
        stopMeasureEcg();
    }
}
