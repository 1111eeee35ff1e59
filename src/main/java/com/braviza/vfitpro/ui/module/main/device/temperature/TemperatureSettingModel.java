/*
 * Loads the temperature setting for the current device from the greenDAO store, fills in a default
 * interval, and sends changes to the device over Bluetooth. The setting last sent is held in a
 * field; when the device answers with the matching data type it is saved if accepted, then the
 * stored row is reloaded and handed to the presenter either way.
 */
package com.braviza.vfitpro.ui.module.main.device.temperature;

import com.braviza.vfitpro.data.greendao.DeviceSettingDao;
import com.braviza.vfitpro.entity.device.DeviceSetting;
import com.braviza.vfitpro.eventbus.DeviceAnswerEvent;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.base.model.BluetoothModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;

public class TemperatureSettingModel extends BluetoothModel<TemperatureSettingContract.ITemperatureSettingPresenter>
    implements TemperatureSettingContract.ITemperatureSettingModel{

    private long deviceId;
    private DeviceSetting deviceSetting;

    TemperatureSettingModel(TemperatureSettingContract.ITemperatureSettingPresenter presenter) {
        super(presenter);
        deviceId = DeviceManager.getInstance().getDeviceId();
    }

    @Override
    public void queryDeviceSetting() {
        DeviceSettingDao deviceSettingDao = daoSession.getDeviceSettingDao();
        WhereCondition condition = DeviceSettingDao.Properties.DeviceId.eq(deviceId);
        deviceSetting = deviceSettingDao.queryBuilder().where(condition).unique();
        // With no stored row, and also with a stored interval of 0, the interval becomes 10, so
        // the presenter never receives a null setting or a zero interval.
        if (deviceSetting == null){
            deviceSetting = new DeviceSetting();
            deviceSetting.setTempTimeInterval(10);
        }
        if (deviceSetting.getTempTimeInterval() == 0){
            deviceSetting.setTempTimeInterval(10);
        }
        getPresenter().setDeviceSetting(deviceSetting);
    }

    /**
     * Send Command To Device When Temperature Setting Changed
     * @param deviceSetting
     */
    @Override
    public void sendCmdTempSetting(DeviceSetting deviceSetting) {
        this.deviceSetting = deviceSetting;
        // Switch and interval always travel together, so changing either one resends both.
        byte[] tempSetting = ProtocolAppToDevice.tempSetting(deviceSetting.getTempSwitch(),
                deviceSetting.getTempTimeInterval());
        sendData(tempSetting);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event){
        int dataType = event.getDataType();
        if (dataType == 0x88){
            if (event.isState()){
                // A device id of 0 is replaced with this device's id before insertOrReplace, so
                // the reload below finds the row.
                if (deviceSetting.getDeviceId() == 0) {
                    deviceSetting.setDeviceId(deviceId);
                }
                daoSession.getDeviceSettingDao().insertOrReplace(deviceSetting);
            }
            queryDeviceSetting();
            getPresenter().onRequestSuccess();
        }
    }
}
