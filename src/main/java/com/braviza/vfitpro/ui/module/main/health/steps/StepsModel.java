/*
 * Loads step data for the current device from the SportData singleton and hands the results to the
 * presenter. The constructor already does work: it sends the user's target step count and all
 * sport records (through setData), so those presenter callbacks run while the model is being
 * built. Day queries go to setStepsData, while week and month queries both go to
 * setTotalStepsData. Its EventBus handlers run on the main thread, and a step-type health event
 * starts a view refresh through the presenter.
 */
package com.braviza.vfitpro.ui.module.main.health.steps;

import com.braviza.vfitpro.data.SportData;
import com.braviza.vfitpro.data.greendao.TargetInfoDao;
import com.braviza.vfitpro.data.greendao.UnitSettingDao;
import com.braviza.vfitpro.entity.device.TargetInfo;
import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.entity.health.sport.SportRecord;
import com.braviza.vfitpro.eventbus.DeviceAnswerEvent;
import com.braviza.vfitpro.eventbus.HealthDataEvent;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.base.model.BluetoothModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;

public class StepsModel extends BluetoothModel<StepsContract.IStepsPresenter> implements StepsContract.IStepsModel {

    private SportData sportData;

    private UnitSettingDao unitSettingDao;

    /**
     * Read once at construction, so every later query uses the device that was current when the
     * model was created.
     */
    private long deviceId;

    StepsModel(StepsContract.IStepsPresenter presenter) {
        super(presenter);
        sportData = SportData.getInstance();
        deviceId = DeviceManager.getInstance().getDeviceId();
        long userId = UserManager.getInstance().getUserId();
        // unique() returns null when no row matches; a user without a target row gets the empty
        // target the health tab shows, 0 steps.
        TargetInfoDao targetInfoDao = daoSession.getTargetInfoDao();
        WhereCondition condition = TargetInfoDao.Properties.UserId.eq(userId);
        TargetInfo targetInfo = targetInfoDao.queryBuilder().where(condition).unique();
        getPresenter().onTargetStepNumber(targetInfo == null ? 0 : targetInfo.getStepNumber());
        unitSettingDao = daoSession.getUnitSettingDao();
        List<SportRecord> list = sportData.getSportRecord(deviceId);
        getPresenter().setData(list);
    }

    /**
     * This returns null when the device has no unit row; the presenter then falls back to a
     * default UnitSetting.
     */
    UnitSetting queryUnitSetting() {
        WhereCondition condition = UnitSettingDao.Properties.DeviceId.eq(deviceId);
        return unitSettingDao.queryBuilder().where(condition).unique();
    }

    @Override
    public void queryDayStepsData(String date) {
        SportRecord sportRecord = sportData.getSportRecord(deviceId, date);
        getPresenter().setStepsData(sportRecord);
    }

    @Override
    public void queryWeekStepsData(String startTime, String endTime) {
        List<SportRecord> sportRecordList = sportData.getSportRecord(deviceId, startTime, endTime);
        getPresenter().setTotalStepsData(sportRecordList);
    }

    @Override
    public void queryMonthStepsData(int year, int month) {
        // A month query uses the same presenter path as a week query, so both are shown by
        // showTotalStepsData.
        List<SportRecord> sportDetailsList = sportData.getSportRecord(deviceId, year, month);
        getPresenter().setTotalStepsData(sportDetailsList);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHealthData(HealthDataEvent event) {
        // Only step data triggers a refresh of the steps screen.
        if (event.getDataType() == HealthDataEvent.DataType.STEP) {
            getPresenter().refreshStepData();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        if (event.getDataType() == 7) {
            event.isState();
        }
    }
}
