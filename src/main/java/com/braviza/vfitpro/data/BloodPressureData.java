/*
 * Stores blood-pressure readings per device as daily summary records, each holding min, max and
 * average of both systolic and diastolic values, plus one reading row linked to its record by
 * record id. The public insert cuts the incoming readings into runs of the same day and passes
 * each closed run to the private insert. That method creates the day's record or merges into the
 * stored one, then reloads the record and recomputes all six statistics. Changing a device id
 * feeds each old record's readings back through the public insert under the new id before deleting
 * the old record. Each get method clears the shared session cache, so it reads the database state
 * left by the writes before it.
 */
package com.braviza.vfitpro.data;

import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.data.greendao.BloodPressureInfoDao;
import com.braviza.vfitpro.data.greendao.BloodPressureRecordDao;
import com.braviza.vfitpro.data.greendao.DaoSession;
import com.braviza.vfitpro.entity.health.pressure.BloodPressureInfo;
import com.braviza.vfitpro.entity.health.pressure.BloodPressureRecord;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Only one instance exists; the holder class creates it on the first getInstance call, and JVM
 * class initialization makes that creation happen once.
 */
public class BloodPressureData {

    private DaoSession daoSession;
    private BloodPressureRecordDao bloodPressureRecordDao;
    private BloodPressureInfoDao bloodPressureInfoDao;

    private static class LazyHolder {
        private static final BloodPressureData INSTANCE = new BloodPressureData();
    }

    public static BloodPressureData getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Takes the session from GreenDaoManager, so that manager must be ready before the first
     * getInstance call; both DAOs share that one session.
     */
    private BloodPressureData() {
        daoSession = GreenDaoManager.getInstance().getDaoSession();
        bloodPressureRecordDao = daoSession.getBloodPressureRecordDao();
        bloodPressureInfoDao = daoSession.getBloodPressureInfoDao();
    }

    /**
     * 插入血压数据
     *
     * @param deviceId               设备Id
     * @param listBloodPressureInfo 血压数据集
     */
    public void insertBloodPressureData(long deviceId, List<BloodPressureInfo> listBloodPressureInfo) {
        // Builds one record per calendar day from readings assumed to be in time order; when a day
        // reappears later in the list it forms a second record, which the private insert merges
        // into the stored one. An empty list stores nothing.
        BloodPressureRecord bloodPressureRecord = new BloodPressureRecord();
        bloodPressureRecord.setDeviceId(deviceId);
        bloodPressureRecord.setListBloodPressure(new ArrayList<>());
        //总舒张压
        int totalDiastolic = 0;
        //总收缩压
        int totalSystolic = 0;
        for (int i = 0; i < listBloodPressureInfo.size(); i++) {
            BloodPressureInfo bloodPressureInfo = listBloodPressureInfo.get(i);
            // Timestamps are in seconds; multiplying by 1000L turns them into milliseconds as a
            // long, so large values do not overflow int.
            String time = DateUtils.stampToString(bloodPressureInfo.getTime() * 1000L, "yyyy-MM-dd");
            // The first reading opens the record and fixes its day.
            if (bloodPressureRecord.getTime() == null) {
                bloodPressureRecord.setTime(time);
            } else if (!bloodPressureRecord.getTime().equals(time)) {
                //计算平均值
                int avgSystolic = totalSystolic / bloodPressureRecord.getListBloodPressure().size();
                int avgDiastolic = totalDiastolic / bloodPressureRecord.getListBloodPressure().size();
                // The day changed, so the previous day is closed with integer means: systolic 120
                // and 130 give 125, and diastolic 80 and 85 total 165 and give 82, with the half
                // dropped.
                bloodPressureRecord.setAvgSystolic(avgSystolic);
                bloodPressureRecord.setAvgDiastolic(avgDiastolic);
                insertBloodPressureData(deviceId, bloodPressureRecord);
                bloodPressureRecord = new BloodPressureRecord();
                bloodPressureRecord.setDeviceId(deviceId);
                bloodPressureRecord.setListBloodPressure(new ArrayList<>());
                bloodPressureRecord.setTime(time);
                // Both totals are reset so that the new day's averages exclude the previous day.
                totalSystolic = 0;
                totalDiastolic = 0;
            }
            int systolic = bloodPressureInfo.getSystolic();
            int diastolic = bloodPressureInfo.getDiastolic();
            totalSystolic = totalSystolic + systolic;
            totalDiastolic = totalDiastolic + diastolic;
            // A minimum of 0 counts as unset, for systolic and diastolic separately, so the first
            // reading of a record sets both minimums.
            if (bloodPressureRecord.getMinSystolic() == 0 ||
                    systolic < bloodPressureRecord.getMinSystolic())
                bloodPressureRecord.setMinSystolic(systolic);
            if (bloodPressureRecord.getMinDiastolic() == 0 ||
                    diastolic < bloodPressureRecord.getMinDiastolic())
                bloodPressureRecord.setMinDiastolic(diastolic);
            if (systolic > bloodPressureRecord.getMaxSystolic())
                bloodPressureRecord.setMaxSystolic(systolic);
            if (diastolic > bloodPressureRecord.getMaxDiastolic())
                bloodPressureRecord.setMaxDiastolic(diastolic);
            bloodPressureRecord.getListBloodPressure().add(bloodPressureInfo);
            // The last reading closes whichever day is open; without this branch the final day
            // would never be written.
            if (i == listBloodPressureInfo.size() - 1) {
                //计算平均值
                int avgSystolic = totalSystolic / bloodPressureRecord.getListBloodPressure().size();
                int avgDiastolic = totalDiastolic / bloodPressureRecord.getListBloodPressure().size();
                bloodPressureRecord.setAvgSystolic(avgSystolic);
                bloodPressureRecord.setAvgDiastolic(avgDiastolic);
                insertBloodPressureData(deviceId, bloodPressureRecord);
            }
        }
    }

