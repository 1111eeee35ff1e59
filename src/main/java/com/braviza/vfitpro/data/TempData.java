/*
 * Groups a device's temperature readings into one summary record per calendar day, and stores both
 * the records and the individual readings through greenDAO. The public insert walks the readings
 * in order and starts a new group whenever the formatted day changes. For each group it computes
 * minimum, maximum and average body and skin values, then hands the group to the private insert.
 * That method either creates the day's record or merges the readings into the existing one and
 * recomputes its figures. The delete, reassign and query methods all filter by device id, and each
 * query first clears the shared session cache.
 */
package com.braviza.vfitpro.data;

import com.braviza.vfitpro.data.greendao.DaoSession;
import com.braviza.vfitpro.data.greendao.TempInfoDao;
import com.braviza.vfitpro.data.greendao.TempRecordDao;
import com.braviza.vfitpro.entity.health.temp.TempInfo;
import com.braviza.vfitpro.entity.health.temp.TempRecord;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class TempData {

    /**
     * Shared session that supplies both DAOs; clearing it drops cached entities for every DAO it
     * owns.
     */
    private DaoSession daoSession;
    private TempRecordDao tempRecordDao;
    private TempInfoDao tempInfoDao;

    public static TempData getInstance() {
        return TempData.LazyHolder.INSTANCE;
    }


    /**
     * Runs once, from LazyHolder, and takes both DAOs from the session that GreenDaoManager
     * provides.
     */
    private TempData() {
        daoSession = GreenDaoManager.getInstance().getDaoSession();
        tempRecordDao = daoSession.getTempRecordDao();
        tempInfoDao = daoSession.getTempInfoDao();
    }

    /**
     * 插入体温数据
     * @param deviceId
     * @param listTempInfo
     */
    public void insertTempData(long deviceId, List<TempInfo> listTempInfo) {
        // A null list is ignored, and an empty list also stores nothing, because the loop body
        // never runs.
        if (listTempInfo == null) {
            return;
        }

        TempRecord tempRecord = new TempRecord();
        tempRecord.setDeviceId(deviceId);
        tempRecord.setListTemp(new ArrayList<>());

        int bodyTemp;
        int skinTemp;
        int totalBodyTemp = 0;
        int totalSkinTemp = 0;

        // Readings are grouped only while consecutive readings share a day. A day that reappears
        // after another day starts a second group, which the private insert merges into the record
        // already stored for that day.
        for (int i = 0; i < listTempInfo.size(); i++) {
            TempInfo tempInfo = listTempInfo.get(i);

            //时间戳转为yyyy-MM-dd格式
            String time = DateUtils.stampToString(tempInfo.getTime() * 1000L, "yyyy-MM-dd");

            //判断和上一条数据是否是同一天，不是则计算平均体温和皮温
            if (tempRecord.getTime() == null) {
                // The first reading fixes the day of the first group.
                tempRecord.setTime(time);
            }
            else if (!tempRecord.getTime().equals(time)) {
                //和上条数据不在同一天
                int avgBodyTemp = totalBodyTemp / tempRecord.getListTemp().size();
                int avgSkinTemp = totalSkinTemp / tempRecord.getListTemp().size();

                // The closing group holds at least one reading, so the division above cannot be by
                // zero. Integer division truncates: body readings 365 and 366 total 731, and 731 /
                // 2 gives 365.
                tempRecord.setAvgBodyTemp(avgBodyTemp);
                tempRecord.setAvgSkinTemp(avgSkinTemp);

                // The finished group is stored before tempRecord is replaced, so its readings are
                // not lost when the day changes.
                insertTempData(deviceId, tempRecord);

                tempRecord = new TempRecord();
                tempRecord.setDeviceId(deviceId);
                tempRecord.setListTemp(new ArrayList<>());
                tempRecord.setTime(time);

                // The totals restart for the new day, while min and max start from the fresh
                // record's own values.
                totalBodyTemp = 0;
                totalSkinTemp = 0;
            }

            bodyTemp = tempInfo.getBodyTemp();
            skinTemp = tempInfo.getSkinTemp();

            totalBodyTemp += bodyTemp;
            totalSkinTemp += skinTemp;

            // A minimum of 0 counts as not yet set, so the first reading of a group always becomes
            // its minimum.
            if (tempRecord.getMinBodyTemp() == 0 || bodyTemp < tempRecord.getMinBodyTemp()) {
                tempRecord.setMinBodyTemp(bodyTemp);
            }

            if (tempRecord.getMinSkinTemp() == 0 || skinTemp < tempRecord.getMinSkinTemp()) {
                tempRecord.setMinSkinTemp(skinTemp);
            }

            if (bodyTemp > tempRecord.getMaxBodyTemp()) {
                tempRecord.setMaxBodyTemp(bodyTemp);
            }

            if (skinTemp > tempRecord.getMaxSkinTemp()) {
                tempRecord.setMaxSkinTemp(skinTemp);
            }

            // The reading is added after the day check, so it lands in the group for its own day.
            tempRecord.getListTemp().add(tempInfo);

            //如果是最后一个数据则计算平均体温和皮温，并插入
            if (i == listTempInfo.size() - 1) {
                // The last reading never triggers a day change, so the final group is closed and
                // stored here.
                int avgBodyTemp = totalBodyTemp / tempRecord.getListTemp().size();
                int avgSkinTemp = totalSkinTemp / tempRecord.getListTemp().size();

                tempRecord.setAvgBodyTemp(avgBodyTemp);
                tempRecord.setAvgSkinTemp(avgSkinTemp);

                insertTempData(deviceId, tempRecord);
            }
        }
    }

    /**
     * Persists one day's group: it finds or creates the record for this device and day, links
     * every reading to it, and recomputes the statistics if the record already existed.
     */
    private void insertTempData(long deviceId, TempRecord tempRecord) {
        // A group whose body and skin averages are both 0 is dropped, and its readings are not
        // saved.
        if (tempRecord.getAvgBodyTemp() == 0 && tempRecord.getAvgSkinTemp() == 0) return;

        long recordId;
        TempRecord temp = getTempRecord(deviceId, tempRecord.getTime());
        // For a new day, insert returns the new row id, which the readings then use as their
        // record id.
        if (temp == null) {
            //如果该记录id不存在则insert返回新插入条目的id
            recordId = tempRecordDao.insert(tempRecord);
        }
        else {
            //该记录id已经存在则以之前的为主
            recordId = temp.getId();
        }

        //将上述集合中的每个数据加上deviceId和recordId，存数据库
        for (TempInfo tempInfo : tempRecord.getListTemp()) {
            tempInfo.setDeviceId(deviceId);
            tempInfo.setRecordId(recordId);

            // insertOrReplace overwrites a stored reading with the same key, so sending the same
            // readings again does not duplicate them.
            tempInfoDao.insertOrReplace(tempInfo);
        }

        // The existing record is queried again after its readings are written, with the session
        // cleared, so the recomputation works from freshly loaded rows.
        if (temp != null) {
            //如果已经存在这条记录，则需要更新

            temp = getTempRecord(deviceId, temp.getTime());

            int totalBodyTemp = 0;
            int totalSkinTemp = 0;
            int bodyTemp;
            int skinTemp;
            // Min and max are not reset before this loop, so they start from the stored values and
            // can only widen. The totals and the average cover every reading in the record.
            for (TempInfo info : temp.getListTemp()) {
                bodyTemp = info.getBodyTemp();
                skinTemp = info.getSkinTemp();

                totalBodyTemp += bodyTemp;
                totalSkinTemp += skinTemp;

                if (temp.getMinBodyTemp() == 0 || bodyTemp < temp.getMinBodyTemp()) {
                    temp.setMinBodyTemp(bodyTemp);
                }

                if (temp.getMinSkinTemp() == 0 || skinTemp < temp.getMinSkinTemp()) {
                    temp.setMinSkinTemp(skinTemp);
                }

                if (bodyTemp > temp.getMaxBodyTemp()) {
                    temp.setMaxBodyTemp(bodyTemp);
                }

                if (skinTemp > temp.getMaxSkinTemp()) {
                    temp.setMaxSkinTemp(skinTemp);
                }
            }

            int avgBodyTemp = totalBodyTemp / temp.getListTemp().size();
            int avgSkinTemp = totalSkinTemp / temp.getListTemp().size();

            temp.setAvgBodyTemp(avgBodyTemp);
            temp.setAvgSkinTemp(avgSkinTemp);

            // Writes the recomputed figures back to the existing row.
            temp.update();
        }
    }

    /**
     * 删除tempRecord和tempInfo表中该设备的所有数据
     * @param deviceId
     */
    public void deleteTempData(long deviceId) {
        // Readings are deleted before records, and deleteInTx runs each batch in a single
        // transaction.
        WhereCondition condition = TempInfoDao.Properties.DeviceId.eq(deviceId);
        List<TempInfo> listTemp = tempInfoDao.queryBuilder().where(condition).list();
        tempInfoDao.deleteInTx(listTemp);

        condition = TempRecordDao.Properties.DeviceId.eq(deviceId);
        List<TempRecord> listRecord = tempRecordDao.queryBuilder().where(condition).list();
        tempRecordDao.deleteInTx(listRecord);
    }

    /**
     * 把旧设备号下的数据改为新设备号
     * @param oldDeviceId
     * @param newDeviceId
     */
    public void updateTempData(long oldDeviceId, long newDeviceId) {
        //更新体温记录表
        WhereCondition condition = TempRecordDao.Properties.DeviceId.eq(oldDeviceId);
        List<TempRecord> list = tempRecordDao.queryBuilder().where(condition).list();

        // Each old record's readings get the new device id and are inserted again under the new
        // device. That regroups them by day and merges them into any record the new device already
        // has for that day, and then the old record row is deleted.
        for (TempRecord tempRecord : list) {
            List<TempInfo> listInfo = tempRecord.getListTemp();
            for (TempInfo tempInfo : listInfo) {
                tempInfo.setDeviceId(newDeviceId);
            }

            //重新插入数据
            insertTempData(newDeviceId, listInfo);

            //删除旧数据
            tempRecordDao.delete(tempRecord);
        }
    }

    /**
     * 获取最后一条体温数据
     * @return
     */
    public TempInfo getLastTimeTemp(long deviceId) {
        // Clearing the session drops cached entities, so the query returns the rows as currently
        // stored.
        daoSession.clear();

        WhereCondition condition = TempInfoDao.Properties.DeviceId.eq(deviceId);
        Property orderByTime = TempInfoDao.Properties.Time;
        // Returns the newest reading by time, or null from unique when the device has no readings.
        return tempInfoDao.queryBuilder().where(condition).orderDesc(orderByTime).limit(1).unique();
    }

    /**
     * 获取某天的记录
     * @param deviceId
     * @param day yyyy-MM-dd
     * @return
     */
    public TempRecord getTempRecord(long deviceId, String day) {
        daoSession.clear();

        WhereCondition condition1 = TempRecordDao.Properties.DeviceId.eq(deviceId);
        WhereCondition condition2 = TempRecordDao.Properties.Time.eq(day);
        // A device id and a day select at most one record.
        return tempRecordDao.queryBuilder().where(condition1, condition2).unique();
    }

    /**
     * 获取某段时间的记录
     * @param deviceId
     * @param begin yyyy-MM-dd
     * @param end yyyy-MM-dd
     * @return
     */
    public List<TempRecord> getTempRecord(long deviceId, String begin, String end) {
        daoSession.clear();

        WhereCondition condition1 = TempRecordDao.Properties.DeviceId.eq(deviceId);
        // Zero-padded yyyy-MM-dd strings sort in date order, so the string ge/le comparison gives
        // an inclusive range of days.
        WhereCondition condition2 = TempRecordDao.Properties.Time.ge(begin);
        WhereCondition condition3 = TempRecordDao.Properties.Time.le(end);
        return tempRecordDao.queryBuilder().where(condition1, condition2, condition3).list();
    }

    /**
     * 获取某年某月的记录
     * @param deviceId
     * @param year
     * @param month
     * @return
     */
    public List<TempRecord> getTempRecord(long deviceId, int year, int month) {
        daoSession.clear();

        WhereCondition condition1 = TempRecordDao.Properties.DeviceId.eq(deviceId);
        // The month is padded to two digits (3 becomes "03", 11 stays "11"), so the pattern
        // matches stored day strings of that year and month.
        WhereCondition condition2 = TempRecordDao.Properties.Time.like("%" + year + "-" + (month < 10 ? ("0" + month) : month) + "%");
        return tempRecordDao.queryBuilder().where(condition1, condition2).list();
    }

    /**
     * 获取该设备的所有记录
     * @param deviceId
     * @return
     */
    public List<TempRecord> getTempRecord(long deviceId) {
        daoSession.clear();

        WhereCondition condition = TempRecordDao.Properties.DeviceId.eq(deviceId);
        return tempRecordDao.queryBuilder().where(condition).list();
    }

    // 静态内部类实现单例
    private static class LazyHolder {
        /**
         * The JVM initialises LazyHolder once, on the first getInstance call, even when several
         * threads call it at the same time.
         */
        private static final TempData INSTANCE = new TempData();
    }
}
