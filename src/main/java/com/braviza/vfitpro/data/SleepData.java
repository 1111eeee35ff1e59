/*
 * Builds per-day sleep records for a device from a list of sleep-state points and saves each point
 * linked to its day's record. A point's state lasts until the next point starts, so the gap
 * between consecutive points of the same day is added to that day's deep, light or total sleep
 * time. A type-4 point counts one wake. Records are found by device and date string, created when
 * missing, and updated after each point. Moving a device regroups the stored points under the new
 * id, and every query first clears the shared session cache.
 */
package com.braviza.vfitpro.data;

import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.data.greendao.DaoSession;
import com.braviza.vfitpro.data.greendao.SleepInfoDao;
import com.braviza.vfitpro.data.greendao.SleepRecordDao;
import com.braviza.vfitpro.entity.health.sleep.SleepInfo;
import com.braviza.vfitpro.entity.health.sleep.SleepRecord;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.utils.DateUtils;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Describe:睡眠数据持久化管理
 */

public class SleepData {

    private DaoSession daoSession;
    private SleepRecordDao sleepRecordDao;
    private SleepInfoDao sleepInfoDao;

    /**
     * Lazy-holder singleton: the DAOs are looked up once, on the first call.
     */
    public static SleepData getInstance(){
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder{
        private static final SleepData INSTANCE = new SleepData();
    }

    private SleepData(){
        daoSession = GreenDaoManager.getInstance().getDaoSession();
        sleepRecordDao = daoSession.getSleepRecordDao();
        sleepInfoDao = daoSession.getSleepInfoDao();
    }

    /**
     * A null list is ignored. When a point's date differs from the current record's date, that
     * date's record is loaded or created and the point is only saved, so the gap leading into a
     * new day is never counted. Example: a type-2 point at start S followed by another point at
     * S+600 on the same date adds 600 seconds to both deep sleep and total sleep time.
     */
    public void insertSleepData(long id, List<SleepInfo> listSleep) {
        if(listSleep == null){
            return;
        }
        SleepRecord sleepRecord = new SleepRecord();
        for (int i = 0; i < listSleep.size(); i++) {
            SleepInfo sleepInfo = listSleep.get(i);
            long startTime = sleepInfo.getStartTime();
            String date = DateUtils.stampToString(startTime * 1000L, "yyyy-MM-dd");
            // Start times are in seconds, hence the scaling to milliseconds, and the hour is the
            // local start hour.
            int hour = Integer.parseInt(DateUtils.stampToString(startTime * 1000L, "HH"));
            //20点之后开始的睡眠归入次日
            if(hour >= 20 && hour < 24){
                date = DateUtils.getAfterDay(date,"yyyy-MM-dd",1);
            }
            if (!date.equals(sleepRecord.getTime())) {
                sleepRecord = getSleepRecord(id,date);
                if(sleepRecord == null){
                    sleepRecord = new SleepRecord();
                    sleepRecord.setDeviceId(id);
                    sleepRecord.setTime(date);
                    sleepRecordDao.insertOrReplace(sleepRecord);
                }
                // Reloads the stored fields so later increments build on the saved totals.
                sleepRecord.refresh();
                Logger.d(sleepRecord);
                sleepInfo.setDeviceId(id);
                sleepInfo.setRecordId(sleepRecord.getId());
                sleepInfoDao.insertOrReplace(sleepInfo);
            } else {
                // This branch is reached only after an earlier point has set sleepRecord to a
                // record of this date, so i - 1 exists.
                SleepInfo beforeSleepInfo = listSleep.get(i - 1);
                int sleepType = beforeSleepInfo.getSleepType();
                int beforeStartTime = beforeSleepInfo.getStartTime();
                //两个时间间隔内,为睡眠类型,即时间差值
                int subSleepTime = sleepInfo.getStartTime() - beforeStartTime;
                switch (sleepType) {
                    case 2:
                        sleepRecord.setDeepSleepTime(sleepRecord.getDeepSleepTime() + subSleepTime);
                        break;
                    case 1:
                    case 3:
                        sleepRecord.setLightSleepTime(sleepRecord.getLightSleepTime() + subSleepTime);
                        break;
                    case 4:
                        sleepRecord.setWakeFrequency(sleepRecord.getWakeFrequency() + 1);
                        break;
                }
                // Types 1, 2 and 3, and any other type except 0 and 4, add to total sleep time. A
                // wake point adds one wake regardless of its length.
                if (sleepType != 0 && sleepType != 4) {
                    sleepRecord.setSleepTime(sleepRecord.getSleepTime() + subSleepTime);
                }
                // The record is saved after every point so that a later lookup of this date sees
                // the running totals.
                sleepRecord.update();
                Logger.d(sleepRecord);
                sleepInfo.setDeviceId(id);
                sleepInfo.setRecordId(sleepRecord.getId());
                sleepInfoDao.insertOrReplace(sleepInfo);
            }
        }
    }

    private void insertSleepData(long id, SleepRecord sleepRecord) {
        if(sleepRecord.getSleepTime() == 0 ){
            return;
        }
        List<SleepInfo> listSleep = sleepRecord.getListSleep();
        SleepInfo sleepInfo = listSleep.get(listSleep.size() - 1);
        if (sleepInfo.getSleepType() != 4) {
            return;
        }
        sleepRecord.setWakeFrequency(sleepRecord.getWakeFrequency() - 1);
        SleepRecord historySleep = getSleepRecord(id,sleepRecord.getTime());
        if(historySleep != null){
            List<SleepInfo> listInfo = historySleep.getListSleep();
            sleepInfoDao.deleteInTx(listInfo);
            sleepRecordDao.delete(historySleep);
        }
        long recordId = sleepRecordDao.insert(sleepRecord);
        for (SleepInfo info : listSleep) {
            info.setDeviceId(id);
            info.setRecordId(recordId);
            sleepInfoDao.insert(info);
        }
    }

    /**
     * Points are deleted before the day records, and each table is cleared in one transaction.
     */
    public void deleteSleepData(long id){
        WhereCondition whereCondition1 = SleepInfoDao.Properties.DeviceId.eq(id);
        List<SleepInfo> sleepInfos = sleepInfoDao.queryBuilder().where(whereCondition1).list();
        sleepInfoDao.deleteInTx(sleepInfos);

        WhereCondition whereCondition2 = SleepRecordDao.Properties.DeviceId.eq(id);
        List<SleepRecord> sleepRecords = sleepRecordDao.queryBuilder().where(whereCondition2).list();
        sleepRecordDao.deleteInTx(sleepRecords);
    }

    /**
     * Each old record's points are relabelled and regrouped under newId, so they join any newId
     * record with the same date and add to its totals. Then the old record row is deleted.
     */
    public void updateSleepData(long id,long newId){
        WhereCondition whereCondition = SleepRecordDao.Properties.DeviceId.eq(id);
        List<SleepRecord> list = sleepRecordDao.queryBuilder().where(whereCondition).list();
        for (SleepRecord sleepRecord : list) {
            List<SleepInfo> listSleep = sleepRecord.getListSleep();
            for (SleepInfo sleepInfo : listSleep) {
                sleepInfo.setDeviceId(newId);
            }
            insertSleepData(newId,listSleep);
            sleepRecordDao.delete(sleepRecord);
        }
    }

    /**
     * Returns the record with the latest date string, or null when there is none.
     */
    public SleepRecord getLastTimeSleep(long id) {
        daoSession.clear();
        WhereCondition whereCondition = SleepRecordDao.Properties.DeviceId.eq(id);
        return sleepRecordDao.queryBuilder().where(whereCondition).orderDesc(SleepRecordDao.Properties.Time).limit(1).unique();
    }

    public SleepRecord getSleepRecord(long id,String time){
        daoSession.clear();
        WhereCondition whereCondition = SleepRecordDao.Properties.DeviceId.eq(id);
        WhereCondition timeCondition = SleepRecordDao.Properties.Time.eq(time);
        // unique() returns null when nothing matches and throws if several records share this
        // device and date.
        return sleepRecordDao.queryBuilder().where(whereCondition,timeCondition).unique();
    }

    public List<SleepRecord> getSleepRecord(long id,String startTime,String endTime){
        daoSession.clear();
        WhereCondition whereCondition = SleepRecordDao.Properties.DeviceId.eq(id);
        // The range is inclusive, and yyyy-MM-dd strings compare in calendar order.
        WhereCondition startCondition = SleepRecordDao.Properties.Time.ge(startTime);
        WhereCondition endCondition = SleepRecordDao.Properties.Time.le(endTime);
        return sleepRecordDao.queryBuilder().where(whereCondition,startCondition,endCondition).list();
    }

    public List<SleepRecord> getSleepRecord(long id,int year,int month){
        daoSession.clear();
        WhereCondition whereCondition = SleepRecordDao.Properties.DeviceId.eq(id);
        // The month is zero-padded, so month 3 matches the year followed by -03.
        WhereCondition time = SleepRecordDao.Properties.Time.like("%" + year + "-" + (month < 10 ? ("0" + month) : month) + "%");
        return sleepRecordDao.queryBuilder().where(whereCondition,time).list();
    }

    public List<SleepRecord> getSleepRecord(long id) {
        daoSession.clear();
        WhereCondition whereCondition = SleepRecordDao.Properties.DeviceId.eq(id);
        return sleepRecordDao.queryBuilder().where(whereCondition).list();
    }

}
