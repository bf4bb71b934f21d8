package com.dralarel.doctor.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * fastjson helpers that never throw: unparsable text gives null, a missing path gives "".
 */
public class JsonUtil {

    /** The value at a dotted path as text: "" when absent, objects and arrays as JSON text. */
    public static String getJsonData(JSONObject jsonObject, String path) {
        Object value = jsonObject;
        for (String key : path.split("\\.")) {
            if (!(value instanceof JSONObject)) {
                return "";
            }
            value = ((JSONObject) value).get(key);
        }
        if (value == null) {
            return "";
        }
        return value instanceof JSON ? ((JSON) value).toJSONString() : String.valueOf(value);
    }

    public static JSONObject toJSONObject(String json) {
        try {
            return JSON.parseObject(json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Maps JSON text or a JSONObject to clazz; null when that fails. */
    public static <T> T toJSONObject(Object json, Class<T> clazz) {
        try {
            if (json instanceof JSONObject) {
                return ((JSONObject) json).toJavaObject(clazz);
            }
            return json == null ? null : JSON.parseObject(json.toString(), clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static JSONArray toJSONArray(String json) {
        try {
            return JSON.parseArray(json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> List<T> toJSONArray(String json, Class<T> clazz) {
        try {
            return JSON.parseArray(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
