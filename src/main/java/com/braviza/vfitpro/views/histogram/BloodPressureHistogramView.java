/*
 * Draws a blood pressure chart on the axes and hint bubble provided by HistogramView, in one of
 * three modes chosen by which setter runs last. The day mode averages raw readings into 48
 * half-hour slots and draws one bar from systolic to diastolic per slot. The week and month modes
 * draw, per day, one bar for the systolic range and one for the diastolic range. Each setter fills
 * listHistogramIndex and exactly one of listBloodPressureInfo and listBloodPressureRecord, nulling
 * the other. That choice then steers onTouchEvent and drawHistogram. The bar gap is recomputed by
 * each setter and in onMeasure so the bars span from startDrawX to endDrawX.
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
import com.braviza.vfitpro.entity.health.pressure.BloodPressureInfo;
import com.braviza.vfitpro.entity.health.pressure.BloodPressureRecord;
import com.braviza.vfitpro.utils.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *Blood pressure histogram
 */

public class BloodPressureHistogramView extends HistogramView {
    private Paint bloodPressurePaint;//blood pressure paint
    private float bloodPressureSize;//blood pressure size
    /**
     * Gap between neighbouring bars, so each bar's left edge is startDrawX plus its slot times
     * (bloodPressureSize + bloodPressureIntervalSize).
     */
    private float bloodPressureIntervalSize;//Size of blood pressure interval

    /**
     * Slot number of each entry, kept at the same position as its entry in listBloodPressureInfo
     * or listBloodPressureRecord, so indexOf on a slot finds the entry to show.
     */
    private List<Integer> listHistogramIndex;
    /**
     * Per-slot average readings for the day mode; null while the week or month data is active.
     */
    private List<BloodPressureInfo> listBloodPressureInfo;
    /**
     * Daily min/max records for the week or month mode; null while the day data is active.
     */
    private List<BloodPressureRecord> listBloodPressureRecord;
    private Paint systolicPressurePaint;
    private Paint diastolicPressurePaint;


    public BloodPressureHistogramView(Context context) {
        this(context, null);
    }

    public BloodPressureHistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BloodPressureHistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


    @Override
    protected List<String> getOrdinateText() {
        // Labels top to bottom; getBloodPressureY maps 200 to the top and 40 to the bottom,
        // matching these five marks.
        return Arrays.asList("200","160","120","80","40");
    }

    @Override
    protected void initView() {
        super.initView();
        int colorBloodPressure = getResources().getColor(R.color.color_FF5234);
        int colorSystolicPressure = getResources().getColor(R.color.color_FFDB34);
        int colorDiastolicPressure = getResources().getColor(R.color.color_7FFF5234);
        bloodPressureSize = getResources().getDimension(R.dimen.dp_3);


        bloodPressurePaint = new Paint();
        bloodPressurePaint.setAntiAlias(true);
        bloodPressurePaint.setStyle(Paint.Style.FILL);
        bloodPressurePaint.setColor(colorBloodPressure);

        systolicPressurePaint = new Paint();
        systolicPressurePaint.setAntiAlias(true);
        systolicPressurePaint.setStyle(Paint.Style.FILL);
        systolicPressurePaint.setColor(colorSystolicPressure);

        diastolicPressurePaint = new Paint();
        diastolicPressurePaint.setAntiAlias(true);
        diastolicPressurePaint.setStyle(Paint.Style.FILL);
        diastolicPressurePaint.setColor(colorDiastolicPressure);
    }

