/*
 * Draws a blood-oxygen histogram on the axes, hint text and touch handling inherited from
 * HistogramView, in two modes. Day mode averages BloodOxygenInfo samples into 48 half-hour bars.
 * Week, period and month modes draw each BloodOxygenRecord as a min-to-max bar or a dot in one
 * slot per day. Each setter fills listHistogramIndex with the slot of every entry, parallel to
 * whichever data list it sets, and nulls the other list so only one mode is drawn or hit-tested.
 * Bar spacing comes from barCount and the drawable width, recomputed in onMeasure, and
 * onTouchEvent turns a touch x back into a slot to build hintValue.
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
import com.braviza.vfitpro.entity.health.oxygen.BloodOxygenInfo;
import com.braviza.vfitpro.entity.health.oxygen.BloodOxygenRecord;
import com.braviza.vfitpro.utils.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 血氧直方图
 */
public class BloodOxygenHistogramView extends HistogramView {

    /**
     * Averaged half-hour entries for day mode; entry i belongs to slot listHistogramIndex.get(i).
     * Null while a record list is shown.
     */
    private List<BloodOxygenInfo> listBloodOxygenInfo;
    /**
     * Records for week, period or month mode, held as the caller's list; entry i belongs to slot
     * listHistogramIndex.get(i). Null in day mode.
     */
    private List<BloodOxygenRecord> listBloodOxygenRecord;
    /**
     * Bar width in pixels; it also serves as the corner radius of day bars and as the enlarged
     * radius of a selected dot.
     */
    private float bloodOxygenSize;
    /**
     * Gap between bars, (drawable width - barCount * bar width) / (barCount - 1), so the first bar
     * starts at startDrawX and the last ends at endDrawX. Example: width 470, bar 3, 48 bars gives
     * (470 - 144) / 47 ≈ 6.94.
     */
    private float bloodOxygenIntervalSize;
    private Paint bloodOxygenPaint;
    /**
     * Slot number of each stored entry: 0-47 for half hours, getWeek - 1 for week or period, day
     * of month - 1 for month.
     */
    private List<Integer> listHistogramIndex;
    /**
     * Slots across the axis; starts at 48 so a measure pass before any setter lays out the day
     * view.
     */
    private int barCount = 48;

    public BloodOxygenHistogramView(Context context) {
        this(context, null);
    }

    public BloodOxygenHistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BloodOxygenHistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected List<String> getOrdinateText() {
        // Five labels stepping by 5 from 100% to 80%, the same range getBloodOxygenY maps onto the
        // plot height.
        return Arrays.asList("100%", "95%", "90%", "85%", "80%");
    }

    @Override
    protected void initView() {
        // Assigned before super.initView(), so the bar width is already set while the base
        // initialization runs.
        bloodOxygenSize = getResources().getDimension(R.dimen.dp_3);

        super.initView();
    }

