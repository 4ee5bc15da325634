/*
 * Maps KeyValue to the KEY_VALUE table, with KEY as a TEXT primary key and VALUE as a BLOB.
 * greenDAO uses bindValues to write an entity's fields into insert and update statements. It uses
 * readKey and readEntity to build or refill entities from cursor rows. Column positions are fixed:
 * key at 0, value at 1. Bind indexes are one higher because SQL parameters count from 1.
 */
package com.misavo.introduction.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.misavo.introduction.database.bean.KeyValue;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "KEY_VALUE".
 */
public class KeyValueDao extends AbstractDao<KeyValue, String> {

    public static final String TABLENAME = "KEY_VALUE";

    /**
     * Properties of entity KeyValue.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 and 1 must match the column order in createTable and the cursor offsets
         * read below.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Value = new Property(1, byte[].class, "value", false, "VALUE");
    }

    public KeyValueDao(DaoConfig config) {
        super(config);
    }

    public KeyValueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone; with false, creating it a second
        // time fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"KEY_VALUE\" (" +
                "\"KEY\" TEXT PRIMARY KEY NOT NULL ," +
                "\"VALUE\" BLOB);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEY_VALUE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KeyValue entity) {
        // A statement is reused across rows, so clearing the bindings first leaves a null key or
        // value as SQL NULL instead of the previous row's value.
        stmt.clearBindings();
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
        byte[] value = entity.getValue();
        if (value != null) {
            stmt.bindBlob(2, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KeyValue entity) {
        stmt.clearBindings();
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
        byte[] value = entity.getValue();
        if (value != null) {
            stmt.bindBlob(2, value);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so the key is at offset plus 0
        // and the value at offset plus 1.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public KeyValue readEntity(Cursor cursor, int offset) {
        return new KeyValue(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, KeyValue entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(KeyValue entity, long rowId) {
        // The key is a string the caller supplies, so the SQLite rowId is ignored and the entity's
        // own key is kept.
        return entity.getKey();
    }

    @Override
    public String getKey(KeyValue entity) {
        return entity == null ? null : entity.getKey();
    }

    @Override
    public boolean hasKey(KeyValue entity) {
        // An entity with a null key counts as having no key.
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows, not only insert them.
        return true;
    }
}
