/*
 * Draws a bitmap centered in the view and, while a finger is held down, a progress ring around it
 * that fills clockwise from the top, telling the registered listener once when the ring completes.
 * A touch-down posts a self-rescheduling runnable on a Handler that grows arcAngle every 20 ms and
 * requests a redraw. Touch-up or cancel removes the runnable and resets the angle to zero, which
 * hides the ring. onMeasure rescales the source image to fit inside the ring and its spacing.
 * onDraw paints the scaled image first, then the full circle and the progress arc over it.
 */
package com.braviza.vfitpro.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.braviza.vfitpro.R;

public class LongPressButton extends View {

    /**
     * Created with no looper argument, so it runs posted work on the thread that built the view,
     * normally the UI thread.
     */
    private Handler handler = new Handler();
    private Paint roundPaint;
    private Paint arcPaint;
    private int strokeColor;
    private int arcColor;
    private int resourceId;
    private float arcWidth;
    private float arcImageSpace;
    private OnLongPressButtonListener onLongPressButtonListener;
    public interface OnLongPressButtonListener {
        void onLongPressEnd(View view);
    }

    public void setOnLongPressButtonListener(OnLongPressButtonListener onLongPressButtonListener) {
        this.onLongPressButtonListener = onLongPressButtonListener;
    }
    /**
     * Sweep of the progress arc in degrees. Zero means no ring is drawn, and after completion it
     * stays at 360 until the finger lifts.
     */
    private int arcAngle;
    private Bitmap imageBitmap;
    private Bitmap sourceBitmap;
    private Matrix matrix;

    public LongPressButton(Context context) {
        this(context, null);
    }

    public LongPressButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongPressButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        // Values are read by position in the R.styleable.LongPressButton array, so each index must
        // match that array's order. Missing attributes fall back to transparent colors, zero sizes
        // and resource 0.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LongPressButton, defStyleAttr, 0);
        strokeColor = typedArray.getColor(4, Color.TRANSPARENT);
        arcWidth = typedArray.getDimension(2, 0);
        arcColor = typedArray.getColor(0, Color.TRANSPARENT);
        arcImageSpace = typedArray.getDimension(1, 0);
        resourceId = typedArray.getResourceId(3, 0);
        sourceBitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        // Holds the unscaled source until the first measure pass replaces it with a scaled copy.
        imageBitmap = sourceBitmap;
        matrix = new Matrix();
    }

    private void initPaint() {
        // 圆
        roundPaint = new Paint();
        roundPaint.setAntiAlias(true);
        roundPaint.setStyle(Paint.Style.STROKE);
        roundPaint.setColor(strokeColor);
        roundPaint.setStrokeWidth(arcWidth);

        // 扇形
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(arcColor);
        arcPaint.setStrokeWidth(arcWidth);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The image area is the measured size minus the ring stroke and the gap on both sides,
        // floored at 1 px because a scaled bitmap needs a positive size; e.g. a 200 px view with a
        // 10 px stroke and a 5 px gap leaves 200 - 20 - 10 = 170 px.
        int scaleWidth = Math.max(1, (int) (measuredWidth - arcWidth * 2 - arcImageSpace * 2));
        int scaleHeight = Math.max(1, (int) (measuredHeight - arcWidth * 2 - arcImageSpace * 2));
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        float scaleX = scaleWidth / (float) width;
        float scaleY = scaleHeight / (float) height;
        matrix.reset();
        matrix.postScale(scaleX, scaleY);
        // Each measure builds a new copy from the untouched source, so repeated measure passes do
        // not compound the scaling.
        imageBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, width, height, matrix, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 移动原点到中心到View的中心点
        canvas.translate(getWidth() / 2.0f, getHeight() / 2.0f);
        drawImage(canvas);
        if (arcAngle > 0){
            drawRound(canvas);
            drawArc(canvas);
        }
    }

    private void drawImage(Canvas canvas){
        float left = -imageBitmap.getWidth() / 2.0f;
        float top = -imageBitmap.getHeight() / 2.0f;
        canvas.drawBitmap(imageBitmap, left, top, new Paint());
    }

    private void drawRound(Canvas canvas){
        // The radius comes from the width alone, so the ring assumes a square view.
        float radius = getWidth() / 2.0f - arcWidth;
        canvas.drawCircle(0, 0, radius, roundPaint);
    }

    private void drawArc(Canvas canvas){
        float radius = getWidth() / 2.0f - arcWidth;
        RectF rectF = new RectF(-radius, -radius, radius, radius);
        // A start angle of -90 puts the arc's start at 12 o'clock, and a positive sweep runs
        // clockwise; useCenter false draws only the stroke, not a pie slice.
        canvas.drawArc(rectF, -90, arcAngle, false, arcPaint);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startDrawArc();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopDrawArc();
                break;
            default:
                break;
        }
        // Returning true for every action keeps this view receiving the rest of the gesture, so
        // the UP or CANCEL that stops the ring arrives here.
        return true;
    }

    private void startDrawArc(){
        // The first tick runs 20 ms after touch-down; each later tick is chained by the runnable
        // itself.
        handler.postDelayed(drawArcRunnable, 20);
    }

    private void stopDrawArc(){
        handler.removeCallbacks(drawArcRunnable);
        // Resetting to zero makes the next press start from an empty ring and makes onDraw skip
        // the ring.
        arcAngle = 0;
        postInvalidate();
    }

    private Runnable drawArcRunnable = new Runnable() {
        @Override
        public void run() {
            // The compound assignment truncates back to int, so each tick adds 3 degrees: 0
            // becomes 3, then 6, then 9. Reaching 360 takes 120 ticks, about 2.4 seconds at 20 ms
            // each.
            arcAngle += 3.6;
            if (arcAngle < 360){
                // Rescheduling only below 360 ends the chain at completion, so the listener fires
                // once per press.
                handler.postDelayed(this, 20);
            } else {
                if (onLongPressButtonListener != null){
                    onLongPressButtonListener.onLongPressEnd(LongPressButton.this);
                }
            }
            postInvalidate();
        }
    };
}
