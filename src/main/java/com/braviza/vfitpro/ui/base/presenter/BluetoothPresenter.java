package com.braviza.vfitpro.ui.base.presenter;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import com.braviza.vfitpro.ble.BleManager;
import com.braviza.vfitpro.jl.bluetooth.BluetoothHelper;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.ui.base.contract.BaseContract;
import com.braviza.vfitpro.ui.base.model.BaseModel;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;

/**
 * Presenter of a screen that shows or drives the bound watch: Bluetooth support and switch state,
 * the watch's connection, and sending frames to it.
 */
public abstract class BluetoothPresenter<V extends BaseContract.IBaseView, M extends BaseModel>
        extends BasePresenter<V, M> {

    protected BleManager bleManager = BleManager.getInstance();
    protected BluetoothHelper bluetoothHelper = BluetoothHelper.getInstance();

    public BluetoothPresenter(V view) {
        super(view);
    }

    public boolean isNoSupportBle() {
        // Missing either BLE or Bluetooth itself counts as no support.
        return !bleManager.checkIfSupportBle() || !bleManager.checkIfSupportBluetooth();
    }

    public boolean isNoOpenBluetooth() {
        return !bleManager.checkIfOpenBluetooth();
    }

    public boolean isJLDevice() {
        return HaiFitApplication.getAppInstance().isJLDevice();
    }

    /**
     * The bound watch, from the MAC stored at binding; null when none is bound.
     */
    public BluetoothDevice getDevice() {
        String deviceMac = DeviceManager.getInstance().getDeviceMac();
        return bleManager.getBluetoothDevice(deviceMac);
    }

    public boolean isConnectDevice() {
        BluetoothDevice device = getDevice();
        if (device == null) {
            return false;
        }
        if (isJLDevice()) {
            return bluetoothHelper.isConnectedBtDevice(device);
        }
        return bleManager.isConnected(device);
    }

    /**
     * GATT state of the bound watch: 0 disconnected, 1 connecting, 2 connected, 3 disconnecting.
     */
    public int getConnectState() {
        BluetoothDevice device = getDevice();
        if (device == null) {
            // No bound watch reads as disconnected.
            return BluetoothGatt.STATE_DISCONNECTED;
        }
        if (isJLDevice()) {
            // The JL helper only answers connected or not, so a JL watch never reports connecting
            // or disconnecting.
            return bluetoothHelper.isConnectedBtDevice(device)
                    ? BluetoothGatt.STATE_CONNECTED : BluetoothGatt.STATE_DISCONNECTED;
        }
        return bleManager.getConnectState(device);
    }

    /**
     * Sends one frame built by ProtocolAppToDevice to the bound watch.
     */
    public void sendData(byte[] data) {
        // A JL frame goes through the helper without a device lookup. Over BLE, nothing is sent
        // when no watch is bound.
        if (isJLDevice()) {
            bluetoothHelper.sendCustomCommand(data);
        } else {
            BluetoothDevice device = getDevice();
            if (device != null) {
                bleManager.sendData(device, data);
            }
        }
    }
}
