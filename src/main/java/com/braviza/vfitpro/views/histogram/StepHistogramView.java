/*
 * Draws step counts as rounded bars on the HistogramView frame, in one of two modes. Day mode
 * splits a day into 48 half-hour slots from SportDetails; the other mode gives one bar per day of
 * a week or month from SportRecord. Each setter fills listHistogramIndex with a slot number per
 * bar, parallel to the data list it fills, and sets the other list to null. It also rounds the
 * step maximum that scales bar heights and sets barCount and the gap between bars. drawHistogram
 * and onTouchEvent turn a slot into an x position with the same bar-plus-gap pitch, and
 * getStepNumberY maps counts to heights between startDrawY and endDrawY.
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
import com.braviza.vfitpro.entity.health.sport.SportDetails;
import com.braviza.vfitpro.entity.health.sport.SportRecord;
import com.braviza.vfitpro.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class StepHistogramView extends HistogramView {

    public StepHistogramView(Context context) {
        this(context, null);
    }

    public StepHistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepHistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float stepNumberSize;
    private Paint stepNumberPaint;
    /**
     * Gap between neighbouring bars, so slot i starts at startDrawX + i × (bar width + gap).
     */
    private float stepNumberIntervalSize;
    private int maxStepNumber;
    /**
     * Number of bar slots across the width: 48 for a day, 7 for a week, the month's day count
     * otherwise; onMeasure divides by barCount - 1.
     */
    private int barCount = 48;
    /**
     * Slot number of each bar, at the same position as its entry in the data list; onTouchEvent
     * finds a bar by looking up its slot here.
     */
    private List<Integer> listHistogramIndex;
    private List<SportDetails> listSportDetails;//运动记录详情
    private List<SportRecord> listSportRecord;//运动总记录

    @Override
    protected List<String> getOrdinateText() {
        // Before any data the scale falls back to 40. The setters leave maxStepNumber divisible by
        // 4, so the five labels step evenly; 1260 gives 1260, 945, 630, 315, 0.
        if(maxStepNumber == 0){
            maxStepNumber = 40;
        }
        List<String> listOrdinateText = new ArrayList<>();
        int space = maxStepNumber / 4;
        for (int i = 4; i >= 0; i--) {
            listOrdinateText.add(String.valueOf(i * space));
        }
        return listOrdinateText;
    }

    @Override
    protected void initView() {
        super.initView();
        int stepNumberColor = getResources().getColor(R.color.color_FF5234);
        // Bar width, also used as the bar's corner radius in drawHistogram.
        stepNumberSize = getResources().getDimension(R.dimen.dp_3);
        stepNumberPaint = new Paint();
        stepNumberPaint.setAntiAlias(true);
        stepNumberPaint.setStyle(Paint.Style.FILL);
        stepNumberPaint.setColor(stepNumberColor);
    }

    /**
     * 设置数据 24小时柱状图
     *
     * @param listDetails
     */
    public void setSportList(List<SportDetails> listDetails) {
        if (listDetails == null) {
            listDetails = new ArrayList<>();
        }

        listHistogramIndex = new ArrayList<>();//记录小柱形是第几个 从0开始
        listSportDetails = new ArrayList<>();
        // Only one data list is non-null at a time, which tells drawing and touch handling which
        // mode is shown.
        listSportRecord = null;

        int maxStepNumber = 0;//记录最大的步数

        // Input counts are running totals. Zero entries are walked past and subtracted as well, so
        // totals 100, 0, 0, 250 give 150 for the last entry. The first entry is taken as it is.
        for (int i = 0; i < listDetails.size(); i++) {
            SportDetails sportDetails = listDetails.get(i);
            int stepNumber = sportDetails.getStepNumber();

            if(i != 0 && stepNumber != 0){//非第一个点且步数不为零时减去之前的步数
                int lastIndex = i - 1;
                SportDetails lastSportDetails = listDetails.get(lastIndex);
                int lastStepNumber = lastSportDetails.getStepNumber();
                stepNumber = stepNumber - lastStepNumber;

                while (lastStepNumber == 0 && lastIndex > 0){//前一个点步数为0时继续往前找
                    lastIndex = lastIndex - 1;
                    lastSportDetails = listDetails.get(lastIndex);
                    lastStepNumber = lastSportDetails.getStepNumber();
                    stepNumber = stepNumber - lastStepNumber;
                }
            }

            // Slots with no new steps get neither a bar nor an index.
            if (stepNumber == 0) continue;

            if (stepNumber > maxStepNumber) {
                maxStepNumber = stepNumber;
            }

            // Time is read as "yyyy-MM-dd HH:mm"; 14:30 gives slot 29, and any minute other than
            // "30" falls in the hour's first slot.
            String startTime = sportDetails.getTime().split(" ")[1];
            String hour = startTime.split(":")[0];
            String min = startTime.split(":")[1];

            int index = Integer.parseInt(hour) * 2;
            if ("30".equals(min)) {
                index = index + 1;
            }
            listHistogramIndex.add(index);

            SportDetails details = new SportDetails();
            details.setTime(sportDetails.getTime());
            details.setStepNumber(stepNumber);//把列表中的累计值相减替换成真实值
            listSportDetails.add(details);
        }

        // Max is rounded up to a multiple of ten and floored at 40; a multiple of ten not
        // divisible by 4 becomes divisible after one more ten, so 1250 becomes 1260.
        if (maxStepNumber % 10 == 0) {
            this.maxStepNumber = maxStepNumber;
        } else {
            this.maxStepNumber = (maxStepNumber / 10 + 1) * 10;
        }
        if(this.maxStepNumber == 0 || this.maxStepNumber < 40){
            this.maxStepNumber = 40;
        }

        if (this.maxStepNumber % 4 != 0) {
            this.maxStepNumber = (this.maxStepNumber / 10 + 1) * 10;
        }

        barCount = 48;
        // The draw range minus 48 bar widths is shared across 47 gaps.
        stepNumberIntervalSize = (endDrawX - startDrawX - stepNumberSize * 48) / 47;
        setAbscissaText();
        postInvalidate();
    }

    /**
     * 设置数据 周月柱状图
     *
     * @param listRecord
     */
    public void setStepList(List<SportRecord> listRecord, String startTime, String endTime) {
        barCount = 7;
        stepNumberIntervalSize = (endDrawX - startDrawX - stepNumberSize * 7) / 6;
        setAbscissaText(startTime, endTime);

        // setOrdinateText is called only after setSportRecord has updated maxStepNumber.
        setSportRecord(listRecord);

        setOrdinateText();
        postInvalidate();
    }

    public void setStepList(List<SportRecord> listRecord, String month) {
        // A month gives one bar per day, for example 30 bars with 29 gaps.
        int dayNumber = DateUtils.getDayNumber(month, "yyyy-MM");
        barCount = dayNumber;
        stepNumberIntervalSize = (endDrawX - startDrawX - stepNumberSize * dayNumber) / (dayNumber - 1);
        setAbscissaText(month);

        setSportRecord(listRecord);

        setOrdinateText();
        postInvalidate();
    }

    private void setSportRecord(List<SportRecord> listRecord) {
        if (listRecord == null) {
            listRecord = new ArrayList<>();
        }

        listHistogramIndex = new ArrayList<>();
        listSportRecord = new ArrayList<>();
        listSportDetails = null;

        int maxStepNumber = 0;

        for (SportRecord record : listRecord) {
            int stepNumber = record.getTotalSteps();
            // Days with no steps get no bar.
            if(stepNumber == 0) continue;
            if (stepNumber > maxStepNumber) {
                maxStepNumber = stepNumber;
            }
            String time = record.getTime();
            int index;
            // getDayNumber picks the index source: above 7 the day of the month, otherwise
            // DateUtils.getWeek, each made zero-based.
            if (getDayNumber() > 7) {
                index = DateUtils.getDay(time, "yyyy-MM-dd") - 1;
            } else {
                index = DateUtils.getWeek(time, "yyyy-MM-dd") - 1;
            }
            listHistogramIndex.add(index);
            listSportRecord.add(record);
        }

        // Same rounding as in setSportList.
        if (maxStepNumber % 10 == 0) {
            this.maxStepNumber = maxStepNumber;
        } else {
            this.maxStepNumber = (maxStepNumber / 10 + 1) * 10;
        }
        if(this.maxStepNumber == 0 || this.maxStepNumber < 40){
            this.maxStepNumber = 40;
        }

        if (this.maxStepNumber % 4 != 0) {
            this.maxStepNumber = (this.maxStepNumber / 10 + 1) * 10;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measuring recomputes the spacing for the bar count of the data currently set.
        stepNumberIntervalSize = (endDrawX - startDrawX - stepNumberSize * barCount) / (barCount - 1);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no bars the event is consumed without reaching the superclass.
        if (listHistogramIndex == null || listHistogramIndex.isEmpty())
            return true;

        float x = event.getX();

        String value = "";
        int stepNumber = 0;

        float realX = x - startDrawX;

        // Offset divided by the bar-plus-gap pitch gives the slot; with a pitch of 20 px, 95 px
        // past startDrawX gives slot 4.
        int realIndex = (int) (realX / (stepNumberSize + stepNumberIntervalSize));

        if (listSportDetails != null && !listSportDetails.isEmpty()) {
            // In day mode any x within the slot's pitch counts, whether on the bar or in the gap.
            int indexOf = listHistogramIndex.indexOf(realIndex);
            if (indexOf != -1) {
                SportDetails details = listSportDetails.get(indexOf);

                long timeStamp = DateUtils.stringTimeToTimeStamp(details.getTime(), "yyyy-MM-dd HH:mm");
                String time1 = DateUtils.stampToString(timeStamp, "HH:mm");
                // The tooltip spans the half-hour slot, for example 14:30-15:00.
                String time2 = DateUtils.stampToString(timeStamp + 30 * 60 * 1000, "HH:mm");

                stepNumber = details.getStepNumber();

                value = stepNumber + getResources().getString(R.string.steps_unit)
                        + " " + time1 + "-" + time2;
            }
        }

        if (listSportRecord != null && !listSportRecord.isEmpty()) {
            // Here the touch counts only within the bar width; with pitch 20 and bar 6, an offset
            // of 95 is 15 px past slot 4 and misses.
            float surplus = realX - (realIndex * (stepNumberSize + stepNumberIntervalSize));//当前情况下超过一个柱子的值
            if (surplus >= 0 && surplus <= stepNumberSize) {
                int indexOf = listHistogramIndex.indexOf(realIndex);
                if (indexOf != -1) {
                    SportRecord record = listSportRecord.get(indexOf);

                    stepNumber = record.getTotalSteps();

                    value = record.getTotalSteps() + getResources().getString(R.string.steps_unit) + " " + record.getTime();
                }
            }
        }

        if (!TextUtils.isEmpty(value)) {
            // The hint is centred on the bar and placed at its top.
            hintValueCenteredX = startDrawX + (stepNumberIntervalSize + stepNumberSize) * realIndex + stepNumberSize / 2;
            hintValueCenteredY = getStepNumberY(stepNumber);

            // An unchanged hint returns early without passing the event to the superclass.
            if (value.equals(hintValue)) {
                return true;
            }
        }else{
            // With no bar under the finger the hint x follows the touch, and the hint value is
            // cleared just below.
            hintValueCenteredX = event.getX();
        }

        hintValue = value;

        return super.onTouchEvent(event);
    }

    @Override
    protected void drawHistogram(Canvas canvas) {
        if (listSportDetails != null && !listSportDetails.isEmpty()) {
            for (SportDetails details : listSportDetails) {
                int stepNumber = details.getStepNumber();
                String startTime = details.getTime().split(" ")[1];
                String hour = startTime.split(":")[0];
                String min = startTime.split(":")[1];

                int realAbscissaIndex = Integer.parseInt(hour) * 2;
                if ("30".equals(min)) {
                    realAbscissaIndex = realAbscissaIndex + 1;
                }

                // Slot index uses the same time rule as setSportList, so bars line up with the
                // slots touch handling finds.
                float left = startDrawX + (stepNumberIntervalSize + stepNumberSize) * realAbscissaIndex;
                float top = getStepNumberY(stepNumber);
                float right = left + stepNumberSize;
                float bottom = endDrawY;
                canvas.drawRoundRect(left, top, right, bottom, stepNumberSize, stepNumberSize, stepNumberPaint);
            }
        }

        if (listSportRecord != null && !listSportRecord.isEmpty()) {
            for (SportRecord record : listSportRecord) {
                int stepNumber = record.getTotalSteps();

                String time = record.getTime();
                int realAbscissaIndex;
                // Same index rule as setSportRecord.
                if (getDayNumber() > 7) {
                    realAbscissaIndex = DateUtils.getDay(time, "yyyy-MM-dd") - 1;
                } else {
                    realAbscissaIndex = DateUtils.getWeek(time, "yyyy-MM-dd") - 1;
                }

                float left = startDrawX + (stepNumberIntervalSize + stepNumberSize) * realAbscissaIndex;
                float top = getStepNumberY(stepNumber);
                float right = left + stepNumberSize;
                float bottom = endDrawY;
                canvas.drawRoundRect(left, top, right, bottom, stepNumberSize, stepNumberSize, stepNumberPaint);
            }
        }
    }

    /**
     * @param stepNumber
     * @return 步数的Y坐标
     */
    private float getStepNumberY(int stepNumber) {
        // Linear scale with 0 at endDrawY and maxStepNumber at startDrawY; a range of 20 to 220
        // with max 40 puts 10 steps at 170.
        float perY = (endDrawY - startDrawY) / maxStepNumber;
        float stepNumberY = startDrawY + (maxStepNumber - stepNumber) * perY;
        return stepNumberY;
    }
}
