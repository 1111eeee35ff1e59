/*
 * Stores blood-sugar readings per device as one summary record per day, holding min, max and
 * average, plus one reading row per measurement linked by record id. The public insert splits the
 * readings into consecutive same-day runs and closes each run into the private insert. That method
 * creates the day's record or merges the readings into the stored one, then recomputes its
 * statistics from the database. Moving data to a new device id reuses the public insert and then
 * deletes the old records. Each get method clears the shared session cache before querying.
 */
package com.braviza.vfitpro.data;

import com.braviza.vfitpro.data.greendao.BloodSugarInfoDao;
import com.braviza.vfitpro.data.greendao.BloodSugarRecordDao;
import com.braviza.vfitpro.data.greendao.DaoSession;
import com.braviza.vfitpro.entity.health.sugar.BloodSugarInfo;
import com.braviza.vfitpro.entity.health.sugar.BloodSugarRecord;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Only one instance exists; the holder class creates it on the first getInstance call, and JVM
 * class initialization makes that creation happen once.
 */
public class BloodSugarData {

    private DaoSession daoSession;
    private BloodSugarRecordDao bloodSugarRecordDao;
    private BloodSugarInfoDao bloodSugarInfoDao;

    private static class LazyHolder {
        private static final BloodSugarData INSTANCE = new BloodSugarData();
    }

    public static BloodSugarData getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Takes the session from GreenDaoManager, so that manager must be ready before the first
     * getInstance call.
     */
    private BloodSugarData() {
        daoSession = GreenDaoManager.getInstance().getDaoSession();
        bloodSugarRecordDao = daoSession.getBloodSugarRecordDao();
        bloodSugarInfoDao = daoSession.getBloodSugarInfoDao();
    }

    /**
     * 插入血糖数据
     *
     * @param deviceId             设备Id
     * @param listBloodSugarInfo 血糖数据集
     */
    public void insertBloodSugarData(long deviceId, List<BloodSugarInfo> listBloodSugarInfo) {
        // Expects readings in time order: each change of day string closes the current record, so
        // a day that reappears later becomes a second record, which the private insert merges into
        // the stored one. An empty list writes nothing.
        BloodSugarRecord bloodSugarRecord = new BloodSugarRecord();
        bloodSugarRecord.setDeviceId(deviceId);
        bloodSugarRecord.setListBloodSugar(new ArrayList<>());
        //总血糖
        int totalBloodSugar = 0;
        for (int i = 0; i < listBloodSugarInfo.size(); i++) {
            BloodSugarInfo bloodSugarInfo = listBloodSugarInfo.get(i);
            // Seconds are turned into milliseconds as a long before formatting the day.
            String time = DateUtils.stampToString(bloodSugarInfo.getTime() * 1000L, "yyyy-MM-dd");
            if (bloodSugarRecord.getTime() == null) {
                bloodSugarRecord.setTime(time);
            } else if (!bloodSugarRecord.getTime().equals(time)) {
                //计算平均值
                int avg = totalBloodSugar / bloodSugarRecord.getListBloodSugar().size();
                // The day changed, so it is closed with the integer mean: 5, 6 and 6 total 17 over
                // 3 readings and give 5.
                bloodSugarRecord.setAvgBloodSugar(avg);
                insertBloodSugarData(deviceId, bloodSugarRecord);
                bloodSugarRecord = new BloodSugarRecord();
                bloodSugarRecord.setDeviceId(deviceId);
                bloodSugarRecord.setListBloodSugar(new ArrayList<>());
                bloodSugarRecord.setTime(time);
                // Resetting the total keeps the previous day's readings out of the new average.
                totalBloodSugar = 0;
            }
            int bloodSugar = bloodSugarInfo.getBloodSugar();
            totalBloodSugar += bloodSugar;
            // A minimum of 0 counts as unset, so the first reading of each record always sets it.
            if (bloodSugarRecord.getMinBloodSugar() == 0 ||
                    bloodSugar < bloodSugarRecord.getMinBloodSugar())
                bloodSugarRecord.setMinBloodSugar(bloodSugar);
            if (bloodSugar > bloodSugarRecord.getMaxBloodSugar())
                bloodSugarRecord.setMaxBloodSugar(bloodSugar);
            bloodSugarRecord.getListBloodSugar().add(bloodSugarInfo);
            // The last reading closes the open day; without this branch the final day would be
            // lost.
            if (i == listBloodSugarInfo.size() - 1) {
                //计算平均值
                int avg = totalBloodSugar / bloodSugarRecord.getListBloodSugar().size();
                bloodSugarRecord.setAvgBloodSugar(avg);
                insertBloodSugarData(deviceId, bloodSugarRecord);
            }
        }
    }

