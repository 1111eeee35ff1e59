package com.braviza.vfitpro.entity.health.lipids;

import androidx.annotation.NonNull;

import com.braviza.vfitpro.data.greendao.BloodLipidsInfoDao;
import com.braviza.vfitpro.data.greendao.BloodLipidsRecordDao;
import com.braviza.vfitpro.data.greendao.DaoSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.JoinProperty;
import org.greenrobot.greendao.annotation.ToMany;

public class BloodLipidsRecord {
    private Long id;
    private long deviceId; //设备ID
    private String time; //测量日期
    private int avgBloodCholesterol;  //血液总胆固醇
    private int avgBloodTriglycerides; //血液甘油三酯
    private int avgBloodHighlipoprotein; //血液高密度脂蛋白
    private int avgBloodLowlipoprotein; //血液低密度脂蛋白

    private int minBloodCholesterol;  //血液总胆固醇
    private int minBloodTriglycerides; //血液甘油三酯
    private int minBloodHighlipoprotein; //血液高密度脂蛋白
    private int minBloodLowlipoprotein; //血液低密度脂蛋白

    private int maxBloodCholesterol;  //血液总胆固醇
    private int maxBloodTriglycerides; //血液甘油三酯
    private int maxBloodHighlipoprotein; //血液高密度脂蛋白
    private int maxBloodLowlipoprotein; //血液低密度脂蛋白

    @ToMany(joinProperties = {
            @JoinProperty(name = "id", referencedName = "recordId")
    })
    private List<BloodLipidsInfo> listBloodLipids;

/** Used to resolve relations */
@Generated(hash = 2040040024)
private transient DaoSession daoSession;

/** Used for active entity operations. */
@Generated(hash = 1361928818)
private transient BloodLipidsRecordDao myDao;

    @Generated(hash = 693423891)
    public BloodLipidsRecord(Long id, long deviceId, String time, int avgBloodCholesterol, int avgBloodTriglycerides, int avgBloodHighlipoprotein, int avgBloodLowlipoprotein, int minBloodCholesterol, int minBloodTriglycerides, int minBloodHighlipoprotein, int minBloodLowlipoprotein, int maxBloodCholesterol, int maxBloodTriglycerides, int maxBloodHighlipoprotein, int maxBloodLowlipoprotein) {
        this.id = id;
        this.deviceId = deviceId;
        this.time = time;
        this.avgBloodCholesterol = avgBloodCholesterol;
        this.avgBloodTriglycerides = avgBloodTriglycerides;
        this.avgBloodHighlipoprotein = avgBloodHighlipoprotein;
        this.avgBloodLowlipoprotein = avgBloodLowlipoprotein;
        this.minBloodCholesterol = minBloodCholesterol;
        this.minBloodTriglycerides = minBloodTriglycerides;
        this.minBloodHighlipoprotein = minBloodHighlipoprotein;
        this.minBloodLowlipoprotein = minBloodLowlipoprotein;
        this.maxBloodCholesterol = maxBloodCholesterol;
        this.maxBloodTriglycerides = maxBloodTriglycerides;
        this.maxBloodHighlipoprotein = maxBloodHighlipoprotein;
        this.maxBloodLowlipoprotein = maxBloodLowlipoprotein;
    }

    @Generated(hash = 1752675247)
    public BloodLipidsRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getAvgBloodCholesterol() {
        return avgBloodCholesterol;
    }

    public void setAvgBloodCholesterol(int avgBloodCholesterol) {
        this.avgBloodCholesterol = avgBloodCholesterol;
    }

    public int getAvgBloodTriglycerides() {
        return avgBloodTriglycerides;
    }

    public void setAvgBloodTriglycerides(int avgBloodTriglycerides) {
        this.avgBloodTriglycerides = avgBloodTriglycerides;
    }

    public int getAvgBloodHighlipoprotein() {
        return avgBloodHighlipoprotein;
    }

    public void setAvgBloodHighlipoprotein(int avgBloodHighlipoprotein) {
        this.avgBloodHighlipoprotein = avgBloodHighlipoprotein;
    }

    public int getAvgBloodLowlipoprotein() {
        return avgBloodLowlipoprotein;
    }

    public void setAvgBloodLowlipoprotein(int avgBloodLowlipoprotein) {
        this.avgBloodLowlipoprotein = avgBloodLowlipoprotein;
    }

    public int getMinBloodCholesterol() {
        return minBloodCholesterol;
    }

    public void setMinBloodCholesterol(int minBloodCholesterol) {
        this.minBloodCholesterol = minBloodCholesterol;
    }

    public int getMinBloodTriglycerides() {
        return minBloodTriglycerides;
    }

