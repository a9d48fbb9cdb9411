package com.torleren.eatshow.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open eatshow activities (BaseActivity adds and removes itself), to close them together.
 */
public class ActivityManagerUtil {

    private static final List<Activity> activities = new ArrayList<>();
    private static final ActivityManagerUtil instance = new ActivityManagerUtil();

    public static ActivityManagerUtil create() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open activity except those of the given class. */
    public void finishOthersActivity(Class<?> keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.getClass().equals(keep)) {
                activity.finish();
            }
        }
    }

    /** Leaves the app: finishes every open activity. */
    public void AppExit() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
