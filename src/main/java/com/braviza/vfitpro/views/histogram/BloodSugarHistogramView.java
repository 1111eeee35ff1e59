/*
 * Draws blood sugar readings as dots or rounded bars on the base histogram, in one of three
 * layouts: a 48-column day of half-hour slots, a 7-column week, or one column per day of a month.
 * Day readings are grouped by half-hour slot and averaged; week and month records are placed in
 * columns by their date. listHistogramIndex holds each entry's column and is kept parallel by
 * position to whichever of listBloodSugarInfo or listBloodSugarRecord is set, and each setter
 * nulls the other list so only one layout draws. drawHistogram and onTouchEvent use the same
 * column pitch (dot size plus gap), so a touched column finds the entry drawn there. Raw values
 * are read as hundredths of mmol/L and shown multiplied by 18 when the unit is mg/dL.
 */
package com.braviza.vfitpro.views.histogram;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.health.sugar.BloodSugarInfo;
import com.braviza.vfitpro.entity.health.sugar.BloodSugarRecord;
import com.braviza.vfitpro.utils.DateUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * @Description 血糖柱状图View
 */
public class BloodSugarHistogramView extends HistogramView {

    private float bloodSugarSize;//圆点直径
    private float bloodSugarIntervalSize;//间距
    private int bloodSugarColor;//圆点颜色
    private Paint bloodSugarPaint;

    private List<BloodSugarInfo> listBloodSugarInfo;//全天血糖数据
    private List<BloodSugarRecord> listBloodSugarRecord;//周月时间段血糖数据
    /**
     * Column of each drawn entry, kept at the same position as its entry in the data list; touch
     * lookups find an entry with indexOf on this list.
     */
    private List<Integer> listHistogramIndex;
    private int gluUnit;//血糖单位 0:mmol/L 1:mg/dL
    /**
     * Column count for the current layout; onMeasure and the setters share the free width among
     * histogramCount - 1 gaps.
     */
    private int histogramCount = 48;//当前视图的列数


    public BloodSugarHistogramView(Context context) {
        this(context, null);
    }

    public BloodSugarHistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BloodSugarHistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected List<String> getOrdinateText() {
        List<String> listText = new ArrayList<>();
        int num = 0;
        // Labels run from top to bottom: 36, 27, 18, 9, 0 in mmol/L, or each times 18 (648 down to
        // 0) for mg/dL, matching the 3600-unit raw range used by getBloodSugarY.
        for (int i = 4; i >= num; i--) {
            String text = String.valueOf(i * 9);
            if (this.gluUnit == 1) {
                text = String.valueOf(i * 9 * 18);
            }
            listText.add(text);
        }
        return listText;
    }

    @Override
    protected void initView() {
        // initPaint reads bloodSugarColor, so the color and dot size are loaded before the base
        // initialisation runs.
        bloodSugarColor = getResources().getColor(R.color.color_FF5234);
        bloodSugarSize = getResources().getDimension(R.dimen.dp_3);
        super.initView();
    }

    @Override
    protected void initPaint() {
        super.initPaint();
        bloodSugarPaint = new Paint();
        bloodSugarPaint.setAntiAlias(true);//抗锯齿
        bloodSugarPaint.setStyle(Paint.Style.FILL);//设置画笔模式为填充
        bloodSugarPaint.setColor(bloodSugarColor);
    }

    /**
     * 设置血糖单位
     */
    public void setGluUnit(int gluUnit) {
        this.gluUnit = gluUnit;
    }

    /**
     * 设置全天血糖数据
     */
    @SuppressLint("UseSparseArrays")
    public void setBloodSugarList(List<BloodSugarInfo> listData) {
        // A null list is treated as empty, which leaves the day layout with no dots.
        if (listData == null) {
            listData = new ArrayList<>();
        }

        listHistogramIndex = new ArrayList<>();//绘制点的数据下标
        listBloodSugarInfo = new ArrayList<>();//绘制点的血糖实际数据
        // Clearing the record list makes touch and drawing use only the day data.
        listBloodSugarRecord = null;

        //数据平均值处理
        Map<Integer, Integer> map = new HashMap<>();//统计同一时刻的血糖点出现的个数

        for (BloodSugarInfo sugarInfo : listData) {
            int time = sugarInfo.getTime();
            String hour = DateUtils.stampToString(time * 1000L, "HH");//时间戳单位秒
            String minute = DateUtils.stampToString(time * 1000L, "mm");
            // Half-hour slot: hour * 2, plus 1 when the minute is 30 or later; for example 13:45
            // gives slot 27.
            int index = Integer.parseInt(hour) * 2 + (Integer.parseInt(minute) < 30 ? 0 : 1);
            if (map.containsKey(index)) {
                Integer integer = map.get(index);
                if (integer != null) {
                    int count = integer + 1;
                    map.put(index, count);
                }
            } else {
                map.put(index, 1);
            }

            // The first reading in a slot is stored as it is; each later one replaces it with a
            // new object holding the running sum and the later reading's time.
            int indexNumber = listHistogramIndex.indexOf(index);
            if (indexNumber == -1) {
                listHistogramIndex.add(index);
                listBloodSugarInfo.add(sugarInfo);
            } else {
                BloodSugarInfo info = listBloodSugarInfo.get(indexNumber);
                int sugar = info.getBloodSugar() + sugarInfo.getBloodSugar();
                BloodSugarInfo newInfo = new BloodSugarInfo();
                newInfo.setTime(time);
                newInfo.setBloodSugar(sugar);
                listBloodSugarInfo.set(indexNumber, newInfo);
            }
        }

        // Each slot's sum is divided by its reading count; for example 540 and 581 in one slot sum
        // to 1121, and integer division gives 560.
        for (int i = 0; i < listHistogramIndex.size(); i++) {
            Integer index = listHistogramIndex.get(i);
            Integer integer = map.get(index);
            if (integer != null) {
                BloodSugarInfo info = listBloodSugarInfo.get(i);
                int sugar = info.getBloodSugar() / integer;
                info.setBloodSugar(sugar);
                listBloodSugarInfo.set(i, info);
            }
        }

        histogramCount = 48;
        // 48 dots leave 47 gaps across the drawing width.
        bloodSugarIntervalSize = (endDrawX - startDrawX - bloodSugarSize * 48) / 47;

        setAbscissaText();

        // postInvalidate queues a redraw, including from a thread other than the UI thread.
        postInvalidate();
    }

