package com.sylevo.cp365.di.component;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.di.module.AppModule;
import com.sylevo.cp365.error.CaiboApi;
import com.sylevo.cp365.lottery.PreferenceManager;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The application graph; activity and service components depend on it for the shared objects.
 */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    void inject(CaiboApp app);

    CaiboApp app();

    CaiboApi dataManager();

    PreferenceManager preferenceManager();
}
