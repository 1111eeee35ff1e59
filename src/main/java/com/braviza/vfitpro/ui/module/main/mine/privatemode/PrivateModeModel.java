/*
 * Reads the current device's stored private blood pressure, private blood sugar and unit settings,
 * and sends new private values to the device over Bluetooth. A send only remembers the object and
 * writes the bytes. The object is saved to the database later, in onDeviceAnswer, and only if the
 * device's answer reports success. That answer also drives the presenter's success or fail
 * callback. A second send of the same kind before the first answer replaces the remembered object,
 * so the first answer would then save the second values.
 */
package com.braviza.vfitpro.ui.module.main.mine.privatemode;

import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.data.greendao.PrivateBloodPressureDao;
import com.braviza.vfitpro.data.greendao.PrivateBloodSugarDao;
import com.braviza.vfitpro.data.greendao.UnitSettingDao;
import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.entity.health.pressure.PrivateBloodPressure;
import com.braviza.vfitpro.entity.health.sugar.PrivateBloodSugar;
import com.braviza.vfitpro.eventbus.DeviceAnswerEvent;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.base.model.BluetoothModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;

public class PrivateModeModel extends BluetoothModel<PrivateModeContract.IPrivateModePresenter> implements PrivateModeContract.IPrivateModeModel{

    private PrivateBloodPressureDao privateBloodPressureDao;
    private PrivateBloodSugarDao privateBloodSugarDao;
    private UnitSettingDao unitSettingDao;
    /**
     * Last value sent, held until the device answers so it can then be saved.
     */
    private PrivateBloodPressure privateBloodPressure;
    private PrivateBloodSugar privateBloodSugar;

    public PrivateModeModel(PrivateModeContract.IPrivateModePresenter presenter) {
        super(presenter);
        privateBloodPressureDao = daoSession.getPrivateBloodPressureDao();
        privateBloodSugarDao = daoSession.getPrivateBloodSugarDao();
        unitSettingDao = daoSession.getUnitSettingDao();
    }

    /**
     * Clearing the session's cached entities first makes the query read the row from the database
     * rather than reuse an object loaded earlier. unique() gives null when the current device has
     * no row.
     */
    public UnitSetting queryUnit() {
        daoSession.clear();
        long deviceId = DeviceManager.getInstance().getDeviceId();
        WhereCondition whereCondition = UnitSettingDao.Properties.DeviceId.eq(deviceId);
        return unitSettingDao.queryBuilder()
                .where(whereCondition)
                .unique();
    }

    /**
     * Same fresh read as queryUnit; null means no private blood pressure is stored yet for this
     * device.
     */
    public PrivateBloodPressure queryPrivateBloodPressure() {
        daoSession.clear();
        long deviceId = DeviceManager.getInstance().getDeviceId();
        WhereCondition whereCondition = PrivateBloodPressureDao.Properties.DeviceId.eq(deviceId);
        return privateBloodPressureDao.queryBuilder()
                .where(whereCondition)
                .unique();
    }

    /**
     * Same fresh read as queryUnit; null means no private blood sugar is stored yet for this
     * device.
     */
    public PrivateBloodSugar queryPrivateBloodSugar() {
        daoSession.clear();
        long deviceId = DeviceManager.getInstance().getDeviceId();
        WhereCondition whereCondition = PrivateBloodSugarDao.Properties.DeviceId.eq(deviceId);
        return privateBloodSugarDao.queryBuilder()
                .where(whereCondition)
                .unique();
    }

    @Override
    public void sendPrivateBloodPressure(PrivateBloodPressure privateBloodPressure) {
        this.privateBloodPressure = privateBloodPressure;
        // A reference new to this screen has device id 0; it is kept for the current device, where
        // the queries look for it.
        if (privateBloodPressure.getDeviceId() == 0) {
            privateBloodPressure.setDeviceId(DeviceManager.getInstance().getDeviceId());
        }
        // Only state, systolic, diastolic and type go to the device; the device id set above
        // matters only for the local row.
        byte[] bytes = ProtocolAppToDevice.setPrivateBloodPressure(privateBloodPressure.getState(),
                privateBloodPressure.getSystolic(), privateBloodPressure.getDiastolic(), privateBloodPressure.getType());
        sendData(bytes);
    }

    @Override
    public void sendPrivateBloodSugar(PrivateBloodSugar privateBloodSugar) {
        this.privateBloodSugar = privateBloodSugar;
        // Same device id fallback as for blood pressure, so the saved row is the one
        // queryPrivateBloodSugar finds.
        if (privateBloodSugar.getDeviceId() == 0) {
            privateBloodSugar.setDeviceId(DeviceManager.getInstance().getDeviceId());
        }
        byte[] bytes = ProtocolAppToDevice.setPrivateBloodSugar(privateBloodSugar.getState(),
                privateBloodSugar.getBloodSugar(), privateBloodSugar.getType());
        sendData(bytes);
    }

    /**
     * Delivered on the main thread, so the presenter and view callbacks below can touch the UI
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event){
        switch (event.getDataType()) {
            // answer to setting the private blood pressure
            case 149:
                Logger.d("设置私人血压：" + (event.isState() ? "成功" : "失败"));
                if (event.isState()) {
                    // Written only on success, so the stored values always match what the device
                    // accepted.
                    privateBloodPressureDao.insertOrReplace(privateBloodPressure);
                }
                break;
            // answer to setting the private blood sugar
            case 150:
                Logger.d("设置私人血糖：" + (event.isState() ? "成功" : "失败"));
                if (event.isState()) {
                    privateBloodSugarDao.insertOrReplace(privateBloodSugar);
                }
                break;
            default:
                // Answers to other commands leave this screen untouched; return rather than break
                // skips the success and fail callbacks below.
                return;
        }
        if (event.isState()) {
            getPresenter().setSuccess();
        } else {
            getPresenter().setFail();
        }
    }
}
