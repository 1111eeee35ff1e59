/*
 * Draws a sleep chart in two modes inside the plot area that HistogramView supplies (startDrawX to
 * endDrawX, startDrawY to endDrawY). A day's SleepInfo stages become a stepped band chart with
 * wake, light and deep rows, where x is proportional to minutes since the first stage. Week or
 * month SleepRecords become one stacked rounded bar per day, scaled to a 12-hour axis. Each
 * setSleepList overload fills one list and clears the other. listHistogramIndex, sleepIntervalSize
 * and the band positions computed in onMeasure are shared by drawHistogram and by onTouchEvent,
 * which maps a touch x back to a segment or day and sets the hint text and position.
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

import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.health.sleep.SleepInfo;
import com.braviza.vfitpro.entity.health.sleep.SleepRecord;
import com.braviza.vfitpro.utils.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * description: this is 睡眠直方图
 */

public class SleepHistogramView extends HistogramView {
    /**
     * Space above the wake band and below the deep band in the daily chart.
     */
    private float sleepTopAndBottomHeight;
    /**
     * Vertical gap between neighbouring bands in the daily chart.
     */
    private float sleepIntervalHeight;

    /**
     * Outlines daily segments and draws the vertical connectors between bands.
     */
    private Paint strokePaint;
    /**
     * Fills daily segments; drawSleepPath sets its colour for each segment type.
     */
    private Paint fillingColorPaint;
    /**
     * Paints week/month bars; its colour is switched for each stacked layer.
     */
    private Paint sleepPaint;
    private float strokeSize;
    private int strokeColor;
    private int deepFillingColor;
    private int lightFillingColor;
    private int wakeUpFillingColor;

    /**
     * Top and bottom y of the three daily bands. They are set in onMeasure only when daily data is
     * present, and are used both for drawing and for placing the hint.
     */
    private float lightStartY;
    private float lightEndY;
    private float deepStartY;
    private float deepEndY;
    private float wakeUpStartY;
    private float wakeUpEndY;
    /**
     * Upper limit for a daily segment's corner radius; narrower segments use half their width
     * instead.
     */
    private float maxCorners;

    /**
     * Width of one week/month bar, which is also used as its corner radius, so the ends are fully
     * round.
     */
    private float sleepSize;
    /**
     * In daily mode this is pixels per minute of sleep; in week/month mode it is the empty space
     * between two bars. onMeasure recomputes it, because the setters may run before the plot
     * bounds are measured.
     */
    private float sleepIntervalSize;

    /**
     * After any setter runs, exactly one of these two lists is non-null, and that list decides the
     * mode in onMeasure, onTouchEvent and drawHistogram.
     */
    private List<SleepInfo> listSleepInfo;
    private List<SleepRecord> listSleepRecord;

    //日睡眠为每段的起始时间戳，周/月睡眠为日期序号
    private List<Integer> listHistogramIndex;

    public SleepHistogramView(Context context) {
        this(context, null);
    }

    public SleepHistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleepHistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected List<String> getOrdinateText() {
        List<String> ordinateTextList = null;

        if (listSleepRecord != null) {
            ordinateTextList = Arrays.asList("12", "9", "6", "3", "0");
        }

        return ordinateTextList;
    }

    @Override
    protected void initView() {
        // These are set before super.initView() is called; initPaint reads strokeColor and
        // strokeSize when it builds strokePaint.
        strokeSize = getResources().getDimension(R.dimen.dp_1);
        strokeColor = getResources().getColor(R.color.color_FF5234);

        deepFillingColor = getResources().getColor(R.color.color_FF5234);
        lightFillingColor = getResources().getColor(R.color.color_FFAD9F);
        wakeUpFillingColor = getResources().getColor(R.color.color_FFDB34);

        sleepSize = getResources().getDimension(R.dimen.dp_3);
        sleepTopAndBottomHeight = getResources().getDimension(R.dimen.dp_15);
        sleepIntervalHeight = getResources().getDimension(R.dimen.dp_10);
        maxCorners = getResources().getDimension(R.dimen.dp_3);

        super.initView();
    }

