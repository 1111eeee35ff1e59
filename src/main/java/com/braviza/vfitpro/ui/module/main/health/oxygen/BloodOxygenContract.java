/*
 * Declares the three roles of the blood oxygen screen. The model queries stored records and sends
 * measurement commands, and the presenter takes those results and turns them into display values.
 * The view shows these values along with the measure button state. Both the view and the presenter
 * also take on the Bluetooth connection-state contract.
 */
package com.braviza.vfitpro.ui.module.main.health.oxygen;

import com.braviza.vfitpro.entity.health.oxygen.BloodOxygenInfo;
import com.braviza.vfitpro.entity.health.oxygen.BloodOxygenRecord;
import com.braviza.vfitpro.ui.module.main.health.BleConnectStateContract;

import java.util.List;

public interface BloodOxygenContract {
    interface IBloodOxygenView extends BleConnectStateContract.IBleConnectStateView {
        /**
         * A flag of 0 means not measuring, and the fragment treats any other value as measuring.
         */
        void showMeasureBtnState(int flag);

        void showTotalBloodOxygenData(String avgValue, String bloodOxygenLow, String bloodOxygenHigh, List<BloodOxygenRecord> totalList);

        void showBloodOxygenData(String avgValue, String bloodOxygenLow, String bloodOxygenHigh, List<BloodOxygenInfo> bloodOxygenInfoList);

        void refreshBloodOxygenData();
    }

    interface IBloodOxygenModel {
        void sendBloodOxygenData(int flag);

        void queryDayBloodOxygenData(String day);

        void queryWeekBloodOxygenData(String startDay, String endDay);

        void queryMonthBloodOxygenData(int year, int month);
    }

    interface IBloodOxygenPresenter extends BleConnectStateContract.IBleConnectStatePresenter {
        void setData(List<BloodOxygenRecord> totalList);

        void setBloodOxygenData(BloodOxygenRecord record);

        void setTotalBloodOxygenData(List<BloodOxygenRecord> totalList);

        void setMeasureBtnState(int flag);

        void refreshBloodOxygenData();
    }
}
