package com.braviza.vfitpro.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathUtil {

    /** Rounds to the nearest whole number, halves up. */
    public static int round(float value) {
        return Math.round(value);
    }

    /** Rounds to the given number of decimals, halves up. */
    public static float round(float value, int scale) {
        // Rounds the float's shortest decimal text rather than its binary value, so 2.675f gives
        // 2.68.
        return new BigDecimal(Float.toString(value)).setScale(scale, RoundingMode.HALF_UP).floatValue();
    }
}
