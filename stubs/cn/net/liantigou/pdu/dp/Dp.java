// Stand-in for the unit framework's data pool (cn.net.liantigou.pdu.dp.Dp): written from this
// app's callers. Four pools: c (config), p (public and user data), u (unit data), l (the app's
// local store, kept in SharedPreferences so that it survives restarts). A path is dotted:
// the first segment names the pool, the others are object keys.
package cn.net.liantigou.pdu.dp;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Dp {
    private static final Pattern TEMPLATE = Pattern.compile("\\{dp\\.([^{}]+)\\}");
    private static Dp instance;

    private final JSONObject root = new JSONObject();
    private final SharedPreferences store;

    private Dp(Context context) {
        store = context.getApplicationContext().getSharedPreferences("pdu_dp", Context.MODE_PRIVATE);
        for (String pool : new String[]{"c", "p", "u"}) {
            root.put(pool, new JSONObject());
        }
        JSONObject l = parseObject(store.getString("l", null));
        root.put("l", l == null ? new JSONObject() : l);
    }

    public static synchronized Dp getInstance(Context context) {
        if (instance == null) {
            instance = new Dp(context);
        }
        return instance;
    }

    /** The value at path as text: "" when absent, objects and arrays as JSON text. */
    public synchronized String get(String path) {
        Object value = find(path);
        if (value == null) {
            return "";
        }
        return value instanceof String ? (String) value : JSON.toJSONString(value);
    }

    /** A copy of the object at path, or null when there is none. */
    public synchronized JSONObject getJsonObject(String path) {
        Object value = toJson(find(path));
        return value instanceof JSONObject ? JSON.parseObject(((JSONObject) value).toJSONString()) : null;
    }

    /** A copy of the array at path, or null when there is none. */
    public synchronized JSONArray getJsonArray(String path) {
        Object value = toJson(find(path));
        return value instanceof JSONArray ? JSON.parseArray(((JSONArray) value).toJSONString()) : null;
    }

    /** Stores value at path, creating missing parents; JSON text is stored as JSON. */
    public synchronized void set(String path, Object value) {
        setNode(root, path, value);
        if (path.equals("l") || path.startsWith("l.")) {
            store.edit().putString("l", root.getJSONObject("l").toJSONString()).apply();
        }
    }

    /** Sets path inside the JSON text json (creating parents) and returns the new text. */
    public String updateNode(String json, String path, String value) {
        JSONObject obj = parseObject(json);
        if (obj == null) {
            obj = new JSONObject();
        }
        setNode(obj, path, value);
        return obj.toJSONString();
    }

    /** Replaces every {dp.path} in template with get(path). */
    public synchronized String str(String template) {
        if (template == null) {
            return "";
        }
        Matcher m = TEMPLATE.matcher(template);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(get(m.group(1))));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private Object find(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            node = toJson(node);
            if (!(node instanceof JSONObject)) {
                return null;
            }
            node = ((JSONObject) node).get(key);
        }
        return node;
    }

    private static void setNode(JSONObject obj, String path, Object value) {
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = toJson(obj.get(keys[i]));
            if (!(child instanceof JSONObject)) {
                child = new JSONObject();
            }
            obj.put(keys[i], child);
            obj = (JSONObject) child;
        }
        obj.put(keys[keys.length - 1], toJson(value));
    }

    /** JSON object or array text becomes JSON; anything else is returned as it is. */
    private static Object toJson(Object value) {
        if (value instanceof String) {
            String s = ((String) value).trim();
            if (s.startsWith("{") || s.startsWith("[")) {
                try {
                    return JSON.parse(s);
                } catch (RuntimeException e) {
                    return value;
                }
            }
        }
        return value;
    }

    private static JSONObject parseObject(String json) {
        Object value = toJson(json);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }
}
