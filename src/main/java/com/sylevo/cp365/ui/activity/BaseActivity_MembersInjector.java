/*
 * Fills three fields of a BaseActivity from Dagger providers: the API service, the preference
 * store and the app object. create only wraps the three providers in a new injector. Each
 * injectMembers call asks every provider for a value and assigns the results in a fixed order.
 */
package com.sylevo.cp365.ui.activity;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.lottery.PreferenceManager;
import com.sylevo.cp365.error.CaiboApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
    private final Provider<CaiboApp> appProvider;
    private final Provider<CaiboApi> dataManagerProvider;
    private final Provider<PreferenceManager> preferenceManagerProvider;

    public BaseActivity_MembersInjector(Provider<CaiboApi> dataManagerProvider, Provider<PreferenceManager> preferenceManagerProvider, Provider<CaiboApp> appProvider) {
        // These asserts run only when JVM assertions are enabled. Otherwise a null provider is
        // stored and fails later, at injectMembers.
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert preferenceManagerProvider != null;
        this.preferenceManagerProvider = preferenceManagerProvider;
        assert appProvider != null;
        this.appProvider = appProvider;
    }

    public static MembersInjector<BaseActivity> create(Provider<CaiboApi> dataManagerProvider, Provider<PreferenceManager> preferenceManagerProvider, Provider<CaiboApp> appProvider) {
        return new BaseActivity_MembersInjector(dataManagerProvider, preferenceManagerProvider, appProvider);
    }

    @Override
    public void injectMembers(BaseActivity baseActivity) {
        if (baseActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Field names and provider types do not line up by name: dataService receives the CaiboApi
        // and repository receives the PreferenceManager.
        baseActivity.dataService = this.dataManagerProvider.get();
        baseActivity.repository = this.preferenceManagerProvider.get();
        baseActivity.app = this.appProvider.get();
    }
}
