/*
 * Groups a device's uric acid readings by calendar day into summary records that hold minimum,
 * maximum and average values, and stores the records and readings through greenDAO. The public
 * insert closes a group each time the formatted day changes, and again at the last reading. The
 * private insert then creates that day's record, or attaches the readings to the existing one and
 * recomputes it. Deleting, moving data to another device id and all record queries filter by
 * device id, and every query clears the shared session first.
 */
package com.braviza.vfitpro.data;

import com.braviza.vfitpro.data.greendao.DaoSession;
import com.braviza.vfitpro.data.greendao.UricAcidInfoDao;
import com.braviza.vfitpro.data.greendao.UricAcidRecordDao;
import com.braviza.vfitpro.entity.health.uricacid.UricAcidInfo;
import com.braviza.vfitpro.entity.health.uricacid.UricAcidRecord;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class UricAcidData {

    /**
     * Every query clears this session's cache before it reads.
     */
    private DaoSession daoSession;
    private UricAcidRecordDao uricAcidRecordDao;
    private UricAcidInfoDao uricAcidInfoDao;

    public static UricAcidData getInstance() {
        return UricAcidData.LazyHolder.INSTANCE;
    }

    private UricAcidData() {
        daoSession = GreenDaoManager.getInstance().getDaoSession();
        uricAcidRecordDao = daoSession.getUricAcidRecordDao();
        uricAcidInfoDao = daoSession.getUricAcidInfoDao();
    }

    /**
     * 插入尿酸数据
     * @param deviceId
     * @param listUricAcidInfo
     */
    public void insertUricAcidData(long deviceId, List<UricAcidInfo> listUricAcidInfo) {
        // An empty list never enters the loop, so nothing is stored.
        UricAcidRecord uricAcidRecord = new UricAcidRecord();
        uricAcidRecord.setDeviceId(deviceId);
        uricAcidRecord.setListUricAcid(new ArrayList<>());

        int uricAcid;
        int totalUricAcid = 0;

        // Only consecutive readings of the same day share a group. If a day recurs later, the
        // private insert merges its second group into the stored record.
        for (int i = 0; i < listUricAcidInfo.size(); i++) {
            UricAcidInfo uricAcidInfo = listUricAcidInfo.get(i);

            //时间戳转为yyyy-MM-dd格式
            String time = DateUtils.stampToString(uricAcidInfo.getTime() * 1000L, "yyyy-MM-dd");

            //判断和上一条数据是否是同一天，不是则计算平均值
            if (uricAcidRecord.getTime() == null) {
                uricAcidRecord.setTime(time);
            }
            else if (!uricAcidRecord.getTime().equals(time)) {
                // A closing group has at least one reading, so the size is nonzero. Readings 420
                // and 431 total 851, and 851 / 2 truncates to 425.
                int avgUricAcid = totalUricAcid / uricAcidRecord.getListUricAcid().size();

                uricAcidRecord.setAvgUricAcid(avgUricAcid);

                insertUricAcidData(deviceId, uricAcidRecord);

                // The closed group has already been stored, so a new record starts for the new day
                // with its total reset.
                uricAcidRecord = new UricAcidRecord();
                uricAcidRecord.setDeviceId(deviceId);
                uricAcidRecord.setListUricAcid(new ArrayList<>());
                uricAcidRecord.setTime(time);

                totalUricAcid = 0;
            }

            uricAcid = uricAcidInfo.getUricAcid();
            totalUricAcid += uricAcid;

            // Zero stands for an unset minimum, so the group's first reading always becomes the
            // minimum.
            if (uricAcidRecord.getMinUricAcid() == 0 || uricAcid < uricAcidRecord.getMinUricAcid()) {
                uricAcidRecord.setMinUricAcid(uricAcid);
            }

            if (uricAcid > uricAcidRecord.getMaxUricAcid()) {
                uricAcidRecord.setMaxUricAcid(uricAcid);
            }

            uricAcidRecord.getListUricAcid().add(uricAcidInfo);

            //如果是最后一个数据则计算平均值，并插入
            if (i == listUricAcidInfo.size() - 1) {
                // The final group is never closed by a day change, so it is averaged and stored
                // here.
                int avgUricAcid = totalUricAcid / uricAcidRecord.getListUricAcid().size();

                uricAcidRecord.setAvgUricAcid(avgUricAcid);

                insertUricAcidData(deviceId, uricAcidRecord);
            }
        }
    }

    /**
     * Stores one day's group by creating the day's record or reusing the existing one, then saves
     * each reading linked to it.
     */
    private void insertUricAcidData(long deviceId, UricAcidRecord uricAcidRecord) {
        // A zero average skips the whole group, readings included.
        if (uricAcidRecord.getAvgUricAcid() == 0) return;

        long recordId;
        UricAcidRecord record = getUricAcidRecord(deviceId, uricAcidRecord.getTime());
        // For a new day, the row id returned by insert becomes the readings' record id; otherwise
        // the stored record's id is reused.
        if (record == null) {
            //如果该记录id不存在则insert返回新插入条目的id
            recordId = uricAcidRecordDao.insert(uricAcidRecord);
        }
        else {
            //该记录id已经存在则以之前的为主
            recordId = record.getId();
        }

        //将上述集合中的每个数据加上deviceId和recordId，存数据库
        for (UricAcidInfo info : uricAcidRecord.getListUricAcid()) {
            info.setDeviceId(deviceId);
            info.setRecordId(recordId);

            // A reading with an existing key is replaced rather than duplicated.
            uricAcidInfoDao.insertOrReplace(info);
        }

        // The existing record is reloaded after the readings are written, so its figures are
        // recomputed over old and new readings together.
        if (record != null) {
            //如果已经存在这条记录，则需要更新

            record = getUricAcidRecord(deviceId, record.getTime());

            int totalUricAcid = 0;
            int uricAcid;
            for (UricAcidInfo info : record.getListUricAcid()) {
                uricAcid = info.getUricAcid();
                totalUricAcid += uricAcid;

                // Min and max carry their stored values into the loop and can only widen, while
                // the average is recomputed from the full list.
                if (record.getMinUricAcid() == 0 || uricAcid < record.getMinUricAcid()) {
                    record.setMinUricAcid(uricAcid);
                }

                if (uricAcid > record.getMaxUricAcid()) {
                    record.setMaxUricAcid(uricAcid);
                }
            }

            int avgUricAcid = totalUricAcid / record.getListUricAcid().size();

            record.setAvgUricAcid(avgUricAcid);

            // Saves the recomputed figures to the existing row.
            record.update();
        }
    }

    /**
     * 删除该设备的所有数据
     * @param deviceId
     */
    public void deleteUricAcidData(long deviceId) {
        // Readings are deleted first, then records, and each batch is deleted in one transaction.
        WhereCondition condition = UricAcidInfoDao.Properties.DeviceId.eq(deviceId);
        List<UricAcidInfo> listUricAcid = uricAcidInfoDao.queryBuilder().where(condition).list();
        uricAcidInfoDao.deleteInTx(listUricAcid);

        condition = UricAcidRecordDao.Properties.DeviceId.eq(deviceId);
        List<UricAcidRecord> listRecord = uricAcidRecordDao.queryBuilder().where(condition).list();
        uricAcidRecordDao.deleteInTx(listRecord);
    }

    /**
     * 把旧设备号下的数据改为新设备号
     * @param oldDeviceId
     * @param newDeviceId
     */
    public void updateUricAcidData(long oldDeviceId, long newDeviceId) {
        //更新尿酸记录表
        WhereCondition condition = UricAcidRecordDao.Properties.DeviceId.eq(oldDeviceId);
        List<UricAcidRecord> list = uricAcidRecordDao.queryBuilder().where(condition).list();

        // For each old record, the readings get the new device id and go through the public
        // insert, which regroups them by day and merges them with the new device's records. The
        // old record row is then removed.
        for (UricAcidRecord uricAcidRecord : list) {
            List<UricAcidInfo> listInfo = uricAcidRecord.getListUricAcid();
            for (UricAcidInfo uricAcidInfo : listInfo) {
                uricAcidInfo.setDeviceId(newDeviceId);
            }

            //重新插入数据
            insertUricAcidData(newDeviceId, listInfo);

            //删除旧数据
            uricAcidRecordDao.delete(uricAcidRecord);
        }
    }

    /**
     * 获取最后一条尿酸数据
     * @return
     */
    public UricAcidInfo getLastTimeUricAcid(long deviceId) {
        // Clearing drops cached entities, so the result matches what the database currently holds.
        daoSession.clear();

        WhereCondition condition = UricAcidInfoDao.Properties.DeviceId.eq(deviceId);
        Property orderByTime = UricAcidInfoDao.Properties.Time;
        // Returns the reading with the highest time, or null when the device has no readings.
        return uricAcidInfoDao.queryBuilder().where(condition).orderDesc(orderByTime).limit(1).unique();
    }

    /**
     * 获取某天的记录
     * @param deviceId
     * @param day yyyy-MM-dd
     * @return
     */
    public UricAcidRecord getUricAcidRecord(long deviceId, String day) {
        daoSession.clear();

        WhereCondition condition1 = UricAcidRecordDao.Properties.DeviceId.eq(deviceId);
        WhereCondition condition2 = UricAcidRecordDao.Properties.Time.eq(day);
        return uricAcidRecordDao.queryBuilder().where(condition1, condition2).unique();
    }

    /**
     * 获取某段时间的记录
     * @param deviceId
     * @param begin yyyy-MM-dd
     * @param end yyyy-MM-dd
     * @return
     */
    public List<UricAcidRecord> getUricAcidRecord(long deviceId, String begin, String end) {
        daoSession.clear();

        WhereCondition condition1 = UricAcidRecordDao.Properties.DeviceId.eq(deviceId);
        // Padded yyyy-MM-dd strings compare in date order, so both bounds are inclusive.
        WhereCondition condition2 = UricAcidRecordDao.Properties.Time.ge(begin);
        WhereCondition condition3 = UricAcidRecordDao.Properties.Time.le(end);
        return uricAcidRecordDao.queryBuilder().where(condition1, condition2, condition3).list();
    }

    /**
     * 获取某年某月的记录
     * @param deviceId
     * @param year
     * @param month
     * @return
     */
    public List<UricAcidRecord> getUricAcidRecord(long deviceId, int year, int month) {
        daoSession.clear();

        WhereCondition condition1 = UricAcidRecordDao.Properties.DeviceId.eq(deviceId);
        // Padding the month (7 becomes "07") keeps the pattern aligned with the stored day
        // strings.
        WhereCondition condition2 = UricAcidRecordDao.Properties.Time.like("%" + year + "-" + (month < 10 ? ("0" + month) : month) + "%");
        return uricAcidRecordDao.queryBuilder().where(condition1, condition2).list();
    }

    /**
     * 获取该设备的所有记录
     * @param deviceId
     * @return
     */
    public List<UricAcidRecord> getUricAcidRecord(long deviceId) {
        daoSession.clear();

        WhereCondition condition = UricAcidRecordDao.Properties.DeviceId.eq(deviceId);
        return uricAcidRecordDao.queryBuilder().where(condition).list();
    }

    // 静态内部类实现单例
    private static class LazyHolder {
        /**
         * Created once, when getInstance first loads LazyHolder.
         */
        private static final UricAcidData INSTANCE = new UricAcidData();
    }
}