    @Override
    protected void initPaint() {
        super.initPaint();

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeSize);

        fillingColorPaint = new Paint();
        fillingColorPaint.setAntiAlias(true);
        fillingColorPaint.setStyle(Paint.Style.FILL);

        sleepPaint = new Paint();
        sleepPaint.setAntiAlias(true);
        sleepPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 日睡眠
     */
    public void setSleepList(List<SleepInfo> listSleepInfo) {
        StringBuilder sleepTimeBuilder = new StringBuilder(getResources().getString(R.string.sleep_time));
        StringBuilder wakeupTimeBuilder = new StringBuilder(getResources().getString(R.string.wake_up_time));

        int stampSleepTime = 0;
        int stampWakeUpTime = 0;

        // A null list becomes empty, so the labels show only the resource text and nothing is
        // drawn.
        if (listSleepInfo == null) {
            listSleepInfo = new ArrayList<>();
        } else if (listSleepInfo.size() > 0) {
            // The first entry's start is the fall-asleep time and the last entry's start is the
            // wake-up time; the last entry only marks where the final segment ends.
            stampSleepTime = listSleepInfo.get(0).getStartTime();

            long stampSleepTimeMilliseconds = stampSleepTime * 1000L;
            String sleepTime = DateUtils.stampToString(stampSleepTimeMilliseconds, "HH");
            String sleepMinute = DateUtils.stampToString(stampSleepTimeMilliseconds, "mm");
            sleepTimeBuilder.append(" ").append(sleepTime).append(":").append(sleepMinute);

            stampWakeUpTime = listSleepInfo.get(listSleepInfo.size() - 1).getStartTime();
            long stampWakeupTimeMilliseconds = stampWakeUpTime * 1000L;
            String wakeupTime = DateUtils.stampToString(stampWakeupTimeMilliseconds, "HH");
            String wakeupMinute = DateUtils.stampToString(stampWakeupTimeMilliseconds, "mm");
            wakeupTimeBuilder.append(" ").append(wakeupTime).append(":").append(wakeupMinute);

            // Provisional pixels per minute. For example, 480 minutes over a 960 px plot gives 2
            // px per minute.
            int totalStampTime = (stampWakeUpTime - stampSleepTime) / 60;
            sleepIntervalSize = (endDrawX - startDrawX) / totalStampTime;
        }

        // Each entry's start stamp, in seconds, lets onTouchEvent find the segment lying between
        // two neighbouring stamps.
        listHistogramIndex = new ArrayList<>();
        this.listSleepInfo = listSleepInfo;
        // Clearing the record list switches the view to daily mode.
        this.listSleepRecord = null;
        for (SleepInfo itemSleepInfo : listSleepInfo) {
            int sleepTime = itemSleepInfo.getStartTime();
            listHistogramIndex.add(sleepTime);
        }

        String sleepTimeText = sleepTimeBuilder.toString();
        String wakeupTimeText = wakeupTimeBuilder.toString();
        setAbscissaText(Arrays.asList(sleepTimeText, wakeupTimeText));

        postInvalidate();
    }

    /**
     * 周睡眠
     */
    public void setSleepList(List<SleepRecord> listSleepRecord, String startPeriod, String endPeriod) {
        if (this.listSleepRecord == null) {
            this.listSleepRecord = new ArrayList<>();
        }

        final int SLEEP_NUMBER_WEEK = 7;
        // Seven bars share the width with six gaps. For example, a 300 px plot with 9 px bars
        // gives (300 − 63) / 6 = 39.5 px gaps.
        sleepIntervalSize = (endDrawX - startDrawX - sleepSize * SLEEP_NUMBER_WEEK) / (SLEEP_NUMBER_WEEK - 1);

        //坐标
        setAbscissaText(startPeriod, endPeriod);
        //计算睡眠
        setSleepRecord(listSleepRecord);

        postInvalidate();
    }


