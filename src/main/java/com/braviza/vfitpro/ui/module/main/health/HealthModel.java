/*
 * Gathers the latest health readings, the device's feature flags and settings, and today's step
 * target, and hands them to the health presenter; it also requests weather from the server and
 * sends weather and sync commands to the watch. queryHealthData does a full load when the screen
 * asks for it. The three event-bus handlers then push partial updates on the main thread as
 * feature flags, new readings or device answers arrive. Every presenter call is made on the main
 * thread: through the event-bus thread mode, or through the Rx observeOn step in the network
 * callbacks. The step target is stored locally and only fetched from the server when no row exists
 * for the user.
 */
package com.braviza.vfitpro.ui.module.main.health;

import com.braviza.vfitpro.api.ApiObserver;
import com.braviza.vfitpro.data.BloodLipidsData;
import com.braviza.vfitpro.data.BloodOxygenData;
import com.braviza.vfitpro.data.BloodPressureData;
import com.braviza.vfitpro.data.BloodSugarData;
import com.braviza.vfitpro.data.HeartRateData;
import com.braviza.vfitpro.data.SleepData;
import com.braviza.vfitpro.data.SportData;
import com.braviza.vfitpro.data.TempData;
import com.braviza.vfitpro.data.UricAcidData;
import com.braviza.vfitpro.data.greendao.TargetInfoDao;
import com.braviza.vfitpro.data.greendao.UnitSettingDao;
import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.entity.device.TargetInfo;
import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.entity.device.WeatherInfo;
import com.braviza.vfitpro.entity.health.WeatherBean;
import com.braviza.vfitpro.entity.health.WeatherDetails;
import com.braviza.vfitpro.entity.health.heart.HeartRateInfo;
import com.braviza.vfitpro.entity.health.lipids.BloodLipidsInfo;
import com.braviza.vfitpro.entity.health.oxygen.BloodOxygenInfo;
import com.braviza.vfitpro.entity.health.pressure.BloodPressureInfo;
import com.braviza.vfitpro.entity.health.sleep.SleepRecord;
import com.braviza.vfitpro.entity.health.sport.SportModeInfo;
import com.braviza.vfitpro.entity.health.sport.SportRecord;
import com.braviza.vfitpro.entity.health.sugar.BloodSugarInfo;
import com.braviza.vfitpro.entity.health.temp.TempInfo;
import com.braviza.vfitpro.entity.health.uricacid.UricAcidInfo;
import com.braviza.vfitpro.eventbus.DeviceAnswerEvent;
import com.braviza.vfitpro.eventbus.FunctionControlEvent;
import com.braviza.vfitpro.eventbus.HealthDataEvent;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.protocol.ProtocolUtils;
import com.braviza.vfitpro.ui.base.model.BluetoothModel;
import com.braviza.vfitpro.utils.DateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;

public class HealthModel extends BluetoothModel<HealthContract.IHealthPresenter> implements HealthContract.IHealthModel {
    /**
     * Shared data-source singletons, taken once when the model is built and used by both the full
     * load and the event handlers.
     */
    private SportData sportData = SportData.getInstance();
    private HeartRateData heartRateData = HeartRateData.getInstance();
    private SleepData sleepData = SleepData.getInstance();
    private BloodPressureData bloodPressureData = BloodPressureData.getInstance();
    private BloodOxygenData bloodOxygenData = BloodOxygenData.getInstance();
    private BloodSugarData bloodSugarData = BloodSugarData.getInstance();
    private BloodLipidsData bloodLipidsData = BloodLipidsData.getInstance();
    private UricAcidData uricAcidData = UricAcidData.getInstance();
    private TempData tempData = TempData.getInstance();
    /**
     * The DAOs come from the inherited daoSession, so that session must be ready before this model
     * is constructed.
     */
    private UnitSettingDao unitSettingDao = daoSession.getUnitSettingDao();
    private TargetInfoDao targetInfoDao = daoSession.getTargetInfoDao();

    HealthModel(HealthContract.IHealthPresenter presenter) {
        super(presenter);
    }

