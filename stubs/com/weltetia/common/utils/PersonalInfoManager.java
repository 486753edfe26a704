// Stand-in for the host app's SDK (not available here): the signed-in user's profile, asked of the server as functionId "personalInfo" ({"userInfoSns": {"petName", "imgUrl"}, "userPlusStatus": bool}).
package com.weltetia.common.utils;

import android.util.Log;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public final class PersonalInfoManager {
    static final String TAG = "PersonalInfoManager";
    private static final PersonalInfoManager INSTANCE = new PersonalInfoManager();

    volatile UserInfoSns userInfoSns;
    volatile boolean userPlusStatus;

    public interface PersonalInfoRequestListener {
        void onEnd();

        void onError();
    }

    public static class UserInfoSns {
        public String petName;
        public String imgUrl;
    }

    public static PersonalInfoManager getInstance() {
        return INSTANCE;
    }

    /**
     * Null until a profile has been loaded.
     */
    public UserInfoSns getUserInfoSns() {
        return userInfoSns;
    }

    public String getNickName() {
        UserInfoSns info = userInfoSns;
        return info == null || info.petName == null ? "" : info.petName;
    }

    public boolean isUserPlusStatus() {
        return userPlusStatus;
    }

    /**
     * Loads the profile; the listener hears onEnd once it is stored, or onError (worker thread).
     */
    public static void requestPersonalInfo(HttpGroup httpGroup, PersonalInfoRequestListener listener) {
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("personalInfo");
        setting.setPost(true);
        setting.setUseFastJsonParser(true);
        setting.setListener(new InfoListener(listener));
        httpGroup.add(setting);
    }

    static final class InfoListener implements HttpGroup.OnEndListener, HttpGroup.OnErrorListener {
        final PersonalInfoRequestListener listener;

        InfoListener(PersonalInfoRequestListener listener) {
            this.listener = listener;
        }

        @Override
        public void onEnd(HttpResponse response) {
            JDJSONObject json = response.getFastJsonObject();
            UserInfoSns info = json.getObject("userInfoSns", UserInfoSns.class);
            INSTANCE.userInfoSns = info != null ? info : new UserInfoSns();
            INSTANCE.userPlusStatus = json.getBooleanValue("userPlusStatus");
            if (listener != null) {
                listener.onEnd();
            }
        }

        @Override
        public void onError(HttpError error) {
            Log.w(TAG, "personal info failed: " + error.getMessage());
            if (listener != null) {
                listener.onError();
            }
        }
    }
}
