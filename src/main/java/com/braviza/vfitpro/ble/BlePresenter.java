/*
 * Shared core for BLE scanning and connections. It holds a weak reference to the context, the
 * adapter, one BleScanService and a map from each device to its BleConnectService, and registers
 * itself as listener on all of them so subclasses receive scan, connection-state and incoming-data
 * callbacks. init(Context) must run first. If there is no BluetoothManager or no BLE feature, the
 * adapter and scan service stay null and scan calls do nothing, but the map is still created.
 * Connection operations look the device up in the map, so a device can only be used after
 * singleConnect or multiConnect has added it.
 */
package com.braviza.vfitpro.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class BlePresenter implements BleScanService.BleScanStateListener, BleScanService.BleScanDeviceListener, BleConnectService.BleConnectStateListener, BleConnectService.BleReadDataListener {

    /**
     * Weak, so this long-lived object does not keep the context alive; getContext() throws once
     * the context has been collected.
     */
    private WeakReference<Context> mContext;
    /**
     * Keyed by BluetoothDevice, whose equality compares addresses, so a device rebuilt from the
     * same address finds the same entry.
     */
    protected Map<BluetoothDevice, BleConnectService> mapBleConnect;

    /**
     * In milliseconds, default 10000; passed as the second argument of every
     * BleConnectService.connect call.
     */
    private int connectTime = 10000;

    /**
     * Package-private so BleManager can build devices from addresses. It stays null until init
     * finds BLE support.
     */
    BluetoothAdapter bluetoothAdapter;
    BleScanService bleScanService;

    public BlePresenter() {
    }

    ///////////////////////////////////////////////////////////////////////////
    // public function
    ///////////////////////////////////////////////////////////////////////////

    public void init(Context context) {
        // The map is created before the support check, so map-based methods work even when init
        // returns early.
        mContext = new WeakReference<>(context);
        mapBleConnect = new HashMap<>();
        //BluetoothManager
        BluetoothManager bluetoothManager = (BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        //check if support ble
        if (bluetoothManager == null || (!checkIfSupportBle())) {
            return;
        }
        //initialize bluetooth adapter
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter != null) {
            //create BleScanService
            bleScanService = new BleScanService(bluetoothAdapter);
            bleScanService.addBleScanStateListener(this);
            bleScanService.addBleScanDeviceListener(this);
        }
    }

    // whether support ble
    public boolean checkIfSupportBle() {
        return getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    //whether support bluetooth
    public boolean checkIfSupportBluetooth() {
        return bluetoothAdapter != null;
    }

    //check whether open bluetooth
    public boolean checkIfOpenBluetooth() {
        if (bluetoothAdapter == null) {
            return false;
        }
        return bluetoothAdapter.isEnabled();
    }


    //whether scanning
    public boolean isScanning() {
        if (bleScanService != null) {
            return bleScanService.getBleScanState() == BleScanService.BLE_SCAN_STATE_ON;
        }
        return false;
    }

    //start scan
    public void startScan() {
        // Scan calls need both an enabled adapter and an initialized scan service. Otherwise they
        // do nothing, and no scan-state callback fires.
        if (checkIfOpenBluetooth() && bleScanService != null) {
            bleScanService.startScan();
        }
    }

    public void startScan(int time) {
        if (checkIfOpenBluetooth() && bleScanService != null) {
            bleScanService.startScan(time);
        }
    }

    // stop scan
    public void stopScan() {
        if (checkIfOpenBluetooth() && bleScanService != null) {
            bleScanService.stopScan();
        }
    }

    //Set connection time, in seconds
    public void setConnectTime(int connectTime) {
        // Converts seconds to milliseconds: setConnectTime(15) stores 15000. The new value applies
        // only to connects started afterwards.
        this.connectTime = connectTime * 1000;
    }


    /**
     * Keeps at most one device in the map. With A and B in the map, singleConnect(B) closes and
     * removes A, then reconnects through B's existing service. singleConnect(C) closes both and
     * creates a new service for C.
     */
    void singleConnect(BluetoothDevice device) {
        if (!mapBleConnect.isEmpty()) {
            //Disconnect devices other than the current device
            for (Iterator<BluetoothDevice> iterator = mapBleConnect.keySet().iterator(); iterator.hasNext(); ) {
                BluetoothDevice bluetoothDevice = iterator.next();
                if (!bluetoothDevice.equals(device)) {
                    BleConnectService bleConnectService = mapBleConnect.get(bluetoothDevice);
                    if (bleConnectService != null) {
                        bleConnectService.close();
                        // Removing through the iterator avoids ConcurrentModificationException
                        // while looping over the key set.
                        iterator.remove();
                    }
                }
            }
            //Determine whether the current device exists in mapBleConnect
            if (mapBleConnect.containsKey(device)) {
                BleConnectService bleConnectService = mapBleConnect.get(device);
                if (bleConnectService != null) {
                    bleConnectService.connect(device.getAddress(), connectTime);
                    return;
                }
            }
        }

        // Listeners are attached before connect so the earliest state changes reach this
        // presenter; the entry goes into the map after connect is called.
        BleConnectService bleConnectService = new BleConnectService(getContext(), bluetoothAdapter);
        bleConnectService.addBleConnectStateListener(this);
        bleConnectService.addBleReadDataListener(this);
        bleConnectService.connect(device.getAddress(), connectTime);
        mapBleConnect.put(device, bleConnectService);

    }


    /**
     * Same reuse-or-create logic as singleConnect, but other connections stay open, so several
     * devices can remain in the map.
     */
    void multiConnect(BluetoothDevice device) {
        if (mapBleConnect.containsKey(device)) {
            BleConnectService bleConnectService = mapBleConnect.get(device);
            if (bleConnectService != null) {
                bleConnectService.connect(device.getAddress(), connectTime);
                return;
            }
        }

        BleConnectService bleConnectService = new BleConnectService(getContext(), bluetoothAdapter);
        bleConnectService.addBleConnectStateListener(this);
        bleConnectService.addBleReadDataListener(this);
        bleConnectService.connect(device.getAddress(), connectTime);
        mapBleConnect.put(device, bleConnectService);
    }

    // send data
    public void sendData(BluetoothDevice device, byte[] data) {
        // Writes only when the device is in the map and its service reports STATE_CONNECTED;
        // otherwise the data is dropped without notice.
        if (mapBleConnect.containsKey(device)) {
            BleConnectService bleConnectService = mapBleConnect.get(device);
            if (bleConnectService != null) {
                if (bleConnectService.getBleConnectState() == BluetoothGatt.STATE_CONNECTED) {
                    bleConnectService.write(data);
                }
            }
        }
    }


    // disconnect
    public void disconnect(BluetoothDevice device) {
        // Leaves the service in the map, unlike removeDevice, so a later singleConnect or
        // multiConnect reuses it.
        if (mapBleConnect.containsKey(device)) {
            BleConnectService bleConnectService = mapBleConnect.get(device);
            if (bleConnectService != null) {
                bleConnectService.disconnect();
            }
        }
    }

    //Close the device's connection and forget it
    public void removeDevice(BluetoothDevice device) {
        if (mapBleConnect.containsKey(device)) {
            BleConnectService bleConnectService = mapBleConnect.get(device);
            if (bleConnectService != null) {
                bleConnectService.close();
                mapBleConnect.remove(device);
            }
        }
    }


    public boolean isConnected(BluetoothDevice device) {
        return getConnectState(device) == BluetoothGatt.STATE_CONNECTED;
    }

    //Get Connection Status
    public int getConnectState(BluetoothDevice device) {
        // Unknown devices get 0, the value of BluetoothGatt.STATE_DISCONNECTED, so they read as
        // disconnected and isConnected returns false.
        if (mapBleConnect.containsKey(device)) {
            BleConnectService connectService = mapBleConnect.get(device);
            if (connectService != null) {
                return connectService.getBleConnectState();
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }


    public Context getContext() {
        // Throws if init was never called or the context has been garbage-collected. Every method
        // that reaches this needs a live context.
        if (mContext == null || mContext.get() == null) {
            throw new NullPointerException("context is null");
        }

        return mContext.get();
    }


    /**
     * Stops any running scan without a state callback, closes every connection and empties the
     * map. The adapter and scan-service fields are kept.
     */
    public void close() {
        if (bleScanService != null) {
            bleScanService.close();
        }
        if (mapBleConnect != null) {
            for (BleConnectService bleConnectService : mapBleConnect.values()) {
                bleConnectService.close();
            }
            mapBleConnect.clear();
        }
    }

}
