package com.braviza.vfitpro.entity.health.sport;

import com.braviza.vfitpro.data.greendao.DaoSession;
import com.braviza.vfitpro.data.greendao.SportDetailsDao;
import com.braviza.vfitpro.data.greendao.SportRecordDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * <pre>
 * desc   : daily step totals of one device (yyyy-MM-dd) with its half-hour details
 * </pre>
 */
public class SportRecord {
    /**
     * Null until inserted; the details query in getListSportDetails() filters by this value.
     */
    private Long id;
    private long deviceId;
    private String time;
    private int totalSteps;
    private int totalDistance;
    private int totalCalories;
    private int totalTime;
    /**
     * Cache of the half-hour rows; null means not loaded yet, so the next get runs the query.
     */
    private List<SportDetails> listSportDetails;
    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient SportRecordDao myDao;

    public SportRecord(Long id, long deviceId, String time, int totalSteps, int totalDistance, int totalCalories, int totalTime) {
        this.id = id;
        this.deviceId = deviceId;
        this.time = time;
        this.totalSteps = totalSteps;
        this.totalDistance = totalDistance;
        this.totalCalories = totalCalories;
        this.totalTime = totalTime;
    }

    public SportRecord() {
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

    public int getTotalSteps() {
        return this.totalSteps;
    }

    public void setTotalSteps(int totalSteps) {
        this.totalSteps = totalSteps;
    }

    public int getTotalDistance() {
        return this.totalDistance;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    public int getTotalCalories() {
        return this.totalCalories;
    }

    public void setTotalCalories(int totalCalories) {
        this.totalCalories = totalCalories;
    }

    public int getTotalTime() {
        return this.totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<SportDetails> getListSportDetails() {
        // Checks first without the lock so repeat calls skip both the lock and the query.
        if (listSportDetails == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // A record made with new has no session until __setDaoSession gives it one, so
                // lazy loading fails here.
                throw new DaoException("Entity is detached from DAO context");
            }
            SportDetailsDao targetDao = daoSession.getSportDetailsDao();
            // The query runs outside the lock so no monitor is held during database work. Two
            // threads may both run it.
            List<SportDetails> listSportDetailsNew = targetDao._querySportRecord_ListSportDetails(id);
            synchronized (this) {
                // Second check: if another thread stored a list first, that one is kept, and both
                // callers get the same list.
                if (listSportDetails == null) {
                    listSportDetails = listSportDetailsNew;
                }
            }
        }
        return listSportDetails;
    }

    /**
     * Replaces the cache without touching the database. The next get returns this list and does
     * not query.
     */
    public void setListSportDetails(List<SportDetails> listSportDetails) {
        this.listSportDetails = listSportDetails;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetListSportDetails() {
        // Synchronized like the store in getListSportDetails(), so a reset cannot be lost in the
        // middle of that store.
        listSportDetails = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only through __setDaoSession, so a record built with new throws here until
        // it has a session.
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
        // A null session clears myDao too, so delete, refresh and update throw again after
        // detaching.
        myDao = daoSession != null ? daoSession.getSportRecordDao() : null;
    }
}
