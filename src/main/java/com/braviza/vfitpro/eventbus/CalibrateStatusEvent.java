/*
 * Carries one calibration status as a string, fixed at construction and with no setter.
 */
package com.braviza.vfitpro.eventbus;

public class CalibrateStatusEvent {

    /**
     * 校准状态
     */
    private String calibrateStatus;

    public CalibrateStatusEvent(String calibrateStatus) {
        this.calibrateStatus = calibrateStatus;
    }

    public String getCalibrateStatus() {
        return calibrateStatus;
    }
}