    private void insertBloodPressureData(long deviceId, BloodPressureRecord bloodPressureRecord) {
        // The record is skipped when either average is 0, for example when the diastolic readings
        // are all 0 while the systolic ones are not.
        if (bloodPressureRecord.getAvgSystolic() == 0 || bloodPressureRecord.getAvgDiastolic() == 0)
            return;
        //查找是否有数据
        BloodPressureRecord bloodPressureDB = getBloodPressureRecord(deviceId, bloodPressureRecord.getTime());
        long recordId;
        if (bloodPressureDB == null) {
            // insert returns the new row id, which becomes the record id of every reading below.
            recordId = bloodPressureRecordDao.insert(bloodPressureRecord);
        } else {
            recordId = bloodPressureDB.getId();
        }
        // Each reading is tagged with the device and record id and written with insertOrReplace,
        // which overwrites a row with the same primary key instead of adding a second one.
        for (BloodPressureInfo pressureInfo : bloodPressureRecord.getListBloodPressure()) {
            pressureInfo.setDeviceId(deviceId);
            pressureInfo.setRecordId(recordId);
            long pressureID = bloodPressureInfoDao.insertOrReplace(pressureInfo);
            // Logs the row id returned for each reading written.
            Logger.d("新增血压信息:" + pressureID);
        }
        // Only a merge needs recomputing. Reloading the record makes its reading list include the
        // rows just written, and the six statistics are rebuilt over that full list; the mins and
        // maxes are compared against the stored values, so they can only widen.
        if (bloodPressureDB != null) {
            bloodPressureDB = getBloodPressureRecord(deviceId, bloodPressureDB.getTime());
            int totalSystolic = 0;
            int totalDiastolic = 0;
            for (BloodPressureInfo pressureInfo : bloodPressureDB.getListBloodPressure()) {
                int systolic = pressureInfo.getSystolic();
                int diastolic = pressureInfo.getDiastolic();
                totalSystolic = totalSystolic + systolic;
                totalDiastolic = totalDiastolic + diastolic;
                if (bloodPressureDB.getMinSystolic() == 0 ||
                        systolic < bloodPressureDB.getMinSystolic())
                    bloodPressureDB.setMinSystolic(systolic);
                if (bloodPressureDB.getMinDiastolic() == 0 ||
                        diastolic < bloodPressureDB.getMinDiastolic())
                    bloodPressureDB.setMinDiastolic(diastolic);
                if (systolic > bloodPressureDB.getMaxSystolic())
                    bloodPressureDB.setMaxSystolic(systolic);
                if (diastolic > bloodPressureDB.getMaxDiastolic())
                    bloodPressureDB.setMaxDiastolic(diastolic);
            }
            // Integer means over the merged list for both pressures; update then writes the record
            // row.
            int avgSystolic = totalSystolic / bloodPressureDB.getListBloodPressure().size();
            int avgDiastolic = totalDiastolic / bloodPressureDB.getListBloodPressure().size();
            bloodPressureDB.setAvgSystolic(avgSystolic);
            bloodPressureDB.setAvgDiastolic(avgDiastolic);
            bloodPressureDB.update();
        }
    }

    /**
     * 删除血压数据
     *
     * @param deviceId 设备id
     */
    public void deleteBloodPressureData(long deviceId) {
        // Readings are deleted before the records they refer to, each batch in its own
        // transaction.
        WhereCondition condition = BloodPressureInfoDao.Properties.DeviceId.eq(deviceId);
        List<BloodPressureInfo> listPressureInfo = bloodPressureInfoDao.queryBuilder().where(condition).list();
        bloodPressureInfoDao.deleteInTx(listPressureInfo);
        condition = BloodPressureRecordDao.Properties.DeviceId.eq(deviceId);
        List<BloodPressureRecord> listBloodPressureRecord = bloodPressureRecordDao.queryBuilder().where(condition).list();
        bloodPressureRecordDao.deleteInTx(listBloodPressureRecord);
    }

