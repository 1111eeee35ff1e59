package com.braviza.vfitpro.ui.module.main.device.alarmclock.alarmnotice;

import com.braviza.vfitpro.entity.device.AlarmInfo;

/**
 * The add/edit alarm presenter's save and delete, as its screen calls them, for the alarm test of
 * the list's package.
 */
public class AddAlarmNoticeTestAccess {
    private final AddAlarmNoticePresenter presenter;

    public AddAlarmNoticeTestAccess(AddAlarmNoticeContract.IAddAlarmNoticeView view) {
        presenter = new AddAlarmNoticePresenter(view);
    }

    public void save(AlarmInfo alarmInfo) {
        presenter.saveAlarmClock(alarmInfo);
    }

    public void delete(AlarmInfo alarmInfo) {
        presenter.deleteAlarmClock(alarmInfo);
    }

    public void close() {
        presenter.close();
    }
}