    @SuppressLint("UseSparseArrays")
    public void setBloodPressureList( List<BloodPressureInfo> bloodPressureList){

        if(bloodPressureList == null) {
            bloodPressureList = new ArrayList<>();
        }
        // Starting both lists fresh and nulling the record list switches the view into the
        // half-hour mode.
        listHistogramIndex = new ArrayList<>();
        listBloodPressureInfo = new ArrayList<>();
        listBloodPressureRecord = null;

        Map<Integer,Integer> countMap = new HashMap<>();

        for(BloodPressureInfo bloodPressure : bloodPressureList){

            int time = bloodPressure.getTime();
            long timeL = time * 1000L;
            int hour = Integer.parseInt(DateUtils.stampToString(timeL,"HH"));
            int minute = Integer.parseInt(DateUtils.stampToString(timeL,"mm"));
            // Half-hour slot of the day, 0 to 47; for example 13:45 gives 13 * 2 + 1 = 27 and
            // 13:10 gives 26.
            int index;
            if (minute >= 30){
                index = hour * 2 + 1;
            }else {
                index = hour * 2;
            }

            // Counts readings per slot so the sums built below can be turned into averages
            // afterwards.
            if(countMap.containsKey(index)){
                Integer count = countMap.get(index);
                if(count != null ) {
                    countMap.put(index, count + 1);
                }
            }else {
                countMap.put(index,1);
            }

            int indexHistogram = listHistogramIndex.indexOf(index);
            if(indexHistogram == -1){

                // The first reading of a slot is stored as the caller's own object; later readings
                // replace it with a new object holding running sums.
                listHistogramIndex.add(index);
                listBloodPressureInfo.add(bloodPressure);

            }else {

                BloodPressureInfo bloodPressureInfo = listBloodPressureInfo.get(indexHistogram);
                int systolic = bloodPressureInfo.getSystolic() + bloodPressure.getSystolic();
                int diastolic = bloodPressureInfo.getDiastolic() + bloodPressure.getDiastolic();
                BloodPressureInfo newBloodPressureInfo = new BloodPressureInfo();
                // The merged entry takes the latest reading's time, which lies in the same slot,
                // so drawHistogram still places it at this index.
                newBloodPressureInfo.setTime(time);
                newBloodPressureInfo.setSystolic(systolic);
                newBloodPressureInfo.setDiastolic(diastolic);

                listBloodPressureInfo.set(indexHistogram,newBloodPressureInfo);
            }

        }

        for(int i=0;i<listHistogramIndex.size();i++){

            int index = listHistogramIndex.get(i);
            Integer count = countMap.get(index);

            if(count != null) {
                BloodPressureInfo bloodPressureInfo = listBloodPressureInfo.get(i);
                // Integer division truncates the average; readings 121 and 124 sum to 245 and give
                // 122.
                int systolic = bloodPressureInfo.getSystolic() / count;
                int diastolic = bloodPressureInfo.getDiastolic() / count;

                bloodPressureInfo.setSystolic(systolic);
                bloodPressureInfo.setDiastolic(diastolic);

                listBloodPressureInfo.set(i,bloodPressureInfo);
            }
        }

        // 48 bars and 47 gaps fill the drawing width exactly, so slot 47 ends at endDrawX.
        bloodPressureIntervalSize = (endDrawX-startDrawX - bloodPressureSize * 48) / 47;
        setAbscissaText();
        postInvalidate();

    }

    public void setBloodPressureList(List<BloodPressureRecord> bloodPressureList, String startDate, String endDate){

        // Seven bars, one per weekday, with six gaps between them.
        bloodPressureIntervalSize = (endDrawX-startDrawX - bloodPressureSize * 7) / 6;
        // The abscissa is set before the records, since setBloodPressureRecord chooses its
        // indexing from getDayNumber.
        setAbscissaText(startDate,endDate);
        setBloodPressureRecord(bloodPressureList);
        postInvalidate();
    }

    public void setBloodPressureList(List<BloodPressureRecord> bloodPressureList, String time){

        int day = DateUtils.getDayNumber(time,"yyyy-MM");
        // One bar per day of the given month, for example 30 bars and 29 gaps for a 30-day month.
        bloodPressureIntervalSize = (endDrawX-startDrawX - bloodPressureSize * day) / (day - 1);
        setAbscissaText(time);
        setBloodPressureRecord(bloodPressureList);
        postInvalidate();

    }

