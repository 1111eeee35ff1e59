/*
 * Converts between metric and imperial units for height, weight, distance, energy and running
 * pace. It also formats numbers as display strings. The conversions share the class's factor
 * fields, and the direction of each factor decides whether a method multiplies or divides.
 */
package com.braviza.vfitpro.utils;

import android.util.Log;

import java.text.DecimalFormat;

public class UnitUtil {
    private static float in_cm = 2.54f;
    private static float in_m = 0.0254f;

    /**
     * Kilograms in one pound.
     */
    public static float kg_lb = (float) 0.4535924;
    /**
     * Kilograms in one stone.
     */
    public static float kg_st = (float) 6.350293;
    public final static float m_mi = 1609.344f;
    public final static float ft_cm = 30.48f;

    /**
     * Feet in one metre, so ft2m divides by it and m2ft multiplies.
     */
    public final static float ft_m = 3.28084f;
    public final static float F = 33.8f;
    public static float m_km = 1000f;
    private static final String PACE_FORMAT = "%02d'%02d''";

    public static float in2cm(float inn) {
        return inn * in_cm;
    }

    public static int kg2lb(float kg) {
        float f = kg / kg_lb;
        Log.e("qob", "kg2lb " + f);

        // Adding 0.5 before truncating rounds positive values to the nearest pound: 70 kg gives
        // 154.32, then 154.
        return (int) (f + 0.5f);
    }

    public static float lb2kg(float lb) {
        return lb * kg_lb;
    }


    public static float st2kg(float st) {
        return st * kg_st;
    }

    public static int kg2st(float kg) {
        return (int) (kg / kg_st + 0.5f);
    }


    public static float in2m(float inn) {
        return inn * in_m;
    }

    public static float ft2cm(float ft) {
        return ft * ft_cm;
    }

    public static float ft2m(float ft) {
        return ft / ft_m;
    }

    public static float m2km(float m) {

        return m / m_km;
    }

    public static float km2m(float km) {

        return km * m_km;
    }

    public static String float2S(float ff) {

        int ii = MathUtil.round(ff * 10f);
        // When the value rounded to tenths has a zero tenths digit, only the whole part is
        // printed; otherwise one decimal is kept.
        return ii % 10 == 0 ? "" + (ii / 10) : "" + MathUtil.round(ff, 1);
    }

    public static float m2ft(float m) {
        return m * ft_m;
    }

    public static float km2mi(float km) {
        // Evaluated left to right as (km / 1609.344) * 1000, so 5 km gives about 3.107 mi.
        return km / m_mi * m_km;
    }

    public static float m2mi(float m) {
        return m / m_mi;
    }

    public static float mi2m(float mi) {
        return mi * m_mi;
    }

    public static float mi2km(float mi) {
        return mi * m_mi / m_km;
    }

    public static int mi2km(String mi) {
        // The fractional kilometres are truncated: "3.9" mi gives 6.276, then 6.
        return (int) mi2km(Float.parseFloat("" + mi));
    }

    public static float ft_in2cm(float ft, float in) {
        return ft2cm(ft) + in2cm(in);
    }

    public static String lb2kg_us(String lb) {
        float f = lb2kg(Float.parseFloat(lb));
        return "" + (Math.round(f * 10f) / 10f);
    }

    public static String cm2ft_in(String cm) {
        return "";
    }

    public static String num2StringHastwonum(float n) {
        // Always one decimal digit, e.g. 3.14 gives "3.1"; the decimal separator follows the
        // default locale.
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String numString = decimalFormat.format(n);
        return numString;
    }

    public static int[] cm2ft(float cm) {
        // 170 cm is 5.577 ft, which gives 5 ft and (0.577 × 12 + 0.5) truncated = 7 in. A fraction
        // above about 0.958 rounds to 12 in and is not carried into feet.
        float ftIn = 0.0328084f * cm;
        int ftInt = (int) ftIn;
        int in = (int) ((ftIn - ftInt) * 12f + 0.5f);
        return new int[]{ftInt, in};
    }


    public static float cal2Kcal(int cal) {
        // Rounds to one decimal: 12345 cal gives 123.45, rounded to 123, then 12.3.
        return Math.round(cal / 1000f * 10f) / 10f;
    }

    public static String getPaceByTime(int time) {
        int m = time / 60;
        int s = time % 60;

        // Splits seconds into minutes and seconds: 325 gives 5'25''.
        return String.format(PACE_FORMAT, m, s);
    }

}
