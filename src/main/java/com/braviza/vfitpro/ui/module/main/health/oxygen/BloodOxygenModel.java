/*
 * Reads blood oxygen records for one device from the BloodOxygenData singleton and pushes the
 * results into the presenter. It sends the start and stop measurement command through sendData. It
 * also reacts to EventBus events on the main thread, passing data updates and sensor switch
 * changes to the presenter. The constructor already calls setData with all records, so the
 * presenter has the full list as soon as the model exists.
 */
package com.braviza.vfitpro.ui.module.main.health.oxygen;

import com.braviza.vfitpro.data.BloodOxygenData;
import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.entity.health.oxygen.BloodOxygenRecord;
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

public class BloodOxygenModel extends BleConnectStateModel<BloodOxygenContract.IBloodOxygenPresenter> implements BloodOxygenContract.IBloodOxygenModel {
    private BloodOxygenData bloodOxygenData;
    /**
     * Read once in the constructor, so every later query uses the device that was current when the
     * model was built.
     */
    private long deviceId;

    BloodOxygenModel(BloodOxygenContract.IBloodOxygenPresenter presenter) {
        super(presenter);
        bloodOxygenData = BloodOxygenData.getInstance();
        deviceId = DeviceManager.getInstance().getDeviceId();
        List<BloodOxygenRecord> totalList = bloodOxygenData.getBloodOxygenRecord(deviceId);
        getPresenter().setData(totalList);
    }

    @Override
    public void sendBloodOxygenData(int flag) {
        sendData(ProtocolAppToDevice.measureBloodOxygen(flag));
    }

    @Override
    public void queryDayBloodOxygenData(String day) {
        // Reverses the order of the record's list before handing it on, and a null record for a
        // day without data is passed to the presenter unchanged.
        BloodOxygenRecord bloodOxygenRecord = bloodOxygenData.getBloodOxygenRecord(deviceId, day);
        if (bloodOxygenRecord != null) {
            Collections.reverse(bloodOxygenRecord.getListBloodOxygen());
        }
        getPresenter().setBloodOxygenData(bloodOxygenRecord);
    }

    @Override
    public void queryWeekBloodOxygenData(String startDay, String endDay) {
        List<BloodOxygenRecord> totalList = bloodOxygenData.getBloodOxygenRecord(deviceId, startDay, endDay);
        getPresenter().setTotalBloodOxygenData(totalList);
    }

    @Override
    public void queryMonthBloodOxygenData(int year, int month) {
        List<BloodOxygenRecord> totalList = bloodOxygenData.getBloodOxygenRecord(deviceId, year, month);
        getPresenter().setTotalBloodOxygenData(totalList);
    }

    /**
     * 健康数据更新回调
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHealthData(HealthDataEvent event) {
        // Only blood oxygen updates trigger a refresh; other health data types are ignored here.
        if (event.getDataType() == HealthDataEvent.DataType.BLOOD_OXYGEN) {
            getPresenter().refreshBloodOxygenData();
        }
    }

    /**
     * 控制心率血压血氧测量开关回调
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSensorDataControl(SensorDataControlEvent event) {
        // switchState is passed on as the button flag, where 0 means idle and the fragment treats
        // any other value as measuring.
        int sensorType = event.getSensorType();
        int switchState = event.getSwitchState();
        // NULL stands for all sensors
        if (sensorType == DataEnum.SensorType.BLOOD_OXYGEN || sensorType == DataEnum.SensorType.NULL) {
            getPresenter().setMeasureBtnState(switchState);
        }
    }

    /**
     * App收到设备反馈事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        if (event.getDataType() == 7) {
            event.isState();
        }
    }
}
