/*
 * Reads the current device's sleep records from the SleepData singleton and forwards them to the
 * presenter. The constructor immediately passes the device's full record list to setData, so the
 * presenter's month lists exist as soon as the model is created. Each query method then passes its
 * result to setSleepData for one day or to setTotalSleepData for a week or month.
 */
package com.braviza.vfitpro.ui.module.main.health.sleep;

import com.braviza.vfitpro.data.SleepData;
import com.braviza.vfitpro.entity.health.sleep.SleepRecord;
import com.braviza.vfitpro.eventbus.DeviceAnswerEvent;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.ui.base.model.BluetoothModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SleepModel extends BluetoothModel<SleepContract.ISleepPresenter> implements SleepContract.ISleepModel {

    private SleepData sleepData;
    /**
     * The device id is read once at construction, so every later query uses that same device.
     */
    private long deviceId;

    SleepModel(SleepContract.ISleepPresenter sleepPresenter) {
        super(sleepPresenter);
        sleepData = SleepData.getInstance();
        deviceId = DeviceManager.getInstance().getDeviceId();
        List<SleepRecord> sleepRecord = sleepData.getSleepRecord(deviceId);
        getPresenter().setData(sleepRecord);
    }

    @Override
    public void queryDaySleepData(String time) {
        // The result may be null when the day has no record; the presenter then shows
        // placeholders.
        SleepRecord sleepRecord = sleepData.getSleepRecord(deviceId, time);
        getPresenter().setSleepData(sleepRecord);
    }

    @Override
    public void queryWeekSleepData(String startTime, String endTime) {
        List<SleepRecord> sleepRecord = sleepData.getSleepRecord(deviceId, startTime, endTime);
        getPresenter().setTotalSleepData(sleepRecord);
    }

    @Override
    public void queryMonthSleepData(int year, int month) {
        List<SleepRecord> sleepRecord = sleepData.getSleepRecord(deviceId, year, month);
        getPresenter().setTotalSleepData(sleepRecord);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        int dataType = event.getDataType();
        if (dataType == 7) {
            event.isState();
        }
    }


}