    private void insertBloodSugarData(long deviceId, BloodSugarRecord bloodSugarRecord) {
        // A zero average is dropped, which happens when the readings total less than their count.
        if (bloodSugarRecord.getAvgBloodSugar() == 0)
            return;
        //查找是否有数据
        BloodSugarRecord bloodSugarDB = getBloodSugarRecord(deviceId, bloodSugarRecord.getTime());
        long recordId;
        if (bloodSugarDB == null) {
            // The new row id becomes the record id of every reading below.
            recordId = bloodSugarRecordDao.insert(bloodSugarRecord);
        } else {
            recordId = bloodSugarDB.getId();
        }
        // insertOrReplace overwrites a reading whose primary key already exists instead of adding
        // a duplicate.
        for (BloodSugarInfo sugarInfo : bloodSugarRecord.getListBloodSugar()) {
            sugarInfo.setDeviceId(deviceId);
            sugarInfo.setRecordId(recordId);
            bloodSugarInfoDao.insertOrReplace(sugarInfo);
        }
        // Only a merge needs recomputing. The reloaded record lists both old and new readings, and
        // min and max are compared against the stored values, so they can only widen.
        if (bloodSugarDB != null) {
            bloodSugarDB = getBloodSugarRecord(deviceId, bloodSugarDB.getTime());
            int totalBloodSugar = 0;
            for (BloodSugarInfo bloodSugarInfo : bloodSugarDB.getListBloodSugar()) {
                int bloodSugar = bloodSugarInfo.getBloodSugar();
                totalBloodSugar = totalBloodSugar + bloodSugar;
                if (bloodSugarDB.getMinBloodSugar() == 0 ||
                        bloodSugar < bloodSugarDB.getMinBloodSugar())
                    bloodSugarDB.setMinBloodSugar(bloodSugar);
                if (bloodSugar > bloodSugarDB.getMaxBloodSugar())
                    bloodSugarDB.setMaxBloodSugar(bloodSugar);
            }
            // Integer mean over the merged list; update then writes the record row.
            int avg = totalBloodSugar / bloodSugarDB.getListBloodSugar().size();
            bloodSugarDB.setAvgBloodSugar(avg);
            bloodSugarDB.update();
        }
    }

    /**
     * 删除血糖数据
     *
     * @param deviceId 设备id
     */
    public void deleteBloodSugarData(long deviceId) {
        // Readings are deleted before their records, each batch in one transaction.
        WhereCondition condition = BloodSugarInfoDao.Properties.DeviceId.eq(deviceId);
        List<BloodSugarInfo> listSugarInfo = bloodSugarInfoDao.queryBuilder().where(condition).list();
        bloodSugarInfoDao.deleteInTx(listSugarInfo);
        condition = BloodSugarRecordDao.Properties.DeviceId.eq(deviceId);
        List<BloodSugarRecord> listBloodSugarRecord = bloodSugarRecordDao.queryBuilder().where(condition).list();
        bloodSugarRecordDao.deleteInTx(listBloodSugarRecord);
    }

