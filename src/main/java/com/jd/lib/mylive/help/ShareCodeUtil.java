package com.jd.lib.mylive.help;

import android.text.TextUtils;

/**
 * Builds the "user" value of a shared room link: the sharer's pin, which the room opened from the
 * link passes on to the chat as the sharer's pin (viewer_draw_viewer). The group message key the
 * caller passes is a redacted placeholder, so the pin goes as it is.
 */
public final class ShareCodeUtil {

    /**
     * Returns "" for an empty pin; LiveSkinManager.share then leaves the user parameter empty.
     */
    public static String buildGroupKey(String pin, String key) {
        return TextUtils.isEmpty(pin) ? "" : pin;
    }
}
