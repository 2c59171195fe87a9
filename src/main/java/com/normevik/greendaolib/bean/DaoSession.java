package com.normevik.greendaolib.bean;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;

/**
 * The session type that bean.AirDetectorDao names. The app's session is dao.DaoSession, which
 * registers dao.AirDetectorDao; nothing registers the bean copy.
 */
public class DaoSession extends AbstractDaoSession {

    public DaoSession(Database db) {
        super(db);
    }
}
