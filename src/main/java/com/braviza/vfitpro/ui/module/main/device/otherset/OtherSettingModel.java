/*
 * Keeps one working DeviceSetting for the current device. queryOtherData loads it from the
 * database and hands it to the presenter. Each send method changes it through setting() and writes
 * one protocol command with sendData. onDeviceAnswer saves it when the watch reports success for
 * one of the six handled answer types. After every handled answer the stored row is reloaded,
 * which replaces the working copy, so changes the watch refused are dropped.
 */
package com.braviza.vfitpro.ui.module.main.device.otherset;

import com.braviza.vfitpro.data.greendao.DeviceSettingDao;
import com.braviza.vfitpro.entity.device.DeviceSetting;
import com.braviza.vfitpro.entity.device.TimePeriod;
import com.braviza.vfitpro.eventbus.DeviceAnswerEvent;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.base.model.BluetoothModel;

import java.util.Collections;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reads the current device's setting from the database and sends each change to the watch; the
 * changed setting is saved only after the watch confirms the command.
 */
public class OtherSettingModel extends BluetoothModel<OtherSettingContract.IOtherSettingPresenter>
        implements OtherSettingContract.IOtherSettingModel {

    /**
     * Read once at construction and used both for the query and for any new setting.
     */
    private final long deviceId;
    /**
     * Working copy: null until a row is loaded or the first change creates one, and null again
     * when a reload finds no row.
     */
    private DeviceSetting deviceSetting;

    OtherSettingModel(OtherSettingContract.IOtherSettingPresenter presenter) {
        super(presenter);
        deviceId = DeviceManager.getInstance().getDeviceId();
    }

    @Override
    public void queryOtherData() {
        // unique() gives null when this device has no row yet, so deviceSetting can become null
        // here.
        deviceSetting = daoSession.getDeviceSettingDao().queryBuilder()
                .where(DeviceSettingDao.Properties.DeviceId.eq(deviceId)).unique();
        getPresenter().setOtherData(deviceSetting);
    }

    /**
     * The setting the next command changes: the stored one, or a new one for this device.
     */
    private DeviceSetting setting() {
        if (deviceSetting == null) {
            deviceSetting = new DeviceSetting();
        }
        // Set on every call so that a new setting carries this device's id before insertOrReplace
        // stores it.
        deviceSetting.setDeviceId(deviceId);
        return deviceSetting;
    }

    @Override
    public void sendTimeFormat(int format) {
        setting().setTimeFormat(format);
        sendData(ProtocolAppToDevice.syncTime(format, 0));
    }

    @Override
    public void sendTargetRemind(int enable) {
        setting().setTargetRemind(enable);
        sendData(ProtocolAppToDevice.targetRemind(enable));
    }

    /**
     * An interval of 0 turns the automatic heart rate check off.
     */
    @Override
    public void sendHeartCheck(int interval) {
        // For example, 10 sends enable 1 with interval 10, and 0 sends enable 0 with interval 0.
        int enable = interval > 0 ? 1 : 0;
        setting().setHeartAutoSwitch(enable);
        sendData(ProtocolAppToDevice.heartAutoSwitch(enable, interval));
    }

    @Override
    public void sendDisturbMode(int enable, int startHour, int startMinute, int endHour, int endMinute) {
        DeviceSetting setting = setting();
        setting.setNotDisturbSwitch(enable);
        // Stored as text; for example 22, 0, 7, 30 is stored as "22:00-07:30".
        setting.setNotDisturbTime(timeRange(startHour, startMinute, endHour, endMinute));
        TimePeriod period = new TimePeriod();
        period.setStartHour(startHour);
        period.setStartMinute(startMinute);
        period.setEndHour(endHour);
        period.setEndMinute(endMinute);
        // The watch command takes a list of periods, and this screen always sends a one-item list.
        sendData(ProtocolAppToDevice.notDisturbMode(enable, 1, Collections.singletonList(period)));
    }

    @Override
    public void sendHandRise(int enable, int startHour, int startMinute, int endHour, int endMinute) {
        DeviceSetting setting = setting();
        setting.setHandRiseSwitch(enable);
        setting.setHandRiseTime(timeRange(startHour, startMinute, endHour, endMinute));
        sendData(ProtocolAppToDevice.handRiseSwitch(enable, startHour, startMinute, endHour, endMinute));
    }

    @Override
    public void sendTempSetting(int enable, int interval) {
        DeviceSetting setting = setting();
        setting.setTempSwitch(enable);
        setting.setTempTimeInterval(interval);
        sendData(ProtocolAppToDevice.tempSetting(enable, interval));
    }

    /**
     * The stored form of a time range, "HH:mm-HH:mm".
     */
    private static String timeRange(int startHour, int startMinute, int endHour, int endMinute) {
        // Locale.US keeps the digits ASCII whatever the phone's language.
        return String.format(Locale.US, "%02d:%02d-%02d:%02d", startHour, startMinute, endHour, endMinute);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        switch (event.getDataType()) {
            case 104:   // time format
            case 115:   // do not disturb
            case 125:   // target reminder
            case 127:   // raise to wake
            case 128:   // automatic heart rate
            case 136:   // temperature
                // Only a successful answer stores the copy; the null check skips saving when no
                // setting was loaded or changed.
                if (event.isState() && deviceSetting != null) {
                    daoSession.getDeviceSettingDao().insertOrReplace(deviceSetting);
                }
                // Reloads either way, so a refused change is undone on screen.
                queryOtherData();
                // Called whatever the answer's state, so the screen stops waiting on a refusal
                // too.
                getPresenter().onRequestSuccess();
                break;
            // Answer types not listed above are ignored.
            default:
                break;
        }
    }
}
