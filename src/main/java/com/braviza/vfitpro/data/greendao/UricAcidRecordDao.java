/*
 * Maps UricAcidRecord summaries (device id, a time string, and average, minimum and maximum uric
 * acid) to the uric_acid_record table through greenDAO's AbstractDao, keyed by an autoincrement
 * id. Inserts bind fields in column order, leaving id and time unbound when null, and
 * updateKeyAfterInsert copies the assigned row id back. Unlike the other DAOs here, it keeps the
 * DaoSession and hands it to each entity it attaches, so those entities hold the same session as
 * the DAO.
 */
package com.braviza.vfitpro.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braviza.vfitpro.entity.health.uricacid.UricAcidRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "uric_acid_record".
*/
public class UricAcidRecordDao extends AbstractDao<UricAcidRecord, Long> {

    public static final String TABLENAME = "uric_acid_record";

    /**
     * Properties of entity UricAcidRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals equal column positions: binds use ordinal + 1, cursor reads use offset
         * + ordinal.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property DeviceId = new Property(1, long.class, "deviceId", false, "device_id");
        /**
         * time is a nullable TEXT column, unlike the integer time of UricAcidInfo.
         */
        public final static Property Time = new Property(2, String.class, "time", false, "time");
        public final static Property AvgUricAcid = new Property(3, int.class, "avgUricAcid", false, "avg_uric_acid");
        public final static Property MinUricAcid = new Property(4, int.class, "minUricAcid", false, "min_uric_acid");
        public final static Property MaxUricAcid = new Property(5, int.class, "maxUricAcid", false, "max_uric_acid");
    };

    /**
     * Null when the one-argument constructor is used, in which case attachEntity passes null to
     * each entity.
     */
    private DaoSession daoSession;


    public UricAcidRecordDao(DaoConfig config) {
        super(config);
    }
    
    public UricAcidRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept so attachEntity can give this same session to each entity.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"uric_acid_record\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"device_id\" INTEGER NOT NULL ," + // 1: deviceId
                "\"time\" TEXT," + // 2: time
                "\"avg_uric_acid\" INTEGER NOT NULL ," + // 3: avgUricAcid
                "\"min_uric_acid\" INTEGER NOT NULL ," + // 4: minUricAcid
                "\"max_uric_acid\" INTEGER NOT NULL );"); // 5: maxUricAcid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"uric_acid_record\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UricAcidRecord entity) {
        // Clearing is required because id and time may be skipped below; otherwise the previous
        // entity's values would stay bound in slots 1 and 3.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
 
        // A null time is left unbound and stored as NULL, which the TEXT column allows.
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
        stmt.bindLong(4, entity.getAvgUricAcid());
        stmt.bindLong(5, entity.getMinUricAcid());
        stmt.bindLong(6, entity.getMaxUricAcid());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UricAcidRecord entity) {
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
        stmt.bindLong(4, entity.getAvgUricAcid());
        stmt.bindLong(5, entity.getMinUricAcid());
        stmt.bindLong(6, entity.getMaxUricAcid());
    }

    @Override
    protected final void attachEntity(UricAcidRecord entity) {
        super.attachEntity(entity);
        // Hands the entity the session captured in the two-argument constructor.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull guards the nullable Long key before getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UricAcidRecord readEntity(Cursor cursor, int offset) {
        // With offset 0 the columns are id 0, deviceId 1, time 2, avg 3, min 4, max 5; id and time
        // are null-checked because both may be NULL.
        UricAcidRecord entity = new UricAcidRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
            cursor.getInt(offset + 3), // avgUricAcid
            cursor.getInt(offset + 4), // minUricAcid
            cursor.getInt(offset + 5) // maxUricAcid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UricAcidRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvgUricAcid(cursor.getInt(offset + 3));
        entity.setMinUricAcid(cursor.getInt(offset + 4));
        entity.setMaxUricAcid(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UricAcidRecord entity, long rowId) {
        // Copies the SQLite-assigned row id into the entity so later updates and deletes by key
        // reach this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UricAcidRecord entity) {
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
    public boolean hasKey(UricAcidRecord entity) {
        // Only a non-null id counts as a key; an entity inserted without one gets it through
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

}
