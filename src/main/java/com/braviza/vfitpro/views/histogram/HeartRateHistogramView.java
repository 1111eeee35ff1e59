/*
 * Draws heart-rate data on the histogram base class in one of two modes: a 24-hour line chart
 * built from timestamped samples, or a row of rounded bars built from daily averages, seven for a
 * week or one per day for a month. Each setter stores its list, clears the other mode's list and
 * fills listHistogramIndex with a slot number per entry. The touch handler maps a finger position
 * to a slot and looks the entry up by its list position. Touches update the inherited hint text
 * and anchor point, drawHistogram renders whichever list is set, and drawHintValue marks the
 * selected sample in 24-hour mode. Heart rates map to Y linearly between the 200 and 40 axis
 * labels.
 */
package com.braviza.vfitpro.views.histogram;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.health.heart.HeartRateInfo;
import com.braviza.vfitpro.entity.health.heart.HeartRateRecord;
import com.braviza.vfitpro.utils.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HeartRateHistogramView extends HistogramView {

    private Paint polylinePaint;

    private Paint heartRatePaint;

    private Paint fillingColorPaint;

    private Path polylinePath;

    /**
     * Gradient colours for the fill under each line segment, white at the top and the line colour
     * at the baseline.
     */
    private int fillingColorStart;

    private int fillingColorEnd;

    /**
     * Samples for the 24-hour mode, sorted by time in seconds; null while a week or month is
     * shown.
     */
    private List<HeartRateInfo> listHeartRateInfo;

    /**
     * Daily records for the week or month mode; null while the 24-hour mode is shown.
     */
    private List<HeartRateRecord> listHeartRateRecord;

    /**
     * Holds the slot of each entry of whichever list is set, at the same positions: minute of day
     * (0 to 1439) in 24-hour mode, zero-based day otherwise. indexOf returns the first entry in a
     * slot, so later samples in the same minute are never picked by touch.
     */
    private List<Integer> listHistogramIndex;

    private float heartRateWidth;
    /**
     * Bar width in week and month mode, also used as the bar corner radius.
     */
    private float heartRateSize;
    private float heartRateIntervalSize;

    /**
     * X of the previous handled touch event, the reference for movement direction in 24-hour mode.
     */
    private float touchX;

    public HeartRateHistogramView(Context context) {
        this(context, null);
    }

    public HeartRateHistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartRateHistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected List<String> getOrdinateText() {
        // Top label first: getHeartRateY reads the first and last entries as the top and bottom of
        // the scale, so reordering this list flips the chart.
        return Arrays.asList(new String[]{"200", "160", "120", "80", "40"});
    }

    @Override
    protected void initView() {
        super.initView();

        int polylineColor = getResources().getColor(R.color.color_FF5234);
        float polylineWidth = getResources().getDimension(R.dimen.dp_1);
        fillingColorStart = getResources().getColor(android.R.color.white);
        fillingColorEnd = getResources().getColor(R.color.color_FF5234);

        int heartRateColor = getResources().getColor(R.color.color_FF5234);
        heartRateSize = getResources().getDimension(R.dimen.dp_3);

        polylinePaint = new Paint();
        polylinePath = new Path();
        polylinePaint.setAntiAlias(true);
        polylinePaint.setStyle(Paint.Style.STROKE);
        polylinePaint.setColor(polylineColor);
        polylinePaint.setStrokeWidth(polylineWidth);

        fillingColorPaint = new Paint();
        fillingColorPaint.setAntiAlias(true);
        fillingColorPaint.setStyle(Paint.Style.FILL);
        fillingColorPaint.setAlpha(57);

        heartRatePaint = new Paint();
        heartRatePaint.setAntiAlias(true);
        heartRatePaint.setStyle(Paint.Style.FILL);
        heartRatePaint.setColor(heartRateColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // There are 1440 slots, one per minute of the day; e.g. a 720-pixel drawing width gives
        // 0.5 pixels per minute.
        heartRateWidth = (endDrawX - startDrawX) / 24f / 60;

        // 柱子间距随测量后的宽度重新计算
        if (listHeartRateRecord != null) {
            // The setters can run before measurement, so a bar spacing computed then is replaced
            // here by one based on the measured width and the bar count from getDayNumber().
            int dayNum = getDayNumber();
            // With a 700-pixel width, 10-pixel bars and 7 days the gap is (700 - 70) / 6 = 105, so
            // the last bar ends exactly at endDrawX.
            heartRateIntervalSize = (endDrawX - startDrawX - heartRateSize * dayNum) / (dayNum - 1);
        }
    }

    /**
     * 设置24小时的心率数据
     *
     * @param listHeartRateInfo 心率数据集
     */
    public void setHeartRateList(List<HeartRateInfo> listHeartRateInfo) {
        if (listHeartRateInfo == null) {
            listHeartRateInfo = new ArrayList<>();
        }

        // Sorts the caller's list in place by ascending time; the gap detection in drawHistogram
        // compares each sample with the one before it and needs this order.
        Collections.sort(listHeartRateInfo, (o1, o2) -> o1.getTime() - o2.getTime());

        this.listHeartRateInfo = listHeartRateInfo;
        // Clearing the record list switches onTouchEvent and drawHistogram to the 24-hour branch.
        this.listHeartRateRecord = null;

        // Position i here holds the minute slot of listHeartRateInfo.get(i); both lists must keep
        // the same length and order.
        listHistogramIndex = new ArrayList<>();
        for (HeartRateInfo info : listHeartRateInfo) {
            int time = info.getTime();
            int heartRateIndex = getHeartRateIndex(time);
            listHistogramIndex.add(heartRateIndex);
        }

        setAbscissaText();
        postInvalidate();
    }

    /**
     * 设置一周的心率数据
     *
     * @param listHeartRate 心率数据
     * @param startDate     起始日期
     * @param endDate       结束日期
     */
    public void setHeartRateList(List<HeartRateRecord> listHeartRate, String startDate, String endDate) {
        // 7个柱子在X轴上均匀分布
        int daySize = 7;
        heartRateIntervalSize = (endDrawX - startDrawX - heartRateSize * daySize) / (daySize - 1);

        // Called before setHeartRateRecord, which reads getDayNumber() to choose between
        // day-of-month and weekday indexing.
        setAbscissaText(startDate, endDate);
        setHeartRateRecord(listHeartRate);

        postInvalidate();
    }

    /**
     * 设置一个月的心率数据
     *
     * @param listHeartRate 心率数据
     * @param month         月份
     */
    public void setHeartRateList(List<HeartRateRecord> listHeartRate, String month) {
        // Number of days in the yyyy-MM month, e.g. 30 bars for a 30-day month.
        int dayNum = DateUtils.getDayNumber(month, "yyyy-MM");
        // dayNum个柱子在X轴上均匀分布
        heartRateIntervalSize = (endDrawX - startDrawX - heartRateSize * dayNum) / (dayNum - 1);

        setAbscissaText(month);
        setHeartRateRecord(listHeartRate);

        postInvalidate();
    }

    /**
     * Shared by the week and month setters; a null list becomes empty, which shows no bars and
     * gives touches nothing to select.
     */
    private void setHeartRateRecord(List<HeartRateRecord> listHeartRate) {
        if (listHeartRate == null) {
            listHeartRate = new ArrayList<>();
        }

        this.listHeartRateRecord = listHeartRate;
        this.listHeartRateInfo = null;

        listHistogramIndex = new ArrayList<>();
        for (HeartRateRecord info : listHeartRate) {
            String time = info.getTime();
            int heartRateIndex;
            // More than seven days means month mode, where an entry dated the 5th goes to slot 4;
            // otherwise the weekday number from DateUtils minus one is the slot.
            if (getDayNumber() > 7) {
                int day = DateUtils.getDay(time, "yyyy-MM-dd");
                heartRateIndex = day - 1;
            } else {
                int week = DateUtils.getWeek(time, "yyyy-MM-dd");
                heartRateIndex = week - 1;
            }
            listHistogramIndex.add(heartRateIndex);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Every path returns true so the view keeps receiving the rest of the gesture, even with
        // no data.
        if (listHistogramIndex == null || listHistogramIndex.isEmpty()) {
            return true;
        }

        float touchX = event.getX();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only the down event resets the reference X; later events compare against the X
            // stored at the end of the previous handled event.
            this.touchX = touchX;
        }

        if (listHeartRateInfo != null && !listHeartRateInfo.isEmpty()) {
            // Minute slot under the finger; e.g. at 0.5 pixels per minute, a touch 300 pixels
            // right of startDrawX is slot 600, 10:00.
            int histogramIndex = (int) ((touchX - startDrawX) / heartRateWidth);
            float deltaTouchX = touchX - this.touchX;
            // A fractional movement is pushed one unit further from zero so truncation keeps its
            // sign: 0.4 becomes 1.4 and casts to 1, -2.3 becomes -3.3 and casts to -3. A whole
            // movement, such as 0 on the down event, is left as is.
            if (Math.abs(deltaTouchX) % 1 > 0) {
                if (deltaTouchX < 0) {
                    deltaTouchX -= 1;
                } else {
                    deltaTouchX += 1;
                }
            }

            // How many slots the search below may step from the finger in the movement direction.
            int searchIndex = 5;
            boolean isSpecial = false;
            int preHistogramIndex = -1;
            // A rightward move of more than zero and at most one pixel while a hint is shown: the
            // hint's HH:mm part is turned back into its minute slot, and if the finger is within
            // three slots of it the search starts from the hinted slot instead.
            if ((int) deltaTouchX == 1 && !TextUtils.isEmpty(hintValue)) {
                isSpecial = true;
                // Relies on the hint format built below: rate, then a space, then HH:mm.
                String time = hintValue.split(" ")[1];
                int curHour = Integer.parseInt(time.split(":")[0]);
                int curMin = Integer.parseInt(time.split(":")[1]);
                preHistogramIndex = curHour * 60 + curMin;

                int deltaHistogramIndex = Math.abs(histogramIndex - preHistogramIndex);
                if (deltaHistogramIndex <= 3) {
                    searchIndex = 3;
                    histogramIndex = preHistogramIndex;
                }
            }

            if (!isSpecial) {
                // Slot of the previous touch. Each slot from the lower of the two up to, but not
                // including, the higher one that holds a sample becomes the hint in turn, so the
                // last one found in ascending order stays.
                int preHistogramIndex2 = (int) ((this.touchX - startDrawX) / heartRateWidth);
                for (int i = Math.min(preHistogramIndex2, histogramIndex); i < Math.max(histogramIndex, preHistogramIndex2); i++) {
                    int index = listHistogramIndex.indexOf(i);
                    if (index != -1) {
                        HeartRateInfo info = listHeartRateInfo.get(index);
                        String time = DateUtils.stampToString((long) info.getTime() * 1000, "HH:mm");
                        int heartRate = info.getHeartRate();
                        String newHintValue = heartRate + "bpm" + " " + time;

                        hintValueCenteredX = startDrawX + i * heartRateWidth + heartRateWidth / 2;
                        hintValueCenteredY = getHeartRateY(heartRate);
                        hintValue = newHintValue;
                        postInvalidate();
                    }
                }
            }

            // Steps outward from the start slot without testing the slot itself, leftward for a
            // negative move and rightward otherwise, up to searchIndex slots; e.g. from slot 600
            // moving right it tests 601 to 605.
            int startSearchIndex = histogramIndex;
            int histogramPosition = -1;
            for (int i = 1; i <= searchIndex; i++) {
                if (deltaTouchX < 0) {
                    startSearchIndex -= 1;
                } else {
                    startSearchIndex += 1;
                }

                histogramPosition = listHistogramIndex.indexOf(startSearchIndex);
                if (histogramPosition != -1) {
                    break;
                }
            }
            if (histogramPosition != -1) {
                HeartRateInfo info = listHeartRateInfo.get(histogramPosition);
                String time = DateUtils.stampToString((long) info.getTime() * 1000, "HH:mm");
                int heartRate = info.getHeartRate();
                String newHintValue = heartRate + "bpm" + " " + time;

                // Anchored on the slot that was found, not on the finger.
                hintValueCenteredX = startDrawX + startSearchIndex * heartRateWidth + heartRateWidth / 2;
                hintValueCenteredY = getHeartRateY(heartRate);
                // An unchanged hint returns without redrawing and without updating this.touchX, so
                // the next movement is measured from the earlier position.
                if (newHintValue.equals(hintValue)) {
                    return true;
                }

                hintValue = newHintValue;
                postInvalidate();
            }

            // Reached only when the hint changed or no sample was found.
            this.touchX = touchX;

        } else if (listHeartRateRecord != null && !listHeartRateRecord.isEmpty()) {
            // Each bar and the gap after it span heartRateSize + heartRateIntervalSize; e.g. with
            // 10-pixel bars and 105-pixel gaps, a touch 250 pixels right of startDrawX gives 250 /
            // 115 = 2, the third bar, even inside the gap.
            int index = (int) ((touchX - startDrawX) / (heartRateSize + heartRateIntervalSize));
            // The slot must hold a record; touches over days without data leave the hint as it
            // was.
            int histogramIndex = listHistogramIndex.indexOf(index);
            if (histogramIndex != -1) {
                HeartRateRecord info = listHeartRateRecord.get(histogramIndex);
                int heartRate = info.getAvgHeartRate();
                String time = info.getTime();
                String newHintValue = heartRate + "bpm" + " " + time;

                hintValueCenteredX =
                        startDrawX + index * (heartRateSize + heartRateIntervalSize) + heartRateSize / 2;
                hintValueCenteredY = getHeartRateY(heartRate);
                if (newHintValue.equals(hintValue)) {
                    return true;
                }

                hintValue = newHintValue;
                postInvalidate();
            }
        }

        return true;
    }

    @Override
    protected void drawHistogram(Canvas canvas) {

        if (listHeartRateInfo != null && !listHeartRateInfo.isEmpty()) {

            // A single sample has no line to draw, so it is shown as a dot.
            if (listHeartRateInfo.size() == 1) { // 画心率点
                HeartRateInfo heartRateInfo = listHeartRateInfo.get(0);
                drawHeartRateCircle(canvas, heartRateInfo.getHeartRate(), heartRateInfo.getTime());
                return;
            }

            polylinePath.reset();
            // Start of the current segment, used to close its fill area down to the baseline.
            float preX = 0, preY = 0;
            // Reset at each segment break, so each segment's fill gradient starts at that
            // segment's own highest rate.
            int heartRateOfRange = 0; // 当前线段范围内的max(心率)
            int drawHeartRate = 0; // 当前线段的点数
            for (int i = 0; i < listHeartRateInfo.size(); i++) {
                HeartRateInfo info = listHeartRateInfo.get(i);
                int heartRate = info.getHeartRate();
                int time = info.getTime();

                int heartRateIndex = getHeartRateIndex(time);
                float x = startDrawX + heartRateIndex * heartRateWidth + heartRateWidth / 2;
                float y = getHeartRateY(heartRate);
                if (i == 0) { // 起点
                    polylinePath.moveTo(x, y);

                    // 保存线段起点坐标(用于闭合区域)
                    preX = x;
                    preY = y;
                } else {
                    HeartRateInfo preHeartRateInfo = listHeartRateInfo.get(i - 1);
                    int preTime = preHeartRateInfo.getTime();

                    // 5 * 6 * 62 is 1860 seconds, 31 minutes; a larger gap between consecutive
                    // samples ends the current segment.
                    int dotSpacing = 5 * 6 * 62; // 点间距大于此值时断开线段
                    if (time - preTime > dotSpacing) {

                        // The finished segment is drawn before moveTo because
                        // drawHeartRatePolyline replaces polylinePath with an empty Path; after a
                        // one-point segment the path is kept and the new contour is added to it.
                        if (drawHeartRate > 1) { // 画折线
                            drawHeartRatePolyline(canvas, preX, preY, preTime, heartRateOfRange);
                        } else { // 画心率点
                            drawHeartRateCircle(canvas, preHeartRateInfo.getHeartRate(), preTime);
                        }

                        polylinePath.moveTo(x, y);

                        // 保存新线段起点坐标
                        preX = x;
                        preY = y;
                        // Reset to 0 here and counted back to 1 by the increment below for the
                        // sample that opens the new segment.
                        drawHeartRate = 0;
                        heartRateOfRange = 0;
                    } else {
                        polylinePath.lineTo(x, y);
                    }
                }

                // 点数及范围内最大心率
                drawHeartRate++;
                if (heartRate > heartRateOfRange) {
                    heartRateOfRange = heartRate;
                }
            }

            // The last segment is drawn here because the loop only draws a segment when a gap
            // follows it.
            HeartRateInfo lastHeartRate = listHeartRateInfo.get(listHeartRateInfo.size() - 1);
            int heartRate = lastHeartRate.getHeartRate();
            int time = lastHeartRate.getTime();

            if (drawHeartRate > 1) { // 画折线
                drawHeartRatePolyline(canvas, preX, preY, time, heartRateOfRange);
            } else { // 画心率点
                drawHeartRateCircle(canvas, heartRate, time);
            }
        }

        if (listHeartRateRecord != null && !listHeartRateRecord.isEmpty()) {
            for (HeartRateRecord info : listHeartRateRecord) {
                int heartRate = info.getAvgHeartRate();
                String time = info.getTime();
                int heartRateIndex;
                if (getDayNumber() > 7) {
                    int day = DateUtils.getDay(time, "yyyy-MM-dd");
                    heartRateIndex = day - 1;
                } else {
                    int week = DateUtils.getWeek(time, "yyyy-MM-dd");
                    heartRateIndex = week - 1;
                }
                // Bars sit at whole multiples of bar width plus gap from startDrawX, matching the
                // slot arithmetic in onTouchEvent.
                float left = startDrawX + (heartRateSize + heartRateIntervalSize) * heartRateIndex;
                float top = getHeartRateY(heartRate);
                float right = left + heartRateSize;
                float bottom = endDrawY;
                // The bar runs from the average rate's height down to endDrawY.
                canvas.drawRoundRect(left, top, right, bottom, heartRateSize, heartRateSize, heartRatePaint);
            }
        }
    }

    @Override
    protected void drawHintValue(Canvas canvas) {
        super.drawHintValue(canvas);

        if (TextUtils.isEmpty(hintValue)) {
            return;
        }
        // 只在24小时心率中画选中点
        if (listHeartRateInfo == null || listHeartRateInfo.isEmpty()) {
            return;
        }

        // Parses the rate-bpm HH:mm hint back into a rate and a minute slot to place a dp_3 dot,
        // larger than the dp_1 dots of drawHeartRateCircle.
        int heartRate = Integer.parseInt(hintValue.split(" ")[0].replace("bpm", ""));
        String time = hintValue.split(" ")[1];
        int hour = Integer.parseInt(time.split(":")[0]);
        int minute = Integer.parseInt(time.split(":")[1]);
        int heartRateIndex = hour * 60 + minute;
        float centerX = startDrawX + heartRateIndex * heartRateWidth + heartRateWidth / 2;
        canvas.drawCircle(centerX, getHeartRateY(heartRate), getResources().getDimension(R.dimen.dp_3),
                heartRatePaint);
    }

    /**
     * 画心率点
     *
     * @param canvas    画布
     * @param heartRate 心率
     * @param time      时间(秒)
     */
    private void drawHeartRateCircle(Canvas canvas, int heartRate, int time) {
        // Uses the same minute-slot centre as the polyline points, so an isolated dot sits on the
        // same time scale as the curve.
        int heartRateIndex = getHeartRateIndex(time);
        float centerX = startDrawX + heartRateIndex * heartRateWidth + heartRateWidth / 2;
        canvas.drawCircle(centerX, getHeartRateY(heartRate), getResources().getDimension(R.dimen.dp_1),
                heartRatePaint);
    }

    /**
     * 画折线
     *
     * @param canvas       画布
     * @param preX         线段起点X
     * @param preY         线段起点Y
     * @param time         线段终点时间(秒)
     * @param maxHeartRate 范围内最大心率
     */
    private void drawHeartRatePolyline(Canvas canvas, float preX, float preY, int time, int maxHeartRate) {

        int heartRateIndex = getHeartRateIndex(time);
        float lastX = startDrawX + heartRateIndex * heartRateWidth + heartRateWidth / 2;
        float lastY = endDrawY;

        // The stroke is drawn before the closing lines are added, so the outline covers only the
        // data points and not the sides or baseline of the fill.
        canvas.drawPath(polylinePath, polylinePaint);

        // Closes the area: down to endDrawY under the segment end, left along it to the start X,
        // then up to the first point.
        polylinePath.lineTo(lastX, lastY);
        polylinePath.lineTo(preX, lastY);
        polylinePath.lineTo(preX, preY);

        float startX = preX;
        float endX = lastX;
        float endY = endDrawY;
        // The gradient runs from white at the segment start, at the height of its highest rate, to
        // the line colour at the segment end on the baseline.
        LinearGradient linearGradient =
                new LinearGradient(startX, getHeartRateY(maxHeartRate), endX, endY, fillingColorStart,
                        fillingColorEnd, Shader.TileMode.CLAMP);
        fillingColorPaint.setShader(linearGradient);

        canvas.drawPath(polylinePath, fillingColorPaint);
        // A fresh Path keeps this segment's points and closing lines out of the next segment.
        polylinePath = new Path();
    }

    /**
     * 0:00对应0
     * 0:01对应1
     * 0:30对应30
     * 23:59对应1439
     *
     * @return HeartRateIndex
     */
    private int getHeartRateIndex(int seconds) {
        // Turns epoch seconds into minute of the day as DateUtils formats the time: 10:30 gives 10
        // * 60 + 30 = 630.
        long milliSecondTime = seconds * 1000L;
        int hour = Integer.parseInt(DateUtils.stampToString(milliSecondTime, "HH"));
        int minute = Integer.parseInt(DateUtils.stampToString(milliSecondTime, "mm"));
        return hour * 60 + minute;
    }

    /**
     * Linear scale between the first and last ordinate labels: 200 maps to startDrawY and 40 to
     * endDrawY. E.g. with startDrawY 0 and endDrawY 320 there are 320 / 160 = 2 pixels per bpm, so
     * 120 bpm lands at (200 - 120) * 2 = 160; rates outside 40 to 200 fall outside that span.
     */
    private float getHeartRateY(int heartRate) {
        float highY = endDrawY;
        float lowY = startDrawY;
        float dy = highY - lowY;

        int highHeartRateStr = Integer.parseInt(getOrdinateText().get(0));
        int lowHeartRateStr = Integer.parseInt(getOrdinateText().get(getOrdinateText().size() - 1));
        float dHeartRate = highHeartRateStr - lowHeartRateStr;

        float dHeartRateRatio = dy / dHeartRate; // 心率比率
        float dHeartRateY = (highHeartRateStr - heartRate) * dHeartRateRatio;

        return lowY + dHeartRateY;
    }
}