    @Override
    protected void initPaint() {
        super.initPaint();

        // Shared by every bar; drawHistogram sets its color before each shape.
        bloodOxygenPaint = new Paint();
        bloodOxygenPaint.setAntiAlias(true);
        bloodOxygenPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 设置当天血氧列表
     *
     * @param listBloodOxygen
     */
    @SuppressLint("UseSparseArrays")
    public void setBloodOxygenList(List<BloodOxygenInfo> listBloodOxygen) {
        //连续测量血氧时每半小时数据处理
        if (listBloodOxygen == null) {
            // A null list becomes empty, which clears the day view instead of failing.
            listBloodOxygen = new ArrayList<>();
        }

        listHistogramIndex = new ArrayList<>();
        listBloodOxygenInfo = new ArrayList<>();
        // Clearing the record list keeps drawHistogram and onTouchEvent from mixing in an earlier
        // week or month.
        listBloodOxygenRecord = null;
        // Counts samples per slot; listBloodOxygenInfo meanwhile holds each slot's running sum,
        // and the two are divided afterwards.
        Map<Integer, Integer> mapBloodOxygen = new HashMap<>();
        for (BloodOxygenInfo bloodOxygenInfo : listBloodOxygen) {
            int time = bloodOxygenInfo.getTime();
            int hour = Integer.parseInt(DateUtils.stampToString(time * 1000L, "HH"));
            int min = Integer.parseInt(DateUtils.stampToString(time * 1000L, "mm"));

            // Two slots per hour: 13:45 gives 27, 00:10 gives 0, 23:59 gives 47.
            int index = hour * 2 + (min >= 30 ? 1 : 0);
            if (mapBloodOxygen.containsKey(index)) {//该索引位置已存在,对总量进行自增
                Integer num = mapBloodOxygen.get(index);
                if (num != null) {
                    mapBloodOxygen.put(index, num + 1);
                }
            } else {
                mapBloodOxygen.put(index, 1);
            }
            int indexOf = listHistogramIndex.indexOf(index);
            if (indexOf == -1) {//列表中不存在该索引位置,存储进去
                listHistogramIndex.add(index);
                listBloodOxygenInfo.add(bloodOxygenInfo);
            } else {//累加该位置血氧值
                // A new object carries the running sum, so the caller's first sample for the slot
                // is not overwritten; its time is the latest merged sample's, which still maps to
                // the same slot when drawn.
                int value = listBloodOxygenInfo.get(indexOf).getBloodOxygen() + bloodOxygenInfo.getBloodOxygen();
                BloodOxygenInfo info = new BloodOxygenInfo();
                info.setTime(time);
                info.setBloodOxygen(value);
                listBloodOxygenInfo.set(indexOf, info);
            }
        }

        //计算平均血氧,取整数
        for (int i = 0; i < listHistogramIndex.size(); i++) {
            Integer index = listHistogramIndex.get(i);
            Integer sum = mapBloodOxygen.get(index);
            if (sum != null){
                BloodOxygenInfo bloodOxygenInfo = listBloodOxygenInfo.get(i);
                bloodOxygenInfo.setBloodOxygen(bloodOxygenInfo.getBloodOxygen() / sum);
                listBloodOxygenInfo.set(i, bloodOxygenInfo);
            }
        }

        barCount = 48;
        // Day mode always has 48 bars and 47 gaps.
        bloodOxygenIntervalSize = (endDrawX - startDrawX - 48 * bloodOxygenSize) / 47;

        setAbscissaText();
        postInvalidate();
    }

    /**
     * 设置周血氧列表 或者 时间段血氧列表
     *
     * @param listBloodOxygen
     */
    public void setBloodOxygenList(List<BloodOxygenRecord> listBloodOxygen, String startTime, String endTime) {
        //view宽 - (规定7天的bar宽度 + 6个间隔)
        barCount = 7;
        // Seven bars with six gaps, the same for a week and a custom period.
        bloodOxygenIntervalSize = (endDrawX - startDrawX - 7 * bloodOxygenSize) / 6;
        // The axis is set before setBloodOxygenRecord, which branches on getDayNumber() to choose
        // weekday or day-of-month slots.
        setAbscissaText(startTime, endTime);
        setBloodOxygenRecord(listBloodOxygen);

        postInvalidate();
    }

    /**
     * 设置月血氧列表
     *
     * @param listBloodOxygen
     */
    public void setBloodOxygenList(List<BloodOxygenRecord> listBloodOxygen, String date) {
        // Number of days in the month given as "yyyy-MM", used as the bar count.
        int dayNumber = DateUtils.getDayNumber(date, "yyyy-MM");
        barCount = dayNumber;
        bloodOxygenIntervalSize = (endDrawX - startDrawX - dayNumber * bloodOxygenSize) / (dayNumber - 1);
        setAbscissaText(date);
        setBloodOxygenRecord(listBloodOxygen);

        postInvalidate();
    }

    /**
     * 设置血氧集合
     *
     * @param listBloodOxygen
     */
    private void setBloodOxygenRecord(List<BloodOxygenRecord> listBloodOxygen) {
        if (listBloodOxygen == null) {
            listBloodOxygen = new ArrayList<>();
        }
        listHistogramIndex = new ArrayList<>();
        // The caller's list is kept by reference, and listBloodOxygenInfo is nulled so only record
        // data is drawn.
        listBloodOxygenRecord = listBloodOxygen;
        listBloodOxygenInfo = null;
        for (BloodOxygenRecord bloodOxygenRecord : listBloodOxygen) {
            String time = bloodOxygenRecord.getTime();
            int index;
            // More than 7 days means month slots: the 15th goes to slot 14; otherwise the slot is
            // getWeek - 1.
            if (getDayNumber() > 7) {//月
                index = DateUtils.getDay(time, "yyyy-MM-dd") - 1;
            } else {//周或者时间段
                index = DateUtils.getWeek(time, "yyyy-MM-dd") - 1;
            }
            listHistogramIndex.add(index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Each measure pass recomputes the spacing for the bar count of the list set last.
        bloodOxygenIntervalSize = (endDrawX - startDrawX - barCount * bloodOxygenSize) / (barCount - 1);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no data the event is consumed and no hint is built.
        if (listHistogramIndex == null || listHistogramIndex.isEmpty()) {
            return true;
        }
        float x = event.getX();
        float dx = x - startDrawX;
        // Slot = distance from startDrawX divided by the bar pitch, truncated. Example: pitch 3 +
        // 6.94 = 9.94, dx 50 gives slot 5.
        int i = (int) (dx / (bloodOxygenSize + bloodOxygenIntervalSize));
        StringBuilder builder = new StringBuilder();
        int value = 0;
        // Day mode accepts a touch anywhere within the slot's pitch, gap included.
        if (listBloodOxygenInfo != null && !listBloodOxygenInfo.isEmpty()) {
            int indexOf = listHistogramIndex.indexOf(i);
            if (indexOf != -1) {
                BloodOxygenInfo bloodOxygen = listBloodOxygenInfo.get(indexOf);
                value = bloodOxygen.getBloodOxygen();
                String hour;
                // Start time of the half hour, zero-padded: slot 27 gives "13:30".
                if (i / 2 < 10) {
                    hour = "0" + i / 2;
                } else {
                    hour = String.valueOf(i / 2);
                }
                String min;
                if (i % 2 == 0) {
                    min = "00";
                } else {
                    min = "30";
                }
                String dateFrom = hour + ":" + min;
                // End time is half an hour later: slot 27 gives hour 28 / 2 = 14 and "00", so
                // "13:30-14:00"; slot 26 gives "13:00-13:30"; slot 47 gives "23:30-24:00".
                if (i % 2 > 0) {
                    if ((i + 1) / 2 < 10) {
                        hour = "0" + (i + 1) / 2;
                    } else {
                        hour = String.valueOf((i + 1) / 2);
                    }
                } else {
                    if (i / 2 < 10) {
                        hour = "0" + i / 2;
                    } else {
                        hour = String.valueOf(i / 2);
                    }
                }
                if ((i + 1) % 2 == 0) {
                    min = "00";
                } else {
                    min = "30";
                }
                String dateTo = hour + ":" + min;
                builder.append(value).append("% ").append(dateFrom).append("-").append(dateTo);

            }
        }

        if (listBloodOxygenRecord != null && !listBloodOxygenRecord.isEmpty()) {
            // Remainder of dx inside the pitch; record hints appear only when the touch lands on
            // the bar itself, not the gap.
            float yu = dx - i * (bloodOxygenSize + bloodOxygenIntervalSize);
            if (yu >= 0 && yu <= bloodOxygenSize) {
                int indexOf = listHistogramIndex.indexOf(i);
                if (indexOf != -1) {
                    BloodOxygenRecord bloodOxygenRecord = listBloodOxygenRecord.get(indexOf);
                    // The hint anchors at the maximum, the top of the drawn range.
                    value = bloodOxygenRecord.getMaxBloodOxygen();
                    String day = bloodOxygenRecord.getTime();
                    // Hint reads "min%-max% " followed by the record's time.
                    builder.append(bloodOxygenRecord.getMinBloodOxygen()).append("%-").append(bloodOxygenRecord.getMaxBloodOxygen()).append("% ").append(day);
                }
            }
        }

        if (!TextUtils.isEmpty(builder)) {//有数据
            // The hint centres on the bar's middle and sits at the value's height.
            hintValueCenteredX = startDrawX + (bloodOxygenSize + bloodOxygenIntervalSize) * i + bloodOxygenSize / 2;
            hintValueCenteredY = getBloodOxygenY(value);
            // When the text equals the current hint, the event is consumed without calling super,
            // so moving over the same bar changes nothing.
            if (builder.toString().equals(hintValue)) {
                return true;
            } else {
                hintValue = builder.toString();
            }
        } else {//无数据
            // With no data under the finger the hint is emptied and its x follows the touch.
            hintValueCenteredX = event.getX();
            hintValue = builder.toString();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void drawHistogram(Canvas canvas) {
        if (listBloodOxygenInfo != null && !listBloodOxygenInfo.isEmpty()) {
            for (BloodOxygenInfo bloodOxygenInfo : listBloodOxygenInfo) {
                int value = bloodOxygenInfo.getBloodOxygen();
                // 80 maps to endDrawY, the bottom of the scale, so lower values are not drawn.
                if (value < 80) {
                    continue;
                }
                // Values 80-89 get one color and 90 and above the other, the same split used for
                // records.
                if (value < 90) {
                    bloodOxygenPaint.setColor(getResources().getColor(R.color.color_FFAD9F));
                } else {
                    bloodOxygenPaint.setColor(getResources().getColor(R.color.color_FF5234));
                }
                long time = bloodOxygenInfo.getTime() * 1000L;
                int hour = Integer.parseInt(DateUtils.stampToString(time, "HH"));
                int min = Integer.parseInt(DateUtils.stampToString(time, "mm"));
                // The slot is recomputed from the stored time, matching the index built in
                // setBloodOxygenList.
                int barIndex = hour * 2;
                if (min < 30) {
                    barIndex += 0;
                } else {
                    barIndex += 1;
                }
                float left = startDrawX + (bloodOxygenSize + bloodOxygenIntervalSize) * barIndex;
                float top = getBloodOxygenY(value);
                float right = left + bloodOxygenSize;
                float bottom = endDrawY;
                // The bar rises from the baseline endDrawY to the value's height.
                canvas.drawRoundRect(left, top, right, bottom, bloodOxygenSize, bloodOxygenSize, bloodOxygenPaint);
            }
        }
        if (listBloodOxygenRecord != null && !listBloodOxygenRecord.isEmpty()) {
            // Half the bar width, so dots and range-bar ends are fully rounded.
            float radius = bloodOxygenSize / 2;
            for (BloodOxygenRecord bloodOxygenRecord : listBloodOxygenRecord) {
                String time = bloodOxygenRecord.getTime();
                int maxBloodOxygen = bloodOxygenRecord.getMaxBloodOxygen();
                int minBloodOxygen = bloodOxygenRecord.getMinBloodOxygen();
                int barIndex;
                if (getDayNumber() > 7) {// 月
                    barIndex = DateUtils.getDay(time, "yyyy-MM-dd") - 1;
                } else {// 周或者时间段
                    barIndex = DateUtils.getWeek(time, "yyyy-MM-dd") - 1;
                }

                List<BloodOxygenInfo> listBloodOxygen = bloodOxygenRecord.getListBloodOxygen();
                // A single sample, or a spread of 4 or less, is drawn as a dot: max 97 and min 94
                // give one dot at 97.
                if ((listBloodOxygen != null && listBloodOxygen.size() == 1) || (maxBloodOxygen - minBloodOxygen <= 4)) {
                    if (listBloodOxygen != null && listBloodOxygen.size() == 1) {
                        // With a single sample its own value replaces the record maximum.
                        maxBloodOxygen = listBloodOxygen.get(0).getBloodOxygen();
                    }
                    if (maxBloodOxygen < 80) {
                        continue;
                    }
                    if (maxBloodOxygen < 90) {
                        bloodOxygenPaint.setColor(getResources().getColor(R.color.color_FFAD9F));
                    } else {
                        bloodOxygenPaint.setColor(getResources().getColor(R.color.color_FF5234));
                    }
                    float centeredX = startDrawX + (bloodOxygenSize + bloodOxygenIntervalSize) * barIndex + radius;
                    float centeredY = getBloodOxygenY(maxBloodOxygen);
                    // When the hint x falls on this dot, its radius doubles to the full bar width
                    // to mark the selection.
                    if (hintValueCenteredX >= centeredX - radius && hintValueCenteredX <= centeredX + radius) {
                        canvas.drawCircle(centeredX, centeredY, bloodOxygenSize, bloodOxygenPaint);
                    } else {
                        canvas.drawCircle(centeredX, centeredY, radius, bloodOxygenPaint);
                    }
                } else {
                    // A range reaching below 80 would run under the baseline, so the record is
                    // skipped.
                    if (maxBloodOxygen < 80 || minBloodOxygen < 80) {
                        continue;
                    }
                    float left = startDrawX + (bloodOxygenSize + bloodOxygenIntervalSize) * barIndex;
                    float right = left + bloodOxygenSize;
                    float top = getBloodOxygenY(maxBloodOxygen);
                    float bottom = getBloodOxygenY(minBloodOxygen);
                    // Both ends on the same side of 90 give a single bar in one color.
                    if ((maxBloodOxygen < 90 && minBloodOxygen < 90) || (maxBloodOxygen >= 90 && minBloodOxygen >= 90)) {
                        if (maxBloodOxygen < 90) {
                            bloodOxygenPaint.setColor(getResources().getColor(R.color.color_FFAD9F));
                        } else {
                            bloodOxygenPaint.setColor(getResources().getColor(R.color.color_FF5234));
                        }

                        canvas.drawRoundRect(left, top, right, bottom, radius, radius, bloodOxygenPaint);
                    } else {
                        // A range crossing 90 is split at 90: max 96, min 86 draws 96-90 with
                        // rounded top corners and 90-86 with rounded bottom corners in the lighter
                        // color.
                        float maxY = getBloodOxygenY(90);
                        Path path = getRoundRectPath(left, top, right, maxY, radius, radius, 0, 0);
                        bloodOxygenPaint.setColor(getResources().getColor(R.color.color_FF5234));
                        canvas.drawPath(path, bloodOxygenPaint);

                        float minY = getBloodOxygenY(minBloodOxygen);
                        Path pathMin = getRoundRectPath(left, maxY, right, minY, 0, 0, radius, radius);
                        bloodOxygenPaint.setColor(getResources().getColor(R.color.color_FFAD9F));
                        canvas.drawPath(pathMin, bloodOxygenPaint);
                    }
                }
            }
        }
    }

    /**
     * Builds a rounded rectangle with its own radius for each corner, the same in x and y, given
     * top-left, top-right, bottom-right, bottom-left as Path.addRoundRect expects.
     */
    public Path getRoundRectPath(float left, float top, float right, float bottom, float radiusTopLeft, float radiusTopRight, float radiusBottomRight, float radiusBottomLeft) {
        Path path = new Path();

        float top_left_radius = radiusTopLeft;
        float top_right_radius = radiusTopRight;
        float bottom_right_radius = radiusBottomRight;
        float bottom_left_radius = radiusBottomLeft;

        path.addRoundRect(left, top, right, bottom, new float[]{top_left_radius, top_left_radius,// 左上角的x半径 y半径
                top_right_radius, top_right_radius,// 右上角的x半径 y半径
                bottom_right_radius, bottom_right_radius,// 右下角的x半径 y半径
                bottom_left_radius, bottom_left_radius},// 左下角的x半径 y半径
                Path.Direction.CW);

        return path;
    }

    private float getBloodOxygenY(int value) {
        // The plot height covers 20 percentage points, from 100 at startDrawY to 80 at endDrawY.
        // Example: height 400 gives 20 px per point, so 95 lies 100 px below startDrawY.
        float interval = (endDrawY - startDrawY) / 20;

        return startDrawY + (100 - value) * interval;
    }

}
