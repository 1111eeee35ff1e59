/*
 * Stores heart-rate readings for a device as per-day summary records (minimum, maximum, integer
 * average) plus the readings themselves, linked to their record by record id, and reads them back.
 * The public insert splits a reading list into days and passes each finished day to the private
 * insert. That insert either creates the day's record or adds the readings to the existing one and
 * rebuilds its summary. Moving a device reruns this path under the new id, and every query first
 * clears the shared greenDAO session cache.
 */
package com.braviza.vfitpro.data;

import com.braviza.vfitpro.data.greendao.DaoSession;
import com.braviza.vfitpro.data.greendao.HeartRateInfoDao;
import com.braviza.vfitpro.data.greendao.HeartRateRecordDao;
import com.braviza.vfitpro.entity.health.heart.HeartRateInfo;
import com.braviza.vfitpro.entity.health.heart.HeartRateRecord;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Describe:心率数据持久化管理
 */

public class HeartRateData {

    /**
     * One greenDAO session and its two DAOs are shared by every method of the single instance.
     */
    private DaoSession daoSession;
    private HeartRateRecordDao heartRateRecordDao;
    private HeartRateInfoDao heartRateInfoDao;

    /**
     * Lazy-holder singleton: the instance, and with it the DAO lookup through GreenDaoManager, is
     * built on the first call, and JVM class initialisation makes that happen once.
     */
    public static HeartRateData getInstance(){
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder{
        private static final HeartRateData INSTANCE = new HeartRateData();
    }

    private HeartRateData(){
        daoSession = GreenDaoManager.getInstance().getDaoSession();
        heartRateRecordDao = daoSession.getHeartRateRecordDao();
        heartRateInfoDao = daoSession.getHeartRateInfoDao();
    }

    /**
     * Readings are grouped into runs of consecutive items with the same local date, and a day is
     * flushed when the date changes and after the last reading, so an empty list stores nothing.
     * Example: 70 and 81 on one day, then 60 on the next, flush two records. The first has min 70,
     * max 81 and average 151/2 = 75, and the second has 60 for all three. A date that reappears
     * later in an unsorted list is merged by the private insert.
     */
    public void insertHeartRateData(long id , List<HeartRateInfo> listHeartRate){
        int avgHeartRate;
        int totalHeartRate = 0;
        HeartRateRecord heartRateRecord = new HeartRateRecord();
        heartRateRecord.setDeviceId(id);
        heartRateRecord.setListHeartRate(new ArrayList<HeartRateInfo>());
        for (int i = 0; i < listHeartRate.size(); i++) {
            HeartRateInfo info = listHeartRate.get(i);
            // Reading times are in seconds, so they are scaled to milliseconds before formatting.
            String time = DateUtils.stampToString(info.getTime() * 1000L, "yyyy-MM-dd");
            if (heartRateRecord.getTime() == null) {
                heartRateRecord.setTime(time);
            } else if (!heartRateRecord.getTime().equals(time)) {
                // The list holds at least the reading added on the previous pass, so the divisor
                // is one or more.
                avgHeartRate = totalHeartRate / heartRateRecord.getListHeartRate().size();
                heartRateRecord.setAvgHeartRate(avgHeartRate);
                insertHeartRateData(id,heartRateRecord);
                heartRateRecord = new HeartRateRecord();
                heartRateRecord.setDeviceId(id);
                heartRateRecord.setListHeartRate(new ArrayList<HeartRateInfo>());
                heartRateRecord.setTime(time);
                totalHeartRate = 0;
            }
            int heartRate = info.getHeartRate();
            totalHeartRate += heartRate;
            int minHeartRate = heartRateRecord.getMinHeartRate();
            // A minimum of 0 is treated as not yet set.
            if(minHeartRate == 0 || heartRate < minHeartRate){
                heartRateRecord.setMinHeartRate(heartRate);
            }
            if(heartRate > heartRateRecord.getMaxHeartRate()){
                heartRateRecord.setMaxHeartRate(heartRate);
            }
            heartRateRecord.getListHeartRate().add(info);
            // The last day has no following date change to trigger its flush, so it is flushed
            // here.
            if (i == listHeartRate.size() - 1) {
                avgHeartRate = totalHeartRate / heartRateRecord.getListHeartRate().size();
                heartRateRecord.setAvgHeartRate(avgHeartRate);
                insertHeartRateData(id,heartRateRecord);
            }
        }
    }

    /**
     * Nothing is written for a day whose average is 0. If the device already has a record for that
     * date, the readings are attached to its id and its summary is rebuilt; otherwise the new
     * record is inserted and its generated id is used.
     */
    private void insertHeartRateData(long id,HeartRateRecord heartRateRecord) {
        //平均心率为0时不存储
        if (heartRateRecord.getAvgHeartRate() == 0) {
            return;
        }
        long recordId ;
        HeartRateRecord historyHeartRate = getHeartRateRecord(id, heartRateRecord.getTime());
        if(historyHeartRate == null){
            recordId = heartRateRecordDao.insert(heartRateRecord);
        }else{
            recordId = historyHeartRate.getId();
        }
        List<HeartRateInfo> listHeartRate = heartRateRecord.getListHeartRate();
        for (HeartRateInfo heartRateInfo : listHeartRate) {
            heartRateInfo.setDeviceId(id);
            heartRateInfo.setRecordId(recordId);
            heartRateInfoDao.insertOrReplace(heartRateInfo);
        }
        if (historyHeartRate != null) {
            // The record is re-read after the writes, so its reading list covers both old and new
            // readings. The loop starts from the stored minimum and maximum, and the average is
            // recomputed over every linked reading.
            HeartRateRecord newRecord = getHeartRateRecord(id, historyHeartRate.getTime());
            int totalHie = 0;
            for (HeartRateInfo heartRateInfo : newRecord.getListHeartRate()) {
                int heartRate = heartRateInfo.getHeartRate();
                totalHie += heartRate;
                int minHeartRate = newRecord.getMinHeartRate();
                if(minHeartRate == 0 || heartRate < minHeartRate){
                    newRecord.setMinHeartRate(heartRate);
                }
                if(heartRate > newRecord.getMaxHeartRate()){
                    newRecord.setMaxHeartRate(heartRate);
                }
            }
            int avg = totalHie / newRecord.getListHeartRate().size();
            newRecord.setAvgHeartRate(avg);
            newRecord.update();
        }
    }

    /**
     * Readings are deleted before the day records, and each table is cleared in one transaction.
     */
    public void deleteHeartRateData(long id){
        WhereCondition whereCondition1 = HeartRateInfoDao.Properties.DeviceId.eq(id);
        List<HeartRateInfo> heartRateInfos = heartRateInfoDao.queryBuilder().where(whereCondition1).list();
        heartRateInfoDao.deleteInTx(heartRateInfos);

        WhereCondition whereCondition2 = HeartRateRecordDao.Properties.DeviceId.eq(id);
        List<HeartRateRecord> heartRateRecords = heartRateRecordDao.queryBuilder().where(whereCondition2).list();
        heartRateRecordDao.deleteInTx(heartRateRecords);
    }

    /**
     * Each old record's readings are relabelled and regrouped under newId, which joins them to any
     * newId record with the same date, and then the old record row is deleted.
     */
    public void updateHeartRateData(long id,long newId){
        WhereCondition whereCondition = HeartRateRecordDao.Properties.DeviceId.eq(id);
        List<HeartRateRecord> list = heartRateRecordDao.queryBuilder().where(whereCondition).list();
        for (HeartRateRecord heartRateRecord : list) {
            List<HeartRateInfo> listHeartRate = heartRateRecord.getListHeartRate();
            for (HeartRateInfo heartRateInfo : listHeartRate) {
                heartRateInfo.setDeviceId(newId);
            }
            insertHeartRateData(newId,listHeartRate);
            heartRateRecordDao.delete(heartRateRecord);
        }
    }

    /**
     * Returns the newest reading by time, or null when the device has none.
     */
    public HeartRateInfo getLastTimeHeartRate(long id) {
        daoSession.clear();
        WhereCondition whereCondition = HeartRateInfoDao.Properties.DeviceId.eq(id);
        return heartRateInfoDao.queryBuilder().where(whereCondition).orderDesc(HeartRateInfoDao.Properties.Time).limit(1).unique();
    }

    public HeartRateRecord getHeartRateRecord(long id,String time){
        daoSession.clear();
        WhereCondition whereCondition = HeartRateRecordDao.Properties.DeviceId.eq(id);
        WhereCondition whereCondition1 = HeartRateRecordDao.Properties.Time.eq(time);
        // unique() returns null when nothing matches and throws if several records share this
        // device and date.
        return heartRateRecordDao.queryBuilder().where(whereCondition,whereCondition1).unique();
    }

    public List<HeartRateRecord> getHeartRateRecord(long id,String startTime,String endTime){
        daoSession.clear();
        WhereCondition whereCondition = HeartRateRecordDao.Properties.DeviceId.eq(id);
        // Dates are stored as yyyy-MM-dd text, so string comparison follows calendar order, and
        // both ends are inclusive.
        WhereCondition startCondition = HeartRateRecordDao.Properties.Time.ge(startTime);
        WhereCondition endCondition = HeartRateRecordDao.Properties.Time.le(endTime);
        return heartRateRecordDao.queryBuilder().where(whereCondition,startCondition,endCondition).list();
    }

    public List<HeartRateRecord> getHeartRateRecord(long id,int year,int month){
        daoSession.clear();
        WhereCondition whereCondition = HeartRateRecordDao.Properties.DeviceId.eq(id);
        // A one-digit month is zero-padded, so month 3 matches the year followed by -03.
        WhereCondition time = HeartRateRecordDao.Properties.Time.like("%" + year + "-" + (month < 10 ? ("0" + month) : month) + "%");
        return heartRateRecordDao.queryBuilder().where(whereCondition,time).list();
    }

    public List<HeartRateRecord> getHeartRateRecord(long id) {
        daoSession.clear();
        WhereCondition whereCondition = HeartRateRecordDao.Properties.DeviceId.eq(id);
        return heartRateRecordDao.queryBuilder().where(whereCondition).list();
    }
}