    private void setBloodPressureRecord(List<BloodPressureRecord> bloodPressureList){

        if(bloodPressureList == null) {
            bloodPressureList = new ArrayList<>();
        }
        listHistogramIndex = new ArrayList<>();
        final int weekSize = 7;
        // The record list is kept as given, so each record's position matches its slot in
        // listHistogramIndex.
        listBloodPressureRecord = bloodPressureList;
        listBloodPressureInfo = null;
        for(BloodPressureRecord bloodPressureRecord : bloodPressureList){

            String dateStr = bloodPressureRecord.getTime();

            int index;
            // More than seven days means month indexing by day of month, 0-based; otherwise slots
            // are weekdays minus one.
            if(getDayNumber() > weekSize){
                index = DateUtils.getDay(dateStr,"yyyy-MM-dd") - 1;
            }else {
                index = DateUtils.getWeek(dateStr,"yyyy-MM-dd") - 1;
            }

            listHistogramIndex.add(index);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Re-measuring recomputes the gap for the active data mode: 48 day slots, 7 week bars or
        // one bar per day of the month.
        int barCount = listBloodPressureRecord == null ? 48 : (getDayNumber() > 7 ? getDayNumber() : 7);
        bloodPressureIntervalSize = (endDrawX - startDrawX - bloodPressureSize * barCount) / (barCount - 1);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {


        if(listHistogramIndex != null && !listHistogramIndex.isEmpty()){


            // Converts the touch position to a slot by dividing by one bar plus one gap; with a
            // pitch of 10 px, a touch 35 px past startDrawX gives slot 3.
            int touchX = (int) ((event.getX() - startDrawX) / (bloodPressureSize + bloodPressureIntervalSize));

            String hintValue = "";
            int systolic = 0;

            if(listBloodPressureInfo != null && !listBloodPressureInfo.isEmpty()){

                int index = listHistogramIndex.indexOf(touchX);

                if(index != -1){

                    BloodPressureInfo bloodPressureInfo = listBloodPressureInfo.get(index);
                    // Slot 27 gives start 13 and half 1, so the hint reads 13:30-14:00; slot 26
                    // gives 13:00-13:30.
                    int start = touchX / 2;
                    int half = touchX % 2;
                    String startTime = (start < 10 ? "0" + start : start) + ":" + (half == 0? "00" : "30");
                    int end = start + (half ==0? 0 : 1);
                    String endTime = (end < 10 ? "0" + end : end) + ":" + (half == 0 ? "30" : "00");
                    systolic = bloodPressureInfo.getSystolic();
                    int diastolic = bloodPressureInfo.getDiastolic();

                    hintValue = systolic + "/" + diastolic + "mmHg" + " " + startTime + "-" + endTime;

                }
            }

            if(listBloodPressureRecord != null && !listBloodPressureRecord.isEmpty()){

                // Offset inside the touched slot; only touches on the bar itself, not on the gap
                // after it, show a record.
                float x = (event.getX() - startDrawX) - touchX * (bloodPressureSize + bloodPressureIntervalSize);

                if(x >=0 && x <= bloodPressureSize){

                    int index = listHistogramIndex.indexOf(touchX);
                    if(index != -1) {

                        BloodPressureRecord bloodPressureRecord = listBloodPressureRecord.get(index);
                        systolic = bloodPressureRecord.getMaxSystolic();
                        int minSystolic = bloodPressureRecord.getMinSystolic();
                        int diastolic = bloodPressureRecord.getMaxDiastolic();
                        int minDiastolic = bloodPressureRecord.getMinDiastolic();

                        hintValue = minSystolic + "-" + systolic + " / " + minDiastolic + "-" + diastolic + "mmHg " + bloodPressureRecord.getTime();

                    }
                }
            }


            if(!TextUtils.isEmpty(hintValue)){

                // The hint is anchored at the bar's horizontal centre and at the top of the
                // systolic value.
                hintValueCenteredX = startDrawX + (bloodPressureIntervalSize + bloodPressureSize) * touchX + bloodPressureSize/2;
                hintValueCenteredY = getBloodPressureY(systolic);

                // An unchanged hint is consumed here without passing the event on to
                // HistogramView.
                if(hintValue.equals(this.hintValue)){
                    return true;
                }
            }else {

                // With no bar under the finger the hint x follows the touch, and an empty hint is
                // stored.
                hintValueCenteredX = event.getX();
            }

            this.hintValue = hintValue;

            return super.onTouchEvent(event);
        }

        // With no data every touch is consumed and nothing else happens.
        return true;
    }

    @Override
    protected void drawHistogram(Canvas canvas) {

        if(listBloodPressureInfo != null && !listBloodPressureInfo.isEmpty()){
            for(BloodPressureInfo bloodPressureInfo : listBloodPressureInfo){

                int systolic = bloodPressureInfo.getSystolic();
                int diastolic = bloodPressureInfo.getDiastolic();

                int time = bloodPressureInfo.getTime();
                long timeL = time * 1000L;

                boolean min = Integer.parseInt(DateUtils.stampToString(timeL,"mm")) >= 30;

                // Recomputes the half-hour slot from the stored time with the same rule as
                // setBloodPressureList, so bars land where onTouchEvent looks for them.
                int centeredIndex = Integer.parseInt(DateUtils.stampToString(timeL,"HH")) * 2 + (min? 1 : 0);
                float startX = startDrawX + (bloodPressureIntervalSize + bloodPressureSize) * centeredIndex;
                float startY = getBloodPressureY(systolic);
                float endY = getBloodPressureY(diastolic);

                // Corner radius equal to the bar width rounds the ends of each bar from the
                // systolic value (top) down to the diastolic value.
                canvas.drawRoundRect(startX,startY, startX + bloodPressureSize, endY, bloodPressureSize, bloodPressureSize, bloodPressurePaint);

            }
        }

        if(listBloodPressureRecord != null && !listBloodPressureRecord.isEmpty()){

            for(BloodPressureRecord bloodPressureRecord : listBloodPressureRecord){

                String dateStr = bloodPressureRecord.getTime();

                int index;
                if(getDayNumber() > 7){
                    index = DateUtils.getDay(dateStr,"yyyy-MM-dd") - 1;
                }else {
                    index = DateUtils.getWeek(dateStr,"yyyy-MM-dd") - 1;
                }

                int systolic = bloodPressureRecord.getMaxSystolic();
                int minSystolic = bloodPressureRecord.getMinSystolic();

                // Minimum drawn height is twice this size; shorter ranges become a dot of this
                // radius.
                int size = getResources().getDimensionPixelSize(R.dimen.dp_2);

                float startX = startDrawX + (bloodPressureIntervalSize + bloodPressureSize) * index;
                float endX = startX + bloodPressureSize;
                float startY = getBloodPressureY(systolic);
                float endY = getBloodPressureY(minSystolic);

                // A range shorter than the dot's diameter, such as min equal to max, is drawn as a
                // circle centred on the range so it stays visible.
                if((endY - startY) < size * 2) {

                    float centerX = startX + bloodPressureSize/2;
                    float centerY = (endY + startY)/2;

                    canvas.drawCircle(centerX,centerY,size,systolicPressurePaint);

                }else {
                    canvas.drawRoundRect(startX,startY, endX, endY, bloodPressureSize, bloodPressureSize, systolicPressurePaint);
                }

                int diastolic = bloodPressureRecord.getMaxDiastolic();
                int minDiastolic = bloodPressureRecord.getMinDiastolic();

                // The diastolic range reuses the same x span, so it overlaps the systolic bar in
                // the same column, in a paler colour.
                startY = getBloodPressureY(diastolic);
                endY = getBloodPressureY(minDiastolic);

                if((endY - startY) < size * 2) {
                    float centerX = startX + bloodPressureSize/2;
                    float centerY = (endY + startY)/2;
                    canvas.drawCircle(centerX,centerY,size,diastolicPressurePaint);
                }else {
                    canvas.drawRoundRect(startX,startY, endX, endY, bloodPressureSize, bloodPressureSize, diastolicPressurePaint);
                }


            }

        }
    }

    private float getBloodPressureY(int value){

        float drawRange = endDrawY - startDrawY;
        // The axis spans 160 units from 200 down to 40; a value of 120 lands halfway between
        // startDrawY and endDrawY.
        float sizePerOrdinateValue = drawRange / 160;
        return startDrawY + (200 - value) * sizePerOrdinateValue;
    }
}
