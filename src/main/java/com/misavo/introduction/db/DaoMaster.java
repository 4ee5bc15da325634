/*
 * Opens the greenDAO schema at version 1, which registers only KeyValueDao. A DaoMaster wraps a
 * database, registers the DAO class and then creates sessions that share its DAO configs.
 * DevOpenHelper creates the database file and builds the tables the first time it is opened.
 */
package com.misavo.introduction.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each new entity's table has to be created here as well as registered in the constructor.
        KeyValueDao.createTable(db, ifNotExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // A raw SQLite database is wrapped in greenDAO's Database abstraction, and the other
        // constructor is used from there.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registering the DAO class is what places its config in daoConfigMap. Without it,
        // sessions would have no KeyValueDao.
        registerDaoClass(KeyValueDao.class);
    }

    public DaoSession newSession() {
        // The default session uses session-scoped identity, so the same key gives back the same
        // KeyValue object within one session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables when the database is first made.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // ifNotExists is false because onCreate runs only when the database is new and has no
            // tables yet.
            createAllTables(db, false);
        }
    }
}
