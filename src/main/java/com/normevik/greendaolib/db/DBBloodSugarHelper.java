/*
 * Reads blood sugar records through DBRecordHelper's per-device queries, using the session's
 * BloodSugarRecordDao as its table.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.BloodSugarRecord;
import com.normevik.greendaolib.dao.DaoSession;

public class DBBloodSugarHelper extends DBRecordHelper<BloodSugarRecord> {

    DBBloodSugarHelper(DaoSession session) {
        super(session.getBloodSugarRecordDao());
    }

    /**
     * The device's newest blood sugar record, or null.
     */
    public BloodSugarRecord getBloodSugarRecordNew(long deviceId) {
        return getNewData(deviceId);
    }
}