    /**
     * 设置血糖数据
     */
    public void setBloodSugarList(List<BloodSugarRecord> listData, String startTime, String endTime) {
        // A week has 7 columns and 6 gaps.
        histogramCount = 7;
        bloodSugarIntervalSize = (endDrawX - startDrawX - bloodSugarSize * 7) / 6;

        setAbscissaText(startTime, endTime);
        setBloodSugarRecord(listData);

        postInvalidate();
    }

    /**
     * 设置血糖数据
     */
    public void setBloodSugarList(List<BloodSugarRecord> listData, String month) {
        // The column count is the number of days in the "yyyy-MM" month; for example 30 days leave
        // 29 gaps.
        int dayNumber = DateUtils.getDayNumber(month, "yyyy-MM");

        histogramCount = dayNumber;
        bloodSugarIntervalSize = (endDrawX - startDrawX - bloodSugarSize * dayNumber) / (dayNumber - 1);

        setAbscissaText(month);
        setBloodSugarRecord(listData);

        postInvalidate();
    }

    /**
     * 处理血糖数据
     */
    private void setBloodSugarRecord(List<BloodSugarRecord> listData) {
        if (listData == null) {
            listData = new ArrayList<>();
        }

        listHistogramIndex = new ArrayList<>();

        // The caller's list is kept as it is, and its order must match listHistogramIndex.
        listBloodSugarRecord = listData;
        listBloodSugarInfo = null;

        for (BloodSugarRecord record : listData) {
            String time = record.getTime();
            // When getDayNumber() exceeds 7, the column is the day of the month minus 1; otherwise
            // it is the weekday minus 1.
            int index = getDayNumber() > 7 ? DateUtils.getDay(time, "yyyy-MM-dd") - 1 : DateUtils.getWeek(time, "yyyy-MM-dd") - 1;
            listHistogramIndex.add(index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //设置点之间的间距
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every measure pass recomputes the spacing for the column count of the current day, week
        // or month layout.
        this.bloodSugarIntervalSize = (endDrawX - startDrawX - bloodSugarSize * histogramCount) / (histogramCount - 1);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no data the touch is consumed and no hint is built.
        if (listHistogramIndex == null || listHistogramIndex.isEmpty()) {
            return true;
        }

        float x = event.getX() - startDrawX;
        // The column is x divided by the column pitch; for example a 9px dot with an 11px gap and
        // x = 105 gives column 5.
        int index = (int) (x / (bloodSugarSize + bloodSugarIntervalSize));
        String hintText = "";
        int maxSugarValue = 0;

        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
        df.applyPattern("#.#");

        // In the day layout, any touch within the column pitch counts as a hit, not only a touch
        // on the dot itself.
        if (listBloodSugarInfo != null && !listBloodSugarInfo.isEmpty()) {
            int histogramIndex = listHistogramIndex.indexOf(index);
            if (histogramIndex != -1) {
                BloodSugarInfo sugarInfo = listBloodSugarInfo.get(histogramIndex);
                // Slot to time range: slot 27 gives hour 13 and a half flag of 1, so the hint
                // reads "13:30-14:00".
                int hour = index / 2;
                int minute = index % 2;
                String startText = (hour < 10 ? "0" + hour : hour) + ":" + (minute == 0 ? "00" : "30");
                int endHour = (minute > 0) ? (hour + 1) : hour;
                String endText = (endHour < 10 ? "0" + endHour : endHour) + ":" + (minute == 0 ? "30" : "00");
                maxSugarValue = sugarInfo.getBloodSugar();
                // Raw 560 shows as 5.6 mmol/L, or 100.8 in mg/dL after multiplying by 18.
                double sugarValue = (double) maxSugarValue / 100;
                if (gluUnit == 1) {
                    sugarValue = sugarValue * 18;
                }
                hintText = df.format(sugarValue) + " " + startText + "-" + endText;
            }
        }

        if (listBloodSugarRecord != null && !listBloodSugarRecord.isEmpty()) {
            // Offset of the touch within its column; only touches on the bar itself, from 0 to
            // bloodSugarSize, produce a hint.
            float xCenter = x - index * (bloodSugarSize + bloodSugarIntervalSize);
            if (xCenter >= 0 && xCenter <= bloodSugarSize) {
                int histogramIndex = listHistogramIndex.indexOf(index);
                if (histogramIndex != -1) {
                    BloodSugarRecord record = listBloodSugarRecord.get(histogramIndex);
                    maxSugarValue = record.getMaxBloodSugar();
                    double minValue = (double) record.getMinBloodSugar() / 100;
                    double sugarValue = (double) maxSugarValue / 100;
                    if (gluUnit == 1) {
                        minValue = minValue * 18;
                        sugarValue = sugarValue * 18;
                    }
                    String min = df.format(minValue);
                    String max = df.format(sugarValue);
                    // The hint reads as "min-max date" in the selected unit.
                    hintText = min + "-" + max + " " + record.getTime();
                }
            }
        }

        if (!TextUtils.isEmpty(hintText)) {
            // The hint is anchored at the column centre, at the height of the reading or the
            // record's maximum.
            hintValueCenteredX = startDrawX + (bloodSugarSize + bloodSugarIntervalSize) * index + bloodSugarSize / 2;
            hintValueCenteredY = getBloodSugarY(maxSugarValue);

            // When the text has not changed, the event is consumed here and the base class is not
            // called.
            if (hintText.equals(hintValue)) {
                return true;
            }
        } else {
            // With no hint, the anchor follows the finger horizontally.
            hintValueCenteredX = event.getX();
        }

        hintValue = hintText;

        return super.onTouchEvent(event);
    }

    @Override
    protected void drawHistogram(Canvas canvas) {
        // Half the dot size, used as the circle radius and as the bar's corner radius.
        float certerSize = bloodSugarSize / 2;
        if (listBloodSugarInfo != null && !listBloodSugarInfo.isEmpty()) {
            for (BloodSugarInfo sugarInfo : listBloodSugarInfo) {
                int sugarValue = sugarInfo.getBloodSugar();
                long time = (long) sugarInfo.getTime() * 1000;
                String hour = DateUtils.stampToString(time, "HH");//时间戳单位秒
                String minute = DateUtils.stampToString(time, "mm");
                // The column is recomputed from the stored time, which falls in the same half-hour
                // slot as the readings averaged into it.
                int index = Integer.parseInt(hour) * 2 + (Integer.parseInt(minute) < 30 ? 0 : 1);

                canvas.drawCircle(startDrawX + (bloodSugarSize + bloodSugarIntervalSize) * index + certerSize, getBloodSugarY(sugarValue), certerSize, bloodSugarPaint);
            }
        }

        if (listBloodSugarRecord != null && !listBloodSugarRecord.isEmpty()) {
            for (BloodSugarRecord record : listBloodSugarRecord) {
                String time = record.getTime();
                int index = getDayNumber() > 7 ? DateUtils.getDay(time, "yyyy-MM-dd") - 1 : DateUtils.getWeek(time, "yyyy-MM-dd") - 1;

                List<BloodSugarInfo> listBloodSugar = record.getListBloodSugar();
                // A day with exactly one reading is drawn as a dot; otherwise it is drawn as a bar
                // from the maximum (top, smaller y) down to the minimum.
                if (listBloodSugar != null && listBloodSugar.size() == 1) {
                    int sugarValue = listBloodSugar.get(0).getBloodSugar();
                    canvas.drawCircle(startDrawX + (bloodSugarSize + bloodSugarIntervalSize) * index + certerSize, getBloodSugarY(sugarValue), certerSize, bloodSugarPaint);
                } else {
                    int maxSugarValue = record.getMaxBloodSugar();
                    int minSugarValue = record.getMinBloodSugar();
                    float startX = startDrawX + (bloodSugarSize + bloodSugarIntervalSize) * index;
                    canvas.drawRoundRect(startX, getBloodSugarY(maxSugarValue), startX + bloodSugarSize, getBloodSugarY(minSugarValue), certerSize, certerSize, bloodSugarPaint);
                }
            }
        }
    }

    /**
     * 获取血糖值对应存Y轴的值
     */
    private float getBloodSugarY(int sugarValue) {
        // The full height spans 3600 raw units; for example a height of 360px gives 0.1px per
        // unit, so 560 sits 304px below startDrawY, and values above 3600 land above startDrawY.
        float itemHeight = (endDrawY - startDrawY) / (36 * 100f);
        return startDrawY + (36 * 100 - sugarValue) * itemHeight;
    }
}
