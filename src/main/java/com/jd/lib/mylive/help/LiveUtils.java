/*
 * Static helpers for the live module: routing a user through login into a live room, parsing
 * numbers with a -1 fallback, shortening titles to a pixel width, formatting prices and names, and
 * building a request JSON string. Both login routes hand the room id to LoginLiveRoomRunnable or
 * LoginLiveCallback. Those read the shared static liveOrigin only at the moment they open the
 * room, so its value then is what gets passed on. The width helpers take every measurement from
 * the TextPaint they are given.
 */
package com.jd.lib.mylive.help;

import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.mylive.model.event.LiveEvent;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.R;
import com.weltetia.common.deeplinkhelper.DeepLinkLoginHelper;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.widget.videosmallwindow.SmallWindowManager;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;

public class LiveUtils {
    private static final String TAG = LiveUtils.class.getSimpleName();
    public static String[] excludedCodes = {"0", "6", "95", "96", "97", "98", "99"};
    public static int pendingFlag;
    public static String pendingLiveId;

    /**
     * Both login callbacks put this value into the live-room launch extras under "liveOrigin".
     */
    public static String liveOrigin;

    /**
     * Null or empty input counts as valid. Any other value is invalid only when it exactly equals
     * an entry of excludedCodes, so " 6" or "06" still pass.
     */
    public static boolean isValidCode(String value) {
        if (TextUtils.isEmpty(value)) return true;

        for (String code : excludedCodes) {
            if (code.equals(value)) return false;
        }
        return true;
    }

    public static boolean isLoggedIn() {
        return LoginUserBase.hasLogin();
    }

    public static void enterLiveAfterLogin(BaseActivity baseActivity, String id) {
        LoginUserHelper.getInstance().executeLoginRunnable(baseActivity, new LoginLiveRoomRunnable(id, baseActivity));
    }

    public static void enterLiveWithDeepLinkLogin(BaseActivity baseActivity, String id) {
        DeepLinkLoginHelper.startLoginActivity(baseActivity, null, new LoginLiveCallback(baseActivity, id), "");
    }

