/*
 * Maps DeviceSetting objects to rows of the SQLite table device_setting through greenDAO's
 * AbstractDao, with one row per long deviceId. The static createTable and dropTable manage the
 * schema. The two bindValues overloads write an entity's twelve fields into a prepared statement
 * in column order. readEntity and readKey read those fields back from a cursor, starting at a
 * given offset. Property ordinals, the column order in the CREATE statement, bind positions
 * (ordinal plus one) and cursor offsets all follow one sequence, so adding or reordering a column
 * means changing all four together.
 */
package com.braviza.vfitpro.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braviza.vfitpro.entity.device.DeviceSetting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "device_setting".
 */
public class DeviceSettingDao extends AbstractDao<DeviceSetting, Long> {

    /**
     * Table name used by the SQL below; the same literal is repeated inside createTable and
     * dropTable, so a rename must touch all three places.
     */
    public static final String TABLENAME = "device_setting";

    /**
     * Properties of entity DeviceSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * Only DeviceId is flagged as the key, and ordinals 0 to 11 fix the cursor column each
         * field is read from.
         */
        public final static Property DeviceId = new Property(0, long.class, "deviceId", true, "device_id");
        public final static Property SosSwitch = new Property(1, int.class, "sosSwitch", false, "sos_switch");
        /**
         * sosPhone, notDisturbTime and handRiseTime are the only String properties and the only
         * columns that accept NULL; every int column is declared NOT NULL.
         */
        public final static Property SosPhone = new Property(2, String.class, "sosPhone", false, "sos_phone");
        public final static Property TempSwitch = new Property(3, int.class, "tempSwitch", false, "temp_switch");
        public final static Property TempTimeInterval = new Property(4, int.class, "tempTimeInterval", false, "temp_time_interval");
        public final static Property TimeFormat = new Property(5, int.class, "timeFormat", false, "time_format");
        public final static Property TargetRemind = new Property(6, int.class, "targetRemind", false, "target_remind");
        public final static Property HeartAutoSwitch = new Property(7, int.class, "heartAutoSwitch", false, "heart_auto_switch");
        public final static Property NotDisturbSwitch = new Property(8, int.class, "notDisturbSwitch", false, "not_disturb_switch");
        public final static Property NotDisturbTime = new Property(9, String.class, "notDisturbTime", false, "not_disturb_time");
        public final static Property HandRiseSwitch = new Property(10, int.class, "handRiseSwitch", false, "hand_rise_switch");
        public final static Property HandRiseTime = new Property(11, String.class, "handRiseTime", false, "hand_rise_time");
    }


    public DeviceSettingDao(DaoConfig config) {
        super(config);
    }

    public DeviceSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "device_setting"
        // (...), so calling it when the table already exists does nothing instead of raising an
        // SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // device_id is declared INTEGER PRIMARY KEY, which SQLite treats as an alias for the
        // rowid; the three TEXT columns may hold NULL and all integer columns reject it.
        db.execSQL("CREATE TABLE " + constraint + "\"device_setting\" (" +
                "\"device_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: deviceId
                "\"sos_switch\" INTEGER NOT NULL ," + // 1: sosSwitch
                "\"sos_phone\" TEXT," + // 2: sosPhone
                "\"temp_switch\" INTEGER NOT NULL ," + // 3: tempSwitch
                "\"temp_time_interval\" INTEGER NOT NULL ," + // 4: tempTimeInterval
                "\"time_format\" INTEGER NOT NULL ," + // 5: timeFormat
                "\"target_remind\" INTEGER NOT NULL ," + // 6: targetRemind
                "\"heart_auto_switch\" INTEGER NOT NULL ," + // 7: heartAutoSwitch
                "\"not_disturb_switch\" INTEGER NOT NULL ," + // 8: notDisturbSwitch
                "\"not_disturb_time\" TEXT," + // 9: notDisturbTime
                "\"hand_rise_switch\" INTEGER NOT NULL ," + // 10: handRiseSwitch
                "\"hand_rise_time\" TEXT);"); // 11: handRiseTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite raise an error
        // rather than silently succeeding.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"device_setting\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity into an insert or update statement at 1-based positions equal to property
     * ordinal plus one; for example sosPhone, ordinal 2, goes to position 3.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceSetting entity) {
        // Clearing first matters because a null String is simply not bound: without this, a reused
        // statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
        // int getters widen to long for bindLong. deviceId is always bound explicitly, so a
        // deviceId of 0 is stored as 0 rather than replaced by a generated id.
        stmt.bindLong(1, entity.getDeviceId());
        stmt.bindLong(2, entity.getSosSwitch());
 
        String sosPhone = entity.getSosPhone();
        // A null phone skips the bind, and after clearBindings position 3 is written as NULL.
        if (sosPhone != null) {
            stmt.bindString(3, sosPhone);
        }
        stmt.bindLong(4, entity.getTempSwitch());
        stmt.bindLong(5, entity.getTempTimeInterval());
        stmt.bindLong(6, entity.getTimeFormat());
        stmt.bindLong(7, entity.getTargetRemind());
        stmt.bindLong(8, entity.getHeartAutoSwitch());
        stmt.bindLong(9, entity.getNotDisturbSwitch());
 
        String notDisturbTime = entity.getNotDisturbTime();
        if (notDisturbTime != null) {
            stmt.bindString(10, notDisturbTime);
        }
        stmt.bindLong(11, entity.getHandRiseSwitch());
 
        String handRiseTime = entity.getHandRiseTime();
        if (handRiseTime != null) {
            stmt.bindString(12, handRiseTime);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload but on a raw Android SQLiteStatement; both
     * must stay identical, or rows written through one path would differ from the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceSetting entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDeviceId());
        stmt.bindLong(2, entity.getSosSwitch());
 
        String sosPhone = entity.getSosPhone();
        if (sosPhone != null) {
            stmt.bindString(3, sosPhone);
        }
        stmt.bindLong(4, entity.getTempSwitch());
        stmt.bindLong(5, entity.getTempTimeInterval());
        stmt.bindLong(6, entity.getTimeFormat());
        stmt.bindLong(7, entity.getTargetRemind());
        stmt.bindLong(8, entity.getHeartAutoSwitch());
        stmt.bindLong(9, entity.getNotDisturbSwitch());
 
        String notDisturbTime = entity.getNotDisturbTime();
        if (notDisturbTime != null) {
            stmt.bindString(10, notDisturbTime);
        }
        stmt.bindLong(11, entity.getHandRiseSwitch());
 
        String handRiseTime = entity.getHandRiseTime();
        if (handRiseTime != null) {
            stmt.bindString(12, handRiseTime);
        }
    }

    /**
     * Reads only the key column at offset; with offset 0 that is device_id, the first column of
     * the table.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DeviceSetting readEntity(Cursor cursor, int offset) {
        // Builds a new entity from twelve consecutive cursor columns starting at offset, so with
        // offset 3 deviceId comes from column 3 and handRiseTime from column 14. Only the TEXT
        // columns get an isNull check, turning a NULL into a Java null, because every int column
        // is NOT NULL.
        DeviceSetting entity = new DeviceSetting(
            cursor.getLong(offset + 0), // deviceId
            cursor.getInt(offset + 1), // sosSwitch
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sosPhone
            cursor.getInt(offset + 3), // tempSwitch
            cursor.getInt(offset + 4), // tempTimeInterval
            cursor.getInt(offset + 5), // timeFormat
            cursor.getInt(offset + 6), // targetRemind
            cursor.getInt(offset + 7), // heartAutoSwitch
            cursor.getInt(offset + 8), // notDisturbSwitch
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // notDisturbTime
            cursor.getInt(offset + 10), // handRiseSwitch
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // handRiseTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeviceSetting entity, int offset) {
        // Refreshes an existing entity in place from the same column layout as the constructing
        // readEntity, overwriting every field including deviceId.
        entity.setDeviceId(cursor.getLong(offset + 0));
        entity.setSosSwitch(cursor.getInt(offset + 1));
        entity.setSosPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTempSwitch(cursor.getInt(offset + 3));
        entity.setTempTimeInterval(cursor.getInt(offset + 4));
        entity.setTimeFormat(cursor.getInt(offset + 5));
        entity.setTargetRemind(cursor.getInt(offset + 6));
        entity.setHeartAutoSwitch(cursor.getInt(offset + 7));
        entity.setNotDisturbSwitch(cursor.getInt(offset + 8));
        entity.setNotDisturbTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHandRiseSwitch(cursor.getInt(offset + 10));
        entity.setHandRiseTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DeviceSetting entity, long rowId) {
        // Because device_id aliases the rowid, the rowId SQLite returns after an insert equals the
        // bound deviceId. For example, inserting deviceId 42 yields rowId 42, and the entity keeps
        // 42.
        entity.setDeviceId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DeviceSetting entity) {
        // A null entity gives a null key instead of a NullPointerException; otherwise the
        // primitive deviceId is boxed, so a non-null entity never yields a null key.
        if(entity != null) {
            return entity.getDeviceId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DeviceSetting entity) {
        // Always throws: deviceId is a primitive long that always holds a value, so key presence
        // cannot be tested for this entity and callers must not rely on this method.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks DeviceSetting as mutable to AbstractDao, consistent with the
        // setters the in-place readEntity relies on.
        return true;
    }
    
}