    /**
     * The presenter first gets the feature flags, so it knows which cards to show, then the unit
     * setting, step progress, last sport, heart rate and sleep. The six optional measurements are
     * read only when their flag is on, so a disabled feature's card never receives data.
     */
    @Override
    public void queryHealthData() {
        long userId = UserManager.getInstance().getUserId();
        long deviceId = DeviceManager.getInstance().getDeviceId();
        // One integer holds every feature as a separate switch, and each boolean below tests one
        // of them against that value.
        int functionControl = DeviceManager.getInstance().getFunctionControl();
        boolean bloodPressureSwitch = ProtocolUtils.isFunctionControlSwitch(functionControl, DataEnum.FunctionType.BLOOD_PRESSURE);
        boolean bloodOxygenSwitch = ProtocolUtils.isFunctionControlSwitch(functionControl, DataEnum.FunctionType.BLOOD_OXYGEN);
        boolean tempSwitch = ProtocolUtils.isFunctionControlSwitch(functionControl, DataEnum.FunctionType.TEMP);
        boolean bloodSugarSwitch = ProtocolUtils.isFunctionControlSwitch(functionControl, DataEnum.FunctionType.BLOOD_SUGAR);
        boolean bloodLipidsSwitch = ProtocolUtils.isFunctionControlSwitch(functionControl, DataEnum.FunctionType.BLOOD_LIPIDS);
        boolean uricAcidSwitch = ProtocolUtils.isFunctionControlSwitch(functionControl, DataEnum.FunctionType.URIC_ACID);
        boolean ecgSwitch = ProtocolUtils.isFunctionControlSwitch(functionControl, DataEnum.FunctionType.ECG);
        // This flag comes from the separate function control close value, tested with the SLEEP
        // close bit, not from functionControl.
        boolean sleepSwitchClose = ProtocolUtils.isFunctionControlSwitchClose(DeviceManager.getInstance().getFunctionControlClose(), DataEnum.FunctionCloseType.SLEEP);
        getPresenter().onFunctionControl(bloodPressureSwitch, bloodOxygenSwitch, ecgSwitch, bloodSugarSwitch, bloodLipidsSwitch, uricAcidSwitch, tempSwitch, sleepSwitchClose);
        // greenDAO's unique() returns null when there is no row and throws when more than one row
        // matches, so this expects at most one unit setting per device.
        UnitSetting unitSetting = unitSettingDao.queryBuilder().where(UnitSettingDao.Properties.DeviceId.eq(deviceId)).unique();
        getPresenter().onUnitSetting(unitSetting);
        TargetInfo todayTargetSport = targetInfoDao.queryBuilder().where(TargetInfoDao.Properties.UserId.eq(userId)).unique();
        SportRecord todaySport = sportData.getTodaySport(deviceId);
        // With no stored target, a blank TargetInfo stands in so setStepNumber still gets a
        // non-null target. The server fetch runs asynchronously and does not update the presenter.
        // The saved target is only seen on the next full load or STEP event.
        if (todayTargetSport == null) {
            todayTargetSport = new TargetInfo();
            getTargetInfo();
        }
        getPresenter().setStepNumber(todayTargetSport, todaySport);
        SportModeInfo sport = sportData.getLastTimeSport(userId, deviceId);
        getPresenter().setSport(sport);
        HeartRateInfo heartRate = heartRateData.getLastTimeHeartRate(deviceId);
        getPresenter().setHeartRate(heartRate);
        SleepRecord sleep = sleepData.getLastTimeSleep(deviceId);
        getPresenter().setSleep(sleep);
        if (bloodPressureSwitch) {
            BloodPressureInfo bloodPressure = bloodPressureData.getLastTimeBloodPressure(deviceId);
            getPresenter().setBloodPressure(bloodPressure);
        }
        if (bloodOxygenSwitch) {
            BloodOxygenInfo bloodOxygen = bloodOxygenData.getLastTimeBloodOxygen(deviceId);
            getPresenter().setBloodOxygen(bloodOxygen);
        }
        if (bloodSugarSwitch) {
            BloodSugarInfo bloodSugar = bloodSugarData.getLastTimeBloodSugar(deviceId);
            getPresenter().setBloodSugar(bloodSugar);
        }
        if (bloodLipidsSwitch) {
            BloodLipidsInfo bloodLipids = bloodLipidsData.getLastTimeBloodLipids(deviceId);
            getPresenter().setBloodLipids(bloodLipids);
        }
        if (uricAcidSwitch) {
            UricAcidInfo uricAcid = uricAcidData.getLastTimeUricAcid(deviceId);
            getPresenter().setUricAcid(uricAcid);
        }
        if (tempSwitch) {
            TempInfo temp = tempData.getLastTimeTemp(deviceId);
            getPresenter().setTemp(temp);
        }
    }

