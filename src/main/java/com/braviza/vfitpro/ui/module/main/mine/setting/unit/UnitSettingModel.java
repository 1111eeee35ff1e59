/*
 * Loads and saves the current device's UnitSetting row through greenDAO and sends the units to the
 * device over Bluetooth. queryUnitSettingData reads the row for the device id and hands it to the
 * presenter. sendUnitSettingData saves a setting and sends the protocol message. onDeviceAnswer
 * handles the device's reply by saving again and reloading.
 */
package com.braviza.vfitpro.ui.module.main.mine.setting.unit;

import com.braviza.vfitpro.data.greendao.UnitSettingDao;
import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.eventbus.DeviceAnswerEvent;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.base.model.BluetoothModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;

public class UnitSettingModel
        extends BluetoothModel<UnitSettingContract.IUnitSettingPresenter>
        implements UnitSettingContract.IUnitSettingModel {

    private UnitSetting unitSetting;
    /**
     * Read once when the model is built, so this instance does not see a later device change in
     * DeviceManager.
     */
    private long deviceId = DeviceManager.getInstance().getDeviceId();

    UnitSettingModel(UnitSettingContract.IUnitSettingPresenter presenter) {
        super(presenter);
    }

    @Override
    public void queryUnitSettingData() {
        UnitSettingDao unitSettingDao = daoSession.getUnitSettingDao();
        WhereCondition whereCondition = UnitSettingDao.Properties.DeviceId.eq(deviceId);
        // unique() yields null when no row matches, and the presenter then uses a new setting. It
        // throws if more than one row has this device id.
        unitSetting = unitSettingDao.queryBuilder().where(whereCondition).unique();
        getPresenter().setUnitSetting(unitSetting);
    }

    @Override
    public void sendUnitSettingData(UnitSetting unitSetting) {
        this.unitSetting = unitSetting;
        // A device id of 0 means the setting is not tied to a device yet, so it is given the
        // current one before saving.
        if (unitSetting.getDeviceId() == 0) {
            unitSetting.setDeviceId(deviceId);
        }
        daoSession.getUnitSettingDao().insertOrReplace(unitSetting);
        // The protocol call takes weight before distance, unlike the order of the unit fields
        // elsewhere in this file.
        sendData(ProtocolAppToDevice.unitSetting(
                unitSetting.getWeightUnit(),
                unitSetting.getDistanceUnit(),
                unitSetting.getTempUnit(),
                unitSetting.getGluUnit(),
                unitSetting.getUaUnit(),
                unitSetting.getTcUnit()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent answerEvent) {
        // Only replies of data type 0x79 are handled. On success the kept setting is saved again.
        // In either case the row is re-read and pushed to the view before the presenter is told
        // the request finished.
        if (answerEvent.getDataType() == 0x79) {
            if (answerEvent.isState()) {
                if (unitSetting.getDeviceId() == 0) {
                    unitSetting.setDeviceId(deviceId);
                }
                daoSession.getUnitSettingDao().insertOrReplace(unitSetting);
            }
            queryUnitSettingData();
            getPresenter().onRequestSuccess();
        }
    }
}
