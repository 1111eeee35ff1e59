/*
 * Maps TargetInfo objects to rows of the SQLite table target_info through greenDAO's AbstractDao,
 * using the user id as the key. createTable and dropTable manage the schema. The two bindValues
 * overloads copy an object's eight fields into an insert or update statement, the two readEntity
 * methods copy a cursor row back, and updateKeyAfterInsert writes the new row id into the object.
 * The column order in createTable, the Property ordinals, the bind indexes and the cursor offsets
 * must all agree, so a new column has to be added in each of these places.
 */
package com.braviza.vfitpro.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braviza.vfitpro.entity.device.TargetInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "target_info".
*/
public class TargetInfoDao extends AbstractDao<TargetInfo, Long> {

    /**
     * The same name is also written out literally inside createTable and dropTable, so a rename
     * has to change all three.
     */
    public static final String TABLENAME = "target_info";

    /**
     * Properties of entity TargetInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. The ordinal equals the column's position, which readEntity adds to its
         * offset. Only UserId carries the key flag.
         */
        public final static Property UserId = new Property(0, long.class, "userId", true, "user_id");
        public final static Property SleepHour = new Property(1, int.class, "sleepHour", false, "sleep_hour");
        public final static Property SleepMinute = new Property(2, int.class, "sleepMinute", false, "sleep_minute");
        public final static Property StepNumber = new Property(3, int.class, "stepNumber", false, "step_number");
        public final static Property SportDistance = new Property(4, int.class, "sportDistance", false, "sport_distance");
        public final static Property SportHour = new Property(5, int.class, "sportHour", false, "sport_hour");
        public final static Property SportMinute = new Property(6, int.class, "sportMinute", false, "sport_minute");
        public final static Property SportCalories = new Property(7, int.class, "sportCalories", false, "sport_calories");
    };


    public TargetInfoDao(DaoConfig config) {
        super(config);
    }
    
    public TargetInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS", so running it
        // again leaves an existing table alone instead of failing. Because user_id is an INTEGER
        // PRIMARY KEY, it is SQLite's rowid alias, and the table holds at most one row per user
        // id.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"target_info\" (" + //
                "\"user_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: userId
                "\"sleep_hour\" INTEGER NOT NULL ," + // 1: sleepHour
                "\"sleep_minute\" INTEGER NOT NULL ," + // 2: sleepMinute
                "\"step_number\" INTEGER NOT NULL ," + // 3: stepNumber
                "\"sport_distance\" INTEGER NOT NULL ," + // 4: sportDistance
                "\"sport_hour\" INTEGER NOT NULL ," + // 5: sportHour
                "\"sport_minute\" INTEGER NOT NULL ," + // 6: sportMinute
                "\"sport_calories\" INTEGER NOT NULL );"); // 7: sportCalories
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite reports an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"target_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TargetInfo entity) {
        // Clearing first keeps values from an earlier use of the same statement from lingering.
        // Bind indexes start at 1, one above the Property ordinal: userId, ordinal 0, goes to
        // index 1, and sportCalories, ordinal 7, goes to index 8.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
        stmt.bindLong(2, entity.getSleepHour());
        stmt.bindLong(3, entity.getSleepMinute());
        stmt.bindLong(4, entity.getStepNumber());
        stmt.bindLong(5, entity.getSportDistance());
        stmt.bindLong(6, entity.getSportHour());
        stmt.bindLong(7, entity.getSportMinute());
        stmt.bindLong(8, entity.getSportCalories());
    }

    /**
     * Does the same binding as the Database overload, but on a raw Android SQLiteStatement. The
     * two overloads have to stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TargetInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
        stmt.bindLong(2, entity.getSleepHour());
        stmt.bindLong(3, entity.getSleepMinute());
        stmt.bindLong(4, entity.getStepNumber());
        stmt.bindLong(5, entity.getSportDistance());
        stmt.bindLong(6, entity.getSportHour());
        stmt.bindLong(7, entity.getSportMinute());
        stmt.bindLong(8, entity.getSportCalories());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // user_id is NOT NULL, so the key is read with no null check.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TargetInfo readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this table's columns begin. With offset 0, userId is
        // column 0 and sportCalories is column 7; with offset 3 they are columns 3 and 10.
        TargetInfo entity = new TargetInfo( //
            cursor.getLong(offset + 0), // userId
            cursor.getInt(offset + 1), // sleepHour
            cursor.getInt(offset + 2), // sleepMinute
            cursor.getInt(offset + 3), // stepNumber
            cursor.getInt(offset + 4), // sportDistance
            cursor.getInt(offset + 5), // sportHour
            cursor.getInt(offset + 6), // sportMinute
            cursor.getInt(offset + 7) // sportCalories
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TargetInfo entity, int offset) {
        // Overwrites every field of an object that already exists from the current row, so a held
        // instance can be refreshed in place.
        entity.setUserId(cursor.getLong(offset + 0));
        entity.setSleepHour(cursor.getInt(offset + 1));
        entity.setSleepMinute(cursor.getInt(offset + 2));
        entity.setStepNumber(cursor.getInt(offset + 3));
        entity.setSportDistance(cursor.getInt(offset + 4));
        entity.setSportHour(cursor.getInt(offset + 5));
        entity.setSportMinute(cursor.getInt(offset + 6));
        entity.setSportCalories(cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TargetInfo entity, long rowId) {
        // user_id is the rowid alias, so the rowId SQLite returns is the user id itself. It is
        // stored back so the object and its row agree.
        entity.setUserId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TargetInfo entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getUserId();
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
    public boolean hasKey(TargetInfo entity) {
        // Every call throws UnsupportedOperationException, because a primitive key has no "not yet
        // assigned" state to report.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

}
