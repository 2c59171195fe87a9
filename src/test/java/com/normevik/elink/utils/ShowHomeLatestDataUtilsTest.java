/*
 * Checks the hint text, icon URL and color that ShowHomeLatestDataUtils builds for a device on the
 * home list. Readings are written through a raw session or DBHelper, and bean then builds a Device
 * with the given id, type, unit and attach fields and asks for its list entry.
 */
package com.normevik.elink.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.normevik.elink.R;
import com.normevik.elink.activity.device.bean.DeviceListBean;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.greendaolib.bean.TempHumidityNew;
import com.normevik.greendaolib.bean.ThermometerRecord;
import com.normevik.greendaolib.dao.DaoMaster;
import com.normevik.greendaolib.dao.DaoSession;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.FrameSphyUnitUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShowHomeLatestDataUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Opens the same "elink.db" file that DBHelper uses, and the test relies on rows inserted here
     * being visible to it.
     */
    private final DaoSession session = new DaoMaster(new DaoMaster.DevOpenHelper(app, "elink.db").getWritableDb()).newSession();

    private DeviceListBean bean(long id, int type, Integer unit1, String attach) {
        Device device = new Device();
        device.setDeviceId(id);
        device.setType(type);
        device.setUnit1(unit1);
        device.setAttach(attach);
        return new ShowHomeLatestDataUtils().getDeviceListBean(app, device);
    }

    @Test
    public void hintIsTheLatestReadingOfTheType() {
        session.insert(new ThermometerRecord(null, 1, 10, "36.5", 0));
        assertEquals("36.5℃", bean(1, 3, null, null).getHint());
        session.insert(new ThermometerRecord(null, 1, 20, "36.5,36.8", 1));
        // The newer record wins. It holds two comma-separated readings and a last argument of 1,
        // and the hint shows the last reading in Fahrenheit.
        assertEquals("36.8℉", bean(1, 3, null, null).getHint());

        session.insert(new SphyRecord(null, 2, 10, "80.4", "120.6", 0));
        // The readings 80.4 and 120.6 are shown rounded to whole numbers, as 80/121, followed by
        // the unit text for 0.
        assertEquals("80/121" + FrameSphyUnitUtil.getBloodPressureUnitStr(0), bean(2, 1, null, null).getHint());

        DBHelper.getInstance().getDBTempHumidityHelper().addTempHumidityRecord(java.util.Collections.singletonList(
                new TempHumidityNew("3m", 1, 3, 1000, 45f, 23.5f, 74.3f, null)));
        // The same record reads as Celsius with humidity for type 46. For type 54 with unit1 set
        // to 1 it reads as Fahrenheit, and device 4, which has no record, gets an empty hint.
        assertEquals("23.5℃ 45.0%", bean(3, 46, null, null).getHint());
        assertEquals("74.3℉ 45.0%", bean(3, 54, 1, null).getHint());
        assertEquals("", bean(4, 46, null, null).getHint());

        // Only an attach value of "TRUE" counts as connected; "yes" shows not connected.
        assertEquals(app.getString(R.string.home_watch_connected), bean(5, 29, null, "TRUE").getHint());
        assertEquals(app.getString(R.string.home_watch_not_connected), bean(5, 29, null, "yes").getHint());
        // An unknown type gets an empty hint, an empty icon URL and the light gray hint color.
        DeviceListBean other = bean(6, 777, null, null);
        assertEquals("", other.getHint());
        assertEquals("", other.getIconUrl());
        assertEquals(app.getColor(R.color.lightGrayTextColor), other.getHintColor());
    }
}
