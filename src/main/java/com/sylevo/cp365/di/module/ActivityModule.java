/*
 * Holds the Activity given to the constructor and returns that same instance, unscoped, whenever
 * the graph needs an Activity.
 */
package com.sylevo.cp365.di.module;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

/**
 * Objects of one activity's graph.
 */
@Module
public class ActivityModule {
    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    public Activity provideActivity() {
        return activity;
    }
}
