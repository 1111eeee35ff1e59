package com.braviza.vfitpro.ui.module.main.device.otherset;

import com.braviza.vfitpro.entity.device.DeviceSetting;
import com.braviza.vfitpro.ui.base.contract.BaseContract;

/**
 * MVP contract shared by the other-settings, bright-screen and do-not-disturb screens: the model
 * reads the device's stored setting and sends each change, the view shows the setting.
 */
public interface OtherSettingContract {

    interface IOtherSettingView extends BaseContract.IBaseView {
        /**
         * Given a setting that is not null; OtherSettingFragment reads its fields without a check.
         */
        void showOtherData(DeviceSetting deviceSetting);
    }

    interface IOtherSettingPresenter extends BaseContract.IBasePresenter {
        /**
         * The stored setting of the current device, null when none is stored yet.
         */
        void setOtherData(DeviceSetting deviceSetting);
    }

    /**
     * Each send changes the working copy of the setting and sends one command; the copy is stored
     * once the watch answers that command with success.
     */
    interface IOtherSettingModel {
        /**
         * Answers through setOtherData.
         */
        void queryOtherData();

        void sendTimeFormat(int format);

        void sendTargetRemind(int enable);

        /**
         * Minutes between checks; 0 turns the check off.
         */
        void sendHeartCheck(int interval);

        /**
         * Hours 0 to 23 and minutes 0 to 59 of the daily period.
         */
        void sendDisturbMode(int enable, int startHour, int startMinute, int endHour, int endMinute);

        void sendHandRise(int enable, int startHour, int startMinute, int endHour, int endMinute);

        void sendTempSetting(int enable, int interval);
    }
}
