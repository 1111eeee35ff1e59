/*
 * Groups readings into one record per device and calendar day, computes the four statistics of
 * each day, and stores the day and its readings through the greenDAO session, merging into a day
 * already stored. Moving data to another device id goes through the same grouping path, and
 * deletion removes a device's readings and records. Every read clears the session's identity cache
 * first, so each query builds fresh entities from the database instead of returning cached ones.
 * Days are kept as yyyy-MM-dd strings, which lets the range and month queries compare them as
 * text.
 */
package com.braviza.vfitpro.data;

import com.braviza.vfitpro.data.greendao.BloodLipidsInfoDao;
import com.braviza.vfitpro.data.greendao.BloodLipidsRecordDao;
import com.braviza.vfitpro.data.greendao.DaoSession;
import com.braviza.vfitpro.entity.health.lipids.BloodLipidsInfo;
import com.braviza.vfitpro.entity.health.lipids.BloodLipidsRecord;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Keeps daily blood lipids records per device: each BloodLipidsRecord of one yyyy-MM-dd day owns
 * its BloodLipidsInfo readings and holds min, max and average of cholesterol, triglycerides, HDL and
 * LDL.
 */
public class BloodLipidsData {

    private DaoSession daoSession;
    private BloodLipidsRecordDao bloodLipidsRecordDao;
    private BloodLipidsInfoDao bloodLipidsInfoDao;

    private static class LazyHolder {
        private static final BloodLipidsData INSTANCE = new BloodLipidsData();
    }

    public static BloodLipidsData getInstance() {
        return LazyHolder.INSTANCE;
    }

    private BloodLipidsData() {
        // The DAOs come from one shared session, whose cache the read methods clear.
        daoSession = GreenDaoManager.getInstance().getDaoSession();
        bloodLipidsRecordDao = daoSession.getBloodLipidsRecordDao();
        bloodLipidsInfoDao = daoSession.getBloodLipidsInfoDao();
    }

    /**
     * 插入血脂数据
     *
     * @param deviceId           设备Id
     * @param listBloodLipidsInfo 血脂数据集, sorted by time (seconds)
     */
    public void insertBloodLipidsData(long deviceId, List<BloodLipidsInfo> listBloodLipidsInfo) {
        BloodLipidsRecord record = null;
        for (BloodLipidsInfo info : listBloodLipidsInfo) {
            // Reading times are seconds, so they are scaled to milliseconds before formatting the
            // day.
            String time = DateUtils.stampToString(info.getTime() * 1000L, "yyyy-MM-dd");
            // The grouping relies on sorted input: a reading whose day differs from the current
            // record closes that record. Readings on days A, A, B, A give three saves A, B, A, and
            // the third merges into the record stored by the first.
            if (record == null || !record.getTime().equals(time)) {
                if (record != null) {
                    insertBloodLipidsData(deviceId, record);
                }
                record = new BloodLipidsRecord();
                record.setDeviceId(deviceId);
                record.setTime(time);
                record.setListBloodLipids(new ArrayList<>());
            }
            record.getListBloodLipids().add(info);
        }
        if (record != null) {
            insertBloodLipidsData(deviceId, record);
        }
    }

