/*
 * Records a menstrual cycle on the recording screen and checks where it ends up: in the frame the
 * watch records under 133, in the user's stored row, and on the calendar screen shown after
 * saving. The test calls the recording fragment's picker callbacks directly, with strings that
 * carry the units the pickers add, which makes the save button usable. The expected values are
 * derived from today's date.
 */
package com.braviza.vfitpro.ui.module.main.device.female;

import static com.braviza.vfitpro.ui.module.main.device.DeviceScreens.tap;
import static com.braviza.vfitpro.ui.module.main.device.DeviceScreens.visible;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.entity.user.UserInfo;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.module.main.device.DeviceActivity;
import com.braviza.vfitpro.ui.module.main.device.DeviceScreens;
import com.braviza.vfitpro.ui.module.main.device.SettingsWatch;
import com.braviza.vfitpro.utils.DateUtils;
import com.braviza.vfitpro.views.FemaleMenstrualCalendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/**
 * Female health: the cycle recorded on its screen reaches the watch (cycle length, then period
 * length) and is kept with the user; the calendar then shows this month with the period marked
 * and today as its first day.
 */
@RunWith(RobolectricTestRunner.class)
public class FemaleHealthTest {

    @After
    public void tearDown() {
        SettingsWatch.disconnect();
    }

    @Test
    public void recordedCycleReachesWatchAndMarksCalendar() {
        SettingsWatch watch = SettingsWatch.connect(DataEnum.FunctionType.MENSTRUAL_PERIOD);
        // The user id is the watch's id, and a user row is stored under it, so saving can load and
        // update that row.
        UserManager.getInstance().setUserId(watch.deviceId);
        GreenDaoManager.getInstance().getDaoSession().getUserInfoDao().insertOrReplace(
                new UserInfo(watch.deviceId, "1", "1994", "165", "55", 0, "Ann", "", "", 0, 0));
        DeviceActivity activity = DeviceScreens.open(FemaleHealthFragment.class.getSimpleName()).get();
        FemaleHealthRecordingFragment recording = (FemaleHealthRecordingFragment) visible(activity);
        View save = activity.findViewById(R.id.btn_female_health_save);
        // Save starts disabled and becomes enabled only after the start date, period length and
        // cycle length have been given.
        assertFalse(save.isEnabled());

        // today as the start, 5 days, a 28-day cycle, picked as the pickers give them (with units)
        Calendar today = Calendar.getInstance();
        // Calendar months are zero-based, hence the +1; the month and day strings carry the same
        // unit suffixes the pickers append.
        recording.onStartTime(String.valueOf(today.get(Calendar.YEAR)),
                (today.get(Calendar.MONTH) + 1) + activity.getString(R.string.health_common_month),
                today.get(Calendar.DATE) + activity.getString(R.string.health_common_day));
        recording.onDayNumber("5" + activity.getString(R.string.health_common_day));
        recording.onCycleNumber("28" + activity.getString(R.string.health_common_day));
        tap(save);

        // The expected start is today at midnight: the date string without a time is parsed back
        // to milliseconds, and dividing by 1000 gives the seconds the frame carries.
        String start = DateUtils.getCurrentDate("yyyy-MM-dd");
        int startSeconds = (int) (DateUtils.stringTimeToTimeStamp(start, "yyyy-MM-dd") / 1000);
        // In the frame arguments, cycle length 28 comes before period length 5.
        assertArrayEquals(ProtocolAppToDevice.menstrualPeriodInfo(1, startSeconds, 28, 5, 0, 0, 1, 1, 1, 1, 1),
                watch.frame(133));
        UserInfo user = GreenDaoManager.getInstance().getDaoSession().getUserInfoDao().load(watch.deviceId);
        assertEquals(start, user.getMenstrualStartDate());
        assertEquals(28, user.getMenstrualWeek());

        // After saving, the visible fragment is the calendar screen rather than the recording
        // screen.
        assertTrue(visible(activity) instanceof FemaleHealthFragment);
        String month = ((TextView) activity.findViewById(R.id.tv_female_health_date)).getText().toString();
        ViewPager pages = activity.findViewById(R.id.vp_female_health);
        FemaleMenstrualCalendar shown = null;
        // The pager holds several month pages; the current one is the page whose date equals the
        // header's month text.
        for (int i = 0; i < pages.getChildCount(); i++) {
            FemaleMenstrualCalendar page = (FemaleMenstrualCalendar) pages.getChildAt(i);
            if (page.getDate().equals(month)) {
                shown = page;
            }
        }
        // The practical map is keyed by day of the month, so today's day being a key means today
        // is marked.
        assertTrue(shown.getMapPractical().containsKey(today.get(Calendar.DATE)));
        // The hint shows day number 1, because the period started today.
        assertEquals(String.format(activity.getString(R.string.menstruation_day_number), 1),
                ((TextView) activity.findViewById(R.id.tv_female_health_hint)).getText().toString());
    }
}
