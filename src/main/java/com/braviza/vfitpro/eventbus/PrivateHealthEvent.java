/*
 * Wraps one private blood pressure or blood sugar reading for delivery. Each constructor sets the
 * matching dataType and payload and leaves the other payload null, so receivers check getDataType
 * before choosing a getter.
 */
package com.braviza.vfitpro.eventbus;

import androidx.annotation.IntDef;

import com.braviza.vfitpro.entity.health.pressure.PrivateBloodPressure;
import com.braviza.vfitpro.entity.health.sugar.PrivateBloodSugar;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PrivateHealthEvent {

    /**
     * 数据类型
     */
    private int dataType;

    /**
     * 私人血压
     */
    private PrivateBloodPressure privateBloodPressure;

    /**
     * 私人血糖
     */
    private PrivateBloodSugar privateBloodSugar;

    public PrivateHealthEvent(PrivateBloodPressure bloodPressure) {
        this.dataType = DataType.BLOOD_PRESSURE;
        this.privateBloodPressure = bloodPressure;
    }

    public PrivateHealthEvent(PrivateBloodSugar privateBloodSugar) {
        this.dataType = DataType.BLOOD_SUGAR;
        this.privateBloodSugar = privateBloodSugar;
    }

    public int getDataType() {
        return dataType;
    }

    public PrivateBloodPressure getPrivateBloodPressure() {
        return privateBloodPressure;
    }

    public PrivateBloodSugar getPrivateBloodSugar() {
        return privateBloodSugar;
    }

    /**
     * Source-only IntDef for lint. The codes 4 and 6 equal HealthDataEvent's BLOOD_PRESSURE and
     * BLOOD_SUGAR values, so the same numbers name the same kind of reading in both events.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DataType.BLOOD_PRESSURE, DataType.BLOOD_SUGAR})
    public @interface DataType {
        int BLOOD_PRESSURE = 4;
        int BLOOD_SUGAR = 6;
    }

}
