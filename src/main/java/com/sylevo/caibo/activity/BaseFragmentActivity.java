/*
 * Base class for fragment screens. It places each screen's content inside a BaseLayout title bar,
 * offers title and button setters and a lazily created LoadingDialog, and reads three
 * comma-separated lottery lists from string resources. onCreate builds the layout, metrics and
 * lists, so the setters only work after it. onResume and onPause report the screen to
 * EventTracker, and onResume also records the page name and refreshes the session. setContentView
 * keeps every added view inside the layout and switches visibility, so a view set again is reused.
 * onDestroy releases the dialog, empties the lists and clears listeners registered under the page
 * name.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.analytics.tracker.EventTracker;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.R;
import com.sylevo.core.session.SessionManager;
import com.zentarex.common.AppUtils;
import com.valrovo.corelib.util.LogUtils.Logger;
import com.zentarex.common.util.CommonHelper;
import com.valrovo.corelib.customview.LoadingDialog;

import java.util.ArrayList;

/**
 * FragmentActivity基类
 */

public abstract class BaseFragmentActivity extends FragmentActivity {

    /**
     * Set in onCreate and cleared in onDestroy so the activity is not referenced through this
     * field afterwards.
     */
    public Context activityContext;
    /**
     * True from onCreate until onDestroy.
     */
    boolean isActive;
    Resources resources;
    /**
     * 需要剔除投注记录信息的彩种
     */
    ArrayList<String> noShowBetLotteries;

    /**
     * 数字菜彩种
     */
    ArrayList<String> digitalLotteries;

    /**
     * 足彩彩种
     */
    ArrayList<String> footballLotteries;

    /**
     * 原生的toast
     */
    Toast toast;

    CommonHelper displayHelper;
    DisplayMetrics metrics;
    float density;

    /**
     * Holds the title bar buttons and the content area; every setter here dereferences it, so it
     * must be built by onCreate first.
     */
    BaseLayout layout;
    public String pageTitle = "";
    View contentView;
    LayoutInflater inflater;
    /**
     * Every view ever passed to setContentView; they stay attached to layout and are only hidden
     * or shown.
     */
    ArrayList<View> views = new ArrayList<View>();

    private void initMetrics() {
        metrics = getResources().getDisplayMetrics();
        displayHelper = new CommonHelper();
        this.density = metrics.density;
    }


    /**
     * Scales by the font-aware density and truncates, so 15 with a scaledDensity of 1.5 gives 22.
     */
    protected int toScaledPixels(int ui) {
        return (int) (ui * metrics.scaledDensity);
    }

    protected void initPushAlias() {
        String channelName = AppUtils.getChannelName(this);
        // The channel is only set when the app reports a non-empty channel name.
        if (!channelName.equals(""))
            EventTracker.setChannel(this, channelName);
    }

    public void setLeftButton(int rid_icon, View.OnClickListener RightButtonO) {
        // Shows the image button and hides the text button, so the two never both show on the
        // left.
        layout.leftImageButton.setVisibility(View.VISIBLE);
        layout.leftImageButton.setImageResource(rid_icon);
        layout.leftImageButton
                .setOnClickListener(RightButtonO);
        layout.leftTextButton
                .setVisibility(View.GONE);
    }

    /**
     * 设置标题文字
     */
    public void setTitleText(String title) {
        layout.titleView.setText(title);
    }

    /**
     * 开始加载
     *
     * @param logoAni 是否用logo加载
     */
    public void startLoading(boolean logoAni) {
        // The dialog is created once with the title bar height; later calls reuse it.
        int titHeight = this.getResources().getDimensionPixelSize(
                R.dimen.titlebar_height);
        if (waitDialog == null) {
            waitDialog = new LoadingDialog(this, this, titHeight);
        }
        // With false, the dialog is only created and not shown.
        if (logoAni) {
            showLogoWaitDialog();
        }
    }

    /**
     * Null until startLoading runs and again after onDestroy; the show and hide methods do nothing
     * while it is null.
     */
    LoadingDialog waitDialog;

    public void showLogoWaitDialog() {
        showLogoWaitDialog(false);
    }

    /**
     * 设置通用titlebar右侧按钮的显示和隐藏
     *
     * @param rid_icon
     * @param RightButtonO
     */
    public void setRightButton(int rid_icon, View.OnClickListener RightButtonO) {
        // Mirrors setLeftButton for the right side: the image button shows and the text button
        // hides.
        layout.rightImageButton.setVisibility(View.VISIBLE);
        layout.rightImageButton.setImageResource(rid_icon);
        layout.rightImageButton
                .setOnClickListener(RightButtonO);
        layout.rightTextButton
                .setVisibility(View.GONE);
    }

