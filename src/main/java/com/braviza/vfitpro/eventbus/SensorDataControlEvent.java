/*
 * Carries a switch state and a sensor type as ints, fixed at construction.
 */
package com.braviza.vfitpro.eventbus;

public class SensorDataControlEvent {

    private int switchState;

    private int sensorType;

    /**
     * The first argument, named state, becomes switchState.
     */
    public SensorDataControlEvent(int state, int sensorType) {
        this.switchState = state;
        this.sensorType = sensorType;
    }

    public int getSwitchState() {
        return switchState;
    }

    public int getSensorType() {
        return sensorType;
    }
}
