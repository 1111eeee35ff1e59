/*
 * Draws one month as a seven-column grid of day numbers, filling a circle behind each selected day
 * and outlining the current day. A tap on a past or present day becomes a "yyyy-MM-dd" callback.
 * initDate must run first: it loads year, month, the day list and the selection. It also sets the
 * row count from the last day's week-of-month, which onMeasure multiplies by a fixed row height.
 * drawDay places each day by its week-of-month row and weekday column from DateUtils, and
 * dispatchTouchEvent reverses that mapping from the tap position using the month's first-day
 * offset.
 */
package com.braviza.vfitpro.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.utils.DateUtils;
import com.braviza.vfitpro.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCalendarView extends View{

    private static final int weekSize = 7;
    /**
     * Row count used before initDate replaces it.
     */
    private int maxRowSize = 7-1;

    private Paint dayPaint;
    private Paint circlePaint;

    private int year;
    private int month;
    private int currentDay;
    private List<Integer> listDay;
    /**
     * Null until initDate runs. drawDay reads it only when listDay has entries, and only initDate
     * adds them.
     */
    private List<Integer> listSelectDay;

    private float textHeight;
    private float dayHeight;
    private float circleRadius;

    private float downX;
    private float downY;

    private OnCalendarListener onCalendarListener;
    public interface OnCalendarListener {
        void onSelectDate(MyCalendarView myCalendarView, String date);
    }

    public MyCalendarView(Context context) {
        this(context, null);
    }

    public MyCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        listDay = new ArrayList<>();
        initPaint();
        initData();
    }

    private void initPaint() {
        dayPaint = new Paint();
        dayPaint.setAntiAlias(true);
        dayPaint.setTextSize(getResources().getDimension(R.dimen.sp_13));
        dayPaint.setColor(getResources().getColor(R.color.color_333333));

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
    }

    private void initData() {
        textHeight = FontUtils.getTextHeight("10", dayPaint);
        dayHeight = getResources().getDimension(R.dimen.dp_46);
        circleRadius = getResources().getDimension(R.dimen.dp_17);
    }

    public void initDate(String date, String pattern, List<Integer> listSelectDay, OnCalendarListener onCalendarListener) {
        this.listSelectDay = listSelectDay != null ? listSelectDay : new ArrayList<>();
        this.onCalendarListener = onCalendarListener;
        year = DateUtils.getYear(date, pattern);
        month = DateUtils.getMonth(date, pattern);
        // Without a day field in the pattern, currentDay stays 0, which matches no day, so no
        // outline is drawn.
        if (pattern.contains("dd")) currentDay = DateUtils.getDay(date, pattern);
        else currentDay = 0;
        int dayNumber = DateUtils.getDayNumber(year, month);
        listDay.clear();
        for (int i = 1; i <= dayNumber; i++) {
            listDay.add(i);
        }
        // Rows are taken as the week-of-month that DateUtils reports for the month's last day.
        maxRowSize = DateUtils.getDateToMonthWeek(year + "-" + month + "-" + dayNumber, "yyyy-MM-dd");
        // A change in row count can change the height, so a layout pass is requested rather than
        // only a redraw.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The cast binds to dayHeight before the multiply, so a 46.5 px row over 5 rows gives 46 *
        // 5 = 230 px. The height spec from the parent is ignored.
        int measuredHeight = (int) dayHeight * maxRowSize;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float cellWidth = getWidth() / (float) weekSize;
            float cellHeight = getHeight() / (float) maxRowSize;
            float eventX = event.getX();
            float eventY = event.getY();
            // A finger that moved more than 5 px between down and up is treated as a drag and
            // ignored.
            if (Math.abs((eventX - downX)) > 5 || Math.abs((eventY - downY)) > 5) {
                return true;
            }
            // A tap exactly on a grid line belongs to no cell and is dropped.
            if (eventX % cellWidth == 0 || eventY % cellHeight == 0) return true;
            // For a non-negative y this equals floor(eventY / cellHeight), the zero-based row.
            int row = (int) (eventY / cellHeight + 1) - 1;
            // This reduces to column + row * 7 - first-day offset, the index into listDay; e.g.
            // with an offset of 3, tapping column 4 of row 0 gives index 1, which is day 2.
            float i = (int) (eventX / cellWidth + 1) + ((int) (row +1) - 1) * weekSize - 1 - DateUtils.getFirstDayToWeek(year, month);
            if (0 <= i && i < listDay.size()) {
                int day = listDay.get((int) i);
                // Rejects a first-row hit on a day above 7 and a last-row hit on a day below 7.
                if (row == 0 && day > weekSize || row ==maxRowSize-1 && day < weekSize) return true;
                String selectDate;
                long timeStamp = DateUtils.getCurrentTimeStamp("yyyy-MM-dd");
                selectDate = year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day);
                // Both dates are compared at day precision, so today is selectable and any later
                // day is not.
                if (DateUtils.stringTimeToTimeStamp(selectDate, "yyyy-MM-dd") > timeStamp) return true;
                float x =cellWidth / 2;
                float y = cellHeight / 2;
                // The tap must land inside the square bounding the day's circle around the cell
                // center, not just anywhere in the cell.
                if (x - circleRadius <= eventX % cellWidth && eventX % cellWidth <= x + circleRadius &&
                        y - circleRadius <= eventY % cellHeight && eventY % cellHeight <= y + circleRadius) {
                    if (onCalendarListener != null) onCalendarListener.onSelectDate(this, selectDate);
                }
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDay(canvas);
    }

    private void drawDay(Canvas canvas) {
        // Integer division here, so the leftover pixels go into startMargin to center the grid;
        // e.g. 1080 / 7 = 154, which leaves 2 px, giving a 1 px margin.
        float cellWidth = getWidth() / weekSize;
        float startMargin = (getWidth() - cellWidth * weekSize) / 2;
        int j;
        float cellHeight; //单元格长度
        for (int i = 0; i < listDay.size(); i++) {
            int day = listDay.get(i); //日期
            int dayWeek; //日期为星期几
            String date = year + "-" + month + "-" + day;
            float textLength = dayPaint.measureText(String.valueOf(day)); //文本长度
            int dateToMonthWeek = DateUtils.getDateToMonthWeek(date, "yyyy-MM-dd");
            // Zero-based row from the week-of-month; the column on the next line comes from the
            // weekday in the same way.
            j = dateToMonthWeek - 1;
            dayWeek = DateUtils.getWeek(date, "yyyy-MM-dd") - 1;
            cellHeight = dayHeight;
            // The baseline sits half a text height below the cell's vertical center, so the glyphs
            // are centered, and the circles use that text center.
            float textHeightToCell = cellHeight * j + cellHeight / 2 + textHeight / 2;
            float textWidthToCell = cellWidth * dayWeek + cellWidth / 2 - textLength / 2 + startMargin;
            // The fill is drawn before the outline and the number, so the current-day ring and the
            // text stay on top.
            if (listSelectDay.contains(day)) {
                circlePaint.setStyle(Paint.Style.FILL);
                circlePaint.setColor(getResources().getColor(R.color.color_FFCFC7));
                canvas.drawCircle(textWidthToCell + textLength / 2, textHeightToCell - textHeight / 2, circleRadius, circlePaint);
            }
            if (day == currentDay) {
                circlePaint.setStyle(Paint.Style.STROKE);
                circlePaint.setColor(getResources().getColor(R.color.color_FF5234));
                circlePaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_1));
                canvas.drawCircle(textWidthToCell + textLength / 2, textHeightToCell - textHeight / 2, circleRadius, circlePaint);
            }
            canvas.drawText(String.valueOf(day), textWidthToCell, textHeightToCell, dayPaint);
        }
    }

}
