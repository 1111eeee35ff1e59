/*
 * Stores alarm changes in the local database, then sends the device's full alarm list over
 * Bluetooth. Each write (insert-or-replace, update or delete) is followed by sendCmdAlarmClock.
 * That method re-reads every alarm for the current device id and sends them all in one command.
 * The device's ALARM_INFO answer arrives as an event on the main thread and is reported to the
 * presenter as success or failure.
 */
package com.braviza.vfitpro.ui.module.main.device.alarmclock.alarmnotice;

import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.data.greendao.AlarmInfoDao;
import com.braviza.vfitpro.entity.device.AlarmInfo;
import com.braviza.vfitpro.eventbus.DeviceAnswerEvent;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.protocol.DeviceDataHandler;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.base.model.BluetoothModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;

public class AddAlarmNoticeModel extends BluetoothModel<AddAlarmNoticeContract.IAddAlarmNoticePresenter> implements AddAlarmNoticeContract.IAddAlarmNoticeModel {

    /**
     * Read once in the constructor; every alarm query filters by this id.
     */
    private long deviceId;
    private AlarmInfoDao alarmInfoDao;
    /**
     * Set before a send, so onDeviceAnswer reports to the presenter only after this page has sent
     * something.
     */
    private boolean isSendAlarm;

    AddAlarmNoticeModel(AddAlarmNoticeContract.IAddAlarmNoticePresenter presenter) {
        super(presenter);
        alarmInfoDao = daoSession.getAlarmInfoDao();
        deviceId = DeviceManager.getInstance().getDeviceId();
    }


    @Override
    public void addAlarmClock(AlarmInfo alarmInfo) {
        alarmInfoDao.insertOrReplace(alarmInfo);
        sendCmdAlarmClock();
    }

    @Override
    public void updateAlarmClock(AlarmInfo alarmInfo) {
        alarmInfoDao.update(alarmInfo);
        sendCmdAlarmClock();
    }

    @Override
    public void deleteAlarmClock(AlarmInfo alarmInfo) {
        alarmInfoDao.delete(alarmInfo);
        sendCmdAlarmClock();
    }

    private void sendCmdAlarmClock() {
        isSendAlarm = true;
        List<AlarmInfo> listAlarm = queryAlarmInfo();
        sendData(ProtocolAppToDevice.alarmInfo(listAlarm));
    }

    List<AlarmInfo> queryAlarmInfo() {
        // Clears greenDAO's cached entities so the list is read fresh from the database after the
        // write, not served from objects held in the session.
        daoSession.clear();
        WhereCondition whereCondition = AlarmInfoDao.Properties.DeviceId.eq(deviceId);
        return alarmInfoDao.queryBuilder().where(whereCondition).list();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        // An ALARM_INFO answer ends the request once a send has happened: success leaves the
        // page, a refusal only ends the loading and the page stays open.
        if (event.getDataType() == DeviceDataHandler.ALARM_INFO) {
            if (isSendAlarm) {
                if (event.isState()) {
                    getPresenter().onRequestSuccess();
                } else {
                    getPresenter().onRequestFail(0, false);
                }
            }
            if (event.isState()) {
                Logger.d("设置闹钟成功");
            } else {
                Logger.d("设置闹钟失败");
            }
        }
    }
}
