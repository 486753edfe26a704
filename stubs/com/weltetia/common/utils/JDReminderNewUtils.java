// Stand-in for the host app's SDK (not available here): reminders for future events; set/cancel ask the server (functionIds "setReminder"/"cancelReminder") and the ones it accepts are kept in memory.
package com.weltetia.common.utils;

import android.util.Log;

import com.weltetia.common.entity.JDReminderNewEntity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class JDReminderNewUtils {
    static final String TAG = "JDReminderNewUtils";
    static final Set<String> REMINDERS = Collections.synchronizedSet(new HashSet<String>());

    public static boolean checkReminder(String businessType, String identificationId, Long startTime) {
        return REMINDERS.contains(key(businessType, identificationId, startTime));
    }

    /**
     * True when the server accepted the reminder.
     */
    public static boolean setReminder(JDReminderNewEntity entity) {
        HttpSetting setting = newSetting("setReminder", entity.businessType, entity.identificationId, entity.startTime);
        setting.putJsonParam("businessName", entity.businessName);
        setting.putJsonParam("title", entity.title);
        setting.putJsonParam("jump", entity.jump);
        if (!ask(setting)) {
            return false;
        }
        REMINDERS.add(key(entity.businessType, entity.identificationId, entity.startTime));
        return true;
    }

    /**
     * True when the server accepted the cancellation.
     */
    public static boolean cancelReminder(String businessType, String identificationId, Long startTime) {
        if (!ask(newSetting("cancelReminder", businessType, identificationId, startTime))) {
            return false;
        }
        REMINDERS.remove(key(businessType, identificationId, startTime));
        return true;
    }

    static String key(String businessType, String identificationId, Long startTime) {
        return businessType + "|" + identificationId + "|" + startTime;
    }

    static HttpSetting newSetting(String functionId, String businessType, String identificationId, Long startTime) {
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId(functionId);
        setting.setPost(true);
        setting.setUseFastJsonParser(true);
        setting.putJsonParam("businessType", businessType);
        setting.putJsonParam("identificationId", identificationId);
        setting.putJsonParam("startTime", startTime);
        return setting;
    }

    /**
     * Sends the request and waits (up to 5 s) for the answer; accepted means an answer whose
     * "code", if any, is "0".
     */
    static boolean ask(HttpSetting setting) {
        AnswerListener listener = new AnswerListener();
        setting.setListener(listener);
        new HttpGroup().add(setting);
        try {
            if (!listener.done.await(5, TimeUnit.SECONDS)) {
                Log.w(TAG, setting.getFunctionId() + ": no answer");
                return false;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
        return listener.accepted;
    }

    static final class AnswerListener implements HttpGroup.OnEndListener, HttpGroup.OnErrorListener {
        final CountDownLatch done = new CountDownLatch(1);
        volatile boolean accepted;

        @Override
        public void onEnd(HttpResponse response) {
            accepted = "0".equals(response.getFastJsonObject().optString("code", "0"));
            done.countDown();
        }

        @Override
        public void onError(HttpError error) {
            Log.w(TAG, "reminder call failed: " + error.getMessage());
            done.countDown();
        }
    }
}
