/*
 * Carries one int sport state, fixed at construction and with no setter.
 */
package com.braviza.vfitpro.eventbus;

public class SportStateEvent {

    /**
     * 运动状态
     */
    private int sportState;

    public SportStateEvent(int sportState) {
        this.sportState = sportState;
    }

    public int getSportState() {
        return sportState;
    }

}
