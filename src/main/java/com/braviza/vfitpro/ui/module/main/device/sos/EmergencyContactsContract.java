/*
 * Declares the model, presenter and view roles for the SOS screen: the model loads and sends the
 * device setting, the presenter receives the loaded setting, and the view shows the switch state
 * and phone number.
 */
package com.braviza.vfitpro.ui.module.main.device.sos;

import com.braviza.vfitpro.entity.device.DeviceSetting;
import com.braviza.vfitpro.ui.base.contract.BaseContract;

public interface EmergencyContactsContract {
    interface IEmergencyContactsModel{
        void queryDeviceSetting();
        void sendCmdSosSetting(DeviceSetting deviceSetting);
    }

    interface IEmergencyContactsPresenter extends BaseContract.IBasePresenter{
        void setDeviceSetting(DeviceSetting deviceSetting);
    }

    interface IEmergencyContactsView extends BaseContract.IBaseView{
        void showSosSetting(int switchState, String phone);
    }
}
