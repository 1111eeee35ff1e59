/*
 * Wraps one HeartRateInfo recorded during sport, fixed at construction.
 */
package com.braviza.vfitpro.eventbus;

import com.braviza.vfitpro.entity.health.heart.HeartRateInfo;

public class SportHeartRateEvent {

    /**
     * 心率
     */
    private HeartRateInfo heartRateInfo;

    public SportHeartRateEvent(HeartRateInfo heartRateInfo) {
        this.heartRateInfo = heartRateInfo;
    }

    /**
     * Returns the whole HeartRateInfo object, not an int, despite the getter name.
     */
    public HeartRateInfo getHeartRate() {
        return heartRateInfo;
    }
}
