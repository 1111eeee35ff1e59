/*
 * Carries one int ECG type code, fixed at construction.
 */
package com.braviza.vfitpro.eventbus;

public class EcgTypeEvent {

    /**
     * ecg 类型
     */
    private int type;

    public EcgTypeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
