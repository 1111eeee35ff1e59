/*
 * Base layout for bar charts: it hosts a HistogramBgView as its only child, offset so the child's
 * grid lines line up with this view's drawing area (startDrawX..endDrawX, startDrawY..endDrawY).
 * Subclasses supply the Y labels through getOrdinateText and draw the bars in drawHistogram. This
 * class draws a floating value bubble with a vertical marker from the protected hint fields. Each
 * setAbscissaText overload clears the hint, forwards the labels to the child and then refreshes
 * the Y labels, which can change the child's height and so this view's measured height. Touch
 * handling keeps the parent from taking the gesture and clears the hint when the finger lifts.
 */
package com.braviza.vfitpro.views.histogram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.utils.FontUtils;

import java.util.List;

/**
 * 柱状图View
 */
public abstract class HistogramView extends ViewGroup implements View.OnTouchListener {

    // 头部浮动TextView的文字、字体颜色、字体大小
    private int textHintValueColor;
    private Paint textHintValuePaint;
    private float textHintValueSize;
    // 头部浮动View边框宽度、颜色、高度、背景色、边框色
    private float hintValueBgHeight;
    private int hintValueBgColor;
    private Paint hintValueBgPaint;
    private int hintValueBgStrokeColor;
    private Paint hintValueBgStrokePaint;
    private float hintValueBgStrokeSize;
    /**
     * Plot area bounds, in this view's coordinates, used for hit testing and for the marker line.
     */
    protected float startDrawX;
    protected float startDrawY;
    protected float endDrawX;
    protected float endDrawY;

    /**
     * Set by subclasses; a null hintValue hides the hint, and an empty one draws only the marker
     * line.
     */
    protected float hintValueCenteredX;
    protected float hintValueCenteredY;
    protected String hintValue;

    private int hintValueSolidLineColor;
    protected Paint hintValueSolidLinePaint;
    private float hintValueSolidLineSize;

    private HistogramBgView histogramBgView;

    public HistogramView(Context context) {
        this(context, null);
    }

