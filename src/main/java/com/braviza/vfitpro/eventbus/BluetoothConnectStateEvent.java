/*
 * Pairs an Android BluetoothDevice with an int connection state, both fixed at construction. The
 * constructor takes the device first and the state second, which is the reverse of the field
 * order.
 */
package com.braviza.vfitpro.eventbus;

import android.bluetooth.BluetoothDevice;

public class BluetoothConnectStateEvent {

    private int bleConnectState;
    private BluetoothDevice bluetoothDevice;

    public BluetoothConnectStateEvent(BluetoothDevice bluetoothDevice, int bleConnectState) {
        this.bluetoothDevice = bluetoothDevice;
        this.bleConnectState = bleConnectState;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public int getBleConnectState() {
        return bleConnectState;
    }

}
