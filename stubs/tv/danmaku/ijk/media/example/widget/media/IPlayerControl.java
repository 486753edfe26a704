// Stand-in for the video player library's sample IPlayerControl: the state listener IjkVideoView reports to and the options it applies.
package tv.danmaku.ijk.media.example.widget.media;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public interface IPlayerControl {

    interface OnPlayerStateListener {
        /** A new player was made for the video path, before it is prepared. */
        void onCreatePlayer();

        /** costTime: milliseconds from making the player to prepared. */
        void onPrepared(long costTime);

        void onCompletion();

        boolean onError(int what, int extra);

        boolean onInfo(int what, int extra);

        void onSeekComplete();
    }

    class PlayerOptions {
        final boolean live;
        boolean debugLog;
        boolean ipv6VideoPlay;
        final List<CustomOptionEntity> customOptions = new ArrayList<>();

        public PlayerOptions(boolean live) {
            this.live = live;
        }

        public void setDebugLog(boolean debugLog) {
            this.debugLog = debugLog;
        }

        public void setIpv6VideoPlay(boolean ipv6VideoPlay) {
            this.ipv6VideoPlay = ipv6VideoPlay;
        }

        /**
         * Adds the options of a JSON array such as
         * [{"category":4,"name":"framedrop","value":1},{"category":1,"name":"user_agent","value":"x"}]:
         * a number value is a numeric option, anything else a string one. Text that is not such an
         * array adds nothing.
         */
        public void addCustomOption(String json) {
            if (json == null || json.trim().isEmpty()) {
                return;
            }
            try {
                JSONArray array = JSON.parseArray(json);
                for (int i = 0; i < array.size(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    CustomOptionEntity entity = new CustomOptionEntity();
                    entity.optCategory = item.getIntValue("category");
                    entity.optName = item.getString("name");
                    Object value = item.get("value");
                    entity.valueIsNum = value instanceof Number;
                    if (entity.valueIsNum) {
                        entity.numValue = ((Number) value).longValue();
                    } else if (value != null) {
                        entity.strValue = value.toString();
                    }
                    if (entity.optName != null) {
                        customOptions.add(entity);
                    }
                }
            } catch (RuntimeException e) {
                Log.w("IPlayerControl", "not a player option list: " + json);
            }
        }

        public List<CustomOptionEntity> getCustomOptionList() {
            return customOptions;
        }
    }

    class CustomOptionEntity {
        public int optCategory;
        public String optName;
        public boolean valueIsNum;
        public long numValue;
        public String strValue;
    }
}
