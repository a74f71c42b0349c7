/*
 * Keeps a static, insertion-ordered registry of activities by name so that all of them can be
 * finished at once; every member is static, so INSTANCE holds no state of its own.
 */
package com.syvilor.mall.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 管理运行中的Activity，按名称登记
 */
public class ActivityTaskManager {

    private static final ActivityTaskManager INSTANCE = new ActivityTaskManager();
    private static final Map<String, Activity> activities = new LinkedHashMap<>();

    public static ActivityTaskManager getInstance() {
        return INSTANCE;
    }

    public static void putActivity(String name, Activity activity) {
        // Reusing a name replaces the earlier activity in the map without finishing it.
        activities.put(name, activity);
    }

    public static void removeActivity(String name) {
        activities.remove(name);
    }

    public static void closeAllActivity() {
        // Iterates over a copy, so changes made to the map while activities finish cannot break
        // the loop.
        for (Activity activity : new ArrayList<>(activities.values())) {
            activity.finish();
        }
        activities.clear();
    }
}
