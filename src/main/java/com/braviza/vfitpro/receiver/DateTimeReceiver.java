/*
 * Broadcast receiver that re-sends the phone's time to the watch when the date, time or time zone
 * changes or a minute tick arrives, but only while the device saved in DeviceManager is connected.
 * The connection check and the send go through BluetoothHelper or BleManager, depending on the
 * application's JL device flag. getDevice resolves the saved MAC address again on every call.
 */
package com.braviza.vfitpro.receiver;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.ble.BleManager;
import com.braviza.vfitpro.data.greendao.DeviceSettingDao;
import com.braviza.vfitpro.entity.device.DeviceSetting;
import com.braviza.vfitpro.jl.bluetooth.BluetoothHelper;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;

import org.greenrobot.greendao.query.WhereCondition;

public class DateTimeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // TIME_TICK arrives every minute, so while a device is connected the time sync goes out
        // about once a minute, as well as on real clock changes.
        if (Intent.ACTION_DATE_CHANGED.equals(action) ||
                Intent.ACTION_TIME_CHANGED.equals(action) || Intent.ACTION_TIME_TICK.equals(action)
                || Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
            Logger.d("时间改变");
            boolean isConnected = isConnectDevice();
            if (isConnected) {
                long deviceId = DeviceManager.getInstance().getDeviceId();
                DeviceSettingDao deviceSettingDao = GreenDaoManager.getInstance().getDaoSession().getDeviceSettingDao();
                WhereCondition condition = DeviceSettingDao.Properties.DeviceId.eq(deviceId);
                // unique() yields null when no settings row exists for this device id; a default
                // DeviceSetting is used instead so the getters below can still be called.
                DeviceSetting deviceSetting = deviceSettingDao.queryBuilder().where(condition).unique();
                if (deviceSetting == null) {
                    deviceSetting = new DeviceSetting();
                }
                deviceSetting.getTempSwitch();
                deviceSetting.getTempTimeInterval();
                sendData(ProtocolAppToDevice.syncTime(1, 0));
            }
        }
    }

    /**
     * 判断是否有连接设备
     */
    public boolean isConnectDevice() {
        // A null device counts as not connected; otherwise getDevice runs again in the chosen
        // branch, so the MAC lookup happens twice per check.
        if (getDevice() == null) {
            return false;
        }
        if (isJLDevice()) {
            return BluetoothHelper.getInstance().isConnectedBtDevice(getDevice());
        } else {
            return BleManager.getInstance().isConnected(getDevice());
        }
    }

    /**
     * 获取当前连接的设备
     */
    public BluetoothDevice getDevice() {
        String address = DeviceManager.getInstance().getDeviceMac();
        return BleManager.getInstance().getBluetoothDevice(address);
    }

    /**
     * 是否是JLDevices
     */
    public boolean isJLDevice() {
        return HaiFitApplication.getAppInstance().isJLDevice();
    }

    /**
     * 发送数据
     */
    public void sendData(byte[] data) {
        // JL devices take the command through BluetoothHelper without a device argument; other
        // devices get it over BLE, sent to the device resolved from the saved MAC.
        if (isJLDevice()) {
            BluetoothHelper.getInstance().sendCustomCommand(data);
        } else {
            BleManager.getInstance().sendData(getDevice(), data);
        }
    }
}
