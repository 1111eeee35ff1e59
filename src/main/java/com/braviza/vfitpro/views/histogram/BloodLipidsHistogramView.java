/*
 * Draws blood lipid readings on a fixed 0–800 vertical scale inside the frame the base class
 * provides, with four series per entry: cholesterol, triglycerides, HDL and LDL. Day data comes in
 * as single readings and is averaged into 48 half-hour slots. Week and month data come in as
 * records, with one slot per weekday or per day of the month. Each setter fills listHistogramIndex
 * in step with one of the two data lists and sets the other to null. drawHistogram and
 * onTouchEvent pick their mode by which list is non-null, and drawHintValue draws record tooltips,
 * marked by '@', as a two-line bubble.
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
import com.braviza.vfitpro.entity.health.lipids.BloodLipidsInfo;
import com.braviza.vfitpro.entity.health.lipids.BloodLipidsRecord;
import com.braviza.vfitpro.utils.DateUtils;
import com.braviza.vfitpro.utils.FontUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 血脂直方图
 */

public class BloodLipidsHistogramView extends HistogramView {

    /**
     * Width of one slot in pixels. It is the dot diameter in day mode and the bar width otherwise,
     * and it is also used to map touches back to slots.
     */
    private float bloodLipidsSize;
    /**
     * Gap between neighbouring slots, chosen so that N slots and N-1 gaps exactly fill
     * startDrawX..endDrawX. Example: a 480 px span with 48 slots of 6 px gives (480-288)/47 ≈ 4.09
     * px.
     */
    private float bloodLipidsIntervalSize;
    /**
     * Fill colours for the four series in drawing order (cholesterol, triglycerides, HDL, LDL).
     * Paint N uses colour N.
     */
    private int bloodLipidsColor1;
    private int bloodLipidsColor2;
    private int bloodLipidsColor3;
    private int bloodLipidsColor4;
    private Paint bloodLipidsPaint1, bloodLipidsPaint2, bloodLipidsPaint3, bloodLipidsPaint4;
    /**
     * Text, fill and outline paints for the tooltip bubble drawn by drawHintValue.
     */
    private Paint textHintValuePaint, hintValueBgPaint, hintValueBgStrokePaint;
    /**
     * hintValueBgHeight is one text line's height and serves as the bubble's line height, padding
     * and corner radius. The stroke size also keeps the bubble off the view's left edge.
     */
    private float hintValueBgHeight, hintValueBgStrokeSize = getResources().getDimension(R.dimen.dp_1);


    /**
     * Day-mode data: one averaged entry per occupied half-hour slot, in first-seen order. It is
     * null in week and month mode.
     */
    private List<BloodLipidsInfo> listBloodLipidsInfo;
    /**
     * Week and month data, holding the caller's list itself. It is null in day mode.
     */
    private List<BloodLipidsRecord> listBloodLipidsRecord;
    /**
     * Slot index of each entry, position for position with whichever data list is active.
     * onTouchEvent finds a touched slot's entry through indexOf on this list.
     */
    private List<Integer> listHistogramIndex;

    /**
     * When 1, ordinate labels are multiplied by 38 and tooltip values by per-series factors. Any
     * other value shows the raw scale.
     */
    private int tcUnit;

    public void setTcUnit(int tcUnit) {
        this.tcUnit = tcUnit;
    }

    /**
     * Child view added in the constructor. drawHintValue asks it for the ordinate label width so
     * the bubble stays clear of that column.
     */
    private HistogramBgView histogramBgView;

    public BloodLipidsHistogramView(Context context) {
        this(context, null);
    }

    public BloodLipidsHistogramView(Context context, AttributeSet attrs) { // 被在xml中使用时调用的方法，没有自定义属性
        this(context, attrs, 0);
    }

