/*
 * Maps HeartRateInfo objects to rows of the heart_rate_info table through greenDAO's AbstractDao,
 * keyed by a nullable Long id that SQLite assigns on insert. The base class calls bindValues to
 * fill insert statements and readKey and readEntity to turn cursor rows back into objects. It then
 * calls updateKeyAfterInsert to copy the new row id into the object. Column order is fixed by the
 * Properties ordinals, and createTable, the bind indexes and the cursor offsets all follow it. The
 * one custom query returns every reading whose record_id matches a given record; it is built once
 * and shared across threads.
 */
package com.braviza.vfitpro.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braviza.vfitpro.entity.health.heart.HeartRateInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "heart_rate_info".
*/
public class HeartRateInfoDao extends AbstractDao<HeartRateInfo, Long> {

    public static final String TABLENAME = "heart_rate_info";

    /**
     * Properties of entity HeartRateInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in CREATE TABLE and in cursor reads, and ordinal
         * plus one is its bind index; Id is the only boxed, nullable field.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property DeviceId = new Property(1, long.class, "deviceId", false, "device_id");
        public final static Property RecordId = new Property(2, long.class, "recordId", false, "record_id");
        public final static Property Time = new Property(3, int.class, "time", false, "time");
        public final static Property HeartRate = new Property(4, int.class, "heartRate", false, "heart_rate");
    };

    /**
     * Built on the first call of _queryHeartRateRecord_ListHeartRate and reused afterwards, under
     * a lock on this DAO.
     */
    private Query<HeartRateInfo> heartRateRecord_ListHeartRateQuery;


    public HeartRateInfoDao(DaoConfig config) {
        super(config);
    }
    
    public HeartRateInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"heart_rate_info\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"device_id\" INTEGER NOT NULL ," + // 1: deviceId
                "\"record_id\" INTEGER NOT NULL ," + // 2: recordId
                "\"time\" INTEGER NOT NULL ," + // 3: time
                "\"heart_rate\" INTEGER NOT NULL );"); // 4: heartRate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"heart_rate_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HeartRateInfo entity) {
        // The statement is reused between inserts, so clearing first keeps a previous entity's id
        // from staying bound when this one has none.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound and so inserted as NULL, letting AUTOINCREMENT pick the next
        // id; e.g. an entity with id null and heartRate 72 binds only indexes 2 to 5.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRecordId());
        stmt.bindLong(4, entity.getTime());
        stmt.bindLong(5, entity.getHeartRate());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HeartRateInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRecordId());
        stmt.bindLong(4, entity.getTime());
        stmt.bindLong(5, entity.getHeartRate());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, which is nonzero when
        // the row sits inside a wider result.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HeartRateInfo readEntity(Cursor cursor, int offset) {
        HeartRateInfo entity = new HeartRateInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.getLong(offset + 2), // recordId
            cursor.getInt(offset + 3), // time
            cursor.getInt(offset + 4) // heartRate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HeartRateInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setRecordId(cursor.getLong(offset + 2));
        entity.setTime(cursor.getInt(offset + 3));
        entity.setHeartRate(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HeartRateInfo entity, long rowId) {
        // rowId is SQLite's row id, which the INTEGER PRIMARY KEY id column aliases, so it is the
        // stored id and is written back so the caller's object holds it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HeartRateInfo entity) {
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
    public boolean hasKey(HeartRateInfo entity) {
        // A null id marks an entity not yet inserted; greenDAO's save() uses this to choose
        // between insert and update.
        return entity.getId() != null;
    }

    /** Internal query to resolve the "listHeartRate" to-many relationship of HeartRateRecord. */
    public List<HeartRateInfo> _queryHeartRateRecord_ListHeartRate(long recordId) {
        // The check and the build both happen under the lock, so threads calling at the same time
        // build at most one shared Query.
        synchronized (this) {
            if (heartRateRecord_ListHeartRateQuery == null) {
                QueryBuilder<HeartRateInfo> queryBuilder = queryBuilder();
                // null is only a placeholder for parameter 0, replaced on every call before the
                // query runs.
                queryBuilder.where(Properties.RecordId.eq(null));
                heartRateRecord_ListHeartRateQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by the calling thread, so setting the parameter
        // does not race with other threads; e.g. recordId 42 yields all rows with record_id = 42,
        // or an empty list.
        Query<HeartRateInfo> query = heartRateRecord_ListHeartRateQuery.forCurrentThread();
        query.setParameter(0, recordId);
        return query.list();
    }

}
