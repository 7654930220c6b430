// Stand-in for the MVPArt framework's activity stack, fed by the Application's lifecycle callbacks.
package me.jessyan.art.integration;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activities = new ArrayList<>();
    private Activity topActivity;

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // In this stub, an activity that is already listed is added again. The library's manager
        // skips an activity it already holds.
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
        if (topActivity == activity) {
            topActivity = null;
        }
    }

    public void setCurrentActivity(Activity activity) {
        topActivity = activity;
    }

    public Activity getTopActivity() {
        if (topActivity != null) {
            return topActivity;
        }
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void killActivity(Class<?> activityClass) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(activityClass)) {
                activity.finish();
            }
        }
    }
}
