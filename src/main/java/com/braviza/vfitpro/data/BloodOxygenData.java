/*
 * Stores blood-oxygen readings per device in two greenDAO tables: one summary record per device
 * and day, and one row per reading linked to that record by record id. The public insert walks the
 * readings in order and starts a new day whenever the formatted day string changes. It hands each
 * finished day to the private insert, which either creates the day's record or merges the readings
 * into the stored one and recomputes its statistics. Changing a device id re-runs that insert
 * under the new id and then deletes the old record rows. Each get method clears the shared session
 * cache first, so results come from the database rather than from entities held since earlier
 * calls.
 */
package com.braviza.vfitpro.data;

import com.braviza.vfitpro.data.greendao.BloodOxygenInfoDao;
import com.braviza.vfitpro.data.greendao.BloodOxygenRecordDao;
import com.braviza.vfitpro.data.greendao.DaoSession;
import com.braviza.vfitpro.entity.health.oxygen.BloodOxygenInfo;
import com.braviza.vfitpro.entity.health.oxygen.BloodOxygenRecord;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Only one instance exists; the holder class creates it on the first getInstance call, and JVM
 * class initialization makes that creation happen once.
 */
public class BloodOxygenData {

    private DaoSession daoSession;
    private BloodOxygenRecordDao bloodOxygenRecordDao;
    private BloodOxygenInfoDao bloodOxygenInfoDao;

    private static class LazyHolder {
        private static final BloodOxygenData INSTANCE = new BloodOxygenData();
    }

    public static BloodOxygenData getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Takes the session from GreenDaoManager, so that manager must be ready before the first
     * getInstance call; both DAOs belong to that one session, which the getters clear.
     */
    private BloodOxygenData() {
        daoSession = GreenDaoManager.getInstance().getDaoSession();
        bloodOxygenRecordDao = daoSession.getBloodOxygenRecordDao();
        bloodOxygenInfoDao = daoSession.getBloodOxygenInfoDao();
    }

    /**
     * 插入血氧数据
     *
     * @param deviceId          设备Id
     * @param listBloodOxygenInfo 血氧数据集
     */
    public void insertBloodOxygenData(long deviceId, List<BloodOxygenInfo> listBloodOxygenInfo) {
        // Groups readings into one record per calendar day and assumes the list runs in time
        // order. A day that reappears after another day opens a separate record, which the private
        // insert then merges with the stored one. An empty list stores nothing.
        BloodOxygenRecord bloodOxygenRecord = new BloodOxygenRecord();
        bloodOxygenRecord.setDeviceId(deviceId);
        bloodOxygenRecord.setListBloodOxygen(new ArrayList<>());
        //总含氧量
        int totalBloodOxygen = 0;
        for (int i = 0; i < listBloodOxygenInfo.size(); i++) {
            BloodOxygenInfo bloodOxygenInfo = listBloodOxygenInfo.get(i);
            // Timestamps are in seconds; multiplying by 1000L turns them into milliseconds and
            // widens to long before the product can overflow int.
            String time = DateUtils.stampToString(bloodOxygenInfo.getTime() * 1000L, "yyyy-MM-dd");
            // The first reading opens the record and fixes its day.
            if (bloodOxygenRecord.getTime() == null) {
                bloodOxygenRecord.setTime(time);
            } else if (!bloodOxygenRecord.getTime().equals(time)) {
                //计算平均值
                int avg = totalBloodOxygen / bloodOxygenRecord.getListBloodOxygen().size();
                // The day changed, so the previous day is closed with the integer mean of its
                // readings: 95, 97 and 98 total 290 over 3 readings and give 96, with the fraction
                // dropped.
                bloodOxygenRecord.setAvgBloodOxygen(avg);
                insertBloodOxygenData(deviceId, bloodOxygenRecord);
                bloodOxygenRecord = new BloodOxygenRecord();
                bloodOxygenRecord.setDeviceId(deviceId);
                bloodOxygenRecord.setListBloodOxygen(new ArrayList<>());
                bloodOxygenRecord.setTime(time);
                // Resetting the total keeps the previous day's readings out of the new day's
                // average.
                totalBloodOxygen = 0;
            }
            int bloodOxygen = bloodOxygenInfo.getBloodOxygen();
            totalBloodOxygen += bloodOxygen;
            // A minimum of 0 counts as unset, so the first reading of a record always becomes its
            // minimum.
            if (bloodOxygenRecord.getMinBloodOxygen() == 0 ||
                    bloodOxygen < bloodOxygenRecord.getMinBloodOxygen())
                bloodOxygenRecord.setMinBloodOxygen(bloodOxygen);
            if (bloodOxygen > bloodOxygenRecord.getMaxBloodOxygen())
                bloodOxygenRecord.setMaxBloodOxygen(bloodOxygen);
            bloodOxygenRecord.getListBloodOxygen().add(bloodOxygenInfo);
            // The last reading closes whichever day is open; without this branch the final day
            // would never reach the database.
            if (i == listBloodOxygenInfo.size() - 1) {
                //计算平均值
                int avg = totalBloodOxygen / bloodOxygenRecord.getListBloodOxygen().size();
                bloodOxygenRecord.setAvgBloodOxygen(avg);
                insertBloodOxygenData(deviceId, bloodOxygenRecord);
            }
        }
    }

