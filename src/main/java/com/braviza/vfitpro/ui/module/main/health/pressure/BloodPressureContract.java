/*
 * Defines the model, view and presenter roles for the blood-pressure screen. The model sends the
 * measurement command and runs day, week and month queries. The presenter receives the results and
 * the measuring state and passes formatted strings to the view. Both the presenter and the view
 * also carry the Bluetooth connection-state contract.
 */
package com.braviza.vfitpro.ui.module.main.health.pressure;

import com.braviza.vfitpro.entity.health.pressure.BloodPressureInfo;
import com.braviza.vfitpro.entity.health.pressure.BloodPressureRecord;
import com.braviza.vfitpro.ui.module.main.health.BleConnectStateContract;

import java.util.List;

public interface BloodPressureContract {

    interface IBloodPressurePresenter extends BleConnectStateContract.IBleConnectStatePresenter {

        void setMeasureBtnState(int state);

        void setTotalBloodPressureData(List<BloodPressureRecord> list);

        void setBloodPressureData(BloodPressureRecord record);

        void refreshBloodPressure();

        void setData(List<BloodPressureRecord> listData);
    }

    interface IBloodPressureView extends BleConnectStateContract.IBleConnectStateView {

        void showMeasureBtnState(int state);

        /**
         * The argument order here puts the diastolic min and max before the systolic ones, unlike
         * showBloodPressureData, which takes systolic/diastolic pairs, so the two calls are easy
         * to mix up.
         */
        void showTotalBloodPressureData(String avgSystolic, String avgDiastolic, String minDiastolic, String maxDiastolic, String minSystolic, String maxSystolic, List<BloodPressureRecord> list);

        void showBloodPressureData(String avgSystolic, String avgDiastolic, String minSystolic, String minDiastolic, String maxSystolic, String maxDiastolic, List<BloodPressureInfo> list);

        void refreshBloodPressure();
    }

    interface IBloodPressureModel {

        /**
         * The fragment passes 1 to start measuring and 0 to stop.
         */
        void sendBloodPressureData(int flag);

        void queryDayBloodPressureData(String day);

        void queryWeekBloodPressureData(String startTime, String endTime);

        void queryMonthBloodPressureData(int year, int month);
    }
}
