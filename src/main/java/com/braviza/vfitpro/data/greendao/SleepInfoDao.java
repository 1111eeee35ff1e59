/*
 * Maps SleepInfo objects to rows of the sleep_info table and back, through the hooks greenDAO's
 * AbstractDao calls when it inserts, updates, loads and keys entities. createTable and dropTable
 * manage the schema. The two bindValues overloads write an entity's fields into statement
 * parameters in column order, and readKey and the two readEntity methods read them back from a
 * cursor, starting at a given column offset. After an insert, updateKeyAfterInsert copies the new
 * row id into the entity, so getKey and hasKey then see it. A query built once and then cached
 * returns every row that has a given record_id.
 */
package com.braviza.vfitpro.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braviza.vfitpro.entity.health.sleep.SleepInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "sleep_info".
*/
public class SleepInfoDao extends AbstractDao<SleepInfo, Long> {

    public static final String TABLENAME = "sleep_info";

    /**
     * Properties of entity SleepInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position relative to the cursor offset and is one less than
         * its statement bind index, so recordId (ordinal 2) is read at offset + 2 and bound at
         * index 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property DeviceId = new Property(1, long.class, "deviceId", false, "device_id");
        public final static Property RecordId = new Property(2, long.class, "recordId", false, "record_id");
        public final static Property StartTime = new Property(3, int.class, "startTime", false, "start_time");
        public final static Property SleepType = new Property(4, int.class, "sleepType", false, "sleep_type");
    };

    /**
     * Left null until the first call of _querySleepRecord_ListSleep builds it, then reused for
     * later calls; creation is guarded by locking on this DAO.
     */
    private Query<SleepInfo> sleepRecord_ListSleepQuery;


    public SleepInfoDao(DaoConfig config) {
        super(config);
    }
    
    public SleepInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "sleep_info"
        // (...), so running it against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"sleep_info\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"device_id\" INTEGER NOT NULL ," + // 1: deviceId
                "\"record_id\" INTEGER NOT NULL ," + // 2: recordId
                "\"start_time\" INTEGER NOT NULL ," + // 3: startTime
                "\"sleep_type\" INTEGER NOT NULL );"); // 4: sleepType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"sleep_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepInfo entity) {
        // A statement can be reused for several entities, so clearing first stops a previous
        // entity's id from staying bound when this entity has none.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, which SQLite treats as NULL, so the INTEGER
        // PRIMARY KEY AUTOINCREMENT column gets a fresh row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRecordId());
        // startTime and sleepType are ints widened to long for binding; readEntity reads them back
        // with getInt.
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getSleepType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepInfo entity) {
        // Same binding as the DatabaseStatement overload above, for a plain Android
        // SQLiteStatement; the two must change together if a column is added.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRecordId());
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getSleepType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so a query that selects
        // other columns first can still read the key; with offset 5 the id comes from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SleepInfo readEntity(Cursor cursor, int offset) {
        // Only the id is null-checked, because every other column is declared NOT NULL.
        SleepInfo entity = new SleepInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.getLong(offset + 2), // recordId
            cursor.getInt(offset + 3), // startTime
            cursor.getInt(offset + 4) // sleepType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SleepInfo entity, int offset) {
        // Refills an existing instance in place, using the same column order as the constructor
        // call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setRecordId(cursor.getLong(offset + 2));
        entity.setStartTime(cursor.getInt(offset + 3));
        entity.setSleepType(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SleepInfo entity, long rowId) {
        // rowId is the value SQLite assigned on insert; storing it makes hasKey return true
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SleepInfo entity) {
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
    public boolean hasKey(SleepInfo entity) {
        return entity.getId() != null;
    }

    /** Internal query to resolve the "listSleep" to-many relationship of SleepRecord. */
    public List<SleepInfo> _querySleepRecord_ListSleep(long recordId) {
        // Locking on the DAO means only one thread builds and publishes the shared query.
        synchronized (this) {
            if (sleepRecord_ListSleepQuery == null) {
                QueryBuilder<SleepInfo> queryBuilder = queryBuilder();
                // eq(null) only reserves placeholder parameter 0; the real record id is set on
                // each call below.
                queryBuilder.where(Properties.RecordId.eq(null));
                sleepRecord_ListSleepQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance owned by the calling thread, so setting the
        // parameter cannot change the value another thread is using; recordId 42 yields every
        // sleep_info row whose record_id is 42, or an empty list if there is none.
        Query<SleepInfo> query = sleepRecord_ListSleepQuery.forCurrentThread();
        query.setParameter(0, recordId);
        return query.list();
    }

}
