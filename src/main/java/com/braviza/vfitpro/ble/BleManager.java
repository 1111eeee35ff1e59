/*
 * Application-wide BLE entry point. It is a lazily created singleton that extends BlePresenter,
 * turns its scan, connection and data callbacks into EventBus events, and adds address-based
 * helpers on top of the presenter's device map. init(Context) must run before any other call: it
 * sets up the context, adapter and map in the superclass and registers a receiver for adapter
 * on/off and bond changes, and close() undoes both. When the adapter turns off, the receiver stops
 * scanning and closes and forgets every connection before it posts the switch-state event.
 */
package com.braviza.vfitpro.ble;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresPermission;

import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.eventbus.BluetoothBondStateEvent;
import com.braviza.vfitpro.eventbus.BluetoothConnectStateEvent;
import com.braviza.vfitpro.eventbus.BluetoothReadDataEvent;
import com.braviza.vfitpro.eventbus.BluetoothScanDeviceEvent;
import com.braviza.vfitpro.eventbus.BluetoothScanStateEvent;
import com.braviza.vfitpro.eventbus.BluetoothSwitchStateEvent;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Ble Manager
 */
public class BleManager extends BlePresenter {

    /**
     * Created once with the manager, so the same instance is registered in init and unregistered
     * in close; unregisterReceiver needs the exact instance that was registered.
     */
    private BluetoothReceiver bluetoothReceiver = new BluetoothReceiver();

