// Stand-in for the host app's SDK (not available here): JSON text to objects and back, through fastjson.
package com.jd.framework.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public final class JDJSON {

    private JDJSON() {
    }

    /** Parses text; an object comes back as JDJSONObject, an array as JDJSONArray. */
    public static Object parse(String text) {
        Object value = JSON.parse(text);
        if (value instanceof JSONObject && !(value instanceof JDJSONObject)) {
            return new JDJSONObject(((JSONObject) value).getInnerMap());
        }
        if (value instanceof JSONArray && !(value instanceof JDJSONArray)) {
            return new JDJSONArray((JSONArray) value);
        }
        return value;
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }
}
