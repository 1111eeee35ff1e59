/*
 * Stores and reads per-device step and workout data through one greenDAO session. It keeps daily
 * SportRecord rows keyed by device id and a "yyyy-MM-dd" string, and half-hour SportDetails rows
 * keyed by device id and a "yyyy-MM-dd HH:mm" string. SportModeInfo rows are matched by user id or
 * device id and by a start time in seconds. insertSportRecord fills the two step tables, while the
 * delete and update methods remove or reassign a device's rows. Every reader first clears the
 * shared session's entity cache, so it returns rows as stored rather than cached instances.
 */
package com.braviza.vfitpro.data;

import com.braviza.vfitpro.data.greendao.DaoSession;
import com.braviza.vfitpro.data.greendao.SportDetailsDao;
import com.braviza.vfitpro.data.greendao.SportModeInfoDao;
import com.braviza.vfitpro.data.greendao.SportRecordDao;
import com.braviza.vfitpro.entity.health.sport.SportDetails;
import com.braviza.vfitpro.entity.health.sport.SportInfo;
import com.braviza.vfitpro.entity.health.sport.SportModeInfo;
import com.braviza.vfitpro.entity.health.sport.SportRecord;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.utils.DateUtils;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Describe:运动数据持久化管理
 */

public class SportData {

    /**
     * The session that all three DAOs come from; clear() on it empties the entity cache that every
     * query method resets before reading.
     */
    private DaoSession daoSession;
    private SportModeInfoDao sportModeInfoDao;
    private SportRecordDao sportRecordDao;
    private SportDetailsDao sportDetailsDao;

