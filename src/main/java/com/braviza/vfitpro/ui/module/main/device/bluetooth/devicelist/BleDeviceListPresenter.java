/*
 * Filters Bluetooth scan results into rows for the device list view and drives the binding of a
 * chosen device. Scan-state and switch-state callbacks are passed straight to the view. Each
 * scanned device is accepted by its name, by a marker in its manufacturer data, or by a protocol
 * device id; otherwise it is dropped. Binding stops any scan, shows a loading dialog and hands the
 * row to the model. On success the presenter connects by MAC address along one of two connection
 * paths and closes the bind page.
 */
package com.braviza.vfitpro.ui.module.main.device.bluetooth.devicelist;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.RequiresPermission;

import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.device.ScanDeviceInfo;
import com.braviza.vfitpro.protocol.ProtocolUtils;
import com.braviza.vfitpro.ui.base.presenter.BluetoothPresenter;
import com.braviza.vfitpro.utils.DataConvertUtils;

import java.util.List;

/**
 * 蓝牙设备列表Presenter
 */
public class BleDeviceListPresenter extends BluetoothPresenter<BleDeviceListContract.IBleDeviceListView,
        BleDeviceListModel> implements BleDeviceListContract.IBleDeviceListPresenter {

    BleDeviceListPresenter(BleDeviceListContract.IBleDeviceListView view) {
        super(view);
    }

    @Override
    protected BleDeviceListModel initModel() {
        return new BleDeviceListModel(this);
    }

    @Override
    public boolean isNoSupportBle() {
        // True when either the BLE check or the classic Bluetooth check fails, so one missing
        // capability is enough to report the phone as unsupported.
        return !bleManager.checkIfSupportBle() || !bleManager.checkIfSupportBluetooth();
    }

    @Override
    public boolean isNoOpenBluetooth() {
        return !bleManager.checkIfOpenBluetooth();
    }

    /**
     * 蓝牙开关状态
     *
     * @param state 蓝牙开关状态
     */
    @Override
    public void onBleSwitchState(int state) {
        getView().onBleSwitchState(state);
    }

    /**
     * 开始扫描
     */
    void startScan() {
        bleManager.startScan();
    }

    /**
     * 取消扫描
     */
    void cancelScan() {
        // Because of this guard, stopScan is only called while a scan runs, which lets both
        // bindDevice and close call this method at any time.
        if (bleManager.isScanning()) {
            bleManager.stopScan();
        }
    }

    @Override
    public void onScanState(int state) {
        getView().onScanState(state);
    }

    /**
     * 设备扫描结果
     *
     * @param device        扫描到的设备
     * @param rssi          设备信号
     * @param serviceUuids  服务UUID列表
     * @param manufacturers 厂商数据
     */
    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    @Override
    public void onScanDevice(BluetoothDevice device, int rssi, List<ParcelUuid> serviceUuids, SparseArray<byte[]> manufacturers) {
        String name = device.getName();
        // Devices with a null or empty name are dropped before any other test, even if their
        // advertisement would yield a protocol id.
        if (TextUtils.isEmpty(name)) {
            return;
        }

        // The tests run in order (name, then manufacturer marker, then protocol id), and the first
        // hit adds the row and returns. The last clause is case-insensitive, e.g. "my watch"
        // upper-cases to "MY WATCH" and matches.
        if (name.startsWith("WTC8") || name.startsWith("SMART WATCH")
                || name.startsWith("Watch 8") || name.toUpperCase().contains("WATCH")) {
            getView().addDevice(new ScanDeviceInfo(name, device.getAddress(), true));
            return;
        }

        if (isJLDevice(manufacturers)) {
            getView().addDevice(new ScanDeviceInfo(name, device.getAddress(), true));
            return;
        }

        // Fallback for devices not matched above: a null or empty id means the device is not
        // recognised, and nothing is added.
        String id = ProtocolUtils.getBleDeviceId(serviceUuids,manufacturers);
        if (!TextUtils.isEmpty(id)) {
            getView().addDevice(new ScanDeviceInfo(id, name, device.getAddress()));
        }
    }

    private boolean isJLDevice(SparseArray<byte[]> manufacturers) {
        // Only the first manufacturer entry (the key at index 0) is read. It needs at least 13
        // bytes because bytes 11 and 12 are read as two ASCII characters. For example, a 20-byte
        // payload whose bytes 11 and 12 are 'W' and 'T' returns true, while a 12-byte payload
        // returns false without logging.
        if (manufacturers == null || manufacturers.size() == 0) {
            return false;
        }

        byte[] manufacturerData = manufacturers.get(manufacturers.keyAt(0));
        if (manufacturerData != null && manufacturerData.length >= 13) {
            Logger.d(DataConvertUtils.bytesToHexString(manufacturerData));
            byte[] devName = new byte[2];
            System.arraycopy(manufacturerData, 11, devName, 0, 2);
            if ("WT".equals(DataConvertUtils.asciiToString(devName))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 绑定设备
     *
     * @param info 设备
     */
    void bindDevice(ScanDeviceInfo info) {
        // Stopping the scan first means no further scan results reach the list while the bind
        // request is pending.
        cancelScan();

        // 调用接口，绑定设备成功，连接蓝牙，绑定设备失败
        getView().showLoading(R.string.loading_bind);
        getModel().bindDevice(info);
    }

    @Override
    public void onBindSuccess(String mac) {
        // Dismisses the dialog opened by bindDevice. The no-argument isJLDevice() check chooses
        // the path: one branch resolves a BluetoothDevice from the MAC and connects through
        // bluetoothHelper, and the other passes the MAC string to bleManager.
        getView().dismissLoading();
        // 连接绑定的设备
        if (isJLDevice()) {
            BluetoothDevice device = bleManager.getBluetoothDevice(mac);
            bluetoothHelper.connectDevice(device);
        } else {
            bleManager.connect(mac);
        }
        // 关闭绑定设备页面
        getView().closeBindDevice();
    }

    /**
     * 主动调用，执行一些资源回收操作
     */
    @Override
    public void close() {
        // The parent cleanup runs first, then any running scan is stopped; cancelScan does nothing
        // if no scan is active.
        super.close();
        cancelScan();
    }
}
