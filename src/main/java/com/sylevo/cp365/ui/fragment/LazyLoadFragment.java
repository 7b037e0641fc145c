package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

/**
 * isViewCreated turns true once the activity is created.
 */
public abstract class LazyLoadFragment extends BaseFragment {

    boolean isVisibleToUser;
    boolean isViewCreated;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("lazyload", getClass().getName() + " setUserVisibleHint: " + getUserVisibleHint());
        // The hint is read back rather than taken from the argument; every visible hint calls
        // lazyLoad once the view exists, so loading repeats each time the page is shown.
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            onVisible();
        } else {
            this.isVisibleToUser = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        if (isViewCreated) {
            lazyLoad();
        }
    }

    protected void onInvisible() {
    }

    protected abstract void lazyLoad();

}
