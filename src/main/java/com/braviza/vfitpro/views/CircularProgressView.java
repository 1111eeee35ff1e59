/*
 * Draws a progress ring: a full background circle and a round-capped arc whose sweep is the
 * percentage, starting at the top and running clockwise. Stroke widths, colours and the starting
 * progress come from XML attributes read once in the constructor. onSizeChanged fits a square oval
 * into the padded area and caches it, so onDraw only reuses that rect and draws nothing visible
 * before the first layout. setProgress clamps the value and triggers a redraw.
 */
package com.braviza.vfitpro.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.braviza.vfitpro.R;

/**
 * A full ring with the progress (0..100) drawn over it clockwise from the top; the same
 * attributes as the semi-circular views (R.styleable.CircularProgressView).
 */
public class CircularProgressView extends View {

    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    private int mProgress;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The defaults 5 and 10 below apply when the layout leaves an attribute out; the array is
        // recycled once everything has been read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView);
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(typedArray.getDimension(R.styleable.CircularProgressView_backWidth, 5));
        mBackPaint.setColor(typedArray.getColor(R.styleable.CircularProgressView_backColor, Color.LTGRAY));
        mProgPaint.setStyle(Paint.Style.STROKE);
        // Only the progress arc has round ends; the background ring keeps the default cap.
        mProgPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgPaint.setStrokeWidth(typedArray.getDimension(R.styleable.CircularProgressView_progWidth, 10));
        mProgPaint.setColor(typedArray.getColor(R.styleable.CircularProgressView_progColor, Color.BLUE));
        mProgress = typedArray.getInteger(R.styleable.CircularProgressView_progress, 0);
        typedArray.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Shrinks the square by the wider stroke so half a stroke fits on each side: in a 200 by
        // 200 view with no padding and strokes of 5 and 10, size is 190 and the rect runs from 5
        // to 195, so the 10 px stroke reaches exactly from 0 to 200.
        float stroke = Math.max(mBackPaint.getStrokeWidth(), mProgPaint.getStrokeWidth());
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom()) - stroke;
        // Centres the square in the padded area when width and height differ.
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2;
        mRectF.set(left, top, left + size, top + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(mRectF, 0, 360, false, mBackPaint);
        // Angle 0 is at three o'clock and angles grow clockwise, so -90 starts at the top; 25 %
        // sweeps 90 degrees and ends at three o'clock.
        canvas.drawArc(mRectF, -90, 360f * mProgress / 100, false, mProgPaint);
    }

    /** Progress in percent, kept within 0..100. */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }
}
