/*
 * Keeps the app's Context and follows the resumed Activity. setContext stores the context per
 * instance and, when the application context is an Application, registers lifecycle callbacks once
 * per process; they write the static currentActivity that getCurrentActivity reads, so all
 * instances share one tracked activity.
 */
package com.syretor.sonicauth.context.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.syretor.sonicauth.context.ContextProvider;
import com.syretor.sonicauth.context.ContextSetter;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

/**
 * Holds the context the app gave, and follows the app's resumed activity through the
 * application's lifecycle callbacks, registered on the first context set.
 */
public class AndroidContextProvider implements ContextProvider, ContextSetter {

    /**
     * Weak so this class does not keep the activity alive; get() yields null when none is resumed
     * or it was collected.
     */
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private static Application trackedApplication;
    private Context context;

    @Inject
    public AndroidContextProvider() {
    }

    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
        if (context != null)
            trackActivities(context.getApplicationContext());
    }

    /**
     * synchronized so concurrent first calls cannot register the callbacks twice.
     */
    private static synchronized void trackActivities(Context applicationContext) {
        // Returns early once registered, or when the context is not an Application; in the latter
        // case a later setContext tries again.
        if (trackedApplication != null || !(applicationContext instanceof Application))
            return;
        trackedApplication = (Application) applicationContext;
        trackedApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Clears only if the paused activity is still the one recorded, so a late pause
                // cannot erase a newer resumed activity.
                if (currentActivity.get() == activity)
                    currentActivity = new WeakReference<>(null);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
