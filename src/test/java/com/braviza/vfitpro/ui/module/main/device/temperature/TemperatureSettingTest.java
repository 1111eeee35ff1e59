package com.braviza.vfitpro.ui.module.main.device.temperature;

import static com.braviza.vfitpro.ui.module.main.device.SettingsWatch.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.braviza.vfitpro.data.greendao.DeviceSettingDao;
import com.braviza.vfitpro.entity.device.DeviceSetting;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.module.main.device.ScreenView;
import com.braviza.vfitpro.ui.module.main.device.SettingsWatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Temperature measuring: switch and interval reach the watch and are kept with the device's
 * setting.
 */
@RunWith(RobolectricTestRunner.class)
public class TemperatureSettingTest {

    private TemperatureSettingPresenter presenter;

    static class Screen extends ScreenView implements TemperatureSettingContract.ITemperatureSettingView {
        int state = -1;
        int interval;

        @Override
        public void showTempSetting(int tempSwitch, int interval) {
            state = tempSwitch;
            this.interval = interval;
        }
    }

    @After
    public void tearDown() {
        presenter.close();
        SettingsWatch.disconnect();
    }

    @Test
    public void temperatureSettingReachesWatchAndIsKept() {
        SettingsWatch watch = SettingsWatch.connect();
        Screen screen = new Screen();
        presenter = new TemperatureSettingPresenter(screen);
        presenter.getTemSetting();
        assertEquals(10, screen.interval);

        presenter.updateTempSwitch(1);
        idle();
        assertArrayEquals(ProtocolAppToDevice.tempSetting(1, 10), watch.frame(136));
        presenter.updateTempTimeInterval(30);
        idle();
        assertArrayEquals(ProtocolAppToDevice.tempSetting(1, 30), watch.frame(136));

        DeviceSetting stored = GreenDaoManager.getInstance().getDaoSession().getDeviceSettingDao().queryBuilder()
                .where(DeviceSettingDao.Properties.DeviceId.eq(watch.deviceId)).unique();
        assertEquals(1, stored.getTempSwitch());
        assertEquals(30, stored.getTempTimeInterval());
        assertEquals(1, screen.state);
        assertEquals(30, screen.interval);
    }
}
