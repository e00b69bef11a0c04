/*
 * Keeps a static stack of live activities, which BaseActivity pushes in onCreate and removes in
 * onDestroy. The top entry is therefore the most recently added activity still alive, and
 * currentActivity returns null on an empty stack.
 */
package com.daldevel.sthealth.app.baseapp;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 界面栈管理
 */
public class AppManager {
    private static final Stack<Activity> activityStack = new Stack<>();
    private static final AppManager instance = new AppManager();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 结束当前界面
     */
    public static void finishActivity() {
        // This only calls finish; the entry leaves the stack later, when that activity's onDestroy
        // removes it.
        if (!activityStack.isEmpty()) {
            activityStack.lastElement().finish();
        }
    }

    /**
     * 结束该类的所有界面
     */
    public void finishActivity(Class<?> cls) {
        // Iterates a copy so the stack can change without disturbing the loop. Only exact class
        // matches are finished, not subclasses.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }
}
