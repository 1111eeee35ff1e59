/*
 * Plots uric acid readings as dots and rounded bars across evenly spaced slots on the histogram
 * base, in one of three layouts: 48 half-hour slots of a day, 7 slots of a week, or one slot per
 * day of a month. Each setter fills listHistogramIndex with the slot of each entry and keeps
 * either listUricAcidInfo or listUricAcidRecord, nulling the other. It then recomputes the gap
 * between slots and requests a redraw. drawHistogram places shapes from the kept list, and
 * getUricAcidY maps values onto the vertical range. onTouchEvent turns a touch X back into a slot
 * to build the hint text passed on to the superclass.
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
import com.braviza.vfitpro.entity.health.uricacid.UricAcidInfo;
import com.braviza.vfitpro.entity.health.uricacid.UricAcidRecord;
import com.braviza.vfitpro.utils.DateUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UricAcidHistogramView extends HistogramView {
    private int uricAcidColor;
    private Paint uricAcidPaint;
    private float uricAcidSize;
    private float uricAcidIntervalSize;
    /**
     * Number of slots across the width. It starts at 48 so onMeasure can compute spacing before
     * any data is set.
     */
    private int uricAcidSlotCount = 48;

    /**
     * Slot number of each entry, kept position for position with whichever of the two lists below
     * is non-null. onTouchEvent looks slots up here with indexOf.
     */
    private List<Integer> listHistogramIndex;
    private List<UricAcidInfo> listUricAcidInfo;
    private List<UricAcidRecord> listUricAcidRecord;

    public UricAcidHistogramView(Context context) {
        this(context, null);
    }

    public UricAcidHistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UricAcidHistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected List<String> getOrdinateText() {
        // Five labels from top to bottom: 960, 720, 480, 240, 0, or 16, 12, 8, 4, 0 when uaUnit is
        // 1. These match the 0 to 960 range of getUricAcidY.
        List<String> listOrdinateText = new ArrayList<>();
        for (int i = 4; i >= 0; i--) {
            String value = String.valueOf(i * 4 * 60);
            if (uaUnit == 1) {
                value = String.valueOf(i * 4);
            }
            listOrdinateText.add(value);
        }
        return listOrdinateText;
    }

    @Override
    protected void initView() {
        // These must be set before initPaint copies uricAcidColor into the paint.
        uricAcidColor = getResources().getColor(R.color.color_FF5234);
        uricAcidSize = getResources().getDimension(R.dimen.dp_3);
        super.initView();
    }

    @Override
    protected void initPaint() {
        super.initPaint();
        uricAcidPaint = new Paint();
        uricAcidPaint.setAntiAlias(true);
        uricAcidPaint.setStyle(Paint.Style.FILL);
        uricAcidPaint.setColor(uricAcidColor);
    }

    /**
     * When 1, the hint divides values by 59.5 and the axis labels use the smaller scale. Any other
     * value shows raw values.
     */
    private int uaUnit;

    public void setUaUnit(int uaUnit) {
        this.uaUnit = uaUnit;
    }

    @SuppressLint("UseSparseArrays")
    public void setUricAcidList(List<UricAcidInfo> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        listHistogramIndex = new ArrayList<>();
        listUricAcidInfo = new ArrayList<>();
        listUricAcidRecord = null;
        // Counts readings per slot, so the sums built below can be turned into averages.
        Map<Integer, Integer> mapCount = new HashMap<>();
        for (UricAcidInfo info : list) {
            long stampTime = info.getTime();
            // The stored stamp is scaled by 1000 to the millisecond stamp passed to DateUtils.
            long time = stampTime * 1000;
            int hour = Integer.parseInt(DateUtils.stampToString(time, "HH"));
            int min = Integer.parseInt(DateUtils.stampToString(time, "mm"));
            // There are two slots per hour: 13:45 gives 13 * 2 + 1 = 27, and 13:10 gives 26.
            int index = (hour * 2 + (min < 30 ? 0 : 1));

            if (mapCount.containsKey(index)) {
                Integer integer = mapCount.get(index);
                if (integer != null) {
                    mapCount.put(index, integer + 1);
                }
            } else {
                mapCount.put(index, 1);
            }

            // 一个时间段内可能有多个数据，默认求和
            int indexOfTime = listHistogramIndex.indexOf(index);
            if (indexOfTime == -1) {
                listHistogramIndex.add(index);
                listUricAcidInfo.add(info);
            } else {
                // A repeated slot gets a new info holding the running sum and the latest reading's
                // time, so the sum is not written into the caller's object.
                int sumValue = listUricAcidInfo.get(indexOfTime).getUricAcid() + info.getUricAcid();
                UricAcidInfo tempInfo = new UricAcidInfo();
                tempInfo.setTime((int) stampTime);
                tempInfo.setUricAcid(sumValue);
                listUricAcidInfo.set(indexOfTime, tempInfo);
            }
        }

        // 一个时间段内可能有多个数据，数据改变为取平均值
        for (int i = 0; i < listHistogramIndex.size(); i++) {
            int index = listHistogramIndex.get(i);
            Integer integer = mapCount.get(index);
            if (integer != null) {
                UricAcidInfo tempInfo = listUricAcidInfo.get(i);
                // This is integer division: readings of 300 and 305 in one slot sum to 605 and
                // average to 302.
                tempInfo.setUricAcid(tempInfo.getUricAcid() / integer);
                listUricAcidInfo.set(i, tempInfo);
            }
        }

        uricAcidSlotCount = 48;
        // The gap lets 48 dots of uricAcidSize with 47 equal gaps fill the span from startDrawX to
        // endDrawX. setAbscissaText follows so the axis matches day mode.
        uricAcidIntervalSize = (endDrawX - startDrawX - uricAcidSize * 48) /
                47;
        setAbscissaText();
        postInvalidate();
    }

    /**
     * Week mode uses seven slots, one per day, labelled from startDate to endDate.
     */
    public void setUricAcidList(List<UricAcidRecord> list, String startDate, String endDate) {
        uricAcidSlotCount = 7;
        uricAcidIntervalSize = (endDrawX - startDrawX - uricAcidSize * 7.0F) /
                6.0F;
        setAbscissaText(startDate, endDate);
        setUricAcidRecord(list);
        postInvalidate();
    }

    /**
     * Month mode uses one slot per day of the month parsed from date in yyyy-MM form.
     */
    public void setUricAcidList(List<UricAcidRecord> list, String date) {
        int dayNumber = DateUtils.getDayNumber(date, "yyyy-MM");
        uricAcidSlotCount = dayNumber;
        uricAcidIntervalSize = (endDrawX - startDrawX - uricAcidSize * dayNumber) / (dayNumber - 1);
        setAbscissaText(date);
        setUricAcidRecord(list);
        postInvalidate();
    }

    /**
     * Stores the records as given and derives each record's slot from its yyyy-MM-dd time. A
     * getDayNumber() above 7 makes the slot the day of the month minus one; otherwise it is the
     * week position minus one.
     */
    private void setUricAcidRecord(List<UricAcidRecord> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        listHistogramIndex = new ArrayList<>();
        listUricAcidRecord = list;
        listUricAcidInfo = null;
        for (UricAcidRecord data : list) {
            String time = data.getTime();
            int index;
            if (getDayNumber() > 7) {
                index = DateUtils.getDay(time, "yyyy-MM-dd") - 1;
            } else {
                index = DateUtils.getWeek(time, "yyyy-MM-dd") - 1;
            }
            listHistogramIndex.add(index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Re-runs the spacing for the current slot count after measuring, so the draw bounds
        // are known.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        uricAcidIntervalSize = (endDrawX - startDrawX - uricAcidSize * uricAcidSlotCount) /
                (uricAcidSlotCount - 1);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With nothing plotted, the touch is consumed with no hint and never reaches the
        // superclass.
        if (listHistogramIndex == null || listHistogramIndex.isEmpty()) {
            return true;
        }
        float touchX = event.getX() - startDrawX;
        // Finds the slot under the finger by dividing by the slot pitch. With size 6 and gap 4, a
        // touch 275 px past startDrawX gives index 27.
        int index = (int) (touchX / (uricAcidSize + uricAcidIntervalSize));
        String newHintValue = "";
        int uricAcidValue = 0;
        DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
        decimalFormat.applyPattern("#.#");
        if (listUricAcidInfo != null && !listUricAcidInfo.isEmpty()) {
            int tempIndex = listHistogramIndex.indexOf(index);
            if (tempIndex != -1) {
                UricAcidInfo tempInfo = listUricAcidInfo.get(tempIndex);
                int startHour = index / 2;
                // Slot 27 gives 13:30 to 14:00 and slot 26 gives 13:00 to 13:30. The last slot,
                // 47, ends at 24:00.
                String startStr = (startHour < 10 ? "0" + startHour : startHour) + ":" + (index % 2 == 0 ? "00" : "30");
                int endHour = index / 2;
                if (index % 2 > 0) {
                    endHour = index / 2 + 1;
                }
                String endStr = (endHour < 10 ? "0" + endHour : endHour) + ":" + (index % 2 == 0 ? "30" : "00");
                uricAcidValue = tempInfo.getUricAcid();
                double displayValue = uricAcidValue;
                if (uaUnit == 1) {
                    displayValue /= 59.5;
                }
                newHintValue = decimalFormat.format(displayValue) + " " + startStr + "-" + endStr;
            }
        }
        if (listUricAcidRecord != null && !listUricAcidRecord.isEmpty()) {
            // Record mode shows a hint only when the touch lands inside the bar's width, not in
            // the gap after it.
            float histogramX = touchX - index * (uricAcidSize + uricAcidIntervalSize);
            if (histogramX >= 0 && histogramX <= uricAcidSize) {
                int tempIndex = listHistogramIndex.indexOf(index);
                if (tempIndex != -1) {
                    UricAcidRecord record = listUricAcidRecord.get(tempIndex);
                    uricAcidValue = record.getMaxUricAcid();
                    double min = record.getMinUricAcid();
                    double max = uricAcidValue;
                    if (uaUnit == 1) {
                        min /= 59.5;
                        max /= 59.5;
                    }
                    // The hint reads min-max and then the record's time. The raw max also sets the
                    // hint's height.
                    newHintValue = decimalFormat.format(min) + "-" + decimalFormat.format(max) + " " + record.getTime();
                }
            }
        }

        if (!TextUtils.isEmpty(newHintValue)) {
            // The hint is centred over the slot at the height of its value. An unchanged hint
            // returns early without passing the event to the superclass.
            hintValueCenteredX = startDrawX + (uricAcidSize + uricAcidIntervalSize) * index + uricAcidSize / 2;
            hintValueCenteredY = getUricAcidY(uricAcidValue);
            if (newHintValue.equals(hintValue)) {
                return true;
            }
        } else {
            // With no hit the hint text becomes empty and its X follows the finger.
            hintValueCenteredX = event.getX();
        }
        hintValue = newHintValue;

        return super.onTouchEvent(event);
    }

    /**
     * Day mode draws one dot per averaged reading, recomputing its slot from the time the same way
     * setUricAcidList does.
     */
    @Override
    protected void drawHistogram(Canvas canvas) {
        float uricAcidRadius = uricAcidSize / 2;
        if (listUricAcidInfo != null && !listUricAcidInfo.isEmpty()) {
            for (UricAcidInfo info : listUricAcidInfo) {
                int uricAcidValue = info.getUricAcid();

                long stampTime = info.getTime();
                long time = stampTime * 1000;
                int hour = Integer.parseInt(DateUtils.stampToString(time, "HH"));
                int min = Integer.parseInt(DateUtils.stampToString(time, "mm"));
                int index = (hour * 2 + (min < 30 ? 0 : 1));

                float startX = startDrawX + (uricAcidSize + uricAcidIntervalSize) * index +
                        uricAcidRadius;
                float centredY = getUricAcidY(uricAcidValue);
                canvas.drawCircle(startX, centredY, uricAcidRadius, uricAcidPaint);
            }
        }
        if (listUricAcidRecord != null && !listUricAcidRecord.isEmpty()) {
            for (UricAcidRecord data : listUricAcidRecord) {
                String time = data.getTime();
                int index;
                if (getDayNumber() > 7) {
                    index = DateUtils.getDay(time, "yyyy-MM-dd") - 1;
                } else {
                    index = DateUtils.getWeek(time, "yyyy-MM-dd") - 1;
                }

                List<UricAcidInfo> listUricAcid = data.getListUricAcid();
                // A record with exactly one reading draws a dot. A record whose reading list is
                // null or has several readings draws a bar.
                if (listUricAcid != null && listUricAcid.size() == 1) {
                    int uricAcidValue = listUricAcid.get(0).getUricAcid();
                    float startX = startDrawX + (uricAcidSize + uricAcidIntervalSize) * index +
                            uricAcidRadius;
                    float centredY = getUricAcidY(uricAcidValue);
                    canvas.drawCircle(startX, centredY, uricAcidRadius, uricAcidPaint);
                } else {
                    int maxUricAcid = data.getMaxUricAcid();
                    int minUricAcid = data.getMinUricAcid();
                    float left = startDrawX + (uricAcidSize + uricAcidIntervalSize) * index;
                    float beginY;
                    // Bars spanning under 10 units are stretched up to min + 10 so a narrow range
                    // stays visible. For example, min 300 and max 305 draw from 300 to 310.
                    if (maxUricAcid - minUricAcid < 10) {
                        beginY = getUricAcidY(minUricAcid + 10);
                    } else {
                        beginY = getUricAcidY(maxUricAcid);
                    }
                    canvas.drawRoundRect(left, beginY, left + uricAcidSize, getUricAcidY(minUricAcid),
                            uricAcidRadius, uricAcidRadius, uricAcidPaint);
                }
            }
        }
    }

    /**
     * Maps 0 to endDrawY and 960 to startDrawY linearly. With startDrawY 0 and endDrawY 480, a
     * value of 480 lands at y 240. Values outside 0 to 960 fall outside that range.
     */
    private float getUricAcidY(int uricAcidValue) {
        int originalMax = 60 * 16;
        float ratio = (endDrawY - startDrawY) / originalMax;
        return startDrawY + (originalMax - uricAcidValue) * ratio;
    }
}
