/*
 * Splits the blood lipids screen into a model, a presenter and a view. The model queries the unit
 * setting and stored readings by day, week or month, and starts or stops a measurement on the
 * device. Its answers reach the presenter through the on and set methods. The presenter turns them
 * into text figures and button states for the view's show methods. Presenter and view also extend
 * the BLE connection-state contract, so both take connection updates as well.
 */
package com.braviza.vfitpro.ui.module.main.health.lipids;

import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.entity.health.lipids.BloodLipidsInfo;
import com.braviza.vfitpro.entity.health.lipids.BloodLipidsRecord;
import com.braviza.vfitpro.ui.module.main.health.BleConnectStateContract;

import java.util.List;

/**
 * Contract that wires the model, the presenter and the view of the blood lipids screen together.
 */
public interface BloodLipidsContract {
    interface IBloodLipidsModel {

        /**
         * The answer arrives through onUnitResult.
         */
        void queryUnit();

        /**
         * state 1 starts a measurement on the device and 0 stops it.
         */
        void sendBloodLipidsData(int state);

        void queryDayBloodLipidsData(String currentDate);

        /**
         * Its result reaches setWeekBloodLipidsData.
         */
        void queryWeekBloodLipidsData(String startDate, String endDate);

        /**
         * Its result also reaches setWeekBloodLipidsData.
         */
        void queryMonthBloodLipidsData(int year, int month);
    }

    interface IBloodLipidsPresenter extends BleConnectStateContract.IBleConnectStatePresenter {

        void onUnitResult(UnitSetting unitSetting);

        /**
         * Handed every stored record for the device when the model is built.
         */
        void setData(List<BloodLipidsRecord> recordList);

        void setBloodLipidsData(BloodLipidsRecord bloodLipidsRecord);

        /**
         * Serves both the week and the month query.
         */
        void setWeekBloodLipidsData(List<BloodLipidsRecord> bloodLipidsRecordList);

        void refreshBloodLipidsData();

        void setMeasureBtnState(int state);
    }

    interface IBloodLipidsView extends BleConnectStateContract.IBleConnectStateView {

        void showMeasureBtnState(int flag);

        void refreshBloodLipidsData();

        /**
         * Averages, lows and highs of total cholesterol, triglyceride, HDL and LDL, in that order,
         * over a week or a month.
         */
        void showWeekBloodLipidsData(String avgCholesterol, String avgTriglycerides, String avgHighLipoprotein,
                                     String avgLowLipoprotein, String minCholesterol, String minTriglycerides,
                                     String minHighLipoprotein, String minLowLipoprotein, String maxCholesterol,
                                     String maxTriglycerides, String maxHighLipoprotein, String maxLowLipoprotein,
                                     List<BloodLipidsRecord> infoList);

        /**
         * Averages, lows and highs of one day, with that day's readings.
         */
        void showBloodLipidsData(String avgCholesterol, String avgTriglycerides, String avgHighLipoprotein,
                                 String avgLowLipoprotein, String minCholesterol, String minTriglycerides,
                                 String minHighLipoprotein, String minLowLipoprotein, String maxCholesterol,
                                 String maxTriglycerides, String maxHighLipoprotein, String maxLowLipoprotein,
                                 List<BloodLipidsInfo> infoList);
    }
}
