/*
 * Maps BloodLipidsRecord objects to rows of the blood_lipids_record table for greenDAO's
 * AbstractDao, keyed by a nullable Long id that SQLite fills in on insert. Each row holds a device
 * id, an optional time string and twelve int readings: the average, minimum and maximum of
 * cholesterol, triglycerides, highlipoprotein and lowlipoprotein. The ordinal of each Properties
 * entry fixes four things: the column's place in createTable, its 1-based bind index minus one in
 * both bindValues overloads, and its cursor offset in readKey and both readEntity methods. All of
 * these must change together. When the base DAO attaches an entity, attachEntity gives it the
 * session kept by the two-argument constructor.
 */
package com.braviza.vfitpro.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braviza.vfitpro.entity.health.lipids.BloodLipidsRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "blood_lipids_record".
*/
public class BloodLipidsRecordDao extends AbstractDao<BloodLipidsRecord, Long> {

    /**
     * Must equal the table name written into the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "blood_lipids_record";

    /**
     * Properties of entity BloodLipidsRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each constructor takes an ordinal, Java type, field name, primary-key flag and column
         * name. Ordinal 0 is the Long key, which is null before the first insert. The ordinal is
         * also the cursor offset, e.g. MinBloodCholesterol at 7 is read from offset + 7 and bound
         * at index 8.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property DeviceId = new Property(1, long.class, "deviceId", false, "device_id");
        /**
         * The only String column; it is nullable TEXT, so a null time is stored as NULL rather
         * than rejected.
         */
        public final static Property Time = new Property(2, String.class, "time", false, "time");
        public final static Property AvgBloodCholesterol = new Property(3, int.class, "avgBloodCholesterol", false, "avg_blood_cholesterol");
        public final static Property AvgBloodTriglycerides = new Property(4, int.class, "avgBloodTriglycerides", false, "avg_blood_triglycerides");
        public final static Property AvgBloodHighlipoprotein = new Property(5, int.class, "avgBloodHighlipoprotein", false, "avg_blood_highlipoprotein");
        public final static Property AvgBloodLowlipoprotein = new Property(6, int.class, "avgBloodLowlipoprotein", false, "avg_blood_lowlipoprotein");
        public final static Property MinBloodCholesterol = new Property(7, int.class, "minBloodCholesterol", false, "min_blood_cholesterol");
        public final static Property MinBloodTriglycerides = new Property(8, int.class, "minBloodTriglycerides", false, "min_blood_triglycerides");
        public final static Property MinBloodHighlipoprotein = new Property(9, int.class, "minBloodHighlipoprotein", false, "min_blood_highlipoprotein");
        public final static Property MinBloodLowlipoprotein = new Property(10, int.class, "minBloodLowlipoprotein", false, "min_blood_lowlipoprotein");
        public final static Property MaxBloodCholesterol = new Property(11, int.class, "maxBloodCholesterol", false, "max_blood_cholesterol");
        public final static Property MaxBloodTriglycerides = new Property(12, int.class, "maxBloodTriglycerides", false, "max_blood_triglycerides");
        public final static Property MaxBloodHighlipoprotein = new Property(13, int.class, "maxBloodHighlipoprotein", false, "max_blood_highlipoprotein");
        public final static Property MaxBloodLowlipoprotein = new Property(14, int.class, "maxBloodLowlipoprotein", false, "max_blood_lowlipoprotein");
    };

    /**
     * Stays null when the one-argument constructor is used, so attachEntity then passes null to
     * the entity.
     */
    private DaoSession daoSession;


    public BloodLipidsRecordDao(DaoConfig config) {
        super(config);
    }
    
    public BloodLipidsRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS
        // "blood_lipids_record", so running it against an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals. Every reading column is NOT NULL
        // because the entity holds the readings as primitive ints, while time may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"blood_lipids_record\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"device_id\" INTEGER NOT NULL ," + // 1: deviceId
                "\"time\" TEXT," + // 2: time
                "\"avg_blood_cholesterol\" INTEGER NOT NULL ," + // 3: avgBloodCholesterol
                "\"avg_blood_triglycerides\" INTEGER NOT NULL ," + // 4: avgBloodTriglycerides
                "\"avg_blood_highlipoprotein\" INTEGER NOT NULL ," + // 5: avgBloodHighlipoprotein
                "\"avg_blood_lowlipoprotein\" INTEGER NOT NULL ," + // 6: avgBloodLowlipoprotein
                "\"min_blood_cholesterol\" INTEGER NOT NULL ," + // 7: minBloodCholesterol
                "\"min_blood_triglycerides\" INTEGER NOT NULL ," + // 8: minBloodTriglycerides
                "\"min_blood_highlipoprotein\" INTEGER NOT NULL ," + // 9: minBloodHighlipoprotein
                "\"min_blood_lowlipoprotein\" INTEGER NOT NULL ," + // 10: minBloodLowlipoprotein
                "\"max_blood_cholesterol\" INTEGER NOT NULL ," + // 11: maxBloodCholesterol
                "\"max_blood_triglycerides\" INTEGER NOT NULL ," + // 12: maxBloodTriglycerides
                "\"max_blood_highlipoprotein\" INTEGER NOT NULL ," + // 13: maxBloodHighlipoprotein
                "\"max_blood_lowlipoprotein\" INTEGER NOT NULL );"); // 14: maxBloodLowlipoprotein
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the result is DROP TABLE "blood_lipids_record", which SQLite rejects
        // when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"blood_lipids_record\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BloodLipidsRecord entity) {
        // The statement is reused across entities, so clearing it first stops a value from the
        // previous entity staying at an index this call leaves unbound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves index 1 unbound, so NULL is inserted and the AUTOINCREMENT primary key
        // makes SQLite pick the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
 
        String time = entity.getTime();
        // A null time likewise leaves index 3 as NULL.
        if (time != null) {
            stmt.bindString(3, time);
        }
        // The bind index is the ordinal plus one: avgBloodCholesterol has ordinal 3 and binds at
        // 4. The int readings widen to long for bindLong.
        stmt.bindLong(4, entity.getAvgBloodCholesterol());
        stmt.bindLong(5, entity.getAvgBloodTriglycerides());
        stmt.bindLong(6, entity.getAvgBloodHighlipoprotein());
        stmt.bindLong(7, entity.getAvgBloodLowlipoprotein());
        stmt.bindLong(8, entity.getMinBloodCholesterol());
        stmt.bindLong(9, entity.getMinBloodTriglycerides());
        stmt.bindLong(10, entity.getMinBloodHighlipoprotein());
        stmt.bindLong(11, entity.getMinBloodLowlipoprotein());
        stmt.bindLong(12, entity.getMaxBloodCholesterol());
        stmt.bindLong(13, entity.getMaxBloodTriglycerides());
        stmt.bindLong(14, entity.getMaxBloodHighlipoprotein());
        stmt.bindLong(15, entity.getMaxBloodLowlipoprotein());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BloodLipidsRecord entity) {
        // Same bindings as the DatabaseStatement overload but on an Android SQLiteStatement; both
        // must list the same columns in the same order.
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
        stmt.bindLong(4, entity.getAvgBloodCholesterol());
        stmt.bindLong(5, entity.getAvgBloodTriglycerides());
        stmt.bindLong(6, entity.getAvgBloodHighlipoprotein());
        stmt.bindLong(7, entity.getAvgBloodLowlipoprotein());
        stmt.bindLong(8, entity.getMinBloodCholesterol());
        stmt.bindLong(9, entity.getMinBloodTriglycerides());
        stmt.bindLong(10, entity.getMinBloodHighlipoprotein());
        stmt.bindLong(11, entity.getMinBloodLowlipoprotein());
        stmt.bindLong(12, entity.getMaxBloodCholesterol());
        stmt.bindLong(13, entity.getMaxBloodTriglycerides());
        stmt.bindLong(14, entity.getMaxBloodHighlipoprotein());
        stmt.bindLong(15, entity.getMaxBloodLowlipoprotein());
    }

    @Override
    protected final void attachEntity(BloodLipidsRecord entity) {
        super.attachEntity(entity);
        // After the base class has registered the entity, this gives it the same session this DAO
        // was built with.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's columns; a NULL there yields null rather than
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BloodLipidsRecord readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; with offset 0, deviceId
        // is column 1 and maxBloodLowlipoprotein is column 14. Only id and time are checked for
        // NULL, because the other columns are NOT NULL.
        BloodLipidsRecord entity = new BloodLipidsRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
            cursor.getInt(offset + 3), // avgBloodCholesterol
            cursor.getInt(offset + 4), // avgBloodTriglycerides
            cursor.getInt(offset + 5), // avgBloodHighlipoprotein
            cursor.getInt(offset + 6), // avgBloodLowlipoprotein
            cursor.getInt(offset + 7), // minBloodCholesterol
            cursor.getInt(offset + 8), // minBloodTriglycerides
            cursor.getInt(offset + 9), // minBloodHighlipoprotein
            cursor.getInt(offset + 10), // minBloodLowlipoprotein
            cursor.getInt(offset + 11), // maxBloodCholesterol
            cursor.getInt(offset + 12), // maxBloodTriglycerides
            cursor.getInt(offset + 13), // maxBloodHighlipoprotein
            cursor.getInt(offset + 14) // maxBloodLowlipoprotein
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BloodLipidsRecord entity, int offset) {
        // Refills an existing instance in place from the same columns as the constructor form,
        // with the same NULL handling for id and time.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvgBloodCholesterol(cursor.getInt(offset + 3));
        entity.setAvgBloodTriglycerides(cursor.getInt(offset + 4));
        entity.setAvgBloodHighlipoprotein(cursor.getInt(offset + 5));
        entity.setAvgBloodLowlipoprotein(cursor.getInt(offset + 6));
        entity.setMinBloodCholesterol(cursor.getInt(offset + 7));
        entity.setMinBloodTriglycerides(cursor.getInt(offset + 8));
        entity.setMinBloodHighlipoprotein(cursor.getInt(offset + 9));
        entity.setMinBloodLowlipoprotein(cursor.getInt(offset + 10));
        entity.setMaxBloodCholesterol(cursor.getInt(offset + 11));
        entity.setMaxBloodTriglycerides(cursor.getInt(offset + 12));
        entity.setMaxBloodHighlipoprotein(cursor.getInt(offset + 13));
        entity.setMaxBloodLowlipoprotein(cursor.getInt(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BloodLipidsRecord entity, long rowId) {
        // Copies the SQLite row id into the entity: if rowId is 42, id becomes 42 and 42 is
        // returned as the key, so later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BloodLipidsRecord entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Tells the base DAO these entities may be changed in place, which this class does through
        // the setters in readEntity and updateKeyAfterInsert.
        return true;
    }
    
    @Override
    public boolean hasKey(BloodLipidsRecord entity) {
        // Unlike getKey, this dereferences entity directly, so the argument must not be null; a
        // record not yet inserted returns false.
        return entity.getId() != null;
    }

}
