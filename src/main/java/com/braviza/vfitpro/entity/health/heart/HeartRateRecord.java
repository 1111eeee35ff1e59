package com.braviza.vfitpro.entity.health.heart;

import com.braviza.vfitpro.data.greendao.DaoSession;
import com.braviza.vfitpro.data.greendao.HeartRateInfoDao;
import com.braviza.vfitpro.data.greendao.HeartRateRecordDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * <pre>
 * desc   : daily heart rate record of one device (yyyy-MM-dd) with its samples
 * </pre>
 */
public class HeartRateRecord {
    private Long id;
    private long deviceId;
    private String time;
    private int avgHeartRate;
    private int minHeartRate;
    private int maxHeartRate;
    /**
     * Null means not loaded yet; the getter then queries the samples and caches them here.
     */
    private List<HeartRateInfo> listHeartRate;
    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient HeartRateRecordDao myDao;

    /**
     * Takes no sample list; the list is loaded later through the DAO session.
     */
    public HeartRateRecord(Long id, long deviceId, String time, int avgHeartRate, int minHeartRate, int maxHeartRate) {
        this.id = id;
        this.deviceId = deviceId;
        this.time = time;
        this.avgHeartRate = avgHeartRate;
        this.minHeartRate = minHeartRate;
        this.maxHeartRate = maxHeartRate;
    }

    public HeartRateRecord() {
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

    public int getAvgHeartRate() {
        return this.avgHeartRate;
    }

    public void setAvgHeartRate(int avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public int getMinHeartRate() {
        return this.minHeartRate;
    }

    public void setMinHeartRate(int minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    public int getMaxHeartRate() {
        return this.maxHeartRate;
    }

    public void setMaxHeartRate(int maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<HeartRateInfo> getListHeartRate() {
        if (listHeartRate == null) {
            final DaoSession daoSession = this.daoSession;
            // A record built with new and never attached to a session throws here on first access
            // rather than returning an empty list.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            HeartRateInfoDao targetDao = daoSession.getHeartRateInfoDao();
            // The query runs outside the lock, so two threads can both query; only one result is
            // kept.
            List<HeartRateInfo> listHeartRateNew = targetDao._queryHeartRateRecord_ListHeartRate(id);
            synchronized (this) {
                // Re-check under the lock so a list stored by another thread in the meantime is
                // not replaced.
                if (listHeartRate == null) {
                    listHeartRate = listHeartRateNew;
                }
            }
        }
        return listHeartRate;
    }

    /**
     * Replaces the cached list in memory only; nothing is written to the database.
     */
    public void setListHeartRate(List<HeartRateInfo> listHeartRate) {
        this.listHeartRate = listHeartRate;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetListHeartRate() {
        listHeartRate = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only through __setDaoSession, so a record not loaded or inserted through a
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
        // Passing null detaches the record, after which sample loading, delete, refresh and update
        // all throw.
        myDao = daoSession != null ? daoSession.getHeartRateRecordDao() : null;
    }
}
