/*
 * Mediates between the alarm screen and AlarmClockModel. Construction shows a loading message and
 * starts a load that also sends the alarms to the device. getAlarmClock only reads the database,
 * and updateAlarmClock shows a sending message before saving. Lists coming back from the model go
 * to the view unchanged.
 */
package com.braviza.vfitpro.ui.module.main.device.alarmclock;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.device.AlarmInfo;
import com.braviza.vfitpro.ui.base.presenter.BluetoothPresenter;

import java.util.List;

public class AlarmClockPresenter extends BluetoothPresenter<AlarmClockContract.IAlarmClockView, AlarmClockModel>
        implements AlarmClockContract.IAlarmClockPresenter {
    AlarmClockPresenter(AlarmClockContract.IAlarmClockView view) {
        super(view);
        getView().showLoading(R.string.loading);
        getModel().getAlarmClock();
    }

    @Override
    protected AlarmClockModel initModel() {
        return  new AlarmClockModel(this);
    }

    void getAlarmClock() {
        List<AlarmInfo> list = getModel().queryAlarmClock();
        getView().showAlarmClock(list);
    }

    void updateAlarmClock(AlarmInfo alarmInfo) {
        getView().showLoading(R.string.loading_sending);
        getModel().updateAlarmClock(alarmInfo);
    }

    @Override
    public void setAlarmClock(List<AlarmInfo> alarmInfoList) {
        getView().showAlarmClock(alarmInfoList);
    }
}
