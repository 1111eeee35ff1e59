package com.braviza.vfitpro.entity.health.sleep;

import com.braviza.vfitpro.data.greendao.DaoSession;
import com.braviza.vfitpro.data.greendao.SleepInfoDao;
import com.braviza.vfitpro.data.greendao.SleepRecordDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * <pre>
 * desc   : sleep record of one night (yyyy-MM-dd of the waking day) with its sleep-state samples
 * </pre>
 */
public class SleepRecord {
    private Long id;
    private long deviceId;
    /**
     * Date of the waking day, so a night that starts before midnight is filed under the next date.
     */
    private String time;
    /**
     * Totals are stored as given, not worked out from the sleep-state samples here.
     */
    private int sleepTime;
    private int deepSleepTime;
    private int lightSleepTime;
    private int wakeFrequency;
    /**
     * Null until first read; the getter then loads the samples by this record's id and caches
     * them.
     */
    private List<SleepInfo> listSleep;
    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient SleepRecordDao myDao;

    /**
     * Takes no sample list; it is loaded through the DAO session on first access.
     */
    public SleepRecord(Long id, long deviceId, String time, int sleepTime, int deepSleepTime, int lightSleepTime, int wakeFrequency) {
        this.id = id;
        this.deviceId = deviceId;
        this.time = time;
        this.sleepTime = sleepTime;
        this.deepSleepTime = deepSleepTime;
        this.lightSleepTime = lightSleepTime;
        this.wakeFrequency = wakeFrequency;
    }

    public SleepRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getSleepTime() {
        return this.sleepTime;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public int getDeepSleepTime() {
        return this.deepSleepTime;
    }

    public void setDeepSleepTime(int deepSleepTime) {
        this.deepSleepTime = deepSleepTime;
    }

    public int getLightSleepTime() {
        return this.lightSleepTime;
    }

    public void setLightSleepTime(int lightSleepTime) {
        this.lightSleepTime = lightSleepTime;
    }

    public int getWakeFrequency() {
        return this.wakeFrequency;
    }

    public void setWakeFrequency(int wakeFrequency) {
        this.wakeFrequency = wakeFrequency;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<SleepInfo> getListSleep() {
        if (listSleep == null) {
            final DaoSession daoSession = this.daoSession;
            // A record never attached to a session cannot load samples and throws here instead of
            // returning an empty list.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SleepInfoDao targetDao = daoSession.getSleepInfoDao();
            // Queried without holding the lock, so two callers may both query; the first list
            // stored wins.
            List<SleepInfo> listSleepNew = targetDao._querySleepRecord_ListSleep(id);
            synchronized (this) {
                // Checked again under the lock so a list another thread stored meanwhile is kept.
                if (listSleep == null) {
                    listSleep = listSleepNew;
                }
            }
        }
        return listSleep;
    }

    /**
     * Changes only the cached list; nothing is written to the database.
     */
    public void setListSleep(List<SleepInfo> listSleep) {
        this.listSleep = listSleep;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetListSleep() {
        listSleep = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao comes only from __setDaoSession, so a record not loaded or inserted through a
        // session cannot be deleted this way.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the record, so sample loading, delete, refresh and update then
        // throw.
        myDao = daoSession != null ? daoSession.getSleepRecordDao() : null;
    }
}
