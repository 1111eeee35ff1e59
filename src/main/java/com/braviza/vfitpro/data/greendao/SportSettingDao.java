/*
 * Maps SportSetting objects to the one-column sport_setting table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, the bindValues pair writes the entity's autoPause
 * into insert statements, and the readEntity pair rebuilds entities from cursor rows. The table
 * has no primary key, so the key type is Void and every key hook answers null or false; rows carry
 * no id the DAO can hand back or look entities up by.
 */
package com.braviza.vfitpro.data.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braviza.vfitpro.entity.device.SportSetting;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "sport_setting".
*/
public class SportSettingDao extends AbstractDao<SportSetting, Void> {

    public static final String TABLENAME = "sport_setting";

    /**
     * Properties of entity SportSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and column auto_pause must match the one column in createTable and the offset
         * + 0 reads below.
         */
        public final static Property AutoPause = new Property(0, int.class, "autoPause", false, "auto_pause");
    };


    public SportSettingDao(DaoConfig config) {
        super(config);
    }
    
    public SportSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"sport_setting\" (" + //
                "\"auto_pause\" INTEGER NOT NULL );"); // 0: autoPause
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"sport_setting\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SportSetting entity) {
        // Statements are reused across inserts, so clearing first keeps no value from the previous
        // entity in the slot.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getAutoPause());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SportSetting entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getAutoPause());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Returns null because the table has no key column to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public SportSetting readEntity(Cursor cursor, int offset) {
        // The column read is offset + 0, so a caller whose row has other columns before
        // sport_setting's passes that start index as offset.
        SportSetting entity = new SportSetting( //
            cursor.getInt(offset + 0) // autoPause
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SportSetting entity, int offset) {
        entity.setAutoPause(cursor.getInt(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(SportSetting entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(SportSetting entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public boolean hasKey(SportSetting entity) {
        // Returning false marks every entity as keyless, whatever its autoPause value.
        return false;
    }

}