    /**
     * Inner (non-static) so onReceive can reach the outer manager's scan service and connection
     * map.
     */
    public class BluetoothReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                // Stays -1 when EXTRA_STATE matches none of the four cases, and -1 is then posted
                // as is. A missing extra reads as 0, which also matches no case.
                int bluetoothState = -1;
                int blState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);

                switch (blState) {
                    case BluetoothAdapter.STATE_OFF:
                        Logger.i("bluetooth state off");
                        //If scan is active, stop the scan
                        if (isScanning()) {
                            bleScanService.stopScan();
                        }

                        //close all device connections
                        for (BleConnectService bleConnectService : mapBleConnect.values()) {
                            // The map is cleared right after, so a later connect creates a new
                            // BleConnectService rather than reusing a closed one, since
                            // singleConnect reuses any service still in the map.
                            bleConnectService.close();
                        }
                        mapBleConnect.clear();

                        // Mapping posted to subscribers: STATE_TURNING_ON gives 0, STATE_ON 1,
                        // STATE_TURNING_OFF 2, STATE_OFF 3. Subscribers receive these codes, not
                        // the adapter constants.
                        bluetoothState = 3;
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Logger.i("bluetooth state on");
                        bluetoothState = 1;
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Logger.i("bluetooth state turning on");
                        bluetoothState = 0;
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Logger.i("bluetooth state turning off");
                        bluetoothState = 2;
                        break;
                    default:
                        break;

                }
                //to post bluetooth switch state
                EventBus.getDefault().post(new BluetoothSwitchStateEvent(bluetoothState));
            }

            // A separate if rather than else; an intent carries one action, so at most one of the
            // two blocks runs.
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // -1 is the fallback when the extra is missing. The switch only logs, and the
                // event is posted for every value, including -1, with a null device if
                // EXTRA_DEVICE is absent.
                int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                switch (bondState) {
                    case BluetoothDevice.BOND_NONE:
                        Logger.i("Bluetooth bond none");
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        Logger.i("Bluetooth bond bonding");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Logger.i("Bluetooth bond bonded");
                        break;
                    default:
                        break;
                }

                //to post bluetooth bond state
                EventBus.getDefault().post(new BluetoothBondStateEvent(device, bondState));
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // BLE Manager
    ///////////////////////////////////////////////////////////////////////////

    private boolean isRegisterReceiver;

    /**
     * super.init must come first because it stores the context that getContext() reads below. The
     * flag is set so that close() knows an unregister is due.
     */
    public void init(Context context) {
        super.init(context);
        isRegisterReceiver = true;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        getContext().registerReceiver(bluetoothReceiver, intentFilter);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Scan Manager
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onScanState(int state) {
        // Only logs. Every state, listed or not, is posted unchanged to EventBus.
        switch (state) {
            case BleScanService.BLE_SCAN_STATE_ON:
                Logger.i("bluetooth state scan in");
                break;
            case BleScanService.BLE_SCAN_STATE_COMPLETE:
                Logger.i("bluetooth state scan complete");
                break;
        }
        //to post bluetooth ble scan state
        EventBus.getDefault().post(new BluetoothScanStateEvent(state));
    }

    /**
     * Path used by the pre-API-21 scan callback; the raw advertisement bytes are forwarded
     * unparsed along with the RSSI.
     */
    @Override
    public void onScanDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        //to post bluetooth ble scan device
        EventBus.getDefault().post(new BluetoothScanDeviceEvent(device, rssi, scanRecord));
    }

    /**
     * Path for single results from the API 21+ scanner.
     */
    @Override
    public void onScanDevice(int callbackType, ScanResult result) {
        EventBus.getDefault().post(new BluetoothScanDeviceEvent(callbackType, result));
    }

    /**
     * Batched results from the API 21+ scanner are posted as one event carrying the whole list.
     */
    @Override
    public void onScanDevice(List<ScanResult> results) {
        EventBus.getDefault().post(new BluetoothScanDeviceEvent(results));
    }


    ///////////////////////////////////////////////////////////////////////////
    // Connect Or Disconnect
    ///////////////////////////////////////////////////////////////////////////

    public boolean isConnected(String address) {
        // A null or empty address gives false. Otherwise a new BluetoothDevice is built from the
        // address; it matches the map key because BluetoothDevice equality compares addresses. A
        // malformed non-empty address makes getRemoteDevice throw IllegalArgumentException.
        if (TextUtils.isEmpty(address)) return false;
        return super.isConnected(bluetoothAdapter.getRemoteDevice(address));
    }


    /**
     * Returns null for null or empty input. getRemoteDevice returns a device object for any valid
     * address, whether or not that device is bonded or in range.
     */
    public BluetoothDevice getBluetoothDevice(String address) {
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        return bluetoothAdapter.getRemoteDevice(address);
    }

    /**
     * Single-device mode: singleConnect closes and forgets every other device before it connects
     * this one.
     */
    public void connect(String address) {
        BluetoothDevice remoteDevice = getBluetoothDevice(address);
        singleConnect(remoteDevice);
    }

    public void connect(BluetoothDevice device) {
        singleConnect(device);
    }

    /**
     * Unlike removeDevice, this keeps the service in the map, so a later connect to the same
     * address reuses it.
     */
    public void disconnect(String address) {
        BluetoothDevice device = getBluetoothDevice(address);
        super.disconnect(device);
    }

    public void disconnect(BluetoothDevice device) {
        if (device != null) {
            super.disconnect(device);
        }
    }

    /**
     * Returns the key of the first entry whose service reports STATE_CONNECTED, or null if none
     * does. If several entries are connected, the one returned depends on HashMap iteration order.
     */
    public BluetoothDevice getConnectedDevice() {
        for (Map.Entry<BluetoothDevice, BleConnectService> entry : mapBleConnect.entrySet()) {
            if (entry.getValue().getBleConnectState() == BluetoothGatt.STATE_CONNECTED) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Calls BluetoothDevice's hidden removeBond method through reflection and ignores its result.
     * Any failure, including a null device, is only logged. A resulting bond change reaches
     * subscribers through the ACTION_BOND_STATE_CHANGED handling above.
     */
    public void unpairDevice(BluetoothDevice device) {
        try {
            Method m = device.getClass()
                    .getMethod("removeBond", (Class[]) null);
            m.setAccessible(true);
            m.invoke(device, (Object[]) null);
        } catch (Exception e) {
            Log.e("ble", e.toString());
        }

    }


    ///////////////////////////////////////////////////////////////////////////
    // Send Data Or Receive Data
    ///////////////////////////////////////////////////////////////////////////

    public void sendData(String address, byte[] data) {
        // The device is rebuilt from the address, and equality by address lets
        // BlePresenter.sendData find an existing entry. Data is dropped without notice if the
        // device is unknown or not connected.
        super.sendData(bluetoothAdapter.getRemoteDevice(address), data);
    }

    public void sendData(BluetoothDevice device, byte[] data) {
        super.sendData(device, data);
    }

    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    public void readCharacteristicValue(BluetoothDevice device) {
        // Does nothing for a device that has no service in the map.
        BleConnectService bleConnectService = mapBleConnect.get(device);
        if (bleConnectService != null) {
            BluetoothGatt gatt = bleConnectService.getBluetoothGatt();
            // Looks up one fixed characteristic inside one fixed GATT service by UUID. getService
            // only finds services that service discovery has already filled in.
            BluetoothGattCharacteristic characteristic =
                    gatt.getService(UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb")).getCharacteristic(UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb"));
            // The read is asynchronous: this call only starts it, and the value arrives later
            // through the BluetoothGatt callback, not as a return value.
            gatt.readCharacteristic(characteristic);
        }
    }

    /**
     * The switch only logs codes 1 to 5. Any state, including codes outside that range, is posted
     * unchanged together with the device.
     */
    @Override
    public void onConnectState(BluetoothDevice device, int state) {
        switch (state) {
            case 5:
                Logger.i("bluetooth state disconnected");
                break;
            case 1:
                Logger.i("bluetooth state connecting");
                break;
            case 2:
                Logger.i("bluetooth state connected");
                break;
            case 4:
                Logger.i("bluetooth state disconnecting");
                break;
            case 3:
                Logger.i("bluetooth state failed");
                break;
        }

        //to post bluetooth state
        EventBus.getDefault().post(new BluetoothConnectStateEvent(device, state));
    }

    @Override
    public void onReadData(BluetoothDevice device, byte[] data) {
        //to post bluetooth receive data
        EventBus.getDefault().post(new BluetoothReadDataEvent(device, data));
    }

    /**
     * Closes the scan service and all connections in the superclass first. It then unregisters the
     * receiver only if init registered it, because unregistering a receiver that is not registered
     * throws IllegalArgumentException; clearing the flag makes a second close skip this step.
     */
    public void close() {
        super.close();
        if (isRegisterReceiver) {
            getContext().unregisterReceiver(bluetoothReceiver);
            isRegisterReceiver = false;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Singleton class
    ///////////////////////////////////////////////////////////////////////////

    private BleManager() {
    }

    /**
     * Holder idiom: the JVM initializes LazyHolder, and so creates the single instance, on the
     * first getInstance call, and class initialization is thread-safe.
     */
    private static class LazyHolder {
        private static final BleManager INSTANCE = new BleManager();
    }

    /**
     * Returns the same instance on every call; it cannot be used until init(Context) has been
     * called on it.
     */
    public static BleManager getInstance() {
        return LazyHolder.INSTANCE;
    }

}
