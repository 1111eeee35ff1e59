/*
 * Declares the model, presenter and view roles for the temperature screen: the model loads and
 * sends the setting, the presenter receives it, and the view shows the switch and interval.
 */
package com.braviza.vfitpro.ui.module.main.device.temperature;

import com.braviza.vfitpro.entity.device.DeviceSetting;
import com.braviza.vfitpro.ui.base.contract.BaseContract;

/**
 * temperature setting contracts
 */
public interface TemperatureSettingContract {

    interface ITemperatureSettingModel{
        void queryDeviceSetting();
        void sendCmdTempSetting(DeviceSetting deviceSetting);
    }

    interface ITemperatureSettingPresenter extends BaseContract.IBasePresenter{
        void setDeviceSetting(DeviceSetting deviceSetting);
    }

    interface ITemperatureSettingView extends BaseContract.IBaseView{
        void showTempSetting(int tempSwitch, int interval);
    }
}
