/*
 * Reads and writes the drink reminder for the current device. queryDrinkWaterData loads the single
 * row stored for deviceId and passes it to the presenter. sendDrinkWaterData remembers the record
 * and sends it over Bluetooth. When a device answer with the matching type arrives, a successful
 * answer saves the record; either way the row is re-read and the presenter is told the request
 * finished.
 */
package com.braviza.vfitpro.ui.module.main.health.habit.drink;

import com.braviza.vfitpro.data.greendao.DrinkRemindDao;
import com.braviza.vfitpro.entity.device.DrinkRemind;
import com.braviza.vfitpro.eventbus.DeviceAnswerEvent;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.base.model.BluetoothModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrinkWaterNoticeModel extends BluetoothModel<DrinkWaterNoticeContract.IDrinkWaterNoticePresenter>
        implements DrinkWaterNoticeContract.IDrinkWaterNoticeModel {
    private long deviceId;
    private DrinkRemind drinkRemind;

    DrinkWaterNoticeModel(DrinkWaterNoticeContract.IDrinkWaterNoticePresenter presenter) {
        super(presenter);

        // The device id is read once, at construction, and is not refreshed afterwards.
        deviceId = DeviceManager.getInstance().getDeviceId();
    }

    @Override
    public void queryDrinkWaterData() {
        // unique() returns null when no row exists for this device; the presenter replaces null
        // with a new DrinkRemind.
        DrinkRemind drinkRemind = daoSession.getDrinkRemindDao()
                .queryBuilder()
                .where(DrinkRemindDao.Properties.DeviceId.eq(deviceId))
                .unique();
        getPresenter().setDrinkWaterData(drinkRemind);
    }

    @Override
    public void sendDrinkWaterData(DrinkRemind drinkRemind) {
        // The record is held so the answer handler knows what to save.
        this.drinkRemind = drinkRemind;
        sendData(ProtocolAppToDevice.drinkRemind(
                drinkRemind.getState(),
                drinkRemind.getStartHour(),
                drinkRemind.getStartMinute(),
                drinkRemind.getEndHour(),
                drinkRemind.getEndMinute(),
                drinkRemind.getIntervalTime()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        // 126: device answer to the drink reminder command
        if (event.getDataType() == 126) {
            if (event.isState()) {
                // A record created by the presenter has device id 0, so it is tied to the current
                // device before insertOrReplace.
                if (drinkRemind.getDeviceId() == 0) {
                    drinkRemind.setDeviceId(deviceId);
                }
                daoSession.getDrinkRemindDao().insertOrReplace(drinkRemind);
            }
            queryDrinkWaterData();
            getPresenter().onRequestSuccess();
        }
    }
}
