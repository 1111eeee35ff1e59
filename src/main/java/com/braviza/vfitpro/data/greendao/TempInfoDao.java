/*
 * Stores TempInfo readings in temp_info. Each row has an auto-assigned id plus a device id, a
 * record id, a time and two temperature values. Binding and reading follow the six columns in
 * order. A null id is left unbound so SQLite assigns one, and updateKeyAfterInsert then copies it
 * back. _queryTempRecord_ListTemp lists the readings for one record id; it builds its query once,
 * keeps it in tempRecord_ListTempQuery, and rebinds only the parameter on each later call.
 */
package com.braviza.vfitpro.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braviza.vfitpro.entity.health.temp.TempInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "temp_info".
*/
public class TempInfoDao extends AbstractDao<TempInfo, Long> {

    public static final String TABLENAME = "temp_info";

    /**
     * Properties of entity TempInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The boxed Long lets null mean "not inserted yet". All other properties are primitives
         * whose columns are NOT NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property DeviceId = new Property(1, long.class, "deviceId", false, "device_id");
        public final static Property RecordId = new Property(2, long.class, "recordId", false, "record_id");
        public final static Property Time = new Property(3, int.class, "time", false, "time");
        public final static Property BodyTemp = new Property(4, int.class, "bodyTemp", false, "body_temp");
        public final static Property SkinTemp = new Property(5, int.class, "skinTemp", false, "skin_temp");
    };

    /**
     * Stays null until the first call to _queryTempRecord_ListTemp, which builds it; later calls
     * reuse it.
     */
    private Query<TempInfo> tempRecord_ListTempQuery;

    public TempInfoDao(DaoConfig config) {
        super(config);
    }
    
    public TempInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With AUTOINCREMENT, SQLite gives a row inserted with a NULL id a new id larger than any
        // used before in this table.
        db.execSQL("CREATE TABLE " + constraint + "\"temp_info\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"device_id\" INTEGER NOT NULL ," + // 1: deviceId
                "\"record_id\" INTEGER NOT NULL ," + // 2: recordId
                "\"time\" INTEGER NOT NULL ," + // 3: time
                "\"body_temp\" INTEGER NOT NULL ," + // 4: bodyTemp
                "\"skin_temp\" INTEGER NOT NULL );"); // 5: skinTemp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"temp_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TempInfo entity) {
        stmt.clearBindings();
 
        // When the id is null, parameter 1 stays cleared (NULL) and SQLite picks the id. A set id
        // such as 42 is bound and addresses row 42.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRecordId());
        stmt.bindLong(4, entity.getTime());
        stmt.bindLong(5, entity.getBodyTemp());
        stmt.bindLong(6, entity.getSkinTemp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TempInfo entity) {
        // Mirrors the Database overload above for a raw SQLiteStatement; keep both in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeviceId());
        stmt.bindLong(3, entity.getRecordId());
        stmt.bindLong(4, entity.getTime());
        stmt.bindLong(5, entity.getBodyTemp());
        stmt.bindLong(6, entity.getSkinTemp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id column allows NULL, so the cursor is checked before the value is read.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TempInfo readEntity(Cursor cursor, int offset) {
        // With offset 0, id is read from column 0 and skinTemp from column 5. Only the id is
        // null-checked, since the other columns are NOT NULL.
        TempInfo entity = new TempInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // deviceId
            cursor.getLong(offset + 2), // recordId
            cursor.getInt(offset + 3), // time
            cursor.getInt(offset + 4), // bodyTemp
            cursor.getInt(offset + 5) // skinTemp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TempInfo entity, int offset) {
        // Refreshes an existing instance in place, field by field, from the same column positions
        // as the constructor-based read.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.getLong(offset + 1));
        entity.setRecordId(cursor.getLong(offset + 2));
        entity.setTime(cursor.getInt(offset + 3));
        entity.setBodyTemp(cursor.getInt(offset + 4));
        entity.setSkinTemp(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TempInfo entity, long rowId) {
        // Copies the id SQLite assigned into the object, so a later update or delete of it targets
        // this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TempInfo entity) {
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
    public boolean hasKey(TempInfo entity) {
        // A null id means the object has not been inserted yet.
        return entity.getId() != null;
    }

    /** Internal query to resolve the to-many relationship of TempRecord. */
    public List<TempInfo> _queryTempRecord_ListTemp(long recordId) {
        // The lock makes sure concurrent first calls build only one shared query.
        synchronized (this) {
            if (tempRecord_ListTempQuery == null) {
                QueryBuilder<TempInfo> queryBuilder = queryBuilder();
                // eq(null) only creates placeholder parameter 0. The real record id is bound on
                // each call below.
                queryBuilder.where(Properties.RecordId.eq(null));
                tempRecord_ListTempQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so the setParameter below
        // does not change a value another thread is using. For example, recordId 7 returns every
        // row whose record_id is 7, or an empty list when there is none.
        Query<TempInfo> query = tempRecord_ListTempQuery.forCurrentThread();
        query.setParameter(0, recordId);
        return query.list();
    }

}
