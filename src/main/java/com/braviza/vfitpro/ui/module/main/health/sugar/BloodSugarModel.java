/*
 * Reads blood sugar records and unit settings for the current device from local storage, sends
 * start and stop measurement commands, and reacts to event-bus events. Every query result is
 * handed back to the presenter. Health-data and sensor events, delivered on the main thread,
 * become refresh and button-state calls. The device id is read once in the constructor and used by
 * every later query.
 */
package com.braviza.vfitpro.ui.module.main.health.sugar;

import com.braviza.vfitpro.data.BloodSugarData;
import com.braviza.vfitpro.data.greendao.UnitSettingDao;
import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.entity.health.sugar.BloodSugarInfo;
import com.braviza.vfitpro.entity.health.sugar.BloodSugarRecord;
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

public class BloodSugarModel extends BleConnectStateModel<BloodSugarContract.IBloodSugarPresenter>
        implements BloodSugarContract.IBloodSugarModel {

    private final BloodSugarData bloodSugarData;
    /**
     * Read once, so later queries keep using the id that was current at construction.
     */
    private final long deviceId;
    private final UnitSettingDao unitSettingDao;

    BloodSugarModel(BloodSugarContract.IBloodSugarPresenter presenter) {
        super(presenter);
        bloodSugarData = BloodSugarData.getInstance();
        deviceId = DeviceManager.getInstance().getDeviceId();
        unitSettingDao = daoSession.getUnitSettingDao();
        // All records for the device are pushed to the presenter during construction, so the
        // presenter must accept setData while it is building its model.
        List<BloodSugarRecord> list = bloodSugarData.getBloodSugarRecord(deviceId);
        getPresenter().setData(list);
    }

    @Override
    public void queryUnit() {
        // Clearing the session cache makes the query read the stored row rather than a cached
        // entity.
        daoSession.clear();
        WhereCondition condition = UnitSettingDao.Properties.DeviceId.eq(deviceId);
        UnitSetting unique = unitSettingDao.queryBuilder().where(condition).unique();
        // unique yields null when the device has no unit row, and the presenter receives that
        // null.
        getPresenter().onUnitResult(unique);
    }

    @Override
    public void sendBloodSugarData(int flag) {
        //1是发送测试指令 0是结束测量
        sendData(ProtocolAppToDevice.measureBloodSugar(flag));
    }

    @Override
    public void queryDayBloodSugarData(String time) {
        // The record is null when the day has no data, and null is passed on as is.
        BloodSugarRecord record = bloodSugarData.getBloodSugarRecord(deviceId, time);
        if (null != record) {
            // Reverses the day's readings in place before the record is handed over.
            List<BloodSugarInfo> list = record.getListBloodSugar();
            //反转数据顺序
            Collections.reverse(list);
        }
        getPresenter().setBloodSugarData(record);
    }

    @Override
    public void queryWeekBloodSugarData(String startWeek, String endWeek) {
        List<BloodSugarRecord> list = bloodSugarData.getBloodSugarRecord(deviceId, startWeek, endWeek);
        getPresenter().setWeekBloodSugarData(list);
    }

    @Override
    public void queryMonthBloodSugarData(int year, int month) {
        List<BloodSugarRecord> list = bloodSugarData.getBloodSugarRecord(deviceId, year, month);
        // Month results go through the same presenter path as week results.
        getPresenter().setWeekBloodSugarData(list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHealthData(HealthDataEvent event) {
        // Only blood sugar data triggers a refresh of this screen.
        if (event.getDataType() == HealthDataEvent.DataType.BLOOD_SUGAR) {
            getPresenter().refreshBloodSugarData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSensorDataControl(SensorDataControlEvent event) {
        // 传感器类型为6或0时同步测量按钮状态
        int sensorType = event.getSensorType();
        int switchState = event.getSwitchState();
        // Sensor type NULL is handled like BLOOD_SUGAR here, so its switch state also drives the
        // button.
        if (sensorType == DataEnum.SensorType.BLOOD_SUGAR || sensorType == DataEnum.SensorType.NULL) {
            // The switch state drives the button: 0 shows start, and any other value shows stop.
            getPresenter().setMeasureBtnState(switchState);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        if (event.getDataType() == 7) {
            event.isState();
        }
    }
}
