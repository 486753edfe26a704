/*
 * Builds the player option set for either a live stream or a replay. It applies fixed buffering
 * and delay settings, then one extra option chosen per mode. Last, it copies across any
 * caller-supplied custom options, one by one, as number or string, after
 * IPlayerControl.PlayerOptions has parsed them.
 */
package com.jd.lib.mylive.help;

import android.text.TextUtils;

import com.jd.vrplayer.IVideoPlayerControl;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.sdk.oklog.OKLog;

import java.util.List;

import tv.danmaku.ijk.media.example.widget.media.IPlayerControl;

public final class PlayerOptionsBuilder {

    public static IVideoPlayerControl.PlayerOptions buildPlayerOptions(boolean live, String customOptions) {
        String optionName;
        int category;
        long value;
        IVideoPlayerControl.PlayerOptions playerOptions = new IVideoPlayerControl.PlayerOptions();
        playerOptions.setLive(live);
        // Starts at 1 and is cleared only on the replay path; the live path never reads it.
        int ipv6Enabled = 1;
        if (live) {
            playerOptions.setMaxLiveDelay(5000);
            playerOptions.setUsingPacketBuffering(true);
            playerOptions.setWaterMarkMillisecond(500);
            playerOptions.add(4, "min-live-duration", 500L);
            playerOptions.add(4, "drop-format-mode", 0L);
            playerOptions.add(4, "drop-format-open-start-time", 1000L);
            // Each branch picks one name, category and value, which the single add after the if
            // then applies. Live adds drop-format-space-time = 1500 under category 4.
            optionName = "drop-format-space-time";
            category = 4;
            value = 1500;
        } else {
            playerOptions.setUsingPacketBuffering(true);
            playerOptions.setWaterMarkMillisecond(5000);
            // A missing key falls back to "no", so IPv6 play gets value 1 only when the stored
            // string is exactly "yes".
            String string = CommonUtil.getJdSharedPreferences().getString("ipv6_video_play", "no");
            if (string == null || !string.equals("yes")) {
                ipv6Enabled = 0;
            }
            optionName = "ipv6_video_play";
            category = 1;
            if (ipv6Enabled != 0) {
                value = 1;
            } else {
                value = 0;
            }
        }
        playerOptions.add(category, optionName, value);
        // A null or empty string skips parsing, and a null parsed list adds nothing; custom
        // entries are always added after the defaults.
        if (!TextUtils.isEmpty(customOptions)) {
            // parse the custom option string and copy each entry onto the player options
            IPlayerControl.PlayerOptions parsedOptions = new IPlayerControl.PlayerOptions(live);
            parsedOptions.addCustomOption(customOptions);
            List customOptionList = parsedOptions.getCustomOptionList();
            if (customOptionList != null) {
                for (int i = 0; i < customOptionList.size(); i++) {
                    IPlayerControl.CustomOptionEntity customOptionEntity = (IPlayerControl.CustomOptionEntity) customOptionList.get(i);
                    // valueIsNum decides whether numValue or strValue is the one copied.
                    if (customOptionEntity.valueIsNum) {
                        if (OKLog.D) {
                            OKLog.d("MediaPlayerHelper", "addOption num opt:" + customOptionEntity.optCategory + " k:" + customOptionEntity.optName + " v:" + customOptionEntity.numValue);
                        }
                        playerOptions.add(customOptionEntity.optCategory, customOptionEntity.optName, customOptionEntity.numValue);
                    } else {
                        if (OKLog.D) {
                            OKLog.d("MediaPlayerHelper", "addOption str opt:" + customOptionEntity.optCategory + " k:" + customOptionEntity.optName + " v:" + customOptionEntity.strValue);
                        }
                        playerOptions.add(customOptionEntity.optCategory, customOptionEntity.optName, customOptionEntity.strValue);
                    }
                }
            }
        }
        return playerOptions;
    }
}
