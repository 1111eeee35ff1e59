/*
 * Carries one int ECG measurement stage, fixed at construction.
 */
package com.braviza.vfitpro.eventbus;

public class EcgStateEvent {

    /**
     * 测量阶段
     */
    private int state;

    public EcgStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
