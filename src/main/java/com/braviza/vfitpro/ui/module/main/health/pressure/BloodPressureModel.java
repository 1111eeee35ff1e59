/*
 * Supplies the blood pressure presenter with data: it reads stored records for the current device
 * by day, date range or month, sends measure commands to the device, and turns event bus events
 * into presenter calls. The device id is read once at construction, so later queries keep using
 * that device. Construction also pushes every stored record for the device to the presenter's
 * setData, which builds the selectable months before any query runs. The event handlers run on the
 * main thread.
 */
package com.braviza.vfitpro.ui.module.main.health.pressure;

import com.braviza.vfitpro.data.BloodPressureData;
import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.entity.health.pressure.BloodPressureRecord;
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

public class BloodPressureModel extends BleConnectStateModel<BloodPressureContract.IBloodPressurePresenter> implements BloodPressureContract.IBloodPressureModel
{
    private BloodPressureData bloodPressureData;

    private long deviceId;

    BloodPressureModel(BloodPressureContract.IBloodPressurePresenter presenter)
    {
        super(presenter);

        bloodPressureData = BloodPressureData.getInstance();
        deviceId = DeviceManager.getInstance().getDeviceId();

        List<BloodPressureRecord> listRecord = bloodPressureData.getBloodPressureRecord(deviceId);

        getPresenter().setData(listRecord);
    }

    @Override
    public void sendBloodPressureData(int state)
    {
        // The state value goes unchanged into the protocol frame; sendData is inherited from the
        // parent model.
        sendData(ProtocolAppToDevice.measureBloodPressure(state));
    }

    @Override
    public void queryDayBloodPressureData(String date)
    {
        BloodPressureRecord record = bloodPressureData.getBloodPressureRecord(deviceId, date);

        if (record != null)
        {
            // Reverses the record's own list in place before passing it on, so the view gets
            // entries in the opposite order from the one getListBloodPressure returned; a null
            // record still goes to the presenter, which shows placeholders.
            Collections.reverse(record.getListBloodPressure());
        }

        getPresenter().setBloodPressureData(record);
    }

    @Override
    public void queryWeekBloodPressureData(String start, String end)
    {
        // Week and month queries both end in setTotalBloodPressureData, which aggregates whatever
        // records come back.
        List<BloodPressureRecord> listRecord = bloodPressureData.getBloodPressureRecord(deviceId, start, end);

        getPresenter().setTotalBloodPressureData(listRecord);
    }

    @Override
    public void queryMonthBloodPressureData(int year, int month)
    {
        List<BloodPressureRecord> listRecord = bloodPressureData.getBloodPressureRecord(deviceId, year, month);

        getPresenter().setTotalBloodPressureData(listRecord);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHealthData(HealthDataEvent event)
    {
        int type = event.getDataType();

        if (type == HealthDataEvent.DataType.BLOOD_PRESSURE)
        {
            // Only tells the view to reload; the event carries no data that is read here.
            getPresenter().refreshBloodPressure();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSensorDataControl(SensorDataControlEvent event)
    {
        int sensorType = event.getSensorType();
        int state = event.getSwitchState();

        // Events with sensor type NULL are handled like blood pressure events, so the button state
        // follows them too.
        if (sensorType == DataEnum.SensorType.BLOOD_PRESSURE || sensorType == DataEnum.SensorType.NULL)
        {
            getPresenter().setMeasureBtnState(state);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event)
    {
        int type = event.getDataType();

        if (type == 7)
        {
            event.isState();
        }
    }
}
