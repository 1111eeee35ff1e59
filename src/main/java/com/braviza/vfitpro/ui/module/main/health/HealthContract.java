/*
 * Declares the three MVP roles for the health screen as nested interfaces: a view that receives
 * display-ready values, a presenter that receives entity objects, and a model that triggers device
 * sync, health queries and weather lookups. The presenter's set methods take entity types, while
 * the view's show methods take dates plus ints or preformatted strings, so conversion between the
 * two has to happen in the implementing presenter. Every method returns void, so no result comes
 * back from a call directly.
 */
package com.braviza.vfitpro.ui.module.main.health;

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
import com.braviza.vfitpro.ui.base.contract.BaseContract;

import java.util.Map;

/**
 * MVP 控制类，负责定义View层、Presenter层和Model层直接的通信接口
 */
public interface HealthContract {

    /**
     * Most show methods pair a date string with one value. Blood pressure and temperature arrive
     * as strings, so their formatting is decided before the view sees them, and sleep is split
     * into whole hours and minutes. setFunctionList takes the same eight flags, in the same order,
     * as the presenter's onFunctionControl, so a change to one list needs the same change in the
     * other.
     */
    interface IHealthView extends BaseContract.IBaseView {
        /**
         * 设置功能列表
         */
        void setFunctionList(boolean isSupportBloodPressure, boolean isSupportOxygen, boolean isSupportEcg, boolean isSupportBloodSugar,
                             boolean isSupportBloodLipids, boolean isSupportUricAcid, boolean isSupportTemperature, boolean isSleepClosed);

        /**
         * 显示运动模式
         */
        void showSport(String date, int sportType, String distance, String duration, String pace, int calories);

        /**
         * 显示血糖
         */
        void showBloodSugar(String date,int bloodSugar);

        /**
         * 显示血氧
         */
        void showBloodOxygen(String date,int bloodOxygen);

        /**
         * 显示血压
         */
        void showBloodPressure(String date, String bloodPressure);
        /**
         * 显示血脂
         */
        void showBloodLipids(String date,int bloodLipids);
        /**
         * 显示尿酸
         */
        void showUricAcid(String date,int uricAcid);

        /**
         * 显示体温
         */
        void showTemp(String date, String temp);

        /**
         * 显示心率
         */
        void showHeartRate(String date,int heartRate);

        /**
         * 显示睡眠
         */
        void showSleep(String date, int hour, int minute);

        /**
         * 显示计步
         */
        void showStepNumber(TargetInfo targetInfo, int steps, int calories, String distance, int time);

        /**
         * 显示天气查询成功
         */
        void showWeatherInfoSuccess(WeatherBean bean);
    }

    /**
     * Each set method accepts one entity of the matching data type, and setStepNumber also takes
     * the TargetInfo that showStepNumber expects. The weather outcome is split in two:
     * onWeatherInfoResult carries the city code with the WeatherBean, and onWeatherInfoError
     * carries nothing.
     */
    interface IHealthPresenter extends BaseContract.IBasePresenter {
        /**
         * 单位设置
         */
        void onUnitSetting(UnitSetting unitSetting);

        /**
         * 功能设置监听
         */
        void onFunctionControl(boolean isSupportBloodPressure, boolean isSupportOxygen, boolean isSupportEcg, boolean isSupportBloodSugar,
                               boolean isSupportBloodLipids, boolean isSupportUricAcid, boolean isSupportTemperature, boolean isSleepClosed);

        /**
         * 体温信息监听
         */
        void setTemp(TempInfo info);

        /**
         * 血糖信息监听
         */
        void setBloodSugar(BloodSugarInfo info);

        /**
         * 血氧信息监听
         */
        void setBloodOxygen(BloodOxygenInfo info);

        /**
         * 血压信息监听
         */
        void setBloodPressure(BloodPressureInfo info);
        /**
         * 血脂信息监听
         */
        void setBloodLipids(BloodLipidsInfo info);
        /**
         * 尿酸信息监听
         */
        void setUricAcid(UricAcidInfo info);
        /**
         * 心率信息监听
         */
        void setHeartRate(HeartRateInfo info);

        /**
         * 睡眠信息监听
         */
        void setSleep(SleepRecord info);

        /**
         * 计步模式监听
         */
        void setStepNumber(TargetInfo targetInfo, SportRecord record);

        /**
         * 运动模式监听
         */
        void setSport(SportModeInfo info);

        /**
         * 天气信息查询
         */
        void onWeatherInfoResult(String cityCode,WeatherBean weatherBean);

        /**
         * 天气信息查询错误
         */
        void onWeatherInfoError();
    }

    /**
     * getWeatherInfo takes both a cityMap and separate location fields, with coordinates passed as
     * strings. sendWeatherData takes the same WeatherBean type that the view and presenter weather
     * methods use.
     */
    interface IHealthModel {
        /**
         * 更新手表数据
         */
        void syncData();

        /**
         * 查询健康数据
         */
        void queryHealthData();

        /**
         * 天气信息查询
         */
        void getWeatherInfo(Map<String, String> cityMap, String cityCode, String country, String province, String city, String longitude, String latitude);

        /**
         * 发送天气数据
         */
        void sendWeatherData(WeatherBean bean);
    }
}
