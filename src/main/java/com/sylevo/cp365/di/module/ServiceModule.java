/*
 * Holds the Service given to the constructor and returns that same instance, unscoped, whenever
 * the graph needs a Service.
 */
package com.sylevo.cp365.di.module;

import android.app.Service;

import dagger.Module;
import dagger.Provides;

/**
 * Objects of one service's graph.
 */
@Module
public class ServiceModule {
    private final Service service;

    public ServiceModule(Service service) {
        this.service = service;
    }

    @Provides
    public Service provideService() {
        return service;
    }
}
