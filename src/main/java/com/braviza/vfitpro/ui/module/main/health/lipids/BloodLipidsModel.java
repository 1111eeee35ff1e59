/*
 * Data side of the blood lipids screen: it reads stored lipid records and unit settings for the
 * device captured at construction and sends measurement commands. It reports results back through
 * presenter callbacks instead of return values. Construction pushes the full record list to the
 * presenter at once. The day, week and month queries each end in a presenter setter, and the week
 * and month queries share the same setter. Main-thread event subscribers turn incoming health data
 * and sensor switch events into presenter calls.
 */
package com.braviza.vfitpro.ui.module.main.health.lipids;

import com.braviza.vfitpro.data.BloodLipidsData;
import com.braviza.vfitpro.data.greendao.UnitSettingDao;
import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.entity.health.lipids.BloodLipidsRecord;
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

public class BloodLipidsModel extends BleConnectStateModel<BloodLipidsContract.IBloodLipidsPresenter>
        implements BloodLipidsContract.IBloodLipidsModel {

    private final BloodLipidsData bloodLipidsData;
    private final UnitSettingDao unitSettingDao;
    /**
     * Captured once, so every query uses the device that was current when the model was built.
     */
    private final long deviceId;

    BloodLipidsModel(BloodLipidsContract.IBloodLipidsPresenter presenter) {
        super(presenter);
        bloodLipidsData = BloodLipidsData.getInstance();
        deviceId = DeviceManager.getInstance().getDeviceId();
        unitSettingDao = daoSession.getUnitSettingDao();

        // All records for the device go to setData, which builds the month list and the per-month
        // day lists used for picking dates.
        List<BloodLipidsRecord> recordList = bloodLipidsData.getBloodLipidsRecord(deviceId);
        getPresenter().setData(recordList);
    }

    @Override
    public void queryUnit() {
        // Clearing the session drops greenDAO's cached entities, so the query below reads the
        // stored row instead of an object held in memory.
        daoSession.clear();
        WhereCondition whereCondition = UnitSettingDao.Properties.DeviceId.eq(deviceId);
        // unique() returns null when no row matches, and the presenter then substitutes a default
        // UnitSetting; it throws if several rows match.
        UnitSetting unitSetting = unitSettingDao.queryBuilder().where(whereCondition).unique();
        getPresenter().onUnitResult(unitSetting);
    }

    @Override
    public void sendBloodLipidsData(int state) {
        // The state value goes straight into the command bytes built by the protocol helper;
        // sendData comes from the parent model.
        byte[] measureCommand = ProtocolAppToDevice.measureBloodLipids(state);
        sendData(measureCommand);
    }

    @Override
    public void queryDayBloodLipidsData(String currentDate) {
        BloodLipidsRecord bloodLipidsRecord = bloodLipidsData.getBloodLipidsRecord(deviceId, currentDate);

        //倒序数据
        if (bloodLipidsRecord != null) {
            // Reverses the record's reading list in place, so the record object's own order
            // changes, not a copy.
            Collections.reverse(bloodLipidsRecord.getListBloodLipids());
        }

        getPresenter().setBloodLipidsData(bloodLipidsRecord);
    }

    @Override
    public void queryWeekBloodLipidsData(String startDate, String endDate) {
        List<BloodLipidsRecord> bloodLipidsRecordList = bloodLipidsData.getBloodLipidsRecord(deviceId, startDate, endDate);
        getPresenter().setWeekBloodLipidsData(bloodLipidsRecordList);
    }

    @Override
    public void queryMonthBloodLipidsData(int year, int month) {
        List<BloodLipidsRecord> bloodLipidsRecordList = bloodLipidsData.getBloodLipidsRecord(deviceId, year, month);
        // Month results reuse the week setter, so both periods get the same averaging and min/max
        // over the returned records.
        getPresenter().setWeekBloodLipidsData(bloodLipidsRecordList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHealthData(HealthDataEvent healthDataEvent) {
        if (healthDataEvent.getDataType() == HealthDataEvent.DataType.BLOOD_LIPIDS) {
            // The event only acts as a signal: the view is asked to refresh and query again
            // instead of receiving data from the event.
            getPresenter().refreshBloodLipidsData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSensorDataControl(SensorDataControlEvent sensorDataControlEvent) {
        int sensorType = sensorDataControlEvent.getSensorType();
        int state = sensorDataControlEvent.getSwitchState();
        // Only sensor types BLOOD_LIPIDS and NULL change the state of the measure button.
        if (sensorType == DataEnum.SensorType.BLOOD_LIPIDS || sensorType == DataEnum.SensorType.NULL) {
            getPresenter().setMeasureBtnState(state);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent deviceAnswerEvent) {
        int dataType = deviceAnswerEvent.getDataType();
        if (dataType == 7) {
            deviceAnswerEvent.isState();
        }
    }
}
