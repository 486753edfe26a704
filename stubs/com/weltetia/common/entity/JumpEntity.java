// Stand-in for the host app's SDK (not available here): a jump to a host page, {"des": page, "params": JSON text or object}.
package com.weltetia.common.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JumpEntity {
    public String des;
    /**
     * The page's parameters as JSON text (an object in the server answer is kept as its text).
     */
    public String params;

    /**
     * The value of one parameter, or null when there is none or params is not a JSON object.
     */
    public Object getParamValue(String key) {
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        try {
            JSONObject object = JSON.parseObject(params);
            return object == null ? null : object.get(key);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