    private void insertBloodOxygenData(long deviceId, BloodOxygenRecord bloodOxygenRecord) {
        // Records whose average is 0 are dropped, for example when every reading is 0, since the
        // integer mean then rounds down to 0.
        if (bloodOxygenRecord.getAvgBloodOxygen() == 0)
            return;
        //查找是否有数据
        BloodOxygenRecord bloodOxygenDB = getBloodOxygenRecord(deviceId, bloodOxygenRecord.getTime());
        long recordId;
        // The lookup for this device and day goes through a getter that clears the session cache,
        // so it sees what the database holds now.
        if (bloodOxygenDB == null) {
            // insert returns the new row id, which links the readings to the record.
            recordId = bloodOxygenRecordDao.insert(bloodOxygenRecord);
        } else {
            recordId = bloodOxygenDB.getId();
        }
        // Each reading is tagged with the device and record id and written with insertOrReplace,
        // so a row with the same primary key is overwritten rather than duplicated.
        for (BloodOxygenInfo oxygenInfo : bloodOxygenRecord.getListBloodOxygen()) {
            oxygenInfo.setDeviceId(deviceId);
            oxygenInfo.setRecordId(recordId);
            bloodOxygenInfoDao.insertOrReplace(oxygenInfo);
        }
        // Only a merge needs recomputing. The record is reloaded so that its reading list includes
        // the rows just written, and min, max and average are rebuilt over all of them; min and
        // max are compared against the stored values, so they can only widen.
        if (bloodOxygenDB != null) {
            bloodOxygenDB = getBloodOxygenRecord(deviceId, bloodOxygenDB.getTime());
            int totalBloodOxygen = 0;
            for (BloodOxygenInfo oxygenInfo : bloodOxygenDB.getListBloodOxygen()) {
                int bloodOxygen = oxygenInfo.getBloodOxygen();
                totalBloodOxygen = totalBloodOxygen + bloodOxygen;
                if (bloodOxygenDB.getMinBloodOxygen() == 0 ||
                        bloodOxygen < bloodOxygenDB.getMinBloodOxygen())
                    bloodOxygenDB.setMinBloodOxygen(bloodOxygen);
                if (bloodOxygen > bloodOxygenDB.getMaxBloodOxygen())
                    bloodOxygenDB.setMaxBloodOxygen(bloodOxygen);
            }
            // Integer mean over the merged list; update then writes the record row back.
            int avg = totalBloodOxygen / bloodOxygenDB.getListBloodOxygen().size();
            bloodOxygenDB.setAvgBloodOxygen(avg);
            bloodOxygenDB.update();
        }
    }

    /**
     * 删除血氧数据
     *
     * @param deviceId 设备id
     */
    public void deleteBloodOxygenData(long deviceId) {
        // Readings are deleted before the records they point to, each batch in its own
        // transaction.
        WhereCondition condition = BloodOxygenInfoDao.Properties.DeviceId.eq(deviceId);
        List<BloodOxygenInfo> listPressureInfo = bloodOxygenInfoDao.queryBuilder().where(condition).list();
        bloodOxygenInfoDao.deleteInTx(listPressureInfo);
        condition = BloodOxygenRecordDao.Properties.DeviceId.eq(deviceId);
        List<BloodOxygenRecord> listBloodOxygenRecord = bloodOxygenRecordDao.queryBuilder().where(condition).list();
        bloodOxygenRecordDao.deleteInTx(listBloodOxygenRecord);
    }

