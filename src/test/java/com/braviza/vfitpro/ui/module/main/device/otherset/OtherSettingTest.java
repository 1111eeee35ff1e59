/*
 * Covers three device settings pages, each opened directly with DeviceScreens.open on a connected
 * SettingsWatch. For each change, the test checks that it goes out as the frame
 * ProtocolAppToDevice builds and that the DeviceSetting row for the watch's id holds the new
 * value. Switches are tapped through their row's right button, and the period and interval dialogs
 * are driven through pick, which turns their wheels and confirms. Each test assigns the watch
 * field first, because stored queries by its device id.
 */
package com.braviza.vfitpro.ui.module.main.device.otherset;

import static com.braviza.vfitpro.ui.module.main.device.DeviceScreens.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.data.greendao.DeviceSettingDao;
import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.entity.device.DeviceSetting;
import com.braviza.vfitpro.entity.device.TimePeriod;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.module.main.device.DeviceActivity;
import com.braviza.vfitpro.ui.module.main.device.DeviceScreens;
import com.braviza.vfitpro.ui.module.main.device.JLWatch;
import com.braviza.vfitpro.ui.module.main.device.SettingsWatch;
import com.braviza.vfitpro.ui.module.main.device.bright.BrightScreenFragment;
import com.braviza.vfitpro.ui.module.main.device.notdisturb.NotDisturbModeFragment;
import com.braviza.vfitpro.views.LeftRightTextView;
import com.braviza.vfitpro.views.wheelpicker.WheelPicker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * Other settings, bright screen and do not disturb, each from its card on the device tab (the
 * last two on a JL watch): each change made on the page reaches the watch as its frame and is
 * kept for the device once the watch confirms it.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherSettingTest {

    /**
     * Assigned at the start of each test; stored reads it, so it must be connected before stored
     * is called.
     */
    private SettingsWatch watch;

    @After
    public void tearDown() {
        SettingsWatch.disconnect();
    }

    /**
     * Clearing the session drops greenDAO's cached entities, so the query reads what is in the
     * database now rather than an object loaded earlier.
     */
    private DeviceSetting stored() {
        GreenDaoManager.getInstance().getDaoSession().clear();
        return GreenDaoManager.getInstance().getDaoSession().getDeviceSettingDao().queryBuilder()
                .where(DeviceSettingDao.Properties.DeviceId.eq(watch.deviceId)).unique();
    }

    /**
     * Taps the switch inside the LeftRightTextView row with the given id, not the row itself.
     */
    private static void toggle(DeviceActivity activity, int rowId) {
        tap(activity.findViewById(rowId).findViewById(R.id.btn_lrtv_right));
    }

    /** Turns the open dialog's wheels to the values and confirms. */
    private static void pick(int[] wheelIds, String... values) {
        // Acts on the most recent dialog, so the caller must have opened the wheel dialog just
        // before.
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < wheelIds.length; i++) {
            WheelPicker wheel = dialog.findViewById(wheelIds[i]);
            // Each value must exactly match an item of the wheel's data, for example "07" rather
            // than "7"; the assertion message lists the data when the value is missing.
            int position = wheel.getData().indexOf(values[i]);
            assertTrue(values[i] + " in " + wheel.getData(), position >= 0);
            wheel.setSelectedItemPosition(position, false);
        }
        tap(dialog.findViewById(R.id.tv_confirm));
    }

    /**
     * Wheel ids in the order start hour, start minute, end hour, end minute, matching the four
     * values passed to pick.
     */
    private static final int[] PERIOD = {R.id.wp_start_hour, R.id.wp_start_minute, R.id.wp_end_hour, R.id.wp_end_minute};

    @Test
    public void otherSettingsReachWatchAndAreKept() {
        watch = SettingsWatch.connect(DataEnum.FunctionType.TEMP);
        DeviceActivity activity = DeviceScreens.open(OtherSettingFragment.class.getSimpleName()).get();
        toggle(activity, R.id.lrtv_time_format);
        toggle(activity, R.id.lrtv_target_remind);
        toggle(activity, R.id.lrtv_heart_check);
        toggle(activity, R.id.lrtv_other_temp_switch);
        tap(activity.findViewById(R.id.lrtv_other_temp_interval));
        pick(new int[]{R.id.wp_content}, "30");

        // The time format is checked on the watch's state rather than as a recorded frame.
        assertEquals(1, watch.getTimeFormat());
        assertArrayEquals(ProtocolAppToDevice.targetRemind(1), watch.frame(125));
        // Turning the heart check on sends switch 1 with 10 as its second value.
        assertArrayEquals(ProtocolAppToDevice.heartAutoSwitch(1, 10), watch.frame(128));
        assertArrayEquals(ProtocolAppToDevice.tempSetting(1, 30), watch.frame(136));
        DeviceSetting setting = stored();
        assertEquals(1, setting.getTimeFormat());
        assertEquals(1, setting.getTargetRemind());
        assertEquals(1, setting.getHeartAutoSwitch());
        assertEquals(1, setting.getTempSwitch());
        assertEquals(30, setting.getTempTimeInterval());
        assertEquals("30", ((LeftRightTextView) activity.findViewById(R.id.lrtv_other_temp_interval)).getRightText());

        // a change the watch refuses is not kept, and the page shows the kept value again
        watch.refuse(128);
        toggle(activity, R.id.lrtv_heart_check);
        // The off frame, 0 and 0, is still sent; only what is kept and shown differs.
        assertArrayEquals(ProtocolAppToDevice.heartAutoSwitch(0, 0), watch.frame(128));
        assertEquals(1, stored().getHeartAutoSwitch());
        // The switch shows 1 again after the watch refuses the change.
        assertEquals(1, ((LeftRightTextView) activity.findViewById(R.id.lrtv_heart_check)).getBtnState());
    }

    @Test
    public void brightScreenPeriodReachesWatchAndIsKept() {
        watch = SettingsWatch.connect();
        DeviceManager.getInstance().setDeviceName(JLWatch.NAME); // the card is a JL watch's
        DeviceActivity activity = DeviceScreens.open(BrightScreenFragment.class.getSimpleName()).get();
        tap(activity.findViewById(R.id.swi_bright_screen));
        // Switching on sends 08:00 to 22:00 before any period has been picked.
        assertArrayEquals(ProtocolAppToDevice.handRiseSwitch(1, 8, 0, 22, 0), watch.frame(127));

        tap(activity.findViewById(R.id.tv_bright_screen_time));
        pick(PERIOD, "07", "30", "21", "00");
        // The new period goes out with the switch still on, and it is kept as text in HH:mm-HH:mm
        // form.
        assertArrayEquals(ProtocolAppToDevice.handRiseSwitch(1, 7, 30, 21, 0), watch.frame(127));
        assertEquals(1, stored().getHandRiseSwitch());
        assertEquals("07:30-21:00", stored().getHandRiseTime());
        assertEquals("07:30-21:00", ((TextView) activity.findViewById(R.id.tv_bright_screen_time)).getText().toString());
    }

    @Test
    public void notDisturbPeriodReachesWatchAndIsKept() {
        watch = SettingsWatch.connect();
        DeviceManager.getInstance().setDeviceName(JLWatch.NAME); // the card is a JL watch's
        DeviceActivity activity = DeviceScreens.open(NotDisturbModeFragment.class.getSimpleName()).get();
        // The switch is turned on first, so the period frame carries switch 1.
        tap(activity.findViewById(R.id.swi_not_disturb_mode));
        tap(activity.findViewById(R.id.tv_not_disturb_mode_time));
        pick(PERIOD, "23", "00", "06", "30");

        // The start minute is left at its default because 00 was picked; the period runs from
        // 23:00 to 06:30, across midnight.
        TimePeriod period = new TimePeriod();
        period.setStartHour(23);
        period.setEndHour(6);
        period.setEndMinute(30);
        assertArrayEquals(ProtocolAppToDevice.notDisturbMode(1, 1, Collections.singletonList(period)),
                watch.frame(115));
        assertEquals(1, stored().getNotDisturbSwitch());
        assertEquals("23:00-06:30", stored().getNotDisturbTime());
    }
}
