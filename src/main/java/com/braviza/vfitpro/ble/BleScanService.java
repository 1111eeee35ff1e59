/*
 * Runs one BLE scan at a time with a time limit, using BluetoothAdapter.startLeScan below API 21
 * and a low-latency BluetoothLeScanner from API 21 on. startScan sets the state to ON, notifies
 * the state listener, starts the platform scan and posts runnableStopScan to a Handler after
 * scanTime milliseconds. stopScan, whether called directly or by that timer, cancels the timer,
 * stops the platform scan and reports COMPLETE. Found devices reach the device listener through
 * one of two inner callback classes. Each listener slot holds a single listener, so adding one
 * replaces the previous one.
 */
package com.braviza.vfitpro.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.util.List;

/**
 * Ble Scan Service
 */
public class BleScanService {

    /**
     * Log tag taken from the inner callback's class name; both callbacks use it.
     */
    private final String tag = BluetoothLeScanCallback.class.getSimpleName();

    static final int BLE_SCAN_STATE_ON = 0;
    static final int BLE_SCAN_STATE_COMPLETE = 1;

    private BluetoothAdapter bluetoothAdapter;
    private BluetoothLeScanCallback leScanCallback;

    private BluetoothScanCallback scanCallback;
    private Handler handler;
    /**
     * Starts as COMPLETE so the first startScan is not rejected as a duplicate.
     */
    private int bleScanState = BLE_SCAN_STATE_COMPLETE;
    /**
     * In milliseconds, default 20000. It is kept across calls, so a value set by startScan(int)
     * also applies to later startScan() calls.
     */
    private int scanTime = 20000;

    private BleScanStateListener bleScanStateListener;
    private BleScanDeviceListener bleScanDeviceListener;

    BleScanService(BluetoothAdapter bluetoothAdapter) {
        this.bluetoothAdapter = bluetoothAdapter;
        // The no-argument Handler binds to the Looper of the constructing thread, so that thread
        // must have one, and the timed stop runs on it.
        handler = new Handler();
    }


    @SuppressLint("ObsoleteSdkInt")
    public void startScan(int seconds) {
        // Example: startScan(30) stores 30000. The value is stored even while a scan is running;
        // in that case it only takes effect for the next scan.
        scanTime = seconds * 1000;
        startScan();
    }


    @SuppressLint("ObsoleteSdkInt")
    void startScan() {
        // A repeated start neither restarts the scan nor resets the pending timeout.
        if (isScanBle()){
            //scanning return directly
            return;
        }

        // The state is set and announced before the platform scan is requested.
        bleScanState = BLE_SCAN_STATE_ON;
        if (bleScanStateListener != null) {
            bleScanStateListener.onScanState(bleScanState);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            leScanCallback = new BluetoothLeScanCallback();
            bluetoothAdapter.startLeScan(leScanCallback);
        } else {
            scanCallback = new BluetoothScanCallback();
            ScanSettings scanSettings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .build();
            // A null filter list asks the scanner to report all advertising devices.
            bluetoothAdapter.getBluetoothLeScanner().startScan(null, scanSettings, scanCallback);
        }
        // The timeout runs stopScan, so a timed-out scan reports COMPLETE the same way as a manual
        // stop.
        handler.postDelayed(runnableStopScan, scanTime);
    }

    private boolean isScanBle() {
        return bleScanState == BLE_SCAN_STATE_ON;
    }

    @SuppressLint("ObsoleteSdkInt")
    void stopScan() {
        // Cancelling first stops a pending timeout from firing a second stop and a second COMPLETE
        // callback after a manual stop.
        handler.removeCallbacks(runnableStopScan);

        if (bluetoothAdapter != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                bluetoothAdapter.stopLeScan(leScanCallback);
            } else {
                BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
                if (bluetoothLeScanner != null) {
                    bluetoothLeScanner.stopScan(scanCallback);
                }
            }
        }
        // The state is reset and COMPLETE is reported even when no scan was running.
        bleScanState = BLE_SCAN_STATE_COMPLETE;
        if (bleScanStateListener != null) {
            bleScanStateListener.onScanState(bleScanState);
        }
    }

    void addBleScanStateListener(BleScanStateListener bleScanStateListener) {
        this.bleScanStateListener = bleScanStateListener;
    }

    void removeBleScanStateListener() {
        this.bleScanStateListener = null;
    }

    void addBleScanDeviceListener(BleScanDeviceListener bleScanDeviceListener) {
        this.bleScanDeviceListener = bleScanDeviceListener;
    }

    void removeBleScanDeviceListener() {
        this.bleScanDeviceListener = null;
    }

    int getBleScanState(){
        return bleScanState;
    }

    @SuppressLint("ObsoleteSdkInt")
    void close(){
        // Does nothing unless a scan is running, and unlike stopScan it sends no state callback.
        if (isScanBle()){
            handler.removeCallbacks(runnableStopScan);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
                bluetoothAdapter.stopLeScan(leScanCallback);
            }else {
                BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
                if (bluetoothLeScanner != null) {
                    bluetoothLeScanner.stopScan(scanCallback);
                }
            }
            bleScanState = BLE_SCAN_STATE_COMPLETE;
        }
    }

    /**
     * Held in a field so the same Runnable object is both posted and removed; removeCallbacks
     * matches by identity.
     */
    private Runnable runnableStopScan = () -> stopScan();


    /**
     *
     * BluetoothAdapter.LeScanCallback
     * Only used when API is less than 21
     *
     */
    private class BluetoothLeScanCallback implements BluetoothAdapter.LeScanCallback {

        @Override
        public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {

            // Logs and forwards each result with its RSSI and raw scan record.
            Log.d(tag, bluetoothDevice.toString() + ",rssi:" + rssi);

            if (bleScanDeviceListener != null) {
                bleScanDeviceListener.onScanDevice(bluetoothDevice, rssi, scanRecord);
            }
        }
    }

    /**
     *
     * ScanCallback
     * Only for API 21 and above
     *
     */
    private class BluetoothScanCallback extends ScanCallback {

        @Override
        public void onScanResult(int callbackType, ScanResult result) {

            Log.d(tag, result.toString());

            if (bleScanDeviceListener != null) {
                bleScanDeviceListener.onScanDevice(callbackType, result);
            }
            super.onScanResult(callbackType, result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            if (bleScanDeviceListener != null) {
                bleScanDeviceListener.onScanDevice(results);
            }
            super.onBatchScanResults(results);
        }

        /**
         * Only calls super, so after a failure the state stays ON until the scheduled stop resets
         * it.
         */
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }
    }

    public interface BleScanStateListener {
        void onScanState(int state);
    }

    public interface BleScanDeviceListener {
        void onScanDevice(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord);

        void onScanDevice(int callbackType, ScanResult result);

        void onScanDevice(List<ScanResult> results);
    }

}
