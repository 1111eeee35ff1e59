/*
 * Carries one int Bluetooth scan state, fixed at construction and with no setter.
 */
package com.braviza.vfitpro.eventbus;

public class BluetoothScanStateEvent {

    private int bleScanState;

    public BluetoothScanStateEvent(int bleScanState) {
        this.bleScanState = bleScanState;
    }

    public int getBleScanState() {
        return bleScanState;
    }
}
