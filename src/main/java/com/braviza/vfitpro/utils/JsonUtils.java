/*
 * Converts between JSON text and maps, lists and typed objects through one shared Gson instance.
 * Parse and serialise errors are logged and turned into null. jsonToClassList is the exception: it
 * skips bad elements, and a malformed top level throws.
 */
package com.braviza.vfitpro.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsonUtils {
    private static Gson gson = new Gson();

    /**
     * With Object as the value type, Gson yields nested maps, lists, strings, booleans and Double
     * numbers, so {"n":3} comes back with n as 3.0.
     */
    public static Map<String, Object> jsonToMap(String jsonStr) {
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        Map<String, Object> map = null;
        try {
            map = gson.fromJson(jsonStr, type);
        } catch (JsonSyntaxException e) {
            Logger.e(e, e.getMessage());
        }
        return map;
    }

    public static String mapToJson(Map<String, Object> map) {
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        String result = null;
        try {
            result = gson.toJson(map, type);
        } catch (Exception e) {
            Logger.e(e, e.getMessage());
        }
        return result;
    }

    /**
     * Elements follow the same Object mapping as jsonToMap, so numbers in the list arrive as
     * Double.
     */
    public static List<Object> jsonToList(String jsonStr) {
        Type type = new TypeToken<List<Object>>() {
        }.getType();
        List<Object> list = null;
        try {
            list = gson.fromJson(jsonStr, type);
        } catch (JsonSyntaxException e) {
            Logger.e(e, e.getMessage());
        }
        return list;
    }

    public static String listToJson(List<Object> list) {
        Type type = new TypeToken<List<Object>>() {
        }.getType();
        String result = null;
        try {
            result = gson.toJson(list, type);
        } catch (Exception e) {
            Logger.e(e, e.getMessage());
        }
        return result;
    }

    /**
     * Only JsonSyntaxException is caught; the result is null when the text doesn't match clazz.
     */
    public static <T> T jsonToClass(String json, Class<T> clazz) {
        T t = null;
        try {
            t = gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            Logger.e(e, e.getMessage());
        }
        return t;
    }

    public static String classToJson(Object object) {
        String json = null;
        try {
            json = gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The whole string must be a JSON array: a parse error or a non-array value throws to the
     * caller, since nothing here catches it. Each element that doesn't fit clazz is logged and
     * skipped, so the list can be shorter than the array.
     */
    public static <T> List<T> jsonToClassList(String json, Class<? extends T> clazz) {
        List<T> lst = new ArrayList<>();
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (final JsonElement elem : array) {
            try {
                lst.add(gson.fromJson(elem, clazz));
            } catch (JsonSyntaxException e) {
                Logger.e(e, e.getMessage());
            }
        }
        return lst;
    }

    /**
     * With List<Object> as the declared type, Gson serialises each element by its runtime class.
     */
    public static String classListToJson(Object object) {
        String json = null;
        Type type = new TypeToken<List<Object>>() {
        }.getType();
        try {
            json = gson.toJson(object, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
