/*
 * Base for the app's fragments: it ties event bus registration, view binding and injection of
 * mDataManager to the fragment lifecycle. It also offers account getters and toast, dialog and
 * loading helpers. The identity check starts in verifyIdentity, which opens a gesture lock screen
 * or a password dialog, or sends a request at once for login types other than "0". verifyPassword
 * then passes a successful result to the onAuthSuccess hook or to handleAuthResult, while a
 * gesture unlock returns through onActivityResult. mRequestCode and mRequestDisposable carry state
 * across these steps.
 */
package com.sylevo.cp365.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.google.common.base.Optional;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.ConfirmIdentityActivity;
import com.sylevo.caibo.activity.GestureLockScreenActivity;
import com.sylevo.caibo.activity.MyIdentityInfoActivity;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.caibodata.GetAuthenticationData;
import com.sylevo.cp365.di.component.ActivityComponentProvider;
import com.sylevo.cp365.model.AppEvent;
import com.sylevo.cp365.error.CaiboApi;
import com.sylevo.cp365.error.ErrorConsumer;
import com.zentarex.common.util.CommonHelper;
import com.zentarex.common.util.StringUtils;
import com.valrovo.corelib.customview.LoadingDialog;
import com.valrovo.corelib.customview.PullToRefreshHeader;
import com.valrovo.corelib.util.callback.DialogCallback;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Hashtable;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BaseFragment extends RxFragment {
    public CommonHelper mHelper;
    @Inject
    CaiboApi mDataManager;
    /**
     * The activity's component must implement this, or the cast in onActivityCreated throws
     * ClassCastException.
     */
    public interface FragmentInjector {
        BaseFragment inject(BaseFragment fragment);
    }

    Unbinder mUnbinder;
    /**
     * Optional bindings: each stays null when the layout has no view with that id.
     */
    @Nullable
    @BindView(R.id.include_ll_loading)
    LinearLayout ll_loading;

    @Nullable
    @BindView(R.id.include_recyclerview)
    RecyclerView mRecyclerView;

    @Nullable
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private Toast mToast;
    private LoadingDialog mLoadingDialog;
    Disposable mRequestDisposable;
    /**
     * Holds -1 until verifyIdentity stores a code; handleAuthResult forwards it to
     * MyIdentityInfoActivity.
     */
    public byte mRequestCode = -1;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() != null && getActivity() instanceof ActivityComponentProvider) {
            FragmentInjector injector = (FragmentInjector) ((ActivityComponentProvider) getActivity()).getComponent();
            injector.inject(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHelper = new CommonHelper();
        // Paired with unregister in onDestroy rather than onDestroyView, so events keep arriving
        // after the view is torn down.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Subscribe
    public void onEvent(AppEvent event) {
        //empty implementation
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binds before calling super, so a subclass that calls super.onViewCreated first can use
        // its bound views. The Unbinder is released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
    }

    public String getLoginType() {
        return PreferenceUtil.getString(getActivity(),"logintype","");
    }

    public boolean isLogin() {
        // A user counts as logged in when CaiboApp has a current account; the getters below return
        // "" otherwise.
        return CaiboApp.getInstance().getCurrentAccount()==null?false:true;
    }

    public String getUserId() {
        return isLogin()?CaiboApp.getInstance().getCurrentAccount().userId:"";
    }

    public String getNickName() {
        return isLogin()?CaiboApp.getInstance().getCurrentAccount().nickName:"";
    }

    public String getUserName() {
        return isLogin()?CaiboApp.getInstance().getCurrentAccount().userName:"";
    }
    public String getMidImage() {
        return this.isLogin()?CaiboApp.getInstance().getCurrentAccount().mid_image:"";
    }

    public void setupRefreshHeader(PtrFrameLayout frameLayout){
        PullToRefreshHeader header=new PullToRefreshHeader(getActivity());
        frameLayout.setHeaderView(header);
        frameLayout.addPtrUIHandler(header);
        // A refresh needs a pull of 0.6 of the header height.
        frameLayout.setRatioOfHeaderHeightToRefresh(0.6F);
    }

    /**
     * Null or empty messages show nothing. One Toast is created once and reused, so a new message
     * replaces the text of the current one instead of queuing another.
     */
    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            if (mToast == null) {
                mToast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
            }
            mToast.setText(message);
            mToast.show();
        }
    }
    /**
     * desc :获取手势密码当前状态
     */
    public int getGestureLockState(){
        // Example: a stored value "-" gives 1, "1234" gives 2, and an empty result gives 3.
        String gesturePassword =getGesturePassword();
        if (StringUtils.isEmpty(gesturePassword)) {
            // 获取失败 视为没设置
            return 3;
        }  else if(gesturePassword.equals("-")){
            // 设置过但是关闭
            return 1;
        } else if(!gesturePassword.equals("-")){
            // 设置过并开启
            return 2;
        }else {
            // 正常逻辑 不应该走到这里
            return 3;
        }
    }
    /**
     * desc :获取当前用户设置的手势密码,在SharedPreferences中用户名对应手势密码的映射字符串格式如下：
     * userName,-;userName1,参数1
     * (1)userName,-：此时对应的用户手势密码设置状态未生效
     * (2)userName1,参数1;：此时对应的用户手势密码设置状态已生效，且为参数1
     */
    protected String getGesturePassword() {
        String allGesturePassword = PreferenceUtil.readString(getActivity(),"key_gesturelockpassword");
        if (StringUtils.isEmpty(allGesturePassword)) {
            return "";
        }
        HashMap<String, String> gesturePasswordMap = new HashMap<String, String>(); // 手势密码本地记录
        // Each ";" piece is split on ",". Pieces with fewer than two parts are skipped, extra
        // parts are dropped, and a later entry for the same name overwrites an earlier one.
        // Example: "u1,-;u2,1234" with current user u2 gives "1234".
        String[] allGesturePasswordArray = allGesturePassword.split(";");
        for (String entry : allGesturePasswordArray) {
            String[] parts = entry.split(",");
            if (parts.length >= 2) {
                gesturePasswordMap.put(parts[0], parts[1]);
            }
        }
        // Requires a current account, whose userName is the lookup key.
        String gesturePassword = gesturePasswordMap.get(CaiboApp.getInstance().getCurrentAccount().userName);
        if (StringUtils.isEmpty(gesturePassword)) {
            return "";
        }
        return gesturePassword;
    }
    /**
     * A single confirm button that only dismisses the dialog.
     */
    public void showAlertDialog(String message, String title) {
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.common_confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }
    /**
     * callback receives 1 for confirm and 2 for cancel before the dialog closes; dismissing with
     * the back key calls neither.
     */
    public void showConfirmDialog(String message, String title,final DialogCallback callback) {
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.common_confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.onResult(1);
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.common_cancle,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResult(2);
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * An empty message shows nothing. The dialog is created once and reused, and it can be
     * cancelled by the back key or a touch outside.
     */
    public void showLoading(String message) {
        if (!TextUtils.isEmpty(message)) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(getActivity());
            }
            mLoadingDialog.setMessage(message);
            mLoadingDialog.setCanceledOnTouchOutside(true);
            mLoadingDialog.setCancelable(true);
            mLoadingDialog.show();
        }
    }

    /**
     * Does nothing if no dialog was ever created.
     */
    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * ll_loading is an optional binding and is null when the layout lacks it.
     */
    protected void showLoadingView() {
        if (ll_loading != null)
            ll_loading.setVisibility(View.VISIBLE);
    }

    protected void hideLoadingView() {
        if (ll_loading != null)
            ll_loading.setVisibility(View.GONE);
    }

    /**
     * Nothing is shown: message is recorded as an analytics event id.
     */
    protected void showMessage(String message) {
        MobclickAgent.onEvent(getActivity(), message);
    }

    /**
     * requestCode is kept in mRequestCode for handleAuthResult. With login type "0", the gesture
     * unlock is used only when the lock is on (state 2) and callOnSuccess is true; otherwise a
     * password dialog is shown. Other login types send an empty password with type "1" at once.
     */
    public void verifyIdentity(byte requestCode,final boolean callOnSuccess) {
        mRequestCode = requestCode;

        if (getLoginType().equals("0")) {
            if (getGestureLockState() == 2 && callOnSuccess) {
                // 如果有手势密码 进入手势解锁Intent
                startActivityForResult(new Intent(getActivity(), GestureLockScreenActivity.class), 1000);
                getActivity().overridePendingTransition(R.anim.gesturelock_show, R.anim.gesturelock_gone);
            } else {
                // 没有手势密码 进入验证密码Intent
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View inputView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_inputpasswd, null);
                final EditText password = (EditText) inputView.findViewById(R.id.inputdialog_et_passwd);
                builder.setView(inputView);
                builder.setNegativeButton(getString(R.string.common_cancle), null);
                builder.setTitle(R.string.common_tips);
                builder.setPositiveButton(getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialoginterface, int i) {
                        String s = password.getText().toString();
                        // An empty entry closes the dialog without sending a request.
                        if (!TextUtils.isEmpty(s)) {
                            verifyPassword(s, "0", callOnSuccess);
                        }
                    }
                });
                builder.setCancelable(true);
                // Cancelling disposes whatever request mRequestDisposable holds, which may be one
                // started earlier by this fragment.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (mRequestDisposable != null && !mRequestDisposable.isDisposed())
                            mRequestDisposable.dispose();
                    }
                });
                builder.show();
            }
        } else {// 第三方后进界面
            verifyPassword("", "1", callOnSuccess);
        }

    }
    /**
     * Shows a loading dialog, sends the password and login type, and keeps the disposable so that
     * a dialog cancel can stop the request. Code 0 goes to onAuthSuccess when callOnSuccess is
     * true and to handleAuthResult otherwise. Code 1 means a wrong password, and any other code
     * shows a failure toast.
     */
    private void verifyPassword(String password,String logintype,final boolean callOnSuccess) {
        showLoading("请稍后");
        mRequestDisposable = mDataManager.getAuthentication(password,logintype)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<GetAuthenticationData>() {
                    @Override
                    public void accept(GetAuthenticationData authenticationData) {
                        hideLoading();
                        if(authenticationData.code==0){
                            if (callOnSuccess){
                                onAuthSuccess(authenticationData);
                            }else {
                                handleAuthResult(authenticationData);
                            }
                        } else if (authenticationData.code == 1) {
                            showAlertDialog("您输入的密码不正确", getString(R.string.common_tips));
                        } else {
                            showToast("提交失败");
                        }


                    }

                }, new ErrorConsumer(getActivity()) {
                    // Lets ErrorConsumer report the error first, then closes the loading dialog.
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        hideLoading();
                    }
                });
    }
    /**
     * Hook for subclasses, empty here. It receives either the server result or, after a gesture
     * unlock, an object with only code 0 set.
     */
    protected void onAuthSuccess(GetAuthenticationData authenticationData){

    }
    /**
     * The two flags mean "still needs" mobile binding and identity, and they start from the
     * current account. For login types other than "0", the identity flag comes instead from
     * whether the response has both true_name and user_id_card.
     */
    protected void handleAuthResult(GetAuthenticationData authenticationData) {
        Hashtable info = toHashtable(authenticationData);
        boolean mIsVerifyMobile = !CaiboApp.getInstance().getCurrentAccount().isBindMobile();
        boolean mIsVerifyIdentity = !CaiboApp.getInstance().getCurrentAccount().isAuthentication();

        if (!getLoginType().equals("0")){//第三方登录用户
            if (StringUtils.isEmpty(authenticationData.true_name) || StringUtils.isEmpty(authenticationData.user_id_card)) {
                mIsVerifyIdentity = true;
            }else {
                mIsVerifyIdentity = false;
            }
        }

        // 已绑定手机且已验证身份时进入确认页，否则先去填写身份信息
        if (!mIsVerifyIdentity && !mIsVerifyMobile) {
            startActivity(buildConfirmIntent(info));
        } else {

            Intent intent = new Intent();


            // With identity done the user is sent to bind a mobile, and with the mobile done to
            // bind identity; with neither, TYPE_BIND_ALL gets null info. Example: a third-party
            // user with an empty true_name and a bound mobile gets TYPE_BIND_IDENTITY.
            if (!mIsVerifyIdentity){
                intent =  MyIdentityInfoActivity.createIntent(getActivity(), MyIdentityInfoActivity.TYPE_BIND_MOBILE,
                        info, mRequestCode);
            }else if (!mIsVerifyMobile){
                intent = MyIdentityInfoActivity.createIntent(getActivity(), MyIdentityInfoActivity.TYPE_BIND_IDENTITY,
                        info, mRequestCode);
            }else {
                intent = MyIdentityInfoActivity.createIntent(getActivity(), MyIdentityInfoActivity.TYPE_BIND_ALL,
                        null, mRequestCode);
            }

            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from request 1000, the gesture lock screen, counts. It builds a
        // result with code 0 and every other field left at its default.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                GetAuthenticationData authData = new GetAuthenticationData();
                authData.code = 0;
                onAuthSuccess(authData);
            }
        }
    }

    /**
     * A null argument gives an empty table. Null fields become "" because Hashtable rejects null
     * values, and buildConfirmIntent relies on these keys being present.
     */
    public Hashtable<String, String> toHashtable(GetAuthenticationData getAuthenticationData) {
        Hashtable<String, String> info = new Hashtable<>();
        if (getAuthenticationData != null) {
            info.put("code", String.valueOf(getAuthenticationData.code));
            info.put("true_name", Optional.fromNullable(getAuthenticationData.true_name).or(""));
            info.put("user_id_card", Optional.fromNullable(getAuthenticationData.user_id_card).or(""));
            info.put("mobile", Optional.fromNullable(getAuthenticationData.mobile).or(""));
            info.put("nick_name", Optional.fromNullable(getAuthenticationData.nick_name).or(""));
            info.put("bankNo", Optional.fromNullable(getAuthenticationData.bankNo).or(""));
            info.put("bankName", Optional.fromNullable(getAuthenticationData.bankName).or(""));
            info.put("bankBindStatus", Optional.fromNullable(getAuthenticationData.bankBindStatus).or(""));
            info.put("bank_address", Optional.fromNullable(getAuthenticationData.bank_address).or(""));
        }
        return info;
    }


    protected Intent buildConfirmIntent(Hashtable info) {
        Intent confirmIdentityIntent = new Intent();
        confirmIdentityIntent.setClass(getActivity(), ConfirmIdentityActivity.class);
        Bundle bundle = new Bundle();
        // A null info yields empty strings. A non-null info must hold these four keys, as
        // toHashtable provides, or toString throws.
        bundle.putString("username", info == null ? "" : info.get("nick_name").toString());
        bundle.putString("truename", info == null ? "" : info.get("true_name").toString());
        bundle.putString("idcard", info == null ? "" : info.get("user_id_card").toString());
        bundle.putString("phonenum", info == null ? "" : info.get("mobile").toString());
        confirmIdentityIntent.putExtras(bundle);
        return confirmIdentityIntent;
    }

    public void showPerfectInfoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("为了更好的保护您的账户信息，请先完善您的个人信息");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Stores code 51 and passes it on. callOnSuccess false skips the gesture screen
                // and sends a successful check to handleAuthResult.
                mRequestCode = 51;
                verifyIdentity(mRequestCode, false);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

}
