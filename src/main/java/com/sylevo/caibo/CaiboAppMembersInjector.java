/*
 * Dagger members injector for CaiboApp: it holds one Provider for the account store and one for
 * the API client, and injectMembers sets the two @Inject fields from them. Every injectMembers
 * call takes a fresh get() from each provider.
 */
package com.sylevo.caibo;

import com.sylevo.cp365.error.CaiboApi;
import com.sylevo.cp365.lottery.PreferenceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CaiboAppMembersInjector implements MembersInjector<CaiboApp> {
    private final Provider<PreferenceManager> accountManagerProvider;

    private final Provider<CaiboApi> dataManagerProvider;

    public CaiboAppMembersInjector(
            Provider<PreferenceManager> accountManagerProvider,
            Provider<CaiboApi> dataManagerProvider) {
        // These checks run only when Java assertions are enabled.
        assert accountManagerProvider != null;
        this.accountManagerProvider = accountManagerProvider;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static MembersInjector<CaiboApp> create(
            Provider<PreferenceManager> accountManagerProvider,
            Provider<CaiboApi> dataManagerProvider) {
        return new CaiboAppMembersInjector(accountManagerProvider, dataManagerProvider);
    }

    @Override
    public void injectMembers(CaiboApp instance) {
        // A null target is rejected before any provider is asked for an instance.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.accountStore = accountManagerProvider.get();
        instance.dataManager = dataManagerProvider.get();
    }
}
