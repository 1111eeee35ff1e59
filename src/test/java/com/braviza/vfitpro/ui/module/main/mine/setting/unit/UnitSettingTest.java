/*
 * Picks units on the mine tab's settings for a watch connected with blood sugar only. Two taps
 * change the blood sugar unit to mg/dL and the distance to miles. After the watch idles, its
 * frame(121) must equal ProtocolAppToDevice.unitSetting with those changes. The health tab's blood
 * sugar card must then show the new unit, read from the same kept setting.
 */
package com.braviza.vfitpro.ui.module.main.mine.setting.unit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.module.main.MainActivity;
import com.braviza.vfitpro.ui.module.main.device.DeviceScreens;
import com.braviza.vfitpro.ui.module.main.device.SettingsWatch;
import com.braviza.vfitpro.ui.module.main.health.HealthScreens;
import com.braviza.vfitpro.ui.module.main.health.sugar.BloodSugarFragment;
import com.braviza.vfitpro.ui.module.main.mine.MineActivity;
import com.braviza.vfitpro.ui.module.main.mine.MineScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Units picked on the mine tab's settings go to the bound watch, are kept for it and are read
 * back by the health screens (here the blood sugar page of the health tab).
 */
@RunWith(RobolectricTestRunner.class)
public class UnitSettingTest {

    @After
    public void tearDown() {
        // Disconnects the watch that the test connected.
        SettingsWatch.disconnect();
    }

    @Test
    public void pickedUnitsReachTheWatchAndTheHealthScreens() {
        // the watch has blood sugar: the health tab shows its card once the device tab synced
        SettingsWatch watch = SettingsWatch.connect(DataEnum.FunctionType.BLOOD_SUGAR);
        MainActivity main = DeviceScreens.deviceTab();
        // The device tab must sync first; fromTab then opens the settings page from that same main
        // activity.
        MineActivity settings = MineScreens.fromTab(main, R.id.tv_setting);
        MineScreens.tap(settings.findViewById(R.id.lrtv_unit_setting));

        // Each radio button applies its unit as it is tapped, with no separate save.
        MineScreens.tap(settings.findViewById(R.id.rb_unit_setting_blood_sugar_mg));
        MineScreens.tap(settings.findViewById(R.id.rb_miles));
        // Lets the unit frame reach the watch before it is read.
        SettingsWatch.idle();
        // weight, distance, temperature, blood sugar, uric acid, blood lipids
        assertArrayEquals(ProtocolAppToDevice.unitSetting(0, 0x10, 0, 1, 0, 0), watch.frame(121));

        MineScreens.tap(main.findViewById(R.id.rb_main_health));
        Activity sugar = HealthScreens.card(main, BloodSugarFragment.class);
        // The unit text on the card comes from the kept setting rather than from anything that the
        // card page set.
        assertEquals("mg/dL", ((TextView) sugar.findViewById(R.id.tv_common_unit)).getText().toString());
    }
}