    /**
     * 月睡眠
     */
    public void setSleepList(List<SleepRecord> listSleepRecord, String month) {
        if (this.listSleepRecord == null) {
            this.listSleepRecord = new ArrayList<>();
        }

        // Days in the given yyyy-MM month. For example, 30 days gives 30 bars and 29 gaps.
        int sleepNumberMonth = DateUtils.getDayNumber(month, "yyyy-MM");
        sleepIntervalSize = (endDrawX - startDrawX - sleepSize * sleepNumberMonth) / (sleepNumberMonth - 1);

        //坐标
        setAbscissaText(month);
        //计算睡眠
        setSleepRecord(listSleepRecord);

        postInvalidate();
    }

    private void setSleepRecord(List<SleepRecord> listSleepRecord) {
        if (listSleepRecord == null)
            listSleepRecord = new ArrayList<>();

        // Stores the zero-based slot of each record's day. That is the day of month minus 1 when
        // getDayNumber() exceeds seven, otherwise DateUtils.getWeek minus 1. A day without a
        // record has no entry, so a record's list position and its slot can differ.
        listHistogramIndex = new ArrayList<>();
        this.listSleepRecord = listSleepRecord;
        // Clearing the daily list switches the view to week/month mode.
        this.listSleepInfo = null;
        for (SleepRecord itemSleepRecord : listSleepRecord) {
            String time = itemSleepRecord.getTime();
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
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Same pixels-per-minute scale as the daily setter, now computed from the measured bounds.
        if (listSleepInfo != null && !listSleepInfo.isEmpty()) {
            int sleepTime = listSleepInfo.get(0).getStartTime();
            int wakeupTime = listSleepInfo.get(listSleepInfo.size() - 1).getStartTime();
            int sleepHour = (wakeupTime - sleepTime) / 60;
            sleepIntervalSize = (endDrawX - startDrawX) / sleepHour;

            // Splits the plot height, minus two margins and two gaps, into three equal bands with
            // wake at the top, light in the middle and deep at the bottom. For example, 300 px
            // with 15 px margins and 10 px gaps gives (300 − 30 − 20) / 3 ≈ 83.3 px per band.
            float averageHeight = (endDrawY - startDrawY - sleepTopAndBottomHeight * 2 - sleepIntervalHeight * 2) / 3;
            wakeUpStartY = startDrawY + sleepTopAndBottomHeight;
            wakeUpEndY = wakeUpStartY + averageHeight;
            lightStartY = wakeUpEndY + sleepIntervalHeight;
            lightEndY = lightStartY + averageHeight;
            deepStartY = lightEndY + sleepIntervalHeight;
            deepEndY = deepStartY + averageHeight;
        } else if (listSleepRecord != null) {
            // Week/month bars: one per day, recomputed with the measured bounds.
            int dayNumber = getDayNumber();
            sleepIntervalSize = (endDrawX - startDrawX - sleepSize * dayNumber) / (dayNumber - 1);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        Logger.d(action);
        // With no data the touch is consumed and the current hint is kept.
        if (listHistogramIndex == null || listHistogramIndex.isEmpty())
            return true;

        // x measured from the plot's left edge.
        float x = event.getX() - startDrawX;
        String hintValue = "";

        if (listSleepInfo != null && !listSleepInfo.isEmpty()) {
            int sleepTime = listSleepInfo.get(0).getStartTime();

            // Converts x to whole minutes since falling asleep, then back to a stamp in seconds.
            // For example, x = 100 at 2 px per minute gives 50 minutes, which is sleepTime + 3000.
            int dragStamp = (int) (x / sleepIntervalSize) * 60 + sleepTime;

            // Segment i runs from stamp i to stamp i + 1, so the last stamp begins no segment and
            // the loop stops before it.
            for (int i = 0; i < listHistogramIndex.size(); i++) {
                if (i == listHistogramIndex.size() - 1)
                    break;

                int startStamp = listHistogramIndex.get(i);
                int endStamp = listHistogramIndex.get(i + 1);

                // In daily mode the hint follows the finger horizontally; its y is set to the top
                // of the hit segment's band.
                hintValueCenteredX = event.getX();
                if (dragStamp >= startStamp && dragStamp <= endStamp) {
                    // For example, 5400 s gives 1H30M, followed by the segment's start and end as
                    // HH:mm-HH:mm.
                    int totalSecond = endStamp - startStamp;
                    int hour = totalSecond / 3600;
                    int minutes = (totalSecond % 3600) / 60;

                    long startStampMilliseconds = startStamp * 1000L;
                    String sleepHour = DateUtils.stampToString(startStampMilliseconds, "HH");
                    String sleepMinutes = DateUtils.stampToString(startStampMilliseconds, "mm");

                    long endStampMilliseconds = endStamp * 1000L;
                    String wakeupHour = DateUtils.stampToString(endStampMilliseconds, "HH");
                    String wakeupMinutes = DateUtils.stampToString(endStampMilliseconds, "mm");

                    String time = hour + "H" + minutes + "M"
                            + " " + sleepHour + ":" + sleepMinutes + "-" + wakeupHour + ":" + wakeupMinutes;
                    hintValue = time;

                    SleepInfo itemSleepInfo = listSleepInfo.get(i);
                    hintValueCenteredY = getSleepY(itemSleepInfo);
                    break;
                }
            }
        }

        if (listSleepRecord != null && !listSleepRecord.isEmpty()) {
            // Each slot is one bar plus the gap after it. For example, with a 9 px bar and a 39.5
            // px gap the slot is 48.5 px; x = 100 gives index 2 and remainder 3, which lies within
            // the bar, so it counts as a hit.
            int index = (int) (x / (sleepSize + sleepIntervalSize));
            float sleepSpacingX = x - (sleepSize + sleepIntervalSize) * index;
            if (sleepSpacingX >= 0 && sleepSpacingX <= sleepSize) {
                // Maps the day slot back to the record's position in the list.
                int realityIndex = listHistogramIndex.indexOf(index);
                if (realityIndex != -1) {
                    SleepRecord itemSleepRecord = listSleepRecord.get(realityIndex);

                    int totalSleepTime = itemSleepRecord.getSleepTime();
                    int hour = totalSleepTime / 3600;
                    int minutes = (totalSleepTime % 3600) / 60;

                    hintValue = hour + "h" + minutes + "min " + itemSleepRecord.getTime();

                    List<SleepInfo> listSleep = itemSleepRecord.getListSleep();
                    int sleepTime = listSleep.get(0).getStartTime();
                    int wakeupTime = listSleep.get(listSleep.size() - 1).getStartTime();

                    // Centres the hint over the bar and places it at the bar's top, which is
                    // scaled from the span between the first and last stage starts.
                    hintValueCenteredX = startDrawX + (sleepIntervalSize + sleepSize) * index + sleepSize / 2;
                    hintValueCenteredY = getSleepY(wakeupTime - sleepTime);
                }
            }

            // If the hint matches the previous one, the method returns without calling super, so
            // dragging within one bar does not re-dispatch the event. When no bar is hit, the hint
            // x follows the finger and the empty hint is stored.
            if (!TextUtils.isEmpty(hintValue)) {
                if (hintValue.equals(this.hintValue)) {
                    return true;
                }
            } else {
                hintValueCenteredX = event.getX();
            }
        }

        this.hintValue = hintValue;

        // In daily mode a lift is consumed here and never reaches super.onTouchEvent.
        if (!(listSleepInfo == null || listSleepInfo.isEmpty()) && action == MotionEvent.ACTION_UP)
            return true;
        else
            return super.onTouchEvent(event);

    }

    @Override
    protected void drawHistogram(Canvas canvas) {
        if (listSleepInfo != null && !listSleepInfo.isEmpty()) {
            // Stops before the last entry, which only supplies the end of the segment before it.
            for (int i = 0; i < listSleepInfo.size() - 1; i++) {
                SleepInfo itemSleepInfo = listSleepInfo.get(i);

                SleepInfo lastSleepInfo = null;
                if (i > 0) {
                    lastSleepInfo = listSleepInfo.get(i - 1);
                }

                SleepInfo nextSleepInfo = listSleepInfo.get(i + 1);

                //类型1后接类型3时同为浅睡，由下一段合在一起画
                if (itemSleepInfo.getSleepType() == 1 && nextSleepInfo.getSleepType() == 3)
                    continue;

                drawSleepPath(canvas, i, itemSleepInfo, lastSleepInfo, nextSleepInfo);
            }
        }

        if (listSleepRecord == null || listSleepRecord.isEmpty())
            return;

        for (SleepRecord itemSleepRecord : listSleepRecord) {
            List<SleepInfo> listSleep = itemSleepRecord.getListSleep();
            int sleepTime = listSleep.get(0).getStartTime();
            int wakeupTime = listSleep.get(listSleep.size() - 1).getStartTime();
            // The bar spans from the first to the last stage start. Awake time is that span minus
            // the record's getSleepTime.
            int totalSleepTime = wakeupTime - sleepTime;
            int awakeTime = totalSleepTime - itemSleepRecord.getSleepTime();

            String time = itemSleepRecord.getTime();
            int index;
            if (getDayNumber() > 7) {
                index = DateUtils.getDay(time, "yyyy-MM-dd") - 1;
            } else {
                index = DateUtils.getWeek(time, "yyyy-MM-dd") - 1;
            }

            // Same slot formula that onTouchEvent uses to find a bar.
            float sleepLeft = startDrawX + (sleepIntervalSize + sleepSize) * index;
            float sleepTop = getSleepY(totalSleepTime);
            float sleepBottom = endDrawY;

            // Three rounded rects, all reaching endDrawY, are painted over one another: wake at
            // full height, then light starting lower by the awake height, then deep starting lower
            // again by the light-sleep height. For example, on a 240 px axis an 8 h span with 1 h
            // awake and 4 h light leaves 20 px of wake, 80 px of light and 60 px of deep.
            sleepPaint.setColor(wakeUpFillingColor);
            float radius = sleepSize;
            canvas.drawRoundRect(sleepLeft, sleepTop, sleepLeft + sleepSize, sleepBottom, radius, radius, sleepPaint);

            sleepPaint.setColor(lightFillingColor);
            sleepTop += getSleepHeight(awakeTime);
            canvas.drawRoundRect(sleepLeft, sleepTop, sleepLeft + sleepSize, sleepBottom, radius, radius, sleepPaint);

            Logger.d(getSleepHeight(itemSleepRecord.getLightSleepTime()));
            sleepTop += getSleepHeight(itemSleepRecord.getLightSleepTime());
            sleepPaint.setColor(deepFillingColor);
            canvas.drawRoundRect(sleepLeft, sleepTop, sleepLeft + sleepSize, sleepBottom, radius, radius, sleepPaint);

        }

    }

    /**
     * Draws one daily segment as a rectangle in its band. Each corner is either rounded inward or
     * flared outward toward a neighbouring band, chosen from the types of the previous and next
     * segments.
     */
    private void drawSleepPath(Canvas canvas, int i, SleepInfo itemSleepInfo, SleepInfo lastSleepInfo, SleepInfo nextSleepInfo) {
        int sleepType = itemSleepInfo.getSleepType();
        int lastSleepType = lastSleepInfo == null ? 0 : lastSleepInfo.getSleepType();
        // The final drawn segment, and the first one, get type 0 for the missing neighbour, which
        // gives rounded outer corners on that side.
        int nextSleepType = i == listSleepInfo.size() - 2 ? 0 : nextSleepInfo.getSleepType();

        int sleepBeginStamp = itemSleepInfo.getStartTime() - listSleepInfo.get(0).getStartTime();

        // A type 3 that follows a type 1 (skipped in drawHistogram) starts from the type 1's start
        // and drops its predecessor, so its left corners are drawn as the beginning of a run.
        if (lastSleepInfo != null) {
            if (lastSleepInfo.getSleepType() == 1
                    && itemSleepInfo.getSleepType() == 3) {
                sleepBeginStamp = lastSleepInfo.getStartTime() - listSleepInfo.get(0).getStartTime();
                lastSleepType = 0;
            }
        }

        int sleepEndStamp = nextSleepInfo.getStartTime() - listSleepInfo.get(0).getStartTime();

        // Offsets from the first stage are in whole minutes, so they scale by pixels per minute.
        sleepBeginStamp = sleepBeginStamp / 60;//秒转为分钟
        sleepEndStamp = sleepEndStamp / 60;

        int sleepBeginDrawX = (int) (startDrawX + sleepBeginStamp * sleepIntervalSize);
        int sleepEndDrawX = (int) (startDrawX + sleepEndStamp * sleepIntervalSize);

        int sleepTopY = 0;
        int sleepBottomY = 0;

        // Type 2 uses the deep band, types 1 and 3 the light band, and type 4 the wake band.
        if (sleepType == 2) {
            sleepTopY = (int) deepStartY;
            sleepBottomY = (int) deepEndY;
            fillingColorPaint.setColor(deepFillingColor);

        } else if (sleepType == 3 || sleepType == 1) {
            sleepTopY = (int) lightStartY;
            sleepBottomY = (int) lightEndY;
            fillingColorPaint.setColor(lightFillingColor);

        } else if (sleepType == 4) {
            sleepTopY = (int) wakeUpStartY;
            sleepBottomY = (int) wakeUpEndY;
            fillingColorPaint.setColor(wakeUpFillingColor);
        }

        int sleepCenterX = (sleepBeginDrawX + sleepEndDrawX) / 2;
        int sleepCenterY = (sleepTopY + sleepBottomY) / 2;


        // Corner radius is half the segment width, capped at maxCorners. For example, a 4 px
        // segment gets 2, while a 40 px segment gets maxCorners.
        int xWidth = (sleepEndDrawX - sleepBeginDrawX) / 2;
        if (xWidth > maxCorners) {
            xWidth = (int) maxCorners;
        }


        //先画描边，再画填充，可以让边缘看着不会粗
        Path pathStroke = new Path();
        int radius = xWidth;

        addArcPathLeftTop(canvas, pathStroke, sleepType, lastSleepType, sleepBeginDrawX, sleepTopY
                , sleepCenterX, sleepCenterY, radius, true);

        addArcPathRightTop(pathStroke, sleepType, nextSleepType, sleepEndDrawX, sleepTopY
                , sleepCenterX, sleepCenterY, radius);

        addArcPathRightBottom(pathStroke, sleepType, nextSleepType, sleepEndDrawX, sleepBottomY
                , sleepCenterX, sleepCenterY, radius);

        addArcPathLeftBottom(canvas, pathStroke, sleepType, lastSleepType, sleepBeginDrawX, sleepBottomY
                , sleepCenterX, sleepCenterY, radius, true);

        canvas.drawPath(pathStroke, strokePaint);

        // In the fill pass each corner piece is closed through the segment centre, so the four
        // wedges together cover the segment. isDrawLine is false here so the connectors are not
        // drawn a second time.
        Path pathFilling = new Path();
        addArcPathLeftTop(canvas, pathFilling, sleepType, lastSleepType, sleepBeginDrawX, sleepTopY
                , sleepCenterX, sleepCenterY, radius, false);
        pathFilling.lineTo(sleepCenterX, sleepCenterY);

        addArcPathRightTop(pathFilling, sleepType, nextSleepType, sleepEndDrawX, sleepTopY
                , sleepCenterX, sleepCenterY, radius);
        pathFilling.lineTo(sleepCenterX, sleepCenterY);

        addArcPathRightBottom(pathFilling, sleepType, nextSleepType, sleepEndDrawX, sleepBottomY
                , sleepCenterX, sleepCenterY, radius);
        pathFilling.lineTo(sleepCenterX, sleepCenterY);

        addArcPathLeftBottom(canvas, pathFilling, sleepType, lastSleepType, sleepBeginDrawX, sleepBottomY
                , sleepCenterX, sleepCenterY, radius, false);
        pathFilling.lineTo(sleepCenterX, sleepCenterY);


        canvas.drawPath(pathFilling, fillingColorPaint);
    }

    /**
     * A rounded corner is used when the segment is in the wake band, has no predecessor, or is
     * light after deep (predecessor below). Otherwise the predecessor lies above: the edge flares
     * upward, and in the stroke pass a vertical line joins the previous band's bottom edge to this
     * side at the start x.
     */
    private void addArcPathLeftTop(Canvas canvas, Path path, int sleepType, int lastSleepType
            , int sleepBeginDrawX, int sleepTopY, int sleepCenterX, int sleepCenterY, int radius, boolean isDrawLine) {
        if (sleepType == 4 || lastSleepType == 0
                || (sleepType == 1 || sleepType == 3) && lastSleepType == 2) {
            path.moveTo(sleepBeginDrawX, sleepCenterY);
            path.arcTo(sleepBeginDrawX, sleepTopY, sleepBeginDrawX + radius * 2, sleepTopY + radius * 2, 180, 90, false);
            path.lineTo(sleepCenterX, sleepTopY);
        } else {
            path.moveTo(sleepCenterX, sleepTopY);
            path.arcTo(sleepBeginDrawX, sleepTopY - radius * 2, sleepBeginDrawX + radius * 2, sleepTopY, 90, 90, false);
            path.lineTo(sleepBeginDrawX, sleepCenterY);

            float top = 0;
            if (lastSleepType == 4) {
                top = wakeUpEndY;
            } else if (lastSleepType == 1 || lastSleepType == 3) {
                top = lightEndY;
            }

            // top stays 0 when the previous type is 2 or outside 1–4, and then no connector is
            // drawn.
            if (top == 0)
                return;

            if (isDrawLine)
                canvas.drawLine(sleepBeginDrawX, top, sleepBeginDrawX, sleepTopY + radius, strokePaint);

        }
    }

    /**
     * Flares upward when a successor exists, the segment is not in the wake band, and it is not
     * light followed by deep. Right corners draw no connectors; the next segment's left corners
     * draw them at the same x.
     */
    private void addArcPathRightTop(Path path, int sleepType, int nextSleepType, int sleepEndDrawX, int sleepTopY
            , int sleepCenterX, int sleepCenterY, int radius) {
        if (sleepType != 4 && nextSleepType != 0
                && (sleepType != 1 && sleepType != 3 || nextSleepType != 2)) {
            path.moveTo(sleepEndDrawX, sleepCenterY);
            path.arcTo(sleepEndDrawX - radius * 2, sleepTopY - radius * 2, sleepEndDrawX, sleepTopY, 0, 90, false);
            path.lineTo(sleepCenterX, sleepTopY);
        } else {
            path.moveTo(sleepCenterX, sleepTopY);
            path.arcTo(sleepEndDrawX - radius * 2, sleepTopY, sleepEndDrawX, sleepTopY + radius * 2, 270, 90, false);
            path.lineTo(sleepEndDrawX, sleepCenterY);
            Logger.d("sleepEndDrawX:" + sleepEndDrawX + "---sleepCenterY:" + sleepCenterY);
        }
    }

    /**
     * Flares downward when the segment is not deep, a successor exists, and it is not light
     * followed by wake; otherwise the corner is rounded.
     */
    private void addArcPathRightBottom(Path path, int sleepType, int nextSleepType,
                                       int sleepEndDrawX, int sleepBottomY, int sleepCenterX, int sleepCenterY, int radius) {
        if (sleepType != 2 && nextSleepType != 0
                && (sleepType != 1 && sleepType != 3 || nextSleepType != 4)) {
            path.moveTo(sleepCenterX, sleepBottomY);
            path.arcTo(sleepEndDrawX - radius * 2, sleepBottomY, sleepEndDrawX, sleepBottomY + radius * 2, 270, 90, false);
            path.lineTo(sleepEndDrawX, sleepCenterY);
        } else {
            path.moveTo(sleepEndDrawX, sleepCenterY);
            path.arcTo(sleepEndDrawX - radius * 2, sleepBottomY - radius * 2, sleepEndDrawX, sleepBottomY, 0, 90, false);
            path.lineTo(sleepCenterX, sleepBottomY);
        }
    }

    /**
     * Flares downward when the segment is not deep, has a predecessor, and is not light after
     * wake. The stroke pass then joins the previous band's top edge (light or deep start) to this
     * segment's bottom side.
     */
    private void addArcPathLeftBottom(Canvas canvas, Path path, int sleepType, int lastSleepType
            , int sleepBeginDrawX, int sleepBottomY, int sleepCenterX, int sleepCenterY, int radius, boolean isDrawLine) {
        if (sleepType != 2 && lastSleepType != 0
                && (sleepType != 1 && sleepType != 3 || lastSleepType != 4)) {
            path.moveTo(sleepBeginDrawX, sleepCenterY);
            path.arcTo(sleepBeginDrawX, sleepBottomY, sleepBeginDrawX + radius * 2, sleepBottomY + radius * 2, 180, 90, false);
            path.lineTo(sleepCenterX, sleepBottomY);

            float bottom = 0;
            if (lastSleepType == 1 || lastSleepType == 3) {
                bottom = lightStartY;
            } else if (lastSleepType == 2) {
                bottom = deepStartY;
            }

            if (bottom == 0)
                return;

            if (isDrawLine)
                canvas.drawLine(sleepBeginDrawX, bottom, sleepBeginDrawX, sleepBottomY + radius, strokePaint);
        } else {
            path.moveTo(sleepCenterX, sleepBottomY);
            path.arcTo(sleepBeginDrawX, sleepBottomY - radius * 2, sleepBeginDrawX + radius * 2, sleepBottomY, 90, 90, false);
            path.lineTo(sleepBeginDrawX, sleepCenterY);
        }
    }

    /**
     * Top y of the segment's band, used to place the daily hint; any type outside 1–4 gives 0.
     */
    private float getSleepY(SleepInfo itemSleepInfo) {
        float sleepY = 0;

        int sleepType = itemSleepInfo.getSleepType();
        if (sleepType == 2) {
            sleepY = deepStartY;
        } else if (sleepType == 3) {
            sleepY = lightStartY;
        } else if (sleepType == 1) {
            sleepY = lightStartY;
        } else if (sleepType == 4) {
            sleepY = wakeUpStartY;
        }

        return sleepY;
    }

    /**
     * Top of a bar whose height stands for sleepTime seconds, measured up from endDrawY.
     */
    private float getSleepY(int sleepTime) {

        float sleepHeight = endDrawY - startDrawY;
        return startDrawY + (sleepHeight - getSleepHeight(sleepTime));
    }

    /**
     * Linear scale where 12 h fills the plot height. For example, on a 200 px plot 6 h (21600 s)
     * gives 100 px.
     */
    private float getSleepHeight(int sleepTime) {
        //纵坐标最大12小时，单位秒
        final int maxSecond = 12 * 60 * 60;

        float proportion = (endDrawY - startDrawY) / maxSecond;
        return sleepTime * proportion;
    }

}