    /** Saves one day's readings, merging them into the stored record of that day if there is one. */
    private void insertBloodLipidsData(long deviceId, BloodLipidsRecord bloodLipidsRecord) {
        // Computed from the incoming readings only; it feeds the zero check and, for a new day,
        // the stored statistics.
        setStatistics(bloodLipidsRecord, bloodLipidsRecord.getListBloodLipids());
        // A day whose averages are all 0 holds no valid reading and is dropped.
        if (bloodLipidsRecord.getAvgBloodCholesterol() == 0 && bloodLipidsRecord.getAvgBloodTriglycerides() == 0
                && bloodLipidsRecord.getAvgBloodHighlipoprotein() == 0 && bloodLipidsRecord.getAvgBloodLowlipoprotein() == 0) {
            return;
        }
        BloodLipidsRecord bloodLipidsDB = getBloodLipidsRecord(deviceId, bloodLipidsRecord.getTime());
        long recordId;
        if (bloodLipidsDB == null) {
            // insert returns the new row id, which each reading then takes as its record id.
            recordId = bloodLipidsRecordDao.insert(bloodLipidsRecord);
        } else {
            recordId = bloodLipidsDB.getId();
        }
        for (BloodLipidsInfo info : bloodLipidsRecord.getListBloodLipids()) {
            info.setDeviceId(deviceId);
            info.setRecordId(recordId);
            // A reading that already has an id overwrites its row, so sending the same stored
            // reading again does not duplicate it; a reading without an id gets a new row.
            bloodLipidsInfoDao.insertOrReplace(info);
        }
        if (bloodLipidsDB != null) {
            // Reloaded after the inserts so getListBloodLipids resolves the day's old and new
            // readings together. Example: stored cholesterol readings 100 and 120, plus a new 140,
            // give an average of 360 / 3 = 120.
            bloodLipidsDB = getBloodLipidsRecord(deviceId, bloodLipidsDB.getTime());
            setStatistics(bloodLipidsDB, bloodLipidsDB.getListBloodLipids());
            bloodLipidsDB.update();
        }
    }

    /** Sets min, max and average (integer division) of the four values from the readings. */
    private void setStatistics(BloodLipidsRecord record, List<BloodLipidsInfo> list) {
        // Index 0 is cholesterol, 1 triglycerides, 2 high lipoprotein, 3 low lipoprotein.
        int[] min = new int[4];
        int[] max = new int[4];
        int[] total = new int[4];
        for (BloodLipidsInfo info : list) {
            int[] values = {info.getBloodCholesterol(), info.getBloodTriglycerides(),
                    info.getBloodHighlipoprotein(), info.getBloodLowlipoprotein()};
            for (int i = 0; i < 4; i++) {
                // Zeros still count in the total and the size, so they lower the average:
                // cholesterol 0, 90 and 110 give min 90, max 110 and average 200 / 3 = 66.
                total[i] += values[i];
                // A min of 0 means no value yet.
                if (min[i] == 0 || values[i] < min[i]) min[i] = values[i];
                if (values[i] > max[i]) max[i] = values[i];
            }
        }
        // An empty list gives size 1 so the averages are 0 instead of a division by zero, and such
        // a day then fails the zero check.
        int size = Math.max(list.size(), 1);
        record.setMinBloodCholesterol(min[0]);
        record.setMinBloodTriglycerides(min[1]);
        record.setMinBloodHighlipoprotein(min[2]);
        record.setMinBloodLowlipoprotein(min[3]);
        record.setMaxBloodCholesterol(max[0]);
        record.setMaxBloodTriglycerides(max[1]);
        record.setMaxBloodHighlipoprotein(max[2]);
        record.setMaxBloodLowlipoprotein(max[3]);
        record.setAvgBloodCholesterol(total[0] / size);
        record.setAvgBloodTriglycerides(total[1] / size);
        record.setAvgBloodHighlipoprotein(total[2] / size);
        record.setAvgBloodLowlipoprotein(total[3] / size);
    }

    /**
     * 删除血脂数据
     *
     * @param deviceId 设备id
     */
    public void deleteBloodLipidsData(long deviceId) {
        // Readings are removed before records, each set loaded in full and deleted in its own
        // transaction.
        WhereCondition condition = BloodLipidsInfoDao.Properties.DeviceId.eq(deviceId);
        bloodLipidsInfoDao.deleteInTx(bloodLipidsInfoDao.queryBuilder().where(condition).list());
        condition = BloodLipidsRecordDao.Properties.DeviceId.eq(deviceId);
        bloodLipidsRecordDao.deleteInTx(bloodLipidsRecordDao.queryBuilder().where(condition).list());
    }

