/*
 * Draws a filled line chart of values over time. It shows four dashed gridlines and a solid
 * baseline, value labels right-aligned above each line, and minute labels along the bottom with a
 * "min" unit at the right. The data appears as a stroked polyline over a gradient-filled area.
 * setSportData rounds the value range, builds both label lists and the time span abscissaMaxTime,
 * then posts a redraw. onMeasure sets headHeight and drawHeight, which the drawing steps and
 * getValueY share to place gridlines and points. onDraw paints grid, labels and polyline in that
 * order, so the curve lies over the grid. When isPace is set, smaller values plot higher and the
 * ordinate labels read as minutes and seconds.
 */
package com.braviza.vfitpro.views.histogram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.utils.FontUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SportHistogramView extends View {

    private int dottedLineColor;
    private float dottedLineSize;
    private Paint dottedLinePaint;
    /**
     * Gap between neighbouring gridlines; four such gaps plus four dotted line widths make up
     * drawHeight.
     */
    private float lineIntervalHeight;

    private int solidLineColor;
    private float solidLineSize;
    private Paint solidLinePaint;

    private int textAbscissaColor;
    private float textAbscissaSize;
    private Paint textAbscissaPaint;
    private float textAbscissaTop;

    private int textOrdinateColor;
    private float textOrdinateSize;
    private TextPaint textOrdinatePaint;
    private float textOrdinateBottom;
    /**
     * Width of "min" in the ordinate paint; drawXYText and drawPolyline keep a strip this wide
     * free at the right edge, where the unit label sits.
     */
    private float ordinateTextMaxWidth;

    private int polylineColor;
    private float polylineSize;
    private Paint polylinePaint;
    private Path polylinePath;
    private int fillingColorStart, fillingColorEnd;
    private Paint fillingColorPaint;

    private Path dottedLinePath;

    protected List<String> listAbscissaText = new ArrayList<>();
    protected List<String> listOrdinateText = new ArrayList<>();
    /**
     * Space above the top gridline for its label, set in onMeasure.
     */
    private float headHeight;
    /**
     * Distance from the top gridline down to the baseline.
     */
    private float drawHeight;
    /**
     * Sum of all minute label widths, so drawXYText can share the leftover width as gaps between
     * them.
     */
    private float abscissaTextTotalWidth;
    /**
     * Last minute label times 60, in seconds; drawPolyline maps this span onto the usable width.
     */
    private int abscissaMaxTime;

    /**
     * Keys are seconds from the start, compared against abscissaMaxTime; values are placed on the
     * y scale by getValueY.
     */
    private Map<Integer, Integer> mapData;
    private int ordinateMaxValue;
    private int ordinateMinValue;
    private boolean isPace;


    public SportHistogramView(Context context) {
        this(context, null);
    }

    public SportHistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportHistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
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
        textAbscissaTop = getResources().getDimension(R.dimen.dp_4);
        textOrdinateBottom = getResources().getDimension(R.dimen.dp_2);

        polylineColor = getResources().getColor(R.color.color_FF5234);
        polylineSize = getResources().getDimension(R.dimen.dp_1);
        fillingColorStart = getResources().getColor(android.R.color.white);
        fillingColorEnd = getResources().getColor(R.color.color_FF5234);
        initPaint();
        dottedLinePath = new Path();
        ordinateTextMaxWidth = FontUtils.getTextWidth(textOrdinatePaint, "min");
    }

    private void initPaint() {
        dottedLinePaint = new Paint();
        dottedLinePaint.setAntiAlias(true);
        dottedLinePaint.setStyle(Paint.Style.STROKE);
        dottedLinePaint.setColor(dottedLineColor);
        // Dashes of 4 px followed by gaps of 5 px, starting at phase 0.
        PathEffect pathEffect = new DashPathEffect(new float[]{4, 5}, 0);
        dottedLinePaint.setPathEffect(pathEffect);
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

        polylinePaint = new Paint();
        polylinePath = new Path();
        polylinePaint.setAntiAlias(true);
        polylinePaint.setStyle(Paint.Style.STROKE);
        polylinePaint.setColor(polylineColor);
        polylinePaint.setStrokeWidth(polylineSize);

        fillingColorPaint = new Paint();
        fillingColorPaint.setAntiAlias(true);
        fillingColorPaint.setStyle(Paint.Style.FILL);
        // Alpha 57 of 255 makes the filled area about 22% opaque.
        fillingColorPaint.setAlpha(57);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        float textAbscissaHeight = FontUtils.getTextHeight(textAbscissaPaint);//横坐标文字的所占的高度

        float textOrdinateHeight = FontUtils.getTextHeight(textOrdinatePaint);//纵坐标文字的所占的高度
        // The top gridline sits just below its label plus the label's bottom gap.
        headHeight = textOrdinateBottom + textOrdinateHeight;

        // Four intervals of one gap plus one dotted line width each; a 32 dp gap and 1 dp line
        // give 132 dp.
        float histogramHeight = (dottedLineSize + lineIntervalHeight) * 4;
        drawHeight = histogramHeight;

        float height = headHeight + histogramHeight + solidLineSize + textAbscissaTop + textAbscissaHeight;

        // Width is taken from the spec as given, while height is fixed by content; the extra pixel
        // covers the fraction lost by the int cast.
        setMeasuredDimension(width, (int) height + 1);
    }

    /**
     * 设置数据
     *
     * @param data
     * @param maxValue   最大值
     * @param minValue   最小值
     * @param totalTimes 总时间 秒
     * @param isPace
     */
    public void setSportData(Map<Integer, Integer> data, int maxValue, int minValue, int totalTimes, boolean isPace) {
        this.mapData = data;
        this.isPace = isPace;

        // Max is rounded up to a multiple of ten, and min is rounded down one further step of ten
        // and then clamped at zero; max 125 becomes 130 and min 37 becomes 20.
        if (maxValue % 10 > 0) {
            maxValue = ((maxValue / 10) + 1) * 10;
        }
        if (minValue % 10 > 0) {
            minValue = ((minValue / 10) - 1) * 10;
            if (minValue < 0) {
                minValue = 0;
            }
        }
        // A multiple of ten not divisible by four becomes divisible after one step of ten, so both
        // bounds split evenly into four; 130 becomes 140, 20 stays, and the step is 30.
        if (maxValue % 4 != 0) {
            maxValue = maxValue + 10;
        }
        if (minValue % 4 != 0) {
            minValue = minValue - 10;
        }

        // An all-zero range would make getValueY divide by zero, so it is widened to -10..10 with
        // steps of 5.
        if (maxValue == 0 && minValue == 0) {
            minValue = -10;
            maxValue = 10;
        }
        ordinateMaxValue = maxValue;
        ordinateMinValue = minValue;
        int divideValue = (maxValue - minValue) / 4;
        listOrdinateText.clear();
        if (isPace) {
            // Labels from an earlier call are cleared above, so each call starts afresh.
            for (int i = 0; i <= 4; i++) {
                // Pace labels run from min at the top to max at the bottom, matching getValueY,
                // and are shown as minutes and seconds; 330 seconds gives 5'30''.
                int allSeconds = divideValue * i + minValue;
                String text = allSeconds / 60 + "'" + allSeconds % 60 + "''";
                listOrdinateText.add(text);
            }
        } else {
            // Other labels run from max down to min; with 140 and 20 they read 140, 110, 80, 50,
            // 20 from the top.
            for (int i = 4; i >= 0; i--) {
                listOrdinateText.add(String.valueOf(divideValue * i + minValue));
            }
        }

        // Total seconds rounded up to whole minutes.
        int totalMins = (totalTimes / 60);
        if (totalTimes % 60 != 0) {
            totalMins = totalMins + 1;
        }

        // Label step in minutes: 1 up to 5 minutes, 2 up to 10, otherwise the total divided by 5
        // and rounded up; 1930 s gives 33 minutes and a step of 7.
        int space = 1;
        if (totalMins > 5 && totalMins <= 10) {
            space = 2;
        } else if (totalMins > 10) {
            space = totalMins / 5;
            if (totalMins % 5 > 0) {
                space = space + 1;
            }
        }

        int i = 0;
        listAbscissaText.clear();
        abscissaTextTotalWidth = 0f;
        String startText = String.valueOf(i);
        abscissaTextTotalWidth += FontUtils.getTextWidth(textAbscissaPaint, startText);
        listAbscissaText.add(startText);
        // Labels advance by the step until they reach or pass the total, so the last label can
        // exceed it; in the example they are 0, 7, 14, 21, 28, 35.
        while (i < totalMins) {
            i = i + space;
            String text = String.valueOf(i);
            listAbscissaText.add(text);
            abscissaTextTotalWidth += FontUtils.getTextWidth(textAbscissaPaint, text);
        }

        // The span ends at the last label, not at totalTimes; 35 minutes give 2100 seconds.
        abscissaMaxTime = i * 60;

        // postInvalidate lets this setter be called off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLine(canvas);
        drawXYText(canvas);
        drawPolyline(canvas);
    }

    private void drawLine(Canvas canvas) {
        // The path is reset once and gains one segment per gridline, and each drawPath call draws
        // every segment added so far.
        dottedLinePath.reset();
        for (int i = 0; i < 4; i++) {
            float realLineIntervalHeight = headHeight + (dottedLineSize + lineIntervalHeight) * i;
            dottedLinePath.moveTo(0, realLineIntervalHeight);
            dottedLinePath.lineTo(getWidth(), realLineIntervalHeight);
            canvas.drawPath(dottedLinePath, dottedLinePaint);
        }

        // The fifth line is the solid baseline at headHeight + drawHeight, where the fill in
        // drawPolyline ends.
        float realLineIntervalHeight = headHeight + (dottedLineSize + lineIntervalHeight) * 4;
        canvas.drawLine(0, realLineIntervalHeight, getWidth(),realLineIntervalHeight, solidLinePaint);
    }

    private void drawXYText(Canvas canvas) {
        //画纵坐标
        for (int i = 0; i < listOrdinateText.size(); i++) {
            String text = listOrdinateText.get(i);
            float textWidth = FontUtils.getTextWidth(textOrdinatePaint, text);
            float fontDescent = FontUtils.getFontDescent(textOrdinatePaint);
            // Labels are right-aligned to the view edge, with the baseline lifted by the descent
            // and textOrdinateBottom so each label sits just above its gridline.
            float textX = getWidth() - textWidth;
            float textY;
            // The first branch gives the same value as the general formula with i of 0.
            if (i == 0) {
                textY = headHeight - textOrdinateBottom - fontDescent;
            } else {
                textY = headHeight + (lineIntervalHeight + dottedLineSize) * i - textOrdinateBottom - fontDescent;
            }
            canvas.drawText(text, textX, textY, textOrdinatePaint);
        }

        // Before setSportData has run there are no minute labels to place.
        if (listAbscissaText.isEmpty()) return;
        // Leftover width after the labels and the reserved right strip becomes equal gaps; 900 px,
        // 30 px reserved and 60 px of labels over 6 labels leave gaps of 162 px.
        float space = getWidth() - ordinateTextMaxWidth - abscissaTextTotalWidth;
        space = space / (listAbscissaText.size() - 1);
        //画横坐标
        float textNextX = 0;
        for (int i = 0; i < listAbscissaText.size(); i++) {
            String text = listAbscissaText.get(i);
            float textWidth = FontUtils.getTextWidth(textAbscissaPaint, text);
            float fontDescent = FontUtils.getFontDescent(textAbscissaPaint);
            float textX = 0;
            if (i == 0) {
                textX = 0;
            } else {
                textX = textNextX + space;
                // Each label starts one gap past the right edge of the label before it, and
                // textWidth is turned into this label's right edge for the next round.
                textWidth = textWidth + textX;
            }
            canvas.drawText(text, textX, getHeight() - fontDescent, textAbscissaPaint);

            textNextX = textWidth;
        }

        // The unit label is right-aligned on the same baseline as the minute labels.
        float textWidth = FontUtils.getTextWidth(textAbscissaPaint, "min");
        float fontDescent = FontUtils.getFontDescent(textAbscissaPaint);
        float textX = getWidth() - textWidth;
        float textY = getHeight() - fontDescent;

        canvas.drawText("min", textX, textY, textAbscissaPaint);
    }

    private void drawPolyline(Canvas canvas) {

        if (mapData == null || mapData.isEmpty()) return;
        // Points run from the left edge across the width that remains after the reserved strip.
        float useWidth = getWidth() - ordinateTextMaxWidth;

        // trueSpace starts as the stroke width, so hightUseNum is how many points fit. A longer
        // span groups curIoc seconds per point, rounded up, while a shorter one spreads one second
        // per point over the width. For example, 900 px at 3 px fits 300 points, so 2100 s gives
        // curIoc 7, and 120 s instead gives a trueSpace of 7.5 px.
        float trueSpace = polylineSize;
        int curIoc = 1;//目前取得间隔的像素是xx个点取出
        int hightUseNum = (int) (useWidth / trueSpace);//最大可以用的像素个数
        if (abscissaMaxTime > hightUseNum) {
            curIoc = (abscissaMaxTime / hightUseNum);
            if (abscissaMaxTime % hightUseNum != 0) {
                curIoc = curIoc + 1;
            }
        } else if (abscissaMaxTime < hightUseNum) {
            trueSpace = useWidth / abscissaMaxTime;
        }
        // Keys are sorted so the path runs left to right in time.
        List<Integer> listXAxis = new ArrayList<>(mapData.keySet());
        Collections.sort(listXAxis);

        float firstX = 0;
        float firstY = 0;
        float lastX = 0;
        // Stays 0 until a point is found, then holds the topmost y, where the gradient starts.
        float minY = 0;//最低点的Y

        for (int i = 0; i < listXAxis.size(); i++) {
            Integer time = listXAxis.get(i);
            float x = 0;//Int类型 精度缺失时间太短时不平滑
            if (time % curIoc == 0) {//刚好等于整除不用管
                x = (time / curIoc) * trueSpace;
            } else {
                int right = time / curIoc;
                if (right == -1) {
                    continue;
                }
                if (i == listXAxis.size() - 1) {//最后一个了不用看什么了直接取整
                    x = right * trueSpace;
                } else {
                    Integer nextTime = listXAxis.get(i + 1);
                    int nextRight = nextTime / curIoc;
                    if (nextTime % curIoc != 0) {
                        nextRight = nextRight + 1;
                    }//下一个点向上取整的值
                    // A time between slots normally rounds up to right + 1. If the next time also
                    // rounds up to that slot, this point moves back to right - 1 instead. With
                    // curIoc 7, time 703 and next time 707 give slot 99.
                    int pointIndex = right + 1;
                    if (pointIndex == nextRight) {//如果下个点向上取整等于这个点向上取整时，改用前一个位置
                        pointIndex = right - 1;
                        if (pointIndex == -1) {
                            continue;//-1的话一个都取不到 直接不管了
                        }
                    }
                    x = pointIndex * trueSpace;
                }
            }

            Integer value = mapData.get(time);
            // Keys come from the map itself, so null here only means a key mapped to null.
            if (value == null) continue;
            float y = getValueY(value);
            if (minY == 0 || y < minY) {
                minY = y;
            }

            // The path is empty at the start of each draw because it is replaced at the end; the
            // first kept point opens it and becomes the left end of the fill.
            if (polylinePath.isEmpty()) {
                polylinePath.moveTo(x, y);
                firstX = x;
                firstY = y;
                lastX = firstX;
            } else {
                polylinePath.lineTo(x, y);
                lastX = x;
            }
        }

        // Baseline y, the bottom edge of the filled area.
        float startValuePointY = headHeight + drawHeight;

        //画线条
        canvas.drawPath(polylinePath, polylinePaint);

        // The line is stroked before the path is extended down and back along the baseline, so
        // those closing edges are never stroked.
        polylinePath.lineTo(lastX, startValuePointY);//从线上到底部最右边

        polylinePath.lineTo(firstX, startValuePointY);//从底部最右边到最左边

        polylinePath.lineTo(firstX, firstY);//最左边闭合连接

        // The gradient goes from white at the topmost point to the line colour at the bottom
        // right, along the diagonal from (firstX, minY) to (lastX, baseline), and is clamped
        // beyond that.
        LinearGradient linearGradient = new LinearGradient(firstX, minY, lastX, startValuePointY, fillingColorStart, fillingColorEnd, Shader.TileMode.CLAMP);
        fillingColorPaint.setShader(linearGradient);
        //画填充
        canvas.drawPath(polylinePath, fillingColorPaint);

        // A fresh path is needed because the closing edges were added to this one, and the next
        // draw relies on starting empty.
        polylinePath = new Path();
    }

    private float getValueY(int value) {
        // Pixels per value unit; drawHeight 264 over 140 - 20 gives 2.2. Plain values put max at
        // headHeight, so 80 lands 132 px below it, while pace values put min at the top, so
        // smaller values plot higher.
        float yPer = drawHeight / (ordinateMaxValue - ordinateMinValue);
        if (isPace) {//配速y坐标正常运算
            return headHeight + (value - ordinateMinValue) * yPer;
        } else {
            return headHeight + (ordinateMaxValue - value) * yPer;
        }
    }

}
