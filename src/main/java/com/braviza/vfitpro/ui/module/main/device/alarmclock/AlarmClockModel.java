/*
 * Keeps the current device's alarms in sync between the greenDAO table and the watch. Every read
 * goes through queryAlarmClock, which filters by device id. getAlarmClock and updateAlarmClock
 * both hand the fresh list to the presenter and send it to the device. The two event handlers only
 * refresh the presenter, and the device-answer handler also reports success or failure.
 */
package com.braviza.vfitpro.ui.module.main.device.alarmclock;

import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.data.greendao.AlarmInfoDao;
import com.braviza.vfitpro.entity.device.AlarmInfo;
import com.braviza.vfitpro.eventbus.AlarmInfoEvent;
import com.braviza.vfitpro.eventbus.DeviceAnswerEvent;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.protocol.DeviceDataHandler;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.base.model.BluetoothModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;

public class AlarmClockModel extends BluetoothModel<AlarmClockContract.IAlarmClockPresenter>
        implements AlarmClockContract.IAlarmClockModel {

    private AlarmInfoDao alarmInfoDao;

    AlarmClockModel(AlarmClockContract.IAlarmClockPresenter presenter) {
        super(presenter);
        alarmInfoDao = daoSession.getAlarmInfoDao();
    }

    List<AlarmInfo> queryAlarmClock() {
        // Clearing the session's cached entities makes the query return rows as they are stored
        // now, not objects held from an earlier read.
        daoSession.clear();
        long deviceId = DeviceManager.getInstance().getDeviceId();
        WhereCondition whereCondition = AlarmInfoDao.Properties.DeviceId.eq(deviceId);
        return alarmInfoDao.queryBuilder()
                .where(whereCondition)
                .list();
    }

    @Override
    public void getAlarmClock() {
        sendCmdAlarmClock();
    }

    @Override
    public void updateAlarmClock(AlarmInfo alarmInfo) {
        // Success is reported as soon as the row is written, before any device answer;
        // onDeviceAnswer reports again when an answer arrives.
        alarmInfoDao.update(alarmInfo);
        getPresenter().onRequestSuccess();
        sendCmdAlarmClock();
    }

    private void sendCmdAlarmClock(){
        List<AlarmInfo> list = queryAlarmClock();
        getPresenter().setAlarmClock(list);
        // The whole list for this device is sent, not only the changed alarm.
        sendData(ProtocolAppToDevice.alarmInfo(list));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlarmInfo(AlarmInfoEvent alarmInfoEvent){
        // Refreshes the shown list from the database without sending anything to the device.
        List<AlarmInfo> list = queryAlarmClock();
        getPresenter().setAlarmClock(list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent deviceAnswerEvent) {
        // Device answer to the alarm setting command
        if (deviceAnswerEvent.getDataType() == DeviceDataHandler.ALARM_INFO) {
            if (deviceAnswerEvent.isState()){
                Logger.d("设置闹钟成功");
            } else {
                Logger.d("设置闹钟失败");
            }
            // Refreshes whether the watch accepted or rejected the setting, and tells which.
            List<AlarmInfo> list = queryAlarmClock();
            getPresenter().setAlarmClock(list);
            if (deviceAnswerEvent.isState()) {
                getPresenter().onRequestSuccess();
            } else {
                getPresenter().onRequestFail(0, true);
            }
        }
    }
}
