package com.braviza.vfitpro.ui.module.main.device.alarmclock;

import static com.braviza.vfitpro.ui.module.main.device.SettingsWatch.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.data.greendao.AlarmInfoDao;
import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.entity.device.AlarmInfo;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.module.main.device.ScreenView;
import com.braviza.vfitpro.ui.module.main.device.SettingsWatch;
import com.braviza.vfitpro.ui.module.main.device.alarmclock.alarmnotice.AddAlarmNoticeContract;
import com.braviza.vfitpro.ui.module.main.device.alarmclock.alarmnotice.AddAlarmNoticeTestAccess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Alarms: added, listed, switched off, edited and deleted; the watch gets the whole list each
 * time, and the list is kept in AlarmInfoDao for the bound device.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmClockTest {

    private SettingsWatch watch;
    private final ListScreen list = new ListScreen();
    private final EditScreen edit = new EditScreen();
    private AlarmClockPresenter listPresenter;
    private AddAlarmNoticeTestAccess editPresenter;

    static class ListScreen extends ScreenView implements AlarmClockContract.IAlarmClockView {
        List<AlarmInfo> shown;

        @Override
        public void showAlarmClock(List<AlarmInfo> alarms) {
            shown = alarms;
        }
    }

    static class EditScreen extends ScreenView implements AddAlarmNoticeContract.IAddAlarmNoticeView {
    }

    @Before
    public void setUp() {
        watch = SettingsWatch.connect();
        listPresenter = new AlarmClockPresenter(list);
        editPresenter = new AddAlarmNoticeTestAccess(edit);
        idle();
    }

    @After
    public void tearDown() {
        listPresenter.close();
        editPresenter.close();
        SettingsWatch.disconnect();
    }

    private List<AlarmInfo> stored() {
        GreenDaoManager.getInstance().getDaoSession().clear();
        return GreenDaoManager.getInstance().getDaoSession().getAlarmInfoDao().queryBuilder()
                .where(AlarmInfoDao.Properties.DeviceId.eq(watch.deviceId)).list();
    }

    private static AlarmInfo alarm(int hour, int minute) {
        AlarmInfo alarm = new AlarmInfo();
        alarm.setHour(hour);
        alarm.setMinute(minute);
        alarm.setRepeatWeek(Arrays.asList(DataEnum.RepeatWeek.MONDAY, DataEnum.RepeatWeek.FRIDAY));
        return alarm;
    }

    @Test
    public void alarmsReachWatchAndAreKept() {
        editPresenter.save(alarm(7, 30));
        idle();
        assertEquals(1, stored().size());
        assertArrayEquals(ProtocolAppToDevice.alarmInfo(stored()), watch.frame(106));
        assertEquals(1, edit.done);

        // the list shows it; switched off there
        listPresenter.getAlarmClock();
        AlarmInfo shown = list.shown.get(0);
        assertEquals(7, shown.getHour());
        shown.setState(0);
        listPresenter.updateAlarmClock(shown);
        idle();
        assertEquals(0, stored().get(0).getState());
        assertArrayEquals(ProtocolAppToDevice.alarmInfo(stored()), watch.frame(106));

        // edited: saving turns it on again
        shown.setHour(8);
        editPresenter.save(shown);
        idle();
        assertEquals(8, stored().get(0).getHour());
        assertEquals(1, stored().get(0).getState());
        assertArrayEquals(ProtocolAppToDevice.alarmInfo(stored()), watch.frame(106));

        editPresenter.delete(shown);
        idle();
        assertTrue(stored().isEmpty());
        assertArrayEquals(ProtocolAppToDevice.alarmInfo(Collections.emptyList()), watch.frame(106));
        assertTrue(list.shown.isEmpty());
    }

    @Test
    public void sameAlarmTwiceIsRefused() {
        editPresenter.save(alarm(6, 45));
        idle();
        int sent = watch.frames(106).size();

        editPresenter.save(alarm(6, 45));
        idle();

        assertEquals(1, stored().size());
        assertEquals(sent, watch.frames(106).size());
        assertEquals(Collections.singletonList(R.string.toast_alarm_clock_existed), edit.toasts);
    }
}
