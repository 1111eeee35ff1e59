/*
 * Carries ECG waveform samples as a list of Integers; the list is shared by reference, not copied.
 */
package com.braviza.vfitpro.eventbus;

import java.util.List;

public class EcgWaveEvent {

    private List<Integer> waveData;

    public EcgWaveEvent(List<Integer> waveData) {
        this.waveData = waveData;
    }

    public List<Integer> getWaveData() {
        return waveData;
    }
}
