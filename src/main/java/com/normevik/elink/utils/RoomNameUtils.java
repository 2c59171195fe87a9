/*
 * Maps stored room names to display names for showing only, never saving. Rooms with room flag 1
 * are dropped from a list, and each remaining room's name is looked up in a key-to-name map built
 * from two parallel string-array resources. updateMainRoomNameList builds that map once, then runs
 * updateMainRoomName and updateRoomName on each element in that order. getRoomList joins the same
 * key array with commas.
 */
package com.normevik.elink.utils;

import android.content.Context;

import com.normevik.greendaolib.bean.Room;
import com.normevik.modulebase.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomNameUtils {

    /**
     * 更换房间名称，默认房间，只显示文字，不保存
     */
    public static List<Room> updateMainRoomNameList(Context context, List<Room> list) {
        WeakReference<Context> ctx = new WeakReference<Context>(context);
        if (list == null) {
            return null;
        }
        Map<String, String> map = null;
        Room room;
        map = creatRoomKeyValue(ctx.get());

        for (int i = 0; i < list.size(); i++) {

            // A null result means the room was filtered out. Decrementing i after the removal
            // makes the loop revisit the same index, so with [A(flag 1), B], B moves to index 0
            // and is still processed. The caller's list is changed in place and returned.
            room = updateMainRoomName(ctx.get(), list.get(i));
            if (room == null) {
                list.remove(i);
                i--;
                continue;
            }
            room = updateRoomName(room, map);
            list.set(i, room);
        }

        map.clear();

        return list;
    }


    /**
     * 更换房间名称，默认房间，只显示文字，不保存
     */
    public static Room updateMainRoomName(Context context, Room room) {
        // Flag 1 marks the room that belongs to no room. Its name is set to the default-room
        // string, but null is returned so the list version drops it.
        if (room != null && room.getRoomFlag() == 1) {
            room.setRoomName(context.getString(R.string.defaultroom_name));
            //过滤 不属于任何房间
            return null;
        }
        return room;
    }

    public static Room updateRoomName(Room room, Map<String, String> map) {
        if (room != null) {
            String roomNew;
            // Lookup is by the current name, so a name with no entry keeps its value; a null room
            // gives null.
            roomNew = map.get(room.getRoomName());
            if (roomNew != null) {
                room.setRoomName(roomNew);
            }
            return room;
        }
        return null;
    }

    /**
     * 创建房间名称数据，默认房间
     */
    private static Map<String, String> creatRoomKeyValue(Context context) {
        String[] roomArrays = context.getResources().getStringArray(com.normevik.elink.R.array.room_array);
        String[] arraysKey = context.getResources().getStringArray(com.normevik.elink.R.array.room_array_key);
        Map<String, String> map = new HashMap<>();
        // Keys and names pair by index, so the key array must be at least as long as the name
        // array; a repeated key keeps the last name.
        for (int i = 0; i < roomArrays.length; i++) {
            map.put(arraysKey[i], roomArrays[i]);
        }

        return map;
    }

    /**
     * 获取预设房间列表
     */
    public static String getRoomList(Context context) {
        StringBuilder sb = new StringBuilder();
        String[] arraysKey = context.getResources().getStringArray(com.normevik.elink.R.array.room_array_key);
        for (String s : arraysKey) {
            sb.append(s).append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

}