    /**
     * 更新血压数据
     *
     * @param deviceIdNew 新设备ID
     * @param deviceIdOld 旧设备ID
     */
    public void updateBloodPressureData(long deviceIdOld, long deviceIdNew) {
        // For each record of the old device, its readings are re-tagged with the new id and
        // re-inserted through the public insert, which merges them into any record the new device
        // already holds for that day; the old record row is deleted after its readings are moved.
        WhereCondition condition = BloodPressureRecordDao.Properties.DeviceId.eq(deviceIdOld);
        List<BloodPressureRecord> listRecord = bloodPressureRecordDao.queryBuilder().where(condition).list();
        for (BloodPressureRecord bloodPressureRecord : listRecord) {
            List<BloodPressureInfo> listPressureInfo = bloodPressureRecord.getListBloodPressure();
            //更新数据
            for (BloodPressureInfo pressureInfo : listPressureInfo) {
                pressureInfo.setDeviceId(deviceIdNew);
            }
            insertBloodPressureData(deviceIdNew, listPressureInfo);
            bloodPressureRecordDao.delete(bloodPressureRecord);
        }
    }

    /**
     * 获取血压最后数据
     *
     * @param deviceId 设备Id
     * @return 血压数据
     */
    public BloodPressureInfo getLastTimeBloodPressure(long deviceId) {
        // Descending Time order with a limit of one makes unique() return the newest reading, or
        // null when the device has none.
        daoSession.clear();
        WhereCondition deviceIdWhere = BloodPressureInfoDao.Properties.DeviceId.eq(deviceId);
        return bloodPressureInfoDao.queryBuilder().where(deviceIdWhere)
                .orderDesc(BloodPressureInfoDao.Properties.Time).limit(1).unique();
    }

    /**
     * 获取当前所有血压记录
     *
     * @param deviceId 设备Id
     * @return 血压记录
     */
    public List<BloodPressureRecord> getBloodPressureRecord(long deviceId) {
        // Returns every daily record of the device, unfiltered by time.
        daoSession.clear();
        WhereCondition condition = BloodPressureRecordDao.Properties.DeviceId.eq(deviceId);
        return bloodPressureRecordDao.queryBuilder().where(condition).list();
    }

    /**
     * 获取指定日期血压记录
     *
     * @param deviceId 设备Id
     * @return 血压记录
     */
    public BloodPressureRecord getBloodPressureRecord(long deviceId, String time) {
        // Expects at most one record per device and day, which the insert path keeps by looking up
        // before it inserts; returns null when there is none.
        daoSession.clear();
        WhereCondition whereDeviceId = BloodPressureRecordDao.Properties.DeviceId.eq(deviceId);
        WhereCondition whereTime = BloodPressureRecordDao.Properties.Time.eq(time);
        return bloodPressureRecordDao.queryBuilder().where(whereDeviceId, whereTime).unique();
    }

    /**
     * 获取指定时间段范围血压记录
     *
     * @param deviceId 设备Id
     * @return 血压记录
     */
    public List<BloodPressureRecord> getBloodPressureRecord(long deviceId, String beginTime, String endTime) {
        daoSession.clear();
        WhereCondition whereDeviceId = BloodPressureRecordDao.Properties.DeviceId.eq(deviceId);
        // Days in yyyy-MM-dd form sort as strings in date order, so ge/le select an inclusive day
        // range when the bounds use the same format.
        WhereCondition whereAfter = BloodPressureRecordDao.Properties.Time.ge(beginTime);
        WhereCondition whereBefore = BloodPressureRecordDao.Properties.Time.le(endTime);
        return bloodPressureRecordDao.queryBuilder().where(whereDeviceId, whereAfter, whereBefore).list();
    }

    /**
     * 获取指定月的血压记录
     *
     * @param deviceId 设备ID
     * @return 血压记录
     */
    public List<BloodPressureRecord> getBloodPressureRecord(long deviceId, int year, int month) {
        daoSession.clear();
        WhereCondition whereDeviceId = BloodPressureRecordDao.Properties.DeviceId.eq(deviceId);
        // Pads the month to two digits, so year Y and month 7 give the pattern %Y-07%, which
        // matches every day string of that month.
        String likeTime = "%" + year + "-" + (month < 10 ? ("0" + month) : month) + "%";
        WhereCondition whereTime = BloodPressureRecordDao.Properties.Time.like(likeTime);
        return bloodPressureRecordDao.queryBuilder().where(whereDeviceId, whereTime).list();
    }
}