    /**
     * 更新血糖数据
     *
     * @param deviceIdNew 新设备ID
     * @param deviceIdOld 旧设备ID
     */
    public void updateBloodSugarData(long deviceIdOld, long deviceIdNew) {
        // Each old record's readings are re-tagged and re-inserted under the new id, which merges
        // them into any same-day record the new device already has; the old record row is deleted
        // afterwards.
        WhereCondition condition = BloodSugarRecordDao.Properties.DeviceId.eq(deviceIdOld);
        List<BloodSugarRecord> listRecord = bloodSugarRecordDao.queryBuilder().where(condition).list();
        for (BloodSugarRecord bloodSugarRecord : listRecord) {
            List<BloodSugarInfo> listSugarInfo = bloodSugarRecord.getListBloodSugar();
            //更新数据
            for (BloodSugarInfo bloodSugarInfo : listSugarInfo) {
                bloodSugarInfo.setDeviceId(deviceIdNew);
            }
            insertBloodSugarData(deviceIdNew, listSugarInfo);
            bloodSugarRecordDao.delete(bloodSugarRecord);
        }
    }

    /**
     * 获取血糖最后数据
     *
     * @param deviceId 设备Id
     * @return 血糖数据
     */
    public BloodSugarInfo getLastTimeBloodSugar(long deviceId) {
        // Newest reading by Time, or null when the device has none.
        daoSession.clear();
        WhereCondition condition = BloodSugarInfoDao.Properties.DeviceId.eq(deviceId);
        return bloodSugarInfoDao.queryBuilder().where(condition)
                .orderDesc(BloodSugarInfoDao.Properties.Time).limit(1).unique();
    }

    /**
     * 获取指定日期血糖记录
     *
     * @param deviceId 设备Id
     * @return 血糖记录
     */
    public BloodSugarRecord getBloodSugarRecord(long deviceId, String time) {
        // Expects at most one record per device and day, as the insert path keeps by looking up
        // first.
        daoSession.clear();
        WhereCondition whereDeviceId = BloodSugarRecordDao.Properties.DeviceId.eq(deviceId);
        WhereCondition whereTime = BloodSugarRecordDao.Properties.Time.eq(time);
        return bloodSugarRecordDao.queryBuilder().where(whereDeviceId, whereTime).unique();
    }

    /**
     * 获取指定时间段范围血糖记录
     *
     * @param deviceId 设备Id
     * @return 血糖记录
     */
    public List<BloodSugarRecord> getBloodSugarRecord(long deviceId, String beginTime, String endTime) {
        daoSession.clear();
        WhereCondition whereDeviceId = BloodSugarRecordDao.Properties.DeviceId.eq(deviceId);
        // Day strings in yyyy-MM-dd form sort in date order, so ge/le give an inclusive range.
        WhereCondition whereAfter = BloodSugarRecordDao.Properties.Time.ge(beginTime);
        WhereCondition whereBefore = BloodSugarRecordDao.Properties.Time.le(endTime);
        return bloodSugarRecordDao.queryBuilder().where(whereDeviceId, whereAfter, whereBefore).list();
    }

    /**
     * 获取指定月的血糖记录
     *
     * @param deviceId 设备ID
     * @return 血糖记录
     */
    public List<BloodSugarRecord> getBloodSugarRecord(long deviceId, int year, int month) {
        daoSession.clear();
        WhereCondition whereDeviceId = BloodSugarRecordDao.Properties.DeviceId.eq(deviceId);
        // Month 4 is padded to 04, so the pattern %Y-04% matches every day of that month in year
        // Y.
        String likeTime = "%" + year + "-" + (month < 10 ? ("0" + month) : month) + "%";
        WhereCondition whereTime = BloodSugarRecordDao.Properties.Time.like(likeTime);
        return bloodSugarRecordDao.queryBuilder().where(whereDeviceId, whereTime).list();
    }

    /**
     * 获取所有血糖记录
     *
     * @param deviceId 设备ID
     * @return 血糖记录
     */
    public List<BloodSugarRecord> getBloodSugarRecord(long deviceId) {
        // Returns all daily records of the device, unfiltered by time.
        daoSession.clear();
        WhereCondition whereDeviceId = BloodSugarRecordDao.Properties.DeviceId.eq(deviceId);
        return bloodSugarRecordDao.queryBuilder().where(whereDeviceId).list();
    }
}
