/*
 * Maps UricAcidInfo readings to the uric_acid_info table through greenDAO's AbstractDao, keyed by
 * an autoincrement id. An insert binds the entity's fields in column order and leaves id unbound
 * when it is null, so SQLite assigns one; updateKeyAfterInsert then writes that row id back into
 * the entity. Reads turn cursor columns at a given offset back into entities. A lazily built,
 * cached query returns the readings whose record_id equals a given record id.
 */
package com.braviza.vfitpro.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braviza.vfitpro.entity.health.uricacid.UricAcidInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "uric_acid_info".
*/
public class UricAcidInfoDao extends AbstractDao<UricAcidInfo, Long> {

    public static final String TABLENAME = "uric_acid_info";

    /**
     * Properties of entity UricAcidInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 are the column positions used by createTable, the binds (ordinal + 1)
         * and the cursor reads (offset + ordinal); reordering one means reordering all.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property DeviceId = new Property(1, long.class, "deviceId", false, "device_id");
        public final static Property RecordId = new Property(2, long.class, "recordId", false, "record_id");
        public final static Property Time = new Property(3, int.class, "time", false, "time");
        public final static Property UricAcid = new Property(4, int.class, "uricAcid", false, "uric_acid");
    };

    /**
     * Built once on first use and shared by all threads; each thread then works on its own
     * instance from forCurrentThread.
     */
    private Query<UricAcidInfo> uricAcidRecord_ListUricAcidQuery;


    public UricAcidInfoDao(DaoConfig config) {
        super(config);
    }
    
    public UricAcidInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"uric_acid_info\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"device_id\" INTEGER NOT NULL ," + // 1: deviceId
                "\"record_id\" INTEGER NOT NULL ," + // 2: recordId
                "\"time\" INTEGER NOT NULL ," + // 3: time
                "\"uric_acid\" INTEGER NOT NULL );"); // 4: uricAcid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"uric_acid_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UricAcidInfo entity) {
        // The statement is reused, so without clearing, a null id would leave the previous
        // entity's id bound in slot 1 and the insert would reuse it.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, i.e. NULL, so the AUTOINCREMENT column receives a fresh value;
        // a set id is inserted as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRecordId());
        stmt.bindLong(4, entity.getTime());
        stmt.bindLong(5, entity.getUricAcid());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UricAcidInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRecordId());
        stmt.bindLong(4, entity.getTime());
        stmt.bindLong(5, entity.getUricAcid());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // id is nullable in the entity, so it is checked with isNull and a NULL column reads as
        // null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UricAcidInfo readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + index: with offset 3, id comes from column 3, deviceId from
        // 4 and uricAcid from 7.
        UricAcidInfo entity = new UricAcidInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.getLong(offset + 2), // recordId
            cursor.getInt(offset + 3), // time
            cursor.getInt(offset + 4) // uricAcid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UricAcidInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setRecordId(cursor.getLong(offset + 2));
        entity.setTime(cursor.getInt(offset + 3));
        entity.setUricAcid(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UricAcidInfo entity, long rowId) {
        // rowId is the value SQLite assigned, so after insert the caller's entity carries the same
        // id as its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UricAcidInfo entity) {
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
    public boolean hasKey(UricAcidInfo entity) {
        // Only a non-null id counts as a key; an entity whose id is 0 still has one.
        return entity.getId() != null;
    }

    /** Internal query to resolve the "listUricAcid" to-many relationship of UricAcidRecord. */
    public List<UricAcidInfo> _queryUricAcidRecord_ListUricAcid(long recordId) {
        // Synchronising on the DAO lets only one thread build and cache the query.
        synchronized (this) {
            if (uricAcidRecord_ListUricAcidQuery == null) {
                QueryBuilder<UricAcidInfo> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real recordId is set on each call below.
                queryBuilder.where(Properties.RecordId.eq(null));
                uricAcidRecord_ListUricAcidQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread's instance, so setting the parameter here cannot
        // change another thread's pending call.
        Query<UricAcidInfo> query = uricAcidRecord_ListUricAcidQuery.forCurrentThread();
        query.setParameter(0, recordId);
        return query.list();
    }

}
