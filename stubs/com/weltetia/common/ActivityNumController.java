// Stand-in for the host app's SDK (not available here): keeps the open host activities and finishes them by class name.
package com.weltetia.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityNumController {

    private static final List<Activity> ACTIVITIES = new ArrayList<Activity>();

    static synchronized void addActivity(Activity activity) {
        ACTIVITIES.add(activity);
    }

    static synchronized void removeActivity(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    /** Finishes up to count of the open activities of the named class, the latest first. */
    public static synchronized void removeActivity(int count, String className) {
        int finished = 0;
        for (int i = ACTIVITIES.size() - 1; i >= 0 && finished < count; i--) {
            Activity activity = ACTIVITIES.get(i);
            if (activity.getClass().getName().equals(className)) {
                activity.finish();
                ACTIVITIES.remove(i);
                finished++;
            }
        }
    }
}
