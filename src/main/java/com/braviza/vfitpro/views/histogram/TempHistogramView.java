/*
 * Draws body-temperature data as a chart on top of HistogramView, in one of two modes. The day
 * mode draws averaged readings as dots in 48 half-hour slots. The week or month mode draws one dot
 * or bar per day. Each setTempList overload fills either listTempInfo or listTempRecord and nulls
 * the other, builds the parallel listHistogramIndex of slot numbers, sets slotCount and the
 * spacing, then posts a redraw. drawHistogram places each item at startDrawX plus slot times
 * (tempSize + tempIntervalSize), at the height given by getTempY. onTouchEvent maps a touch x back
 * to a slot to set the base class's hint. Temperatures are ints in hundredths of a degree.
 */
package com.braviza.vfitpro.views.histogram;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.health.temp.TempInfo;
import com.braviza.vfitpro.entity.health.temp.TempRecord;
import com.braviza.vfitpro.protocol.ProtocolUtils;
import com.braviza.vfitpro.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TempHistogramView extends HistogramView {

    /**
     * Diameter of a dot, width of a bar and twice the corner radius, read from the dp_3 dimension.
     */
    private float tempSize;
    /**
     * Gap between neighbouring slots, sized so that slotCount items of width tempSize exactly span
     * startDrawX to endDrawX. For example, a width of 470 and a tempSize of 5 with 48 slots gives
     * (470 - 240) / 47 ≈ 4.89.
     */
    private float tempIntervalSize;

    private int tempColor;
    private Paint tempPaint;
    /**
     * Unit code passed to ProtocolUtils.getTemp; onTouchEvent labels 0 as ℃ and any other value as
     * ℉.
     */
    private int tempUnit;
    /**
     * Number of slots across the chart: 48 for a day, 7 for a week, or the month's day count.
     * onMeasure reuses the value from the last setTempList call.
     */
    private int slotCount = 48;

    /**
     * Slot number of each entry, at the same position as that entry in whichever of listTempInfo
     * or listTempRecord is non-null. indexOf on this list finds the entry for a touched slot.
     */
    private List<Integer> listHistogramIndex;
    /**
     * Day-mode data. It is non-null only while listTempRecord is null, and the reverse.
     */
    private List<TempInfo> listTempInfo;
    private List<TempRecord> listTempRecord;

    public TempHistogramView(Context context) {
        this(context, null);
    }

    public TempHistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TempHistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected List<String> getOrdinateText() {
        // Five labels from top to bottom for 42, 40, 38, 36 and 34 degrees, matching getTempY's
        // span of 4200 down to 3400.
        List<String> listOrdinateText = new ArrayList<>();
        for (int i = 4; i >= 0; i--){
            listOrdinateText.add(ProtocolUtils.getTemp(34 + i * 2, tempUnit));
        }
        return listOrdinateText;
    }

    @Override
    protected void initView() {
        // Set before super.initView() so these fields already hold values if the base setup runs
        // the overridden initPaint, which reads tempColor.
        tempColor = getResources().getColor(R.color.color_FF5234);
        tempSize = getResources().getDimension(R.dimen.dp_3);
        super.initView();
    }

    @Override
    protected void initPaint() {
        super.initPaint();
        tempPaint = new Paint();
        tempPaint.setAntiAlias(true);
        tempPaint.setStyle(Paint.Style.FILL);
        tempPaint.setColor(tempColor);
    }

    /**
     * Averages the readings within each half-hour slot of the day. A null list gives an empty
     * chart.
     */
    @SuppressLint("UseSparseArrays")
    public void setTempList(List<TempInfo> listTempInfo, int tempUnit){
        if (listTempInfo == null) {
            listTempInfo = new ArrayList<>();
        }
        this.tempUnit = tempUnit;
        this.listHistogramIndex = new ArrayList<>();
        this.listTempInfo = new ArrayList<>();
        this.listTempRecord = null;
        // Counts readings per slot so that the summed temperatures can be divided afterwards.
        Map<Integer, Integer> mapCount = new HashMap<>();
        for (TempInfo tempInfo : listTempInfo){
            // For example, a reading at 13:45 gives hour 13, minute 45 and slot 27; one at 00:10
            // gives slot 0.
            int tempSecond = tempInfo.getTime();
            long tempMilli = tempSecond * 1000L;
            int hour = Integer.parseInt(DateUtils.stampToString(tempMilli, "HH"));
            int min = Integer.parseInt(DateUtils.stampToString(tempMilli, "mm"));
            // half-hour slot of the day
            int index = hour * 2 + (min < 30 ? 0 : 1);
            if (mapCount.containsKey(index)) {
                Integer count = mapCount.get(index);
                if (count != null) {
                    mapCount.put(index, count + 1);
                }
            } else {
                mapCount.put(index, 1);
            }
            // The first reading in a slot is stored as given. Later ones replace it with a new
            // TempInfo that holds the running sum and the newest reading's time.
            int existIndex = listHistogramIndex.indexOf(index);
            if (existIndex == -1) {
                listHistogramIndex.add(index);
                this.listTempInfo.add(tempInfo);
            }else{
                int bodyTemp = this.listTempInfo.get(existIndex).getBodyTemp();
                bodyTemp += tempInfo.getBodyTemp();
                TempInfo info = new TempInfo();
                info.setTime(tempSecond);
                info.setBodyTemp(bodyTemp);
                this.listTempInfo.set(existIndex, info);
            }
        }
        // Integer division truncates: readings of 3650 and 3663 sum to 7313, and 7313 / 2 stores
        // 3656.
        for (int i = 0; i < listHistogramIndex.size(); i++){
            Integer count = mapCount.get(listHistogramIndex.get(i));
            if (count != null) {
                TempInfo info = this.listTempInfo.get(i);
                info.setBodyTemp(info.getBodyTemp() / count);
                this.listTempInfo.set(i, info);
            }
        }
        slotCount = 48;
        // Uses the current drawing bounds; onMeasure recomputes the spacing after layout.
        tempIntervalSize = ((endDrawX - startDrawX) - tempSize * 48) / 47;
        setAbscissaText();
        postInvalidate();
    }

    /**
     * Week mode: seven slots, with each record placed by getWeek.
     */
    public void setTempList(List<TempRecord> listTempRecord, String startDate, String endDate, int tempUnit){
        this.tempUnit = tempUnit;
        int dayCount = 7;
        slotCount = dayCount;
        tempIntervalSize = ((endDrawX - startDrawX) - tempSize * dayCount) / (dayCount - 1);
        setAbscissaText(startDate, endDate);
        setTempRecord(listTempRecord);
        postInvalidate();
    }

    public void setTempList(List<TempRecord> listTempRecord,String date, int tempUnit){
        this.tempUnit = tempUnit;
        // Month mode: one slot per day of the month named by date in yyyy-MM form.
        int dayCount = DateUtils.getDayNumber(date, "yyyy-MM");
        slotCount = dayCount;
        tempIntervalSize = ((endDrawX - startDrawX) - tempSize * dayCount) / (dayCount - 1);
        setAbscissaText(date);
        setTempRecord(listTempRecord);
        postInvalidate();
    }

    /**
     * Stores the records directly and derives one slot per record; a null list gives an empty
     * chart.
     */
    private void setTempRecord(List<TempRecord> listTempRecord){
        if (listTempRecord == null) {
            listTempRecord = new ArrayList<>();
        }
        listHistogramIndex = new ArrayList<>();
        this.listTempRecord = listTempRecord;
        this.listTempInfo = null;
        for (TempRecord tempRecord : listTempRecord){
            String date = tempRecord.getTime();
            int index;
            // Day of month minus one when getDayNumber() exceeds 7, otherwise getWeek minus one.
            // For example, the 15th of a month goes to slot 14.
            if (getDayNumber() > 7) {
                index = DateUtils.getDay(date, "yyyy-MM-dd") - 1;
            } else {
                index = DateUtils.getWeek(date, "yyyy-MM-dd") - 1;
            }
            listHistogramIndex.add(index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputed on every measure pass so the spacing follows the current bounds with the
        // current slotCount.
        tempIntervalSize = ((endDrawX - startDrawX) - tempSize * slotCount) / (slotCount - 1);
    }

    /**
     * Turns a touch x into a slot and builds the hint text for the entry there, or an empty hint
     * if the slot has none.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no data the event is consumed and no hint is set.
        if (listHistogramIndex == null || listHistogramIndex.isEmpty()) {
            return true;
        }
        float evX = event.getX() - startDrawX;
        // The cast truncates toward zero. With a step of 10, an offset of 27 gives slot 2, and
        // offsets between -10 and 0 also give slot 0.
        int markIndex = (int) (evX / (tempSize + tempIntervalSize));
        int bodyTemp = 0;
        String value = "";
        if (listTempInfo != null && !listTempInfo.isEmpty()) {
            // In day mode any touch within a slot's step matches, not only a touch on the dot.
            int existIndex = listHistogramIndex.indexOf(markIndex);
            if (existIndex != -1) {
                TempInfo tempInfo = listTempInfo.get(existIndex);
                // For example, slot 27 gives "13:30-14:00", slot 26 gives "13:00-13:30" and slot
                // 47 gives "23:30-24:00".
                int hour = markIndex / 2;
                int min = markIndex % 2;
                String startTime = (hour < 10 ? "0" + hour : hour) + ":" + (min == 0 ? "00" : "30");
                // ++hour runs inside the condition, so both the zero-padding test and the printed
                // value use the incremented hour.
                String endTime = ((min > 0 ? ++hour : hour) < 10 ? "0" + hour : hour) + ":" + (min == 0 ? "30" : "00");
                bodyTemp = tempInfo.getBodyTemp();
                String unit = tempUnit == 0 ? "℃" : "℉";
                value = ProtocolUtils.getTemp(bodyTemp / 100D, tempUnit) + unit + " " + startTime + "-" + endTime;
            }
        }
        if (listTempRecord != null && !listTempRecord.isEmpty()) {
            // In record mode the remainder within the step must fall on the bar itself, [0,
            // tempSize], not in the gap.
            float voidSize = tempSize + tempIntervalSize;
            evX -= markIndex * voidSize;
            if (evX >= 0 && evX <= tempSize) {
                int existIndex = listHistogramIndex.indexOf(markIndex);
                if (existIndex != -1) {
                    TempRecord tempRecord = listTempRecord.get(existIndex);
                    bodyTemp = tempRecord.getMaxBodyTemp();
                    int minTemp = tempRecord.getMinBodyTemp();
                    String unit = tempUnit == 0 ? "℃" : "℉";
                    // The label shows min-max with the unit, then the record's date string.
                    value = ProtocolUtils.getTemp(minTemp / 100D, tempUnit) + "-" + ProtocolUtils.getTemp(bodyTemp / 100D, tempUnit) + unit + " " + tempRecord.getTime();
                }
            }
        }
        if (!TextUtils.isEmpty(value)) {
            // The hint is centred over the slot, at the height of the value, which for records is
            // the maximum.
            hintValueCenteredX = startDrawX + (tempSize + tempIntervalSize) * markIndex + (tempSize / 2);
            hintValueCenteredY = getTempY(bodyTemp);
            // An unchanged hint returns early, so the base class is not passed the event again.
            if (value.equals(hintValue)) {
                return true;
            }
        }else{
            // With no value the hint follows the raw touch x, and hintValue becomes empty.
            hintValueCenteredX = event.getX();
        }
        hintValue = value;
        return super.onTouchEvent(event);
    }

    @Override
    protected void drawHistogram(Canvas canvas) {
        // Radius of a normal dot and corner radius of a bar.
        float r = tempSize / 2;
        if (listTempInfo != null && !listTempInfo.isEmpty()) {
            for (TempInfo tempInfo : listTempInfo){
                int bodyTemp = tempInfo.getBodyTemp();
                long tempMilli = tempInfo.getTime() * 1000L;

                int hour = Integer.parseInt(DateUtils.stampToString(tempMilli, "HH"));
                int min = Integer.parseInt(DateUtils.stampToString(tempMilli, "mm"));
                // The slot is recomputed from the stored time; merged entries keep the newest
                // reading's time, which lies in the same slot.
                int index = hour * 2 + (min < 30 ? 0 : 1);
                // Colour bands: below 3500, from 3500 up to 3719, and 3720 or above.
                if (bodyTemp < 3500) {
                    tempPaint.setColor(getResources().getColor(R.color.color_FF5234));
                } else if (bodyTemp < 3720) {
                    tempPaint.setColor(getResources().getColor(R.color.color_FFAD9F));
                } else {
                    tempPaint.setColor(getResources().getColor(R.color.color_FFDB34));
                }
                float startX = startDrawX + (tempSize + tempIntervalSize) * index;
                float cx = startX + r;
                float cy = getTempY(bodyTemp);
                // A dot whose horizontal extent contains the hint x is drawn at radius tempSize,
                // twice the normal size.
                if (hintValueCenteredX >= cx - r && hintValueCenteredX <= cx + r){
                    canvas.drawCircle(cx, cy, tempSize, tempPaint);
                } else {
                    canvas.drawCircle(cx, cy, r, tempPaint);
                }
            }
        }
        if (listTempRecord != null && !listTempRecord.isEmpty()) {
            for (TempRecord tempRecord : listTempRecord){
                String date = tempRecord.getTime();
                int maxTemp = tempRecord.getMaxBodyTemp();
                int minTemp = tempRecord.getMinBodyTemp();
                int index;
                // Uses the same slot rule as setTempRecord, so drawing and touch lookup agree.
                if (getDayNumber() > 7) {
                    index = DateUtils.getDay(date, "yyyy-MM-dd") - 1;
                } else {
                    index = DateUtils.getWeek(date, "yyyy-MM-dd") - 1;
                }
                List<TempInfo> listTemp = tempRecord.getListTemp();
                // A dot replaces the bar when there is exactly one reading or when max and min
                // differ by at most 40. With one reading, that reading's value sets the dot.
                if ((listTemp != null && listTemp.size() == 1) || (maxTemp - minTemp <= 40)){
                    if (listTemp != null && listTemp.size() == 1) {
                        maxTemp = listTemp.get(0).getBodyTemp();
                    }
                    if (maxTemp < 3500) {
                        tempPaint.setColor(getResources().getColor(R.color.color_FF5234));
                    } else if (maxTemp < 3720) {
                        tempPaint.setColor(getResources().getColor(R.color.color_FFAD9F));
                    } else {
                        tempPaint.setColor(getResources().getColor(R.color.color_FFDB34));
                    }
                    float startX = startDrawX + (tempSize + tempIntervalSize) * index;
                    float cx = startX + r;
                    float cy = getTempY(maxTemp);
                    if (hintValueCenteredX >= cx - r && hintValueCenteredX <= cx + r){
                        canvas.drawCircle(cx, cy, tempSize, tempPaint);
                    } else {
                        canvas.drawCircle(cx, cy, r, tempPaint);
                    }
                } else {
                    // The bar runs from the max at the top down to the min at the bottom.
                    float startX = startDrawX + (tempSize + tempIntervalSize) * index;
                    float endX = startX + tempSize;
                    float topY = getTempY(maxTemp);
                    float mediumY;
                    float bottomY = getTempY(minTemp);
                    // Single-colour bars. Here 3500 itself counts with the lowest band, unlike the
                    // dot colours.
                    if (maxTemp <= 3500 && minTemp <= 3500) {
                        tempPaint.setColor(getResources().getColor(R.color.color_FF5234));
                    } else if (maxTemp <= 3720 && minTemp > 3500) {
                        tempPaint.setColor(getResources().getColor(R.color.color_FFAD9F));
                    } else if (maxTemp > 3720 && minTemp > 3720) {
                        tempPaint.setColor(getResources().getColor(R.color.color_FFDB34));
                    } else {
                        // Split bar. For example, 3800/3400 draws 3800-3720, then 3720-3500, then
                        // 3500-3400 in three colours. 3800/3600 draws 3800-3720, then 3720-3600.
                        // 3650/3450 draws 3650-3500, then 3500-3450.
                        if (maxTemp > 3720) {
                            tempPaint.setColor(getResources().getColor(R.color.color_FFDB34));
                            mediumY = getTempY(3720);
                        } else {
                            tempPaint.setColor(getResources().getColor(R.color.color_FFAD9F));
                            mediumY = getTempY(3500);
                        }
                        // The top segment rounds only its top corners.
                        Path maxPath = getRoundRectPath(startX, topY, endX, mediumY, r, r, 0, 0);
                        canvas.drawPath(maxPath, tempPaint);

                        topY = mediumY;
                        // The middle band is drawn only when the bar crosses both 3720 and 3500.
                        if (maxTemp > 3720 && minTemp < 3500) {
                            tempPaint.setColor(getResources().getColor(R.color.color_FFAD9F));
                            mediumY = getTempY(3500);
                            canvas.drawRect(startX, topY, endX, mediumY, tempPaint);
                        }

                        topY = mediumY;
                        if (minTemp < 3500) {
                            tempPaint.setColor(getResources().getColor(R.color.color_FF5234));
                            mediumY = getTempY(minTemp);
                        } else {
                            tempPaint.setColor(getResources().getColor(R.color.color_FFAD9F));
                            mediumY = getTempY(minTemp);
                        }
                        // The bottom segment rounds only its bottom corners; continue skips the
                        // single rounded rect below.
                        Path minPath = getRoundRectPath(startX, topY, endX, mediumY, 0, 0, r, r);
                        canvas.drawPath(minPath, tempPaint);
                        continue;
                    }
                    canvas.drawRoundRect(startX, topY, endX, bottomY, r, r, tempPaint);
                }
            }
        }
    }

    public Path getRoundRectPath(float left, float top, float right, float bottom, float leftTopX, float rightTopX, float rightBottomX, float leftBottomX) {
        Path path = new Path();
        // Path.addRoundRect takes x,y radius pairs clockwise from top-left, and each corner here
        // uses the same value for both.
        float[] radii = new float[] { leftTopX, leftTopX, rightTopX, rightTopX, rightBottomX, rightBottomX, leftBottomX, leftBottomX };
        path.addRoundRect(left, top, right, bottom, radii, Path.Direction.CW);
        return path;
    }

    private float getTempY(int temp){
        // Maps 4200 to startDrawY and 3400 to endDrawY, 800 hundredths over the height. For
        // example, 3720 lands 480/800, or 0.6, of the way down; values outside the span fall
        // outside the chart area.
        float hintSize = (endDrawY - startDrawY) / 800F;
        return startDrawY + hintSize * (4200 - temp);
    }

}
