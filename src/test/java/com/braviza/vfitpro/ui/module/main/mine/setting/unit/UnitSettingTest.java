package com.braviza.vfitpro.ui.module.main.mine.setting.unit;

import static org.junit.Assert.assertEquals;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ble.BleManager;
import com.braviza.vfitpro.ble.WatchLink;
import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.ui.module.main.mine.RecordingView;
import com.braviza.vfitpro.ui.module.main.mine.privatemode.PrivateModeContract;
import com.braviza.vfitpro.ui.module.main.mine.privatemode.PrivateModePresenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A unit picked on the unit settings is kept for the bound watch and read back by the health
 * screens (here the private blood sugar page of the health tab).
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

        assertEquals(1, new PrivateModePresenter(new HealthPage()).getGluUnit());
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

    private static class HealthPage extends RecordingView implements PrivateModeContract.IPrivateModeView {
        @Override
        public void setSuccess() {
        }

        @Override
        public void setFail() {
        }
    }
}
