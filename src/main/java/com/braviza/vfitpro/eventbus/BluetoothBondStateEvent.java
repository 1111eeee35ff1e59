package com.braviza.vfitpro.eventbus;

import android.bluetooth.BluetoothDevice;

/**
 * A change of a device's bond state (BluetoothDevice.BOND_*, or -1 when the broadcast had none).
 */
public class BluetoothBondStateEvent {
    private BluetoothDevice bluetoothDevice;
    private int bondState;

    /**
     * bondState is stored as given, so -1 passes through unchanged and does not match any BOND_*
     * value.
     */
    public BluetoothBondStateEvent(BluetoothDevice bluetoothDevice, int bondState) {
        this.bluetoothDevice = bluetoothDevice;
        this.bondState = bondState;
    }
}
