package com.normevik.greendaolib.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * The records of one table, kept per device (its deviceId and createTime properties).
 */
public class DBRecordHelper<T> {
    final AbstractDao<T, ?> mDao;
    private final Property mDeviceId;
    private final Property mCreateTime;

    DBRecordHelper(AbstractDao<T, ?> dao) {
        mDao = dao;
        mDeviceId = property("deviceId");
        mCreateTime = property("createTime");
    }

    private Property property(String name) {
        for (Property property : mDao.getProperties()) {
            if (property.name.equals(name)) {
                return property;
            }
        }
        return null;
    }

    /**
     * The device's newest record by createTime, or null when it has none.
     */
    public T getNewData(long deviceId) {
        return mDao.queryBuilder().where(mDeviceId.eq(deviceId)).orderDesc(mCreateTime).limit(1).unique();
    }

    /**
     * Stores the record unless the device has one of the same createTime already.
     */
    public void addRecord(T record, long deviceId, long createTime) {
        if (mDao.queryBuilder().where(mDeviceId.eq(deviceId), mCreateTime.eq(createTime)).count() == 0) {
            mDao.insert(record);
        }
    }
}
