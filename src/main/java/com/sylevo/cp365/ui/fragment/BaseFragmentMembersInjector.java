/*
 * Assigns a BaseFragment's mDataManager from a Provider of CaiboApi: the constructor or create
 * keeps the provider, and each injectMembers call assigns provider.get() to the given fragment.
 */
package com.sylevo.cp365.ui.fragment;

import com.sylevo.cp365.error.CaiboApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragmentMembersInjector implements MembersInjector<BaseFragment> {
    private final Provider<CaiboApi> dataProvider;

    public BaseFragmentMembersInjector(Provider<CaiboApi> dataProvider) {
        // The assert only checks when JVM assertions are enabled, so otherwise a null provider
        // surfaces at the first injectMembers call.
        assert dataProvider != null;
        this.dataProvider = dataProvider;
    }

    public static MembersInjector<BaseFragment> create(Provider<CaiboApi> dataProvider) {
        return new BaseFragmentMembersInjector(dataProvider);
    }

    @Override
    public void injectMembers(BaseFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mDataManager = dataProvider.get();
    }
}