    public void logEvent(String message) {
        Logger.info(getClass().getName(), message);
    }

    /**
     * 显示logo等待框
     *
     * @param isCanCancel 是否可以取消 ( note:不使用）
     */
    public void showLogoWaitDialog(boolean isCanCancel) {
        Logger.debug("BaseActivity", "startLogoWaitDialog");
        // Without a prior startLoading call, nothing is shown.
        if (waitDialog != null)
            waitDialog.showLoading();
    }

    /**
     * 关闭logo等待框
     */
    public void hideLogoWaitDialog() {
        Logger.debug("BaseActivity", "closeLogoWaitDialog");
        if (waitDialog != null)
            waitDialog.hideLoading();
    }


    public ImageButton getRightButton() {
        return this.layout.rightImageButton
                ;
    }

    public ImageButton getLeftButton() {
        return this.layout.leftImageButton;
    }

    public boolean isLoggedIn() {
        if (CaiboApp.getInstance().getCurrentAccount() == null) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * The fully qualified class name, used as the key for setChannelName and clearListeners.
     */
    public String getPageName() {
        return getClass().getName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede any content being added, which is why it comes before the layout calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        layout = new BaseLayout(this);
        getApplication();
        // Calls the superclass method directly so the base layout becomes the window content,
        // instead of being inflated into layout by the override below.
        super.setContentView(R.layout.baselayout);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Places the title-bar layout over the whole window; later content views go inside it.
        addContentView(layout, lp);

        initMetrics();

        activityContext = this;
        isActive = true;

        resources = getResources();
        noShowBetLotteries = new ArrayList<String>();
        // Each resource is split on commas, so "a,b,c" yields three entries in the matching list.
        String[] arr = getString(
                R.string.noshowbetrecordinfolotterys).split(",");
        digitalLotteries = new ArrayList<String>();
        footballLotteries = new ArrayList<String>();
        String[] digit_lotterys = getString(R.string.shuzicailotterys).split(",");
        String[] foot_lotterys = getString(R.string.zucailotterys).split(",");

        for (int i = 0; i < arr.length; i++) {
            noShowBetLotteries.add(arr[i]);
        }

        for (int i = 0; i < digit_lotterys.length; i++) {
            digitalLotteries.add(digit_lotterys[i]);
        }

        for (int i = 0; i < foot_lotterys.length; i++) {
            footballLotteries.add(foot_lotterys[i]);
        }

        initPushAlias();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //对activity的引用清空
        activityContext = null;
        if (toast != null)
            toast.cancel();
        // Dropped after cancel so no toast outlives the screen.
        toast = null;
        isActive = false;
        if (waitDialog != null) {
            waitDialog.release();
            // Released and nulled so the show and hide methods become no-ops after destruction.
            waitDialog = null;
        }
        if (noShowBetLotteries != null) {
            noShowBetLotteries.clear();
            noShowBetLotteries = null;
        }

        if (digitalLotteries != null) {
            digitalLotteries.clear();
            digitalLotteries = null;
        }

        if (footballLotteries != null) {
            footballLotteries.clear();
            footballLotteries = null;
        }
        // Removes listeners registered under this page's class name.
        CaiboApp.clearListeners(getPageName());

    }


    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this page's name on each resume, so the value tracks the screen last brought to
        // the front.
        CaiboApp.setChannelName(getPageName());
        SessionManager.refreshSession();
        EventTracker.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void setContentView(int resID) {
        // The inflater is created on first use, so subclasses can call this before anything else
        // sets it.
        if (inflater == null)
            inflater = LayoutInflater.from(this);
        // Inflated with no parent, so the root's own layout params are dropped and replaced by
        // match-parent in the View overload.
        setContentView(inflater.inflate(resID, null));
    }


    @Override
    public void setContentView(View view) {
        // Hides the previous content first; a null view therefore only hides it and leaves
        // contentView unchanged.
        if (contentView != null)
            contentView.setVisibility(View.GONE);
        if (view != null) {
            // A view seen before is just made visible again; only a new view is added to the
            // layout.
            if (views.contains(view)) {
                view.setVisibility(View.VISIBLE);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                layout.addView(view, params);
                views.add(view);
            }
            contentView = view;
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Routes resource titles to the custom title bar rather than the window title.
        setTitleText(getResources().getString(titleId));

    }


}
