/*
 * Runs one workout session from the phone: a spoken countdown, then a one-second timer that builds
 * sportTime from pauseSportTime, with pause, continue and stop steps that are also sent to a
 * connected device. For sport types 4, 5, 7 and 15 the constructor feeds accelerometer readings
 * into a StepController, whose callback keeps the step count and the steps-per-minute map up to
 * date. Heart rate comes in through setSportHeartRate, and currentDistance and the pace and
 * altitude maps are package-visible fields that this class only reads. When the session ends,
 * sportEnd turns these values into a SportModeInfo summary and hands it to the model and the view.
 * close() unregisters the sensors and resets the audio.
 */
package com.braviza.vfitpro.ui.module.main.sport.start;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.api.BaseObserver;
import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.entity.health.heart.HeartRateInfo;
import com.braviza.vfitpro.entity.health.sport.SportModeInfo;
import com.braviza.vfitpro.entity.user.UserInfo;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.base.presenter.BluetoothPresenter;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;
import com.braviza.vfitpro.ui.module.main.sport.voice.SportAudio;
import com.braviza.vfitpro.utils.DateUtils;
import com.braviza.vfitpro.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class StartSportPresenter<M extends StartSportModel> extends BluetoothPresenter<
        StartSportContract.IStartSportView, M> implements StartSportContract.IStartSportPresenter {

    /**
     * 运动时间，不包括暂停时间，单位：秒
     */
    protected int sportTime;
    /**
     * Latest step total from StepController; it is stored as the session's step number when the
     * session ends.
     */
    private int currentStepNumber;
    /**
     * 暂停时已累计的运动时间，单位：秒
     */
    private int pauseSportTime = 1;
    /**
     * Wall-clock start in milliseconds; sportEnd divides it by 1000 to get the start time in
     * seconds.
     */
    private long sportStartTime;
    /**
     * Base time for the real-time pace: getRealTimePaceValue measures from here to sportTime, and
     * it is not written in this class.
     */
    int lastFixSportTime;

    /**
     * Step total at the last whole minute; the timer refreshes it whenever sportTime % 60 == 0, so
     * each minute's steps are counted from there.
     */
    private int lastMinuteStepNumber;
    /**
     * Baseline for the system step counter, used only to log the system count against the
     * algorithm's count.
     */
    private int startStepNumber = -1;
    private int previousStepNumber;

    /**
     * Heart rate keyed by sportTime in seconds, so a second reading in the same second replaces
     * the first.
     */
    @SuppressLint("UseSparseArrays") private Map<Integer, Integer> mapHeartRate = new
            HashMap<>();
    @SuppressLint("UseSparseArrays") Map<Integer, Integer> mapPace =
            new HashMap<>();
    @SuppressLint("UseSparseArrays") Map<Integer, Integer> mapPaceKilometer =
            new HashMap<>();

    @SuppressLint("UseSparseArrays") Map<Integer, Integer> mapPaceMile =
            new HashMap<>();

    /**
     * Steps per minute keyed by the minute's end in seconds (60, 120, ...), plus a 0 → 0 entry.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, Integer> mapStepRate = new HashMap<>();

    @SuppressLint("UseSparseArrays")
    Map<Integer, Integer> mapAltitude = new HashMap<>();

    /**
     * Null until setUnitSetting runs, so getDistanceUnit must not be called before that.
     */
    private UnitSetting unitSetting;
    /**
     * Body weight with its fraction cut off; it stays 0 when there is no user record, which makes
     * calories 0.
     */
    private int weight;
    private float stepToDistanceProportion;

    private int sportType;
    /**
     * 运动状态
     */
    private int sportState;

    /**
     * gps数据
     */
    double maxLatitude;
    double minLatitude;
    double maxLongitude;
    double minLongitude;
    /**
     * Distance covered; values stored or sent are scaled by 1000, so 0.2 becomes 200.
     */
    double currentDistance;
    /**
     * 公里配速的上一个距离
     */
    double paceKilometerLastDistance;
    /**
     * 公里配速的上一个时间
     */
    int paceKilometerLastTime;
    /**
     * 英里配速的上一个距离
     */
    double paceMileLastDistance;
    /**
     * 英里配速的上一个时间
     */
    int paceMileLastTime;

    private SensorController.SensorCallback sensorCallback;
    private SensorController sensorController;

    private StepController.StepCallback stepCallback;
    private StepController stepController;

    private SportAudio sportAudio;//音频播放

    /**
     * Set by pauseSport and cleared by continueSport; while it is set, accelerometer data is not
     * passed to the step algorithm.
     */
    private boolean isPaused = false;//暂停运动的标志

    @SuppressLint("MissingPermission")
    StartSportPresenter(StartSportContract.IStartSportView view, int sportType) {
        super(view);
        sensorCallback = new SensorController.SensorCallback() {
            @Override
            public void refreshAcc(float[] values) {
                // Readings are dropped when the session is stopped (0 or 4) or paused (2);
                // otherwise they go to the step algorithm with the current wall-clock
                // milliseconds.
                if (sportState == 0 ||
                        sportState == 2 ||
                        sportState == 4) {
                } else {
                    if (isPaused) {
                        return;
                    }
                    if (stepController != null) {
                        stepController.refreshAcc(values, System.currentTimeMillis());
                    }
                }
            }

            @Override
            public void refreshStep(int currentStepNumber) {
                // The first system counter value is taken as the baseline; later values are only
                // logged as steps since that baseline.
                if (startStepNumber == 0) {
                    startStepNumber = currentStepNumber;
                } else {
                    Logger.d
                            ("系统计步器:" + (currentStepNumber - startStepNumber) + "\n算法计步器:" + stepController
                                    .Step + "\nT:" + stepController.value[0] + "\nH:" + stepController
                                    .value[1]);
                }
            }
        };
        stepCallback = new StepController.StepCallback() {
            @Override
            public void refreshStep(int currentStepNumber, float stepAlBasic, float stepRate) {
                StartSportPresenter.this.currentStepNumber = currentStepNumber;
                Logger.d("系统计步器:" + (currentStepNumber - startStepNumber) + "\n算法计步器:" + stepController
                        .Step + "\nT:" + stepController.value[0] + "\nH:" + stepController.value[1]);
                // Steps since the last whole minute; for example, at sportTime 75 this is minute
                // 75/60+1 = 2, so the value goes under key 120.
                int minuteStep = currentStepNumber - lastMinuteStepNumber;
                //当前第几分钟
                int time = sportTime / 60 + 1;
                Logger.d("当前步数" + minuteStep + "---上一分钟步数" + lastMinuteStepNumber + "总时间" + sportTime + "第几分钟" + time);
                mapStepRate.put(time * 60, minuteStep);
                // Gives the step-rate series a starting point at time 0.
                if (!mapStepRate.containsKey(0)) {
                    mapStepRate.put(0, 0);
                }
            }

            @Override
            public void drawData(float[] value) {

            }
        };
        initSportAudio();

        this.sportType = sportType;
        // The profile arrives as strings; a value that cannot be parsed throws here. With no user,
        // height 0, age 25 and gender 0 are used.
        UserInfo userInfo = getModel().queryUserInfo();
        float height = 0, age = 25;
        int gender = 0;
        if (userInfo != null) {
            height = Float.parseFloat(userInfo.getHeight());
            age = Integer.parseInt(userInfo.getAge());
            gender = Integer.parseInt(userInfo.getGender());
            weight = (int) Float.parseFloat(userInfo.getWeight());
        }
        stepToDistanceProportion = Utils.getStepToDistanceProportion(height, (int) age, gender ==
                1) / 100.0F;
        Context context = HaiFitApplication.getAppInstance().getApplicationContext();
        // The phone's sensors are registered only for types that use phone step data; for other
        // types stepController stays null.
        if (isSportData()) {
            sensorController = new SensorController((SensorManager) context.getSystemService
                    (Context.SENSOR_SERVICE), sensorCallback);
            sensorController.registerSensor(Sensor.TYPE_ACCELEROMETER, SensorManager
                    .SENSOR_DELAY_UI);
            sensorController.registerSensor(Sensor.TYPE_STEP_COUNTER, SensorManager
                    .SENSOR_DELAY_UI);
            stepController = new StepController(stepCallback);
        }

    }

    @Override
    public void setUnitSetting(UnitSetting unitSetting) {
        // A missing setting is replaced with a default UnitSetting, so unitSetting is not null
        // after this call.
        this.unitSetting = unitSetting != null ? unitSetting : new UnitSetting();
    }

    public int getDistanceUnit() {
        return unitSetting.getDistanceUnit();
    }

    private boolean isSportData() {
        return (sportType == 4
                || sportType == 5
                || sportType == 7
                || sportType == 15);
    }

    /**
     * Types 5, 7 and 15 count as both sensor and GPS types.
     */
    boolean isGPSSportData() {
        return (sportType == 2
                || sportType == 5
                || sportType == 7
                || sportType == 15);

    }

    /**
     * interval emits 0 after one second, so the view is shown 3, 2, 1, 0, -1: the numbers 3 to 1
     * are spoken, 0 plays the start prompt, and at -1 the countdown is cancelled and the session
     * starts.
     */
    void startCountDownTime() {
        Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>(this) {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Adding the disposable here is what lets
                        // getSubscriptionManager().cancel() stop the ticks later.
                        getSubscriptionManager().add(disposable);
                    }

                    @Override
                    public void accept(Long aLong) {
                        int countDown = 3 - aLong.intValue();
                        getView().showCountDownTime(countDown);
                        if (countDown == -1) {
                            getSubscriptionManager().cancel();
                            startSport();
                        }
                        if (countDown > 0 && sportAudio != null) {
                            sportAudio.play_number_sport(countDown + "");
                        } else if (countDown == 0 && sportAudio != null) {
                            sportAudio.play_start_sport();
                        }
                    }
                });
    }

    /**
     * Must be called only after the countdown, because sportStartTime and state 1 are set here and
     * the device is told the session has started, with zero time and distance.
     */
    private void startSport() {
        sportState = 1;
        sportStartTime = DateUtils.getCurrentTimeStamp();
        startSportTiming();
        if (isConnectDevice()) {
            getModel().sendCmdAppSport(sportType, sportState, 0, 0);
        }

    }

    protected void startSportTiming() {
        Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>(this) {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        getSubscriptionManager().add(disposable);
                    }

                    @Override
                    public void accept(Long aLong) {
                        // Time is counted as pauseSportTime plus ticks. The first tick emits 0, so
                        // a fresh start shows 1 and a resume after pausing at 90 shows 90 and then
                        // 91.
                        sportTime = pauseSportTime + aLong.intValue();
                        getView().showSportTiming(sportTime);
                        // On each whole minute the step total is saved, so the next minute's step
                        // rate is counted from this point.
                        if (sportTime % 60 == 0) {
                            lastMinuteStepNumber = currentStepNumber;
                        }
                    }
                });
    }

    protected void stopSportTiming() {
        // Saves the elapsed time so that the next startSportTiming goes on from it instead of from
        // the start.
        pauseSportTime = sportTime;
        getSubscriptionManager().cancel();
    }

    /**
     * A pause started on the phone: the timer stops, the device gets state 2 with the elapsed
     * time, and the pause prompt plays.
     */
    void pauseMotion() {
        sportState = 2;
        stopSportTiming();
        if (isConnectDevice()) {
            getModel().sendCmdAppSport(sportType, sportState, sportTime, 0);
        }
        pauseSport();
    }

    void continueMotion() {
        sportState = 3;
        startSportTiming();
        if (isConnectDevice()) {
            getModel().sendCmdAppSport(sportType, sportState, sportTime, 0);
        }
        continueSport();
    }

    /**
     * Always false for non-GPS types; for GPS types it is true below 0.2, which covers 0.
     */
    boolean isDistanceTooShort() {
        return isGPSSportData() &&
                (currentDistance == 0 || currentDistance < 0.2);
    }

    /**
     * Ends the session from the phone: the device gets state 0 first, then a GPS session under 0.2
     * closes the page without saving, and any other session is summarised by sportEnd.
     */
    void stopMotion() {
        sportState = 0;
        if (isConnectDevice()) {
            getModel().sendCmdAppSport(sportType, sportState, sportTime, 0);
        }
        stopSport();
        if (isGPSSportData() &&
                (currentDistance == 0 || currentDistance < 0.2)) {
            getView().finishPage();
        } else {
            sportEnd();
        }
    }

    @Override
    public void setSportState(int sportState) {
        this.sportState = sportState;
        double distance;
        switch (sportState) {
            case 0:
            case 4:
                stopSportTiming();
                stopSport();
                // A GPS session that is too short is dropped with a toast; otherwise the summary
                // is saved.
                if (isGPSSportData() &&
                        (currentDistance == 0 || currentDistance < 0.2)) {
                    getView().showShortToast(R.string.toast_sport_distance_short);
                    getView().finishPage();
                } else {
                    sportEnd();
                }
                break;
            case 2:
                stopSportTiming();
                getView().showPauseSport();
                pauseSport();
                break;
            case 3:
                startSportTiming();
                getView().showContinueMotion();
                continueSport();
                break;
            case 5:
                distance = currentDistance * 1000;
                getModel().sendCmdAppSport(sportType, 5, sportTime, (int)
                        distance);
                break;
            default:
                break;
        }
    }

    /**
     * The loading indicator stays up while the summary is built, stored and shown.
     */
    private void sportEnd() {
        getView().showLoading(R.string.loading);
        int hrSum = 0;
        int maxHR = 0;
        for (Integer heartRate : mapHeartRate.values()) {
            hrSum += heartRate;
            if (heartRate > maxHR) {
                maxHR = heartRate;
            }
        }
        // Example: distance 2.5, weight 60 and coefficient 1.036 give 155.4, stored as 155400.
        double calories = distanceToCalories(currentDistance) * 1000;
        int avgPace = getAvgPaceValue(currentDistance);
        SportModeInfo sportModeInfo = new SportModeInfo();
        sportModeInfo.setUserId(UserManager.getInstance().getUserId());
        sportModeInfo.setSportType(sportType);
        sportModeInfo.setStartTime((int) (sportStartTime / 1000));
        // The end time is the start plus the active time only, so paused time is left out.
        sportModeInfo.setEndTime(sportModeInfo.getStartTime() + sportTime);
        sportModeInfo.setDistance((int) (currentDistance * 1000));
        // Without the size check there would be a division by zero when no heart rate was
        // received; in that case the average is not set.
        if (mapHeartRate.size() != 0) {
            sportModeInfo.setAvgHeartRate(hrSum / mapHeartRate.size());
        }
        sportModeInfo.setMaxHeartRate(maxHR);
        sportModeInfo.setStepNumber(currentStepNumber);
        sportModeInfo.setCalories((int) calories);
        sportModeInfo.setAvgPace(avgPace);
        sportModeInfo.setTrack(getModel().createSportDataFile().getPath());
        getModel().keepSportData(sportModeInfo);
        getView().showSportEnd(sportModeInfo);
        getView().dismissLoading();
    }

    @Override
    public void setSportHeartRate(HeartRateInfo heartRateInfo) {
        // Readings that arrive before the first tick go under key 0.
        mapHeartRate.put(sportTime, heartRateInfo.getHeartRate());
        getView().showRealHeartRate(heartRateInfo.getHeartRate());
    }

    @Override
    public Map<Integer, Integer> getHeartRate() {
        // Returns the live map itself, so later readings show up in what the caller holds.
        return mapHeartRate;
    }

    @Override
    public Map<Integer, Integer> getPace() {
        return mapPace;
    }

    @Override
    @SuppressLint("UseSparseArrays")
    public Map<Integer, Integer> getPaceKilometer() {
        return mapPaceKilometer;
    }

    @Override
    @SuppressLint("UseSparseArrays")
    public Map<Integer, Integer> getPaceMile() {
        return mapPaceMile;
    }

    @Override
    @SuppressLint("UseSparseArrays")
    public Map<Integer, Integer> getStepRate() {
        return mapStepRate;
    }

    @Override
    public Map<Integer, Integer> getAltitude() {
        return mapAltitude;
    }

    /**
     * Formats the average pace as mm'ss''; for example, 375 seconds gives 06'15''.
     */
    private String getAvgPace(double distance) {//配速
        int avgPaceValue = getAvgPaceValue(distance);
        if (avgPaceValue == 0) {
            return "0'00''";
        }
        int minute = avgPaceValue / 60;
        int second = avgPaceValue % 60;
        return (minute < 10 ? "0" + minute : minute)
                + "'" + (second < 10 ? "0" + second : second) + "''";
    }

    String getRealTimePace(double distance) {//实时配速
        int realTimePaceValue = getRealTimePaceValue(distance);
        if (realTimePaceValue == 0) {
            return "0'00''";
        }
        Logger.d("实时时间"+sportTime+"开始时间"+lastFixSportTime+"实时配速"+realTimePaceValue+"实时距离"+distance+"\n");
        int minutes = realTimePaceValue/60;
        if(minutes!=0) {
            // The value is below 2 × minutes × 60, so this modulo leaves the seconds; for example,
            // 375 % 360 = 15, which gives 06'15''.
            realTimePaceValue = realTimePaceValue%(minutes*60);
        }
        return (minutes < 10 ? "0" + minutes : minutes)
                + "'" + (realTimePaceValue < 10 ? "0" + realTimePaceValue : realTimePaceValue) + "''";
    }

    /**
     * 平均配速
     */
    private int getAvgPaceValue(double distance) {
        if (distance == 0) {
            return 0;
        }
        // Gives minutes per unit of distance; for example, 1500 s over 4 gives 25/60/4×60 = 6.25,
        // which is 6 min 15 s, returned as 375.
        double data = ((float) sportTime / 60) / 60 / distance * 60;
        int minute = (int) (data);
        int second = (int) (60 * (data - minute));
        return (minute * 60) + second;
    }

    /**
     * 实时配速
     */
    int getRealTimePaceValue(double distance) {
        if (distance == 0) {
            return 0;
        }
        // Example: 90 s since lastFixSportTime over 0.25 gives 1.5/0.25 = 6.00 after rounding to
        // two places, returned as 360 seconds.
        double data = ((float) (sportTime - lastFixSportTime) / 60) / distance;
        return (int) (new BigDecimal(data).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() * 60);
    }

    protected abstract int getMapZoom();

    /**
     * Calories grow with distance and weight; types 2, 7 and 13 use the lower coefficient 0.8214,
     * and all other types use 1.036.
     */
    private double distanceToCalories(double distance) {
        double coefficient = 1.036;
        switch (sportType) {
            case 2:
            case 7:
            case 13:
                coefficient = 0.8214;
                break;
            default:
                break;
        }
        return distance * weight * coefficient;
    }

    /**
     * 初始化语音播报
     */
    private void initSportAudio() {
        // Audio is set up only when the device's sport voice setting is 1; otherwise sportAudio
        // stays null and every prompt is skipped.
        if (sportAudio == null) {
            if (DeviceManager.getInstance().getSportVoice() == 1) {
                sportAudio = SportAudio.instance();
                sportAudio.setContext(HaiFitApplication.getAppInstance());
            }
        }
    }

    /**
     * 继续运动
     */
    private void continueSport() {
        isPaused = false;
        if (sportAudio != null) {
            sportAudio.play_continue_sport();//播报继续运动的提示语音
        }
    } //继续运动

    /**
     * 暂停运动
     */
    private void pauseSport() {
        isPaused = true;
        if (sportAudio != null) {
            sportAudio.play_pause_sport();//播报暂停运动的提示语音
        }
    }//暂停运动

    /**
     * 停止运动
     */
    private void stopSport() {
        if (sportAudio != null) {
            sportAudio.play_stop_sport();//播报停止运动的提示语音
        }
    }//停止运动

    /**
     * 停止运动语音播报程序
     */
    private void destroySportAudio() {
        if (sportAudio != null) {
            sportAudio.reset();
        }
    } //停止运动语音播报程序

    @Override
    public void close() {
        // The sensors exist only for sensor-based types, hence the null check before unregistering
        // both listeners.
        super.close();
        if (sensorController != null) {
            sensorController.unregisterListener(Sensor.TYPE_ACCELEROMETER);
            sensorController.unregisterListener(Sensor.TYPE_STEP_COUNTER);
        }
        destroySportAudio();
    }

}
