/*
 * Defines integer codes 1 to 4 for day, week, month and hour time ranges, checked by lint only at
 * compile time.
 */
package com.braviza.vfitpro.entity.health;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HealthDataEnum {

    @IntDef({TimeType.DAY, TimeType.WEEK, TimeType.MONTH, TimeType.HOUR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TimeType {
        int DAY = 1;
        int WEEK = 2;
        int MONTH = 3;
        int HOUR = 4;
    }

}
