/*
 * Gives each screen its context, the shared ApiClient and one lazily built loading dialog before
 * any hook runs. showLoading and hideLoading can be called any number of times; one hideLoading
 * closes the dialog however often it was shown, and onDestroy closes it too.
 */
package com.pridavio.expert.recommend.app.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.pridavio.expert.recommend.app.R;
import com.pridavio.expert.recommend.app.api.ApiClient;
import com.valrovo.corelib.customview.LoadingDialog;

import org.afinal.simplecache.ACache;

/**
 * Base of the expert module's screens. onCreate sets the layout of getLayoutId, then runs the
 * hooks in order: initViews, initData, initListeners, loadData. registerEvents runs before them
 * and unregisterEvents in onDestroy. Layouts route android:onClick to onClick.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected Context context;
    protected ApiClient httpHelper;
    protected ACache cache;
    private LoadingDialog loadingDialog;

    @LayoutRes
    protected abstract int getLayoutId();

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void initListeners() {
    }

    protected void loadData() {
    }

    protected void registerEvents() {
    }

    protected void unregisterEvents() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The client is obtained before any hook runs, so loadData in a subclass can use
        // httpHelper at once; it is given the application context, not the activity.
        httpHelper = ApiClient.getInstance(getApplicationContext());
        registerEvents();
        setContentView(getLayoutId());
        initViews();
        initData();
        initListeners();
        loadData();
    }

    @Override
    protected void onDestroy() {
        unregisterEvents();
        // A dialog still showing when the activity is destroyed would leave a leaked window, so it
        // is dismissed before super.onDestroy.
        hideLoading();
        super.onDestroy();
    }

    public void showLoading() {
        // A dialog shown on a finishing activity may fail to attach to its window, so nothing is
        // shown then.
        if (isFinishing()) {
            return;
        }
        // The dialog is built once and reused, and its message is set only at that point.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessage(getString(R.string.str_please_wait));
        }
        // The isShowing check makes a second showLoading call do nothing.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
