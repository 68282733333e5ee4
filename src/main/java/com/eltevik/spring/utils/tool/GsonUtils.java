package com.eltevik.spring.utils.tool;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson conversions.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String gsonString(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Parses a JSON array into a list of cls; null or empty input gives an empty list.
     */
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return list;
        }
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(GSON.fromJson(element, cls));
        }
        return list;
    }
}
