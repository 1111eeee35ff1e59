/*
 * Base fragment for health screens that page through data by day, week or month. The radio group
 * picks the period, and onCheckedChanged resets the label to the current period and asks the
 * subclass to load it. The left and right arrows step one period back or forward, and a toast
 * refuses any step before registerTime or past currentDate. The label text is parsed back into the
 * period by getDate, refreshData, getStartWeek and getEndWeek. It holds yyyy-MM-dd for days,
 * yyyy-MM for months, and for weeks either the this-week string or dotted start-end dates. initUI
 * must run before any click so that both limits are set.
 */
package com.braviza.vfitpro.ui.module.main.health;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.base.presenter.BasePresenter;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.utils.DateUtils;

public abstract class SwitchDateFragment<T extends BasePresenter> extends BaseImmersiveFragment<T>
        implements RadioGroup.OnCheckedChangeListener {

    /**
     * These views are assigned by SwitchDateFragment_ViewBinding and set back to null on unbind,
     * so they are usable only between binding and unbinding.
     */
    @BindView(R.id.tv_switch_date_time)
    protected TextView tv_time;
    @BindView(R.id.rg_day_week_month)
    protected RadioGroup rg_day_week_month;
    @BindView(R.id.rb_day)
    protected RadioButton rb_day;
    @BindView(R.id.rb_week)
    protected RadioButton rb_week;
    @BindView(R.id.rb_month)
    protected RadioButton rb_month;

    /**
     * Earliest selectable date as yyyy-MM-dd. initUI sets it to the first day of the current
     * month, so paging back stops within that month.
     */
    protected String registerTime;
    /**
     * Today as yyyy-MM-dd, captured once in initUI and not refreshed, so the forward limit stays
     * at the day the fragment was set up.
     */
    private String currentDate;

    @Override
    protected void initUI() {
        rg_day_week_month.setOnCheckedChangeListener(this);
        registerTime = DateUtils.getCurrentDate("yyyy-MM") + "-01";
        currentDate = DateUtils.getCurrentDate("yyyy-MM-dd");
    }

    @OnClick({R.id.iv_switch_date_left_day, R.id.iv_switch_date_right_day,
            R.id.tv_switch_date_time})
    public void onClick(View v) {
        // The visible label is the only record of the current selection; week labels are either
        // the "this week" string or "start-end" in yyyy.MM.dd.
        String date = getDate();
        switch (v.getId()) {
            // Only day mode reacts to a tap on the label, passing its yyyy-MM-dd text to
            // onClickData.
            case R.id.tv_switch_date_time:
                if (rb_day.isChecked()) {
                    onClickData(v, date);
                }
                break;
            case R.id.iv_switch_date_left_day:
                if (rb_day.isChecked()) {
                    // The check is strictly greater, so stepping onto registerTime itself is
                    // allowed.
                    date = DateUtils.getBeforeDay(date, "yyyy-MM-dd", 1);
                    // 选择的时间不能早于起始时间
                    long registerTimeStamp = DateUtils.stringTimeToTimeStamp(registerTime,
                            "yyyy-MM-dd");
                    long beforeDayTimeStamp = DateUtils.stringTimeToTimeStamp(date,
                            "yyyy-MM-dd");
                    if (registerTimeStamp > beforeDayTimeStamp) {
                        showShortToast(R.string.toast_before_day_no_data);
                        return;
                    }
                    tv_time.setText(date);
                    refreshDayData(date);
                }
                if (rb_week.isChecked()) {
                    String startWeek, endWeek;
                    // The this-week label starts from today in dotted form. Otherwise the part
                    // before the dash, the start date, is the reference.
                    date = date.equals(getString(R.string.this_week)) ?
                            DateUtils.getCurrentDate("yyyy.MM.dd") :
                            date.split("-")[0];
                    startWeek = DateUtils.getBeforeWeek(date, "yyyy.MM.dd", 1);
                    endWeek = DateUtils.getBeforeWeek(date, "yyyy.MM.dd", 7);
                    // 选择的时间不能早于起始时间
                    long registerTimeStamp = DateUtils.stringTimeToTimeStamp(registerTime,
                            "yyyy-MM-dd");
                    long endWeekTimeStamp = DateUtils.stringTimeToTimeStamp(endWeek,
                            "yyyy.MM.dd");
                    // A week is rejected only when its end is before registerTime, so a week that
                    // straddles it can still be shown.
                    if (registerTimeStamp > endWeekTimeStamp) {
                        showShortToast(R.string.toast_before_day_no_data);
                        return;
                    }
                    // The day at today's weekday index in the new week equals today only when the
                    // new week is the current one. In that case the this-week string is restored,
                    // and later clicks parse it as such.
                    String today = DateUtils.getWeek(startWeek, "yyyy.MM.dd",
                            DateUtils.geCurrentTimeWeek());
                    if (today.equals(DateUtils.getCurrentDate("yyyy.MM.dd"))) {
                        tv_time.setText(R.string.this_week);
                    } else {
                        // The label is written as "start-end" without spaces around the dash.
                        tv_time.setText(startWeek + "-" + endWeek);
                    }
                    // Subclasses receive dash-separated dates, so the dots used in the label are
                    // swapped for dashes.
                    refreshWeekData(startWeek.replace(".", "-"),
                            endWeek.replace(".", "-"));
                }
                if (rb_month.isChecked()) {
                    date = DateUtils.getBeforeMonth(date, "yyyy-MM", 1);
                    // registerTime is cut to yyyy-MM so the comparison is by month and the first
                    // month itself stays reachable.
                    String[] splits = registerTime.split("-");
                    long registerTimeStamp = DateUtils.stringTimeToTimeStamp(
                            splits[0] + "-" + splits[1], "yyyy-MM");

                    long beforeMonthTimeStamp = DateUtils.stringTimeToTimeStamp(date,
                            "yyyy-MM");

                    if (registerTimeStamp > beforeMonthTimeStamp) {
                        showShortToast(R.string.toast_before_day_no_data);
                        return;
                    }
                    tv_time.setText(date);
                    refreshMonthData(date);
                }
                break;
            case R.id.iv_switch_date_right_day:
                if (rb_day.isChecked()) {
                    // Stepping onto today is allowed; only a day after currentDate shows the
                    // toast.
                    date = DateUtils.getAfterDay(date, "yyyy-MM-dd", 1);
                    // 选择的时间不能晚于当前时间
                    long currentDayTimeStamp = DateUtils.stringTimeToTimeStamp(currentDate,
                            "yyyy-MM-dd");
                    long afterDayTimeStamp = DateUtils.stringTimeToTimeStamp(date,
                            "yyyy-MM-dd");
                    if (currentDayTimeStamp < afterDayTimeStamp) {
                        showShortToast(R.string.toast_after_day_not_here);
                        return;
                    }
                    tv_time.setText(date);
                    refreshDayData(date);
                }
                if (rb_week.isChecked()) {
                    String startWeek, endWeek;
                    date = date.equals(getString(R.string.this_week)) ?
                            DateUtils.getCurrentDate("yyyy.MM.dd") :
                            date.split(" ")[0].replace("-", ".");
                    startWeek = DateUtils.getAfterWeek(date, "yyyy.MM.dd", 1);
                    endWeek = DateUtils.getAfterWeek(date, "yyyy.MM.dd", 7);

                    // 选择的时间不能晚于当前时间
                    long currentDayTimeStamp = DateUtils.stringTimeToTimeStamp(currentDate,
                            "yyyy-MM-dd");
                    long afterDayTimeStamp = DateUtils.stringTimeToTimeStamp(startWeek,
                            "yyyy.MM.dd");
                    // A forward week is rejected only when it starts after today, so the current
                    // week is still reachable.
                    if (currentDayTimeStamp < afterDayTimeStamp) {
                        showShortToast(R.string.toast_after_week_not_here);
                        return;
                    }
                    String today = DateUtils.getWeek(startWeek, "yyyy.MM.dd",
                            DateUtils.geCurrentTimeWeek());
                    if (today.equals(DateUtils.getCurrentDate("yyyy.MM.dd"))) {
                        tv_time.setText(R.string.this_week);
                    } else {
                        tv_time.setText(startWeek + "-" + endWeek);
                    }
                    refreshWeekData(startWeek.replace(".", "-"),
                            endWeek.replace(".", "-"));
                }
                if (rb_month.isChecked()) {
                    date = DateUtils.getAfterMonth(date, "yyyy-MM", 1);
                    // currentDate is cut to yyyy-MM, making the current month the last one
                    // reachable.
                    String[] splits = currentDate.split("-");
                    long currentDayTimeStamp = DateUtils.stringTimeToTimeStamp(
                            splits[0] + "-" + splits[1], "yyyy-MM");

                    long afterMonthTimeStamp = DateUtils.stringTimeToTimeStamp(date,
                            "yyyy-MM");

                    if (currentDayTimeStamp < afterMonthTimeStamp) {
                        showShortToast(R.string.toast_after_month_not_here);
                        return;
                    }
                    tv_time.setText(date);
                    refreshMonthData(date);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Switching mode always jumps to the current period, discarding whatever period the label
     * held.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Drawable drawable = null;
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rb_day:
                rg_day_week_month.setBackgroundResource(R.mipmap.ic_health_day);
                String currentDate = DateUtils.getCurrentDate("yyyy-MM-dd");
                tv_time.setText(currentDate);
                refreshDayData(currentDate);
                break;
            case R.id.rb_week:
                rg_day_week_month.setBackgroundResource(R.mipmap.ic_health_week);
                currentDate = DateUtils.getCurrentDate("yyyy-MM-dd");
                // Week data is loaded with the dash-form dates at indexes 1 and 7 of today's week,
                // while the label shows only the this-week string.
                String startWeek = DateUtils.getWeek(currentDate, "yyyy-MM-dd", 1);
                String endWeek = DateUtils.getWeek(currentDate, "yyyy-MM-dd", 7);
                tv_time.setText(R.string.this_week);
                refreshWeekData(startWeek, endWeek);
                break;
            case R.id.rb_month:
                rg_day_week_month.setBackgroundResource(R.mipmap.ic_health_month);
                currentDate = DateUtils.getCurrentDate("yyyy-MM");
                tv_time.setText(currentDate);
                refreshMonthData(currentDate);
                break;
            default:
                break;
        }
        // Only day mode shows the arrow next to the label, matching onClick, which handles label
        // taps only in day mode. Other modes pass null and remove it.
        if (group.getCheckedRadioButtonId() == R.id.rb_day) {
            drawable = getResources().getDrawable(R.mipmap.ic_time_arrow);
            // setCompoundDrawables draws with the drawable's existing bounds, which start empty,
            // so without this the arrow would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        tv_time.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Receives the day as yyyy-MM-dd.
     */
    protected abstract void refreshDayData(String date);

    /**
     * Receives start and end dates in dash form.
     */
    protected abstract void refreshWeekData(String startWeek, String endWeek);

    /**
     * Receives the month as yyyy-MM.
     */
    protected abstract void refreshMonthData(String date);

    /**
     * Called only for label taps in day mode, with the label's date.
     */
    protected abstract void onClickData(View v, String date);

    /**
     * Reloads the period currently shown without changing it. A this-week label is recomputed from
     * today rather than parsed.
     */
    protected void refreshData() {
        String date = getDate();
        if (rb_day.isChecked()) {
            refreshDayData(date);
        }
        if (rb_week.isChecked()) {
            String startWeek, endWeek;
            if (date.equals(getString(R.string.this_week))) {
                date = DateUtils.getCurrentDate("yyyy-MM-dd");
                startWeek = DateUtils.getWeek(date, "yyyy-MM-dd", 1);
                endWeek = DateUtils.getWeek(date, "yyyy-MM-dd", 7);
            } else {
                // The label start-end has one dash between two dotted dates, so splitting gives
                // the start and end, whose dots are then turned into dashes.
                String[] strings = date.split("-");
                startWeek = strings[0];
                endWeek = strings[1];
                startWeek = startWeek.replace(".", "-");
                endWeek = endWeek.replace(".", "-");
            }
            refreshWeekData(startWeek, endWeek);
        }
        if (rb_month.isChecked()) {
            refreshMonthData(date);
        }
    }

    protected String getDate() {
        return tv_time.getText().toString();
    }

    /**
     * Same parsing as refreshData, returning only the start date in dash form.
     */
    protected String getStartWeek() {
        String date = getDate();
        return date.equals(getString(R.string.this_week)) ?
                DateUtils.getWeek(DateUtils.getCurrentDate("yyyy-MM-dd"), "yyyy-MM-dd",
                        1) : date.split("-")[0].replace(".", "-");
    }

    /**
     * Returns only the end date in dash form, parsed the same way as getStartWeek.
     */
    protected String getEndWeek() {
        String date = getDate();
        return date.equals(getString(R.string.this_week)) ?
                DateUtils.getWeek(DateUtils.getCurrentDate("yyyy-MM-dd"), "yyyy-MM-dd",
                        7) : date.split("-")[1].replace(".", "-");
    }
}
