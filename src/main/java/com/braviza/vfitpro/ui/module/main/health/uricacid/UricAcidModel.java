/*
 * Supplies uric acid records and device commands to the presenter. Queries read records for the
 * device id fixed at construction through the shared UricAcidData instance and pass the results to
 * presenter callbacks. Week and month results both go to setWeekUricAcidData. EventBus subscribers
 * run on the main thread and turn new-data and sensor events into presenter calls. The constructor
 * itself pushes every stored record, so setData reaches the presenter before construction returns.
 */
package com.braviza.vfitpro.ui.module.main.health.uricacid;

import com.braviza.vfitpro.data.UricAcidData;
import com.braviza.vfitpro.data.greendao.UnitSettingDao;
import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.entity.health.uricacid.UricAcidRecord;
import com.braviza.vfitpro.eventbus.DeviceAnswerEvent;
import com.braviza.vfitpro.eventbus.HealthDataEvent;
import com.braviza.vfitpro.eventbus.SensorDataControlEvent;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.module.main.health.BleConnectStateModel;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;

public class UricAcidModel extends BleConnectStateModel<UricAcidContract.IUricAcidPresenter> implements UricAcidContract.IUricAcidModel {
    private final UricAcidData uricAcidData;
    /**
     * Captured once in the constructor, and every later query uses this id.
     */
    private final long deviceId;
    private final UnitSettingDao unitSettingDao;

    UricAcidModel(UricAcidContract.IUricAcidPresenter presenter) {
        super(presenter);
        uricAcidData = UricAcidData.getInstance();
        deviceId = DeviceManager.getInstance().getDeviceId();
        // daoSession comes from the parent model.
        unitSettingDao = daoSession.getUnitSettingDao();

        List<UricAcidRecord> uricAcidRecord = uricAcidData.getUricAcidRecord(deviceId);
        // This runs inside the constructor, so the presenter must already accept setData while
        // this model is still being built.
        getPresenter().setData(uricAcidRecord);
    }

    @Override
    public void queryUnit() {
        // Clearing the session cache makes the query read the database instead of returning an
        // earlier cached entity. unique() yields null when no row matches, so onUnitResult must
        // handle null. greenDAO throws if more than one row matches the device.
        daoSession.clear();
        WhereCondition condition = UnitSettingDao.Properties.DeviceId.eq(deviceId);
        UnitSetting unitSetting = unitSettingDao.queryBuilder().where(condition).unique();
        getPresenter().onUnitResult(unitSetting);
    }

    @Override
    public void sendUricAcidData(int flag) {
        // The flag is passed straight to the protocol builder. The fragment sends 1 to start and 0
        // to stop.
        sendData(ProtocolAppToDevice.measureUricAcid(flag));
    }

    @Override
    public void queryDayUricAcidData(String date) {
        UricAcidRecord uricAcidRecord = uricAcidData.getUricAcidRecord(deviceId, date);
        if (uricAcidRecord != null) {
            // Reverses the record's list in place, which changes the object UricAcidData returned.
            // A null record skips this and is passed on as null.
            Collections.reverse(uricAcidRecord.getListUricAcid());
        }
        getPresenter().setUricAcidData(uricAcidRecord);
    }

    @Override
    public void queryWeekUricAcidData(String sDate, String eDate) {
        List<UricAcidRecord> uricAcidRecord = uricAcidData.getUricAcidRecord(deviceId, sDate, eDate);
        getPresenter().setWeekUricAcidData(uricAcidRecord);

    }

    @Override
    public void queryMonthUricAcidData(int year, int month) {
        List<UricAcidRecord> uricAcidRecord = uricAcidData.getUricAcidRecord(deviceId, year, month);
        // Month results reuse the week callback, so the view's week handler draws both ranges.
        getPresenter().setWeekUricAcidData(uricAcidRecord);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHealthData(HealthDataEvent event) {
        int dataType = event.getDataType();
        // Only uric acid health data triggers a refresh here.
        if (dataType == HealthDataEvent.DataType.URIC_ACID) {
            getPresenter().refreshUricAcidData();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSensorDataControl(SensorDataControlEvent event) {
        int sensorType = event.getSensorType();
        int switchState = event.getSwitchState();
        // Sensor types URIC_ACID and NULL both drive the measure button state.
        if (sensorType == DataEnum.SensorType.URIC_ACID || sensorType == DataEnum.SensorType.NULL) {
            // switchState is forwarded unchanged and becomes the fragment's flag.
            getPresenter().setMeasureBtnState(switchState);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        int dataType = event.getDataType();
        if (dataType == 7) {
            event.isState();
        }
    }


}
