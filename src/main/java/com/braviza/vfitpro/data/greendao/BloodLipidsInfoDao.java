/*
 * Maps BloodLipidsInfo readings to blood_lipids_info rows for greenDAO, in the same shape as
 * AlarmInfoDao: table DDL, statement binding, cursor reading and key handling all follow the
 * property ordinals. The record_id column ties each reading to a BloodLipidsRecord, and
 * _queryBloodLipidsRecord_ListBloodLipids loads a record's readings by that column. That query is
 * built once, shared, and given its parameter on each call.
 */
package com.braviza.vfitpro.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braviza.vfitpro.entity.health.lipids.BloodLipidsInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "blood_lipids_info".
*/
public class BloodLipidsInfoDao extends AbstractDao<BloodLipidsInfo, Long> {

    public static final String TABLENAME = "blood_lipids_info";

    /**
     * Properties of entity BloodLipidsInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property DeviceId = new Property(1, long.class, "deviceId", false, "device_id");
        /**
         * Row id of the owning BloodLipidsRecord; BloodLipidsData sets it before each
         * insertOrReplace.
         */
        public final static Property RecordId = new Property(2, long.class, "recordId", false, "record_id");
        /**
         * Stored as int; BloodLipidsData treats it as seconds and scales it by 1000L to get
         * milliseconds.
         */
        public final static Property Time = new Property(3, int.class, "time", false, "time");
        public final static Property BloodCholesterol = new Property(4, int.class, "bloodCholesterol", false, "blood_cholesterol");
        public final static Property BloodTriglycerides = new Property(5, int.class, "bloodTriglycerides", false, "blood_triglycerides");
        public final static Property BloodHighlipoprotein = new Property(6, int.class, "bloodHighlipoprotein", false, "blood_highlipoprotein");
        public final static Property BloodLowlipoprotein = new Property(7, int.class, "bloodLowlipoprotein", false, "blood_lowlipoprotein");
    };

    /**
     * Built on first use and kept for later calls.
     */
    private Query<BloodLipidsInfo> bloodLipidsRecord_ListBloodLipidsQuery;


    public BloodLipidsInfoDao(DaoConfig config) {
        super(config);
    }
    
    public BloodLipidsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except id is NOT NULL and maps to a primitive field.
        db.execSQL("CREATE TABLE " + constraint + "\"blood_lipids_info\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"device_id\" INTEGER NOT NULL ," + // 1: deviceId
                "\"record_id\" INTEGER NOT NULL ," + // 2: recordId
                "\"time\" INTEGER NOT NULL ," + // 3: time
                "\"blood_cholesterol\" INTEGER NOT NULL ," + // 4: bloodCholesterol
                "\"blood_triglycerides\" INTEGER NOT NULL ," + // 5: bloodTriglycerides
                "\"blood_highlipoprotein\" INTEGER NOT NULL ," + // 6: bloodHighlipoprotein
                "\"blood_lowlipoprotein\" INTEGER NOT NULL );"); // 7: bloodLowlipoprotein
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The ifExists flag adds IF EXISTS so a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"blood_lipids_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BloodLipidsInfo entity) {
        // A null id is left unbound, so it stays NULL and AUTOINCREMENT assigns the key on insert.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        // Parameter index is ordinal plus one: record_id at ordinal 2 binds parameter 3.
        stmt.bindLong(3, entity.getRecordId());
        // The int time widens to long for binding; reading it back with getInt returns the same
        // value.
        stmt.bindLong(4, entity.getTime());
        stmt.bindLong(5, entity.getBloodCholesterol());
        stmt.bindLong(6, entity.getBloodTriglycerides());
        stmt.bindLong(7, entity.getBloodHighlipoprotein());
        stmt.bindLong(8, entity.getBloodLowlipoprotein());
    }

    /**
     * Same binding for Android's SQLiteStatement; both overloads must match the column list.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BloodLipidsInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRecordId());
        stmt.bindLong(4, entity.getTime());
        stmt.bindLong(5, entity.getBloodCholesterol());
        stmt.bindLong(6, entity.getBloodTriglycerides());
        stmt.bindLong(7, entity.getBloodHighlipoprotein());
        stmt.bindLong(8, entity.getBloodLowlipoprotein());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the row's offset, giving null for a row without an id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BloodLipidsInfo readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; the arguments follow the
        // constructor's parameter order.
        BloodLipidsInfo entity = new BloodLipidsInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.getLong(offset + 2), // recordId
            cursor.getInt(offset + 3), // time
            cursor.getInt(offset + 4), // bloodCholesterol
            cursor.getInt(offset + 5), // bloodTriglycerides
            cursor.getInt(offset + 6), // bloodHighlipoprotein
            cursor.getInt(offset + 7) // bloodLowlipoprotein
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BloodLipidsInfo entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same column order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setRecordId(cursor.getLong(offset + 2));
        entity.setTime(cursor.getInt(offset + 3));
        entity.setBloodCholesterol(cursor.getInt(offset + 4));
        entity.setBloodTriglycerides(cursor.getInt(offset + 5));
        entity.setBloodHighlipoprotein(cursor.getInt(offset + 6));
        entity.setBloodLowlipoprotein(cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BloodLipidsInfo entity, long rowId) {
        // Writes the row id back, so a later insertOrReplace of the same object replaces its row
        // instead of adding one.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BloodLipidsInfo entity) {
        // Null input gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets existing rows be updated through this DAO.
        return true;
    }
    
    @Override
    public boolean hasKey(BloodLipidsInfo entity) {
        // A null id marks a reading that has not been stored yet.
        return entity.getId() != null;
    }

    /** Internal query to resolve the "listBloodLipids" to-many relationship of BloodLipidsRecord. */
    public List<BloodLipidsInfo> _queryBloodLipidsRecord_ListBloodLipids(long recordId) {
        // Locks only the lazy build so two threads cannot both create the query; later calls skip
        // the block.
        synchronized (this) {
            if (bloodLipidsRecord_ListBloodLipidsQuery == null) {
                QueryBuilder<BloodLipidsInfo> queryBuilder = queryBuilder();
                // The eq(null) is a placeholder condition; its value is supplied on each call
                // through setParameter.
                queryBuilder.where(Properties.RecordId.eq(null));
                bloodLipidsRecord_ListBloodLipidsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting its parameter does
        // not change the one another thread is using.
        Query<BloodLipidsInfo> query = bloodLipidsRecord_ListBloodLipidsQuery.forCurrentThread();
        // Index 0 is the query's only parameter, the record_id condition.
        query.setParameter(0, recordId);
        // Returns every reading with this record id, an empty list when there are none, in no set
        // order since the query has no ordering.
        return query.list();
    }

}
