/*
 * Reads sport records from local storage for the current user and device and hands them to the
 * presenter. The constructor already does work: it loads the device's unit setting and the full
 * record list, calling onUnitSetting and then setData. The presenter must therefore be ready for
 * callbacks while it is still creating this model. Week and month queries go through the same
 * SportData and end in setTotalAllSportData.
 */
package com.braviza.vfitpro.ui.module.main.health.sport;

import com.braviza.vfitpro.data.SportData;
import com.braviza.vfitpro.data.greendao.UnitSettingDao;
import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.entity.health.sport.SportModeInfo;
import com.braviza.vfitpro.eventbus.DeviceAnswerEvent;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.base.model.BluetoothModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function:运动
 */
public class AllSportModel extends BluetoothModel<AllSportContract.IAllSportPresenter> implements AllSportContract.IAllSportModel {
    private SportData sportData; 
    /**
     * Captured once at construction; a later change of user or device does not reach this
     * instance.
     */
    private long userId, deviceId;

    AllSportModel(AllSportContract.IAllSportPresenter presenter) {
        super(presenter);
        sportData = SportData.getInstance();
        userId = UserManager.getInstance().getUserId();
        deviceId = DeviceManager.getInstance().getDeviceId();
        UnitSettingDao unitSettingDao = daoSession.getUnitSettingDao();
        // unique() yields null when the device has no stored row; the presenter then substitutes a
        // default.
        UnitSetting unitSetting = unitSettingDao.queryBuilder().where(UnitSettingDao.Properties.DeviceId.eq(deviceId)).unique();
        getPresenter().onUnitSetting(unitSetting);
        List<SportModeInfo> list = sportData.getSportMode(userId,deviceId);
        // Loads all records for the user and device, without a date range; the presenter uses them
        // to build its month and day indexes.
        getPresenter().setData(list);//加载数据

    }

    @Override
    public void queryWeekAllSportData(String startDate, String endDate) {
        List<SportModeInfo> list = sportData.getSportMode(userId,deviceId,startDate,endDate);
        getPresenter().setTotalAllSportData(list);//加载数据
    }

    @Override
    public void queryMonthAllSportData(int year, int month) {
        List<SportModeInfo> list = sportData.getSportMode(userId,deviceId,year, month);
        getPresenter().setTotalAllSportData(list);//加载数据
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {

        if (event.getDataType() == 7) {
            event.isState();
        }

    }


}
