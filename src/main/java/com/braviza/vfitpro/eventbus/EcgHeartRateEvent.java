/*
 * Carries one int heart rate from an ECG measurement, fixed at construction.
 */
package com.braviza.vfitpro.eventbus;

public class EcgHeartRateEvent {

    /**
     * 心率数据
     */
    private int heartRate;

    public EcgHeartRateEvent(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getHeartRate() {
        return heartRate;
    }
}