    /**
     * 更新血氧数据
     *
     * @param deviceIdNew 新设备ID
     * @param deviceIdOld 旧设备ID
     */
    public void updateBloodOxygenData(long deviceIdOld, long deviceIdNew) {
        // For each record of the old device, its readings are re-tagged and re-inserted through
        // the public insert, so they merge into any record the new device already has for that
        // day; the old record row is deleted afterwards.
        WhereCondition condition = BloodOxygenRecordDao.Properties.DeviceId.eq(deviceIdOld);
        List<BloodOxygenRecord> listRecord = bloodOxygenRecordDao.queryBuilder().where(condition).list();
        for (BloodOxygenRecord bloodOxygenRecord : listRecord) {
            List<BloodOxygenInfo> listOxygenInfo = bloodOxygenRecord.getListBloodOxygen();
            //更新数据
            for (BloodOxygenInfo oxygenInfo : listOxygenInfo) {
                oxygenInfo.setDeviceId(deviceIdNew);
            }
            insertBloodOxygenData(deviceIdNew, listOxygenInfo);
            bloodOxygenRecordDao.delete(bloodOxygenRecord);
        }
    }

    /**
     * 获取血氧最后数据
     *
     * @param deviceId 设备Id
     * @return 血氧数据
     */
    public BloodOxygenInfo getLastTimeBloodOxygen(long deviceId) {
        // Orders by Time descending and keeps one row, so unique() returns the newest reading, or
        // null when the device has none.
        daoSession.clear();
        WhereCondition condition = BloodOxygenInfoDao.Properties.DeviceId.eq(deviceId);
        return bloodOxygenInfoDao.queryBuilder().where(condition)
                .orderDesc(BloodOxygenInfoDao.Properties.Time).limit(1).unique();
    }

    /**
     * 获取指定日期血氧记录
     *
     * @param deviceId 设备Id
     * @return 血氧记录
     */
    public BloodOxygenRecord getBloodOxygenRecord(long deviceId, String time) {
        // Expects at most one record per device and day, which the insert path keeps by looking up
        // before it inserts; returns null when there is none.
        daoSession.clear();
        WhereCondition whereDeviceId = BloodOxygenRecordDao.Properties.DeviceId.eq(deviceId);
        WhereCondition whereTime = BloodOxygenRecordDao.Properties.Time.eq(time);
        return bloodOxygenRecordDao.queryBuilder().where(whereDeviceId, whereTime).unique();
    }

    /**
     * 获取指定时间段范围血氧记录
     *
     * @param deviceId 设备Id
     * @return 血氧记录
     */
    public List<BloodOxygenRecord> getBloodOxygenRecord(long deviceId, String beginTime, String endTime) {
        daoSession.clear();
        WhereCondition whereDeviceId = BloodOxygenRecordDao.Properties.DeviceId.eq(deviceId);
        // Days in yyyy-MM-dd form sort as strings in date order, so ge/le give an inclusive day
        // range when the bounds use the same format.
        WhereCondition whereAfter = BloodOxygenRecordDao.Properties.Time.ge(beginTime);
        WhereCondition whereBefore = BloodOxygenRecordDao.Properties.Time.le(endTime);
        return bloodOxygenRecordDao.queryBuilder().where(whereDeviceId, whereAfter, whereBefore).orderAsc().list();
    }

    /**
     * 获取指定月的血氧记录
     *
     * @param deviceId 设备ID
     * @return 血氧记录
     */
    public List<BloodOxygenRecord> getBloodOxygenRecord(long deviceId, int year, int month) {
        daoSession.clear();
        WhereCondition whereDeviceId = BloodOxygenRecordDao.Properties.DeviceId.eq(deviceId);
        // Pads the month to two digits, so year Y and month 3 give the pattern %Y-03%, which
        // matches every day string of that month.
        String likeTime = "%" + year + "-" + (month < 10 ? ("0" + month) : month) + "%";
        WhereCondition whereTime = BloodOxygenRecordDao.Properties.Time.like(likeTime);
        return bloodOxygenRecordDao.queryBuilder().where(whereDeviceId, whereTime).list();
    }

    /**
     * 获取所有血氧记录
     *
     * @param deviceId 设备ID
     * @return 血氧记录
     */
    public List<BloodOxygenRecord> getBloodOxygenRecord(long deviceId) {
        // Returns every daily record of the device, unfiltered by time.
        daoSession.clear();
        WhereCondition whereDeviceId = BloodOxygenRecordDao.Properties.DeviceId.eq(deviceId);
        return bloodOxygenRecordDao.queryBuilder().where(whereDeviceId).list();
    }
}
