/*
 * Maps SportRecord objects to rows of sport_record and back, supplying the per-column binding and
 * reading that greenDAO's AbstractDao uses on insert, update and load. createTable and dropTable
 * create and drop the table. bindValues fills statement parameters in column order, and readKey
 * and readEntity read them from a cursor starting at a given offset. updateKeyAfterInsert records
 * the id SQLite assigns, which getKey and hasKey then return. attachEntity gives each attached
 * entity the DaoSession this DAO was constructed with.
 */
package com.braviza.vfitpro.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braviza.vfitpro.entity.health.sport.SportRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "sport_record".
*/
public class SportRecordDao extends AbstractDao<SportRecord, Long> {

    public static final String TABLENAME = "sport_record";

    /**
     * Properties of entity SportRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal equals the cursor column relative to offset; bind index is ordinal plus one, so
         * totalSteps (ordinal 3) binds at index 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property DeviceId = new Property(1, long.class, "deviceId", false, "device_id");
        public final static Property Time = new Property(2, String.class, "time", false, "time");
        public final static Property TotalSteps = new Property(3, int.class, "totalSteps", false, "total_steps");
        public final static Property TotalDistance = new Property(4, int.class, "totalDistance", false, "total_distance");
        public final static Property TotalCalories = new Property(5, int.class, "totalCalories", false, "total_calories");
        public final static Property TotalTime = new Property(6, int.class, "totalTime", false, "total_time");
    };

    /**
     * Assigned only by the constructor that takes a session; otherwise it is null and attachEntity
     * hands null to the entity.
     */
    private DaoSession daoSession;


    public SportRecordDao(DaoConfig config) {
        super(config);
    }
    
    public SportRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // time is the only data column without NOT NULL; the four totals and deviceId are
        // primitives and always written.
        db.execSQL("CREATE TABLE " + constraint + "\"sport_record\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"device_id\" INTEGER NOT NULL ," + // 1: deviceId
                "\"time\" TEXT," + // 2: time
                "\"total_steps\" INTEGER NOT NULL ," + // 3: totalSteps
                "\"total_distance\" INTEGER NOT NULL ," + // 4: totalDistance
                "\"total_calories\" INTEGER NOT NULL ," + // 5: totalCalories
                "\"total_time\" INTEGER NOT NULL );"); // 6: totalTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"sport_record\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SportRecord entity) {
        // Clearing prevents a reused statement from keeping the previous entity's id or time when
        // this entity's value is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so NULL reaches the AUTOINCREMENT key column and SQLite picks
        // the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
 
        String time = entity.getTime();
        // A null time is left unbound and stored as NULL.
        if (time != null) {
            stmt.bindString(3, time);
        }
        // The int totals are widened to long for binding; readEntity uses getInt to restore them.
        stmt.bindLong(4, entity.getTotalSteps());
        stmt.bindLong(5, entity.getTotalDistance());
        stmt.bindLong(6, entity.getTotalCalories());
        stmt.bindLong(7, entity.getTotalTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SportRecord entity) {
        // Same indices as the DatabaseStatement overload, used when the base class works with a
        // raw SQLiteStatement.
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
        stmt.bindLong(4, entity.getTotalSteps());
        stmt.bindLong(5, entity.getTotalDistance());
        stmt.bindLong(6, entity.getTotalCalories());
        stmt.bindLong(7, entity.getTotalTime());
    }

    @Override
    protected final void attachEntity(SportRecord entity) {
        // Calls the base step first, then gives the entity the stored session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null, not 0; offset shifts all column reads, so offset 4 reads
        // the id from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SportRecord readEntity(Cursor cursor, int offset) {
        // Only the id and time can be NULL; a row with time NULL yields an entity whose time is
        // null and whose totals are the stored values.
        SportRecord entity = new SportRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
            cursor.getInt(offset + 3), // totalSteps
            cursor.getInt(offset + 4), // totalDistance
            cursor.getInt(offset + 5), // totalCalories
            cursor.getInt(offset + 6) // totalTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SportRecord entity, int offset) {
        // Reuses an existing instance, overwriting each field in constructor order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTotalSteps(cursor.getInt(offset + 3));
        entity.setTotalDistance(cursor.getInt(offset + 4));
        entity.setTotalCalories(cursor.getInt(offset + 5));
        entity.setTotalTime(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SportRecord entity, long rowId) {
        // Puts the row id chosen on insert into the entity, so a later update targets that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SportRecord entity) {
        // Null in gives null out; an entity with no id also gives null.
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
    public boolean hasKey(SportRecord entity) {
        // False until the entity has an id, which happens after a load or insert or when set
        // directly.
        return entity.getId() != null;
    }

}
