/*
 * Persists SportModeInfo objects in the fourteen-column sport_mode_info table by implementing the
 * mapping hooks greenDAO's AbstractDao calls on insert, update and load. createTable and dropTable
 * manage the schema. The two bindValues overloads copy the fields into statement parameters 1 to
 * 14, and readKey and the readEntity methods read the same fields back from a cursor starting at a
 * given offset. After an insert, updateKeyAfterInsert puts the generated id into the entity, and
 * getKey and hasKey read it from there.
 */
package com.braviza.vfitpro.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braviza.vfitpro.entity.health.sport.SportModeInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "sport_mode_info".
*/
public class SportModeInfoDao extends AbstractDao<SportModeInfo, Long> {

    public static final String TABLENAME = "sport_mode_info";

    /**
     * Properties of entity SportModeInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 13 give each field's cursor column relative to the offset and its bind
         * index minus one; track (ordinal 13) is read at offset + 13 and bound at index 14.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        /**
         * userId and deviceId are longs; the ten properties from sportType to maxPace are ints.
         */
        public final static Property UserId = new Property(1, long.class, "userId", false, "user_id");
        public final static Property DeviceId = new Property(2, long.class, "deviceId", false, "device_id");
        public final static Property SportType = new Property(3, int.class, "sportType", false, "sport_type");
        public final static Property StartTime = new Property(4, int.class, "startTime", false, "start_time");
        public final static Property EndTime = new Property(5, int.class, "endTime", false, "end_time");
        public final static Property Distance = new Property(6, int.class, "distance", false, "distance");
        public final static Property AvgHeartRate = new Property(7, int.class, "avgHeartRate", false, "avg_heart_rate");
        public final static Property MaxHeartRate = new Property(8, int.class, "maxHeartRate", false, "max_heart_rate");
        public final static Property StepNumber = new Property(9, int.class, "stepNumber", false, "step_number");
        public final static Property Calories = new Property(10, int.class, "calories", false, "calories");
        public final static Property AvgPace = new Property(11, int.class, "avgPace", false, "avg_pace");
        public final static Property MaxPace = new Property(12, int.class, "maxPace", false, "max_pace");
        public final static Property Track = new Property(13, String.class, "track", false, "track");
    };


    public SportModeInfoDao(DaoConfig config) {
        super(config);
    }
    
    public SportModeInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, calling this on a database that already has sport_mode_info
        // raises an SQL error; with true, it does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except id and track is NOT NULL, matching the primitive fields; track is
        // the only nullable data column.
        db.execSQL("CREATE TABLE " + constraint + "\"sport_mode_info\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"user_id\" INTEGER NOT NULL ," + // 1: userId
                "\"device_id\" INTEGER NOT NULL ," + // 2: deviceId
                "\"sport_type\" INTEGER NOT NULL ," + // 3: sportType
                "\"start_time\" INTEGER NOT NULL ," + // 4: startTime
                "\"end_time\" INTEGER NOT NULL ," + // 5: endTime
                "\"distance\" INTEGER NOT NULL ," + // 6: distance
                "\"avg_heart_rate\" INTEGER NOT NULL ," + // 7: avgHeartRate
                "\"max_heart_rate\" INTEGER NOT NULL ," + // 8: maxHeartRate
                "\"step_number\" INTEGER NOT NULL ," + // 9: stepNumber
                "\"calories\" INTEGER NOT NULL ," + // 10: calories
                "\"avg_pace\" INTEGER NOT NULL ," + // 11: avgPace
                "\"max_pace\" INTEGER NOT NULL ," + // 12: maxPace
                "\"track\" TEXT);"); // 13: track
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"sport_mode_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SportModeInfo entity) {
        // Reused statements keep old values until cleared; without this, a null id or track would
        // silently reuse the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // If the id is null, parameter 1 remains NULL and SQLite generates the row id through
        // AUTOINCREMENT.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getDeviceId());
        // The ten int fields from here to maxPace are widened to long for binding; they come back
        // through getInt, so they round-trip unchanged.
        stmt.bindLong(4, entity.getSportType());
        stmt.bindLong(5, entity.getStartTime());
        stmt.bindLong(6, entity.getEndTime());
        stmt.bindLong(7, entity.getDistance());
        stmt.bindLong(8, entity.getAvgHeartRate());
        stmt.bindLong(9, entity.getMaxHeartRate());
        stmt.bindLong(10, entity.getStepNumber());
        stmt.bindLong(11, entity.getCalories());
        stmt.bindLong(12, entity.getAvgPace());
        stmt.bindLong(13, entity.getMaxPace());
 
        // A null track is not bound, so NULL is stored in the track column.
        String track = entity.getTrack();
        if (track != null) {
            stmt.bindString(14, track);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SportModeInfo entity) {
        // The SQLiteStatement variant must bind the same fields at the same indices as the
        // DatabaseStatement overload above, or the two code paths would store different rows.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getDeviceId());
        stmt.bindLong(4, entity.getSportType());
        stmt.bindLong(5, entity.getStartTime());
        stmt.bindLong(6, entity.getEndTime());
        stmt.bindLong(7, entity.getDistance());
        stmt.bindLong(8, entity.getAvgHeartRate());
        stmt.bindLong(9, entity.getMaxHeartRate());
        stmt.bindLong(10, entity.getStepNumber());
        stmt.bindLong(11, entity.getCalories());
        stmt.bindLong(12, entity.getAvgPace());
        stmt.bindLong(13, entity.getMaxPace());
 
        String track = entity.getTrack();
        if (track != null) {
            stmt.bindString(14, track);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column is at the entity's offset; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SportModeInfo readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order exactly; only the id and track are
        // null-checked. With offset 0, a row whose track is NULL gives an entity whose track is
        // null and whose other fields are the stored numbers.
        SportModeInfo entity = new SportModeInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.getLong(offset + 2), // deviceId
            cursor.getInt(offset + 3), // sportType
            cursor.getInt(offset + 4), // startTime
            cursor.getInt(offset + 5), // endTime
            cursor.getInt(offset + 6), // distance
            cursor.getInt(offset + 7), // avgHeartRate
            cursor.getInt(offset + 8), // maxHeartRate
            cursor.getInt(offset + 9), // stepNumber
            cursor.getInt(offset + 10), // calories
            cursor.getInt(offset + 11), // avgPace
            cursor.getInt(offset + 12), // maxPace
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // track
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SportModeInfo entity, int offset) {
        // Reloads all fourteen fields into an existing instance, in the same column order as the
        // constructor above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setDeviceId(cursor.getLong(offset + 2));
        entity.setSportType(cursor.getInt(offset + 3));
        entity.setStartTime(cursor.getInt(offset + 4));
        entity.setEndTime(cursor.getInt(offset + 5));
        entity.setDistance(cursor.getInt(offset + 6));
        entity.setAvgHeartRate(cursor.getInt(offset + 7));
        entity.setMaxHeartRate(cursor.getInt(offset + 8));
        entity.setStepNumber(cursor.getInt(offset + 9));
        entity.setCalories(cursor.getInt(offset + 10));
        entity.setAvgPace(cursor.getInt(offset + 11));
        entity.setMaxPace(cursor.getInt(offset + 12));
        entity.setTrack(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SportModeInfo entity, long rowId) {
        // Stores the row id from the insert in the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SportModeInfo entity) {
        // A null entity maps to a null key, as does an entity whose id is still unset.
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
    public boolean hasKey(SportModeInfo entity) {
        // True only when an id is present, whether set by the caller, read from a row or assigned
        // after insert.
        return entity.getId() != null;
    }

}
