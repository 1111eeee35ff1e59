package com.braviza.vfitpro.ui.module.main.health.heart;

import com.braviza.vfitpro.data.HeartRateData;
import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.entity.health.heart.HeartRateRecord;
import com.braviza.vfitpro.eventbus.DeviceAnswerEvent;
import com.braviza.vfitpro.eventbus.HealthDataEvent;
import com.braviza.vfitpro.eventbus.SensorDataControlEvent;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.protocol.DeviceDataHandler;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.module.main.health.BleConnectStateModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reads stored heart rate records for the device that was current when the model was built, and
 * relays device events to the presenter.
 */
public class HeartModel extends BleConnectStateModel<HeartContract.IHeartPresenter> implements HeartContract.IHeartModel{

    private HeartRateData heartRateData;
    /**
     * Captured once in the constructor; if the device changes later, queries still use the old id.
     */
    private long deviceId;

    HeartModel(HeartContract.IHeartPresenter presenter) {
        super(presenter);
        heartRateData = HeartRateData.getInstance();
        deviceId = DeviceManager.getInstance().getDeviceId();
        List<HeartRateRecord> heartData = heartRateData.getHeartRateRecord(deviceId);
        // Runs inside the constructor, so the presenter gets its date lists as soon as initModel
        // returns.
        getPresenter().setData(heartData);
    }

    /**
     * 设置测量按钮状态
     *
     * @param type 状态(1:开始测量  0：停止测量)
     */
    @Override
    public void sendHeartData(int type) {
        sendData(ProtocolAppToDevice.measureHeartRate(type));
    }

    /**
     * 查询天数据
     *
     * @param date 日期
     */
    @Override
    public void queryDayHeartData(String date) {
        HeartRateRecord heartData = heartRateData.getHeartRateRecord(deviceId, date);
        getPresenter().setHeartData(heartData);
    }

    /**
     * 查询每周数据
     * @param startWeek 开始时间
     * @param endWeek   结束时间
     */
    @Override
    public void queryWeekHeartData(String startWeek, String endWeek) {
        List<HeartRateRecord> heartData = heartRateData.getHeartRateRecord(deviceId, startWeek, endWeek);
        getPresenter().setTotalHeartData(heartData);
    }

    /**
     * 查询每月数据
     *
     * @param year  年
     * @param month 月份
     */
    @Override
    public void queryMonthHeartData(int year, int month) {
        List<HeartRateRecord> heartData = heartRateData.getHeartRateRecord(deviceId, year, month);
        getPresenter().setTotalHeartData(heartData);
    }

    /**
     * 接收健康数据
     *
     * @param healthDataEvent 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHealthData(HealthDataEvent healthDataEvent){
       //心率数据
       if(healthDataEvent.getDataType() == HealthDataEvent.DataType.HEART_RATE){
           getPresenter().refreshHeartRateData();
       }
    }

    /**
     * 控制传感器数据
     *
     * @param controlEvent         事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSensorDataControl(SensorDataControlEvent controlEvent){
        int sensorType = controlEvent.getSensorType();
        int switchState = controlEvent.getSwitchState();

        // The heart rate and NULL sensor types both drive the heart rate button; the switch state
        // is passed through unchanged.
        if(sensorType == DataEnum.SensorType.HEART_RATE || sensorType == DataEnum.SensorType.NULL){
            //设置心率测量按钮状态
            getPresenter().setMeasureBtnState(switchState);
        }
    }

    /**
     * 设备应答
     *
     * @param deviceAnswerEvent 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent deviceAnswerEvent){
        //心率回复
        if(deviceAnswerEvent.getDataType() == DeviceDataHandler.HEART_RATE){
            // This is the heart rate reply; its state is read but not acted on.
            deviceAnswerEvent.isState();
        }
    }
}
