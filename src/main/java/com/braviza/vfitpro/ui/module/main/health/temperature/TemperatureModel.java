/*
 * Supplies the temperature presenter with stored records, the unit setting and device events, and
 * sends measurement commands to the device. It reads records for the current device id from the
 * TempData singleton and the unit setting from UnitSettingDao. Each result goes straight to the
 * presenter through its callbacks rather than being returned. Event-bus handlers, delivered on the
 * main thread, turn new temperature data and sensor switch changes into presenter refresh and
 * button-state calls.
 */
package com.braviza.vfitpro.ui.module.main.health.temperature;

import com.braviza.vfitpro.data.TempData;
import com.braviza.vfitpro.data.greendao.UnitSettingDao;
import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.entity.health.temp.TempRecord;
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

public class TemperatureModel extends BleConnectStateModel<TemperatureContract.ITemperaturePresenter>
        implements TemperatureContract.ITemperatureModel {
    private TempData tempData;
    /**
     * Captured once at construction, and every query below uses this value, so a later change of
     * device is not picked up.
     */
    private long deviceId;
    private final UnitSettingDao unitSettingDao;

    TemperatureModel(TemperatureContract.ITemperaturePresenter presenter) {
        super(presenter);
        tempData = TempData.getInstance();
        deviceId = DeviceManager.getInstance().getDeviceId();
        unitSettingDao = daoSession.getUnitSettingDao();
        // All stored records for the device are pushed at construction so the presenter can build
        // its month and day pickers before any date is queried.
        List<TempRecord> tempRecord = tempData.getTempRecord(deviceId);
        getPresenter().setData(tempRecord);
    }

    @Override
    public void queryUnit() {
        WhereCondition condition = UnitSettingDao.Properties.DeviceId.eq(deviceId);
        // unique() yields null when no row matches and throws if several match; the presenter
        // substitutes a default UnitSetting for null.
        UnitSetting unitSetting = unitSettingDao.queryBuilder().where(condition).unique();
        getPresenter().onUnitResult(unitSetting);
    }

    @Override
    public void sendTemperatureData(int measureType) {
        // measureType is passed unchanged to the protocol builder, and sendData comes from the
        // parent model.
        sendData(ProtocolAppToDevice.measureTemp(measureType));
    }

    @Override
    public void queryDayTemperatureData(String date) {
        TempRecord tempRecord = tempData.getTempRecord(deviceId, date);
        // Reverses the record's own list in place, so the presenter and view see the samples in
        // the opposite order from how TempData returned them.
        if (tempRecord != null)
            Collections.reverse(tempRecord.getListTemp());
        getPresenter().setTemperatureData(tempRecord);
    }

    @Override
    public void queryWeekTemperatureData(String startDate, String endDate) {
        List<TempRecord> tempRecord = tempData.getTempRecord(deviceId, startDate, endDate);
        getPresenter().setWeekTemperatureData(tempRecord);
    }

    @Override
    public void queryMonthTemperatureData(int year, int month) {
        List<TempRecord> tempRecord = tempData.getTempRecord(deviceId, year, month);
        // Month results go through the same week callback, so week and month views share one
        // aggregation path.
        getPresenter().setWeekTemperatureData(tempRecord);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHealthData(HealthDataEvent event) {
        // Only TEMP data triggers a refresh, and the presenter passes it on to the view.
        if (event.getDataType() == HealthDataEvent.DataType.TEMP) {
            getPresenter().refreshTempData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSensorDataControl(SensorDataControlEvent event) {
        int sensorType = event.getSensorType();
        int switchState = event.getSwitchState();
        // Sensor type NULL as well as TEMPERATURE updates the measure button.
        if (sensorType == DataEnum.SensorType.TEMPERATURE
                || sensorType == DataEnum.SensorType.NULL) {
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
