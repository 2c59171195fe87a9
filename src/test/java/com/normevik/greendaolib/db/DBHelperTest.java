/*
 * Robolectric tests of DBHelper and its table helpers on a fresh database: devices, users,
 * temperature-humidity records, the staging sort table, WiFi records, the old table and meat probe
 * links. setUp must call init before getInstance, and session exposes the helper's raw DAO session
 * for direct inserts, counts and cache clearing. th builds a record whose id joins the device id
 * and the creation time, so a repeated device and time share an id. times reduces a result list to
 * its creation times, so the order can be checked.
 */
package com.normevik.greendaolib.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.DeviceSort;
import com.normevik.greendaolib.bean.MeatProbeData;
import com.normevik.greendaolib.bean.TempHumidity;
import com.normevik.greendaolib.bean.TempHumidityNew;
import com.normevik.greendaolib.bean.TempHumidityWiFi;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.dao.DaoSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
    /**
     * One minute in milliseconds.
     */
    private static final long MIN = 60 * 1000L;
    private DBHelper db;
    private DaoSession session;

    @Before
    public void setUp() {
        DBHelper.init(RuntimeEnvironment.getApplication());
        db = DBHelper.getInstance();
        session = db.mDaoSession;
    }

    private static Device device(long id, int type, String mac) {
        Device device = new Device(id);
        device.setType(type);
        device.setMac(mac);
        return device;
    }

    private static TempHumidityNew th(long deviceId, long createTime, long maxId, float tempC) {
        // The last field is the whole number of hours in createTime; for t = 1000 hours it is
        // "1000", and for t + 61 minutes it is "1001". Fahrenheit is derived from tempC.
        return new TempHumidityNew(deviceId + "-" + createTime, maxId, deviceId, createTime, 50f, tempC,
                tempC * 1.8f + 32, String.valueOf(createTime / (60 * MIN)));
    }

    private static List<Long> times(List<TempHumidityNew> list) {
        List<Long> times = new ArrayList<>();
        for (TempHumidityNew t : list) times.add(t.getCreateTime());
        return times;
    }

    @Test
    public void devicesByIdMacAndType() {
        db.addDevice(device(1, 63, "AA:01"));
        db.addDevice(device(2, 63, "AA:02"));
        db.addDevice(device(3, 54, "AA:03"));
        Device conf = device(1, 63, "AA:01");
        conf.setDeviceConf("{\"supportHistory\":true}");
        // Adding device 1 again replaces the stored row, so type 63 still has two devices and
        // device 1 carries the new conf.
        db.addDevice(conf);

        assertEquals("{\"supportHistory\":true}", db.findDevice(1L).getDeviceConf());
        assertEquals(2, db.findDevice("AA:02").getDeviceId());
        assertEquals(2, db.findDevice(63).size());
        // Returns devices whose type is any of the given ones; only device 3, of type 54,
        // qualifies.
        assertEquals(1, db.findDeviceWiFi(17, 54, 28).size());
        assertNull(db.findDevice(9L));
        assertNull(db.findDevice("BB:00"));
        assertEquals(0, db.findDevice(92).size());
    }

    @Test
    public void updateAndDeleteDevice() {
        db.addDevice(device(5, 92, "AA:05"));
        Device device = db.findDevice(5L);
        device.setUnit1(1);
        db.updateDevice(device);
        // Clearing the identity cache makes findDevice read the table, so the check proves the
        // update was written and not just kept on the cached object.
        session.clear();
        assertEquals(Integer.valueOf(1), db.findDevice(5L).getUnit1());

        session.insert(new DeviceSort(null, 7, 8, 5));
        session.insert(new DeviceSort(null, 7, 8, 6));
        // delDeviceSort(7, 8, 5) removes only the sort row for device 5, leaving device 6.
        db.deleteDevice(device);
        db.delDeviceSort(7, 8, 5);
        assertNull(db.findDevice(5L));
        List<DeviceSort> sorts = session.getDeviceSortDao().loadAll();
        assertEquals(1, sorts.size());
        assertEquals(6, sorts.get(0).getDeviceId());
    }

    @Test
    public void usersMainAndById() {
        assertNull(db.findUserMain());
        session.insert(new User(11, 10, null, "1990-01-01", false));
        // User 10 is inserted second but is the one flagged as main, so findUserMain must pick it
        // by the flag.
        session.insert(new User(10, 10, null, "1900-01-01", true));

        assertEquals(10, db.findUserMain().getSubUserId());
        assertEquals("1990-01-01", db.findUserId(11).getBirthday());
        assertNull(db.findUserId(12));
        assertEquals(2, db.findUserNum());
    }

    @Test
    public void tempHumidityRecordsNewestFirst() {
        DBTempHumidityHelper helper = db.getDBTempHumidityHelper();
        assertNull(helper.getNewsRecord(1));
        assertNull(helper.getOffLineRecordMaxId(1));
        // t is 1000 hours in milliseconds. Device 1 gets two readings in hour 1000 (t and t + 1
        // min) and two in hour 1001 (t + 60 and t + 61 min); device 2 gets one.
        long t = 1000 * 60 * MIN;
        helper.addTempHumidityRecord(Arrays.asList(th(1, t, 60, 20), th(1, t + MIN, 61, 21),
                th(1, t + 60 * MIN, 120, 22), th(1, t + 61 * MIN, 121, 23), th(2, t + 90 * MIN, 200, 30)));
        // the same device and minute replaces the stored record
        helper.addTempHumidityRecord(Arrays.asList(th(1, t + MIN, 500, 25)));

        assertEquals(t + 61 * MIN, helper.getNewsRecord(1).getCreateTime());
        // The replacement at t + MIN carries max id 500, the largest, so the max-id lookup returns
        // it with 25 degrees.
        assertEquals(25f, helper.getOffLineRecordMaxId(1).getTempC(), 0);
        // The range includes t but excludes the end time t + 61 min, and the result comes back
        // newest first.
        assertEquals(Arrays.asList(t + 60 * MIN, t + MIN, t), times(helper.getMinRecordByMonth(1, t + 61 * MIN, t)));
        // one per hour, the hour's newest
        assertEquals(Arrays.asList(t + 61 * MIN, t + MIN), times(helper.getHourRecord(1, t + 120 * MIN, t)));
        // A range that ends at t returns nothing, although a record sits at t, because the end is
        // exclusive.
        assertEquals(0, helper.getHourRecord(1, t, t - 60 * MIN).size());
    }

    @Test
    public void stagingListNewerThanStoredAndDelete() {
        DBTempHumidityHelperSort sort = db.getDBTempHumidityHelperSort();
        sort.addTempHumidityRecord(Arrays.asList(th(1, MIN, 1, 20), th(1, 3 * MIN, 3, 21),
                th(1, 2 * MIN, 2, 22), th(2, 4 * MIN, 4, 23)));

        List<TempHumidityNew> list = sort.getAllList(1, MIN);
        // The rows were inserted out of order and come back newest first. The row at exactly MIN
        // is left out because only rows newer than the given time count, and device 2's row does
        // not match.
        assertEquals(Arrays.asList(3 * MIN, 2 * MIN), times(list));
        assertEquals(21f, list.get(0).getTempC(), 0);
        // The staging table is separate, so the main helper still has no records for device 1.
        assertEquals(0, db.getDBTempHumidityHelper().getHourRecord(1, Long.MAX_VALUE, 0).size());

        sort.deleteAllData(1);
        assertEquals(0, sort.getAllList(1, 0).size());
        // deleteAllData(1) removes only device 1's rows.
        assertEquals(1, sort.getAllList(2, 0).size());
    }

    @Test
    public void wifiRecordsOnePerServerIdAndOldTable() {
        db.getDbTempHumidityWiFiHelper().addRecord(Arrays.asList(new TempHumidityWiFi(7, 1, 100)));
        db.getDbTempHumidityWiFiHelper().addRecord(Arrays.asList(new TempHumidityWiFi(7, 1, 100),
                new TempHumidityWiFi(8, 1, 200)));
        // The repeated record is not stored twice, so the two calls leave two rows.
        assertEquals(2, session.getTempHumidityWiFiDao().count());

        assertNull(db.getDBTempHumidityOldHelper().getNewsRecord());
        session.insert(new TempHumidity());
        // The first row inserted into the empty old table gets id 1.
        assertEquals(Long.valueOf(1), db.getDBTempHumidityOldHelper().getNewsRecord().getId());
    }

    @Test
    public void meatProbeLinksAndGroupData() {
        DbMeatProbeHelper meat = db.getDbMeatProbeHelper();
        assertArrayEquals(new long[0], meat.getMeatProbeRelevanceDeviceId(1, 100));
        meat.addMeatProbeRelevance(1, 100, 101);
        // The repeated link is stored once. Links are kept separately for each pair of the first
        // two arguments.
        meat.addMeatProbeRelevance(1, 100, 101);
        meat.addMeatProbeRelevance(1, 100, 102);
        meat.addMeatProbeRelevance(1, 200, 102);
        meat.addMeatProbeRelevance(2, 100, 103);
        long[] ids = meat.getMeatProbeRelevanceDeviceId(1, 100);
        // Sorted, so the comparison does not depend on the order the helper returns.
        Arrays.sort(ids);
        assertArrayEquals(new long[]{101, 102}, ids);

        // Removes device 102 under both 100 and 200 for account 1, while account 2's link to 103
        // stays.
        meat.delMeatProbeRelevance(1, 102);
        assertArrayEquals(new long[]{101}, meat.getMeatProbeRelevanceDeviceId(1, 100));
        assertArrayEquals(new long[0], meat.getMeatProbeRelevanceDeviceId(1, 200));
        assertArrayEquals(new long[]{103}, meat.getMeatProbeRelevanceDeviceId(2, 100));

        // Each row holds id, creation time, device id and group id. Device 101 in group g1 has
        // rows a (20) and b (10), so b comes first by creation time. Rows from group g2 or device
        // 102 are left out.
        for (Object[] row : new Object[][]{{"a", 20L, 101L, "g1"}, {"b", 10L, 101L, "g1"}, {"c", 5L, 101L, "g2"}, {"d", 1L, 102L, "g1"}}) {
            MeatProbeData data = new MeatProbeData((String) row[0]);
            data.setCreateTime((Long) row[1]);
            data.setDeviceId((Long) row[2]);
            data.setGroupId((String) row[3]);
            session.insert(data);
        }
        List<MeatProbeData> group = meat.getGroupData(101, "g1");
        assertEquals(2, group.size());
        assertEquals("b", group.get(0).getId());
        assertEquals(0, meat.getGroupData(101, "g3").size());
    }
}
