/*
 * Implements the application graph over one AppModule. initialize wraps each of the module's three
 * provide methods in DoubleCheck.provider, which stores the first result behind double-checked
 * locking and returns it on every later get(), from any thread. The accessor methods read those
 * wrapped providers, and inject fills a CaiboApp through a members injector built from two of
 * them. build requires the module and throws IllegalStateException without it.
 */
package com.sylevo.cp365.di.component;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.CaiboAppMembersInjector;
import com.sylevo.cp365.di.module.AppModule;
import com.sylevo.cp365.error.CaiboApi;
import com.sylevo.cp365.lottery.PreferenceManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The AppComponent implementation, written by hand as Dagger would generate it (no annotation
 * processor runs). The three AppModule objects are created once, on first use.
 */
public final class DaggerAppComponent implements AppComponent {
    private Provider<CaiboApp> provideAppProvider;

    private Provider<CaiboApi> provideDataManagerProvider;

    private Provider<PreferenceManager> providePreferenceManagerProvider;

    private MembersInjector<CaiboApp> caiboAppMembersInjector;

    private DaggerAppComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        final AppModule appModule = builder.appModule;
        this.provideAppProvider = DoubleCheck.provider(new Provider<CaiboApp>() {
            @Override
            public CaiboApp get() {
                // A null from the module throws NullPointerException with this message.
                // DoubleCheck stores only a returned value, so the next get() calls the module
                // again.
                return Preconditions.checkNotNull(appModule.provideApp(), "Cannot return null from a non-@Nullable @Provides method");
            }
        });
        // Memoisation means that provideDataManager's new CaiboApi() runs at most once for this
        // component, even if several threads call get() at the same moment.
        this.provideDataManagerProvider = DoubleCheck.provider(new Provider<CaiboApi>() {
            @Override
            public CaiboApi get() {
                return Preconditions.checkNotNull(appModule.provideDataManager(), "Cannot return null from a non-@Nullable @Provides method");
            }
        });
        this.providePreferenceManagerProvider = DoubleCheck.provider(new Provider<PreferenceManager>() {
            @Override
            public PreferenceManager get() {
                return Preconditions.checkNotNull(appModule.providePreferenceManager(), "Cannot return null from a non-@Nullable @Provides method");
            }
        });
        // The injector receives the memoised providers, so the CaiboApp gets the same
        // PreferenceManager and CaiboApi instances that preferenceManager() and dataManager()
        // return.
        this.caiboAppMembersInjector = CaiboAppMembersInjector.create(providePreferenceManagerProvider, provideDataManagerProvider);
    }

    @Override
    public void inject(CaiboApp app) {
        caiboAppMembersInjector.injectMembers(app);
    }

    @Override
    public CaiboApp app() {
        return provideAppProvider.get();
    }

    @Override
    public CaiboApi dataManager() {
        return provideDataManagerProvider.get();
    }

    @Override
    public PreferenceManager preferenceManager() {
        return providePreferenceManagerProvider.get();
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }

        public Builder appModule(AppModule appModule) {
            // A null module is refused here with NullPointerException.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }
    }
}