    public void setMinBloodTriglycerides(int minBloodTriglycerides) {
        this.minBloodTriglycerides = minBloodTriglycerides;
    }

    public int getMinBloodHighlipoprotein() {
        return minBloodHighlipoprotein;
    }

    public void setMinBloodHighlipoprotein(int minBloodHighlipoprotein) {
        this.minBloodHighlipoprotein = minBloodHighlipoprotein;
    }

    public int getMinBloodLowlipoprotein() {
        return minBloodLowlipoprotein;
    }

    public void setMinBloodLowlipoprotein(int minBloodLowlipoprotein) {
        this.minBloodLowlipoprotein = minBloodLowlipoprotein;
    }

    public int getMaxBloodCholesterol() {
        return maxBloodCholesterol;
    }

    public void setMaxBloodCholesterol(int maxBloodCholesterol) {
        this.maxBloodCholesterol = maxBloodCholesterol;
    }

    public int getMaxBloodTriglycerides() {
        return maxBloodTriglycerides;
    }

    public void setMaxBloodTriglycerides(int maxBloodTriglycerides) {
        this.maxBloodTriglycerides = maxBloodTriglycerides;
    }

    public int getMaxBloodHighlipoprotein() {
        return maxBloodHighlipoprotein;
    }

    public void setMaxBloodHighlipoprotein(int maxBloodHighlipoprotein) {
        this.maxBloodHighlipoprotein = maxBloodHighlipoprotein;
    }

    public int getMaxBloodLowlipoprotein() {
        return maxBloodLowlipoprotein;
    }

    public void setMaxBloodLowlipoprotein(int maxBloodLowlipoprotein) {
        this.maxBloodLowlipoprotein = maxBloodLowlipoprotein;
    }

    public void setListBloodLipids(List<BloodLipidsInfo> listBloodLipids) {
        this.listBloodLipids = listBloodLipids;
    }

    @NonNull
    @Override
    public String toString() {
        return "BloodLipidsRecord{" +
                "id=" + id +
                ", deviceId=" + deviceId +
                ", time='" + time + '\'' +
                ", avgBloodCholesterol=" + avgBloodCholesterol +
                ", avgBloodTriglycerides=" + avgBloodTriglycerides +
                ", avgBloodHighlipoprotein=" + avgBloodHighlipoprotein +
                ", avgBloodLowlipoprotein=" + avgBloodLowlipoprotein +
                ", minBloodCholesterol=" + minBloodCholesterol +
                ", minBloodTriglycerides=" + minBloodTriglycerides +
                ", minBloodHighlipoprotein=" + minBloodHighlipoprotein +
                ", minBloodLowlipoprotein=" + minBloodLowlipoprotein +
                ", maxBloodCholesterol=" + maxBloodCholesterol +
                ", maxBloodTriglycerides=" + maxBloodTriglycerides +
                ", maxBloodHighlipoprotein=" + maxBloodHighlipoprotein +
                ", maxBloodLowlipoprotein=" + maxBloodLowlipoprotein +
                ", listBloodLipids=" + listBloodLipids +
                '}';
    }

/**
 * To-many relationship, resolved on first access (and after reset).
 * Changes to to-many relations are not persisted, make changes to the target entity.
 */
@Generated(hash = 1145329249)
public List<BloodLipidsInfo> getListBloodLipids() {
    if (listBloodLipids == null) {
        final DaoSession daoSession = this.daoSession;
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        BloodLipidsInfoDao targetDao = daoSession.getBloodLipidsInfoDao();
        List<BloodLipidsInfo> listBloodLipidsNew = targetDao
                ._queryBloodLipidsRecord_ListBloodLipids(id);
        synchronized (this) {
            if (listBloodLipids == null) {
                listBloodLipids = listBloodLipidsNew;
            }
        }
    }
    return listBloodLipids;
}

/** Resets a to-many relationship, making the next get call to query for a fresh result. */
@Generated(hash = 1139353923)
public synchronized void resetListBloodLipids() {
    listBloodLipids = null;
}

/**
 * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
 * Entity must attached to an entity context.
 */
@Generated(hash = 128553479)
public void delete() {
    if (myDao == null) {
        throw new DaoException("Entity is detached from DAO context");
    }
    myDao.delete(this);
}

/**
 * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
 * Entity must attached to an entity context.
 */
@Generated(hash = 1942392019)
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
@Generated(hash = 713229351)
public void update() {
    if (myDao == null) {
        throw new DaoException("Entity is detached from DAO context");
    }
    myDao.update(this);
}

/** called by internal mechanisms, do not call yourself. */
@Generated(hash = 76656978)
public void __setDaoSession(DaoSession daoSession) {
    this.daoSession = daoSession;
    myDao = daoSession != null ? daoSession.getBloodLipidsRecordDao() : null;
}

}
