/*
 * Stores SportDetails objects in the sport_details table and reads them back, through the
 * overrides greenDAO's AbstractDao calls during insert, update and load. createTable and dropTable
 * set up and remove the schema. The bindValues overloads put the fields into statement parameters,
 * and readKey and readEntity rebuild them from a cursor at a given column offset. The row id
 * SQLite assigns on insert is copied into the entity by updateKeyAfterInsert. A query cached on
 * first use lists the details that have a given record_id.
 */
package com.braviza.vfitpro.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braviza.vfitpro.entity.health.sport.SportDetails;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "sport_details".
*/
public class SportDetailsDao extends AbstractDao<SportDetails, Long> {

    public static final String TABLENAME = "sport_details";

    /**
     * Properties of entity SportDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals match createTable's column order; the bind index is the ordinal plus
         * one, so time (ordinal 3) is bound at index 4 and read at offset + 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property DeviceId = new Property(1, long.class, "deviceId", false, "device_id");
        public final static Property RecordId = new Property(2, long.class, "recordId", false, "record_id");
        public final static Property Time = new Property(3, String.class, "time", false, "time");
        public final static Property StepNumber = new Property(4, int.class, "stepNumber", false, "step_number");
    };

    /**
     * Cached query for _querySportRecord_ListSportDetails; null until its first call.
     */
    private Query<SportDetails> sportRecord_ListSportDetailsQuery;


    public SportDetailsDao(DaoConfig config) {
        super(config);
    }
    
    public SportDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so repeated calls on a database that already has the
        // table do not raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"sport_details\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"device_id\" INTEGER NOT NULL ," + // 1: deviceId
                "\"record_id\" INTEGER NOT NULL ," + // 2: recordId
                "\"time\" TEXT," + // 3: time
                "\"step_number\" INTEGER NOT NULL );"); // 4: stepNumber
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"sport_details\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SportDetails entity) {
        // Clearing matters because a reused statement would otherwise keep a previous entity's id
        // or time when this entity leaves them null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When the id is null, parameter 1 stays NULL and SQLite assigns the next AUTOINCREMENT
        // row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRecordId());
 
        String time = entity.getTime();
        // A null time is written as NULL, which the TEXT column allows, since it has no NOT NULL.
        if (time != null) {
            stmt.bindString(4, time);
        }
        stmt.bindLong(5, entity.getStepNumber());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SportDetails entity) {
        // Same field-to-index mapping as the DatabaseStatement overload, for Android's
        // SQLiteStatement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRecordId());
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
        stmt.bindLong(5, entity.getStepNumber());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the key be read when this entity's columns do not start at column 0; with
        // offset 2 the id comes from column 2.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SportDetails readEntity(Cursor cursor, int offset) {
        // id and time are the only nullable columns, so only they are checked with isNull; the
        // others are NOT NULL.
        SportDetails entity = new SportDetails( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.getLong(offset + 2), // recordId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // time
            cursor.getInt(offset + 4) // stepNumber
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SportDetails entity, int offset) {
        // Updates an existing object in place from the same five columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setRecordId(cursor.getLong(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStepNumber(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SportDetails entity, long rowId) {
        // Copies SQLite's assigned row id into the entity so later updates address the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SportDetails entity) {
        // Returns null for a null entity, and also for one whose id has not been set.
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
    public boolean hasKey(SportDetails entity) {
        return entity.getId() != null;
    }

    /** Internal query to resolve the "listSportDetails" to-many relationship of SportRecord. */
    public List<SportDetails> _querySportRecord_ListSportDetails(long recordId) {
        // Synchronizing on the DAO keeps two threads from building the cached query at the same
        // time.
        synchronized (this) {
            if (sportRecord_ListSportDetailsQuery == null) {
                QueryBuilder<SportDetails> queryBuilder = queryBuilder();
                // The eq(null) condition only creates placeholder parameter 0, which is filled
                // with the record id below.
                queryBuilder.where(Properties.RecordId.eq(null));
                sportRecord_ListSportDetailsQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own query instance, so setParameter cannot change another thread's
        // record id; recordId 7 returns all sport_details rows with record_id 7, or an empty list.
        Query<SportDetails> query = sportRecord_ListSportDetailsQuery.forCurrentThread();
        query.setParameter(0, recordId);
        return query.list();
    }

}
