/*
 * Base activity that subclasses extend to get a shared toolbar, a reused toast, a login check and
 * closing on an event. onCreate fetches the HTTP manager and account store singletons and
 * registers with the default EventBus, and onDestroy unregisters. setContentView inflates the
 * layout, makes the toolbar found by id the support action bar, and gives it an up arrow that
 * finishes the activity. When the layout has a centred title view, every title change is copied
 * into it and the action bar's own title is hidden.
 */
package com.valrovo.expert.ui.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valrovo.corelib.util.LogUtils;
import com.valrovo.expert.R;
import com.valrovo.expert.event.CloseActivityEvent;
import com.valrovo.expert.network.ExpertHttpManager;
import com.valrovo.expert.provider.ExpertAccountStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BaseActivity extends AppCompatActivity {
    private static final String TAG = LogUtils.getTag(BaseActivity.class);
    private Toolbar toolbar;
    private TextView titleView;
    /**
     * One toast instance is kept, so repeated calls update its text and show it again instead of
     * creating a new toast each time.
     */
    private Toast toast;
    ExpertHttpManager expertApi;
    ExpertAccountStore accountProvider;

    /**
     * Null or empty strings are ignored, so nothing is shown for them.
     */
    public void showToast(String s) {
        if (!TextUtils.isEmpty(s)) {
            if (toast == null) {
                toast = Toast.makeText(this, s, Toast.LENGTH_SHORT);
            }
            toast.setText(s);
            toast.show();
        }
    }

    /**
     * The toolbar is looked up lazily and cached. When the layout has no view with this id, the
     * method returns null and looks again on the next call. When the toolbar is found, it is set
     * as the support action bar only once.
     */
    public Toolbar getToolbar() {
        if (toolbar == null) {
            toolbar = (Toolbar) findViewById(R.id.expert_toolbar_actionbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                // titleView must already be assigned for the default title to be hidden, which is
                // why setContentView looks it up before its first call here.
                if (titleView != null) {
                    getSupportActionBar().setDisplayShowTitleEnabled(false);
                }

            }
        }
        return toolbar;
    }

    /**
     * This returns false until onCreate has run, because accountProvider is null before then.
     */
    public boolean isLoggedIn() {
        return accountProvider != null && accountProvider.getAccount() != null;
    }

    /**
     * The result is never null: it is "" when no one is logged in or when the stored name is null
     * or empty.
     */
    public String getExpertsName2() {
        String name = "";
        if (isLoggedIn()) {
            name = accountProvider.getAccount().expertsName;
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
        }
        return name;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        expertApi = ExpertHttpManager.getInstance();
        accountProvider = ExpertAccountStore.getInstance(getApplicationContext());
       // Registration succeeds because this class declares the @Subscribe method onEvent, which
       // subclasses inherit. Its pair is the unregister call in onDestroy.
       EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(CloseActivityEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (titleView != null) {
            // The centred view mirrors the activity title. Without it, the action bar title would
            // be the only place the title is shown.
            titleView.setText(title);
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // This is null when the layout has no centred title, and the title mirroring in
        // onTitleChanged then does nothing.
        titleView = (TextView) findViewById(R.id.expert_title_center);
        if (getToolbar() != null) {
            // The navigation icon finishes this activity rather than starting a parent activity.
            getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }

    }
}