    /**
     * 更新血脂数据: moves the records of the old device id to the new one, merging days both hold.
     *
     * @param deviceIdOld 旧设备ID
     * @param deviceIdNew 新设备ID
     */
    public void updateBloodLipidsData(long deviceIdOld, long deviceIdNew) {
        WhereCondition condition = BloodLipidsRecordDao.Properties.DeviceId.eq(deviceIdOld);
        // The list is loaded before the loop, so records written under the new id during the loop
        // are not visited again.
        List<BloodLipidsRecord> listRecord = bloodLipidsRecordDao.queryBuilder().where(condition).list();
        for (BloodLipidsRecord record : listRecord) {
            List<BloodLipidsInfo> listInfo = record.getListBloodLipids();
            for (BloodLipidsInfo info : listInfo) {
                info.setDeviceId(deviceIdNew);
            }
            // The readings keep their ids, so insertOrReplace moves their rows under a record of
            // the new id instead of copying them; the old record row is deleted afterwards.
            insertBloodLipidsData(deviceIdNew, listInfo);
            bloodLipidsRecordDao.delete(record);
        }
    }

    /**
     * 获取血脂最后数据
     *
     * @param deviceId 设备Id
     */
    public BloodLipidsInfo getLastTimeBloodLipids(long deviceId) {
        daoSession.clear();
        WhereCondition condition = BloodLipidsInfoDao.Properties.DeviceId.eq(deviceId);
        // Newest reading by time across all days; unique gives null when the device has none.
        return bloodLipidsInfoDao.queryBuilder().where(condition)
                .orderDesc(BloodLipidsInfoDao.Properties.Time).limit(1).unique();
    }

    /** 获取所有血脂记录 */
    public List<BloodLipidsRecord> getBloodLipidsRecord(long deviceId) {
        daoSession.clear();
        WhereCondition condition = BloodLipidsRecordDao.Properties.DeviceId.eq(deviceId);
        return bloodLipidsRecordDao.queryBuilder().where(condition).list();
    }

    /** 获取指定日期(yyyy-MM-dd)血脂记录 */
    public BloodLipidsRecord getBloodLipidsRecord(long deviceId, String time) {
        daoSession.clear();
        WhereCondition whereDeviceId = BloodLipidsRecordDao.Properties.DeviceId.eq(deviceId);
        WhereCondition whereTime = BloodLipidsRecordDao.Properties.Time.eq(time);
        // unique gives null when the day has no record and throws when more than one matches.
        return bloodLipidsRecordDao.queryBuilder().where(whereDeviceId, whereTime).unique();
    }

    /** 获取指定时间段(yyyy-MM-dd, both ends included)血脂记录 */
    public List<BloodLipidsRecord> getBloodLipidsRecord(long deviceId, String beginTime, String endTime) {
        daoSession.clear();
        WhereCondition whereDeviceId = BloodLipidsRecordDao.Properties.DeviceId.eq(deviceId);
        // Text comparison orders days correctly because the format is zero-padded and fixed width.
        WhereCondition whereAfter = BloodLipidsRecordDao.Properties.Time.ge(beginTime);
        WhereCondition whereBefore = BloodLipidsRecordDao.Properties.Time.le(endTime);
        return bloodLipidsRecordDao.queryBuilder().where(whereDeviceId, whereAfter, whereBefore).list();
    }

    /** 获取指定月的血脂记录 */
    public List<BloodLipidsRecord> getBloodLipidsRecord(long deviceId, int year, int month) {
        daoSession.clear();
        WhereCondition whereDeviceId = BloodLipidsRecordDao.Properties.DeviceId.eq(deviceId);
        // The month is zero-padded to match the stored text; month 3 gives a pattern ending in
        // -03%.
        String likeTime = "%" + year + "-" + (month < 10 ? ("0" + month) : month) + "%";
        WhereCondition whereTime = BloodLipidsRecordDao.Properties.Time.like(likeTime);
        return bloodLipidsRecordDao.queryBuilder().where(whereDeviceId, whereTime).list();
    }
}
