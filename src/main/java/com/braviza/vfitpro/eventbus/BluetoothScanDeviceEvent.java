package com.braviza.vfitpro.eventbus;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

import java.util.List;

/**
 * A device found by the BLE scan: from the legacy scanner (device, rssi, raw record), as a single
 * result of the API 21 scanner, or as a batch of its results.
 */
public class BluetoothScanDeviceEvent {
    private BluetoothDevice device;
    private int rssi;
    private byte[] scanRecord;
    private ScanResult scanResult;
    private List<ScanResult> scanResults;

    /**
     * Each constructor fills one kind of result; the fields of the other kinds stay null or 0.
     */
    public BluetoothScanDeviceEvent(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public BluetoothScanDeviceEvent(int callbackType, ScanResult scanResult) {
        this.scanResult = scanResult;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through this event.
     */
    public BluetoothScanDeviceEvent(List<ScanResult> scanResults) {
        this.scanResults = scanResults;
    }

    /**
     * The single result of the API 21 scanner; null for the other two kinds.
     */
    public ScanResult getScanResult() {
        return scanResult;
    }
}
