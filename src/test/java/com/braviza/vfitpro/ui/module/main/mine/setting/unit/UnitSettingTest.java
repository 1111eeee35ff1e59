package com.braviza.vfitpro.ui.module.main.mine.setting.unit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ble.BleManager;
import com.braviza.vfitpro.ble.WatchLink;
import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.ui.module.main.mine.RecordingView;
import com.braviza.vfitpro.ui.module.main.health.HealthActivity;
import com.braviza.vfitpro.ui.module.main.health.sugar.BloodSugarFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A unit picked on the unit settings is kept for the bound watch and read back by the health
 * screens (here the blood sugar page).
 */
@RunWith(RobolectricTestRunner.class)
public class UnitSettingTest {

    @After
    public void tearDown() {
        BleManager.getInstance().close();
    }

    @Test
    public void pickedUnitIsReadBackByHealthScreen() {
        WatchLink.bluetoothOn();
        DeviceManager.getInstance().bindDevice(815, "HW16_2A07", "C4:7C:8D:6A:21:11", true);
        Screen screen = new Screen();
        UnitSettingPresenter presenter = new UnitSettingPresenter(screen);
        presenter.getUnitSettingData();
        assertEquals(0, screen.shown.getGluUnit());

        presenter.setUnitSettingData(R.id.rb_unit_setting_blood_sugar_mg, 1);
        presenter.setUnitSettingData(R.id.rb_miles, 0x10);
        presenter.close();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthActivity.class)
                .putExtra("fragment_name", BloodSugarFragment.class.getSimpleName());
        HealthActivity health = Robolectric.buildActivity(HealthActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("mg/dL", ((TextView) health.findViewById(R.id.tv_common_unit)).getText().toString());

        presenter = new UnitSettingPresenter(screen);
        presenter.getUnitSettingData();
        assertEquals(1, screen.shown.getGluUnit());
        assertEquals(0x10, screen.shown.getDistanceUnit());
        assertEquals(815, screen.shown.getDeviceId());
    }

    private static class Screen extends RecordingView implements UnitSettingContract.IUnitSettingView {
        UnitSetting shown;

        @Override
        public void showUnitSetting(UnitSetting unitSetting) {
            shown = unitSetting;
        }
    }
}
