/*
 * Tracks live activities in a single lazily created instance. When it is registered as lifecycle
 * callbacks, each created activity is pushed onto the stack and each destroyed one is removed, so
 * the last element is the newest activity still alive.
 */
package com.mibemex.logic;

import android.app.Activity;
import android.os.Bundle;

import java.util.Stack;

/**
 * 记录已创建、未销毁的 Activity；栈顶是当前界面
 */
public class ActivityLifeHelper extends BaseActivityLifecycle {

    private static ActivityLifeHelper instance;
    private final Stack<Activity> mActivityStack = new Stack<>();

    public static synchronized ActivityLifeHelper instance() {
        if (instance == null) {
            instance = new ActivityLifeHelper();
        }
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivityStack.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes the activity wherever it sits in the stack, not only at the top, so finishing a
        // lower screen keeps the order of the rest.
        mActivityStack.remove(activity);
    }

    /**
     * 栈顶的 Activity；没有时为 null
     */
    public Activity getCurrentActivity() {
        return mActivityStack.isEmpty() ? null : mActivityStack.lastElement();
    }

    /**
     * Returns the live stack itself, so a caller that changes it also changes what
     * getCurrentActivity reports.
     */
    public Stack<Activity> getmActivityStack() {
        return mActivityStack;
    }
}
