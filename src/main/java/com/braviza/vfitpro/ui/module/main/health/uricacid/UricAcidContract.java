/*
 * Declares the model, presenter and view roles of the uric acid screen. The model reads storage
 * and the device and reports back through the presenter callbacks, and the view receives
 * ready-made strings and record lists. On the model side, day queries end in setUricAcidData,
 * while week and month queries both end in setWeekUricAcidData.
 */
package com.braviza.vfitpro.ui.module.main.health.uricacid;

import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.entity.health.uricacid.UricAcidInfo;
import com.braviza.vfitpro.entity.health.uricacid.UricAcidRecord;
import com.braviza.vfitpro.ui.module.main.health.BleConnectStateContract;

import java.util.List;

public interface UricAcidContract {
    interface IUricAcidModel {
        void queryUnit();
        /**
         * The flag is passed through to the measure command. The fragment sends 1 to start and 0
         * to stop.
         */
        void sendUricAcidData(int flag);
        void queryDayUricAcidData(String date);

        void queryWeekUricAcidData(String startDate, String endDate);
        void queryMonthUricAcidData(int year, int month);

    }

    interface IUricAcidPresenter extends BleConnectStateContract.IBleConnectStatePresenter {

        void onUnitResult(UnitSetting unitSetting);
        //刷新尿酸
        void refreshUricAcidData();

        //尿酸测试
        void setMeasureBtnState(int state);

        /**
         * Receives every stored record for the current device when the model is constructed.
         */
        void setData(List<UricAcidRecord> records);

        void setUricAcidData(UricAcidRecord uricAcidRecord);

        void setWeekUricAcidData(List<UricAcidRecord> records);

    }

    interface IUricAcidView extends BleConnectStateContract.IBleConnectStateView {

        void showMeasureBtnState(int state);
        //刷新尿酸
        void refreshUricAcidData();

        /**
         * Serves both week and month ranges. low and high arrive without a unit, and the fragment
         * appends one before showing them.
         */
        void showWeekUricAcidData(String totalData, String low, String high, List<UricAcidRecord> records);

        void showUricAcidData(String totalData, String low, String high, List<UricAcidInfo> uricAcidList);

    }
}
