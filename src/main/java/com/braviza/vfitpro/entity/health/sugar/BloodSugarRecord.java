package com.braviza.vfitpro.entity.health.sugar;

import com.braviza.vfitpro.data.greendao.DaoSession;
import com.braviza.vfitpro.data.greendao.BloodSugarInfoDao;
import com.braviza.vfitpro.data.greendao.BloodSugarRecordDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * <pre>
 * desc   : daily blood sugar record of one device (yyyy-MM-dd) with its samples
 * </pre>
 */
public class BloodSugarRecord {
    /**
     * Null until the first insert; getListBloodSugar() uses it to find the samples of this day.
     */
    private Long id;
    private long deviceId;
    private String time;
    private int avgBloodSugar;
    private int minBloodSugar;
    private int maxBloodSugar;
    /**
     * Cached samples; null means not yet loaded or reset, and the getter then queries.
     */
    private List<BloodSugarInfo> listBloodSugar;
    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient BloodSugarRecordDao myDao;

    public BloodSugarRecord(Long id, long deviceId, String time, int avgBloodSugar, int minBloodSugar, int maxBloodSugar) {
        this.id = id;
        this.deviceId = deviceId;
        this.time = time;
        this.avgBloodSugar = avgBloodSugar;
        this.minBloodSugar = minBloodSugar;
        this.maxBloodSugar = maxBloodSugar;
    }

    public BloodSugarRecord() {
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

    public int getAvgBloodSugar() {
        return this.avgBloodSugar;
    }

    public void setAvgBloodSugar(int avgBloodSugar) {
        this.avgBloodSugar = avgBloodSugar;
    }

    public int getMinBloodSugar() {
        return this.minBloodSugar;
    }

    public void setMinBloodSugar(int minBloodSugar) {
        this.minBloodSugar = minBloodSugar;
    }

    public int getMaxBloodSugar() {
        return this.maxBloodSugar;
    }

    public void setMaxBloodSugar(int maxBloodSugar) {
        this.maxBloodSugar = maxBloodSugar;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<BloodSugarInfo> getListBloodSugar() {
        // The unlocked check keeps later calls cheap once the list is loaded.
        if (listBloodSugar == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Raised for a record that has no session, for example one built with new and
                // never given one.
                throw new DaoException("Entity is detached from DAO context");
            }
            BloodSugarInfoDao targetDao = daoSession.getBloodSugarInfoDao();
            // Queried without holding the lock, so two racing threads can each run the query.
            List<BloodSugarInfo> listBloodSugarNew = targetDao._queryBloodSugarRecord_ListBloodSugar(id);
            synchronized (this) {
                // Only the first list stored wins; a thread that lost the race returns the
                // winner's list, not its own.
                if (listBloodSugar == null) {
                    listBloodSugar = listBloodSugarNew;
                }
            }
        }
        return listBloodSugar;
    }

    /**
     * Sets the cached list only. Nothing is written, and getListBloodSugar() returns it without a
     * query.
     */
    public void setListBloodSugar(List<BloodSugarInfo> listBloodSugar) {
        this.listBloodSugar = listBloodSugar;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetListBloodSugar() {
        // Shares this object's lock with the store in the getter, so the reset and the store do
        // not interleave.
        listBloodSugar = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Fails until __setDaoSession has given the record a session, since that is the only place
        // myDao is set.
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
        // Passing null detaches: myDao becomes null and the active operations throw from then on.
        myDao = daoSession != null ? daoSession.getBloodSugarRecordDao() : null;
    }
}
