/*
 * Sets up a greenDAO session for the KeyValue entity: the constructor copies the shared
 * KeyValueDao config, gives the copy its own identity scope, builds the DAO on it and registers it
 * for KeyValue, so getKeyValueDao and clear act on that one DAO and config.
 */
package com.misavo.introduction.db;

import com.misavo.introduction.database.bean.KeyValue;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig keyValueDaoConfig;

    private final KeyValueDao keyValueDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so the identity scope set here and emptied by clear belongs to this
        // session alone; a map lacking a KeyValueDao entry makes get return null and the clone
        // call throw.
        keyValueDaoConfig = daoConfigMap.get(KeyValueDao.class).clone();
        keyValueDaoConfig.initIdentityScope(type);

        keyValueDao = new KeyValueDao(keyValueDaoConfig, this);

        registerDao(KeyValue.class, keyValueDao);
    }
    
    public void clear() {
        keyValueDaoConfig.clearIdentityScope();
    }

    public KeyValueDao getKeyValueDao() {
        return keyValueDao;
    }

}
