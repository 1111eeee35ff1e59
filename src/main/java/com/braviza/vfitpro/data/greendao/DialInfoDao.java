/*
 * Maps DialInfo objects to rows of the SQLite table dial_info through greenDAO's AbstractDao, one
 * row per long deviceId. createTable and dropTable manage the schema. The two bindValues overloads
 * copy the entity's thirteen fields into a statement, and readEntity and readKey copy them back
 * out of a cursor from a starting offset. Property ordinals 0 to 12, the column order in the
 * CREATE statement, bind positions 1 to 13 and the cursor offsets form one shared sequence, so a
 * schema change must be applied to all of them at once.
 */
package com.braviza.vfitpro.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braviza.vfitpro.entity.device.DialInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "dial_info".
 */
public class DialInfoDao extends AbstractDao<DialInfo, Long> {

    /**
     * Table name; the same literal is repeated in createTable and dropTable, so renaming the table
     * means editing all three.
     */
    public static final String TABLENAME = "dial_info";

    /**
     * Properties of entity DialInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property lists ordinal, Java type, field name, primary-key flag and column name.
         * DeviceId is the only key, and each ordinal sets which cursor column, counted from the
         * offset, the field is read from.
         */
        public final static Property DeviceId = new Property(0, long.class, "deviceId", true, "device_id");
        public final static Property Type = new Property(1, int.class, "type", false, "type");
        public final static Property Serial = new Property(2, int.class, "serial", false, "serial");
        public final static Property TimeLocation = new Property(3, int.class, "timeLocation", false, "time_location");
        public final static Property TimeUpType = new Property(4, int.class, "timeUpType", false, "time_up_type");
        public final static Property TimeDownType = new Property(5, int.class, "timeDownType", false, "time_down_type");
        public final static Property TextColor = new Property(6, int.class, "textColor", false, "text_color");
        /**
         * The field name BackgroundType is capitalised unlike the others, but its column name
         * background_type follows the same snake_case pattern, and that column name is what the
         * SQL uses.
         */
        public final static Property BackgroundType = new Property(7, int.class, "BackgroundType", false, "background_type");
        public final static Property Width = new Property(8, int.class, "width", false, "width");
        public final static Property Height = new Property(9, int.class, "height", false, "height");
        public final static Property Shape = new Property(10, int.class, "shape", false, "shape");
        /**
         * editImagePath and customizeImagePath are the only String fields and the only columns
         * that accept NULL.
         */
        public final static Property EditImagePath = new Property(11, String.class, "editImagePath", false, "edit_image_path");
        public final static Property CustomizeImagePath = new Property(12, String.class, "customizeImagePath", false, "customize_image_path");
    }


    public DialInfoDao(DaoConfig config) {
        super(config);
    }

    public DialInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a second call
        // leaves the existing table and its rows untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // device_id INTEGER PRIMARY KEY aliases the SQLite rowid. All eleven integer columns,
        // device_id included, are NOT NULL, while the two TEXT path columns may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"dial_info\" (" +
                "\"device_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: deviceId
                "\"type\" INTEGER NOT NULL ," + // 1: type
                "\"serial\" INTEGER NOT NULL ," + // 2: serial
                "\"time_location\" INTEGER NOT NULL ," + // 3: timeLocation
                "\"time_up_type\" INTEGER NOT NULL ," + // 4: timeUpType
                "\"time_down_type\" INTEGER NOT NULL ," + // 5: timeDownType
                "\"text_color\" INTEGER NOT NULL ," + // 6: textColor
                "\"background_type\" INTEGER NOT NULL ," + // 7: BackgroundType
                "\"width\" INTEGER NOT NULL ," + // 8: width
                "\"height\" INTEGER NOT NULL ," + // 9: height
                "\"shape\" INTEGER NOT NULL ," + // 10: shape
                "\"edit_image_path\" TEXT," + // 11: editImagePath
                "\"customize_image_path\" TEXT);"); // 12: customizeImagePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"dial_info\"";
        db.execSQL(sql);
    }

    /**
     * Bind positions are property ordinal plus one; for example shape, ordinal 10, goes to
     * position 11, and customizeImagePath, ordinal 12, goes to position 13.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DialInfo entity) {
        // Needed because null paths are left unbound; without clearing, a reused statement would
        // carry the previous entity's path into that slot.
        stmt.clearBindings();
        // deviceId is bound explicitly, so the caller's value becomes the row key. The int getters
        // widen to long for bindLong.
        stmt.bindLong(1, entity.getDeviceId());
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getSerial());
        stmt.bindLong(4, entity.getTimeLocation());
        stmt.bindLong(5, entity.getTimeUpType());
        stmt.bindLong(6, entity.getTimeDownType());
        stmt.bindLong(7, entity.getTextColor());
        stmt.bindLong(8, entity.getBackgroundType());
        stmt.bindLong(9, entity.getWidth());
        stmt.bindLong(10, entity.getHeight());
        stmt.bindLong(11, entity.getShape());
 
        String editImagePath = entity.getEditImagePath();
        // A null path leaves position 12 unbound, so the column is stored as NULL.
        if (editImagePath != null) {
            stmt.bindString(12, editImagePath);
        }
 
        String customizeImagePath = entity.getCustomizeImagePath();
        if (customizeImagePath != null) {
            stmt.bindString(13, customizeImagePath);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for a raw SQLiteStatement; the two must bind the
     * same positions in the same way.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DialInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getDeviceId());
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getSerial());
        stmt.bindLong(4, entity.getTimeLocation());
        stmt.bindLong(5, entity.getTimeUpType());
        stmt.bindLong(6, entity.getTimeDownType());
        stmt.bindLong(7, entity.getTextColor());
        stmt.bindLong(8, entity.getBackgroundType());
        stmt.bindLong(9, entity.getWidth());
        stmt.bindLong(10, entity.getHeight());
        stmt.bindLong(11, entity.getShape());
 
        String editImagePath = entity.getEditImagePath();
        if (editImagePath != null) {
            stmt.bindString(12, editImagePath);
        }
 
        String customizeImagePath = entity.getCustomizeImagePath();
        if (customizeImagePath != null) {
            stmt.bindString(13, customizeImagePath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; with offset 0 that is device_id.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DialInfo readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the ordinals: with offset 0, width comes from column 8 and
        // editImagePath from column 11. Only the two TEXT columns are checked with isNull, so a
        // NULL path becomes a Java null.
        DialInfo entity = new DialInfo(
            cursor.getLong(offset + 0), // deviceId
            cursor.getInt(offset + 1), // type
            cursor.getInt(offset + 2), // serial
            cursor.getInt(offset + 3), // timeLocation
            cursor.getInt(offset + 4), // timeUpType
            cursor.getInt(offset + 5), // timeDownType
            cursor.getInt(offset + 6), // textColor
            cursor.getInt(offset + 7), // BackgroundType
            cursor.getInt(offset + 8), // width
            cursor.getInt(offset + 9), // height
            cursor.getInt(offset + 10), // shape
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // editImagePath
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // customizeImagePath
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DialInfo entity, int offset) {
        // Overwrites every field of an existing entity, deviceId included, using the same offsets
        // as the constructing readEntity.
        entity.setDeviceId(cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setSerial(cursor.getInt(offset + 2));
        entity.setTimeLocation(cursor.getInt(offset + 3));
        entity.setTimeUpType(cursor.getInt(offset + 4));
        entity.setTimeDownType(cursor.getInt(offset + 5));
        entity.setTextColor(cursor.getInt(offset + 6));
        entity.setBackgroundType(cursor.getInt(offset + 7));
        entity.setWidth(cursor.getInt(offset + 8));
        entity.setHeight(cursor.getInt(offset + 9));
        entity.setShape(cursor.getInt(offset + 10));
        entity.setEditImagePath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCustomizeImagePath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DialInfo entity, long rowId) {
        // Since device_id aliases the rowid, the returned rowId is the deviceId that was bound;
        // writing it back keeps entity and row in step.
        entity.setDeviceId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DialInfo entity) {
        // Null entity yields null; otherwise the boxed primitive deviceId, which is never null.
        if(entity != null) {
            return entity.getDeviceId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DialInfo entity) {
        // Always throws, because a primitive long key always has a value, so the presence of a key
        // cannot be checked this way.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that DialInfo entities can be changed after loading, matching the
        // setter-based readEntity.
        return true;
    }
    
}
