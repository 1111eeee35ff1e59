package com.braviza.vfitpro.jl.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.braviza.vfitpro.ble.BleManager;
import com.braviza.vfitpro.manager.DeviceManager;
import com.jieli.bluetooth_connect.bean.history.HistoryRecord;
import com.jieli.bluetooth_connect.impl.BluetoothOperation;
import com.jieli.bluetooth_connect.interfaces.callback.OnHistoryRecordCallback;

/**
 * Connection to a JL watch. The link is the same GATT connection BleManager keeps; the app's
 * protocol frames travel as the watch's custom commands, and every watch connected here is kept
 * in the connection history until it is removed.
 */
public class BluetoothHelper {

    /**
     * One BluetoothOperation for the whole process, since this class is a singleton;
     * getBluetoothOp() shares it.
     */
    private final BluetoothOperation bluetoothOp = new BluetoothOperation();

    private BluetoothHelper() {
    }

    /**
     * The holder class is loaded on the first getInstance(), and class initialization makes that
     * creation thread-safe without locks.
     */
    private static class LazyHolder {
        private static final BluetoothHelper INSTANCE = new BluetoothHelper();
    }

    public static BluetoothHelper getInstance() {
        return LazyHolder.INSTANCE;
    }

    public BluetoothOperation getBluetoothOp() {
        return bluetoothOp;
    }

    public boolean isConnectedBtDevice(BluetoothDevice device) {
        // A null device counts as not connected, so a failed lookup can be passed in directly.
        return device != null && BleManager.getInstance().isConnected(device);
    }

    public void connectDevice(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        // The history entry is added before connecting, so it exists even if the connection fails.
        // The name comes from DeviceManager, not from the device.
        bluetoothOp.addHistoryRecord(new HistoryRecord(device.getAddress(),
                DeviceManager.getInstance().getDeviceName()));
        BleManager.getInstance().connect(device);
    }

    public void disconnectDevice(BluetoothDevice device) {
        BleManager.getInstance().disconnect(device);
    }

    /**
     * Sends a frame built by ProtocolAppToDevice to the bound watch, when it is connected.
     */
    public void sendCustomCommand(byte[] data) {
        BluetoothDevice device = BleManager.getInstance().getBluetoothDevice(
                DeviceManager.getInstance().getDeviceMac());
        // When the watch is not connected, or not found by its MAC, the frame is dropped with no
        // error and no retry.
        if (isConnectedBtDevice(device)) {
            BleManager.getInstance().sendData(device, data);
        }
    }

    public void removeHistoryRecord(String address, OnHistoryRecordCallback callback) {
        bluetoothOp.removeHistoryRecord(address, callback);
    }
}
