/*
 * Drives the SOS page on a watch that reports the SOS function. The switch is tapped before any
 * number exists, then a number is entered in the edit dialog, then the switch is tapped again. The
 * frames the watch records under 137 and the DeviceSetting row for its id show what was sent and
 * kept at each step.
 */
package com.braviza.vfitpro.ui.module.main.device.sos;

import static com.braviza.vfitpro.ui.module.main.device.DeviceScreens.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.data.greendao.DeviceSettingDao;
import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.entity.device.DeviceSetting;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.module.main.device.DeviceActivity;
import com.braviza.vfitpro.ui.module.main.device.DeviceScreens;
import com.braviza.vfitpro.ui.module.main.device.SettingsWatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The SOS contact, from the device tab's card (a watch with SOS): without a number, switching on
 * sends nothing; the number entered and the switch reach the watch and are kept with the
 * device's setting.
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyContactsTest {

    @After
    public void tearDown() {
        SettingsWatch.disconnect();
    }

    @Test
    public void sosContactReachesWatchAndIsKept() {
        SettingsWatch watch = SettingsWatch.connect(DataEnum.FunctionType.SOS);
        DeviceActivity activity = DeviceScreens.open(EmergencyContactsFragment.class.getSimpleName()).get();
        // With no number yet, switching on must send no frame under 137 at all.
        tap(activity.findViewById(R.id.lrtv_sos_set).findViewById(R.id.btn_lrtv_right));
        assertTrue(watch.frames(137).isEmpty());

        // The contact row's right text opens the edit dialog whose field and ok button are used
        // next.
        tap(activity.findViewById(R.id.lrtv_emergency_contracts).findViewById(R.id.tv_lrtv_right));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_edit_content)).setText("8613800138000");
        tap(dialog.findViewById(R.id.bt_dialog_edit_ok));
        // The number goes out with switch 1, which shows that the page had turned the switch on at
        // the earlier tap even though nothing was sent then.
        assertArrayEquals(ProtocolAppToDevice.sosNumberSetting(1, "8613800138000"), watch.frame(137));

        tap(activity.findViewById(R.id.lrtv_sos_set).findViewById(R.id.btn_lrtv_right));
        // Tapping again switches off and resends the same number with 0.
        assertArrayEquals(ProtocolAppToDevice.sosNumberSetting(0, "8613800138000"), watch.frame(137));
        // The row is looked up by the watch's device id; unique() expects at most one row for it.
        DeviceSetting stored = GreenDaoManager.getInstance().getDaoSession().getDeviceSettingDao().queryBuilder()
                .where(DeviceSettingDao.Properties.DeviceId.eq(watch.deviceId)).unique();
        assertEquals(0, stored.getSosSwitch());
        assertEquals("8613800138000", stored.getSosPhone());
    }
}
