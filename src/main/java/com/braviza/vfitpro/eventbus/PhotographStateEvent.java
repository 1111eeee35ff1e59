/*
 * Carries one int photograph state, fixed at construction.
 */
package com.braviza.vfitpro.eventbus;

public class PhotographStateEvent {

    private int state;

    public PhotographStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
