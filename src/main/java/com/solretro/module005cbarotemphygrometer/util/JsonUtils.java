/*
 * Serializes any object to JSON with a new Gson each call; null gives an empty string.
 */
package com.solretro.module005cbarotemphygrometer.util;

import com.google.gson.Gson;

public class JsonUtils {

    /**
     * 获取json化的对象
     */
    public static String formatJson(Object bean) {
        if (bean == null) {
            return "";
        }
        return new Gson().toJson(bean);
    }
}
