/*
 * Sets out the roles for the blood sugar screen. The view asks the presenter for data, the
 * presenter drives the model, and the model answers through presenter callbacks that end in view
 * updates. The presenter and view also extend the Bluetooth connection-state contract.
 */
package com.braviza.vfitpro.ui.module.main.health.sugar;

import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.entity.health.sugar.BloodSugarInfo;
import com.braviza.vfitpro.entity.health.sugar.BloodSugarRecord;
import com.braviza.vfitpro.ui.module.main.health.BleConnectStateContract;

import java.util.List;

public interface BloodSugarContract {
    interface IBloodSugarModel {

        void queryUnit();

        /**
         * A flag of 1 starts a measurement on the device and 0 ends it.
         */
        void sendBloodSugarData(int flag);

        void queryDayBloodSugarData(String time);

        void queryWeekBloodSugarData(String startWeek, String endWeek);

        void queryMonthBloodSugarData(int year, int month);
    }

    interface IBloodSugarPresenter extends BleConnectStateContract.IBleConnectStatePresenter {

        void onUnitResult(UnitSetting unitSetting);

        void setBloodSugarData(BloodSugarRecord bloodSugarRecord);

        void refreshBloodSugarData();

        void setWeekBloodSugarData(List<BloodSugarRecord> newList);

        void setData(List<BloodSugarRecord> bloodSugarRecord);

        void setMeasureBtnState(int state);

    }

    interface IBloodSugarView extends BleConnectStateContract.IBleConnectStateView {

        void showMeasureBtnState(int state);

        void refreshBloodSugarData();

        /**
         * Serves both week and month ranges; low and high arrive as bare numbers, without a unit.
         */
        void showWeekBloodSugarData(String totalData, String low, String high, List<BloodSugarRecord> list);

        void showBloodSugarData(String totalData, String low, String high, List<BloodSugarInfo> list);
    }
}
