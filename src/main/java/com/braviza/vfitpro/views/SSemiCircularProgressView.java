/*
 * Draws a half ring over the top of a square area: a full background semicircle, a progress arc
 * covering mProgress percent of it, and an icon at the arc's left start point. Stroke widths,
 * colours, an optional two-colour gradient and the starting progress come from the
 * CircularProgressView attributes in the constructor. onMeasure derives the arc rectangle mRectF
 * and the gradient shader, which onDraw then uses, so drawing relies on a prior measure pass. The
 * setters change paints or progress and then invalidate; setProgress with a duration animates the
 * value.
 */
package com.braviza.vfitpro.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.braviza.vfitpro.R;

/**
 * 半圆环百分比View.
 *
 * 圆环背景
 * 圆环进度
 * 起始位置图标
 */
public class SSemiCircularProgressView extends View {

    private Paint mBackPaint;               // 圆环背景画笔
    private Paint mProgPaint;               // 圆环画笔
    private RectF mRectF;                   // 椭圆开始的矩形
    private int[] mColorArray;              // 圆弧颜色
    private int mProgress;                  // 当前进度


    public SSemiCircularProgressView(Context context) {
        this(context, null);
    }

    public SSemiCircularProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SSemiCircularProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by raw position in R.styleable.CircularProgressView, so each index
        // below must match that array's order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView);
        // 圆环背景画笔的初始化
        mBackPaint = new Paint();
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeCap(Paint.Cap.ROUND);       // 将画笔样式首尾设置为圆形
        mBackPaint.setAntiAlias(true);                  // 抗锯齿效果
        mBackPaint.setDither(true);                     // 填充模式修改为抖动
        mBackPaint.setStrokeWidth(typedArray.getDimension(1, 5));   // 画笔初始宽度
        mBackPaint.setColor(typedArray.getColor(0, Color.LTGRAY)); // 画笔初始颜色

        // 圆环画笔的初始化
        mProgPaint = new Paint();
        mProgPaint.setStyle(Paint.Style.STROKE);        // 设置画笔不填充
        mProgPaint.setStrokeCap(Paint.Cap.ROUND);       // 将画笔样式首尾设置为圆形
        mProgPaint.setAntiAlias(true);                  // 抗锯齿效果
        mProgPaint.setDither(true);                     // 填充模式修改为抖动
        mProgPaint.setStrokeWidth(typedArray.getDimension(5, 10));  // 画笔初始宽度
        mProgPaint.setColor(typedArray.getColor(2, Color.BLUE));  // 画笔初始颜色

        // 圆弧颜色数组生成
        int startColor = typedArray.getColor(4, -1);
        int endColor = typedArray.getColor(3, -1);
        // -1 marks an unset colour; the gradient array is created only when both ends are given,
        // otherwise the solid progress colour is used.
        if (startColor != -1 && endColor != -1) {
            mColorArray = new int[]{startColor, endColor};
        }

