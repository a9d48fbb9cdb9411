package com.torleren.eatshow.shortvideo.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open short-video screens, so a step deep in the flow can close the screen that began it.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        for (Activity open : new ArrayList<>(activities)) {
            if (open.isFinishing()) {
                activities.remove(open);
            }
        }
        activities.add(activity);
    }

    /** Finishes every open screen of that class. */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }
}
