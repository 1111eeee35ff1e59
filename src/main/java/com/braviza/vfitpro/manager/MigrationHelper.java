/*
 * Moves each table that already exists to a temporary name, then rebuilds the whole greenDAO
 * schema, then refills the rebuilt tables from their temporary copies and drops the copies. A
 * table the first pass finds missing is never moved, so the second pass only reads copies that
 * were really made. The columns helper serves two purposes: an empty result marks a missing table,
 * and its ordered output lines up the INSERT and SELECT lists.
 */
package com.braviza.vfitpro.manager;

import android.database.Cursor;

import com.braviza.vfitpro.data.greendao.DaoMaster;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the rows of the given tables across a schema upgrade: each table is moved aside, created
 * again in its new form, and the columns both forms share are copied back. New NOT NULL columns get
 * 0 (or '' for text). Tables of the schema that don't exist yet are created; the other tables are
 * left as they are.
 */
public class MigrationHelper {

    /**
     * Appended to a table's name to name its moved-aside copy.
     */
    private static final String TEMP_SUFFIX = "_TEMP";

    /**
     * Created eagerly; the helper keeps no per-call state, so one instance serves every upgrade.
     */
    private static final MigrationHelper INSTANCE = new MigrationHelper();

    public static MigrationHelper getInstance() {
        return INSTANCE;
    }

    private MigrationHelper() {
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> moved = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            // An empty column map means the table doesn't exist yet, so there are no rows to keep.
            if (columns(db, table).isEmpty()) {
                continue;
            }
            // Removes a copy left by an earlier run, so that the rename cannot clash with it.
            db.execSQL("DROP TABLE IF EXISTS \"" + table + TEMP_SUFFIX + "\"");
            db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + table + TEMP_SUFFIX + "\"");
            // SQLite keeps a renamed table's indexes under their old names, which would block
            // recreating them. Dropping them lets the new table get its own indexes.
            dropIndexes(db, table + TEMP_SUFFIX);
            moved.add(table);
        }
        DaoMaster.createAllTables(db, true);
        for (String table : moved) {
            String temp = table + TEMP_SUFFIX;
            Map<String, String[]> oldColumns = columns(db, temp);
            StringBuilder into = new StringBuilder();
            StringBuilder select = new StringBuilder();
            // The new table's columns are walked in declared order, so the two lists match
            // position by position. Example: with old (ID, NAME) and new (ID, NAME, AGE INTEGER
            // NOT NULL, NOTE TEXT), this yields INSERT (ID,NAME,AGE) SELECT ID,NAME,0, and NOTE is
            // left out.
            for (Map.Entry<String, String[]> column : columns(db, table).entrySet()) {
                String value;
                if (oldColumns.containsKey(column.getKey())) {
                    value = "\"" + column.getKey() + "\"";
                } else if ("1".equals(column.getValue()[1])) {
                    value = "TEXT".equalsIgnoreCase(column.getValue()[0]) ? "''" : "0";
                } else {
                    // A new nullable column is left out, so SQLite fills it with its default.
                    continue;
                }
                into.append(into.length() == 0 ? "" : ",").append('"').append(column.getKey()).append('"');
                select.append(select.length() == 0 ? "" : ",").append(value);
            }
            db.execSQL("INSERT INTO \"" + table + "\" (" + into + ") SELECT " + select + " FROM \"" + temp + "\"");
            // The copy is dropped only after the INSERT has run. If execSQL throws, the rows stay
            // in the temporary table.
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    /** Drops the named indexes of a table so that they can be created again for the new table. */
    private void dropIndexes(Database db, String table) {
        List<String> indexes = new ArrayList<>();
        // Indexes made by PRIMARY KEY or UNIQUE have a null sql, and DROP INDEX cannot remove
        // them; they go away with their table.
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'index'"
                + " AND tbl_name = ? AND sql IS NOT NULL", new String[]{table})) {
            while (cursor.moveToNext()) {
                indexes.add(cursor.getString(0));
            }
        }
        // The names are collected first, so no DDL runs while the cursor is open.
        for (String index : indexes) {
            db.execSQL("DROP INDEX IF EXISTS \"" + index + "\"");
        }
    }

    /** Column name to {type, notnull flag} of a table, in table order; empty when it doesn't exist. */
    private Map<String, String[]> columns(Database db, String table) {
        Map<String, String[]> columns = new LinkedHashMap<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            while (cursor.moveToNext()) {
                columns.put(cursor.getString(cursor.getColumnIndexOrThrow("name")),
                        new String[]{cursor.getString(cursor.getColumnIndexOrThrow("type")),
                                cursor.getString(cursor.getColumnIndexOrThrow("notnull"))});
            }
        }
        return columns;
    }
}
