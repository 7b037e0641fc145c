/*
 * Implements the service graph. One Provider forwards to the AppComponent's dataManager on each
 * get(), and a members injector built from it fills a BaseIntentService in inject. The Builder
 * must receive both a ServiceModule and an AppComponent before build, which otherwise throws
 * IllegalStateException naming the missing class.
 */
package com.sylevo.cp365.di.component;

import com.sylevo.cp365.di.module.ServiceModule;
import com.sylevo.cp365.error.CaiboApi;
import com.sylevo.cp365.service.BaseIntentService;
import com.sylevo.cp365.service.BaseIntentService_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The ServiceComponent implementation, written by hand as Dagger would generate it. The CaiboApi
 * comes from the app component.
 */
public final class ComponentBuilder2 implements ServiceComponent {
    private Provider<CaiboApi> dataManagerProvider;

    private MembersInjector<BaseIntentService> baseIntentServiceMembersInjector;

    private ComponentBuilder2(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        final AppComponent appComponent = builder.appComponent;
        this.dataManagerProvider = new Provider<CaiboApi>() {
            @Override
            public CaiboApi get() {
                // Nothing is cached here. Each get() asks the app component, which decides whether
                // the same CaiboApi comes back, and a null reply throws NullPointerException with
                // this message.
                return Preconditions.checkNotNull(appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.baseIntentServiceMembersInjector = BaseIntentService_MembersInjector.create(dataManagerProvider);
    }

    @Override
    public void inject(BaseIntentService service) {
        // Uses the injector created in initialize. The component keeps no state for a particular
        // service, so one instance can inject several services in turn.
        baseIntentServiceMembersInjector.injectMembers(service);
    }

    public static final class Builder {
        private ServiceModule serviceModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public ServiceComponent build() {
            if (serviceModule == null) {
                throw new IllegalStateException(ServiceModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new ComponentBuilder2(this);
        }

        public Builder serviceModule(ServiceModule serviceModule) {
            // A null argument fails here with NullPointerException rather than later in build.
            this.serviceModule = Preconditions.checkNotNull(serviceModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
