/*
 * Reads ECG records from the greenDAO store for the device id read when the model is built. The
 * constructor loads every record of that device to seed the presenter's date picker; queryEcgData
 * loads one day's records, newest first, and hands them to setEcgInfo.
 */
package com.braviza.vfitpro.ui.module.main.health.ecg;

import com.braviza.vfitpro.data.greendao.EcgInfoDao;
import com.braviza.vfitpro.entity.health.EcgInfo;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.ui.module.main.health.BleConnectStateModel;
import com.braviza.vfitpro.utils.DateUtils;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class EcgModel extends BleConnectStateModel<EcgContract.IEcgPresenter> implements EcgContract.IEcgModel {
    private long deviceId = DeviceManager.getInstance().getDeviceId();
    private EcgInfoDao ecgInfoDao;
    EcgModel(EcgContract.IEcgPresenter presenter) {
        super(presenter);
        ecgInfoDao = daoSession.getEcgInfoDao();
        // Clearing the session cache makes the query read current rows rather than entities cached
        // by an earlier query.
        daoSession.clear();
        WhereCondition where = EcgInfoDao.Properties.DeviceId.eq(deviceId);
        List<EcgInfo> list = ecgInfoDao.queryBuilder().where(where).list();
        getPresenter().setData(list);
    }

    @Override
    public void queryEcgData(String date) {
        daoSession.clear();

        WhereCondition where = EcgInfoDao.Properties.DeviceId.eq(deviceId);
        // The day's start in milliseconds becomes seconds to match the stored Time column; the end
        // bound is one day later and is inclusive.
        long aLong = DateUtils.stringTimeToTimeStamp(date, "yyyy-MM-dd");
        int startTime = (int) (aLong / 1000);
        int endTime = (int) (DateUtils.getAfterDay(aLong, 1) / 1000);
        WhereCondition whereDown = EcgInfoDao.Properties.Time.ge(startTime);
        WhereCondition whereUp = EcgInfoDao.Properties.Time.le(endTime);

        List<EcgInfo> list = ecgInfoDao.queryBuilder().where(where, whereDown, whereUp).orderDesc(EcgInfoDao.Properties.Time).list();
        getPresenter().setEcgInfo(list);
    }
}
