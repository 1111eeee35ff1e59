/*
 * Turns on a habit reminder from the habit page, then checks what the app stores for the connected
 * watch and what the page shows afterwards. Each test logs in, connects a watch through
 * SettingsWatch and opens the habit page, in that order, and tearDown disconnects the watch so the
 * next test starts without one. A test taps the habit's row, flips its switch and lets the watch
 * reply with watch.frame. Only after that does it read the reminder row for that watch's id from
 * the database.
 */
package com.braviza.vfitpro.ui.module.main.health.habit;

import static com.braviza.vfitpro.ui.module.main.health.HealthScreens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.data.greendao.DaoSession;
import com.braviza.vfitpro.data.greendao.DrinkRemindDao;
import com.braviza.vfitpro.data.greendao.SedentaryRemindDao;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.ui.module.main.device.SettingsWatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The health habits: a reminder switched on goes to the connected watch, and once the watch takes
 * it, it is kept for that watch and its times show.
 */
@RunWith(RobolectricTestRunner.class)
public class HabitTest {

    private SettingsWatch watch;
    private Activity activity;

    @Before
    public void setUp() {
        login();
        watch = SettingsWatch.connect();
        activity = open(HealthHabitFragment.class, null);
    }

    @After
    public void tearDown() {
        SettingsWatch.disconnect();
    }

    @Test
    public void drinkWaterReminder() {
        // Opens the drink reminder's page first, so that its switch row can be found.
        click(activity, R.id.ll_drink_habit);
        switchOn(R.id.lrtv_drink_notice);
        watch.frame(126);
        // unique expects exactly one reminder row for this watch, and state 1 is the switched-on
        // value the test expects.
        assertEquals(1, dao().getDrinkRemindDao().queryBuilder()
                .where(DrinkRemindDao.Properties.DeviceId.eq(watch.deviceId)).unique().getState());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_drink_time).getVisibility());
    }

    @Test
    public void sittingReminder() {
        click(activity, R.id.ll_sit_habit);
        switchOn(R.id.lrtv_sit_notice);
        watch.frame(114);
        assertEquals(1, dao().getSedentaryRemindDao().queryBuilder()
                .where(SedentaryRemindDao.Properties.DeviceId.eq(watch.deviceId)).unique().getState());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_sit_switch).getVisibility());
    }

    /**
     * The switch is the right-hand button inside the given row. SettingsWatch.idle runs the work
     * the click queues before the test feeds the watch's reply.
     */
    private void switchOn(int row) {
        activity.findViewById(row).findViewById(R.id.btn_lrtv_right).performClick();
        SettingsWatch.idle();
    }

    private static DaoSession dao() {
        return GreenDaoManager.getInstance().getDaoSession();
    }
}
