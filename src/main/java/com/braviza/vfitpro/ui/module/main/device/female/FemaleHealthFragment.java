/*
 * Shows a month-by-month calendar of period and ovulation days in a ViewPager, plus a hint for
 * today. initUI sets up the host toolbar and the pager adapter. initData then loads the user row,
 * builds the month-label pattern, creates pages for the current month and its neighbours through
 * initDate, and fills the current page. Each page selection adds neighbour pages again and fills
 * the chosen page from a per-month cache, asking the presenter for any month not yet cached.
 * listDate and listCalendar are kept in step, so the same index names the same month.
 */
package com.braviza.vfitpro.ui.module.main.device.female;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.user.MenstrualInfo;
import com.braviza.vfitpro.entity.user.UserInfo;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.device.DeviceActivity;
import com.braviza.vfitpro.utils.DateUtils;
import com.braviza.vfitpro.views.FemaleMenstrualCalendar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FemaleHealthFragment extends BaseImmersiveFragment<FemaleHealthPresenter>
        implements FemaleHealthContract.IFemaleHealthView, ViewPager.OnPageChangeListener {
    @BindView(R.id.tv_female_health_date)
    TextView tv_date;
    @BindView(R.id.tv_female_health_month_left)
    TextView tv_month_left;
    @BindView(R.id.tv_female_health_month_right)
    TextView tv_month_right;
    @BindView(R.id.tv_female_health_sunday)
    TextView tv_sunday;
    @BindView(R.id.tv_female_health_monday)
    TextView tv_monday;
    @BindView(R.id.tv_female_health_tuesday)
    TextView tv_tuesday;
    @BindView(R.id.tv_female_health_wednesday)
    TextView tv_wednesday;
    @BindView(R.id.tv_female_health_thursday)
    TextView tv_thursday;
    @BindView(R.id.tv_female_health_friday)
    TextView tv_friday;
    @BindView(R.id.tv_female_health_saturday)
    TextView tv_saturday;
    @BindView(R.id.tv_female_health_hint)
    TextView tv_hint;
    @BindView(R.id.vp_female_health)
    ViewPager vp_female_health;

    /**
     * Host activity, cast in initUI; the toolbar callbacks and the back key use it without a null
     * check, so they assume initUI ran inside a DeviceActivity.
     */
    private DeviceActivity deviceActivity;
    private MenstrualCalendarPagerAdapter menstrualCalendarPagerAdapter;
    /**
     * Month-label date pattern built in initData; every key in listDate and mapMonthMenstrual is
     * formatted with it, so it must be set before initDate runs.
     */
    private String pattern;
    private UserInfo userInfo;
    /**
     * Month labels of the pager pages, in the same order as listCalendar; the contains checks on
     * it keep any month from getting a second page.
     */
    private final List<String> listDate = new ArrayList<>();
    private final List<FemaleMenstrualCalendar> listCalendar = new ArrayList<>();
    /**
     * Cycle data already computed, keyed by month label, so a month revisited in the pager is not
     * computed again.
     */
    private final Map<String, List<MenstrualInfo>> mapMonthMenstrual = new HashMap<>();

    @NonNull
    @Override
    public String getFragmentName() {
        return this.getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_female_health, container, false);
    }

    @Override
    protected void initUI() {
        deviceActivity = (DeviceActivity) getActivity();
        // Toolbar setup is skipped when there is no activity or it is finishing; the adapter and
        // weekday labels are still set.
        if (deviceActivity != null && !deviceActivity.isFinishing()) {
            deviceActivity.setStatusBarColor(true);
            deviceActivity.setBackground(Color.WHITE);
            deviceActivity.setToolbarTitle(R.string.female_health);
            deviceActivity.setToolbarTitleColor(getResources().getColor(R.color.color_404852));
            deviceActivity.setToolbarLeftIcon(R.mipmap.ic_back_black);
            deviceActivity.setToolbarRightIcon(R.mipmap.ic_setting);
        }

        menstrualCalendarPagerAdapter = new MenstrualCalendarPagerAdapter(listCalendar);
        vp_female_health.setAdapter(menstrualCalendarPagerAdapter);

        // The Week array is read by index from Sunday at 0 to Saturday at 6, so it needs at least
        // seven entries in that order.
        String[] dates = getResources().getStringArray(R.array.Week);
        tv_sunday.setText(dates[0]);
        tv_monday.setText(dates[1]);
        tv_tuesday.setText(dates[2]);
        tv_wednesday.setText(dates[3]);
        tv_thursday.setText(dates[4]);
        tv_friday.setText(dates[5]);
        tv_saturday.setText(dates[6]);
    }

    @Override
    protected FemaleHealthPresenter initPresenter() {
        return new FemaleHealthPresenter(this);
    }

    @Override
    protected void initData() {
        userInfo = getPresenter().getUserInfo();
        // Month labels use this pattern and are split on the localized year string to show only
        // the month part.
        // The units are quoted so that letters in them (as in "year") are not read as pattern
        // letters.
        pattern = "yyyy'" + getString(R.string.year) + "'MM'" + getString(R.string.health_common_month) + "'";

        // 初始化第一个表
        String calendarDate = DateUtils.getCurrentDate(pattern);
        // initDate must run before indexOf because it is what adds the current month to listDate;
        // on the first call the list holds the previous month (if offered), this month and the
        // next, so the index is 1 or 0.
        initDate(calendarDate);
        int currFragment = listDate.indexOf(calendarDate);
        vp_female_health.setCurrentItem(currFragment);
        // The listener is added after setCurrentItem so the initial positioning does not go
        // through onPageSelected.
        vp_female_health.addOnPageChangeListener(this);

        // 计算 生理周期 信息
        List<MenstrualInfo> list = getPresenter().getMenstrualData(calendarDate, pattern);
        // Cached before the hint is computed, because calculateCurrentDayHintInfo reads the list
        // back from mapMonthMenstrual and does nothing if it is absent.
        mapMonthMenstrual.put(calendarDate, list);
        // 将生理周期数据复制给第一个月历
        listCalendar.get(currFragment).setMenstrual(list);

        // 计算当前日期的生理信息
        calculateCurrentDayHintInfo(calendarDate);
    }

    /**
     * Makes sure pages exist for calendarDate and the months before and after it, and refreshes
     * the header labels when calendarDate is the page on screen.
     */
    private void initDate(String calendarDate) {
        Logger.d("initDate:" + calendarDate);
        String lastDate;
        if (listDate.size() > 0) {
            lastDate = listDate.get(vp_female_health.getCurrentItem());
        } else {
            lastDate = null;
        }
        // The header changes only on the first call, when the list is empty, or when the month
        // passed in is the one the pager currently shows.
        if (lastDate == null || calendarDate.equals(lastDate)) {
            tv_date.setText(calendarDate);
        }

        // Start of the month holding the first recorded period: the start date is reformatted into
        // the month pattern and parsed back, which drops the day.
        long menstrualTime = DateUtils.stringTimeToTimeStamp(
                DateUtils.getAppointDate(userInfo.getMenstrualStartDate(), "yyyy-MM-dd", pattern),
                pattern);

        String beforeDate = DateUtils.getBeforeMonth(calendarDate, pattern, 1);
        String afterDate = DateUtils.getAfterMonth(calendarDate, pattern, 1);

        if (lastDate == null || calendarDate.equals(lastDate)) {
            // 判断是否需要显示上月标志
            if (DateUtils.stringTimeToTimeStamp(beforeDate, pattern) < menstrualTime) {
                tv_month_left.setText("");
                beforeDate = null;
            } else {
                // Splitting on the localized year word and taking the second piece leaves only the
                // month part of the label, the month number plus its unit.
                tv_month_left.setText(beforeDate.split(getString(R.string.year))[1]);
            }

            // 设置下月
            tv_month_right.setText(afterDate.split(getString(R.string.year))[1]);
        }

        if (beforeDate != null && !listDate.contains(beforeDate)) {
            // Earlier months go to the front of both lists to keep month order; the current and
            // later months are appended.
            listDate.add(0, beforeDate);
            FemaleMenstrualCalendar menstrualCalendar = new FemaleMenstrualCalendar(getContext());
            menstrualCalendar.initMenstrualDate(beforeDate, pattern);
            listCalendar.add(0, menstrualCalendar);
        }

        if (!listDate.contains(calendarDate)) {
            listDate.add(calendarDate);
            FemaleMenstrualCalendar menstrualCalendar = new FemaleMenstrualCalendar(getContext());
            menstrualCalendar.initMenstrualDate(calendarDate, pattern);
            listCalendar.add(menstrualCalendar);
        }

        if (!listDate.contains(afterDate)) {
            listDate.add(afterDate);
            FemaleMenstrualCalendar menstrualCalendar = new FemaleMenstrualCalendar(getContext());
            menstrualCalendar.initMenstrualDate(afterDate, pattern);
            listCalendar.add(menstrualCalendar);
        }

        // The adapter was built over listCalendar itself, so this notification is what makes the
        // pager show the added pages.
        menstrualCalendarPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back finishes the whole host activity instead of leaving only this screen.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            deviceActivity.finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onClickToolbarLeft(View v) {
        deviceActivity.finish();
    }

    @Override
    public void onClickToolbarRight(View v) {
        FemaleHealthRecordingFragment recordingFragment = new FemaleHealthRecordingFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("ready_go", true);
        recordingFragment.setArguments(bundle);
        // Replaces this screen with the recording screen in the host's fragment container, passing
        // ready_go as true in its arguments.
        readyGoReplace(deviceActivity.getFragmentId(), recordingFragment, false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The selected page's own date drives the update: neighbours are added around it, and its
        // cycle data comes from the cache or is computed once and cached.
        FemaleMenstrualCalendar menstrualCalendar = listCalendar.get(position);
        String calendarDate = menstrualCalendar.getDate();
        initDate(calendarDate);
        List<MenstrualInfo> list = mapMonthMenstrual.get(calendarDate);
        if (list == null) {
            list = getPresenter().getMenstrualData(calendarDate, pattern);
            mapMonthMenstrual.put(calendarDate, list);
        }
        menstrualCalendar.setMenstrual(list);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 根据当前日期计算卵泡信息
     */
    private void calculateCurrentDayHintInfo(String calendarDate) {
        // Scans the month's entries for the cycle holding today, from its period start to the next
        // start one cycle length later, and sets tv_hint only for the first match; when nothing
        // matches, the hint keeps its text.
        long currentTime = DateUtils.getCurrentTimeStamp("yyyy-MM-dd");
        List<MenstrualInfo> list = mapMonthMenstrual.get(calendarDate);
        if (list == null) return;
        for (MenstrualInfo info : list) {
            // Entries with neither a start nor an end carry only ovulation days and are skipped.
            if (!TextUtils.isEmpty(info.getStartTime()) || !TextUtils.isEmpty(info.getEndTime())) {
                long startTime = DateUtils.stringTimeToTimeStamp(info.getStartTime(), "yyyy-MM-dd");
                long nextStartTime = DateUtils.getAfterDay(startTime, userInfo.getMenstrualWeek());
                if (currentTime >= startTime && currentTime <= nextStartTime) {
                    long endTime = DateUtils.stringTimeToTimeStamp(info.getEndTime(), "yyyy-MM-dd");
                    if (currentTime >= startTime && currentTime <= endTime) {
                        // Whole days since the period began; the start day is the period's day 1.
                        long day = (currentTime - startTime) / 1000 / 3600 / 24;
                        // Three days after the start, the difference is 3 whole days, so the hint
                        // shows day 4.
                        String text = String.format(getString(R.string.menstruation_day_number), day + 1);
                        tv_hint.setText(text);
                    } else {
                        String format = pattern + "dd";
                        // Today is compared with the end of the ovulation window in the shown
                        // month, built by appending its day number to the month label and parsing
                        // with the pattern plus dd.
                        String ovulationEnd = calendarDate + info.getOvulationEndDay();
                        if (currentTime <= DateUtils.stringTimeToTimeStamp(ovulationEnd, format)) {
                            String text = getString(R.string.menstruation_current_day);
                            tv_hint.setText(text);
                        } else {
                            // Past the ovulation window, the hint counts the whole days left until
                            // the next period start.
                            long day = (nextStartTime - currentTime) / 1000 / 3600 / 24;
                            String text = String.format(getString(R.string.menstruation_after_day_number), day);
                            tv_hint.setText(text);
                        }
                    }
                    // Stops at the first matching cycle, so a later entry cannot overwrite the
                    // hint.
                    break;
                }
            }
        }
    }
}
