// Stand-in for the host app's SDK (not available here): a fastjson JSON object whose nested objects and arrays come back as JDJSONObject / JDJSONArray, with null-safe opt* reads.
package com.jd.framework.json;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class JDJSONObject extends JSONObject {

    public JDJSONObject() {
        super();
    }

    public JDJSONObject(Map<String, Object> map) {
        super(map);
    }

    /** The nested object under key, kept in this object as a JDJSONObject. */
    @Override
    public JDJSONObject getJSONObject(String key) {
        JSONObject value = super.getJSONObject(key);
        if (value == null || value instanceof JDJSONObject) {
            return (JDJSONObject) value;
        }
        JDJSONObject object = new JDJSONObject(value.getInnerMap());
        put(key, object);
        return object;
    }

    /** The nested array under key, kept in this object as a JDJSONArray. */
    @Override
    public JDJSONArray getJSONArray(String key) {
        JSONArray value = super.getJSONArray(key);
        if (value == null || value instanceof JDJSONArray) {
            return (JDJSONArray) value;
        }
        JDJSONArray array = new JDJSONArray(value);
        put(key, array);
        return array;
    }

    public JDJSONObject optJSONObject(String key) {
        try {
            return getJSONObject(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public JDJSONArray optJSONArray(String key) {
        try {
            return getJSONArray(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The value as text, or "" when the key is missing or null. */
    public String optString(String key) {
        return optString(key, "");
    }

    public String optString(String key, String defaultValue) {
        Object value = get(key);
        return value == null ? defaultValue : value.toString();
    }

    /** The value as int, or 0 when it is missing or not a number. */
    public int optInt(String key) {
        try {
            return getIntValue(key);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public long optLong(String key) {
        try {
            return getLongValue(key);
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    public double optDouble(String key) {
        try {
            return getDoubleValue(key);
        } catch (RuntimeException e) {
            return 0d;
        }
    }
}
