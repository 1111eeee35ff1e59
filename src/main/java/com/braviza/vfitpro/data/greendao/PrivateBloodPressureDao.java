/*
 * Keeps one PrivateBloodPressure row per device in private_blood_pressure through greenDAO's
 * AbstractDao, keyed by the caller-supplied device id rather than a generated one. bindValues
 * writes state, systolic, diastolic and type as integers in Properties order. The two readEntity
 * methods read them back at the same cursor offsets, one into a new object and one into an
 * existing one. With a primitive key the DAO cannot tell a stored entity from a new one, so hasKey
 * throws and updateKeyAfterInsert simply copies back the row id.
 */
package com.braviza.vfitpro.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braviza.vfitpro.entity.health.pressure.PrivateBloodPressure;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "private_blood_pressure".
*/
public class PrivateBloodPressureDao extends AbstractDao<PrivateBloodPressure, Long> {

    public static final String TABLENAME = "private_blood_pressure";

    /**
     * Properties of entity PrivateBloodPressure.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 are the cursor offsets of the columns, and ordinal plus one is the bind
         * index; e.g. Diastolic at ordinal 3 is bound at index 4 and read at offset + 3.
         */
        public final static Property DeviceId = new Property(0, long.class, "deviceId", true, "device_id");
        public final static Property State = new Property(1, int.class, "state", false, "state");
        public final static Property Systolic = new Property(2, int.class, "systolic", false, "systolic");
        public final static Property Diastolic = new Property(3, int.class, "diastolic", false, "diastolic");
        public final static Property Type = new Property(4, int.class, "type", false, "type");
    };


    public PrivateBloodPressureDao(DaoConfig config) {
        super(config);
    }
    
    public PrivateBloodPressureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A second plain insert with an existing device_id violates the primary key, so storing
        // new values for a device already present needs update or a replacing insert.
        db.execSQL("CREATE TABLE " + constraint + "\"private_blood_pressure\" (" + //
                "\"device_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: deviceId
                "\"state\" INTEGER NOT NULL ," + // 1: state
                "\"systolic\" INTEGER NOT NULL ," + // 2: systolic
                "\"diastolic\" INTEGER NOT NULL ," + // 3: diastolic
                "\"type\" INTEGER NOT NULL );"); // 4: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"private_blood_pressure\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PrivateBloodPressure entity) {
        // Cleared before binding because greenDAO reuses the compiled statement across inserts.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDeviceId());
        stmt.bindLong(2, entity.getState());
        stmt.bindLong(3, entity.getSystolic());
        stmt.bindLong(4, entity.getDiastolic());
        stmt.bindLong(5, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PrivateBloodPressure entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDeviceId());
        stmt.bindLong(2, entity.getState());
        stmt.bindLong(3, entity.getSystolic());
        stmt.bindLong(4, entity.getDiastolic());
        stmt.bindLong(5, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // device_id is NOT NULL, so the key is read without a null check and is never null.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PrivateBloodPressure readEntity(Cursor cursor, int offset) {
        PrivateBloodPressure entity = new PrivateBloodPressure( //
            cursor.getLong(offset + 0), // deviceId
            cursor.getInt(offset + 1), // state
            cursor.getInt(offset + 2), // systolic
            cursor.getInt(offset + 3), // diastolic
            cursor.getInt(offset + 4) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PrivateBloodPressure entity, int offset) {
        entity.setDeviceId(cursor.getLong(offset + 0));
        entity.setState(cursor.getInt(offset + 1));
        entity.setSystolic(cursor.getInt(offset + 2));
        entity.setDiastolic(cursor.getInt(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PrivateBloodPressure entity, long rowId) {
        // rowId equals device_id because the INTEGER PRIMARY KEY column aliases SQLite's row id,
        // so the object's key does not change.
        entity.setDeviceId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PrivateBloodPressure entity) {
        // Returns null only for a null entity; otherwise it returns the device id, which is 0 if
        // it was never set.
        if(entity != null) {
            return entity.getDeviceId();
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
    public boolean hasKey(PrivateBloodPressure entity) {
        // Always throws, which makes greenDAO's save() fail for this entity; rows are written with
        // insert or update calls instead.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

}
