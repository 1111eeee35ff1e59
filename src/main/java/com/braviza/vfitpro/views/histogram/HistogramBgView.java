/*
 * Draws the static background of a bar chart: dashed horizontal grid lines, a solid baseline,
 * right-aligned Y labels and X labels spread across the width. setOrdinateText sets the label list
 * and, when the row count changes, the header and grid heights and viewHeight, which onMeasure
 * reports and drawLine and drawXYText use. The setAbscissaText overloads fill listAbscissaText and
 * abscissaTextTotalWidth, which drawXYText uses to space the X labels evenly. The getters let an
 * enclosing layout line up its own drawing with these grid lines.
 */
package com.braviza.vfitpro.views.histogram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.utils.DateUtils;
import com.braviza.vfitpro.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 这个类只负责绘制柱状图背景
 */
public class HistogramBgView extends View {
    //虚线的颜色、像素
    private int dottedLineColor;
    private float dottedLineSize;
    //实线的颜色、像素
    private int solidLineColor;
    private float solidLineSize;
    private Paint dottedLinePaint;
    private Paint solidLinePaint;
    private Path dottedLinePath;

    //X轴坐标文字、字体颜色
    private int textAbscissaColor;
    //X轴文字、字体的大小
    private float textAbscissaSize;
    private Paint textAbscissaPaint;
    /**
     * Sum of all X label widths; drawXYText subtracts it from the free width to find the gap
     * between labels.
     */
    private float abscissaTextTotalWidth;
    //Y轴文字、字体颜色
    private int textOrdinateColor;
    //Y轴文字、字体大小
    private float textOrdinateSize;
    private TextPaint textOrdinatePaint;
    /**
     * Number of grid steps used when no Y labels are given, so an empty chart still has a fixed
     * height.
     */
    private static final int ORDINATE_TEXT_MIN_SIZE = 4;
    /**
     * Widest Y label, which reserves a right-hand column that the X labels and the enclosing view
     * keep clear of.
     */
    private float ordinateTextMaxWidth;
    //X轴字体和实线的间隔
    private float textAbscissaInterval;
    //Y轴字体和虚线的间隔
    private float textOrdinateInterval;
    //头部的空间，用于提示Y坐标字体位置
    private float headHeight;
    //横向虚线的间隔
    private float lineIntervalHeight;
    //虚线+间隔的总高度
    private float totalLineHeight;
    //控件高度  +1是为了防止各分辨率像素舍去后显示不全
    private int viewHeight;

    /**
     * Both lists are replaced on each set call rather than edited, and both are read on every
     * draw.
     */
    protected List<String> listAbscissaText = new ArrayList<>();
    protected List<String> listOrdinateText = new ArrayList<>();

    public HistogramBgView(Context context) {
        this(context, null);
    }

