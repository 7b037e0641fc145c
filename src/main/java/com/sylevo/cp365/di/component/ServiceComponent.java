/*
 * Declares the service-level graph. It draws shared objects from AppComponent and injects
 * BaseIntentService; ComponentBuilder2 implements it.
 */
package com.sylevo.cp365.di.component;

import com.sylevo.cp365.di.module.ServiceModule;
import com.sylevo.cp365.service.BaseIntentService;

import dagger.Component;

/**
 * Graph of one intent service.
 */
@Component(dependencies = AppComponent.class, modules = ServiceModule.class)
public interface ServiceComponent {
    void inject(BaseIntentService service);
}
