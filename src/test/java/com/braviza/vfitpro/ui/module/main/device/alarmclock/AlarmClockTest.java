/*
 * Drives the alarm screens of DeviceActivity against a simulated watch and checks three things
 * after each action: the rows AlarmInfoDao holds for the watch's device, the last frame with
 * command 106, which must equal ProtocolAppToDevice.alarmInfo of the whole stored list, and what
 * the screen shows. The first test runs add, a refused duplicate, switch off, edit and delete in
 * that order, and each step works on the alarm the step before left. The second test checks the
 * toast shown when the watch refuses 106.
 */
package com.braviza.vfitpro.ui.module.main.device.alarmclock;

import static com.braviza.vfitpro.ui.module.main.device.DeviceScreens.tap;
import static com.braviza.vfitpro.ui.module.main.device.DeviceScreens.visible;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.data.greendao.AlarmInfoDao;
import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.entity.device.AlarmInfo;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.module.main.device.DeviceActivity;
import com.braviza.vfitpro.ui.module.main.device.DeviceScreens;
import com.braviza.vfitpro.ui.module.main.device.SettingsWatch;
import com.braviza.vfitpro.ui.module.main.device.alarmclock.alarmnotice.AddAlarmNoticeFragment;
import com.braviza.vfitpro.views.wheelpicker.WheelPicker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Alarms, from the device tab's card: added on the add page, listed, switched off in the list,
 * edited and deleted on the edit page; the watch gets the whole list each time, and the list is
 * kept in AlarmInfoDao for the bound device. The same alarm twice is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmClockTest {

    /**
     * Set by each test before stored() runs, since stored() filters by watch.deviceId.
     */
    private SettingsWatch watch;
    private DeviceActivity activity;

    @After
    public void tearDown() {
        SettingsWatch.disconnect();
    }

    private List<AlarmInfo> stored() {
        // Clearing the session drops cached entities, so the query returns what the database holds
        // and not objects the screens changed in memory.
        GreenDaoManager.getInstance().getDaoSession().clear();
        return GreenDaoManager.getInstance().getDaoSession().getAlarmInfoDao().queryBuilder()
                .where(AlarmInfoDao.Properties.DeviceId.eq(watch.deviceId)).list();
    }

    private void wheel(int id, String value) {
        WheelPicker wheel = activity.findViewById(id);
        // Picks the item by its shown text, so values must be written as the wheel lists them,
        // zero-padded like "07".
        wheel.setSelectedItemPosition(wheel.getData().indexOf(value), false);
    }

    /** The add page: 07:30 on Mondays and Fridays, saved. */
    private void addAlarm() {
        tap(activity.findViewById(R.id.btn_add_alarm));
        assertTrue(visible(activity) instanceof AddAlarmNoticeFragment);
        wheel(R.id.wp_alarm_hour, "07");
        wheel(R.id.wp_alarm_minute, "30");
        tap(activity.findViewById(R.id.lrtv_alarm_repeat));
        // The repeat choice opens as a dialog, so its boxes are found through the latest dialog
        // rather than the activity.
        Dialog week = ShadowDialog.getLatestDialog();
        tap(week.findViewById(R.id.cb_monday));
        tap(week.findViewById(R.id.cb_friday));
        tap(week.findViewById(R.id.tv_confirm));
        tap(activity.findViewById(R.id.tv_toolbar_right));
    }

    private View row() {
        RecyclerView list = activity.findViewById(R.id.rv_alarm_list);
        // Position 0 is the only alarm in these tests; its holder must already be laid out, or the
        // call returns null.
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void alarmsReachWatchAndAreKept() {
        watch = SettingsWatch.connect();
        activity = DeviceScreens.open(AlarmClockFragment.class.getSimpleName()).get();
        addAlarm();
        assertTrue(visible(activity) instanceof AlarmClockFragment);
        AlarmInfo alarm = stored().get(0);
        assertEquals(7, alarm.getHour());
        assertEquals(30, alarm.getMinute());
        assertEquals(Arrays.asList(DataEnum.RepeatWeek.MONDAY, DataEnum.RepeatWeek.FRIDAY), alarm.getRepeatWeek());
        // The watch gets the whole list each time, so the last 106 frame must match the encoding
        // of every stored alarm.
        assertArrayEquals(ProtocolAppToDevice.alarmInfo(stored()), watch.frame(106));
        assertEquals("07:30", ((TextView) row().findViewById(R.id.tv_alarm_time)).getText().toString());

        // the same alarm again is refused: nothing kept, nothing sent
        int sent = watch.frames(106).size();
        addAlarm();
        assertEquals(activity.getString(R.string.toast_alarm_clock_existed), ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored().size());
        // The count of 106 frames is unchanged, so the refused duplicate sent nothing.
        assertEquals(sent, watch.frames(106).size());
        // A refused duplicate leaves the add page open, so the toolbar's back button is needed to
        // return to the list.
        tap(activity.findViewById(R.id.iv_toolbar_left));
        assertTrue(visible(activity) instanceof AlarmClockFragment);

        // switched off in the list
        tap(row().findViewById(R.id.swi_alarm_switch));
        // State 0 means off; the switch change is stored and sent to the watch straight away.
        assertEquals(0, stored().get(0).getState());
        assertArrayEquals(ProtocolAppToDevice.alarmInfo(stored()), watch.frame(106));

        // edited: saving turns it on again
        tap(row());
        // Tapping the row opened the edit page with the alarm's values, and only the hour changes
        // here.
        wheel(R.id.wp_alarm_hour, "08");
        tap(activity.findViewById(R.id.tv_toolbar_right));
        assertEquals(8, stored().get(0).getHour());
        assertEquals(1, stored().get(0).getState());
        assertArrayEquals(ProtocolAppToDevice.alarmInfo(stored()), watch.frame(106));

        tap(row());
        // Deleting the last alarm sends the encoding of an empty list.
        tap(activity.findViewById(R.id.btn_delete_alarm));
        assertTrue(stored().isEmpty());
        assertArrayEquals(ProtocolAppToDevice.alarmInfo(Collections.emptyList()), watch.frame(106));
        assertTrue(activity.findViewById(R.id.tv_no_alarm).isShown());
    }

    @Test
    public void aChangeTheWatchRefusesIsToldAsAFailure() {
        watch = SettingsWatch.connect();
        activity = DeviceScreens.open(AlarmClockFragment.class.getSimpleName()).get();
        addAlarm();
        // Set after the add so the add itself still goes through and only the switch change is
        // refused.
        watch.refuse(106);
        tap(row().findViewById(R.id.swi_alarm_switch));
        // The failure toast is request_failed formatted with 0.
        assertEquals(activity.getString(R.string.request_failed, 0), ShadowToast.getTextOfLatestToast());
    }
}
