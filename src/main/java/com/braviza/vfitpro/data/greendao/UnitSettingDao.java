/*
 * Keeps one row of unit settings per device in unit_setting, keyed by the device id. Each row
 * stores six integer codes. It follows the same pattern as the target DAO: a primitive key that is
 * always bound, columns that are all NOT NULL, and an insert whose returned row id is the device
 * id itself.
 */
package com.braviza.vfitpro.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braviza.vfitpro.entity.device.UnitSetting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "unit_setting".
*/
public class UnitSettingDao extends AbstractDao<UnitSetting, Long> {

    /**
     * The same name appears literally in createTable and dropTable, so a rename has to change all
     * three.
     */
    public static final String TABLENAME = "unit_setting";

    /**
     * Properties of entity UnitSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * DeviceId is the key. The six unit codes are plain integers, and this DAO neither checks
         * nor converts them.
         */
        public final static Property DeviceId = new Property(0, long.class, "deviceId", true, "device_id");
        public final static Property WeightUnit = new Property(1, int.class, "weightUnit", false, "weight_unit");
        public final static Property DistanceUnit = new Property(2, int.class, "distanceUnit", false, "distance_unit");
        public final static Property TempUnit = new Property(3, int.class, "tempUnit", false, "temp_unit");
        public final static Property GluUnit = new Property(4, int.class, "gluUnit", false, "glu_unit");
        public final static Property TcUnit = new Property(5, int.class, "tcUnit", false, "tc_unit");
        public final static Property UaUnit = new Property(6, int.class, "uaUnit", false, "ua_unit");
    };


    public UnitSettingDao(DaoConfig config) {
        super(config);
    }
    
    public UnitSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // device_id is an INTEGER PRIMARY KEY and therefore the rowid alias. A plain insert of a
        // second row for the same device violates the key, while insertOrReplace overwrites the
        // existing row.
        db.execSQL("CREATE TABLE " + constraint + "\"unit_setting\" (" + //
                "\"device_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: deviceId
                "\"weight_unit\" INTEGER NOT NULL ," + // 1: weightUnit
                "\"distance_unit\" INTEGER NOT NULL ," + // 2: distanceUnit
                "\"temp_unit\" INTEGER NOT NULL ," + // 3: tempUnit
                "\"glu_unit\" INTEGER NOT NULL ," + // 4: gluUnit
                "\"tc_unit\" INTEGER NOT NULL ," + // 5: tcUnit
                "\"ua_unit\" INTEGER NOT NULL );"); // 6: uaUnit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite reports an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"unit_setting\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UnitSetting entity) {
        // Clearing first drops values left from the previous use of the statement. The indexes run
        // from 1 for deviceId to 7 for uaUnit, each one above its Property ordinal.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDeviceId());
        stmt.bindLong(2, entity.getWeightUnit());
        stmt.bindLong(3, entity.getDistanceUnit());
        stmt.bindLong(4, entity.getTempUnit());
        stmt.bindLong(5, entity.getGluUnit());
        stmt.bindLong(6, entity.getTcUnit());
        stmt.bindLong(7, entity.getUaUnit());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UnitSetting entity) {
        // Mirrors the Database overload for a raw SQLiteStatement; keep both identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDeviceId());
        stmt.bindLong(2, entity.getWeightUnit());
        stmt.bindLong(3, entity.getDistanceUnit());
        stmt.bindLong(4, entity.getTempUnit());
        stmt.bindLong(5, entity.getGluUnit());
        stmt.bindLong(6, entity.getTcUnit());
        stmt.bindLong(7, entity.getUaUnit());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // device_id is NOT NULL, so the key is read without a null check.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UnitSetting readEntity(Cursor cursor, int offset) {
        // With offset 0, deviceId is column 0 and uaUnit is column 6; a nonzero offset shifts all
        // seven columns by the same amount.
        UnitSetting entity = new UnitSetting( //
            cursor.getLong(offset + 0), // deviceId
            cursor.getInt(offset + 1), // weightUnit
            cursor.getInt(offset + 2), // distanceUnit
            cursor.getInt(offset + 3), // tempUnit
            cursor.getInt(offset + 4), // gluUnit
            cursor.getInt(offset + 5), // tcUnit
            cursor.getInt(offset + 6) // uaUnit
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UnitSetting entity, int offset) {
        // Overwrites every field of an existing instance from the row, so a held object can be
        // refreshed in place.
        entity.setDeviceId(cursor.getLong(offset + 0));
        entity.setWeightUnit(cursor.getInt(offset + 1));
        entity.setDistanceUnit(cursor.getInt(offset + 2));
        entity.setTempUnit(cursor.getInt(offset + 3));
        entity.setGluUnit(cursor.getInt(offset + 4));
        entity.setTcUnit(cursor.getInt(offset + 5));
        entity.setUaUnit(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UnitSetting entity, long rowId) {
        // Because device_id is the rowid alias, the returned rowId equals the device id that was
        // bound.
        entity.setDeviceId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UnitSetting entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getDeviceId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class refresh existing objects through the three-argument
        // readEntity.
        return true;
    }
    
    @Override
    public boolean hasKey(UnitSetting entity) {
        // Every call throws, since a primitive key has no unassigned state for hasKey to report.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

}
