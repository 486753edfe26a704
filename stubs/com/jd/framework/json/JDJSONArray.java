// Stand-in for the host app's SDK (not available here): a fastjson JSON array whose object items come back as JDJSONObject.
package com.jd.framework.json;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class JDJSONArray extends JSONArray {

    public JDJSONArray(List<Object> list) {
        super(list);
    }

    /** The object at index, kept in this array as a JDJSONObject. */
    @Override
    public JDJSONObject getJSONObject(int index) {
        JSONObject value = super.getJSONObject(index);
        if (value == null || value instanceof JDJSONObject) {
            return (JDJSONObject) value;
        }
        JDJSONObject object = new JDJSONObject(value.getInnerMap());
        set(index, object);
        return object;
    }

    public JDJSONObject optJSONObject(int index) {
        try {
            return getJSONObject(index);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
