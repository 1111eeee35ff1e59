/*
 * Stores step samples through SportData, the way the watch's sync would, and reads them back on
 * the StepsFragment by day, week and month. It also covers two other cases. One is a day given two
 * samples out of time order, which must not hide later days. The other is a user whose targets row
 * is missing, which shows a target of 0. The expected week and month totals are computed by
 * total() from the same per-day steps, so they hold on any date the test runs.
 */
package com.braviza.vfitpro.ui.module.main.health.steps;

import static com.braviza.vfitpro.ui.module.main.health.HealthScreens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.data.SportData;
import com.braviza.vfitpro.entity.health.sport.SportInfo;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The steps screen by day, week and month, read from the records the watch's sync stored, and a
 * day without any.
 */
@RunWith(RobolectricTestRunner.class)
public class StepsFragmentTest {

    @Test
    public void stepsByDayWeekAndMonth() {
        login();
        // Samples on today, yesterday and three days ago; two days ago has none.
        SportData.getInstance().insertSportRecord(DEVICE, Arrays.asList(
                new SportInfo(5000, 200000, 3500, 2400, sec(0, "09:10")),
                new SportInfo(3000, 120000, 2100, 1500, sec(1, "18:40")),
                new SportInfo(1000, 40000, 700, 600, sec(3, "07:05"))));
        Activity activity = open(StepsFragment.class, null);
        assertEquals("5000", text(activity, R.id.tv_total_data));
        // Comes from the logged-in user's target; the third test shows it becomes 0 once that row
        // is gone.
        assertEquals("Target: 8000steps", text(activity, R.id.tv_common_content));

        click(activity, R.id.iv_switch_date_left_day);
        assertEquals(day(1), text(activity, R.id.tv_switch_date_time));
        assertEquals("3000", text(activity, R.id.tv_total_data));
        // A second step back lands on two days ago, which has no sample, so the total reads 0.
        click(activity, R.id.iv_switch_date_left_day);
        assertEquals("0", text(activity, R.id.tv_total_data));

        click(activity, R.id.rb_week);
        // The week runs from getWeek's start for today up to today; total() adds the samples
        // inside that range. For example, if the week began two days ago, the sum is 5000 + 3000 +
        // 0 = 8000.
        assertEquals(String.valueOf(total(DateUtils.getWeek(day(0), "yyyy-MM-dd", 1), day(0))),
                text(activity, R.id.tv_total_data));
        click(activity, R.id.rb_month);
        // The month runs from the first of the current month up to today, so samples from the
        // previous month drop out early in a month.
        assertEquals(String.valueOf(total(DateUtils.getCurrentDate("yyyy-MM") + "-01", day(0))),
                text(activity, R.id.tv_total_data));
    }

    @Test
    public void aLowerSampleOfADayKeepsTheDaysSyncedAfterIt() {
        login();
        // Yesterday gets a sample of 5000 and then a lower, earlier sample of 4000; today's 3000
        // must still be the value shown.
        SportData.getInstance().insertSportRecord(DEVICE, Arrays.asList(
                new SportInfo(5000, 200000, 3500, 2400, sec(1, "09:10")),
                new SportInfo(4000, 160000, 2800, 1900, sec(1, "08:40")),
                new SportInfo(3000, 120000, 2100, 1500, sec(0, "18:40"))));
        Activity activity = open(StepsFragment.class, null);
        assertEquals("3000", text(activity, R.id.tv_total_data));
    }

    @Test
    public void aUserWhoseTargetsHaveNotArrivedSeesATargetOfZero() {
        login();
        // Removes the user's targets row, keyed by the user id, so the page has no target to read.
        GreenDaoManager.getInstance().getDaoSession().getTargetInfoDao().deleteByKey(USER);
        Activity activity = open(StepsFragment.class, null);
        assertEquals("Target: 0steps", text(activity, R.id.tv_common_content));
    }

    private static String day(int daysAgo) {
        // The date daysAgo days before today, in the same yyyy-MM-dd form that getWeek and the
        // month start use.
        return DateUtils.getBeforeDay(DateUtils.getCurrentDate("yyyy-MM-dd"), "yyyy-MM-dd", daysAgo);
    }

    /** The stored steps from first to last (yyyy-MM-dd). */
    private static int total(String first, String last) {
        // Indexed by days ago, this mirrors the samples of stepsByDayWeekAndMonth: 5000 today,
        // 3000 yesterday, 0 two days ago and 1000 three days ago.
        int[] steps = {5000, 3000, 0, 1000};
        int sum = 0;
        for (int i = 0; i < steps.length; i++) {
            String d = day(i);
            // yyyy-MM-dd strings sort like dates, so comparing the strings decides whether a day
            // falls within the range, both ends included.
            if (d.compareTo(first) >= 0 && d.compareTo(last) <= 0) sum += steps[i];
        }
        return sum;
    }
}
