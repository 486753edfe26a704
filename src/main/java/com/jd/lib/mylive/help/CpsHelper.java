package com.jd.lib.mylive.help;

import android.content.Context;

import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.sdk.oklog.OKLog;

/**
 * Reports a product opened or bought from a live room for CPS (sales commission) attribution: the
 * sku with the room's union id, the anchor pin, the advert source, the room id, its style and its
 * channel.
 */
public final class CpsHelper {

    public static void reportCps(Context context, String skuId, String unionId, String pin, String si, String liveId, int style, String channel) {
        String param = LiveUtils.joinWithUnderscore(skuId, unionId, pin, si, liveId, style, channel);
        if (OKLog.D) {
            OKLog.d("MMM", "reportCps : " + param);
        }
        JDMtaUtils.onClickWithPageId(context, "LiveVideo_Cps", context.getClass().getSimpleName(), param, "Live_Room");
    }
}
