/*
 * Loads the SOS setting for the current device from the local greenDAO store and sends changes to
 * the device over Bluetooth. The setting object sent last is kept in a field so it can be saved
 * when the device answers; after every answer of that type the row is read again and pushed back
 * to the presenter.
 */
package com.braviza.vfitpro.ui.module.main.device.sos;

import com.braviza.vfitpro.data.greendao.DeviceSettingDao;
import com.braviza.vfitpro.entity.device.DeviceSetting;
import com.braviza.vfitpro.eventbus.DeviceAnswerEvent;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.base.model.BluetoothModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;

public class EmergencyContactsModel extends BluetoothModel<EmergencyContactsContract.IEmergencyContactsPresenter>
    implements EmergencyContactsContract.IEmergencyContactsModel{

    private long deviceId;
    private DeviceSetting deviceSetting;

    EmergencyContactsModel(EmergencyContactsContract.IEmergencyContactsPresenter presenter) {
        super(presenter);
        // Read once at construction; every query and save uses this id.
        deviceId = DeviceManager.getInstance().getDeviceId();
    }

    @Override
    public void queryDeviceSetting() {
        DeviceSettingDao deviceSettingDao = daoSession.getDeviceSettingDao();
        WhereCondition condition = DeviceSettingDao.Properties.DeviceId.eq(deviceId);
        // unique() returns null when no row matches; the presenter then substitutes an empty
        // setting.
        deviceSetting = deviceSettingDao.queryBuilder().where(condition).unique();
        getPresenter().setDeviceSetting(deviceSetting);
    }

    @Override
    public void sendCmdSosSetting(DeviceSetting deviceSetting) {
        this.deviceSetting = deviceSetting;
        byte[] sosSetting = ProtocolAppToDevice.sosNumberSetting(deviceSetting.getSosSwitch(),
                deviceSetting.getSosPhone());
        sendData(sosSetting);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event){
        int dataType = event.getDataType();
        if (dataType == 0x89){
            if (event.isState()){
                // A device id of 0 is replaced with this device's id before insertOrReplace, so
                // the next query by id finds the row.
                if (deviceSetting.getDeviceId() == 0) {
                    deviceSetting.setDeviceId(deviceId);
                }
                daoSession.getDeviceSettingDao().insertOrReplace(deviceSetting);
            }
            // Runs on success and failure alike, so after a refused change the screen returns to
            // the stored values.
            queryDeviceSetting();
            getPresenter().onRequestSuccess();
        }
    }
}
