/*
 * Stores DrinkRemind objects, one per long deviceId, in the SQLite table drink_remind through
 * greenDAO's AbstractDao. createTable and dropTable manage the table. bindValues writes the seven
 * int fields to statement positions 1 to 7 in property order, and readEntity and readKey read them
 * back from consecutive cursor columns starting at an offset. Every column is an integer declared
 * NOT NULL, so neither the write nor the read path makes any null check.
 */
package com.braviza.vfitpro.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braviza.vfitpro.entity.device.DrinkRemind;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "drink_remind".
 */
public class DrinkRemindDao extends AbstractDao<DrinkRemind, Long> {

    /**
     * Table name; the same literal appears again in createTable and dropTable.
     */
    public static final String TABLENAME = "drink_remind";

    /**
     * Properties of entity DrinkRemind.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 set the cursor column, relative to the offset, for each field; DeviceId
         * is the only property flagged as primary key.
         */
        public final static Property DeviceId = new Property(0, long.class, "deviceId", true, "device_id");
        public final static Property State = new Property(1, int.class, "state", false, "state");
        public final static Property StartHour = new Property(2, int.class, "startHour", false, "start_hour");
        public final static Property StartMinute = new Property(3, int.class, "startMinute", false, "start_minute");
        public final static Property EndHour = new Property(4, int.class, "endHour", false, "end_hour");
        public final static Property EndMinute = new Property(5, int.class, "endMinute", false, "end_minute");
        public final static Property IntervalTime = new Property(6, int.class, "intervalTime", false, "interval_time");
    }


    public DrinkRemindDao(DaoConfig config) {
        super(config);
    }

    public DrinkRemindDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so an existing
        // table is kept as it is.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // device_id INTEGER PRIMARY KEY aliases the SQLite rowid, and all seven columns are NOT
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"drink_remind\" (" +
                "\"device_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: deviceId
                "\"state\" INTEGER NOT NULL ," + // 1: state
                "\"start_hour\" INTEGER NOT NULL ," + // 2: startHour
                "\"start_minute\" INTEGER NOT NULL ," + // 3: startMinute
                "\"end_hour\" INTEGER NOT NULL ," + // 4: endHour
                "\"end_minute\" INTEGER NOT NULL ," + // 5: endMinute
                "\"interval_time\" INTEGER NOT NULL );"); // 6: intervalTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"drink_remind\"";
        db.execSQL(sql);
    }

    /**
     * Positions are ordinal plus one, for example intervalTime, ordinal 6, goes to position 7;
     * each int is widened to long.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DrinkRemind entity) {
        // Every position is rebound below, so clearing here only resets a reused statement before
        // new values go in.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDeviceId());
        stmt.bindLong(2, entity.getState());
        stmt.bindLong(3, entity.getStartHour());
        stmt.bindLong(4, entity.getStartMinute());
        stmt.bindLong(5, entity.getEndHour());
        stmt.bindLong(6, entity.getEndMinute());
        stmt.bindLong(7, entity.getIntervalTime());
    }

    /**
     * Mirror of the DatabaseStatement overload for a raw SQLiteStatement; both must bind the same
     * values at the same positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DrinkRemind entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDeviceId());
        stmt.bindLong(2, entity.getState());
        stmt.bindLong(3, entity.getStartHour());
        stmt.bindLong(4, entity.getStartMinute());
        stmt.bindLong(5, entity.getEndHour());
        stmt.bindLong(6, entity.getEndMinute());
        stmt.bindLong(7, entity.getIntervalTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, which is device_id when offset is 0.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DrinkRemind readEntity(Cursor cursor, int offset) {
        // Reads seven consecutive columns from offset: with offset 2, startHour comes from column
        // 4 and intervalTime from column 8.
        DrinkRemind entity = new DrinkRemind(
            cursor.getLong(offset + 0), // deviceId
            cursor.getInt(offset + 1), // state
            cursor.getInt(offset + 2), // startHour
            cursor.getInt(offset + 3), // startMinute
            cursor.getInt(offset + 4), // endHour
            cursor.getInt(offset + 5), // endMinute
            cursor.getInt(offset + 6) // intervalTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DrinkRemind entity, int offset) {
        // Overwrites every field of an existing entity in place, deviceId included, using the same
        // offsets.
        entity.setDeviceId(cursor.getLong(offset + 0));
        entity.setState(cursor.getInt(offset + 1));
        entity.setStartHour(cursor.getInt(offset + 2));
        entity.setStartMinute(cursor.getInt(offset + 3));
        entity.setEndHour(cursor.getInt(offset + 4));
        entity.setEndMinute(cursor.getInt(offset + 5));
        entity.setIntervalTime(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DrinkRemind entity, long rowId) {
        // The rowId after insert equals the bound deviceId because device_id aliases the rowid, so
        // this write-back leaves the key unchanged.
        entity.setDeviceId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DrinkRemind entity) {
        // Null entity gives null; otherwise the boxed deviceId, never null.
        if(entity != null) {
            return entity.getDeviceId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DrinkRemind entity) {
        // Always throws: the primitive long key always has a value, so this check is unavailable
        // for DrinkRemind.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Marks DrinkRemind entities as changeable after loading, as the setter-based readEntity
        // requires.
        return true;
    }
    
}
