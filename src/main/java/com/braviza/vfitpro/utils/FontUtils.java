/*
 * Reads font metrics and text measurements from a Paint for custom drawing; each call reflects the
 * paint's current typeface and text size.
 */
package com.braviza.vfitpro.utils;

import android.graphics.Paint;
import android.graphics.Rect;

public class FontUtils {


    public static float getFontTop(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.top;
    }

    public static float getFontAscent(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.ascent;
    }

    public static float getFontDescent(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent;
    }

    public static float getFontLeading(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.leading;
    }

    public static float getTextWidth(Paint paint, String str) {
        return paint.measureText(str);
    }

    /**
     * Computes line height from the metrics. Ascent is negative, so ascent -28, descent 7 and
     * leading 0 give 7 + 28 + 0 = 35, the same for any string.
     */
    public static float getTextHeight(Paint paint) {
        return getFontDescent(paint) - getFontAscent(paint) + getFontLeading(paint);
    }

    /**
     * Uses the tight bounds of the given glyphs instead, so "a" measures shorter than "Ag".
     */
    public static int getTextHeight(String str, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(str, 0, str.length(), bounds);
        return bounds.height();
    }
}