    /**
     * Only sends the request frame. Any reply is handled by the event handlers below, not here.
     */
    @Override
    public void syncData() {
        sendData(ProtocolAppToDevice.syncHealthyData());
    }

    /**
     * The request runs on a new thread and both callbacks run on the main thread. The city code is
     * passed back with the result, so the presenter can tell which city the weather belongs to.
     */
    @Override
    public void getWeatherInfo(Map<String, String> cityMap, String cityCode, String country, String province, String city, String longitude, String latitude) {
        String accessToken = UserManager.getInstance().getAccessToken();
        // Any language containing "zh" selects "cn", for example "zh" gives "cn" and "fr" gives
        // "en".
        String lang = Locale.getDefault().getLanguage().contains("zh") ? "cn" : "en";
        // A city code missing from the map sends an empty cid instead of failing.
        String cid = "";
        if (cityMap.containsKey(cityCode)) {
            cid = cityMap.get(cityCode);
        }
        baseApi.getWeatherInfo(accessToken, lang, latitude, longitude, cid, city, country, province).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<WeatherBean>(this) {
            @Override
            protected void saveResult(WeatherBean data) {
                getPresenter().onWeatherInfoResult(cityCode, data);
            }

            @Override
            protected void errorCode(int code) {
                getPresenter().onWeatherInfoError();
                getPresenter().onRequestFail(code, false);
            }
        });
    }

    /**
     * Fetches the user's step target and stores it. Only the success path is overridden, so errors
     * fall to ApiObserver's own handling.
     */
    private void getTargetInfo() {
        String accessToken = UserManager.getInstance().getAccessToken();
        long userId = UserManager.getInstance().getUserId();
        baseApi.getTargetInfo(accessToken).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<TargetInfo>(this) {
            @Override
            protected void saveResult(TargetInfo data) {
                TargetInfo response = data;
                TargetInfo oldInfo = targetInfoDao.queryBuilder().where(TargetInfoDao.Properties.UserId.eq(userId)).unique();
                // A null response never overwrites a stored target: the old row is kept if one
                // exists, otherwise a default TargetInfo is created.
                if (response == null) {
                    if (oldInfo == null) {
                        response = new TargetInfo();
                    } else {
                        response = oldInfo;
                    }
                }
                // The user id is set before saving, so the insertOrReplace row is keyed to the
                // user the query above looks up.
                response.setUserId(userId);
                targetInfoDao.insertOrReplace(response);
            }
        });
    }

    /**
     * Builds one WeatherInfo per day entry, keeping the server's order, and sends them in a single
     * frame. An empty day list sends an empty list.
     */
    @Override
    public void sendWeatherData(WeatherBean weatherBean) {
        List<WeatherDetails> dayList = weatherBean.getDayList();
        List<WeatherInfo> weatherInfoList = new ArrayList<>();
        for (int i = 0; i < dayList.size(); i++) {
            WeatherInfo weatherInfo = new WeatherInfo();
            // The first entry takes its type from the bean-level condition code. Later entries use
            // each day's own condition code.
            if (i == 0) {
                weatherInfo.setWeatherType(Integer.parseInt(getCode(weatherBean.getCondCode())));
            } else {
                weatherInfo.setWeatherType(Integer.parseInt(getCode(dayList.get(i).getDayCondCode())));
            }
            // Min and max must be plain integer strings, since Integer.parseInt throws
            // NumberFormatException on anything else, such as decimals.
            weatherInfo.setLowTemp(Integer.parseInt(dayList.get(i).getMin()));
            weatherInfo.setHighTemp(Integer.parseInt(dayList.get(i).getMax()));
            weatherInfoList.add(weatherInfo);
        }
        // The timestamp is divided by 1000 and narrowed to int. For example, 1,700,000,000,000
        // becomes 1,700,000,000, which fits in an int.
        int todayTime = (int) (DateUtils.getCurrentTimeStamp() / 1000);
        sendData(ProtocolAppToDevice.weatherInfo(todayTime, weatherInfoList));
    }

    // Maps a weather condition code from the server to the device's weather type code
    private String getCode(String code) {
        String weatherType;
        // The code must be non-null, since equals is called on it. Several server codes can share
        // one device type: "04" and "05" both give "14".
        if (code.equals("00")) {
            weatherType = "10";
        } else if (code.equals("01")) {
            weatherType = "11";
        } else if (code.equals("02")) {
            weatherType = "12";
        } else if (code.equals("03")) {
            weatherType = "13";
        } else if (code.equals("04") || code.equals("05")) {
            weatherType = "14";
        } else if (code.equals("07") || code.equals("21") || code.equals("301")) {
            weatherType = "15";
        } else if (code.equals("08") || code.equals("22")) {
            weatherType = "16";
        } else if (code.equals("09") || code.equals("10") || code.equals("11") || code.equals("12") || code.equals("23") || code.equals("24") || code.equals("25")) {
            weatherType = "17";
        } else if (code.equals("06") || code.equals("13") || code.equals("19")) {
            weatherType = "18";
        } else if (code.equals("14") || code.equals("26") || code.equals("34") || code.equals("302")) {
            weatherType = "19";
        } else if (code.equals("15") || code.equals("27")) {
            weatherType = "20";
        } else if (code.equals("16") || code.equals("17") || code.equals("28")) {
            weatherType = "21";
        } else if (code.equals("53") || code.equals("32") || code.equals("18") || code.equals("35") || code.equals("49") || code.equals("54") || code.equals("55") || code.equals("56") || code.equals("57") || code.equals("58")) {
            weatherType = "22";
        } else if (code.equals("29") || code.equals("30") || code.equals("31") || code.equals("20") || code.equals("33")) {
            weatherType = "23";
        } else {
            weatherType = "100";
        }
        return weatherType;
    }

    /**
     * Being sticky, this also receives the last posted flags as soon as the model registers. Each
     * call re-sends the flags and reloads only the six optional measurements; steps, sport, heart
     * rate and sleep are left alone.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onFunctionControl(FunctionControlEvent event) {
        if (!isPresenterExisted()) {
            return;
        }
        // The flags come from the event, but the readings are still looked up for the device id
        // currently held by DeviceManager.
        long deviceId = DeviceManager.getInstance().getDeviceId();
        int functionControl = event.getFunctionControl();
        boolean bloodPressureSwitch = ProtocolUtils.isFunctionControlSwitch(functionControl, DataEnum.FunctionType.BLOOD_PRESSURE);
        boolean bloodOxygenSwitch = ProtocolUtils.isFunctionControlSwitch(functionControl, DataEnum.FunctionType.BLOOD_OXYGEN);
        boolean tempSwitch = ProtocolUtils.isFunctionControlSwitch(functionControl, DataEnum.FunctionType.TEMP);
        boolean bloodSugarSwitch = ProtocolUtils.isFunctionControlSwitch(functionControl, DataEnum.FunctionType.BLOOD_SUGAR);
        boolean bloodLipidsSwitch = ProtocolUtils.isFunctionControlSwitch(functionControl, DataEnum.FunctionType.BLOOD_LIPIDS);
        boolean uricAcidSwitch = ProtocolUtils.isFunctionControlSwitch(functionControl, DataEnum.FunctionType.URIC_ACID);
        boolean ecgSwitch = ProtocolUtils.isFunctionControlSwitch(functionControl, DataEnum.FunctionType.ECG);
        boolean sleepSwitchClose = ProtocolUtils.isFunctionControlSwitchClose(event.getFunctionControlClose(), DataEnum.FunctionCloseType.SLEEP);
        getPresenter().onFunctionControl(bloodPressureSwitch, bloodOxygenSwitch, ecgSwitch, bloodSugarSwitch, bloodLipidsSwitch, uricAcidSwitch, tempSwitch, sleepSwitchClose);
        // A measurement that is turned off is not cleared here. Only features switched on get
        // fresh data.
        if (bloodPressureSwitch) {
            BloodPressureInfo bloodPressure = bloodPressureData.getLastTimeBloodPressure(deviceId);
            getPresenter().setBloodPressure(bloodPressure);
        }
        if (bloodOxygenSwitch) {
            BloodOxygenInfo bloodOxygen = bloodOxygenData.getLastTimeBloodOxygen(deviceId);
            getPresenter().setBloodOxygen(bloodOxygen);
        }
        if (bloodSugarSwitch) {
            BloodSugarInfo bloodSugar = bloodSugarData.getLastTimeBloodSugar(deviceId);
            getPresenter().setBloodSugar(bloodSugar);
        }
        if (bloodLipidsSwitch) {
            BloodLipidsInfo bloodLipids = bloodLipidsData.getLastTimeBloodLipids(deviceId);
            getPresenter().setBloodLipids(bloodLipids);
        }
        if (uricAcidSwitch) {
            UricAcidInfo uricAcid = uricAcidData.getLastTimeUricAcid(deviceId);
            getPresenter().setUricAcid(uricAcid);
        }
        if (tempSwitch) {
            TempInfo temp = tempData.getLastTimeTemp(deviceId);
            getPresenter().setTemp(temp);
        }
    }

    /**
     * Handles one data type per event. Nothing is pushed once the presenter is gone, which guards
     * against events that arrive after the screen closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHealthData(HealthDataEvent event) {
        long deviceId = DeviceManager.getInstance().getDeviceId();
        if (!isPresenterExisted()) {
            return;
        }
        // STEP and SPORT reload from local storage, while the other types carry the new reading
        // inside the event; any other type is ignored.
        switch (event.getDataType()) {
            case HealthDataEvent.DataType.STEP:
                // Same lookup and fallback as the step block in queryHealthData: a missing target
                // gives a blank TargetInfo plus a background fetch.
                TargetInfo todayTargetSport = targetInfoDao.queryBuilder().where(TargetInfoDao.Properties.UserId.eq(UserManager.getInstance().getUserId())).unique();
                SportRecord todaySport = sportData.getTodaySport(deviceId);
                if (todayTargetSport == null) {
                    todayTargetSport = new TargetInfo();
                    getTargetInfo();
                }
                getPresenter().setStepNumber(todayTargetSport, todaySport);
                break;
            case HealthDataEvent.DataType.SPORT:
                long userId = UserManager.getInstance().getUserId();
                SportModeInfo sport = sportData.getLastTimeSport(userId, deviceId);
                getPresenter().setSport(sport);
                break;
            case HealthDataEvent.DataType.HEART_RATE:
                // The reading inside the event goes to the presenter as is, with no database read.
                // A null reading from the event is passed on unchanged.
                HeartRateInfo heartRate = event.getHeartRateInfo();
                getPresenter().setHeartRate(heartRate);
                break;
            case HealthDataEvent.DataType.SLEEP:
                SleepRecord sleep = event.getSleepRecord();
                getPresenter().setSleep(sleep);
                break;
            case HealthDataEvent.DataType.BLOOD_PRESSURE:
                BloodPressureInfo bloodPressure = event.getBloodPressureInfo();
                getPresenter().setBloodPressure(bloodPressure);
                break;
            case HealthDataEvent.DataType.BLOOD_OXYGEN:
                BloodOxygenInfo bloodOxygen = event.getBloodOxygenInfo();
                getPresenter().setBloodOxygen(bloodOxygen);
                break;
            case HealthDataEvent.DataType.BLOOD_SUGAR:
                BloodSugarInfo bloodSugar = event.getBloodSugarInfo();
                getPresenter().setBloodSugar(bloodSugar);
                break;
            case HealthDataEvent.DataType.TEMP:
                TempInfo temp = event.getTempInfo();
                getPresenter().setTemp(temp);
                break;
            case HealthDataEvent.DataType.URIC_ACID:
                UricAcidInfo uricAcid = event.getUricAcidInfo();
                getPresenter().setUricAcid(uricAcid);
                break;
            case HealthDataEvent.DataType.BLOOD_LIPIDS:
                BloodLipidsInfo bloodLipids = event.getLipidsInfo();
                getPresenter().setBloodLipids(bloodLipids);
                break;
            default:
                break;
        }
    }

    /**
     * Reports success only when the answer has type 105 and a true state. Other answers, and
     * answers that arrive after the presenter is gone, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        if (event.getDataType() == 105 && event.isState() && isPresenterExisted()) {
            getPresenter().onRequestSuccess();
        }
    }
}
