/*
 * Supplies three @Singleton objects: the CaiboApp passed in, a new CaiboApi, and a
 * PreferenceManager built on that app. DaggerAppComponent memoises each of them, so each
 * constructor runs once per component.
 */
package com.sylevo.cp365.di.module;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.error.CaiboApi;
import com.sylevo.cp365.lottery.PreferenceManager;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Application-wide objects: the app itself, the backend client and the account store.
 */
@Module
public class AppModule {
    private final CaiboApp app;

    public AppModule(CaiboApp app) {
        this.app = app;
    }

    @Provides
    @Singleton
    public CaiboApp provideApp() {
        return app;
    }

    @Provides
    @Singleton
    public CaiboApi provideDataManager() {
        return new CaiboApi();
    }

    @Provides
    @Singleton
    public PreferenceManager providePreferenceManager() {
        return new PreferenceManager(app);
    }
}
