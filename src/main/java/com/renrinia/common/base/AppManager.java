/*
 * Shared registry of live activities, filled and emptied by RootActivity's lifecycle. Other code
 * uses it to find the newest screen or to close every screen but one kind.
 */
package com.renrinia.common.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the started activities in start order; RootActivity adds each one in onCreate and removes
 * it in onDestroy.
 */
public class AppManager {

    private static AppManager instance;

    private final List<Activity> activities = new ArrayList<>();

    /**
     * Created on the first call and reused after that.
     */
    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The most recently started activity that is still alive, or null when there is none.
     */
    public Activity getTopActivity() {
        // The newest entry is the last one added in onCreate, which is not necessarily the screen
        // currently in front.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Finishes every activity except those of the given class.
     */
    public void finishOthers(Class<?> keep) {
        // Iterates over a copy because finish leads to onDestroy, which removes the activity from
        // the list. keep is compared by exact class, so subclasses of keep are finished too.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!keep.equals(activity.getClass())) {
                activity.finish();
            }
        }
    }
}
