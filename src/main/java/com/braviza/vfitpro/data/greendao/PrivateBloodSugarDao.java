/*
 * Stores one PrivateBloodSugar row per device in private_blood_sugar through greenDAO's
 * AbstractDao, with the device id as a caller-chosen primary key. The state, blood sugar value and
 * type are bound as integers in Properties order and read back at the matching cursor offsets.
 * Because the key is a primitive long, it is never null when read and the inserted row id just
 * mirrors it. hasKey throws instead of answering.
 */
package com.braviza.vfitpro.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braviza.vfitpro.entity.health.sugar.PrivateBloodSugar;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "private_blood_sugar".
*/
public class PrivateBloodSugarDao extends AbstractDao<PrivateBloodSugar, Long> {

    public static final String TABLENAME = "private_blood_sugar";

    /**
     * Properties of entity PrivateBloodSugar.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Four columns, ordinals 0 to 3; e.g. BloodSugar at ordinal 2 is bound at index 3 and read
         * at offset + 2.
         */
        public final static Property DeviceId = new Property(0, long.class, "deviceId", true, "device_id");
        public final static Property State = new Property(1, int.class, "state", false, "state");
        public final static Property BloodSugar = new Property(2, int.class, "bloodSugar", false, "blood_sugar");
        public final static Property Type = new Property(3, int.class, "type", false, "type");
    };


    public PrivateBloodSugarDao(DaoConfig config) {
        super(config);
    }
    
    public PrivateBloodSugarDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Without AUTOINCREMENT, the INTEGER PRIMARY KEY device_id becomes the row id itself, so a
        // device id already in the table cannot be inserted again with a plain insert.
        db.execSQL("CREATE TABLE " + constraint + "\"private_blood_sugar\" (" + //
                "\"device_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: deviceId
                "\"state\" INTEGER NOT NULL ," + // 1: state
                "\"blood_sugar\" INTEGER NOT NULL ," + // 2: bloodSugar
                "\"type\" INTEGER NOT NULL );"); // 3: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"private_blood_sugar\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PrivateBloodSugar entity) {
        // Reset before binding, since the statement object is reused between calls.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDeviceId());
        stmt.bindLong(2, entity.getState());
        stmt.bindLong(3, entity.getBloodSugar());
        stmt.bindLong(4, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PrivateBloodSugar entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDeviceId());
        stmt.bindLong(2, entity.getState());
        stmt.bindLong(3, entity.getBloodSugar());
        stmt.bindLong(4, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 is NOT NULL, so the key is read without a null check.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PrivateBloodSugar readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order, so adding a column means changing
        // this call, the three-argument readEntity, both bindValues and createTable together.
        PrivateBloodSugar entity = new PrivateBloodSugar( //
            cursor.getLong(offset + 0), // deviceId
            cursor.getInt(offset + 1), // state
            cursor.getInt(offset + 2), // bloodSugar
            cursor.getInt(offset + 3) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PrivateBloodSugar entity, int offset) {
        entity.setDeviceId(cursor.getLong(offset + 0));
        entity.setState(cursor.getInt(offset + 1));
        entity.setBloodSugar(cursor.getInt(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PrivateBloodSugar entity, long rowId) {
        // For deviceId 3, SQLite reports rowId 3, so writing it back leaves the object as it was.
        entity.setDeviceId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PrivateBloodSugar entity) {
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
    public boolean hasKey(PrivateBloodSugar entity) {
        // Always throws; anything that calls hasKey on this DAO, such as save(), fails with this
        // exception.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

}
