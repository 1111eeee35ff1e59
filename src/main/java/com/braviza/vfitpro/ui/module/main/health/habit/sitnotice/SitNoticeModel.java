/*
 * Reads and writes the sedentary reminder for the current device. querySitData loads the record
 * for the deviceId captured at construction and hands it to the presenter. sendSitData encodes the
 * record into a protocol packet and sends it, remembering that record so a successful device
 * answer can save it to the database. Both a device-setting event and any reminder answer trigger
 * a reload, which flows back to the view through the presenter.
 */
package com.braviza.vfitpro.ui.module.main.health.habit.sitnotice;

import com.braviza.vfitpro.data.greendao.SedentaryRemindDao;
import com.braviza.vfitpro.entity.device.SedentaryRemind;
import com.braviza.vfitpro.eventbus.DeviceAnswerEvent;
import com.braviza.vfitpro.eventbus.DeviceSettingEvent;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.protocol.DeviceDataHandler;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.base.model.BluetoothModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SitNoticeModel extends BluetoothModel<SitNoticeContract.ISitNoticePresenter>
        implements SitNoticeContract.ISitNoticeModel {

    private long deviceId;
    private SedentaryRemind sedentaryRemind;

    SitNoticeModel(SitNoticeContract.ISitNoticePresenter presenter) {
        super(presenter);
        // Read once here and then used for every query and save.
        deviceId = DeviceManager.getInstance().getDeviceId();
    }

    @Override
    public void querySitData() {
        // unique() returns null when no row matches, and the presenter replaces that null with a
        // new record.
        SedentaryRemind sedentaryRemind =
                daoSession.getSedentaryRemindDao().queryBuilder().where
                        (SedentaryRemindDao.Properties.DeviceId.eq(deviceId)).unique();
        getPresenter().setSitData(sedentaryRemind);
    }

    @Override
    public void sendSitData(SedentaryRemind sedentaryRemind) {
        // Held until the device answers, because onDeviceAnswer saves this instance.
        this.sedentaryRemind = sedentaryRemind;
        sendData(ProtocolAppToDevice.sedentaryRemind(sedentaryRemind.getState(),
                sedentaryRemind.getSiestaState(), sedentaryRemind.getStartHour(),
                sedentaryRemind.getStartMinute(), sedentaryRemind.getEndHour(),
                sedentaryRemind.getEndMinute(), sedentaryRemind.getWeekRepeat()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceSetting(DeviceSettingEvent event) {
        querySitData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        switch (event.getDataType()) {
            //久坐提醒应答
            case DeviceDataHandler.SEDENTARY_REMIND:
                if (event.isState()) {
                    //指令发送成功，则保存数据；
                    if (sedentaryRemind.getDeviceId() == 0) {
                        sedentaryRemind.setDeviceId(deviceId);
                    }
                    daoSession.getSedentaryRemindDao().insertOrReplace(sedentaryRemind);
                }
                // Reloads and reports completion whether or not the device accepted the command;
                // after a rejection the stored row is unchanged.
                querySitData();
                getPresenter().onRequestSuccess();
                break;
        }
    }

}