    /**
     * The background child is built from the same context, attributes and style as this view.
     */
    public BloodLipidsHistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        histogramBgView = new HistogramBgView(context, attrs, defStyleAttr);
        addView(histogramBgView); //将 HistogramBgView 添加到当前 ViewGroup 中
    }

    /**
     * Returns five labels from top to bottom: 8, 6, 4, 2, 0, or with tcUnit 1 the same steps times
     * 38: 304, 228, 152, 76, 0. The plain labels are getBloodLipidsY's 0–800 range divided by 100.
     */
    @Override
    protected List<String> getOrdinateText() {
        List<String> listOrdinateText = new ArrayList<>();
        for (int i = 4; i >= 0; i--) {
            String text = String.valueOf(2 * i);
            if (tcUnit == 1) {
                text = String.valueOf(2 * 38 * i);
            }
            listOrdinateText.add(text);
        }
        return listOrdinateText;
    }

    /**
     * initPaint reads these four colours when it builds the series paints. bloodLipidsSize is the
     * slot width used by every layout computation.
     */
    @Override
    protected void initView() {
        bloodLipidsColor1 = getResources().getColor(R.color.color_FF5234);
        bloodLipidsColor2 = getResources().getColor(R.color.color_59BF22);
        bloodLipidsColor3 = getResources().getColor(R.color.color_BB77EC);
        bloodLipidsColor4 = getResources().getColor(R.color.color_3573FF);
        bloodLipidsSize = getResources().getDimension(R.dimen.dp_3);
        super.initView();
    }

    /**
     * Builds four filled, anti-aliased paints, one per series, and then the tooltip paints.
     * hintValueBgHeight is taken from the 11sp text paint, so the bubble scales with that text
     * size.
     */
    @Override
    protected void initPaint() {
        super.initPaint();
        bloodLipidsPaint1 = new Paint();
        bloodLipidsPaint2 = new Paint();
        bloodLipidsPaint3 = new Paint();
        bloodLipidsPaint4 = new Paint();
        bloodLipidsPaint1.setAntiAlias(true);
        bloodLipidsPaint2.setAntiAlias(true);
        bloodLipidsPaint3.setAntiAlias(true);
        bloodLipidsPaint4.setAntiAlias(true);
        bloodLipidsPaint1.setStyle(Paint.Style.FILL);
        bloodLipidsPaint2.setStyle(Paint.Style.FILL);
        bloodLipidsPaint3.setStyle(Paint.Style.FILL);
        bloodLipidsPaint4.setStyle(Paint.Style.FILL);
        bloodLipidsPaint1.setColor(bloodLipidsColor1);
        bloodLipidsPaint2.setColor(bloodLipidsColor2);
        bloodLipidsPaint3.setColor(bloodLipidsColor3);
        bloodLipidsPaint4.setColor(bloodLipidsColor4);
        textHintValuePaint = new Paint();
        textHintValuePaint.setAntiAlias(true);
        textHintValuePaint.setColor(getResources().getColor(R.color.color_464C5B));
        textHintValuePaint.setTextSize(getResources().getDimension(R.dimen.sp_11));
        hintValueBgHeight = FontUtils.getTextHeight(textHintValuePaint);
        hintValueBgPaint = new Paint();
        hintValueBgPaint.setAntiAlias(true);
        hintValueBgPaint.setStyle(Paint.Style.FILL);
        hintValueBgPaint.setColor(getResources().getColor(R.color.color_EFEFEF));
        hintValueBgStrokePaint = new Paint();
        hintValueBgStrokePaint.setAntiAlias(true);
        hintValueBgStrokePaint.setStyle(Paint.Style.STROKE);
        hintValueBgStrokePaint.setColor(getResources().getColor(R.color.color_DBDBDB));
        hintValueBgStrokePaint.setStrokeWidth(hintValueBgStrokeSize);
    }

    /**
     * 日血脂数据设置，按半小时分组求平均
     */
    @SuppressLint("UseSparseArrays")
    public void setBloodLipidsList(List<BloodLipidsInfo> listBloodLipidsInfo) {
        // A null list is treated as empty, which clears the chart. Each reading's slot is 2*hour,
        // plus 1 when minutes are 30 or more, giving 0..47; e.g. 09:40 gives 19. The first reading
        // in a slot is stored as is. Later readings are summed into a new object carrying the
        // latest time, so the caller's objects keep their values, while dataMap counts readings
        // per slot.
        if (listBloodLipidsInfo == null) {
            listBloodLipidsInfo = new ArrayList<>();
        }
        listHistogramIndex = new ArrayList<>();
        this.listBloodLipidsInfo = new ArrayList<>();
        listBloodLipidsRecord = null;
        Map<Integer, Integer> dataMap = new HashMap<>();
        for (BloodLipidsInfo info : listBloodLipidsInfo) {
            int time = info.getTime();
            String hhStr = DateUtils.stampToString(((long) time * 1000), "HH");
            String mmStr = DateUtils.stampToString(((long) time * 1000), "mm");
            int hh = Integer.parseInt(hhStr);
            int mm = Integer.parseInt(mmStr);
            int index = 2 * hh;
            if (mm >= 30) index += 1;
            if (dataMap.containsKey(index)) {
                Integer oldCount = dataMap.get(index);
                if (oldCount != null) {
                    dataMap.put(index, oldCount + 1);
                }
            } else {
                dataMap.put(index, 1);
            }
            int histogramIndex = this.listHistogramIndex.indexOf(index);
            if (histogramIndex == -1) {
                this.listHistogramIndex.add(index);
                this.listBloodLipidsInfo.add(info);
            } else {
                BloodLipidsInfo oldInfo = this.listBloodLipidsInfo.get(histogramIndex);
                int oldCholesterol = oldInfo.getBloodCholesterol();
                int oldTriglycerides = oldInfo.getBloodTriglycerides();
                int oldHighlipoprotein = oldInfo.getBloodHighlipoprotein();
                int oldLowlipoprotein = oldInfo.getBloodLowlipoprotein();
                int currentCholesterol = info.getBloodCholesterol();
                int currentTriglycerides = info.getBloodTriglycerides();
                int currentHighlipoprotein = info.getBloodHighlipoprotein();
                int currentLowlipoprotein = info.getBloodLowlipoprotein();
                int sumCholesterol = oldCholesterol + currentCholesterol;
                int sumTriglycerides = oldTriglycerides + currentTriglycerides;
                int sumHighlipoprotein = oldHighlipoprotein + currentHighlipoprotein;
                int sumLowlipoprotein = oldLowlipoprotein + currentLowlipoprotein;
                BloodLipidsInfo newInfo = new BloodLipidsInfo();
                newInfo.setTime(time);
                newInfo.setBloodCholesterol(sumCholesterol);
                newInfo.setBloodTriglycerides(sumTriglycerides);
                newInfo.setBloodHighlipoprotein(sumHighlipoprotein);
                newInfo.setBloodLowlipoprotein(sumLowlipoprotein);
                this.listBloodLipidsInfo.set(histogramIndex, newInfo);
            }
        }
        // Turns each slot's sum into an average by integer division. Example: 500 and 503 in slot
        // 18 sum to 1003 with count 2, stored as 501. Single-reading slots divide by 1 and stay
        // unchanged.
        for (int i = 0; i < this.listHistogramIndex.size(); i++) {
            Integer index = this.listHistogramIndex.get(i);
            Integer count = dataMap.get(index);
            if (count != null) {
                BloodLipidsInfo info = this.listBloodLipidsInfo.get(i);
                info.setBloodCholesterol(info.getBloodCholesterol() / count);
                info.setBloodTriglycerides(info.getBloodTriglycerides() / count);
                info.setBloodHighlipoprotein(info.getBloodHighlipoprotein() / count);
                info.setBloodLowlipoprotein(info.getBloodLowlipoprotein() / count);
                this.listBloodLipidsInfo.set(i, info);
            }
        }
        // The 48 half-hour slots share the width with 47 gaps.
        bloodLipidsIntervalSize = (endDrawX - startDrawX - 48 * bloodLipidsSize) / 47;
        setAbscissaText();
        postInvalidate();
    }

    /**
     * 周血脂数据设置
     */
    public void setBloodLipidsList(List<BloodLipidsRecord> listBloodLipidsRecord, String startTime, String endTime) {
        // Week layout: seven slots and six gaps. The gap is set before the records are stored, and
        // the abscissa labels come from the start and end strings.
        bloodLipidsIntervalSize = (endDrawX - startDrawX - 7 * bloodLipidsSize) / 6;
        setAbscissaText(startTime, endTime);
        setBloodLipidsRecord(listBloodLipidsRecord);
        postInvalidate();
    }

    /**
     * 月血脂数据设置
     */
    public void setBloodLipidsList(List<BloodLipidsRecord> listBloodLipidsRecord, String time) {
        // Month layout: one slot per day of the month, read from a yyyy-MM string; e.g. 31 slots
        // and 30 gaps.
        int days = DateUtils.getDayNumber(time, "yyyy-MM");
        bloodLipidsIntervalSize = (endDrawX - startDrawX - days * bloodLipidsSize) / (days - 1);
        setAbscissaText(time);
        setBloodLipidsRecord(listBloodLipidsRecord);
        postInvalidate();
    }

    /**
     * Shared by the week and month setters, and a null list becomes empty. A record's slot is its
     * day of month minus 1 when getDayNumber() exceeds 7, otherwise DateUtils.getWeek minus 1,
     * which is the same rule drawHistogram uses to place it. Setting listBloodLipidsInfo to null
     * switches drawing and touch handling to record mode.
     */
    private void setBloodLipidsRecord(List<BloodLipidsRecord> listBloodLipidsRecord) {
        if (listBloodLipidsRecord == null) listBloodLipidsRecord = new ArrayList<>();
        listHistogramIndex = new ArrayList<>();
        this.listBloodLipidsRecord = listBloodLipidsRecord;
        listBloodLipidsInfo = null;
        for (BloodLipidsRecord record : this.listBloodLipidsRecord) {
            int index;
            String time = record.getTime();
            int days = getDayNumber();
            if (days > 7) {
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
        // This recomputes the gap on every measure for the layout in use: 48 slots for day data,
        // 7 for a week and one per day for a month, as chosen in setBloodLipidsRecord.
        int slots = 48;
        if (listBloodLipidsRecord != null) {
            int days = getDayNumber();
            slots = days > 7 ? days : 7;
        }
        bloodLipidsIntervalSize = (endDrawX - startDrawX - slots * bloodLipidsSize) / (slots - 1);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no slots there is nothing to show, so the event is consumed without reaching the
        // base class.
        if (listHistogramIndex == null || listHistogramIndex.isEmpty()) {
            return true;
        }
        // X is taken relative to the first slot, then split into a slot number and an offset
        // inside that slot. Example: 6 px slots and 4 px gaps, touch 27 px in: index 2, offset 7.
        // A touch left of startDrawX truncates to index 0 with a negative offset.
        float x = event.getX() - startDrawX;
        int index = (int) (x / (bloodLipidsSize + bloodLipidsIntervalSize));
        x -= index * (bloodLipidsSize + bloodLipidsIntervalSize);
        String str = "";
        int mYMax = 0;
        // Locale.CHINA fixes the decimal separator to '.', whatever the device locale. "0.##"
        // keeps at most two decimals.
        DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);// 格式化数字类
        decimalFormat.applyPattern("0.##");// 设置格式
        // Day mode accepts any offset within the slot's pitch. Its tooltip shows the four averages
        // and the slot's half-hour range.
        if (listBloodLipidsInfo != null && !listBloodLipidsInfo.isEmpty()) {
            int histogramIndex = listHistogramIndex.indexOf(index);
            if (histogramIndex != -1) {
                BloodLipidsInfo info = listBloodLipidsInfo.get(histogramIndex);
                // Converts the slot index back to a time range: index 19 gives hh 9, mm 1, so
                // 09:30-10:00. Index 18 gives 09:00-09:30, and index 47 gives 23:30-24:00.
                int hh = index / 2;
                int mm = index % 2;
                String time = "";
                time += hh < 10 ? ("0" + hh) : hh;
                time += ":";
                time += mm == 0 ? ("00") : ("30");
                time += "-";
                time += (mm > 0) ? (hh + 1) < 10 ? ("0" + (hh + 1)) : (hh + 1) : (hh < 10 ? ("0" + hh) : hh);
                time += ":";
                time += mm == 0 ? ("30") : ("00");
                int cholesterol = info.getBloodCholesterol();
                int triglycerides = info.getBloodTriglycerides();
                int highlipoprotein = info.getBloodHighlipoprotein();
                int lowlipoprotein = info.getBloodLowlipoprotein();
                // The triglyceride value sets the Y where the tooltip's connector line ends.
                mYMax = triglycerides;
                // Stored values are hundredths, so 523 prints as 5.23. When tcUnit is 1, each
                // series is multiplied by its own factor below; otherwise the value is shown as
                // is.
                double trueCholesterol = cholesterol / 100.0;
                double trueTriglycerides = triglycerides / 100.0;
                double trueHighlipoprotein = highlipoprotein / 100.0;
                double trueLowlipoprotein = lowlipoprotein / 100.0;
                if (tcUnit == 1) {
                    trueCholesterol *= 38.67;
                    trueTriglycerides *= 88.5;
                    trueHighlipoprotein *= 38.46;
                    trueLowlipoprotein *= 38.57;
                }
                // DecimalFormat "0.##" drops trailing zeros, so 5.20 prints as 5.2 and 5.00 as 5.
                str += "TC:" + decimalFormat.format(trueCholesterol);
                str += "," + "TG:" + decimalFormat.format(trueTriglycerides);
                str += "," + "HDLC:" + decimalFormat.format(trueHighlipoprotein);
                str += "," + "LDLC:" + decimalFormat.format(trueLowlipoprotein);
                str += " " + time;
            }
        }
        // Record mode only reacts when the offset lands on the bar itself (0..bloodLipidsSize),
        // not in the gap. The tooltip gives min-max per series, and the '@' in the text marks
        // where drawHintValue breaks it into two lines.
        if (listBloodLipidsRecord != null && !listBloodLipidsRecord.isEmpty()) {
            if (x >= 0 && x <= bloodLipidsSize) {
                int histogramIndex = listHistogramIndex.indexOf(index);
                if (histogramIndex != -1) {
                    BloodLipidsRecord info = listBloodLipidsRecord.get(histogramIndex);
                    String time = info.getTime();
                    int maxCholesterol = info.getMaxBloodCholesterol();
                    int maxTriglycerides = info.getMaxBloodTriglycerides();
                    int maxHighlipoprotein = info.getMaxBloodHighlipoprotein();
                    int maxLowlipoprotein = info.getMaxBloodLowlipoprotein();
                    int minCholesterol = info.getMinBloodCholesterol();
                    int minTriglycerides = info.getMinBloodTriglycerides();
                    int minHighlipoprotein = info.getMinBloodHighlipoprotein();
                    int minLowlipoprotein = info.getMinBloodLowlipoprotein();
                    // The maximum triglyceride value sets the connector line's end Y.
                    mYMax = maxTriglycerides;
                    double trueMinCholesterol = minCholesterol / 100.0;
                    double trueMinTriglycerides = minTriglycerides / 100.0;
                    double trueMinHighlipoprotein = minHighlipoprotein / 100.0;
                    double trueMinLowlipoprotein = minLowlipoprotein / 100.0;
                    double trueMaxCholesterol = maxCholesterol / 100.0;
                    double trueMaxTriglycerides = maxTriglycerides / 100.0;
                    double trueMaxHighlipoprotein = maxHighlipoprotein / 100.0;
                    double trueMaxLowlipoprotein = maxLowlipoprotein / 100.0;
                    if (tcUnit == 1) {
                        trueMinCholesterol *= 38.67;
                        trueMinTriglycerides *= 88.5;
                        trueMinHighlipoprotein *= 38.46;
                        trueMinLowlipoprotein *= 38.57;

                        trueMaxLowlipoprotein *= 38.57;
                        trueMaxHighlipoprotein *= 38.46;
                        trueMaxTriglycerides *= 88.5;
                        trueMaxCholesterol *= 38.67;
                    }
                    str += "TC:" + decimalFormat.format(trueMinCholesterol) + "-" + decimalFormat.format(trueMaxCholesterol);
                    str += "," + "TG:" + decimalFormat.format(trueMinTriglycerides) + "-" + decimalFormat.format(trueMaxTriglycerides);
                    str += "," + "HDLC:" + decimalFormat.format(trueMinHighlipoprotein) + "-" + decimalFormat.format(trueMaxHighlipoprotein);
                    str += ",    @     " + "LDLC:" + decimalFormat.format(trueMinLowlipoprotein) + "-" + decimalFormat.format(trueMaxLowlipoprotein);
                    str += " " + time;
                }
            }
        }
        // On a hit, the hint is centred on the slot's middle and its line ends at the anchor
        // value's Y. Touching the same slot again returns early and skips the base-class handling.
        // Without a hit, the hint X follows the finger and hintValue becomes empty.
        if (!TextUtils.isEmpty(str)) {
            hintValueCenteredX = index * (bloodLipidsSize + bloodLipidsIntervalSize) + startDrawX + bloodLipidsSize / 2f;
            hintValueCenteredY = getBloodLipidsY(mYMax);
            if (str.equals(hintValue)) {
                return true;
            }
        } else {
            hintValueCenteredX = event.getX();
        }
        hintValue = str;
        return super.onTouchEvent(event);
    }

    @Override
    protected void drawHistogram(Canvas canvas) {
        // This local half-size shadows the field and serves as the dot radius and bar corner
        // radius. this.bloodLipidsSize still gives the full slot width for positions.
        float bloodLipidsSize = this.bloodLipidsSize / 2;
        if (listBloodLipidsInfo != null && !listBloodLipidsInfo.isEmpty()) {
            for (BloodLipidsInfo info : listBloodLipidsInfo) {
                int cholesterol = info.getBloodCholesterol(); // 总胆固醇
                int triglycerides = info.getBloodTriglycerides(); // 甘油三酯
                int highlipoprotein = info.getBloodHighlipoprotein();// 高密度胆固醇
                int lowlipoprotein = info.getBloodLowlipoprotein(); // 低密度胆固醇
                // The slot is recomputed from the stored time the same way the setter does.
                // Averaged entries carry the latest time in their slot, so they land in the same
                // slot. Dots are centred in the slot: left edge plus radius.
                int timeUTC = info.getTime();
                String hhStr = DateUtils.stampToString(((long) timeUTC * 1000), "HH");
                String mmStr = DateUtils.stampToString(((long) timeUTC * 1000), "mm");
                int hh = Integer.parseInt(hhStr);
                int mm = Integer.parseInt(mmStr);
                int index = 2 * hh;
                if (mm >= 30) index += 1;
                float left, xOff, yOff, yOff2, yOff3, yOff4;
                left = startDrawX + (this.bloodLipidsSize + bloodLipidsIntervalSize) * index + bloodLipidsSize;
                xOff = left;  // 总胆固醇 红色内圆
                yOff = getBloodLipidsY(cholesterol);
                canvas.drawCircle(xOff, yOff, bloodLipidsSize, bloodLipidsPaint1);
                yOff2 = getBloodLipidsY(triglycerides); // 甘油三酯 绿色内圆
                canvas.drawCircle(xOff, yOff2, bloodLipidsSize, bloodLipidsPaint2);
                yOff3 = getBloodLipidsY(highlipoprotein); // 高密度胆固醇 紫色内圆
                canvas.drawCircle(xOff, yOff3, bloodLipidsSize, bloodLipidsPaint3);
                yOff4 = getBloodLipidsY(lowlipoprotein); // 低密度胆固醇 蓝色内圆
                canvas.drawCircle(xOff, yOff4, bloodLipidsSize, bloodLipidsPaint4);
            }
        }
        if (listBloodLipidsRecord != null && !listBloodLipidsRecord.isEmpty()) {
            for (BloodLipidsRecord info : listBloodLipidsRecord) {
                int index;
                String time = info.getTime();
                int days = getDayNumber();
                if (days > 7) {
                    index = DateUtils.getDay(time, "yyyy-MM-dd") - 1;
                } else {
                    index = DateUtils.getWeek(time, "yyyy-MM-dd") - 1;
                }
                // A record with exactly one reading is drawn as four dots. Otherwise, including a
                // null or empty reading list, it is drawn as four rounded bars from min to max.
                List<BloodLipidsInfo> listBloodLipids = info.getListBloodLipids();
                if (listBloodLipids != null && listBloodLipids.size() == 1) {
                    float left, xOff, yOff, yOff2, yOff3, yOff4;
                    BloodLipidsInfo info1 = listBloodLipids.get(0);
                    int cholesterol = info1.getBloodCholesterol(); // 总胆固醇
                    int triglycerides = info1.getBloodTriglycerides(); // 甘油三酯
                    int highlipoprotein = info1.getBloodHighlipoprotein();// 高密度胆固醇
                    int lowlipoprotein = info1.getBloodLowlipoprotein(); // 低密度胆固醇
                    left = startDrawX + (this.bloodLipidsSize + bloodLipidsIntervalSize) * index + bloodLipidsSize;
                    xOff = left;  // 总胆固醇 红色内圆
                    yOff = getBloodLipidsY(cholesterol);
                    canvas.drawCircle(xOff, yOff, bloodLipidsSize, bloodLipidsPaint1);
                    yOff2 = getBloodLipidsY(triglycerides); // 甘油三酯 绿色内圆
                    canvas.drawCircle(xOff, yOff2, bloodLipidsSize, bloodLipidsPaint2);
                    yOff3 = getBloodLipidsY(highlipoprotein); // 高密度胆固醇 紫色内圆
                    canvas.drawCircle(xOff, yOff3, bloodLipidsSize, bloodLipidsPaint3);
                    yOff4 = getBloodLipidsY(lowlipoprotein); // 低密度胆固醇 蓝色内圆
                    canvas.drawCircle(xOff, yOff4, bloodLipidsSize, bloodLipidsPaint4);
                } else {
                    int cholesterolMax = info.getMaxBloodCholesterol(); // 总胆固醇
                    int cholesterolMin = info.getMinBloodCholesterol();
                    int triglyceridesMax = info.getMaxBloodTriglycerides(); // 甘油三酯
                    int triglyceridesMin = info.getMinBloodTriglycerides();
                    int highlipoproteinMax = info.getMaxBloodHighlipoprotein(); // 高密度胆固醇
                    int highlipoproteinMin = info.getMinBloodHighlipoprotein();
                    int lowlipoproteinMax = info.getMaxBloodLowlipoprotein(); // 低密度胆固醇
                    int lowlipoproteinMin = info.getMinBloodLowlipoprotein();
                    // Bars span the full slot width, from the slot's left edge.
                    float left = startDrawX + (this.bloodLipidsSize + bloodLipidsIntervalSize) * index;
                    float right = left + this.bloodLipidsSize;
                    // A range narrower than 10 raw units is drawn 10 units tall from its minimum
                    // so it stays visible. Example: min 500, max 505 draws from 500 to 510. The
                    // same rule applies to all four series.
                    if (cholesterolMax - cholesterolMin >= 10) {
                        float top = getBloodLipidsY(cholesterolMax);
                        float bottom = getBloodLipidsY(cholesterolMin);
                        canvas.drawRoundRect(left, top, right, bottom, bloodLipidsSize, bloodLipidsSize, bloodLipidsPaint1);
                    } else {
                        float top = getBloodLipidsY(cholesterolMin + 10);
                        float bottom = getBloodLipidsY(cholesterolMin);
                        canvas.drawRoundRect(left, top, right, bottom, bloodLipidsSize, bloodLipidsSize, bloodLipidsPaint1);
                    }
                    if (triglyceridesMax - triglyceridesMin >= 10) {
                        float top = getBloodLipidsY(triglyceridesMax);
                        float bottom = getBloodLipidsY(triglyceridesMin);
                        canvas.drawRoundRect(left, top, right, bottom, bloodLipidsSize, bloodLipidsSize, bloodLipidsPaint2);
                    } else {
                        float top = getBloodLipidsY(triglyceridesMin + 10);
                        float bottom = getBloodLipidsY(triglyceridesMin);
                        canvas.drawRoundRect(left, top, right, bottom, bloodLipidsSize, bloodLipidsSize, bloodLipidsPaint2);
                    }
                    if (highlipoproteinMax - highlipoproteinMin >= 10) {
                        float top = getBloodLipidsY(highlipoproteinMax);
                        float bottom = getBloodLipidsY(highlipoproteinMin);
                        canvas.drawRoundRect(left, top, right, bottom, bloodLipidsSize, bloodLipidsSize, bloodLipidsPaint3);
                    } else {
                        float top = getBloodLipidsY(highlipoproteinMin + 10);
                        float bottom = getBloodLipidsY(highlipoproteinMin);
                        canvas.drawRoundRect(left, top, right, bottom, bloodLipidsSize, bloodLipidsSize, bloodLipidsPaint3);
                    }
                    if (lowlipoproteinMax - lowlipoproteinMin >= 10) {
                        float top = getBloodLipidsY(lowlipoproteinMax);
                        float bottom = getBloodLipidsY(lowlipoproteinMin);
                        canvas.drawRoundRect(left, top, right, bottom, bloodLipidsSize, bloodLipidsSize, bloodLipidsPaint4);
                    } else {
                        float top = getBloodLipidsY(lowlipoproteinMin + 10);
                        float bottom = getBloodLipidsY(lowlipoproteinMin);
                        canvas.drawRoundRect(left, top, right, bottom, bloodLipidsSize, bloodLipidsSize, bloodLipidsPaint4);
                    }
                }
            }
        }
    }

    @Override
    protected void drawHintValue(Canvas canvas) {
        // Only record tooltips contain '@', and they get a two-line bubble. Every other hint,
        // including the empty one, goes to the base class.
        if (hintValue != null && hintValue.contains("@")) {
            if (hintValue == null) return;
            if (hintValue.equals("")) {
                canvas.drawLine(hintValueCenteredX, startDrawY, hintValueCenteredX, endDrawY, hintValueSolidLinePaint);
                return;
            }
            // The first part holds TC, TG and HDLC; the second holds LDLC and the time.
            String[] hintValues = hintValue.split("@");
            float hintValue0Width = FontUtils.getTextWidth(textHintValuePaint, hintValues[0]);
            float hintValue1Width = FontUtils.getTextWidth(textHintValuePaint, hintValues[1]);
            float hintValueFontDescent = FontUtils.getFontDescent(textHintValuePaint);
            // The bubble is two text lines plus a quarter line tall and starts one stroke width
            // below the top. Its width is the first line plus one line height of padding.
            float hintValueBgWidth = hintValue0Width + hintValueBgHeight;
            float hintValueBgWidth1 = hintValue1Width + hintValueBgHeight;
            float hintValueBgTop = hintValueBgStrokeSize;
            float hintValueBgBottom = hintValueBgTop + hintValueBgHeight * 2;
            float hintValueBgLeft = hintValueCenteredX - hintValueBgWidth / 2;
            // The bubble is clamped on the left to the view edge and on the right to just before
            // the ordinate label column, shifting left as a whole when it would cross that column.
            if (hintValueBgLeft < hintValueBgStrokeSize) {
                hintValueBgLeft = hintValueBgStrokeSize;
            }
            float hintValueBgRight = hintValueBgLeft + hintValueBgHeight + hintValue0Width;
            float ordinateTextMaxWidth = histogramBgView.getOrdinateTextMaxWidth();
            float ordinateTextMaxRight = getWidth() - ordinateTextMaxWidth - hintValueBgStrokeSize;
            if (hintValueBgRight > ordinateTextMaxRight) {
                hintValueBgRight = ordinateTextMaxRight;
                hintValueBgLeft = hintValueBgRight - hintValueBgWidth;
            }
            canvas.drawRoundRect(hintValueBgLeft, hintValueBgTop, (hintValueBgRight), hintValueBgBottom + hintValueBgHeight / 4, hintValueBgHeight, hintValueBgHeight, hintValueBgPaint);
            canvas.drawRoundRect((hintValueBgLeft), hintValueBgTop, (hintValueBgRight), hintValueBgBottom + hintValueBgHeight / 4, hintValueBgHeight + hintValueBgStrokeSize, hintValueBgHeight + hintValueBgStrokeSize, hintValueBgStrokePaint);
            // Both lines start half a line height inside the left edge, because the centring terms
            // reduce to hintValueBgLeft + hintValueBgHeight/2. The first line sits one line above
            // the baseline, the second a quarter line below it.
            float baseLine = hintValueBgBottom - hintValueFontDescent;
            canvas.drawText(hintValues[0], hintValueBgLeft + hintValueBgWidth / 2 - hintValue0Width / 2, baseLine - hintValueBgHeight, textHintValuePaint);
            canvas.drawText(hintValues[1], hintValueBgLeft + hintValueBgWidth1 / 2 - hintValue1Width / 2, baseLine + hintValueBgHeight / 4, textHintValuePaint);
            // The connector runs from just under the bubble down to the anchor Y set in
            // onTouchEvent.
            canvas.drawLine(hintValueCenteredX, hintValueBgBottom + hintValueBgStrokeSize, hintValueCenteredX, hintValueCenteredY, hintValueSolidLinePaint);
        } else {
            super.drawHintValue(canvas);
        }
    }

    /**
     * Maps a raw value on a fixed 0..800 scale to Y: 0 at endDrawY, 800 at startDrawY. Example:
     * with a 200 px span, value 400 gives startDrawY + 100. Values above 800 land above
     * startDrawY, and negative values fall below endDrawY.
     */
    private float getBloodLipidsY(int value) {
        float lipidsBottom = endDrawY;
        float lipidsTop = startDrawY;
        float proportion = (lipidsBottom - lipidsTop) / 800;
        return lipidsTop + proportion * (800 - value);
    }

}
