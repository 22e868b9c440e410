/*
 * Turns a JSON array string into a typed list by parsing it into a tree and converting each
 * element to clazz with one Gson instance; getAsJsonArray throws if the top-level value is not an
 * array.
 */
package com.caltezo.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GsonUtils {

    /**
     * Parses a JSON array into a list of clazz.
     */
    public static <T> List<T> jsonToArrayList(String json, Class<T> clazz) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<>();
        for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, clazz));
        }
        return list;
    }
}
