/*
 * Shows sleep statistics for a selected day, week or month and lets the user share a capture of
 * the page. Date switching comes from SwitchDateFragment, and each refresh method asks
 * SleepPresenter for data. The presenter calls back showSleepData for one day or
 * showTotalSleepData for a range. The presenter also supplies the selectable months and the days
 * that have records, which feed the date picker and registerTime.
 */
package com.braviza.vfitpro.ui.module.main.health.sleep;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.dialog.PopupWindowDialog;
import com.braviza.vfitpro.entity.health.sleep.SleepInfo;
import com.braviza.vfitpro.entity.health.sleep.SleepRecord;
import com.braviza.vfitpro.ui.module.main.health.HealthActivity;
import com.braviza.vfitpro.ui.module.main.health.SwitchDateFragment;
import com.braviza.vfitpro.ui.module.main.health.share.ScreenShot;
import com.braviza.vfitpro.utils.DateUtils;
import com.braviza.vfitpro.views.histogram.SleepHistogramView;

import java.util.List;
import java.util.Map;

public class SleepFragment extends SwitchDateFragment<SleepPresenter> implements SleepContract.ISleepView {

    @BindView(R.id.nsv_sleep)
    NestedScrollView nsv_sleep;
    @BindView(R.id.view_sleep_histogram)
    SleepHistogramView view_sleep_histogram;
    @BindView(R.id.tv_sleep_hour)
    TextView tvSleepHour;
    @BindView(R.id.tv_sleep_minute)
    TextView tvSleepMinute;
    @BindView(R.id.tv_common_content)
    TextView tvCommonContent;
    @BindView(R.id.tv_sleep_deep_time)
    TextView tvSleepDeepTime;
    @BindView(R.id.tv_sleep_light_time)
    TextView tvSleepLightTime;
    @BindView(R.id.tv_sleep_waking_time)
    TextView tvSleepWakingTime;
    @BindView(R.id.tv_switch_date_time)
    TextView tv_switch_date_time;
    private HealthActivity healthActivity;

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_sleep, container, false);
    }

    @Override
    protected void initUI() {
        super.initUI();
        // The cast requires the host to be a HealthActivity and throws ClassCastException
        // otherwise; the reference later anchors the date popup.
        healthActivity = (HealthActivity) getActivity();
        tvCommonContent.setText(R.string.total_sleep_time);
        // Today's date is written here, and initData reads it back as the first day to query, so
        // initUI has to run before initData.
        String currentDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        tv_switch_date_time.setText(currentDate);
    }

    @Override
    protected SleepPresenter initPresenter() {
        return new SleepPresenter(this);
    }

    @Override
    protected void initData() {
        getPresenter().querySleepData(tv_switch_date_time.getText().toString());
        // The first entry is the earliest month that has records, or the current month if there
        // are none; "-01" turns it into that month's first day.
        registerTime = getPresenter().getListDate().get(0) + "-01";
    }

    @Override
    public void onClickToolbarRight(View v) {
        super.onClickToolbarRight(v);
        // nsv_sleep is a NestedScrollView, so the share captures the scroll content rather than
        // only the visible window.
        ScreenShot.shotShare(getActivity(), nsv_sleep);
    }

    @Override
    protected void onClickData(View view, String date) {
        // The picker receives every selectable month and, per month, the days that have records; a
        // pick updates the inherited tv_time label and reloads that single day.
        PopupWindowDialog.showSelectDateDialog(healthActivity, view, date, getPresenter().getListDate(), getPresenter().getMapSelectDate(), date1 -> {
            tv_time.setText(date1);
            refreshDayData(date1);
        });
    }

    @Override
    protected void refreshDayData(String date) {
        // Day views show a total, while week and month views show averages, so the caption is
        // switched before each query.
        tvCommonContent.setText(R.string.total_sleep_time);
        getPresenter().querySleepData(date);
    }

    @Override
    protected void refreshWeekData(String startWeek, String endWeek) {
        tvCommonContent.setText(R.string.average_sleep_time);
        getPresenter().querySleepData(startWeek, endWeek);
    }

    @Override
    protected void refreshMonthData(String date) {
        tvCommonContent.setText(R.string.average_sleep_time);
        // The date must be at least "year-month" with numeric parts; a missing dash or non-numeric
        // text makes the parsing throw.
        String[] split = date.split("-");
        getPresenter().querySleepData(Integer.valueOf(split[0]), Integer.valueOf(split[1]));
    }

    @Override
    public void showTotalSleepData(String sleepHourAverage, String sleepMinuteAverage, String deepSleepHourAverage, String lightSleepHourAverage, String wakeFrequencyAverage, List<SleepRecord> list) {
        tvSleepHour.setText(changeHourAndMinuteSize(sleepHourAverage, getString(R.string.hour)));
        tvSleepMinute.setText(changeHourAndMinuteSize(sleepMinuteAverage, getString(R.string.minute)));
        tvSleepDeepTime.setText(deepSleepHourAverage);
        tvSleepLightTime.setText(lightSleepHourAverage);
        tvSleepWakingTime.setText(changeFontSize(wakeFrequencyAverage));
        // The histogram is redrawn only on the week or month tab; when the range has no records,
        // list arrives as null.
        if (rb_week.isChecked()) {
            String startWeek = getStartWeek();
            String endWeek = getEndWeek();
            view_sleep_histogram.setSleepList(list, startWeek, endWeek);
        }
        if (rb_month.isChecked()) {
            String date = getDate();
            view_sleep_histogram.setSleepList(list, date);
        }
    }

    @Override
    public void showSleepData(String sleepHour, String sleepMinute, String deepSleepHour, String lightSleepHour, String wakeFrequency, List<SleepInfo> listSleep) {
        tvSleepHour.setText(changeHourAndMinuteSize(sleepHour, getString(R.string.hour)));
        tvSleepMinute.setText(changeHourAndMinuteSize(sleepMinute, getString(R.string.minute)));
        tvSleepDeepTime.setText(deepSleepHour);
        tvSleepLightTime.setText(lightSleepHour);
        tvSleepWakingTime.setText(changeFontSize(wakeFrequency));
        view_sleep_histogram.setSleepList(listSleep);
    }

    /**
     * 设置次数文本的大小
     */
    private SpannableString changeFontSize(String time) {
        // Only the leading count, indices 0 to time.length(), gets the sp_19 size and bold; for
        // "3", just the "3" is enlarged and the suffix keeps the TextView's style.
        String content = time + getString(R.string.times);
        SpannableString builder = new SpannableString(content);
        //次数
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_19));
        builder.setSpan(sizeSpan, 0, time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        builder.setSpan(styleSpan, 0, time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 设置小时和分钟文本大小
     */
    private Spannable changeHourAndMinuteSize(String time, String str) {
        // The number and unit are joined by a space, and only the number gets the sp_36 size and
        // bold; a "--" placeholder is styled the same way.
        String content = time + " " + str;
        SpannableString builder = new SpannableString(content);
        //时间
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_36));
        builder.setSpan(sizeSpan, 0, time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //粗体
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        builder.setSpan(styleSpan, 0, time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is closed after the fragment's own teardown, so it must not be used after
        // this point.
        getPresenter().close();
    }

    @NonNull
    @Override
    public String getFragmentName() {
        return this.getClass().getSimpleName();
    }

}
