/*
 * Sets private mode references on the blood pressure and blood sugar cards of the health tab, for
 * a watch connected with those two functions. The bound device is named JLWatch.NAME so that the
 * private mode buttons appear. Each reference is chosen on popup wheels and confirmed, then saved.
 * After the save, the watch's frame must equal the bytes ProtocolAppToDevice builds, and the row
 * loaded by the watch's deviceId must hold the same values. pick() and confirm() always act on the
 * latest popup window, so each tap has to follow the one that opened it.
 */
package com.braviza.vfitpro.ui.module.main.mine.privatemode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.entity.health.pressure.PrivateBloodPressure;
import com.braviza.vfitpro.entity.health.sugar.PrivateBloodSugar;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.module.main.MainActivity;
import com.braviza.vfitpro.ui.module.main.MainActivityTest;
import com.braviza.vfitpro.ui.module.main.device.JLWatch;
import com.braviza.vfitpro.ui.module.main.device.SettingsWatch;
import com.braviza.vfitpro.ui.module.main.health.HealthScreens;
import com.braviza.vfitpro.ui.module.main.health.pressure.BloodPressureFragment;
import com.braviza.vfitpro.ui.module.main.health.sugar.BloodSugarFragment;
import com.braviza.vfitpro.ui.module.main.mine.MineScreens;
import com.braviza.vfitpro.views.wheelpicker.WheelPicker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Private mode, as the health tab offers it for a connected JL watch with blood pressure and blood
 * sugar: each reference made on its page goes to the watch and, once the watch takes it, is kept
 * for that watch.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateModeTest {

    @After
    public void tearDown() {
        // Disconnects the watch connected at the start of the test.
        SettingsWatch.disconnect();
    }

    @Test
    public void referencesReachTheWatchAndAreKept() {
        SettingsWatch watch = SettingsWatch.connect(DataEnum.FunctionType.BLOOD_PRESSURE | DataEnum.FunctionType.BLOOD_SUGAR);
        // the private mode buttons are shown for a JL watch only: the bound watch is named as one
        DeviceManager.getInstance().setDeviceName(JLWatch.NAME);
        // The main activity starts only after the connection and the device name are set, so the
        // cards see both.
        MainActivity main = MainActivityTest.start();

        Activity pressure = HealthScreens.card(main, BloodPressureFragment.class);
        offered(pressure.findViewById(R.id.btn_blood_pressure_private));
        // This tap opens the value popup that the two pick calls below turn.
        MineScreens.tap(pressure.findViewById(R.id.lrtv_private_blood_pressure_value));
        pick(R.id.wp_private_blood_pressure_systolic, "135");
        pick(R.id.wp_private_blood_pressure_diastolic, "85");
        confirm();
        MineScreens.tap(pressure.findViewById(R.id.lrtv_private_blood_pressure_state));
        // The state wheel's labels are resource strings, so the label is read through the page to
        // match its locale.
        pick(R.id.wp_private_mode_state, pressure.getString(R.string.open));
        confirm();
        MineScreens.tap(pressure.findViewById(R.id.bt_private_blood_pressure_save));
        // Lets the frame reach the watch and the watch's answer come back before the frame and the
        // stored row are read.
        SettingsWatch.idle();
        // Expects the state open as 1, 135 and 85 as picked, and 0 in the last argument.
        assertArrayEquals(ProtocolAppToDevice.setPrivateBloodPressure(1, 135, 85, 0), watch.frame(149));
        // The private reference is loaded with the watch's deviceId as the key, one row per watch.
        PrivateBloodPressure keptPressure = GreenDaoManager.getInstance().getDaoSession()
                .getPrivateBloodPressureDao().load(watch.deviceId);
        assertEquals(135, keptPressure.getSystolic());
        assertEquals(85, keptPressure.getDiastolic());
        assertEquals(1, keptPressure.getState());

        Activity sugar = HealthScreens.card(main, BloodSugarFragment.class);
        offered(sugar.findViewById(R.id.btn_blood_sugar_private));
        MineScreens.tap(sugar.findViewById(R.id.lrtv_private_blood_sugar_value));
        // The picked 6.5 is sent and stored as 650, which is 6.5 × 100.
        pick(R.id.wp_private_blood_sugar_value, "6.5");
        confirm();
        MineScreens.tap(sugar.findViewById(R.id.lrtv_private_blood_sugar_state));
        pick(R.id.wp_private_mode_state, sugar.getString(R.string.open));
        confirm();
        MineScreens.tap(sugar.findViewById(R.id.bt_private_blood_sugar_save));
        SettingsWatch.idle();
        // Uses the same form as the pressure frame: state 1, the value, then 0.
        assertArrayEquals(ProtocolAppToDevice.setPrivateBloodSugar(1, 650, 0), watch.frame(150));
        PrivateBloodSugar keptSugar = GreenDaoManager.getInstance().getDaoSession()
                .getPrivateBloodSugarDao().load(watch.deviceId);
        assertEquals(650, keptSugar.getBloodSugar());
        assertEquals(1, keptSugar.getState());
    }

    /** Taps the private mode button, which the page shows only for a connected JL watch. */
    private static void offered(View button) {
        // isShown is true only when the button and all its parents are visible, so a hidden card
        // or layout fails here.
        assertTrue(button.isShown());
        MineScreens.tap(button);
    }

    /** Turns the open picker's wheel to the value. */
    private static void pick(int wheelId, String value) {
        WheelPicker wheel = popup().findViewById(wheelId);
        // Matches the wheel entry by label; the assertion message lists the wheel's data when the
        // label is missing.
        int position = wheel.getData().indexOf(value);
        assertTrue(value + " in " + wheel.getData(), position >= 0);
        wheel.setSelectedItemPosition(position, false);
    }

    private static void confirm() {
        // The value and state popups share this confirm button id, so one helper serves both.
        MineScreens.tap(popup().findViewById(R.id.tv_dialog_female_health_confirm));
    }

    private static View popup() {
        // Reads the latest PopupWindow that Robolectric has recorded for the application, so it
        // must run after the tap that opens the popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }
}
