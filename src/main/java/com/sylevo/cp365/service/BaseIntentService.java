/*
 * Base for the app's IntentServices: onCreate builds a service injection component from the
 * application's component and injects dataApi into this instance. Subclasses can use dataApi in
 * onHandleIntent because IntentService always calls onCreate first.
 */
package com.sylevo.cp365.service;

import android.app.IntentService;
import android.content.Intent;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.di.component.ComponentBuilder2;
import com.sylevo.cp365.di.component.ServiceComponent;
import com.sylevo.cp365.di.module.ServiceModule;
import com.sylevo.cp365.error.CaiboApi;

import javax.inject.Inject;

/**
 * 注入器
 */

public class BaseIntentService extends IntentService {
    /**
     * This component is built once per service instance in onCreate. It is not shared between
     * services.
     */
    ServiceComponent serviceComponent;

    @Inject
    CaiboApi dataApi;

    public BaseIntentService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        serviceComponent = ComponentBuilder2.builder()
                .appComponent(CaiboApp.getInstance().getAppComponent())
                .serviceModule(new ServiceModule(this))
                .build();

        // Injection must happen after the component is built. Until this line runs, dataApi is
        // null.
        serviceComponent.inject(this);

    }

    /**
     * This default does nothing, so subclasses can call super.onHandleIntent without side effects.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

    }

}
