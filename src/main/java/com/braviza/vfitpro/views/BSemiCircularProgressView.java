package com.braviza.vfitpro.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.braviza.vfitpro.R;

/**
 * Top half ring with a progress arc over it and an icon at the arc's left start: the exercise time ring
 * of the health tab, the outer one. Reads the CircularProgressView attributes.
 */
public class BSemiCircularProgressView extends View {

    private final Paint mBackPaint;
    private final Paint mProgPaint;
    private final float mInset;
    private final int mIcon;
    private RectF mRectF = new RectF();
    private int mProgress;

    public BSemiCircularProgressView(Context context) {
        this(context, null);
    }

    public BSemiCircularProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BSemiCircularProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The public constructors give the outer time ring: no inset and the time icon.
        this(context, attrs, defStyleAttr, 0f, R.drawable.ic_health_time);
    }

    /**
     * @param inset the ring's inset on each side, a part of its diameter
     * @param icon  the icon at the arc's start
     */
    protected BSemiCircularProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, float inset, int icon) {
        super(context, attrs, defStyleAttr);
        mInset = inset;
        mIcon = icon;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView);
        mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeCap(Paint.Cap.ROUND);
        // The defaults 5 and 10 are raw pixels, not dp.
        mBackPaint.setStrokeWidth(typedArray.getDimension(R.styleable.CircularProgressView_backWidth, 5));
        mBackPaint.setColor(typedArray.getColor(R.styleable.CircularProgressView_backColor, Color.LTGRAY));
        mProgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgPaint.setStyle(Paint.Style.STROKE);
        mProgPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgPaint.setStrokeWidth(typedArray.getDimension(R.styleable.CircularProgressView_progWidth, 10));
        mProgPaint.setColor(typedArray.getColor(R.styleable.CircularProgressView_progColor, Color.BLUE));
        mProgress = typedArray.getInteger(R.styleable.CircularProgressView_progress, 0);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // The half ring spans the width, or twice the height when that is smaller.
        float diameter = Math.min(width, 2 * height) - Math.max(mBackPaint.getStrokeWidth(), mProgPaint.getStrokeWidth());
        // Example: width 400, height 300, widest stroke 10 gives a diameter of 390; an inset of
        // 1/16 makes the border 24.375.
        float border = diameter * mInset;
        float left = getPaddingLeft() + (width - diameter) / 2 + border;
        // Half the progress stroke lies outside the rectangle, so the rectangle starts that far
        // down to keep the stroke below the top padding.
        float top = getPaddingTop() + mProgPaint.getStrokeWidth() / 2 + border;
        // These are a full circle's bounds; only the top half is drawn, so the lower half reaches
        // past the view's middle.
        mRectF = new RectF(left, top, left + diameter - 2 * border, top + diameter - 2 * border);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 180 degrees is the left end; the sweep runs clockwise over the top to the right end.
        canvas.drawArc(mRectF, 180, 180, false, mBackPaint);
        // Progress 50 sweeps 90 degrees and ends at the top.
        canvas.drawArc(mRectF, 180, 180 * mProgress / 100f, false, mProgPaint);
        Drawable drawable = getResources().getDrawable(mIcon);
        // The cast comes before the halving: a 15 px stroke gives 7, so the icon is a 14 px square
        // centred on the arc's left end.
        int half = (int) mProgPaint.getStrokeWidth() / 2;
        int x = (int) mRectF.left;
        int y = (int) mRectF.centerY();
        drawable.setBounds(x - half, y - half, x + half, y + half);
        drawable.draw(canvas);
    }

    /**
     * @param progress percent of the goal, 0 to 100
     */
    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }
}