    public HistogramBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistogramBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        // Needed so onDraw is called at all.
        this.setWillNotDraw(false);
    }


    private void initView() {
        dottedLineColor = getResources().getColor(R.color.color_C3C3C4);
        dottedLineSize = getResources().getDimension(R.dimen.dp_1);
        solidLineColor = getResources().getColor(R.color.color_C6C6C7);
        solidLineSize = getResources().getDimension(R.dimen.dp_1);
        textAbscissaColor = getResources().getColor(R.color.color_9B9B9B);
        textAbscissaSize = getResources().getDimension(R.dimen.sp_10);
        textOrdinateColor = getResources().getColor(R.color.color_9B9B9B);
        textOrdinateSize = getResources().getDimension(R.dimen.sp_10);
        lineIntervalHeight = getResources().getDimension(R.dimen.dp_32);
        textAbscissaInterval = getResources().getDimension(R.dimen.dp_4);
        textOrdinateInterval = getResources().getDimension(R.dimen.dp_2);
        initPaint();
        dottedLinePath = new Path();
    }

    private void initPaint() {
        dottedLinePaint = new Paint();
        dottedLinePaint.setAntiAlias(true);
        dottedLinePaint.setStyle(Paint.Style.STROKE);
        dottedLinePaint.setColor(dottedLineColor);
        // Dashes are drawn 4 px on and 5 px off.
        dottedLinePaint.setPathEffect(new DashPathEffect(new float[]{4, 5}, 0));
        dottedLinePaint.setStrokeWidth(dottedLineSize);

        solidLinePaint = new Paint();
        solidLinePaint.setAntiAlias(true);
        solidLinePaint.setStyle(Paint.Style.STROKE);
        solidLinePaint.setColor(solidLineColor);
        solidLinePaint.setStrokeWidth(solidLineSize);

        textAbscissaPaint = new Paint();
        textAbscissaPaint.setAntiAlias(true);
        textAbscissaPaint.setColor(textAbscissaColor);
        textAbscissaPaint.setTextSize(textAbscissaSize);

        textOrdinatePaint = new TextPaint();
        textOrdinatePaint.setAntiAlias(true);
        textOrdinatePaint.setColor(textOrdinateColor);
        textOrdinatePaint.setTextSize(textOrdinateSize);
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public float getTextOrdinateInterval() {
        return textOrdinateInterval;
    }

    public float getHeadHeight() {
        return headHeight;
    }

    public float getTotalLineHeight() {
        return totalLineHeight;
    }

    public float getOrdinateTextMaxWidth() {
        return ordinateTextMaxWidth;
    }


    /**
     * @Description 虚线纵坐标的文字
     */
    protected void setOrdinateText(List<String> ordinateText) {
        if (ordinateText == null) {
            ordinateText = new ArrayList<>();
        }
        // Recomputed from zero each call, so a shorter new label list can shrink the reserved
        // column.
        ordinateTextMaxWidth = 0;
        for (String str : ordinateText) {
            float textWidth = FontUtils.getTextWidth(textOrdinatePaint, str);
            if (textWidth > ordinateTextMaxWidth) {
                ordinateTextMaxWidth = textWidth;
            }
        }
        //行数未变时只重绘，不重新布局
        if (viewHeight != 0 && ordinateText.size() != 0 && ordinateText.size() == listOrdinateText.size()) {
            listOrdinateText = ordinateText;
            postInvalidate();
            return;
        }

        // N labels mark N rows separated by N-1 gaps; an empty list falls back to
        // ORDINATE_TEXT_MIN_SIZE gaps. For example, 5 labels give 4 gaps, so totalLineHeight is 4
        // * (dottedLineSize + lineIntervalHeight).
        int lineNum = ordinateText.size() - 1;
        lineNum = lineNum < 0 ? ORDINATE_TEXT_MIN_SIZE : lineNum;
        float textXHeight = FontUtils.getTextHeight(textAbscissaPaint);
        // The header leaves room above the first grid line for the top Y label and its gap.
        headHeight = FontUtils.getTextHeight(textOrdinatePaint) + textOrdinateInterval;
        totalLineHeight = dottedLineSize * lineNum + lineIntervalHeight * lineNum;
        // Height stacks the header, the grid, the baseline stroke, the gap below it and one X text
        // line.
        viewHeight = (int) (headHeight + totalLineHeight + solidLineSize + textAbscissaInterval + textXHeight) + 1;
        listOrdinateText = ordinateText;
        // The height has changed, so a relayout is needed before onMeasure picks up the new
        // viewHeight.
        requestLayout();
    }


    /**
     * @Description 设置X轴的时间
     */
    protected void setAbscissaText() {
        listAbscissaText = new ArrayList<>();
        abscissaTextTotalWidth = 0;
        // Builds five labels, one every 6 hours: hour 0 becomes "00:00", 6 becomes "06:00", and so
        // on up to "24:00".
        for (int i = 0; i <= 4; i++) {
            int hour = 6 * i;
            String time = (hour < 10 ? ("0" + hour) : hour) + ":00";
            listAbscissaText.add(time);
            // This overload may run before the paint exists, and the width total is then skipped.
            if (textAbscissaPaint != null) {
                float width = FontUtils.getTextWidth(textAbscissaPaint, time);
                abscissaTextTotalWidth += width;
            }
        }
        postInvalidate();
    }

    /**
     * @Description 设置X轴的时间
     */
    protected void setAbscissaText(List<String> abscissaList) {
        if (abscissaList == null) {
            abscissaList = new ArrayList<>();
        }
        listAbscissaText = abscissaList;
        abscissaTextTotalWidth = 0;
        for (String str : abscissaList) {
            float width = FontUtils.getTextWidth(textAbscissaPaint, str);
            abscissaTextTotalWidth += width;
        }
        postInvalidate();
    }


    /**
     * @Description 展示一周内每天的时间
     */
    protected void setAbscissaText(String startTime, String endTime) {
        listAbscissaText = new ArrayList<>();
        // Walks i from the value DateUtils gives for startTime to the one for endTime, inclusive,
        // asking DateUtils for the date at each i relative to startTime and labelling it
        // month/day.
        int startWeek = DateUtils.getWeek(startTime, "yyyy-MM-dd");
        int stopWeek = DateUtils.getWeek(endTime, "yyyy-MM-dd");
        abscissaTextTotalWidth = 0;
        // Fixed at 7 regardless of how many labels the range produces.
        dayNumber = 7;
        for (int i = startWeek; i <= stopWeek; i++) {
            String tempTime = DateUtils.getWeek(startTime, "yyyy-MM-dd", i);
            int month = DateUtils.getMonth(tempTime, "yyyy-MM-dd");
            int day = DateUtils.getDay(tempTime, "yyyy-MM-dd");
            String time = month + "/" + day;
            listAbscissaText.add(time);
            float width = FontUtils.getTextWidth(textAbscissaPaint, time);
            abscissaTextTotalWidth += width;
        }
        postInvalidate();
    }

    /**
     * @Description 设置X坐标的时间
     */
    protected void setAbscissaText(String date) {
        listAbscissaText = new ArrayList<>();
        int month = DateUtils.getMonth(date, "yyyy-MM");
        dayNumber = DateUtils.getDayNumber(date, "yyyy-MM");
        abscissaTextTotalWidth = 0;
        // Labels only day 1, every fifth day and the last day. Day 30 is dropped in 31-day months
        // so it does not crowd the label for day 31. A 31-day month therefore gives m/1, m/5,
        // m/10, m/15, m/20, m/25 and m/31.
        for (int i = 1; i <= dayNumber; i++) {
            if (i == 30 && dayNumber > 30) {
                continue;
            }
            String str = "";
            if (i == 1) {
                str = month + "/" + i;
            } else if (i == dayNumber) {
                str = month + "/" + dayNumber;
            } else if (i % 5 == 0) {
                str = month + "/" + i;
            }
            if (!TextUtils.isEmpty(str)) {
                listAbscissaText.add(str);
                float width = FontUtils.getTextWidth(textAbscissaPaint, str);
                abscissaTextTotalWidth += width;
            }
        }
        postInvalidate();
    }

    /**
     * Number of day slots on the X axis, set by the weekly and monthly overloads and read by
     * subclasses through HistogramView.getDayNumber.
     */
    private int dayNumber;

    public int getDayNumber() {
        return dayNumber;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored: the height always comes from setOrdinateText, and stays 0
        // until it runs.
        setMeasuredDimension(width, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLine(canvas);
        drawXYText(canvas);
    }

    /**
     * @Description 绘画柱状图中间的虚线
     */
    private void drawLine(Canvas canvas) {
        dottedLinePath.reset();
        int len = listOrdinateText.size();
        // Row i sits at headHeight + i * (dottedLineSize + lineIntervalHeight). All rows but the
        // last get a dashed line, and the last row is drawn as the solid baseline.
        for (int i = 0; i < len - 1; i++) {
            float y = headHeight + dottedLineSize * i + lineIntervalHeight * i;
            dottedLinePath.moveTo(0, y);
            dottedLinePath.lineTo(getWidth(), y);
            canvas.drawPath(dottedLinePath, dottedLinePaint);
        }
        // This matches the lineNum rule in setOrdinateText, so the baseline lands at headHeight +
        // totalLineHeight.
        len = len == 0 ? ORDINATE_TEXT_MIN_SIZE : len - 1;
        //画实线
        float solidLineY = headHeight + dottedLineSize * len + lineIntervalHeight * len;
        canvas.drawLine(0, solidLineY, getWidth(), solidLineY, solidLinePaint);
    }

    /**
     * @Description 绘画横纵坐标的文字
     */
    private void drawXYText(Canvas canvas) {
        //Y坐标轴
        for (int i = 0; i < listOrdinateText.size(); i++) {
            String text = listOrdinateText.get(i);
            //Y坐标文字宽度
            float orTextWidth = FontUtils.getTextWidth(textOrdinatePaint, text);
            //取得字体下沉高度
            float sawToothHeight = FontUtils.getFontDescent(textOrdinatePaint);
            //画文字
            canvas.drawText(text, getWidth() - orTextWidth,
                    i == 0 ? headHeight - textOrdinateInterval - sawToothHeight :
                            (headHeight + (lineIntervalHeight + dottedLineSize) * i - textOrdinateInterval - sawToothHeight),
                    textOrdinatePaint);
        }
        // The free width left after the Y label column and all X labels is split evenly into gaps,
        // so the last label ends at the Y label column. For example, a width of 300, a column of
        // 20, labels totalling 200 and 5 labels give gaps of 80 / 4 = 20.
        float marginAll2 = getWidth() - ordinateTextMaxWidth - abscissaTextTotalWidth;
        float averageMargin2 = marginAll2 / (listAbscissaText.size() - 1);
        float lastEndX = 0;
        for (int i = 0; i < listAbscissaText.size(); i++) {
            //X轴
            String text = listAbscissaText.get(i);
            float textWidth = FontUtils.getTextWidth(textAbscissaPaint, text);
            float xSawToothHeight = FontUtils.getFontDescent(textAbscissaPaint);
            float startX = 0;
            if (i == 0) {
                startX = 0;
                lastEndX = textWidth;
            } else {
                startX = lastEndX + averageMargin2;
                lastEndX = startX + textWidth;
            }
            // Baseline lifted by the descent so descenders stay inside the bottom edge.
            canvas.drawText(text, startX, getHeight() - xSawToothHeight, textAbscissaPaint);
        }
    }
}
