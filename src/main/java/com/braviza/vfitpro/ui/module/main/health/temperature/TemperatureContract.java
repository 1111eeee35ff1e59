/*
 * Declares the three roles of the temperature screen. The view shows the measure button state and
 * day, week or month summaries. The presenter receives model results and forwards them. The model
 * sends measure commands and runs day, week, month and unit queries. Both summary methods take a
 * unit and six strings for the body and skin average, minimum and maximum. Week and month
 * summaries carry TempRecord lists, while day summaries carry TempInfo readings.
 */
package com.braviza.vfitpro.ui.module.main.health.temperature;

import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.entity.health.temp.TempInfo;
import com.braviza.vfitpro.entity.health.temp.TempRecord;
import com.braviza.vfitpro.ui.module.main.health.BleConnectStateContract;

import java.util.List;

/**
 * 体温测量Contract
 */
public interface TemperatureContract {
    interface ITemperatureView extends BleConnectStateContract.IBleConnectStateView {
        void showMeasureBtnState(int state);

        void showWeekTemperatureData(int unit, String temperature, String skinTemperature,
                                     String minTemp, String maxTemp,
                                     String minSkinTemp, String maxSkinTemp, List<TempRecord> listTemperature);

        void showTemperatureData(int unit, String temperature, String skinTemperature,
                                 String minTemp, String maxTemp,
                                 String minSkinTemp, String maxSkinTemp, List<TempInfo> listExtBodyTemperature);

        void refreshTempData();
    }

    interface ITemperaturePresenter extends BleConnectStateContract.IBleConnectStatePresenter {
        void setMeasureBtnState(int state);

        void setWeekTemperatureData(List<TempRecord> listTemperature);

        void refreshTempData();

        void setData(List<TempRecord> temperatures);

        void setTemperatureData(TempRecord tempRecord);

        void onUnitResult(UnitSetting unitSetting);
    }

    /**
     * Query results are not returned here; they reach the presenter through its set and
     * onUnitResult methods.
     */
    interface ITemperatureModel {
        void sendTemperatureData(int state);

        void queryWeekTemperatureData(String startTime, String endTime);

        void queryMonthTemperatureData(int year, int month);

        void queryDayTemperatureData(String dateStr);

        void queryUnit();
    }
}
