/*
 * Looks up the current device's unit setting in the local greenDAO store and passes it to the
 * presenter within the same call.
 */
package com.braviza.vfitpro.ui.module.main.health.wether;

import com.braviza.vfitpro.data.greendao.UnitSettingDao;
import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.ui.base.model.BaseModel;

import org.greenrobot.greendao.query.WhereCondition;

public class WeatherModel extends BaseModel<WeatherContract.IWeatherPresenter> implements WeatherContract.IWeatherModel {

    /**
     * Captured when the model is created, so this instance does not see a later change of device.
     */
    private long deviceId = DeviceManager.getInstance().getDeviceId();
    private final UnitSettingDao unitSettingDao = daoSession.getUnitSettingDao();

    WeatherModel(WeatherContract.IWeatherPresenter presenter) {
        super(presenter);
    }

    /**
     * 查询设备单位设置
     */
    @Override
    public void queryUnit() {
        WhereCondition condition = UnitSettingDao.Properties.DeviceId.eq(deviceId);
        UnitSetting unit = unitSettingDao.queryBuilder()
                .where(condition)
                .unique();
        getPresenter().onUnitResult(unit);
    }
}
