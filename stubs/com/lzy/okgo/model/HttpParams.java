// Stand-in for OkGo 3.x (com.lzy.okgo.model), not served by the registry: request parameters in
// put order; a File value makes a POST multipart. isReplace (default true) replaces earlier values
// of the key, false adds another value. Null values are skipped.
package com.lzy.okgo.model;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HttpParams implements Serializable {
    public LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    public void put(String key, String value, boolean... isReplace) {
        add(urlParamsMap, key, value, isReplace);
    }

    public void put(String key, int value, boolean... isReplace) {
        add(urlParamsMap, key, String.valueOf(value), isReplace);
    }

    public void put(String key, long value, boolean... isReplace) {
        add(urlParamsMap, key, String.valueOf(value), isReplace);
    }

    public void put(String key, float value, boolean... isReplace) {
        add(urlParamsMap, key, String.valueOf(value), isReplace);
    }

    public void put(String key, double value, boolean... isReplace) {
        add(urlParamsMap, key, String.valueOf(value), isReplace);
    }

    public void put(String key, boolean value, boolean... isReplace) {
        add(urlParamsMap, key, String.valueOf(value), isReplace);
    }

    public void put(String key, File file) {
        add(fileParamsMap, key, file);
    }

    private static <V> void add(LinkedHashMap<String, List<V>> map, String key, V value, boolean... isReplace) {
        if (key == null || value == null) {
            return;
        }
        List<V> values = map.get(key);
        if (values == null) {
            values = new ArrayList<>();
            map.put(key, values);
        }
        if (isReplace == null || isReplace.length == 0 || isReplace[0]) {
            values.clear();
        }
        values.add(value);
    }
}
