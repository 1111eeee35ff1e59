/*
 * Formats the latest health records from the model into display values for the health screen, and
 * decides when weather must be fetched. The model reports results through the set and on
 * callbacks. Each set method formats one record and hands it, or placeholder values on null, to
 * the view. Dates go through getTime, and distance and temperature are converted using the shared
 * unitSetting, so records formatted before onUnitSetting arrives use a default UnitSetting.
 * Location updates enter through onLocationChanged, which may ask the model for weather.
 * onWeatherInfoResult then records the fetch time and forwards the weather, and onWeatherInfoError
 * clears the stored location so that the next update fetches again.
 */
package com.braviza.vfitpro.ui.module.main.health;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.braviza.vfitpro.entity.device.TargetInfo;
import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.entity.health.WeatherBean;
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
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.protocol.ProtocolUtils;
import com.braviza.vfitpro.ui.base.presenter.BluetoothPresenter;
import com.braviza.vfitpro.utils.DateUtils;
import com.braviza.vfitpro.utils.JsonUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HealthPresenter extends BluetoothPresenter<HealthContract.IHealthView, HealthModel> implements
        HealthContract.IHealthPresenter {

    /**
     * Starts as a fresh instance and onUnitSetting replaces null with a new one, so the unit
     * getters and formatters below never see null.
     */
    private UnitSetting unitSetting = new UnitSetting();

    /**
     * Passed to the model with every weather request and filled by onWeatherInfoResult with the
     * weather cid for each city id. It is never cleared here, and a repeated city id overwrites
     * its entry.
     */
    private Map<String, String> codeMap = new HashMap<>();
    /**
     * Location used for the last weather request: null until the first request is made, and reset
     * to null by onWeatherInfoError.
     */
    private AMapLocation aMapLocation;
    /**
     * Time of the last successful weather result, set in onWeatherInfoResult and zero until then.
     */
    private long getWeatherTimeStamp;

    HealthPresenter(HealthContract.IHealthView view) {
        super(view);
    }

    @Override
    protected HealthModel initModel() {
        return new HealthModel(this);
    }

    /**
     * 获取健康数据
     */
    void getHealthData() {
        getModel().queryHealthData();
    }

    /**
     * 同步数据
     */
    void syncData() {
        getModel().syncData();
    }

    @Override
    public void onFunctionControl(boolean isSupportBloodPressure, boolean isSupportOxygen, boolean isSupportEcg,
                                  boolean isSupportBloodSugar, boolean isSupportBloodLipids, boolean isSupportUricAcid,
                                  boolean isSupportTemperature, boolean isSleepClosed) {
        getView().setFunctionList(isSupportBloodPressure, isSupportOxygen, isSupportEcg, isSupportBloodSugar,
                isSupportBloodLipids, isSupportUricAcid, isSupportTemperature, isSleepClosed);
    }

    @Override
    public void onUnitSetting(UnitSetting unitSetting) {
        // A null setting falls back to defaults instead of leaving the field null.
        this.unitSetting = unitSetting == null ? new UnitSetting() : unitSetting;
    }

    int getDistanceUnit() {
        return unitSetting.getDistanceUnit();
    }

    int getTempUnit() {
        return unitSetting.getTempUnit();
    }

    int getGluUnit() {
        return unitSetting.getGluUnit();
    }

    int getTcUnit() {
        return unitSetting.getTcUnit();
    }

    int getUaUnit() {
        return unitSetting.getUaUnit();
    }

    @Override
    public void setStepNumber(TargetInfo targetInfo, SportRecord sportRecord) {
        // With no step record the view gets zero steps, calories and time and an empty distance
        // string.
        if (sportRecord == null) {
            getView().showStepNumber(targetInfo, 0, 0, "", 0);
            return;
        }
        String distanceStr = ProtocolUtils.getDistance(sportRecord.getTotalDistance(),
                unitSetting.getDistanceUnit());
        getView().showStepNumber(targetInfo, sportRecord.getTotalSteps(),
                sportRecord.getTotalCalories(), distanceStr, sportRecord.getTotalTime());
    }

    @Override
    public void setSport(SportModeInfo sportModeInfo) {
        if (sportModeInfo == null) {
            getView().showSport("", 0, "", "--", "", 0);
            return;
        }

        int distanceUnit = unitSetting.getDistanceUnit();

        // Start time shown as MM/dd, with the year prefixed by getTime when it is not the current
        // year.
        String time = getTime(sportModeInfo.getStartTime(), "MM/dd");
        String distance = ProtocolUtils.getDistance(sportModeInfo.getDistance(), distanceUnit);
        String duration;
        String avgPace;

        // Start and end are in seconds (getTime scales them by 1000), so this is the duration in
        // seconds.
        int totalTime = sportModeInfo.getEndTime() - sportModeInfo.getStartTime();
        // Locale.CHINA fixes the decimal separator to a dot whatever the device locale, and #.##
        // keeps at most two decimals.
        DecimalFormat df =
                (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);//获取实例,指定本地化格式
        df.applyPattern("#.##");

        // Zero length shows --. Whole minutes print without decimals, e.g. 5400 gives 90, and
        // anything else keeps up to two decimals, e.g. 5430 gives 90.5.
        if (totalTime == 0) {
            duration = "--";
        } else if (totalTime % 60 == 0) {
            duration = String.valueOf(totalTime / 60);
        } else {
            duration = df.format(totalTime / 60.0);
        }

        int pace = sportModeInfo.getAvgPace();
        // This branch covers the case with nothing to compute a pace from. In the next branch
        // distance is non-zero, so the division there cannot hit zero.
        if (pace == 0 && sportModeInfo.getDistance() == 0) {
            avgPace = "--";
        } else if (pace == 0) {
            // 由时长和距离计算配速
            float time1 = totalTime / 60F;
            // Minutes are turned into hours and divided by distance, then scaled back to minutes
            // per distance unit. E.g. 1800 s over distance 5 gives 30, then 0.5, then 0.1, then
            // 6.0, shown as 6'0''.
            double velocity = time1 / 60F / sportModeInfo.getDistance() * 60.0;
            int min = (int) velocity;
            double sec = (velocity - min) * 60;
            avgPace = min + "'" + (int) sec + "''";
        } else {
            avgPace = ProtocolUtils.getPace(pace, 0);
        }

        // Integer division drops the remainder, e.g. 12500 calories gives 12.
        getView().showSport(time, sportModeInfo.getSportType(), distance, duration, avgPace,
                sportModeInfo.getCalories() / 1000);
    }

    @Override
    public void setHeartRate(HeartRateInfo heartRateInfo) {
        if (heartRateInfo == null) {
            getView().showHeartRate("", 0);
            return;
        }
        String time = getTime(heartRateInfo.getTime(), "MM/dd HH:mm");
        getView().showHeartRate(time, heartRateInfo.getHeartRate());
    }

    @Override
    public void setSleep(SleepRecord sleepRecord) {
        if (sleepRecord == null) {
            getView().showSleep("", 0, 0);
            return;
        }
        String sleepTime;
        String currentDate = DateUtils.getCurrentDate("yyyy");
        // Expects the record time as at least three dash-separated parts with the year first;
        // fewer parts would throw ArrayIndexOutOfBoundsException.
        String[] strings = sleepRecord.getTime().split("-");
        // The year is dropped when it is the current one, giving MM/dd; otherwise the result is
        // yyyy/MM/dd.
        if (strings[0].equals(currentDate)) {
            sleepTime = strings[1] + "/" + strings[2];
        } else {
            sleepTime = strings[0] + "/" + strings[1] + "/" + strings[2];
        }

        int totalTime = sleepRecord.getSleepTime();
        // Treated as seconds and split into whole hours and leftover minutes, e.g. 27000 gives 7 h
        // 30 min. Leftover seconds are dropped.
        int hour = totalTime / 3600;
        int min = totalTime % 3600 / 60;

        getView().showSleep(sleepTime, hour, min);
    }

    @Override
    public void setBloodPressure(BloodPressureInfo bloodPressureInfo) {
        if (bloodPressureInfo == null) {
            getView().showBloodPressure("", "");
            return;
        }

        String time = getTime(bloodPressureInfo.getTime(), "MM/dd HH:mm");

        // Shown as systolic/diastolic, e.g. 120/80.
        String pressure = bloodPressureInfo.getSystolic() + "/" + bloodPressureInfo.getDiastolic();
        getView().showBloodPressure(time, pressure);
    }

    @Override
    public void setBloodOxygen(BloodOxygenInfo bloodOxygenInfo) {
        if (bloodOxygenInfo == null) {
            getView().showBloodOxygen("", 0);
            return;
        }
        String time = getTime(bloodOxygenInfo.getTime(), "MM/dd HH:mm");
        getView().showBloodOxygen(time, bloodOxygenInfo.getBloodOxygen());
    }

    @Override
    public void setBloodSugar(BloodSugarInfo bloodSugarInfo) {
        if (bloodSugarInfo == null) {
            getView().showBloodSugar("", 0);
            return;
        }
        String time = getTime(bloodSugarInfo.getTime(), "MM/dd HH:mm");
        getView().showBloodSugar(time, bloodSugarInfo.getBloodSugar());
    }

    @Override
    public void setBloodLipids(BloodLipidsInfo bloodLipidsInfo) {
        if (bloodLipidsInfo == null) {
            getView().showBloodLipids("", 0);
            return;
        }
        String time = getTime(bloodLipidsInfo.getTime(), "MM/dd HH:mm");
        getView().showBloodLipids(time, bloodLipidsInfo.getBloodCholesterol());
    }

    @Override
    public void setUricAcid(UricAcidInfo uricAcidInfo) {
        if (uricAcidInfo == null) {
            getView().showUricAcid("", 0);
            return;
        }
        String time = getTime(uricAcidInfo.getTime(), "MM/dd HH:mm");
        getView().showUricAcid(time, uricAcidInfo.getUricAcid());
    }

    @Override
    public void setTemp(TempInfo tempInfo) {
        if (tempInfo == null) {
            getView().showTemp("", "");
            return;
        }
        String time = getTime(tempInfo.getTime(), "MM/dd HH:mm");
        // The device value is scaled by 100, e.g. 3650 becomes 36.5 before unit conversion.
        double temp = tempInfo.getBodyTemp() / 100.0;
        double temperature = ProtocolUtils.getTemperature(temp, unitSetting.getTempUnit());
        String temp_str;

        DecimalFormat df =
                (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);//获取实例,指定本地化格式
        // At most one decimal, so 36.5 stays 36.5 and 36.0 shows as 36.
        df.applyPattern("#.#");
        temp_str = df.format(temperature);
        getView().showTemp(time, temp_str);
    }

    AMapLocation getAMapLocation() {
        return aMapLocation;
    }

    /**
     * Runs for each new location and fetches weather only when one of the checks below asks for
     * it.
     */
    void onLocationChanged(AMapLocation aMapLocation) {
        boolean needGetWeatherInfo = false;
        long currentTimeStamp = DateUtils.getCurrentTimeStamp();
        // With a zero timestamp this is the epoch day, which never equals today, so the first call
        // always fetches.
        String lastWeatherTime =
                DateUtils.stampToString(getWeatherTimeStamp, "yyyy-MM-dd");

        // 判断是否处于重新获取天气的范围：
        // 时间为前一天；当前天气信息为空；城市改变；区域改变且距上次请求超过3小时
        String currentTime = DateUtils.getCurrentDate("yyyy-MM-dd");

        // Fetch when no location is stored (first call or after an error) or when the last success
        // was not today.
        if (this.aMapLocation == null || currentTimeStamp == 0 || !lastWeatherTime.equals(currentTime)) {
            needGetWeatherInfo = true;
        } else {
            // Within the same day a city change always refetches. The same non-empty district, or
            // both districts empty, keeps the current weather. Any other district difference
            // refetches only after more than 3*60*60*1000 (three hours in milliseconds) since the
            // last result.
            if (!this.aMapLocation.getCity().equals(aMapLocation.getCity())) {
                needGetWeatherInfo = true;
            } else if (!TextUtils.isEmpty(this.aMapLocation.getDistrict()) &&
                    !TextUtils.isEmpty(aMapLocation.getDistrict()) &&
                    this.aMapLocation.getDistrict().equals(aMapLocation.getDistrict())) {
                // nothing to do
            } else if (TextUtils.isEmpty(this.aMapLocation.getDistrict()) &&
                    TextUtils.isEmpty(aMapLocation.getDistrict())) {
                // nothing to do
            } else if (currentTimeStamp - getWeatherTimeStamp > 3 * 60 * 60 * 1000) {
                needGetWeatherInfo = true;
            }
        }

        if (!needGetWeatherInfo) {
            return;
        }
        // Stored before the request completes, so further updates at the same place skip fetching
        // while it is pending; onWeatherInfoError resets it.
        this.aMapLocation = aMapLocation;
        String cityCode = aMapLocation.getCityCode();
        String country = aMapLocation.getCountry();
        String province = aMapLocation.getProvince();
        String longitude = String.valueOf(aMapLocation.getLongitude());
        String latitude = String.valueOf(aMapLocation.getLatitude());
        String city = aMapLocation.getCity();
        // The shared codeMap is passed so the model sees the city ids recorded by earlier results.
        getModel().getWeatherInfo(codeMap, cityCode, country, province, city, longitude, latitude);
    }

    @Override
    public void onWeatherInfoResult(String cityId, WeatherBean weather) {
        // Stamped on success rather than at request time, so the same-day and three-hour checks
        // count from the last weather actually received.
        getWeatherTimeStamp = DateUtils.getCurrentTimeStamp();
        codeMap.put(cityId, weather.getCid());
        // The weather is kept as JSON in DeviceManager, shown on the view, then handed to the
        // model's sendWeatherData.
        DeviceManager.getInstance().setWeather(JsonUtils.classToJson(weather));
        getView().showWeatherInfoSuccess(weather);
        getModel().sendWeatherData(weather);
    }

    @Override
    public void onWeatherInfoError() {
        // 回退，下次会继续请求
        aMapLocation = null;
    }

    /**
     * Takes a timestamp in seconds (multiplied by 1000 before formatting) and formats it with the
     * given pattern, prefixing yyyy/ only when its year differs from the current one.
     */
    private String getTime(long time, String format) {
        String nowYear = DateUtils.getCurrentDate("yyyy");
        time *= 1000;
        String year = DateUtils.stampToString(time, "yyyy");
        String date = DateUtils.stampToString(time, format);
        return nowYear.equals(year) ? date : year + "/" + date;
    }
}
