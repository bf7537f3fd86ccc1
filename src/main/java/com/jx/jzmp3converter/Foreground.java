/*
 * Counts started activities to tell whether any of the app's screens is visible: init creates the
 * single instance and registers it for lifecycle callbacks, onActivityStarted and
 * onActivityStopped move the count, and isForeground reads it.
 */
package com.jx.jzmp3converter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells whether any activity of the app is visible. Counts started activities through the
 * application's lifecycle callbacks, so it must be initialised in Application.onCreate.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static Foreground instance;

    /**
     * Started minus stopped activities; moving between two screens can briefly give 2, as the new
     * one starts before the old one stops.
     */
    private int startedCount = 0;

    public static void init(Application application) {
        instance = new Foreground();
        application.registerActivityLifecycleCallbacks(instance);
    }

    /**
     * Null until init has run.
     */
    public static Foreground get() {
        return instance;
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
