package com.braviza.vfitpro.entity.health.uricacid;

import com.braviza.vfitpro.data.greendao.DaoSession;
import com.braviza.vfitpro.data.greendao.UricAcidInfoDao;
import com.braviza.vfitpro.data.greendao.UricAcidRecordDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * <pre>
 * desc   : daily uric acid record of one device (yyyy-MM-dd) with its samples
 * </pre>
 */
public class UricAcidRecord {
    /**
     * Null before insert; getListUricAcid() queries the samples by this id.
     */
    private Long id;
    private long deviceId;
    private String time;
    private int avgUricAcid;
    private int minUricAcid;
    private int maxUricAcid;
    /**
     * Cached samples. Null triggers a query on the next get.
     */
    private List<UricAcidInfo> listUricAcid;
    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient UricAcidRecordDao myDao;

    public UricAcidRecord(Long id, long deviceId, String time, int avgUricAcid, int minUricAcid, int maxUricAcid) {
        this.id = id;
        this.deviceId = deviceId;
        this.time = time;
        this.avgUricAcid = avgUricAcid;
        this.minUricAcid = minUricAcid;
        this.maxUricAcid = maxUricAcid;
    }

    public UricAcidRecord() {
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

    public int getAvgUricAcid() {
        return this.avgUricAcid;
    }

    public void setAvgUricAcid(int avgUricAcid) {
        this.avgUricAcid = avgUricAcid;
    }

    public int getMinUricAcid() {
        return this.minUricAcid;
    }

    public void setMinUricAcid(int minUricAcid) {
        this.minUricAcid = minUricAcid;
    }

    public int getMaxUricAcid() {
        return this.maxUricAcid;
    }

    public void setMaxUricAcid(int maxUricAcid) {
        this.maxUricAcid = maxUricAcid;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<UricAcidInfo> getListUricAcid() {
        // Fast path: once loaded, the getter returns without locking or querying.
        if (listUricAcid == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // No session means no DAO to query; records built with new land here until a
                // session is set.
                throw new DaoException("Entity is detached from DAO context");
            }
            UricAcidInfoDao targetDao = daoSession.getUricAcidInfoDao();
            // The query runs before the lock is taken, so racing threads may each query once.
            List<UricAcidInfo> listUricAcidNew = targetDao._queryUricAcidRecord_ListUricAcid(id);
            synchronized (this) {
                // Re-checked under the lock so a list stored by another thread is not overwritten.
                if (listUricAcid == null) {
                    listUricAcid = listUricAcidNew;
                }
            }
        }
        return listUricAcid;
    }

    /**
     * Overrides the cache in memory only. The database is unchanged and the next get does not
     * query.
     */
    public void setListUricAcid(List<UricAcidInfo> listUricAcid) {
        this.listUricAcid = listUricAcid;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetListUricAcid() {
        // Synchronized on this object, the same lock the getter uses for its store.
        listUricAcid = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is null until __setDaoSession runs with a session, so detached records throw.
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
        // A null session also drops myDao, so delete, refresh and update fail afterwards.
        myDao = daoSession != null ? daoSession.getUricAcidRecordDao() : null;
    }
}
