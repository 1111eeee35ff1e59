/*
 * Carries one int Bluetooth switch state, fixed at construction and with no setter.
 */
package com.braviza.vfitpro.eventbus;

public class BluetoothSwitchStateEvent {

    private int bleSwitchState;

    public BluetoothSwitchStateEvent(int bleSwitchState) {
        this.bleSwitchState = bleSwitchState;
    }

    public int getBleSwitchState() {
        return bleSwitchState;
    }
}
