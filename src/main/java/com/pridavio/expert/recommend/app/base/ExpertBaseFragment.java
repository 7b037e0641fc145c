/*
 * Base fragment that gives subclasses EventBus registration, an ACache, the shared ApiClient and
 * helpers for login checks, toasts, a loading dialog and alerts. It registers in onCreate and
 * unregisters in onDestroy, so subclasses that override these must call super. The empty onEvent
 * subscriber gives every subclass at least one @Subscribe method, which EventBus requires at
 * registration.
 */
package com.pridavio.expert.recommend.app.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.pridavio.expert.recommend.app.R;
import com.pridavio.expert.recommend.app.api.ApiClient;
import com.pridavio.expert.recommend.app.event.ExpertEvent;
import com.pridavio.expert.recommend.app.helper.UserInfoHelper;
import com.valrovo.corelib.customview.LoadingDialog;
import com.valrovo.corelib.customview.PullToRefreshHeader;
import com.valrovo.corelib.util.callback.DialogCallback;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.afinal.simplecache.ACache;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExpertBaseFragment extends Fragment {

    private Toast mToast;
    private LoadingDialog mDialog;

    protected ACache mACache;
    protected ApiClient mApiUtils;

    /**
     * Needs an attached Activity; the cache and the client get its application context.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mACache = ACache.get(getActivity().getApplicationContext());
        mApiUtils = ApiClient.getInstance(getActivity().getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every posted ExpertEvent; subclasses override it to react.
     */
    @Subscribe
    public void onEvent(ExpertEvent event){

    }

    /**
     * Returns the stored expertsname, or an empty string when no user is stored.
     */
    public String getUserName() {
        if (isLogin()) {
            return UserInfoHelper.getUserInfo(getActivity()).getExpertsname();
        } else {
            return "";
        }
    }

    /**
     * 判断是否已经登录
     */
    public boolean isLogin() {
        // Logged in means only that stored user info exists.
        if (UserInfoHelper.getUserInfo(getActivity()) == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The header is set both as the view and as a UI handler so it draws pull progress; a refresh
     * fires once the pull reaches 0.6 of the header height.
     */
    public void setPtrFrame(PtrFrameLayout ptrFrame) {
        PullToRefreshHeader header = new PullToRefreshHeader(getActivity());
        ptrFrame.setHeaderView(header);
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.setRatioOfHeaderHeightToRefresh(0.6f);
    }

    /**
     * Reuses one Toast, so rapid calls replace its text instead of queuing new toasts; empty
     * messages are ignored.
     */
    public void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (mToast == null) {
            mToast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        }
        mToast.setText(msg);
        mToast.show();
    }

    public void showDialog(String msg) {
        // activity正在结束或消息为空时不显示
        if (getActivity().isFinishing() || TextUtils.isEmpty(msg)) {
            return;
        }
        // One LoadingDialog is reused; it can be cancelled by back or an outside touch, and it is
        // shown only when hidden, so repeat calls just update the message.
        if (mDialog == null) {
            mDialog = new LoadingDialog(getActivity());
        }
        mDialog.setMessage(msg);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * A one-button alert that only dismisses itself.
     */
    public void showAlert(String msg, String title){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title).setMessage(msg).setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * The callback receives 1 for confirm and 2 for cancel, and must not be null.
     */
    public void showAlert(String msg, String title, DialogCallback callback){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title).setMessage(msg).setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                callback.onButtonClick(1);
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.common_cancle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                callback.onButtonClick(2);
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Does nothing if showDialog never created the dialog.
     */
    public void closeDialog(){
        if(mDialog!=null){
            mDialog.dismiss();
        }
    }

}