        // 当前进度
        mProgress = typedArray.getInteger(6, 0);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取测量区域宽或高
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // 最小值作为view 的宽度或高度
        int min = (width > height) ? height: width;
        // 取得当前最大画笔宽度
        float strokeWidth = (mBackPaint.getStrokeWidth() > mProgPaint.getStrokeWidth()) ? mBackPaint.getStrokeWidth(): mProgPaint.getStrokeWidth();
        // Shrinks the side by the wider stroke so the stroke stays inside the area; the int is
        // truncated after the float is subtracted.
        min -= strokeWidth;
        // 圆环起始坐标
        int startX = getPaddingLeft() + (width - min) / 2 ;
        // Example with no padding, 200×120 measured and strokes 5 and 10: min 110, startX 45,
        // startY 4×(120−110)=40, border 110/8=13, giving mRectF (58, 53, 142, 137).
        int startY = 4 * (height - min);
        int border = min / 8;
        mRectF = new RectF(startX + border, startY + border, startX + min - border, startY + min - border);
        if (mColorArray != null && mColorArray.length > 1) {
            // The gradient runs along the y axis from 0 to the measured width and mirrors beyond
            // it; it is rebuilt on every measure from mColorArray.
            mProgPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), mColorArray, null, Shader.TileMode.MIRROR));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Angles start at 180° (the left end) and sweep clockwise over the top; the progress sweep
        // is 180 × mProgress / 100 in integer math, so 37 gives 66°.
        super.onDraw(canvas);
        // 圆环背景一定是完整的圆环
        canvas.drawArc(mRectF, 180, 180, false, mBackPaint);
        // 根据进度画圆弧
        canvas.drawArc(mRectF, 180, 180 * mProgress / 100, false, mProgPaint);
        // The start icon is drawn whenever progress is not negative, including 0.
        if (mProgress >= 0) {
            // 圆弧起点图标坐标
            float startX = mRectF.centerX();
            float startY = mRectF.centerY();
            int radius = (int) mRectF.width() - (int)mBackPaint.getStrokeWidth();
            // startX moves to the rectangle's left edge while startY stays at its vertical centre,
            // which is where the arc at 180° begins.
            startX -= mRectF.width() / 2;
            // 绘制图片
            Drawable drawable = getResources().getDrawable(R.drawable.ic_health_kcal);
            // The icon is a square whose side equals the progress stroke width, centred on that
            // point; the halves use integer division.
            int drawWidth = (int)mProgPaint.getStrokeWidth();
            drawable.setBounds((int) (startX - drawWidth / 2), (int) (startY - drawWidth / 2),
                    (int) (startX + drawWidth / 2), (int) (startY + drawWidth / 2));
            drawable.draw(canvas);
        }
    }

    /**
     * 取得当前进度。
     *
     * @return 当前进度。
     */
    public int getProgress() {
        return mProgress;
    }

    /**
     * 设置当前进度。
     * @param progress 要设置的值。
     */
    public void setProgress(int progress) {
        this.mProgress = progress;
        invalidate();
    }

    /**
     * 基于动画设置当前进度的值。
     *
     * @param progress 要设置的值。
     * @param duration 动画时间。
     */
    public void setProgress(int progress, long duration) {
        // A zero or negative duration sets the value at once.
        if (duration <= 0) {
            setProgress(progress);
        } else {
            // Animates from the current value to the target, writing mProgress and redrawing each
            // frame; OvershootInterpolator carries the value past the target before it settles, so
            // the arc briefly sweeps further.
            ValueAnimator anima = ValueAnimator.ofInt(mProgress, progress);
            anima.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mProgress = (int)animation.getAnimatedValue();
                    invalidate();
                }
            });
            anima.setInterpolator(new OvershootInterpolator());
            anima.setDuration(duration);
            anima.start();
        }
    }

    /**
     * 设置圆环背景宽度。
     *
     * @param backWidth 要设置的宽度。
     */
    public void setBackWidth(int backWidth) {
        // Only redraws: mRectF was sized with the previous stroke widths and is recomputed only on
        // the next measure pass.
        mBackPaint.setStrokeWidth(backWidth);
        invalidate();
    }

    /**
     * 设置圆环背景填充颜色。
     *
     * @param color 要设置的颜色资源。
     */
    public void setBackColor(@ColorRes int color) {
        mBackPaint.setColor(ContextCompat.getColor(getContext(), color));
        invalidate();
    }

    /**
     * 设置圆弧宽度。
     *
     * @param width 要设置的宽度。
     */
    public void setProgWidth(int width) {
        mProgPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * 设置圆弧填充色。
     * 填充色为单色。
     *
     * @param color 填充色。
     */
    public void setProgColor(@ColorRes int color) {
        mProgPaint.setColor(ContextCompat.getColor(getContext(), color));
        // Clearing the shader is needed because a set shader takes over from the paint colour.
        mProgPaint.setShader(null);
        invalidate();
    }

    /**
     * 渐变色填充圆弧。
     *
     * @param startColor 开始颜色。
     * @param endColor 结束颜色。
     */
    public void setProgColor(@ColorRes int startColor, @ColorRes int endColor) {
        mColorArray = new int[]{ContextCompat.getColor(getContext(), startColor),
                ContextCompat.getColor(getContext(), endColor)};
        // mColorArray is kept as well, so the next onMeasure rebuilds this gradient with the
        // then-measured width, for example when this is called before the first measure while the
        // width is still 0.
        mProgPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), mColorArray, null, Shader.TileMode.MIRROR));
        invalidate();
    }

    /**
     * 渐变色填充圆弧。
     *
     * @param colors 颜色组。
     */
    public void setProgColor(@ColorRes int []colors) {
        // Null or fewer than two colours is ignored and the current fill is kept.
        if (colors != null && colors.length >= 2) {
            mColorArray = new int[colors.length];
            for (int i = 0; i < colors.length; ++i) {
                mColorArray[i] = ContextCompat.getColor(getContext(), colors[i]);
            }
            mProgPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), mColorArray, null, Shader.TileMode.MIRROR));
            invalidate();
        }
    }
}
