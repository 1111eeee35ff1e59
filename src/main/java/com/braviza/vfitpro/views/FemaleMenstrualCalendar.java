/*
 * Draws one month as a seven-column grid of day numbers and marks recorded, predicted and
 * ovulation ranges on it. initMenstrualDate must run first: it stores the month string and its
 * pattern, fills listDay with padded days so the grid holds whole weeks, and notes today's day.
 * setMenstrual then reformats each record's dates with that pattern and keeps only the day numbers
 * that fall in the stored month. drawDay walks listDay on each draw, painting bars, the ovulation
 * icon and the today and selection circles beneath each number.
 */
package com.braviza.vfitpro.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.user.MenstrualInfo;
import com.braviza.vfitpro.utils.DateUtils;
import com.braviza.vfitpro.utils.FontUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手表  - 月经历法
 */
@SuppressWarnings("unused")
public class FemaleMenstrualCalendar extends View {

    /***
     * 文字画笔
     */
    private Paint dayPaint;

    /***
     * 月经段落画笔
     */
    private Paint menstrualPaint;

    /***
     * 圆点画笔
     */
    private Paint circlePaint;


    /**
     * Height of the text "10" under the day paint. It is used to center each number vertically on
     * its cell's middle.
     */
    private float textHeight;

    /**
     * Row height used only by onMeasure; drawDay derives its own row height from the measured view
     * height.
     */
    private float dayHeight;

    /**
     * Thickness of every range bar, and the diameter of the circle drawn for a one-day range.
     */
    private float menstrualHeight;

    /**
     * Radius of the today and selection circles. The range bars inset their rounded ends by the
     * same amount, so those ends line up with these circles.
     */
    private float currentDayRadius;

    /***
     * 日期格式
     */
    private String pattern;

    /***
     * 日期
     */
    private String date;

    /***
     * 日期集合
     */
    private List<Integer> listDay = new ArrayList<>();

    /***
     * 当前月份的日子
     */
    private int currentMonthDayColor = getResources().getColor(R.color.color_333333);

    /***
     * 其他月份的日子
     */
    private int otherMonthDayColor = getResources().getColor(R.color.color_DFE0E5);

    /***
     * 一个月一共多少天
     */
    private int dayNumber;


    /***
     * 一个月一共多少行
     */
    private int maxRowSize = 6;

    /***
     * 一周 7 天
     */
    private static final int weekSize = 7;

    /***
     * 月经记录
     * key：开始day  value：结束day
     * recordType ==  1
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, Integer> mapPractical = new HashMap<>();

    /***
     * 月经预测
     * key：开始day  value：结束day
     * recordType ==  2
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, Integer> mapPrediction = new HashMap<>();

    /***
     * 排卵期
     * key：开始day  value：结束day
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, Integer> mapOvulation = new HashMap<>();

    /***
     * 当前日期天数
     */
    private int currentDay;

    /***
     * 选择天
     */
    private int selectDay;

    private float downX;

    private float downY;

    private OnFemaleMenstrualCalendarListener onFemaleMenstrualCalendarListener;

    public FemaleMenstrualCalendar(Context context) {
        this(context, null);
    }

