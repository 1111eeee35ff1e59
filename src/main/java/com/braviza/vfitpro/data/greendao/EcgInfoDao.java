/*
 * Maps EcgInfo objects to rows of the ecg_info table: a long id key, a device id, an integer time,
 * an integer average heart rate, an integer type and an optional text value named ecgFile. The
 * Properties indices, createTable column order, bind positions (index plus one) and cursor offsets
 * share one ordering and must change together. It uses the standard greenDAO hooks only; the
 * session passed to the two-argument constructor goes to the superclass and is not kept here, so
 * entities get no session of their own.
 */
package com.braviza.vfitpro.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braviza.vfitpro.entity.health.EcgInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ecg_info".
*/
public class EcgInfoDao extends AbstractDao<EcgInfo, Long> {

    /**
     * createTable and dropTable repeat this name as literals.
     */
    public static final String TABLENAME = "ecg_info";

    /**
     * Properties of entity EcgInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 is the primary key; boxed Long so a new entity may have no id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property DeviceId = new Property(1, long.class, "deviceId", false, "device_id");
        public final static Property Time = new Property(2, int.class, "time", false, "time");
        public final static Property AvgHeartRate = new Property(3, int.class, "avgHeartRate", false, "avg_heart_rate");
        public final static Property EcgType = new Property(4, int.class, "ecgType", false, "ecg_type");
        /**
         * EcgFile is the only nullable value column; the last in order, so its bind position is 6
         * and its cursor column is offset+5.
         */
        public final static Property EcgFile = new Property(5, String.class, "ecgFile", false, "ecg_file");
    };


    public EcgInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Unlike the record DAOs, this constructor does not save the session.
     */
    public EcgInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating an existing table makes SQLite raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ecg_info\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"device_id\" INTEGER NOT NULL ," + // 1: deviceId
                "\"time\" INTEGER NOT NULL ," + // 2: time
                "\"avg_heart_rate\" INTEGER NOT NULL ," + // 3: avgHeartRate
                "\"ecg_type\" INTEGER NOT NULL ," + // 4: ecgType
                "\"ecg_file\" TEXT);"); // 5: ecgFile
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ecg_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EcgInfo entity) {
        // Clearing first resets all parameters to NULL, so a null id or ecgFile is stored as NULL
        // instead of a previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 NULL, so SQLite assigns the AUTOINCREMENT id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        // Time, average heart rate and type are ints widened to long for bindLong.
        stmt.bindLong(3, entity.getTime());
        stmt.bindLong(4, entity.getAvgHeartRate());
        stmt.bindLong(5, entity.getEcgType());
 
        String ecgFile = entity.getEcgFile();
        // A null ecgFile is left unbound and so stored as NULL.
        if (ecgFile != null) {
            stmt.bindString(6, ecgFile);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EcgInfo entity) {
        // Same binding as the DatabaseStatement variant, for Android's SQLiteStatement; both must
        // stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getTime());
        stmt.bindLong(4, entity.getAvgHeartRate());
        stmt.bindLong(5, entity.getEcgType());
 
        String ecgFile = entity.getEcgFile();
        if (ecgFile != null) {
            stmt.bindString(6, ecgFile);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the column at offset, returning null for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EcgInfo readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset+5; with offset 0 the id is column 0 and ecgFile column 5.
        EcgInfo entity = new EcgInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.getInt(offset + 2), // time
            cursor.getInt(offset + 3), // avgHeartRate
            cursor.getInt(offset + 4), // ecgType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // ecgFile
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EcgInfo entity, int offset) {
        // Overwrites every field of an existing object in the constructor's column order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setTime(cursor.getInt(offset + 2));
        entity.setAvgHeartRate(cursor.getInt(offset + 3));
        entity.setEcgType(cursor.getInt(offset + 4));
        entity.setEcgFile(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EcgInfo entity, long rowId) {
        // Copies the database-assigned row id into the entity after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EcgInfo entity) {
        // A null entity yields a null key rather than an exception.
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
    public boolean hasKey(EcgInfo entity) {
        // A set id makes greenDAO's save update the row; a null id makes it insert.
        return entity.getId() != null;
    }

}
