package com.braviza.vfitpro.entity.health.oxygen;

import com.braviza.vfitpro.data.greendao.DaoSession;
import com.braviza.vfitpro.data.greendao.BloodOxygenInfoDao;
import com.braviza.vfitpro.data.greendao.BloodOxygenRecordDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * <pre>
 * desc   : daily blood oxygen record of one device (yyyy-MM-dd) with its samples
 * </pre>
 */
public class BloodOxygenRecord {
    private Long id;
    private long deviceId;
    private String time;
    private int avgBloodOxygen;
    private int minBloodOxygen;
    private int maxBloodOxygen;
    /**
     * Null until first read; the getter then loads the samples by this record's id and caches
     * them.
     */
    private List<BloodOxygenInfo> listBloodOxygen;
    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient BloodOxygenRecordDao myDao;

    /**
     * Takes no sample list; it comes from the DAO session on first access.
     */
    public BloodOxygenRecord(Long id, long deviceId, String time, int avgBloodOxygen, int minBloodOxygen, int maxBloodOxygen) {
        this.id = id;
        this.deviceId = deviceId;
        this.time = time;
        this.avgBloodOxygen = avgBloodOxygen;
        this.minBloodOxygen = minBloodOxygen;
        this.maxBloodOxygen = maxBloodOxygen;
    }

    public BloodOxygenRecord() {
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

    public int getAvgBloodOxygen() {
        return this.avgBloodOxygen;
    }

    public void setAvgBloodOxygen(int avgBloodOxygen) {
        this.avgBloodOxygen = avgBloodOxygen;
    }

    public int getMinBloodOxygen() {
        return this.minBloodOxygen;
    }

    public void setMinBloodOxygen(int minBloodOxygen) {
        this.minBloodOxygen = minBloodOxygen;
    }

    public int getMaxBloodOxygen() {
        return this.maxBloodOxygen;
    }

    public void setMaxBloodOxygen(int maxBloodOxygen) {
        this.maxBloodOxygen = maxBloodOxygen;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<BloodOxygenInfo> getListBloodOxygen() {
        if (listBloodOxygen == null) {
            final DaoSession daoSession = this.daoSession;
            // Only records attached to a session can load samples; a record built with new throws
            // here.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            BloodOxygenInfoDao targetDao = daoSession.getBloodOxygenInfoDao();
            // Queried without holding the lock, so concurrent callers may each run the query; the
            // first list stored wins.
            List<BloodOxygenInfo> listBloodOxygenNew = targetDao._queryBloodOxygenRecord_ListBloodOxygen(id);
            synchronized (this) {
                // Checked again under the lock so a list another thread stored meanwhile is kept.
                if (listBloodOxygen == null) {
                    listBloodOxygen = listBloodOxygenNew;
                }
            }
        }
        return listBloodOxygen;
    }

    /**
     * Changes only the cached list; the samples in the database stay as they are.
     */
    public void setListBloodOxygen(List<BloodOxygenInfo> listBloodOxygen) {
        this.listBloodOxygen = listBloodOxygen;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetListBloodOxygen() {
        listBloodOxygen = null;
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
        // A null session detaches the record, so later sample loading, delete, refresh and update
        // throw.
        myDao = daoSession != null ? daoSession.getBloodOxygenRecordDao() : null;
    }
}
