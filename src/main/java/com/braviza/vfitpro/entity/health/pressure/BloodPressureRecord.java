package com.braviza.vfitpro.entity.health.pressure;

import com.braviza.vfitpro.data.greendao.DaoSession;
import com.braviza.vfitpro.data.greendao.BloodPressureInfoDao;
import com.braviza.vfitpro.data.greendao.BloodPressureRecordDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * <pre>
 * desc   : daily blood pressure record of one device (yyyy-MM-dd) with its samples
 * </pre>
 */
public class BloodPressureRecord {
    private Long id;
    private long deviceId;
    private String time;
    /**
     * Systolic and diastolic each keep their own average, minimum and maximum, stored as given
     * rather than worked out from the samples here.
     */
    private int avgSystolic;
    private int minSystolic;
    private int maxSystolic;
    private int avgDiastolic;
    private int minDiastolic;
    private int maxDiastolic;
    /**
     * Null until first read; the getter then loads the samples by this record's id and caches
     * them.
     */
    private List<BloodPressureInfo> listBloodPressure;
    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient BloodPressureRecordDao myDao;

    /**
     * Takes no sample list; it comes from the DAO session on first access.
     */
    public BloodPressureRecord(Long id, long deviceId, String time, int avgSystolic, int minSystolic, int maxSystolic, int avgDiastolic, int minDiastolic, int maxDiastolic) {
        this.id = id;
        this.deviceId = deviceId;
        this.time = time;
        this.avgSystolic = avgSystolic;
        this.minSystolic = minSystolic;
        this.maxSystolic = maxSystolic;
        this.avgDiastolic = avgDiastolic;
        this.minDiastolic = minDiastolic;
        this.maxDiastolic = maxDiastolic;
    }

    public BloodPressureRecord() {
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

    public int getAvgSystolic() {
        return this.avgSystolic;
    }

    public void setAvgSystolic(int avgSystolic) {
        this.avgSystolic = avgSystolic;
    }

    public int getMinSystolic() {
        return this.minSystolic;
    }

    public void setMinSystolic(int minSystolic) {
        this.minSystolic = minSystolic;
    }

    public int getMaxSystolic() {
        return this.maxSystolic;
    }

    public void setMaxSystolic(int maxSystolic) {
        this.maxSystolic = maxSystolic;
    }

    public int getAvgDiastolic() {
        return this.avgDiastolic;
    }

    public void setAvgDiastolic(int avgDiastolic) {
        this.avgDiastolic = avgDiastolic;
    }

    public int getMinDiastolic() {
        return this.minDiastolic;
    }

    public void setMinDiastolic(int minDiastolic) {
        this.minDiastolic = minDiastolic;
    }

    public int getMaxDiastolic() {
        return this.maxDiastolic;
    }

    public void setMaxDiastolic(int maxDiastolic) {
        this.maxDiastolic = maxDiastolic;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<BloodPressureInfo> getListBloodPressure() {
        if (listBloodPressure == null) {
            final DaoSession daoSession = this.daoSession;
            // Only records attached to a session can load samples; one built with new throws on
            // first access.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            BloodPressureInfoDao targetDao = daoSession.getBloodPressureInfoDao();
            // The query runs outside the lock, so concurrent callers may each query; only the
            // first stored list is kept.
            List<BloodPressureInfo> listBloodPressureNew = targetDao._queryBloodPressureRecord_ListBloodPressure(id);
            synchronized (this) {
                // Checked again under the lock so a list another thread stored meanwhile is not
                // replaced.
                if (listBloodPressure == null) {
                    listBloodPressure = listBloodPressureNew;
                }
            }
        }
        return listBloodPressure;
    }

    /**
     * Changes only the cached list; the samples in the database stay as they are.
     */
    public void setListBloodPressure(List<BloodPressureInfo> listBloodPressure) {
        this.listBloodPressure = listBloodPressure;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetListBloodPressure() {
        listBloodPressure = null;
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
        // A null session detaches the record, after which sample loading, delete, refresh and
        // update all throw.
        myDao = daoSession != null ? daoSession.getBloodPressureRecordDao() : null;
    }
}
