/*
 * Implements the activity graph by delegating every binding to an AppComponent. Each Provider
 * calls the matching component method on every get(), and initialize builds the two members
 * injectors once from those providers. Callers must get a Builder, set both the ActivityModule and
 * the AppComponent, and call build. Injection then fills a BaseActivity from all three app-wide
 * providers and a BaseFragment from the CaiboApi provider only.
 */
package com.sylevo.cp365.di.component;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.di.module.ActivityModule;
import com.sylevo.cp365.error.CaiboApi;
import com.sylevo.cp365.lottery.PreferenceManager;
import com.sylevo.cp365.ui.activity.BaseActivity;
import com.sylevo.cp365.ui.activity.BaseActivity_MembersInjector;
import com.sylevo.cp365.ui.fragment.BaseFragment;
import com.sylevo.cp365.ui.fragment.BaseFragmentMembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The ActivityComponent implementation, written by hand as Dagger would generate it. Every object
 * comes from the app component, so activities and their fragments share the one CaiboApi.
 */
public final class ComponentBuilder implements ActivityComponent {
    /**
     * These providers do not cache: each get() asks the app component again. Whether the same
     * instance comes back depends on that component's own scoping, such as the memoised providers
     * of DaggerAppComponent.
     */
    private Provider<CaiboApi> dataManagerProvider;

    private Provider<PreferenceManager> preferenceManagerProvider;

    private Provider<CaiboApp> appProvider;

    private MembersInjector<BaseActivity> baseActivityMembersInjector;

    private MembersInjector<BaseFragment> baseFragmentMembersInjector;

    private ComponentBuilder(Builder builder) {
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
                // If the app component returns null, this throws NullPointerException with this
                // message instead of injecting null.
                return Preconditions.checkNotNull(appComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.preferenceManagerProvider = new Provider<PreferenceManager>() {
            @Override
            public PreferenceManager get() {
                return Preconditions.checkNotNull(appComponent.preferenceManager(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.appProvider = new Provider<CaiboApp>() {
            @Override
            public CaiboApp get() {
                return Preconditions.checkNotNull(appComponent.app(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Both injectors are created once per component, so every inject call reuses them and the
        // same providers.
        this.baseActivityMembersInjector = BaseActivity_MembersInjector.create(dataManagerProvider, preferenceManagerProvider, appProvider);
        this.baseFragmentMembersInjector = BaseFragmentMembersInjector.create(dataManagerProvider);
    }

    @Override
    public void inject(BaseActivity activity) {
        baseActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public BaseFragment inject(BaseFragment fragment) {
        // Returns the fragment it was given, with its fields set, so the call can be chained.
        baseFragmentMembersInjector.injectMembers(fragment);
        return fragment;
    }

    public static final class Builder {
        private ActivityModule activityModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Both checks run only here. Whichever of the two was never set causes an
         * IllegalStateException naming its class.
         */
        public ActivityComponent build() {
            if (activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new ComponentBuilder(this);
        }

        public Builder activityModule(ActivityModule activityModule) {
            // A null argument fails at once with NullPointerException, so build's null check only
            // catches a setter that was never called.
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
