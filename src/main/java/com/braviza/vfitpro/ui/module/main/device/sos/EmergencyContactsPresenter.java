package com.braviza.vfitpro.ui.module.main.device.sos;

import android.text.TextUtils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.device.DeviceSetting;
import com.braviza.vfitpro.ui.base.presenter.BluetoothPresenter;

/**
 * Holds the working copy of the setting that both updates change before sending.
 */
public class EmergencyContactsPresenter extends BluetoothPresenter<EmergencyContactsContract.IEmergencyContactsView,
        EmergencyContactsModel> implements EmergencyContactsContract.IEmergencyContactsPresenter{

    private DeviceSetting deviceSetting;

    EmergencyContactsPresenter(EmergencyContactsContract.IEmergencyContactsView view) {
        super(view);
    }

    @Override
    protected EmergencyContactsModel initModel() {
        return new EmergencyContactsModel(this);
    }

    /**
     * Query Sos Setting
     */
    void getSosSetting() {
        getModel().queryDeviceSetting();
    }

    /**
     * Get Device Setting From DB
     * @param deviceSetting
     */
    @Override
    public void setDeviceSetting(DeviceSetting deviceSetting) {
        // With no stored row, a new DeviceSetting is used so the updates have something to change.
        if (deviceSetting == null){
            deviceSetting = new DeviceSetting();
        }
        this.deviceSetting = deviceSetting;
        getView().showSosSetting(deviceSetting.getSosSwitch(), deviceSetting.getSosPhone());
    }

    /**
     * Send Command To Device To Open/Close SOS Setting
     * @param state switch sos state
     */
    void updateSosSetting(int state) {
        deviceSetting.setSosSwitch(state);
        // With no phone stored, switching is only kept locally and nothing is sent to the device.
        if (TextUtils.isEmpty(deviceSetting.getSosPhone())){
            return;
        }
        getView().showLoading(R.string.loading_sending);
        getModel().sendCmdSosSetting(deviceSetting);
    }

    /**
     * Send Command To Device To Update SOS Phone Number
     * @param phone sos phone contacts
     */
    void updateSosSetting(String phone) {
        // The switch keeps its current value, so a new number is sent with whatever state it
        // holds.
        deviceSetting.setSosPhone(phone);
        getView().showLoading(R.string.loading_sending);
        getModel().sendCmdSosSetting(deviceSetting);
    }
}
