package com.normevik.httplib.utils;

import com.google.gson.Gson;

public class JsonHelper {
    private static final Gson GSON = new Gson();

    /**
     * @return the object read from json, or null for an empty text; throws on text that is not JSON
     * of that shape
     */
    public static <T> T transToObject(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
