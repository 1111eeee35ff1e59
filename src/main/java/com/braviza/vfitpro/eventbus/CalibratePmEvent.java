/*
 * Carries a calibration string and an int size, both fixed at construction.
 */
package com.braviza.vfitpro.eventbus;

public class CalibratePmEvent {

    /**
     * 校准pm
     */
    private String calibratePm;

    /**
     * Stored independently of calibratePm; nothing here checks that the two agree.
     */
    private int pmSize;

    public int getPmSize() {
        return pmSize;
    }

    public CalibratePmEvent(String calibratePm, int pmSize) {
        this.calibratePm = calibratePm;
        this.pmSize = pmSize;
    }

    public String getCalibratePm() {
        return calibratePm;
    }
}
