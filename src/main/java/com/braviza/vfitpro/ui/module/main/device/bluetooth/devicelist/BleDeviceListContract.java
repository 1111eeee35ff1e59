/*
 * Ties together the device list screen's three roles. The model turns Bluetooth events into
 * presenter calls and binds a chosen device. The presenter turns raw scan results and switch or
 * scan state changes into view updates. The view shows scan progress, adds or updates rows, and
 * closes the screen once binding succeeds.
 */
package com.braviza.vfitpro.ui.module.main.device.bluetooth.devicelist;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import android.util.SparseArray;

import com.braviza.vfitpro.entity.device.ScanDeviceInfo;
import com.braviza.vfitpro.ui.base.contract.BaseContract;

import java.util.List;

/**
 * 设备列表契约类
 */
public interface BleDeviceListContract {
    /**
     * View side, driven by the presenter: state changes, one call per device to show, and a final
     * close after binding.
     */
    interface IBleDeviceListView extends BaseContract.IBaseView {
        /**
         * 蓝牙开启状态变化
         */
        void onBleSwitchState(int state);

        /**
         * 扫描状态变化
         */
        void onScanState(int state);

        /**
         * 添加扫描到的设备
         */
        void addDevice(ScanDeviceInfo scanDeviceInfo);

        /**
         * 关闭绑定设备的页面
         */
        void closeBindDevice();
    }

    /**
     * Model side; bindDevice takes the device the user picked from the list.
     */
    interface IBleDeviceListModel {

        /**
         * 绑定的设备
         */
        void bindDevice(ScanDeviceInfo deviceInfo);
    }

    /**
     * Presenter side, fed by the model with Bluetooth events and the bind result.
     */
    interface IBleDeviceListPresenter extends BaseContract.IBasePresenter {

        /**
         * 蓝牙开启状态变化
         */
        void onBleSwitchState(int state);

        /**
         * 扫描状态变化
         */
        void onScanState(int state);

        /**
         * 扫描到的设备
         */
        void onScanDevice(BluetoothDevice bluetoothDevice, int rssi, List<ParcelUuid> serviceUuids, SparseArray<byte[]> manufacturerData);

        /**
         * 绑定设备成功
         */
        void onBindSuccess(String deviceMac);
    }
}
