package com.braviza.vfitpro.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.util.Log;

/**
 * The watch's classic Bluetooth audio side (calls and music), which has its own MAC: it is paired
 * when the watch connects and unpaired when the watch is unbound.
 */
@SuppressLint("MissingPermission")
public class AudioBluetoothManager {

    private AudioBluetoothManager() {
    }

    /**
     * The JVM creates the instance once, when getInstance first loads this holder class.
     */
    private static class LazyHolder {
        private static final AudioBluetoothManager INSTANCE = new AudioBluetoothManager();
    }

    public static AudioBluetoothManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Starts pairing with the audio side unless it is paired already or Bluetooth is off.
     */
    public void connect(String mac) {
        BluetoothDevice device = getDevice(mac);
        // Only an unbonded device starts pairing, so a bond in progress or already made is left
        // alone.
        if (device != null && device.getBondState() == BluetoothDevice.BOND_NONE) {
            device.createBond();
        }
    }

    /**
     * Removes the pairing with the audio side, if there is one.
     */
    public void unBondDevice(String mac) {
        BluetoothDevice device = getDevice(mac);
        if (device != null && device.getBondState() != BluetoothDevice.BOND_NONE) {
            BleManager.getInstance().unpairDevice(device);
        }
    }

    private BluetoothDevice getDevice(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // getRemoteDevice throws on a malformed address, so the address is checked first; an off
        // adapter also yields null.
        if (TextUtils.isEmpty(mac) || adapter == null || !adapter.isEnabled()
                || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            Log.d("AudioBluetooth", "no audio device for " + mac);
            return null;
        }
        return adapter.getRemoteDevice(mac);
    }
}
