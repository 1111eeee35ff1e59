/*
 * Turns settings-screen actions into device commands: setOtherData stores the DeviceSetting that
 * the model reports, using an empty one in place of null, and shows it, and each setter forwards
 * its values to one of the model's send methods. The combined commands take the part the user did
 * not change from the stored setting, so setOtherData must have run before any of them. Time
 * ranges are stored as "HH:MM-HH:MM" strings and are split here into hours and minutes.
 */
package com.braviza.vfitpro.ui.module.main.device.otherset;

import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.entity.device.DeviceSetting;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.protocol.ProtocolUtils;
import com.braviza.vfitpro.ui.base.presenter.BluetoothPresenter;

public class OtherSettingPresenter extends BluetoothPresenter<OtherSettingContract.IOtherSettingView, OtherSettingModel>
        implements OtherSettingContract.IOtherSettingPresenter {
    /**
     * Last setting received through setOtherData; the setters read it to fill in the unchanged
     * half of each command.
     */
    private DeviceSetting deviceSetting;

    public OtherSettingPresenter(OtherSettingContract.IOtherSettingView view) {
        super(view);
    }

    @Override
    protected OtherSettingModel initModel() {
        return new OtherSettingModel(this);
    }

    /**
     * True when the device's function-control value has the TEMP function switched on, as
     * ProtocolUtils judges it.
     */
    boolean isTempSetting() {
        return ProtocolUtils.isFunctionControlSwitch(DeviceManager.getInstance().getFunctionControl(),
                DataEnum.FunctionType.TEMP);
    }

    public void getOtherData() {
        getModel().queryOtherData();
    }

    void setTimeFormat(int format) {
        getModel().sendTimeFormat(format);
    }

    void setTargetRemind(int enable) {
        getModel().sendTargetRemind(enable);
    }

    void setHeartCheck(int interval) {
        getModel().sendHeartCheck(interval);
    }

    public void setNotDisturb(int enable) {
        // The stored range is split on "-" and then on ":", so "22:00-07:30" is sent as start 22,
        // 0 and end 7, 30 together with the new switch value.
        String[] times = deviceSetting.getNotDisturbTime().split("-");
        String[] startTimes = times[0].split(":");
        String[] endTimes = times[1].split(":");
        getModel().sendDisturbMode(enable, Integer.parseInt(startTimes[0]),
                Integer.parseInt(startTimes[1]), Integer.parseInt(endTimes[0]), Integer.parseInt(endTimes[1]));
    }

    /**
     * Keeps the stored switch value and sends only the new times.
     */
    public void setNotDisturb(String startHour, String startMinute, String endHour, String endMinute) {
        getModel().sendDisturbMode(deviceSetting.getNotDisturbSwitch(), Integer.parseInt(startHour), Integer.parseInt(startMinute), Integer.parseInt(endHour), Integer.parseInt(endMinute));
    }


    public void setHandRise(int enable) {
        String[] times = deviceSetting.getHandRiseTime().split("-");
        String[] startTimes = times[0].split(":");
        String[] endTimes = times[1].split(":");
        getModel().sendHandRise(enable, Integer.parseInt(startTimes[0]),
                Integer.parseInt(startTimes[1]), Integer.parseInt(endTimes[0]), Integer.parseInt(endTimes[1]));
    }

    public void setHandRise(String startHour, String startMinute, String endHour, String endMinute) {
        getModel().sendHandRise(deviceSetting.getHandRiseSwitch(), Integer.parseInt(startHour), Integer.parseInt(startMinute), Integer.parseInt(endHour), Integer.parseInt(endMinute));
    }

    void updateTempSwitch(int enable){
        // Only the switch changes; the stored interval is sent again with it.
        getModel().sendTempSetting(enable, deviceSetting.getTempTimeInterval());
    }

    void updateTempTimeInterval(int interval){
        // A zero interval is sent as 10; any other value passes through unchanged.
        interval = interval == 0? 10: interval;
        getModel().sendTempSetting(deviceSetting.getTempSwitch(), interval);
    }

    @Override
    public void setOtherData(DeviceSetting deviceSetting) {
        this.deviceSetting = deviceSetting == null ? new DeviceSetting() : deviceSetting;
        getView().showOtherData(this.deviceSetting);
    }
}
