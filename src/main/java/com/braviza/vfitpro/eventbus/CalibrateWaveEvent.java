/*
 * Carries raw calibration bytes; the array is kept and returned by reference, not copied.
 */
package com.braviza.vfitpro.eventbus;

public class CalibrateWaveEvent {

    /**
     * 校准数据
     */
    private byte[] waveData;

    public CalibrateWaveEvent(byte[] waveData) {
        this.waveData = waveData;
    }

    public byte[] getWaveData() {
        return waveData;
    }
}