    public HistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The child must exist before setAbscissaText and initView, because both read or update
        // it.
        histogramBgView = new HistogramBgView(context, attrs, defStyleAttr);
        addView(histogramBgView);
        // This calls the abstract getOrdinateText while the object is still being built, before
        // any subclass field initializer or constructor body has run.
        setAbscissaText();
        initView();
        setWillNotDraw(false);
        setOnTouchListener(this);
    }


    protected void initView() {
        textHintValueColor = getResources().getColor(R.color.color_464C5B);
        textHintValueSize = getResources().getDimension(R.dimen.sp_11);
        hintValueBgColor = getResources().getColor(R.color.color_EFEFEF);
        hintValueBgStrokeColor = getResources().getColor(R.color.color_DBDBDB);
        hintValueBgStrokeSize = getResources().getDimension(R.dimen.dp_1);
        hintValueSolidLineColor = getResources().getColor(R.color.color_B3FF5234);
        hintValueSolidLineSize = getResources().getDimension(R.dimen.dp_1);
        initPaint();
        hintValueBgHeight = FontUtils.getTextHeight(textHintValuePaint);
        // Left inset of half the bubble height plus the stroke, so a bubble centred at the left
        // edge still fits.
        startDrawX = hintValueBgHeight / 2 + hintValueBgStrokeSize;
        float textOrdinateInterval = histogramBgView.getTextOrdinateInterval();
        // Top of the plot area: bubble height, the child's label gap and the stroke above and
        // below the bubble.
        startDrawY = hintValueBgHeight + textOrdinateInterval + hintValueBgStrokeSize * 2;
    }

    protected void initPaint() {
        textHintValuePaint = new Paint();
        textHintValuePaint.setAntiAlias(true);
        textHintValuePaint.setColor(textHintValueColor);
        textHintValuePaint.setTextSize(textHintValueSize);

        hintValueBgPaint = new Paint();
        hintValueBgPaint.setAntiAlias(true);
        hintValueBgPaint.setStyle(Paint.Style.FILL);
        hintValueBgPaint.setColor(hintValueBgColor);

        hintValueBgStrokePaint = new Paint();
        hintValueBgStrokePaint.setAntiAlias(true);
        hintValueBgStrokePaint.setStyle(Paint.Style.STROKE);
        hintValueBgStrokePaint.setColor(hintValueBgStrokeColor);
        hintValueBgStrokePaint.setStrokeWidth(hintValueBgStrokeSize);

        hintValueSolidLinePaint = new Paint();
        hintValueSolidLinePaint.setStyle(Paint.Style.STROKE);
        hintValueSolidLinePaint.setColor(hintValueSolidLineColor);
        hintValueSolidLinePaint.setStrokeWidth(hintValueSolidLineSize);
    }

    protected void setOrdinateText() {
        List<String> strings = getOrdinateText();
        histogramBgView.setOrdinateText(strings);
    }


    protected void setAbscissaText() {
        hintValue = null;
        hintValueCenteredX = 0;
        hintValueCenteredY = 0;
        histogramBgView.setAbscissaText();
        setOrdinateText();
    }

    protected void setAbscissaText(List<String> abscissaList) {
        hintValue = null;
        hintValueCenteredX = 0;
        hintValueCenteredY = 0;
        histogramBgView.setAbscissaText(abscissaList);
        setOrdinateText();
    }


    protected void setAbscissaText(String startDate, String endDate) {
        hintValue = null;
        hintValueCenteredX = 0;
        hintValueCenteredY = 0;
        histogramBgView.setAbscissaText(startDate, endDate);
        setOrdinateText();
    }


    protected void setAbscissaText(String date) {
        hintValue = null;
        hintValueCenteredX = 0;
        hintValueCenteredY = 0;
        histogramBgView.setAbscissaText(date);
        setOrdinateText();
    }

    protected int getDayNumber() {
        return histogramBgView.getDayNumber();
    }

    protected abstract List<String> getOrdinateText();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //测量子布局
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            this.measureChild(view, widthMeasureSpec, heightMeasureSpec);
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Right bound stops before the child's Y label column, mirroring the left inset.
        endDrawX = width - histogramBgView.getOrdinateTextMaxWidth() - hintValueBgHeight / 2 - hintValueBgStrokeSize;
        // This is the y of the baseline, because the child draws it totalLineHeight below its
        // first grid line.
        endDrawY = startDrawY + histogramBgView.getTotalLineHeight();
        float headHeight = histogramBgView.getHeadHeight();
        // The child is shifted so its header overlaps the bubble area, so only its height below
        // the header is added; the +1 matches the offset in onLayout.
        int measureHeight = (int) (startDrawY + histogramBgView.getViewHeight() - headHeight) + 1;
        setMeasuredDimension(width, measureHeight);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //排列子view
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof HistogramBgView) {
                float headHeight = histogramBgView.getHeadHeight();
                // Places the child so its first grid line, at headHeight inside it, falls at
                // startDrawY.
                int layoutTop = (int) (startDrawY - headHeight) + 1;
                view.layout(0, layoutTop, view.getMeasuredWidth(), layoutTop + view.getMeasuredHeight());
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A press outside the plot area is consumed but does not trigger a redraw.
            if (touchX < startDrawX || touchX > endDrawX
                    || touchY < startDrawY || touchY > endDrawY) {
                return true;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            hintValue = null;
        }
        postInvalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Stops scrolling parents from intercepting while a finger is on the chart; returning
            // false lets onTouchEvent still handle the event.
            v.getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHistogram(canvas);
        drawHintValue(canvas);
    }


    protected abstract void drawHistogram(Canvas canvas);

    /**
     * 绘制滑动浮动提示框
     */
    protected void drawHintValue(Canvas canvas) {
        if (hintValue == null) {
            return;
        }
        if (hintValue.equals("")) {
            //无提示文字时只画竖线
            canvas.drawLine(hintValueCenteredX, startDrawY, hintValueCenteredX, endDrawY, hintValueSolidLinePaint);
            return;
        }
        //总的Value宽度
        float valueTextWidth = FontUtils.getTextWidth(textHintValuePaint, hintValue);
        float textBottomY = FontUtils.getFontDescent(textHintValuePaint);
        // Bubble width is the text plus half the bubble height on each side, which forms the
        // rounded caps.
        float viewWidth = hintValueBgHeight + valueTextWidth;
        float startX = hintValueCenteredX - viewWidth / 2;
        // Clamped on the left to the stroke width and on the right to the Y label column. For
        // example, with a centre of 10, a width of 60 and a stroke of 1, startX of -20 becomes 1
        // and endX becomes 61.
        startX = startX < hintValueBgStrokeSize ? hintValueBgStrokeSize : startX;
        float endX = startX + viewWidth;
        float ordinateMaxWidth = histogramBgView.getOrdinateTextMaxWidth();
        if (endX > getWidth() - ordinateMaxWidth - hintValueBgStrokeSize) {
            endX = getWidth() - ordinateMaxWidth - hintValueBgStrokeSize;
            startX = endX - viewWidth;
        }
        // 背景的起始位置是border的大小
        canvas.drawRoundRect(startX, hintValueBgStrokeSize,
                endX, hintValueBgStrokeSize + hintValueBgHeight,
                hintValueBgHeight, hintValueBgHeight, hintValueBgPaint);
        // The outline is drawn over the fill with a corner radius grown by the stroke width.
        canvas.drawRoundRect(startX, hintValueBgStrokeSize,
                endX, hintValueBgStrokeSize + hintValueBgHeight,
                hintValueBgHeight + hintValueBgStrokeSize, hintValueBgHeight + hintValueBgStrokeSize, hintValueBgStrokePaint);
        canvas.drawText(hintValue, startX + viewWidth / 2 - valueTextWidth / 2,
                hintValueBgStrokeSize + hintValueBgHeight - textBottomY, textHintValuePaint);
        //绘制底部的线
        canvas.drawLine(hintValueCenteredX, hintValueBgStrokeSize + hintValueBgHeight + hintValueBgStrokeSize,
                hintValueCenteredX, hintValueCenteredY, hintValueSolidLinePaint);
    }
}
