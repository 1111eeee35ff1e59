/*
 * Draws a battery icon scaled to the view: a stroked body outline, a dark grey terminal cap on the
 * right, and an inner bar whose length follows the clamped percentage and whose colour changes at
 * the low threshold. setProgress stores the value and invalidates, and onDraw recomputes all
 * geometry from the current size on every pass, so no size callback is needed.
 */
package com.braviza.vfitpro.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A battery outline filled to the watch's charge: green above 20 %, red at 20 % and below.
 */
public class BatteryPowerView extends View {

    /**
     * Compared with a strict greater-than, so 21 draws green and 20 draws red.
     */
    private static final int LOW_POWER = 20;

    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public BatteryPowerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.DKGRAY);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * @param progress charge in percent, kept within 0..100
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A tenth of the height but never under one pixel: height 40 gives 4, height 8 gives 1
        // instead of 0.8.
        float stroke = Math.max(1f, getHeight() / 10f);
        outlinePaint.setStrokeWidth(stroke);
        float capWidth = getWidth() / 12f;
        float bodyRight = getWidth() - capWidth;
        // The outline is inset by half the stroke because a stroke is centred on the rect edge;
        // with width 120 the cap is 10 wide and the body ends at 110.
        rect.set(stroke / 2, stroke / 2, bodyRight - stroke / 2, getHeight() - stroke / 2);
        canvas.drawRect(rect, outlinePaint);
        fillPaint.setColor(Color.DKGRAY);
        // The cap covers the middle third of the height, flush with the right edge.
        canvas.drawRect(bodyRight, getHeight() / 3f, getWidth(), getHeight() * 2 / 3f, fillPaint);
        fillPaint.setColor(progress > LOW_POWER ? Color.rgb(0x2E, 0xB8, 0x5C) : Color.rgb(0xE5, 0x39, 0x35));
        float inner = stroke * 1.5f;
        // Scales the inner body width by the percentage: width 120, height 40 gives stroke 4,
        // inner 6 and bodyRight 110, so 50 % fills (110 - 12) * 50 / 100 = 49, from x 6 to 55.
        float fillWidth = (bodyRight - 2 * inner) * progress / 100f;
        canvas.drawRect(inner, inner, inner + fillWidth, getHeight() - inner, fillPaint);
    }
}
