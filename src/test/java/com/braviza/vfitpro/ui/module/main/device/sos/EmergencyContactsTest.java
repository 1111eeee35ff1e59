package com.braviza.vfitpro.ui.module.main.device.sos;

import static com.braviza.vfitpro.ui.module.main.device.SettingsWatch.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braviza.vfitpro.data.greendao.DeviceSettingDao;
import com.braviza.vfitpro.entity.device.DeviceSetting;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.module.main.device.ScreenView;
import com.braviza.vfitpro.ui.module.main.device.SettingsWatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The SOS contact: its number and switch reach the watch and are kept with the device's setting;
 * without a number, switching on sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyContactsTest {

    private SettingsWatch watch;
    private final Screen screen = new Screen();
    private EmergencyContactsPresenter presenter;

    static class Screen extends ScreenView implements EmergencyContactsContract.IEmergencyContactsView {
        int state = -1;
        String phone;

        @Override
        public void showSosSetting(int switchState, String phone) {
            state = switchState;
            this.phone = phone;
        }
    }

    @Before
    public void setUp() {
        watch = SettingsWatch.connect();
        presenter = new EmergencyContactsPresenter(screen);
        presenter.getSosSetting();
    }

    @After
    public void tearDown() {
        presenter.close();
        SettingsWatch.disconnect();
    }

    @Test
    public void sosContactReachesWatchAndIsKept() {
        presenter.updateSosSetting(1);
        idle();
        assertTrue(watch.frames(137).isEmpty());

        presenter.updateSosSetting("+8613800138000");
        idle();
        assertArrayEquals(ProtocolAppToDevice.sosNumberSetting(1, "+8613800138000"), watch.frame(137));

        presenter.updateSosSetting(0);
        idle();
        assertArrayEquals(ProtocolAppToDevice.sosNumberSetting(0, "+8613800138000"), watch.frame(137));
        DeviceSetting stored = GreenDaoManager.getInstance().getDaoSession().getDeviceSettingDao().queryBuilder()
                .where(DeviceSettingDao.Properties.DeviceId.eq(watch.deviceId)).unique();
        assertEquals(0, stored.getSosSwitch());
        assertEquals("+8613800138000", stored.getSosPhone());
        assertEquals("+8613800138000", screen.phone);
        assertEquals(2, screen.done);
    }
}
