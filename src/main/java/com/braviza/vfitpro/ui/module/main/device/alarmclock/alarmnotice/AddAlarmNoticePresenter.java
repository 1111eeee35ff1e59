/*
 * Turns a save or delete from the alarm page into a model call, showing a loading message first.
 * saveAlarmClock sets the alarm's state to 1 and treats a null id as a new alarm. A new alarm that
 * equals a stored one for this device only shows a toast; otherwise it gets the current device id
 * and is added. An alarm with an id is updated without the duplicate check.
 */
package com.braviza.vfitpro.ui.module.main.device.alarmclock.alarmnotice;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.device.AlarmInfo;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.ui.base.presenter.BluetoothPresenter;

import java.util.List;

public class AddAlarmNoticePresenter extends BluetoothPresenter<AddAlarmNoticeContract.IAddAlarmNoticeView, AddAlarmNoticeModel> implements AddAlarmNoticeContract.IAddAlarmNoticePresenter {

    AddAlarmNoticePresenter(AddAlarmNoticeContract.IAddAlarmNoticeView view) {
        super(view);
    }

    @Override
    protected AddAlarmNoticeModel initModel() {
        return new AddAlarmNoticeModel(this);
    }

    void saveAlarmClock(AlarmInfo alarmInfo) {
        alarmInfo.setState(1);
        if (alarmInfo.getId() == null) {
            List<AlarmInfo> listAlarmDao = getModel().queryAlarmInfo();
            // Equality here comes from AlarmInfo's equals.
            if (listAlarmDao.contains(alarmInfo)) {
                getView().showShortToast(R.string.toast_alarm_clock_existed);
            } else {
                getView().showLoading(R.string.loading_sending);
                alarmInfo.setDeviceId(DeviceManager.getInstance().getDeviceId());
                getModel().addAlarmClock(alarmInfo);
            }
        } else {
            getView().showLoading(R.string.loading_sending);
            getModel().updateAlarmClock(alarmInfo);
        }
    }

    void deleteAlarmClock(AlarmInfo alarmInfo) {
        getView().showLoading(R.string.loading_sending);
        getModel().deleteAlarmClock(alarmInfo);
    }

}
