/*
 * Carries one int battery level, set once in the constructor and with no setter.
 */
package com.braviza.vfitpro.eventbus;

public class BatteryElectricityEvent {

    /**
     * 电量
     */
    private int battery;

    public BatteryElectricityEvent(int battery) {
        this.battery = battery;
    }

    public int getBattery() {
        return battery;
    }
}
