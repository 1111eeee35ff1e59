/*
 * Maps UserInfo profiles to the user_info table through greenDAO's AbstractDao. The key user_id is
 * a primitive long declared INTEGER PRIMARY KEY NOT NULL without AUTOINCREMENT, so every insert
 * binds it and the caller supplies its value. The text fields (gender, age, height, weight, name,
 * head path, menstrual start date) are nullable TEXT columns bound only when set, while unit,
 * menstrual day number and menstrual week are required integers. The bindValues pair and the
 * readEntity pair must follow the eleven-column order that createTable declares.
 */
package com.braviza.vfitpro.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braviza.vfitpro.entity.user.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "user_info".
*/
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    public static final String TABLENAME = "user_info";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * primaryKey true with a primitive long: the key can never be null, so 0 is a real key
         * value rather than an unset one.
         */
        public final static Property UserId = new Property(0, long.class, "userId", true, "user_id");
        /**
         * Age, height and weight are stored as strings, not numbers; whatever text the entity
         * holds is saved unchanged.
         */
        public final static Property Gender = new Property(1, String.class, "gender", false, "gender");
        public final static Property Age = new Property(2, String.class, "age", false, "age");
        public final static Property Height = new Property(3, String.class, "height", false, "height");
        public final static Property Weight = new Property(4, String.class, "weight", false, "weight");
        /**
         * Ordinals 0 to 10 equal column positions; binds use ordinal + 1 and reads use offset +
         * ordinal.
         */
        public final static Property Unit = new Property(5, int.class, "unit", false, "unit");
        public final static Property Name = new Property(6, String.class, "name", false, "name");
        public final static Property HeadPath = new Property(7, String.class, "headPath", false, "head_path");
        public final static Property MenstrualStartDate = new Property(8, String.class, "menstrualStartDate", false, "menstrual_start_date");
        public final static Property MenstrualDayNumber = new Property(9, int.class, "menstrualDayNumber", false, "menstrual_day_number");
        public final static Property MenstrualWeek = new Property(10, int.class, "menstrualWeek", false, "menstrual_week");
    };


    public UserInfoDao(DaoConfig config) {
        super(config);
    }
    
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // user_id is an INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite uses it as the row id
        // itself.
        db.execSQL("CREATE TABLE " + constraint + "\"user_info\" (" + //
                "\"user_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: userId
                "\"gender\" TEXT," + // 1: gender
                "\"age\" TEXT," + // 2: age
                "\"height\" TEXT," + // 3: height
                "\"weight\" TEXT," + // 4: weight
                "\"unit\" INTEGER NOT NULL ," + // 5: unit
                "\"name\" TEXT," + // 6: name
                "\"head_path\" TEXT," + // 7: headPath
                "\"menstrual_start_date\" TEXT," + // 8: menstrualStartDate
                "\"menstrual_day_number\" INTEGER NOT NULL ," + // 9: menstrualDayNumber
                "\"menstrual_week\" INTEGER NOT NULL );"); // 10: menstrualWeek
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Clearing matters because any of the seven text fields may be skipped; without it a
        // previous profile's gender or name would stay bound to its slot.
        stmt.clearBindings();
        // Always bound: the key is primitive, so there is no null case left for SQLite to fill.
        stmt.bindLong(1, entity.getUserId());
 
        String gender = entity.getGender();
        // Null strings are left unbound and stored as NULL; the same pattern repeats for each TEXT
        // column below.
        if (gender != null) {
            stmt.bindString(2, gender);
        }
 
        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(3, age);
        }
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(4, height);
        }
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(5, weight);
        }
        // unit is a NOT NULL integer and is bound directly, its default 0 included.
        stmt.bindLong(6, entity.getUnit());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String headPath = entity.getHeadPath();
        if (headPath != null) {
            stmt.bindString(8, headPath);
        }
 
        String menstrualStartDate = entity.getMenstrualStartDate();
        if (menstrualStartDate != null) {
            stmt.bindString(9, menstrualStartDate);
        }
        stmt.bindLong(10, entity.getMenstrualDayNumber());
        stmt.bindLong(11, entity.getMenstrualWeek());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Same slots and order as the DatabaseStatement overload above; a change to one must be
        // made to the other.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(2, gender);
        }
 
        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(3, age);
        }
 
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(4, height);
        }
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(5, weight);
        }
        stmt.bindLong(6, entity.getUnit());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String headPath = entity.getHeadPath();
        if (headPath != null) {
            stmt.bindString(8, headPath);
        }
 
        String menstrualStartDate = entity.getMenstrualStartDate();
        if (menstrualStartDate != null) {
            stmt.bindString(9, menstrualStartDate);
        }
        stmt.bindLong(10, entity.getMenstrualDayNumber());
        // menstrualDayNumber and menstrualWeek fill the last two slots, 10 and 11, matching the
        // NOT NULL columns at zero-based positions 9 and 10.
        stmt.bindLong(11, entity.getMenstrualWeek());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check: user_id is NOT NULL, so the column always holds a number.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Each TEXT column is checked with isNull first so stored NULLs come back as null; with
        // offset 0, gender is column 1 and menstrualStartDate column 8.
        UserInfo entity = new UserInfo( //
            cursor.getLong(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // gender
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // age
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // height
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // weight
            cursor.getInt(offset + 5), // unit
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // headPath
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // menstrualStartDate
            cursor.getInt(offset + 9), // menstrualDayNumber
            cursor.getInt(offset + 10) // menstrualWeek
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Overwrites every field of an existing entity in place, userId included, from the row at
        // offset.
        entity.setUserId(cursor.getLong(offset + 0));
        entity.setGender(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAge(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeight(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWeight(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUnit(cursor.getInt(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHeadPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMenstrualStartDate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMenstrualDayNumber(cursor.getInt(offset + 9));
        entity.setMenstrualWeek(cursor.getInt(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // Because user_id is the row id, rowId equals the user_id that was bound, so this leaves
        // the key unchanged.
        entity.setUserId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserInfo entity) {
        if(entity != null) {
            // The primitive userId is boxed, so a non-null entity always yields a non-null key.
            return entity.getUserId();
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
    public boolean hasKey(UserInfo entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

}
