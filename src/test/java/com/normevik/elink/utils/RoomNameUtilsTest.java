/*
 * Checks RoomNameUtils on a list of rooms: rooms built with 1 as their last constructor argument
 * are removed from the list. Of the rest, the key "kitchen" becomes "Kitchen" and "Garage" keeps
 * its name. A removed room given to updateMainRoomName returns null but takes the defaultroom_name
 * string. getRoomList returns the room keys joined by commas.
 */
package com.normevik.elink.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.normevik.greendaolib.bean.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoomNameUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void defaultRoomIsDroppedAndKeysShowTheirNames() {
        Room main = new Room(1L, "x", 1);
        List<Room> rooms = new ArrayList<>(Arrays.asList(main, new Room(2L, "kitchen", 0), new Room(3L, "x", 1), new Room(4L, "Garage", 0)));
        RoomNameUtils.updateMainRoomNameList(app, rooms);
        assertEquals(2, rooms.size());
        assertEquals("Kitchen", rooms.get(0).getRoomName());
        assertEquals("Garage", rooms.get(1).getRoomName());
        assertNull(RoomNameUtils.updateMainRoomName(app, main));
        assertEquals(app.getString(com.normevik.modulebase.R.string.defaultroom_name), main.getRoomName());
        assertEquals("living_room,bedroom,kitchen,bathroom,study", RoomNameUtils.getRoomList(app));
    }
}