    /**
     * LazyHolder is initialised on the first call, so the single instance is built once,
     * thread-safely, and only when first needed.
     */
    public static SportData getInstance(){
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder{
        private static final SportData INSTANCE = new SportData();
    }

    /**
     * The GreenDaoManager session must be usable by the first getInstance call; an exception here
     * fails the holder's class initialisation.
     */
    private SportData(){
        daoSession = GreenDaoManager.getInstance().getDaoSession();
        sportModeInfoDao = daoSession.getSportModeInfoDao();
        sportRecordDao = daoSession.getSportRecordDao();
        sportDetailsDao = daoSession.getSportDetailsDao();
    }

    /**
     * Entries with zero steps are ignored. Each other entry finds or creates its day's record and,
     * if it is not behind the stored total, overwrites that day's totals and the step count of its
     * half-hour slot.
     */
    public void insertSportRecord(long id, List<SportInfo> listSport){
        for (int i = 0; i < listSport.size(); i++) {
            SportInfo sportInfo = listSport.get(i);
            int step = sportInfo.getStepNumber();
            if(step == 0){
                continue;
            }
            // Start time is in seconds; casting to long before multiplying keeps values such as
            // 1700000000 * 1000 from overflowing int.
            long startTime = (long) sportInfo.getStartTime() * 1000;
            String date = DateUtils.stampToString(startTime,"yyyy-MM-dd");
            SportRecord sportRecord = getSportRecord(id,date);
            if(sportRecord == null){
                sportRecord = new SportRecord();
                sportRecord.setDeviceId(id);
                sportRecord.setTime(date);
                sportRecordDao.insert(sportRecord);
                // Re-reads the row just inserted, so the following comparison, update() and
                // getId() use the row as stored.
                sportRecord = getSportRecord(id,date);
            }
            // Only an entry whose steps are at least the stored total replaces the day's totals.
            // With 5000 stored, an entry of 4800 is skipped, including its half-hour slot, and an
            // entry of 5000 overwrites.
            if(sportRecord.getTotalSteps() > step){
                continue;
            }
            sportRecord.setTotalSteps(step);
            sportRecord.setTotalDistance(sportInfo.getDistance());
            sportRecord.setTotalCalories(sportInfo.getCalories());
            sportRecord.setTotalTime(sportInfo.getDuration());
            sportRecord.update();
            String time = DateUtils.stampToString(startTime,"yyyy-MM-dd HH");
            int minutes = Integer.parseInt(DateUtils.stampToString(startTime, "mm"));
            // Rounds down to the half hour: minute 47 of hour 14 gives "... 14:30", and minute 12
            // gives "... 14:00".
            time += ":" + (minutes < 30 ? "00" : "30");
            SportDetails details = getSportDetails(id,time);
            if(details == null){
                details = new SportDetails();
                details.setRecordId(sportRecord.getId());
                details.setTime(time);
                details.setDeviceId(id);
                sportDetailsDao.insert(details);
                // Same re-read as for the day record, so the row updated below is the stored one.
                details = getSportDetails(id,time);
            }
            // Sets rather than adds, so the last qualifying entry that falls in a slot decides its
            // count.
            details.setStepNumber(sportInfo.getStepNumber());
            sportDetailsDao.update(details);
        }
    }

    /**
     * Stamps each given object with the device id, then writes all of them in one transaction. An
     * entry whose key already exists replaces that row.
     */
    public void insertSportMode(long id, List<SportModeInfo> listSport){
        for (SportModeInfo info : listSport) {
            info.setDeviceId(id);
        }
        sportModeInfoDao.insertOrReplaceInTx(listSport);
    }

    /**
     * Removes the device's half-hour, daily and workout rows in three separate transactions, so a
     * failure part-way leaves the earlier deletions in place.
     */
    public void deleteSportData(long id){
        WhereCondition whereCondition = SportDetailsDao.Properties.DeviceId.eq(id);
        List<SportDetails> listSportDetails = sportDetailsDao.queryBuilder().where(whereCondition).list();
        sportDetailsDao.deleteInTx(listSportDetails);

        WhereCondition whereCondition1 = SportRecordDao.Properties.DeviceId.eq(id);
        List<SportRecord> listSportRecord = sportRecordDao.queryBuilder().where(whereCondition1).list();
        sportRecordDao.deleteInTx(listSportRecord);

        WhereCondition whereCondition2 = SportModeInfoDao.Properties.DeviceId.eq(id);
        List<SportModeInfo> listSportMode = sportModeInfoDao.queryBuilder().where(whereCondition2).list();
        sportModeInfoDao.deleteInTx(listSportMode);
    }

    /**
     * Only workout rows match by user id; daily and half-hour rows are left untouched.
     */
    public void deleteUserSportData(long userId){
        WhereCondition whereCondition = SportModeInfoDao.Properties.UserId.eq(userId);
        List<SportModeInfo> list = sportModeInfoDao.queryBuilder().where(whereCondition).list();
        sportModeInfoDao.deleteInTx(list);
    }

    /**
     * Moves the data of device id to newId. If newId already has a row for the same time string,
     * the old row is deleted instead, so the target's data wins.
     */
    public void updateSportData(long id,long newId){
        WhereCondition whereCondition = SportDetailsDao.Properties.DeviceId.eq(id);
        List<SportDetails> listSportDetails = sportDetailsDao.queryBuilder().where(whereCondition).list();
        for (SportDetails sportDetails : listSportDetails) {
            SportDetails details = getSportDetails(newId,sportDetails.getTime());
            if (details != null) {
                sportDetailsDao.delete(sportDetails);
            } else {
                sportDetails.setDeviceId(newId);
                sportDetailsDao.update(sportDetails);
            }
        }
        WhereCondition whereCondition1 = SportRecordDao.Properties.DeviceId.eq(id);
        List<SportRecord> listSportRecord = sportRecordDao.queryBuilder().where(whereCondition1).list();
        for (SportRecord sportRecord : listSportRecord) {
            SportRecord record = getSportRecord(newId,sportRecord.getTime());
            if (record != null) {
                sportRecordDao.delete(sportRecord);
            } else{
                sportRecord.setDeviceId(newId);
                sportRecordDao.update(sportRecord);
            }
        }
        // Both conditions go to where() and are ANDed, so only workout rows whose user id and
        // device id both equal id are moved, without a duplicate check.
        WhereCondition whereCondition2 = SportModeInfoDao.Properties.UserId.eq(id);
        WhereCondition whereCondition3 = SportModeInfoDao.Properties.DeviceId.eq(id);
        List<SportModeInfo> listSportMode = sportModeInfoDao.queryBuilder().where(whereCondition2,whereCondition3).list();
        for (SportModeInfo info : listSportMode) {
            info.setDeviceId(newId);
            sportModeInfoDao.update(info);
        }
    }

    /**
     * Uses today's local date string. unique() expects at most one match, which the find-or-create
     * in insertSportRecord maintains per device and day.
     */
    public SportRecord getTodaySport(long id) {
        daoSession.clear();
        WhereCondition whereCondition = SportRecordDao.Properties.DeviceId.eq(id);
        String date = DateUtils.getCurrentDate("yyyy-MM-dd");
        WhereCondition dateCondition = SportRecordDao.Properties.Time.eq(date);
        return sportRecordDao.queryBuilder().where(whereCondition,dateCondition).unique();
    }

    /**
     * Either the user or the device may match. The newest row by StartTime is kept through
     * limit(1), or null if none matches.
     */
    public SportModeInfo getLastTimeSport(long userId,long deviceId) {
        daoSession.clear();
        WhereCondition whereCondition = SportModeInfoDao.Properties.UserId.eq(userId);
        WhereCondition whereCondition2 = SportModeInfoDao.Properties.DeviceId.eq(deviceId);
        return sportModeInfoDao.queryBuilder().whereOr(whereCondition,whereCondition2).orderDesc(SportModeInfoDao.Properties.StartTime).limit(1).unique();
    }

    /**
     * insertSportRecord and updateSportData use this as their existence check for a slot.
     */
    public SportDetails getSportDetails(long id, String time) {
        daoSession.clear();
        WhereCondition whereCondition = SportDetailsDao.Properties.DeviceId.eq(id);
        WhereCondition time1 = SportDetailsDao.Properties.Time.eq(time);
        return sportDetailsDao.queryBuilder().where(whereCondition, time1).unique();
    }

    public SportRecord getSportRecord(long id,String time){
        daoSession.clear();
        WhereCondition whereCondition = SportRecordDao.Properties.DeviceId.eq(id);
        WhereCondition timeCondition = SportRecordDao.Properties.Time.eq(time);
        return sportRecordDao.queryBuilder().where(whereCondition,timeCondition).unique();
    }

    /**
     * Zero-padded "yyyy-MM-dd" strings compare in date order, so this string range is an inclusive
     * date range at both ends.
     */
    public List<SportRecord> getSportRecord(long id,String startTime,String endTime){
        daoSession.clear();
        WhereCondition whereCondition = SportRecordDao.Properties.DeviceId.eq(id);
        WhereCondition startCondition = SportRecordDao.Properties.Time.ge(startTime);
        WhereCondition endCondition = SportRecordDao.Properties.Time.le(endTime);
        return sportRecordDao.queryBuilder().where(whereCondition,startCondition,endCondition).list();
    }

    public List<SportRecord> getSportRecord(long id,int year,int month){
        daoSession.clear();
        WhereCondition whereCondition = SportRecordDao.Properties.DeviceId.eq(id);
        // Pads the month, so month 5 becomes "-05". The % on both sides makes it a substring match
        // on the stored date string.
        WhereCondition time = SportRecordDao.Properties.Time.like("%" + year + "-" + (month < 10 ? ("0" + month) : month) + "%");
        return sportRecordDao.queryBuilder().where(whereCondition,time).list();
    }

    /**
     * Returns every daily record of the device with no ordering applied.
     */
    public List<SportRecord> getSportRecord(long id) {
        daoSession.clear();
        WhereCondition whereCondition = SportRecordDao.Properties.DeviceId.eq(id);
        return sportRecordDao.queryBuilder().where(whereCondition).list();
    }

    /**
     * Returns workout rows matching either id, unfiltered by time and unordered.
     */
    public List<SportModeInfo> getSportMode(long userId,long deviceId){
        daoSession.clear();
        WhereCondition whereCondition = SportModeInfoDao.Properties.UserId.eq(userId);
        WhereCondition whereCondition2 = SportModeInfoDao.Properties.DeviceId.eq(deviceId);
        return sportModeInfoDao.queryBuilder().whereOr(whereCondition,whereCondition2).list();
    }

    /**
     * Both dates are parsed to the start of their day in milliseconds. The end moves one day later
     * so the whole endTime day is covered; endTime "...-10" gives a bound at the start of the
     * 11th, inclusive because le is used.
     */
    public List<SportModeInfo> getSportMode(long userId,long deviceId, String startTime, String endTime) {
        long start = DateUtils.stringTimeToTimeStamp(startTime,"yyyy-MM-dd");
        long end = DateUtils.stringTimeToTimeStamp(endTime,"yyyy-MM-dd");
        end = DateUtils.getAfterDay(end,1);
        daoSession.clear();
        WhereCondition whereCondition = SportModeInfoDao.Properties.UserId.eq(userId);
        WhereCondition whereCondition2 = SportModeInfoDao.Properties.DeviceId.eq(deviceId);
        // Divides to seconds and casts to int to match how StartTime is stored.
        WhereCondition startCondition = SportModeInfoDao.Properties.StartTime.ge((int) (start / 1000));
        WhereCondition endCondition = SportModeInfoDao.Properties.StartTime.le((int) (end / 1000));
        // whereOr joins the user and device conditions, and where ANDs the time range onto that.
        return sportModeInfoDao.queryBuilder().whereOr(whereCondition,whereCondition2).where(startCondition,endCondition).list();
    }

    public List<SportModeInfo> getSportMode(long userId,long deviceId, int year, int month) {
        long start = DateUtils.stringTimeToTimeStamp(year + "-" + month,"yyyy-MM");
        // The end bound is the start of the following month, again inclusive through le.
        long end = DateUtils.getAfterMonth(start,1);
        daoSession.clear();
        WhereCondition whereCondition = SportModeInfoDao.Properties.UserId.eq(userId);
        WhereCondition whereCondition2 = SportModeInfoDao.Properties.DeviceId.eq(deviceId);
        WhereCondition startCondition = SportModeInfoDao.Properties.StartTime.ge((int) (start / 1000));
        WhereCondition endCondition = SportModeInfoDao.Properties.StartTime.le((int) (end / 1000));
        return sportModeInfoDao.queryBuilder().whereOr(whereCondition,whereCondition2).where(startCondition,endCondition).list();
    }
}