    public FemaleMenstrualCalendar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FemaleMenstrualCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initPaint must run before initData, because textHeight is measured with dayPaint's text
        // size.
        initPaint();
        initData();
    }

    private void initPaint() {
        dayPaint = new Paint();
        dayPaint.setAntiAlias(true);
        dayPaint.setTextSize(getResources().getDimension(R.dimen.sp_13));

        menstrualPaint = new Paint();
        menstrualPaint.setAntiAlias(true);
        menstrualPaint.setStyle(Paint.Style.FILL);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
    }

    private void initData() {
        textHeight = FontUtils.getTextHeight("10", dayPaint);
        dayHeight = getResources().getDimension(R.dimen.dp_46);
        menstrualHeight = getResources().getDimension(R.dimen.dp_34);
        currentDayRadius = getResources().getDimension(R.dimen.dp_20);
    }

    /***
     * 初始化月份数据
     *
     * @param date格式     如 2019-08-08
     * @param pattern:格式 如 yyyy-MM-dd
     */
    public void initMenstrualDate(String date, String pattern, OnFemaleMenstrualCalendarListener onFemaleMenstrualCalendarListener) {
        this.onFemaleMenstrualCalendarListener = onFemaleMenstrualCalendarListener;
        initMenstrualDate(date, pattern);
    }

    /***
     * 初始化月份数据
     *
     * @param date格式     如 2019-08-08
     * @param pattern:格式 如 yyyy-MM-dd
     */
    public void initMenstrualDate(String date, String pattern) {
        listDay.clear();
        this.date = date;
        this.pattern = pattern;
        //第一天是星期几，0为星期天   七个格子，一行
        if (DateUtils.getCurrentDate(pattern).equals(date)) {
            // currentDay is set only when the given date string equals today's date formatted with
            // the same pattern. Otherwise it keeps its earlier value.
            String day = DateUtils.getCurrentDate("dd");
            currentDay = Integer.parseInt(day);
        }
        int year = DateUtils.getYear(date, pattern);
        int month = DateUtils.getMonth(date, pattern);
        //当前月份的天数
        dayNumber = DateUtils.getDayNumber(year, month);

        // Weekday indexes of the month's first and last days, with 0 for Sunday. They decide how
        // many neighbouring-month days pad the first and last rows.
        int firstDayToWeek = DateUtils.getFirstDayToWeek(year, month);
        int lastDayToWeek = DateUtils.getLastDayToWeek(year, month);

        //存储前面一个月的天数（补全）
        if (firstDayToWeek != 0) {
            int lastYear = year;
            int lastMonth;
            // January's previous month is December of the year before, so the padding uses that
            // month's length.
            if (month > 1) {
                lastMonth = month - 1;
            } else {
                lastMonth = 12;
                lastYear = year - 1;
            }
            int lastDay = DateUtils.getDayNumber(lastYear, lastMonth);
            // listDay is cleared at the start, so each call lays out the cells of one month only.
            for (int i = 0; i < firstDayToWeek; i++) {
                // Adds the previous month's last firstDayToWeek days in order. With a 31-day
                // previous month and firstDayToWeek 3, the cells are 29, 30 and 31.
                listDay.add(lastDay - firstDayToWeek + 1 + i);
            }
        }

        //存储当前月份每天
        for (int i = 1; i <= dayNumber; i++) {
            listDay.add(i);
        }
        //下一个月天数（补全）
        if (lastDayToWeek != 6) {
            int nextDay = 1;
            // Fills out the last week up to Saturday; for example, lastDayToWeek 4 adds days 1 and
            // 2.
            for (int i = 0; i < (6 - lastDayToWeek); i++) {
                listDay.add(nextDay);
                nextDay++;
            }
        }
        postInvalidate();
    }

    /***
     * 月经棒
     */
    public void setMenstrual(List<MenstrualInfo> infoList) {
        // A null list leaves the earlier ranges in place and skips the redraw.
        if (infoList == null) return;
        mapPractical.clear();
        mapPrediction.clear();
        mapOvulation.clear();
        for (MenstrualInfo menstrualInfo : infoList) {
            // Ovulation ranges are added for every entry, even those with empty start and end
            // times.
            mapOvulation.put(menstrualInfo.getOvulationStartDay(), menstrualInfo.getOvulationEndDay());
            String startTime = menstrualInfo.getStartTime();
            String endTime = menstrualInfo.getEndTime();
            if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                continue;
            }
            // Record dates arrive as yyyy-MM-dd and are reformatted with the stored pattern, so
            // they can be compared with the stored month string.
            String startDate = DateUtils.getAppointDate(startTime, "yyyy-MM-dd", pattern);
            String endDate = DateUtils.getAppointDate(endTime, "yyyy-MM-dd", pattern);
            // A start or end in another month is stored as -1, and drawDay reads -1 as day 1 or
            // the month's last day. So a range from the 28th of the previous month to the 3rd
            // becomes (-1, 3) and is drawn over days 1 to 3.
            int startDay = startDate.equals(date) ? DateUtils.getDay(startTime, "yyyy-MM-dd") : -1;
            int endDay = endDate.equals(date) ? DateUtils.getDay(endTime, "yyyy-MM-dd") : -1;
            // Record type 1 goes into the practical map and type 2 into the prediction map; both
            // are cleared first.
            if (menstrualInfo.getRecordType() == 1) {
                // Ranges are keyed by start day, so a later record with the same start day
                // replaces the earlier record's end.
                mapPractical.put(startDay, endDay);
            } else if (menstrualInfo.getRecordType() == 2) {
                mapPrediction.put(startDay, endDay);
            }
        }
        postInvalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec size whatever the mode. Height is the int-cast dayHeight
        // times maxRowSize, which is 6 until drawDay replaces it with the laid-out month's row
        // count.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        //一个月最多6行
        int height = (int) dayHeight * maxRowSize;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制 day
        drawDay(canvas);
    }

    /***
     * 清除选中天
     */
    public void clearSelectDay() {
        // Zero matches no cell, because every listed day is at least 1.
        selectDay = 0;
        postInvalidate();
    }

    /***
     * 日期
     */
    public String getDate() {
        return date;
    }

    /**
     * Returns the field itself rather than a copy, so changes made by a caller show at the next
     * draw.
     */
    public Map<Integer, Integer> getMapPractical() {
        return mapPractical;
    }

    public Map<Integer, Integer> getMapPrediction() {
        return mapPrediction;
    }

    private void drawDay(Canvas canvas) {
        // The row count is listDay's size divided by 7, rounded up; a padded month of 35 cells
        // gives 5 rows.
        maxRowSize = listDay.size() / weekSize;
        if (listDay.size() % weekSize > 0) {
            maxRowSize++;
        }
        //一个DAY 所占宽度
        float dayWidth = getWidth() / weekSize;
        //一个DAY 所占多高
        float dayHeight = getHeight() / ((float) maxRowSize);
        // getWidth() / weekSize is integer division, so spareWidth is the pixels left over, and
        // half of it is added on each side to center the grid. For example, a 1000px width gives
        // 142px columns and 6 spare pixels.
        float spareWidth = getWidth() - dayWidth * weekSize;

        int startDay;
        int endDay;

        // i counts from 1, so i = 8 falls in row 2, column 1, and i = 14 falls in row 2, column 7.
        for (int i = 1; i <= listDay.size(); i++) {
            int day = listDay.get(i - 1);
            float dayWidth2 = dayPaint.measureText(String.valueOf(day));
            int row;
            if ((i % weekSize) > 0) {
                row = i / weekSize + 1;
            } else {
                row = i / weekSize;
            }
            int col = i % 7 > 0 ? (i % 7) : 7;
            // secStartX and secStartY are the cell's center. The number's baseline sits half the
            // text height below that center, so the digits look centered.
            float secStartX = (col - 1) * dayWidth + dayWidth / 2 + spareWidth / 2;
            float secStartY = (row - 1) * dayHeight + dayHeight / 2;
            float dayStartX = secStartX - dayWidth2 / 2;
            float dayStartY = secStartY + textHeight / 2;
            // Padding never exceeds six days, so leading previous-month cells are above 7 in the
            // first row and trailing next-month cells are below 7 in the last row. These cells get
            // grey text and no marks.
            if (row == 1 && day > 7 || (row == maxRowSize && day < 7)) {
                dayPaint.setColor(otherMonthDayColor);
                canvas.drawText(String.valueOf(day), dayStartX, dayStartY, dayPaint);
            } else {
                // Layers are drawn in this order: prediction bar, recorded bar, ovulation color,
                // today circle, selected circle, then the number. The last matching layer
                // therefore sets the text color, and the number is drawn on top of everything.
                dayPaint.setColor(currentMonthDayColor);
                //绘制矩形或圆形扇
                for (Map.Entry<Integer, Integer> entry : mapPrediction.entrySet()) {
                    startDay = entry.getKey() == -1 ? 1 : entry.getKey();
                    endDay = entry.getValue() == -1 ? dayNumber : entry.getValue();

                    if (day >= startDay && day <= endDay) {
                        circlePaint.setColor(getResources().getColor(R.color.color_FFF0F4));
                        menstrualPaint.setColor(getResources().getColor(R.color.color_FFF0F4));
                        dayPaint.setColor(getResources().getColor(R.color.color_FCA1B0));
                        // A one-day range gets a circle. Its first day gets a bar rounded on the
                        // left, its last day a bar rounded on the right, and middle days a plain
                        // bar. Bars of neighbouring days touch, forming one band along a row.
                        if (day == startDay && day == endDay) {
                            canvas.drawCircle(secStartX, secStartY, menstrualHeight / 2, circlePaint);
                        } else if (day == startDay) {
                            drawLeftCornersRect(canvas, dayWidth, col, secStartY);
                        } else if (day == endDay) {
                            drawRightCornersRect(canvas, dayWidth, col, secStartY);
                        } else {
                            drawRect(canvas, dayWidth, col, secStartY);
                        }
                        break;
                    }
                }
                //绘制矩形或圆形扇
                for (Map.Entry<Integer, Integer> entry : mapPractical.entrySet()) {
                    startDay = entry.getKey() == -1 ? 1 : entry.getKey();
                    endDay = entry.getValue() == -1 ? dayNumber : entry.getValue();
                    if (day >= startDay && day <= endDay) {
                        circlePaint.setColor(getResources().getColor(R.color.color_FF79A6));
                        menstrualPaint.setColor(getResources().getColor(R.color.color_FF79A6));
                        dayPaint.setColor(Color.WHITE);
                        if (day == startDay && day == endDay) {
                            canvas.drawCircle(secStartX, secStartY, menstrualHeight / 2, circlePaint);
                        } else if (day == startDay) {
                            drawLeftCornersRect(canvas, dayWidth, col, secStartY);
                        } else if (day == endDay) {
                            drawRightCornersRect(canvas, dayWidth, col, secStartY);
                        } else {
                            drawRect(canvas, dayWidth, col, secStartY);
                        }
                        break;
                    }
                }
                //绘制排卵期
                for (Map.Entry<Integer, Integer> entry : mapOvulation.entrySet()) {
                    // Ovulation bounds are used as given, without the -1 mapping applied to the
                    // other two maps.
                    startDay = entry.getKey();
                    endDay = entry.getValue();
                    if (day >= startDay && day <= endDay) {
                        dayPaint.setColor(getResources().getColor(R.color.color_BB77EC));
                        // The icon marks the sixth day of the ovulation range. It is a dp_8
                        // square, centered horizontally, with its top one icon height below the
                        // cell center.
                        if (day - startDay == 5) {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                                    R.mipmap.ic_female_ovulation_day);
                            int width = (int) getResources().getDimension(R.dimen.dp_8);
                            int height = (int) getResources().getDimension(R.dimen.dp_8);
                            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                            int x = width / 2;
                            int dsc = (int) (secStartY + height);
                            Rect dst = new Rect((int) (secStartX - x), dsc, (int) (secStartX + x), dsc + height);
                            canvas.drawBitmap(bitmap, null, dst, new Paint());
                        }
                        break;
                    }
                }

                if (day == currentDay) {
                    circlePaint.setColor(getResources().getColor(R.color.color_FF5F81));
                    canvas.drawCircle(secStartX, secStartY, currentDayRadius, circlePaint);
                    dayPaint.setColor(Color.WHITE);

                }
                if (day == selectDay) {
                    circlePaint.setColor(getResources().getColor(R.color.color_FF5234));
                    canvas.drawCircle(secStartX, secStartY, currentDayRadius, circlePaint);
                    dayPaint.setColor(Color.WHITE);

                }
                canvas.drawText(String.valueOf(day), dayStartX, dayStartY, dayPaint);

            }
        }
    }

    /***
     * 矩形四角有两个园角
     *
     * @param canvas      画布
     * @param dayWidth    宽
     * @param col         列（第几列）
     * @param secStartY   Y坐标
     */
    private void drawLeftCornersRect(Canvas canvas, float dayWidth, int col, float secStartY) {
        float spareWidth = getWidth() - dayWidth * weekSize;

        float menstrualHeight = this.menstrualHeight;
        // radio is the gap between the cell edge and a currentDayRadius circle centered in the
        // cell. Putting the end circle's center radio plus half the bar height in from the edge
        // makes the rounded end meet that circle's edge. For example, dayWidth 142, radius 60 and
        // bar height 102 give radio 11, so the center sits 62px in.
        float radio = dayWidth / 2 - currentDayRadius;
        float leftStartX = (col - 1) * dayWidth + menstrualHeight / 2 + radio + spareWidth / 2;

        float c = 7f;
        canvas.drawCircle(leftStartX, secStartY, menstrualHeight / 2, circlePaint);
        // The bar runs from the end circle's center to the cell's right edge. In column 7 it adds
        // the whole spare width, so it reaches the view's right edge; elsewhere it adds only the
        // half used to center the grid.
        canvas.drawRect(leftStartX, secStartY - this.menstrualHeight / 2, col * dayWidth + (col != c ? spareWidth / 2 : spareWidth), secStartY + this.menstrualHeight / 2, menstrualPaint);
    }

    /***
     * 矩形四角有两个园角
     *
     * @param canvas      画布
     * @param dayWidth    宽
     * @param col         列（第几列）
     * @param secStartY   Y坐标
     */
    private void drawRightCornersRect(Canvas canvas, float dayWidth, int col, float secStartY) {
        float spareWidth = getWidth() - dayWidth * weekSize;
        float menstrualHeight = this.menstrualHeight;

        float radio = dayWidth / 2 - currentDayRadius;
        // Mirror of drawLeftCornersRect: the end circle's center sits radio plus half the bar
        // height in from the cell's right edge.
        float rightStartX = col * dayWidth - menstrualHeight / 2 - radio + spareWidth / 2;
        // In column 1 the bar starts at x = 0 and covers the left margin, so a range carried over
        // from the previous row reaches the view's edge.
        canvas.drawRect((col - 1) * dayWidth + (col == 1 ? 0 : spareWidth / 2), secStartY - menstrualHeight / 2, rightStartX, secStartY + menstrualHeight / 2, menstrualPaint);
        canvas.drawCircle(rightStartX, secStartY, this.menstrualHeight / 2, circlePaint);
    }

    /***
     * 绘制矩形
     * @param canvas      画布
     * @param dayWidth    宽
     * @param col         列（第几列）
     * @param secStartY   Y坐标
     */
    private void drawRect(Canvas canvas, float dayWidth, int col, float secStartY) {
        float spareWidth = getWidth() - dayWidth * weekSize;
        float c = 7f;
        // A middle-day bar fills the whole cell width. It stretches to the view's left edge in
        // column 1 and to the right edge in column 7.
        canvas.drawRect((col - 1) * dayWidth + (col == 1 ? 0 : spareWidth / 2), secStartY - menstrualHeight / 2,
                col * dayWidth + (col != c ? spareWidth / 2 : spareWidth),
                secStartY + menstrualHeight / 2, menstrualPaint);
    }

    public interface OnFemaleMenstrualCalendarListener {

        /***
         * 选中日
         *
         * @param calendar 日历视图
         * @param day      第几天
         */
        void onSelectDay(FemaleMenstrualCalendar calendar, int day);
    }
}
