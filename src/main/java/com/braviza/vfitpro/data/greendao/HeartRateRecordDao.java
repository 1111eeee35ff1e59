/*
 * Maps HeartRateRecord objects to the heart_rate_record table through greenDAO's AbstractDao. Each
 * object holds a time string and the average, minimum and maximum heart rate for a device. Rows
 * are keyed by a nullable Long id that SQLite assigns on insert. bindValues writes objects out,
 * readKey and readEntity read cursor rows back, and updateKeyAfterInsert copies the new id into
 * the object. This DAO also keeps the DaoSession and hands it to every entity it attaches, so the
 * entity holds the session after it is loaded or inserted.
 */
package com.braviza.vfitpro.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braviza.vfitpro.entity.health.heart.HeartRateRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "heart_rate_record".
*/
public class HeartRateRecordDao extends AbstractDao<HeartRateRecord, Long> {

    public static final String TABLENAME = "heart_rate_record";

    /**
     * Properties of entity HeartRateRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property DeviceId = new Property(1, long.class, "deviceId", false, "device_id");
        /**
         * time is the only String column and the only non-key column that may be NULL; the other
         * columns are NOT NULL and map to primitive ints.
         */
        public final static Property Time = new Property(2, String.class, "time", false, "time");
        public final static Property AvgHeartRate = new Property(3, int.class, "avgHeartRate", false, "avg_heart_rate");
        public final static Property MinHeartRate = new Property(4, int.class, "minHeartRate", false, "min_heart_rate");
        public final static Property MaxHeartRate = new Property(5, int.class, "maxHeartRate", false, "max_heart_rate");
    };

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and attachEntity passes null to each entity.
     */
    private DaoSession daoSession;


    public HeartRateRecordDao(DaoConfig config) {
        super(config);
    }
    
    public HeartRateRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, because binding and cursor reads
        // use fixed positions.
        db.execSQL("CREATE TABLE " + constraint + "\"heart_rate_record\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"device_id\" INTEGER NOT NULL ," + // 1: deviceId
                "\"time\" TEXT," + // 2: time
                "\"avg_heart_rate\" INTEGER NOT NULL ," + // 3: avgHeartRate
                "\"min_heart_rate\" INTEGER NOT NULL ," + // 4: minHeartRate
                "\"max_heart_rate\" INTEGER NOT NULL );"); // 5: maxHeartRate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"heart_rate_record\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HeartRateRecord entity) {
        // Clearing first matters because the statement is reused: a skipped id or time would
        // otherwise keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
 
        // A null time is left unbound and stored as NULL; e.g. an entity with id null and time
        // null binds only indexes 2, 4, 5 and 6.
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
        stmt.bindLong(4, entity.getAvgHeartRate());
        stmt.bindLong(5, entity.getMinHeartRate());
        stmt.bindLong(6, entity.getMaxHeartRate());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HeartRateRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
        stmt.bindLong(4, entity.getAvgHeartRate());
        stmt.bindLong(5, entity.getMinHeartRate());
        stmt.bindLong(6, entity.getMaxHeartRate());
    }

    @Override
    protected final void attachEntity(HeartRateRecord entity) {
        // The base class registers the entity first, and then the session is given to it; this is
        // the only place the DAO passes its session on.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HeartRateRecord readEntity(Cursor cursor, int offset) {
        HeartRateRecord entity = new HeartRateRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
            cursor.getInt(offset + 3), // avgHeartRate
            cursor.getInt(offset + 4), // minHeartRate
            cursor.getInt(offset + 5) // maxHeartRate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HeartRateRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvgHeartRate(cursor.getInt(offset + 3));
        entity.setMinHeartRate(cursor.getInt(offset + 4));
        entity.setMaxHeartRate(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HeartRateRecord entity, long rowId) {
        // SQLite returns the row id, which the INTEGER PRIMARY KEY id column aliases, so a new id
        // such as 15 is copied into the object and returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HeartRateRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public boolean hasKey(HeartRateRecord entity) {
        // A null id marks a record not yet inserted; greenDAO's save() relies on this to choose
        // between insert and update.
        return entity.getId() != null;
    }

}