    /**
     * join with '_'
     */
    public static String joinWithUnderscore(Object... args) {
        // Each argument goes through StringBuffer.append(Object), so null becomes "null": ("a", 1,
        // null) gives "a_1_null", and no arguments give an empty string.
        int argsLength = args.length;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < argsLength; i++) {
            if (i == 0)
                sb.append(args[i]);
            else
                sb.append("_").append(args[i]);
        }
        return sb.toString();
    }

    public static String getSecPrefix(int secFlag) {
        return 2 == secFlag ? "Sec" : "";
    }

    /**
     * 字符串转成长整数，解析失败返回-1
     */
    public static long parseLongOrDefault(String longStr) {
        long longVal;
        try {
            // Long.parseLong also throws NumberFormatException for null, so null, "", "abc" and
            // out-of-range text all yield -1. That result cannot be told apart from a real "-1".
            longVal = Long.parseLong(longStr);
        } catch (NumberFormatException e) {
            if (Log.D) e.printStackTrace();
            //解析错误默认值为-1
            longVal = -1L;
        }
        return longVal;
    }

    /**
     * 字符串转成浮点数，解析失败返回-1
     */
    public static float parseFloatOrDefault(String floatStr) {
        float floatVal;
        try {
            // Float.parseFloat throws NullPointerException for null, unlike Long.parseLong, which
            // is why the catch lists both exception types.
            floatVal = Float.parseFloat(floatStr);
        } catch (NumberFormatException | NullPointerException e) {
            if (Log.D) e.printStackTrace();
            //解析错误默认值为-1
            floatVal = -1f;
        }
        return floatVal;
    }

    public static void postJumpOffEvent() {
        EventBus.getDefault().post(new LiveEvent("eventType_jump_off"));
    }

    /**
     * 根据屏幕宽度缩短title，在末尾添加省略号'…'
     */
    public static String ellipsizeWithSymbol(String title, TextPaint paint, float availWid) {
        if (TextUtils.isEmpty(title)) return "";

        if (availWid < paint.measureText(title)) {
            availWid = availWid - paint.measureText("…");
            // Example: for "abcde", if "abcd" plus the ellipsis fits, the loop ends at loc 5 with
            // start 4, and the result is "abcd…".
            int start = 0;
            // start trails loc by one, so when the prefix of length loc first overflows, start is
            // the longest length that fits the width left after the ellipsis. If even one
            // character is too wide, the result is just "…". If the loop runs to the end, start is
            // length minus one, so at least one character is dropped.
            int loc = 1;
            while (loc < title.length()) {
                if (paint.measureText(title, 0, loc) > availWid) break;
                loc += 1;
                start += 1;
            }
            title = title.substring(0, start) + "…";
        }
        return title;
    }

    /**
     * 根据屏幕宽度缩短title，在末尾添加省略号'...'
     */
    public static String ellipsizeWithDots(String title, TextPaint paint, float availWid) {
        if (availWid < paint.measureText(title)) {
            availWid = availWid - paint.measureText("...");
            int start = 0;
            int loc = 1;
            while (loc < title.length()) {
                if (paint.measureText(title, 0, loc) > availWid) break;
                loc += 1;
                start += 1;
            }
            title = title.substring(0, start) + "...";
        }
        return title;
    }

    public static String formatLivingTitle(String title, TextPaint paint) {
        float screenWid = DPIUtil.getDefaultDisplay().getWidth();
        float margin = DPIUtil.dip2px(42);
        float prefix = paint.measureText("正在 ");
        float suffix = paint.measureText(" 直播");
        // Example: a 1080 px screen with 126 px per 42 dp margin and 60 px for each fixed word
        // leaves 1080 - 252 - 60 - 60 = 708 px for the title.
        float availWid = screenWid - margin * 2 - prefix - suffix;
        if (Log.D)
            Log.d(TAG, "availWid= " + screenWid + "- " + margin + "*2" + "  - " + prefix + "  - " + suffix + "  =" + availWid);
        if (paint.measureText(title) > availWid)

            title = ellipsizeWithSymbol(title, paint, availWid);
        return "正在 " + title + " 直播";
    }

    /**
     * 格式化报价字符串，当报价可转化为大于零的浮点数时，前缀添加货币符号；否则返回“暂无报价”。
     */
    public static String formatPrice(Context context, String priceText) {
        String offerprice = "暂无报价";
        if (TextUtils.isEmpty(priceText))
            return offerprice;

        try {
            // Blank, unparseable, zero and negative prices all leave offerprice as "暂无报价".
            float price = Float.parseFloat(priceText);
            if (price <= 0) {
                return offerprice;
            }
            // The BigDecimal holds the float's exact binary value and is then rounded half-up to
            // two places, so "9.9", stored as about 9.8999996, prints as 9.90.
            BigDecimal big = new BigDecimal(price);
            //四舍五入保留小数点后两位
            offerprice = context.getString(R.string.yangjiao) + big.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return offerprice;
    }

    public static String buildLivePreDetailJson(long broadcastId) {
        JDJSONObject jObj = new JDJSONObject();
        jObj.put("des", "FindLivePreDetail");
        JDJSONObject params = new JDJSONObject();
        params.put("position", "0");
        params.put("id", String.valueOf(broadcastId));
        // params is serialized first and stored as text, so the result carries an escaped JSON
        // string under "params" (for id 123, the text of {"position":"0","id":"123"}), not a
        // nested object.
        jObj.put("params", params.toJSONString());
        return jObj.toJSONString();
    }

    public static void finishAndCloseSmallWindow(Activity activity) {
        activity.finish();
        //销毁视频直播浮层
        SmallWindowManager.getInstance().destory();
    }

    public static void doNothing() {

    }

    /**
     * 将名字显示为首字符+***(+末字符)
     */
    public static String maskName(String name) {
        // Null becomes "", and names of length 0 or 1 are returned as they are. "ab" becomes
        // "a***", and longer names keep their first and last characters, so "abcd" gives "a***d".
        if (name == null) {
            name = "";
        } else if (name.length() > 1) {
            char[] chars = name.toCharArray();
            StringBuilder sbName = new StringBuilder().append(chars[0]).append("***");
            if (chars.length > 2) {
                sbName.append(chars[chars.length - 1]);
            }
            return sbName.toString();
        }
        return name;
    }

}
