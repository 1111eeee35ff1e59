package com.braviza.vfitpro.ui.module.main.device.female;

import static com.braviza.vfitpro.ui.module.main.device.SettingsWatch.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.braviza.vfitpro.entity.user.MenstrualInfo;
import com.braviza.vfitpro.entity.user.UserInfo;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.module.main.device.ScreenView;
import com.braviza.vfitpro.ui.module.main.device.SettingsWatch;
import com.braviza.vfitpro.utils.DateUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Female health: the recorded cycle reaches the watch (cycle length, then period length) and is
 * kept with the user; the calendar then marks the periods of a month from it.
 */
@RunWith(RobolectricTestRunner.class)
public class FemaleHealthTest {

    private FemaleHealthDataPresenter presenter;

    static class Screen extends ScreenView implements FemaleHealthDataContract.IFemaleHealthDataView,
            FemaleHealthContract.IFemaleHealthView {
    }

    @After
    public void tearDown() {
        presenter.close();
        SettingsWatch.disconnect();
    }

    @Test
    public void cycleReachesWatchAndMarksCalendar() {
        SettingsWatch watch = SettingsWatch.connect();
        long userId = watch.deviceId;
        UserManager.getInstance().setUserId(userId);
        GreenDaoManager.getInstance().getDaoSession().getUserInfoDao().insertOrReplace(
                new UserInfo(userId, "1", "1994", "165", "55", 0, "Ann", "", "", 0, 0));
        Screen screen = new Screen();
        presenter = new FemaleHealthDataPresenter(screen);

        presenter.updateUserInfo("2026-03-02", "5", "28");
        idle();

        int start = (int) (DateUtils.stringTimeToTimeStamp("2026-03-02", "yyyy-MM-dd") / 1000);
        assertArrayEquals(ProtocolAppToDevice.menstrualPeriodInfo(1, start, 28, 5, 0, 0, 1, 1, 1, 1, 1),
                watch.frame(133));
        UserInfo stored = presenter.getUserInfo();
        assertEquals("2026-03-02", stored.getMenstrualStartDate());
        assertEquals(5, stored.getMenstrualDayNumber());
        assertEquals(28, stored.getMenstrualWeek());

        List<String> periods = new ArrayList<>();
        for (MenstrualInfo info : new FemaleHealthPresenter(screen).getMenstrualData("2026-04", "yyyy-MM")) {
            if (info.getStartTime() != null) {
                periods.add(info.getStartTime() + "/" + info.getEndTime());
            }
        }
        assertEquals(List.of("2026-03-30/2026-04-03", "2026-04-27/2026-05-01"), periods);
    }
}
