/*
 * Keeps open activities in insertion order, keyed by name, so code can finish one by name or all
 * at once.
 */
package com.solreren.didupark.core.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 打开的Activity，按类名登记
 */
public class TaskManager {
    private static TaskManager instance;
    /**
     * A second put under the same name replaces the first, which this class then no longer
     * finishes.
     */
    private final Map<String, Activity> activities = new LinkedHashMap<String, Activity>();

    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public void putActivity(String name, Activity activity) {
        activities.put(name, activity);
    }

    public void removeActivity(String name) {
        // remove returns null for an unknown name, which finish ignores.
        finish(activities.remove(name));
    }

    // Forgets the activity only while it is the one registered under that name.
    public void forgetActivity(String name, Activity activity) {
        if (activities.get(name) == activity) {
            activities.remove(name);
        }
    }

    public void closeAllActivity() {
        for (Activity activity : new ArrayList<Activity>(activities.values())) {
            finish(activity);
        }
        activities.clear();
    }

    private void finish(Activity activity) {
        // Skips null and activities already finishing, so repeated close calls do not finish one
        // twice.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
