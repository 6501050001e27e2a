package com.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.utils.annotation.Ignore;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * JSON helpers over Gson. Untyped parsing gives maps and lists: objects become maps whose
 * toString() is their JSON text (so "list.get(0) + """ can be parsed again), arrays become lists,
 * numbers keep their written digits (BigDecimal) and strings stay strings.
 */
public class JSONUtil {

    private static final Gson gson = new Gson();

    /**
     * Leaves out the fields marked @Ignore (search and display helpers of the models).
     */
    private static final Gson gsonIgnore = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getAnnotation(Ignore.class) != null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    /**
     * A row map whose text form is JSON.
     */
    public static class JsonMap extends TreeMap<String, Object> {
        @Override
        public String toString() {
            return gson.toJson(this);
        }
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    public static String toJsonIgnoreStrategy(Object obj) {
        return gsonIgnore.toJson(obj);
    }

    /**
     * Parses any JSON text into maps, lists and values; null or empty text gives null.
     */
    public static Object fromJson(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        return toValue(new JsonParser().parse(json));
    }

    /**
     * Returns null when the text is null, empty or not parsable.
     */
    public static <T> T parse(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * One object per element of a JSON array; null, empty or "null" text gives an empty list.
     */
    public static <T> List<T> parseJsonArrayWithGson(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return list;
        }
        JsonElement element = new JsonParser().parse(json);
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(gson.fromJson(item, clazz));
            }
        }
        return list;
    }

    public static <T> List<T> getObjectList(String json, Class<T> clazz) {
        return parseJsonArrayWithGson(json, clazz);
    }

    /**
     * Rows of a JSON array, one map per object; null, empty or "null" text gives an empty list.
     */
    @SuppressWarnings("unchecked")
    public static List<TreeMap<String, Object>> listKeyLists(String json) {
        List<TreeMap<String, Object>> list = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return list;
        }
        JsonElement element = new JsonParser().parse(json);
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                if (item.isJsonObject()) {
                    list.add((TreeMap<String, Object>) toValue(item));
                }
            }
        } else if (element.isJsonObject()) {
            list.add((TreeMap<String, Object>) toValue(element));
        }
        return list;
    }

    /**
     * Rows of a web service (SOAP) reply; null when the reply holds no array or object.
     */
    public static List<Map<String, Object>> listKeyLists_web(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        return new ArrayList<Map<String, Object>>(listKeyLists(json));
    }

    /**
     * The named tables of a reply: either one object {"Table":[...]} or the ResultDs array
     * [{"Table":[...]}, ...], whose objects are merged into one map.
     */
    @SuppressWarnings("unchecked")
    public static <V> Map<String, V> listKeyMap(String json) {
        JsonMap map = new JsonMap();
        for (TreeMap<String, Object> item : listKeyLists(json)) {
            map.putAll(item);
        }
        return (Map<String, V>) map;
    }

    private static Object toValue(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            JsonMap map = new JsonMap();
            JsonObject object = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                map.put(entry.getKey(), toValue(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            List<Object> list = new ArrayList<>();
            for (JsonElement item : array) {
                list.add(toValue(item));
            }
            return list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            return new BigDecimal(primitive.getAsString());
        }
        return primitive.getAsString();
    }
}
