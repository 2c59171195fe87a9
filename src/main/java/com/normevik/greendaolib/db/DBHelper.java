package com.normevik.greendaolib.db;

import android.content.Context;

import com.normevik.greendaolib.bean.BabyRecord;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.greendaolib.bean.HeightRecord;
import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.greendaolib.bean.ThermometerRecord;
import com.normevik.greendaolib.bean.TpmsRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.dao.DaoMaster;
import com.normevik.greendaolib.dao.DaoSession;
import com.normevik.greendaolib.dao.DeviceDao;
import com.normevik.greendaolib.dao.DeviceSortDao;
import com.normevik.greendaolib.dao.UserDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's database: devices, users and the devices' records. The Application opens it once
 * with init(Context) before anything reads it.
 */
public class DBHelper {
    private static final String DB_NAME = "elink.db";
    private static final DBHelper INSTANCE = new DBHelper();
    DaoSession mDaoSession;

    public static DBHelper getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        INSTANCE.mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * The device with that id, or null.
     */
    public Device findDevice(long deviceId) {
        return mDaoSession.getDeviceDao().load(deviceId);
    }

    /**
     * The device with that mac, or null.
     */
    public Device findDevice(String mac) {
        return mDaoSession.getDeviceDao().queryBuilder().where(DeviceDao.Properties.Mac.eq(mac)).limit(1).unique();
    }

    /**
     * All devices of that type; never null.
     */
    public List<Device> findDevice(int type) {
        return mDaoSession.getDeviceDao().queryBuilder().where(DeviceDao.Properties.Type.eq(type)).list();
    }

    /**
     * All devices of the given (WiFi) types; never null.
     */
    public List<Device> findDeviceWiFi(int... types) {
        List<Integer> list = new ArrayList<>();
        for (int type : types) {
            list.add(type);
        }
        return mDaoSession.getDeviceDao().queryBuilder().where(DeviceDao.Properties.Type.in(list)).list();
    }

    /**
     * All stored devices; never null.
     */
    public List<Device> findDeviceAll() {
        return mDaoSession.getDeviceDao().loadAll();
    }

    /**
     * Stores the device; a stored device with the same id is replaced.
     */
    public void addDevice(Device device) {
        mDaoSession.getDeviceDao().insertOrReplace(device);
    }

    public void updateDevice(Device device) {
        mDaoSession.getDeviceDao().update(device);
    }

    public void deleteDevice(Device device) {
        mDaoSession.getDeviceDao().delete(device);
    }

    /**
     * Removes the device from the order of devices of that room of that home.
     */
    public void delDeviceSort(long homeId, long roomId, long deviceId) {
        mDaoSession.getDeviceSortDao().queryBuilder().where(DeviceSortDao.Properties.HomeId.eq(homeId),
                DeviceSortDao.Properties.RoomId.eq(roomId), DeviceSortDao.Properties.DeviceId.eq(deviceId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * The account's main user, or null.
     */
    public User findUserMain() {
        return mDaoSession.getUserDao().queryBuilder().where(UserDao.Properties.MainUser.eq(true)).limit(1).unique();
    }

    /**
     * The user with that sub user id, or null.
     */
    public User findUserId(long subUserId) {
        return mDaoSession.getUserDao().load(subUserId);
    }

    /**
     * The number of users: the main user and the family members.
     */
    public int findUserNum() {
        return (int) mDaoSession.getUserDao().count();
    }

    /**
     * The main user first, then the family members by sub user id.
     */
    public List<User> findUserAll() {
        return mDaoSession.getUserDao().queryBuilder().orderDesc(UserDao.Properties.MainUser).orderAsc(UserDao.Properties.SubUserId).list();
    }

    /**
     * Stores the user; a stored user with the same sub user id is replaced.
     */
    public void addUser(User user) {
        mDaoSession.getUserDao().insertOrReplace(user);
    }

    public DBRecordHelper<ThermometerRecord> getTemp() {
        return new DBRecordHelper<>(mDaoSession.getThermometerRecordDao());
    }

    public DBRecordHelper<SphyRecord> getSphy() {
        return new DBRecordHelper<>(mDaoSession.getSphyRecordDao());
    }

    public DBRecordHelper<HeightRecord> getHeight() {
        return new DBRecordHelper<>(mDaoSession.getHeightRecordDao());
    }

    public DBRecordHelper<BodyFatRecord> getBodyFat() {
        return new DBRecordHelper<>(mDaoSession.getBodyFatRecordDao());
    }

    public DBRecordHelper<EightBodyFatRecord> getEightBodyFat() {
        return new DBRecordHelper<>(mDaoSession.getEightBodyFatRecordDao());
    }

    public DBRecordHelper<BabyRecord> getBaby() {
        return new DBRecordHelper<>(mDaoSession.getBabyRecordDao());
    }

    public DBBloodSugarHelper getBloodSugar() {
        return new DBBloodSugarHelper(mDaoSession);
    }

    public DBRecordHelper<TpmsRecord> getTpms() {
        return new DBRecordHelper<>(mDaoSession.getTpmsRecordDao());
    }

    public DBTempHumidityHelper getDBTempHumidityHelper() {
        return new DBTempHumidityHelper(mDaoSession);
    }

    public DBTempHumidityHelperSort getDBTempHumidityHelperSort() {
        return new DBTempHumidityHelperSort(mDaoSession);
    }

    public DbTempHumidityWiFiHelper getDbTempHumidityWiFiHelper() {
        return new DbTempHumidityWiFiHelper(mDaoSession);
    }

    public DBTempHumidityOldHelper getDBTempHumidityOldHelper() {
        return new DBTempHumidityOldHelper(mDaoSession);
    }

    public DbMeatProbeHelper getDbMeatProbeHelper() {
        return new DbMeatProbeHelper(mDaoSession);
    }

    public DbBarothermohygrographHelper getDbBarothermohygrographHelper() {
        return new DbBarothermohygrographHelper(mDaoSession);
    }
}
