/*
 * Lays out a vertical list with one month heading and one MyCalendarView per entry of dateList,
 * and remembers the calendar whose month string appears in selectDate. Nothing is built in the
 * constructors; initView fills the layout, and each further call appends another set.
 */
package com.braviza.vfitpro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.utils.DateUtils;

import java.util.List;
import java.util.Map;

public class SelectDateView extends LinearLayout {

    /**
     * Calendar of the selected month; null until initView finds an entry contained in selectDate,
     * and the last such entry wins.
     */
    private MyCalendarView myCalendarView;

    public SelectDateView(Context context) {
        this(context, null);
    }

    public SelectDateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initView(String selectDate, List<String> dateList,
                         Map<String, List<Integer>> existDateMap,
                         MyCalendarView.OnCalendarListener onCalendarListener) {
        setOrientation(LinearLayout.VERTICAL);
        for (String s : dateList) {
            String pattern = "yyyy-MM";
            // Each entry must parse with "yyyy-MM"; the heading rebuilds it with a zero-padded
            // month, so month 3 shows as 03.
            int year = DateUtils.getYear(s, pattern);
            int month = DateUtils.getMonth(s, pattern);
            String title = year + "-" + ((month < 10) ? "0" + month: month);
            Context context = getContext();
            TextView tv = new TextView(context);
            addView(tv);
            tv.setText(title);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_17));
            tv.setTextColor(context.getResources().getColor(R.color.color_333333));
            int padding = context.getResources().getDimensionPixelSize(R.dimen.dp_15);
            tv.setPadding(0, padding, 0, padding);
            tv.setGravity(Gravity.CENTER_HORIZONTAL);

            MyCalendarView myCalendarView = new MyCalendarView(getContext());
            addView(myCalendarView);
            // Days come from existDateMap and may be null for a month missing there. The contains
            // test on selectDate picks the setup: the matching calendar gets the full date with
            // "yyyy-MM-dd" and is stored in the field, every other one gets its own month string
            // with "yyyy-MM".
            List<Integer> daysList = existDateMap.get(s);
            ((selectDate.contains(s)) ? (this.myCalendarView = myCalendarView) : myCalendarView)
                    .initDate((selectDate.contains(s) ? selectDate : s),
                            ((selectDate.contains(s)) ? "yyyy-MM-dd" : pattern),
                            daysList, onCalendarListener);
        }
    }

    public MyCalendarView getMyCalendarView() {
        return myCalendarView;
    }
}
