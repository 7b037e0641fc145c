/*
 * Fills the single dataApi field of a BaseIntentService. create wraps a provider, and each
 * injectMembers call takes a value from it and assigns the field.
 */
package com.sylevo.cp365.service;

import com.sylevo.cp365.error.CaiboApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected dataApi field of a BaseIntentService (written by hand as Dagger would generate
 * it).
 */
public final class BaseIntentService_MembersInjector implements MembersInjector<BaseIntentService> {
    private final Provider<CaiboApi> dataApiProvider;

    public BaseIntentService_MembersInjector(Provider<CaiboApi> dataApiProvider) {
        // The assert only runs when assertions are enabled.
        assert dataApiProvider != null;
        this.dataApiProvider = dataApiProvider;
    }

    public static MembersInjector<BaseIntentService> create(Provider<CaiboApi> dataApiProvider) {
        return new BaseIntentService_MembersInjector(dataApiProvider);
    }

    @Override
    public void injectMembers(BaseIntentService instance) {
        if (instance == null) {
            // A null target fails here, before the provider is touched.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked again for every injection, so whether services share one CaiboApi
        // depends on that provider.
        instance.dataApi = dataApiProvider.get();
    }
}
