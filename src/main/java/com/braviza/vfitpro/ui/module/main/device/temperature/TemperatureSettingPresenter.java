/*
 * Holds the temperature setting shown on screen and turns user changes into device commands. The
 * model delivers the loaded setting to setDeviceSetting, which keeps it and updates the view;
 * updateTempSwitch and updateTempTimeInterval change that same object, show a loading message and
 * ask the model to send it.
 */
package com.braviza.vfitpro.ui.module.main.device.temperature;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.device.DeviceSetting;
import com.braviza.vfitpro.ui.base.presenter.BluetoothPresenter;

public class TemperatureSettingPresenter extends BluetoothPresenter<TemperatureSettingContract.ITemperatureSettingView, TemperatureSettingModel>
    implements TemperatureSettingContract.ITemperatureSettingPresenter{

    private DeviceSetting deviceSetting;

    TemperatureSettingPresenter(TemperatureSettingContract.ITemperatureSettingView view) {
        super(view);
    }

    @Override
    protected TemperatureSettingModel initModel() {
        return new TemperatureSettingModel(this);
    }

    void getTemSetting() {
        getModel().queryDeviceSetting();
    }

    /**
     * Get Device Setting
     * @param deviceSetting DeviceSetting
     */
    @Override
    public void setDeviceSetting(DeviceSetting deviceSetting) {
        // No null check is needed here because the model always passes a setting object, creating
        // one when none is stored.
        this.deviceSetting = deviceSetting;
        getView().showTempSetting(deviceSetting.getTempSwitch(),
                deviceSetting.getTempTimeInterval());
    }

    /**
     * Open/Close Temperature Switch
     * @param state temperature switch
     */
    void updateTempSwitch(int state) {
        // Relies on setDeviceSetting having run first, since it edits the held object in place.
        deviceSetting.setTempSwitch(state);
        getView().showLoading(R.string.loading_sending);
        getModel().sendCmdTempSetting(deviceSetting);
    }

    /**
     * Set Temperature Interval Time
     * @param timeInterval interval time
     */
    void updateTempTimeInterval(int timeInterval) {
        deviceSetting.setTempTimeInterval(timeInterval);
        getView().showLoading(R.string.loading_sending);
        getModel().sendCmdTempSetting(deviceSetting);
    }
}
