/*
 * One shared Gson does every conversion. toBean takes a reflect Type, so generic types such as
 * lists can be parsed.
 */
package com.galbeto.dateles.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson conversions; parsing gives null on malformed JSON.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T toBean(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            // Callers must handle null here.
            return null;
        }
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }
}
