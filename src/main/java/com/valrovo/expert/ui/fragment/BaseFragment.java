package com.valrovo.expert.ui.fragment;

import android.os.Bundle;

import com.valrovo.expert.network.ExpertHttpManager;
import com.valrovo.expert.provider.ExpertAccountStore;

/**
 * Base of the expert module's pages: the app's fragment base (EventBus registration, toasts,
 * refresh header) plus the expert API and the stored expert account, as BaseActivity has them.
 */
public class BaseFragment extends com.sylevo.cp365.ui.fragment.BaseFragment {
    ExpertHttpManager expertApi;
    ExpertAccountStore accountProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        expertApi = ExpertHttpManager.getInstance();
        accountProvider = ExpertAccountStore.getInstance(getActivity().getApplicationContext());
    }
}
