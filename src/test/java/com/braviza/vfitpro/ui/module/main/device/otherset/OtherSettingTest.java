package com.braviza.vfitpro.ui.module.main.device.otherset;

import static com.braviza.vfitpro.ui.module.main.device.SettingsWatch.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.braviza.vfitpro.data.greendao.DeviceSettingDao;
import com.braviza.vfitpro.entity.device.DeviceSetting;
import com.braviza.vfitpro.entity.device.TimePeriod;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.module.main.device.ScreenView;
import com.braviza.vfitpro.ui.module.main.device.SettingsWatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * Bright screen, do not disturb and the other settings (OtherSettingPresenter, which their three
 * screens share): each change reaches the watch as its frame and is kept for the device once the
 * watch confirms it.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherSettingTest {

    private SettingsWatch watch;
    private final Screen screen = new Screen();
    private OtherSettingPresenter presenter;

    static class Screen extends ScreenView implements OtherSettingContract.IOtherSettingView {
        DeviceSetting shown;

        @Override
        public void showOtherData(DeviceSetting deviceSetting) {
            shown = deviceSetting;
        }
    }

    @Before
    public void setUp() {
        watch = SettingsWatch.connect();
        presenter = new OtherSettingPresenter(screen);
        presenter.getOtherData();
    }

    @After
    public void tearDown() {
        presenter.close();
        SettingsWatch.disconnect();
    }

    private DeviceSetting stored() {
        return GreenDaoManager.getInstance().getDaoSession().getDeviceSettingDao().queryBuilder()
                .where(DeviceSettingDao.Properties.DeviceId.eq(watch.deviceId)).unique();
    }

    @Test
    public void brightScreenPeriodReachesWatchAndIsKept() {
        presenter.setHandRise(1);
        idle();
        assertArrayEquals(ProtocolAppToDevice.handRiseSwitch(1, 8, 0, 22, 0), watch.frame(127));

        presenter.setHandRise("07", "30", "21", "00");
        idle();
        assertArrayEquals(ProtocolAppToDevice.handRiseSwitch(1, 7, 30, 21, 0), watch.frame(127));
        assertEquals(1, stored().getHandRiseSwitch());
        assertEquals("07:30-21:00", stored().getHandRiseTime());
        assertEquals("07:30-21:00", screen.shown.getHandRiseTime());
    }

    @Test
    public void notDisturbPeriodReachesWatchAndIsKept() {
        presenter.setNotDisturb(1);
        idle();
        presenter.setNotDisturb("23", "00", "06", "30");
        idle();

        TimePeriod period = new TimePeriod();
        period.setStartHour(23);
        period.setEndHour(6);
        period.setEndMinute(30);
        assertArrayEquals(ProtocolAppToDevice.notDisturbMode(1, 1, Collections.singletonList(period)),
                watch.frame(115));
        assertEquals(1, stored().getNotDisturbSwitch());
        assertEquals("23:00-06:30", stored().getNotDisturbTime());
    }

    @Test
    public void otherSettingsReachWatchAndAreKept() {
        presenter.setTimeFormat(1);
        idle();
        presenter.setTargetRemind(1);
        idle();
        presenter.setHeartCheck(10);
        idle();
        presenter.updateTempTimeInterval(0);
        idle();

        assertEquals(1, watch.getTimeFormat());
        assertArrayEquals(ProtocolAppToDevice.targetRemind(1), watch.frame(125));
        assertArrayEquals(ProtocolAppToDevice.heartAutoSwitch(1, 10), watch.frame(128));
        // an interval of 0 goes to the watch as 10
        assertArrayEquals(ProtocolAppToDevice.tempSetting(0, 10), watch.frame(136));
        DeviceSetting setting = stored();
        assertEquals(1, setting.getTimeFormat());
        assertEquals(1, setting.getTargetRemind());
        assertEquals(1, setting.getHeartAutoSwitch());
        assertEquals(10, setting.getTempTimeInterval());
        assertEquals(4, screen.done);
    }

    @Test
    public void changeTheWatchRefusesIsNotKept() {
        watch.refuse(125);
        presenter.setTargetRemind(1);
        idle();

        assertArrayEquals(ProtocolAppToDevice.targetRemind(1), watch.frame(125));
        assertNull(stored());
        assertEquals(0, screen.shown.getTargetRemind());
    }
}
