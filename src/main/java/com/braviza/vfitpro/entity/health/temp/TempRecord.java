/*
 * Stores a summary of temperature data for one device: a time string with average, minimum and
 * maximum body and skin temperatures, plus a lazily loaded list of TempInfo samples. Once a
 * DaoSession is attached through __setDaoSession, getListTemp queries the samples by this record's
 * id and caches them, and delete, refresh and update forward to TempRecordDao. Before attachment,
 * or after attaching null, each of these calls throws DaoException. resetListTemp or
 * setListTemp(null) clears the cache so the next get queries again.
 */
package com.braviza.vfitpro.entity.health.temp;

import androidx.annotation.NonNull;

import com.braviza.vfitpro.data.greendao.DaoSession;
import com.braviza.vfitpro.data.greendao.TempInfoDao;
import com.braviza.vfitpro.data.greendao.TempRecordDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * <pre>
 * desc   : 体温数据
 * </pre>
 */
public class TempRecord {
    /**
     * Boxed Long, so it can be null; it is also the key getListTemp passes to the sample query.
     */
    private Long id;
    private long deviceId;
    /**
     * Kept as a String, unlike the int sample times in TempInfo.
     */
    private String time;
    /**
     * These six aggregates are stored as given; nothing in this class derives them from listTemp,
     * so they can disagree with the loaded samples.
     */
    private int avgBodyTemp;
    private int minBodyTemp;
    private int maxBodyTemp;
    private int avgSkinTemp;
    private int minSkinTemp;
    private int maxSkinTemp;
    /**
     * Cache for the relation: null means not yet loaded, and any non-null list, even an empty one,
     * is returned without a new query.
     */
    private List<TempInfo> listTemp;
    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient TempRecordDao myDao;

    public TempRecord(Long id, long deviceId, String time, int avgBodyTemp,
            int minBodyTemp, int maxBodyTemp, int avgSkinTemp, int minSkinTemp,
            int maxSkinTemp) {
        this.id = id;
        this.deviceId = deviceId;
        this.time = time;
        this.avgBodyTemp = avgBodyTemp;
        this.minBodyTemp = minBodyTemp;
        this.maxBodyTemp = maxBodyTemp;
        this.avgSkinTemp = avgSkinTemp;
        this.minSkinTemp = minSkinTemp;
        this.maxSkinTemp = maxSkinTemp;
    }

    public TempRecord() {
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

    public int getAvgBodyTemp() {
        return this.avgBodyTemp;
    }

    public void setAvgBodyTemp(int avgBodyTemp) {
        this.avgBodyTemp = avgBodyTemp;
    }

    public int getMinBodyTemp() {
        return this.minBodyTemp;
    }

    public void setMinBodyTemp(int minBodyTemp) {
        this.minBodyTemp = minBodyTemp;
    }

    public int getMaxBodyTemp() {
        return this.maxBodyTemp;
    }

    public void setMaxBodyTemp(int maxBodyTemp) {
        this.maxBodyTemp = maxBodyTemp;
    }

    public int getAvgSkinTemp() {
        return this.avgSkinTemp;
    }

    public void setAvgSkinTemp(int avgSkinTemp) {
        this.avgSkinTemp = avgSkinTemp;
    }

    public int getMinSkinTemp() {
        return this.minSkinTemp;
    }

    public void setMinSkinTemp(int minSkinTemp) {
        this.minSkinTemp = minSkinTemp;
    }

    public int getMaxSkinTemp() {
        return this.maxSkinTemp;
    }

    public void setMaxSkinTemp(int maxSkinTemp) {
        this.maxSkinTemp = maxSkinTemp;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<TempInfo> getListTemp() {
        // Fast path skips both the lock and the query once the list is cached.
        if (listTemp == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Reached when no session has been attached, so a record built with new cannot
                // load its samples.
                throw new DaoException("Entity is detached from DAO context");
            }
            TempInfoDao targetDao = daoSession.getTempInfoDao();
            // Runs outside the lock, so two threads may both query; only the first result is kept
            // by the check below.
            List<TempInfo> listTempNew = targetDao._queryTempRecord_ListTemp(this.id);
            // Rechecks under the same lock resetListTemp uses, so a list stored by another thread
            // in the meantime is not overwritten.
            synchronized (this) {
                if (listTemp == null) {
                    listTemp = listTempNew;
                }
            }
        }
        return listTemp;
    }

    /**
     * Replaces the cache without locking and without persisting anything; passing null forces the
     * next get to query again.
     */
    public void setListTemp(List<TempInfo> listTemp) {
        this.listTemp = listTemp;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetListTemp() {
        // Synchronized so it cannot interleave with the store inside getListTemp.
        listTemp = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only through __setDaoSession, so a detached record cannot be deleted this
        // way.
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
        // A null session clears both references, which detaches the record and makes every
        // DAO-backed call throw.
        myDao = daoSession != null ? daoSession.getTempRecordDao() : null;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints listTemp as it is cached and does not trigger a query, so it shows null until the
        // samples are loaded.
        return "TempRecord{" +
                "id=" + id +
                ", deviceId=" + deviceId +
                ", time='" + time + '\'' +
                ", avgBodyTemp=" + avgBodyTemp +
                ", minBodyTemp=" + minBodyTemp +
                ", maxBodyTemp=" + maxBodyTemp +
                ", avgSkinTemp=" + avgSkinTemp +
                ", minSkinTemp=" + minSkinTemp +
                ", maxSkinTemp=" + maxSkinTemp +
                ", listTemp=" + listTemp +
                '}';
    }
}
