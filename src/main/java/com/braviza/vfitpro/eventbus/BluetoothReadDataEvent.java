/*
 * Carries bytes read from a Bluetooth device together with that device. The array is stored and
 * returned by reference, so a receiver that modifies it changes what others see.
 */
package com.braviza.vfitpro.eventbus;

import android.bluetooth.BluetoothDevice;

public class BluetoothReadDataEvent {

    private byte[] buffer;
    private BluetoothDevice bluetoothDevice;

    public BluetoothReadDataEvent(BluetoothDevice bluetoothDevice, byte[] buffer) {
        this.bluetoothDevice = bluetoothDevice;
        this.buffer = buffer;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public byte[] getBuffer() {
        return buffer;
    }
}
