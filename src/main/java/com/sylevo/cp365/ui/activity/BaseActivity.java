/*
 * A base activity that screens extend to get dependency injection, view binding, shared dialogs
 * and one identity-authentication flow. onCreate builds the activity component and injects the API
 * service, app and preferences, registers with EventBus and sends the channel to analytics.
 * setContentView then binds the optional list, refresh and loading views and wires the toolbar.
 * Authentication starts at startAuthentication, which picks a direct request, a gesture-lock
 * screen or a password dialog from the stored login type and gesture state, and ends in
 * onAuthSuccess or navigateAfterAuth. While a logged-in user has no nickname, onResume keeps a
 * blocking nickname dialog up; accepted input is sent to the server and saved into the current
 * account.
 */
package com.sylevo.cp365.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.common.base.Optional;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.ConfirmIdentityActivity;
import com.sylevo.caibo.activity.GestureLockScreenActivity;
import com.sylevo.caibo.activity.MyIdentityInfoActivity;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.model.BooleanFlag;
import com.sylevo.cp365.model.ValueHolder;
import com.sylevo.cp365.caibodata.GetAuthenticationData;
import com.sylevo.cp365.caibodata.NickNameForUnionData;
import com.sylevo.cp365.error.CaiboApi;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.di.component.ActivityComponent;
import com.sylevo.cp365.di.component.ActivityComponentProvider;
import com.sylevo.cp365.di.component.ComponentBuilder;
import com.sylevo.cp365.di.module.ActivityModule;
import com.sylevo.cp365.lottery.PreferenceManager;
import com.zentarex.common.AppUtils;
import com.valrovo.corelib.util.LogUtils.Logger;
import com.zentarex.common.util.CommonHelper;
import com.zentarex.common.util.StringUtils;
import com.valrovo.corelib.customview.LoadingDialog;
import com.valrovo.corelib.customview.ProgressDialog;
import com.valrovo.corelib.customview.PullToRefreshHeader;
import com.valrovo.corelib.util.LogUtils;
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

public class BaseActivity extends RxAppCompatActivity implements ActivityComponentProvider {


    private static final String logTag = LogUtils.getTag(BaseActivity.class);


    /**
     * Filled by setupComponent in onCreate and null before that, so none of the injected fields
     * may be used earlier.
     */
    @Inject
    CaiboApp app;
    @Inject
    public CaiboApi dataService;
    /**
     * Set by ButterKnife.bind in setContentView and released in onDestroy; stays null if
     * setContentView(int) is never called.
     */
    Unbinder unbinder;
    public CommonHelper commonHelper;


    /**
     * The three optional bindings are null when the layout lacks the matching id, so callers check
     * them before use, as showLoading and hideLoading do.
     */
    @Nullable
    @BindView(R.id.include_recyclerview)
    public RecyclerView mRecyclerView;
    @Nullable
    @BindView(R.id.swiperefreshlayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @Nullable
    @BindView(R.id.include_ll_loading)
    public LinearLayout ll_loading;
    private ActivityComponent component;

    /**
     * Created lazily by initLoadingDialog; showLoadingDialog and hideLoadingDialog do nothing
     * until then, and onDestroy destroys and clears it.
     */
    LoadingDialog loadingDialog;
    /**
     * Kept so onResume can tell whether the nickname dialog is already showing, and dismiss it
     * once a nickname exists.
     */
    private AlertDialog nickNameDialog;
    private EditText nickNameEdit;

    @Inject
    public PreferenceManager repository;
    /**
     * Pending request from submitAuthentication; the password dialog's cancel listener disposes it
     * if it has not finished.
     */
    Disposable disposable;


    /**
     * Custom title view found in setContentView; when present, onTitleChanged copies titles into
     * it and getToolbar hides the action bar's own title.
     */
    TextView titleView;


    private Toolbar toolbar;
    private ProgressDialog progressDialog;
    /**
     * One reused Toast, so a new message replaces the text of the one on screen instead of
     * queueing another.
     */
    private Toast toast;


    /**
     * Authentication purpose, -1 until startAuthentication or showCompleteInfoDialog sets it;
     * navigateAfterAuth forwards it to MyIdentityInfoActivity.
     */
    public byte authType = -1;



    private void setupComponent() {
        component = ComponentBuilder.builder()
                .appComponent(CaiboApp.getInstance().getAppComponent())
                .activityModule(new ActivityModule(this))
                .build();
        component.inject(this);
    }

    /**
     * The dialog is not cancelable, so back or outside taps cannot close it; only a successful
     * server reply dismisses it.
     */
    public void showNickNameDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View nickNameView = getLayoutInflater().inflate(R.layout.dialog_ninckname_modify, null);
        nickNameEdit = (EditText) nickNameView.findViewById(R.id.et_ninckname);
        Button btnOk = (Button) nickNameView.findViewById(R.id.btn_ok);
        builder.setView(nickNameView);
        builder.setCancelable(false);
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String nickName = nickNameEdit.getText().toString().trim();
                // Input is sent only after local validation; a rejected name shows a toast and
                // leaves the dialog open.
                if (setButtonText(nickName)) {
                    String userName = CaiboApp.getInstance().getCurrentAccount().userName;
                    String userId = CaiboApp.getInstance().getCurrentAccount().userId;
                    dataService.setNickNameForFastUser(userName, userId, nickName)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<NickNameForUnionData>() {
                                @Override
                                public void accept(NickNameForUnionData data) {
                                    dismissProgress();
                                    // Code "0" means the name was set: the reply's user fields,
                                    // session id and access token go into the app's stored
                                    // account, and the new nickname is posted on EventBus as a
                                    // ValueHolder. Codes "1" and "3" show fixed toasts, "2" shows
                                    // the server message, and any other code is ignored.
                                    if (data.code.equals("0")) {
                                        ContentValues cv = new ContentValues();
                                        cv.put("user_id", data.userId);
                                        cv.put("user_name", data.user_name);
                                        cv.put("mid_image", data.mid_image);
                                        cv.put("nick_name", data.nick_name);
                                        CaiboApp.getInstance().setSessionId(data.session_id);
                                        cv.put("true_name", data.true_name);
                                        cv.put("authentication", data.authentication);
                                        CaiboApp.getInstance().savePassword(data.accesstoken);
                                        CaiboApp.getInstance().updateUserInfo(cv);
                                        EventBus.getDefault().post(new ValueHolder(data.nick_name));
                                        nickNameDialog.dismiss();
                                    } else if (data.code.equals("1")) {
                                        showToast("昵称已存在");
                                    } else if (data.code.equals("3")) {
                                        showToast("昵称不合法");
                                    } else if (data.code.equals("2")) {
                                        showToast(data.msg);
                                    }
                                }
                            }, new ErrorConsumer(BaseActivity.this) {
                                @Override
                                public void accept(Throwable throwable) {
                                    super.accept(throwable);
                                    dismissProgress();
                                }
                            });
                }
            }
        });
        nickNameDialog = builder.show();
    }


    /**
     * Packs nickname, real name, ID card and mobile into extras for ConfirmIdentityActivity; the
     * keys read here are the ones buildAuthInfo writes, and a null table gives empty strings.
     */
    protected Intent buildConfirmIdentityIntent(Hashtable<String, String> data) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), ConfirmIdentityActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("username", data == null ? "" : data.get("nick_name").toString());
        bundle.putString("truename", data == null ? "" : data.get("true_name").toString());
        bundle.putString("idcard", data == null ? "" : data.get("user_id_card").toString());
        bundle.putString("phonenum", data == null ? "" : data.get("mobile").toString());
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * 功能描述 : 从GetAuthenticationData对象中取出需要的数据保存到Hashtable中
     *
     * @param data GetAuthenticationData对象
     * @return 包含认证信息的Hashtable对象
     */
    public Hashtable<String, String> buildAuthInfo(GetAuthenticationData data) {
        // Hashtable rejects null values, so each nullable field is replaced with an empty string
        // through Optional; a null data object yields an empty table.
        Hashtable<String, String> authInfo = new Hashtable<>();
        if (data != null) {
            authInfo.put("code", String.valueOf(data.code));
            authInfo.put("true_name", Optional.fromNullable(data.true_name).or(""));
            authInfo.put("user_id_card", Optional.fromNullable(data.user_id_card).or(""));
            authInfo.put("mobile", Optional.fromNullable(data.mobile).or(""));
            authInfo.put("nick_name", Optional.fromNullable(data.nick_name).or(""));
            authInfo.put("bankNo", Optional.fromNullable(data.bankNo).or(""));
            authInfo.put("bankName", Optional.fromNullable(data.bankName).or(""));
            authInfo.put("bankBindStatus", Optional.fromNullable(data.bankBindStatus).or(""));
            authInfo.put("bank_address", Optional.fromNullable(data.bank_address).or(""));
        }
        return authInfo;
    }

    /**
     * Returns true only when the nickname passes all local checks, showing a toast for the first
     * failure. Length is counted in GB2312 bytes, one per ASCII character and two per Chinese
     * character, so 4 to 20 bytes accepts "ab12" (4) or two Chinese characters (4) but not eleven
     * Chinese characters (22).
     */
    private boolean setButtonText(String nickName) {
        boolean flag = false;
        // If the encoding is unavailable the length check is skipped and only the pattern checks
        // below apply.
        try {
            int leng = nickName.getBytes("gb2312").length;
            if (leng > 20 || leng < 4) {
                showToast("请输入6-16位字符的昵称");
                return flag;
            }
        } catch (Exception ex) {

        }

        // All-digit names are rejected first; the next pattern allows only ASCII letters, digits
        // and CJK ideographs from U+4E00 to U+9FFF, so inner spaces or punctuation fail.
        if (nickName.matches("[0-9]+")) {
            showToast("昵称不能全为数字");
        } else if (!nickName.matches("[a-zA-Z0-9\u4e00-\u9fff]+")) {
            showToast("昵称不符合要求");
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Any stored login type other than "0" goes straight to the server in mode "1" with no
     * password. For login type "0", a set gesture lock (state 2) with authNow opens the gesture
     * screen under request code 1000, handled in onActivityResult; otherwise a password dialog
     * collects the password and submits it in mode "0".
     */
    public void startAuthentication(byte AuthType, boolean authNow) {
        authType = AuthType;
        String loginType = getLoginType();

        if (!loginType.equals("0")) {
            submitAuthentication("", "1", authNow);
        } else {
            // 判断手势密码是否需要验证
            if (getGestureLockState() == 2 && authNow) {
                // 进入到手势密码输入的界面
                Intent gestureLockIntent = new Intent(this, GestureLockScreenActivity.class);
                this.startActivityForResult(gestureLockIntent, 1000);
                //设置手势解锁打开的动画
                this.overridePendingTransition(R.anim.gesturelock_show, R.anim.gesturelock_gone);
            } else {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                View v = LayoutInflater.from(this).inflate(R.layout.dialog_inputpasswd, null);
                final EditText passwordEdit = (EditText) v.findViewById(R.id.inputdialog_et_passwd);
                builder.setView(v);
                builder.setNegativeButton(getString(R.string.common_cancle), null);
                builder.setTitle(R.string.common_tips);
                builder.setPositiveButton(getString(R.string.common_confirm),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String passWord = passwordEdit.getText().toString();
                                // An empty password submits nothing; the dialog still closes.
                                if (!TextUtils.isEmpty(passWord)) {
                                    submitAuthentication(passWord, "0", authNow);
                                }
                            }
                        }
                );
                builder.setCancelable(true);
                // Cancelling disposes the request stored in disposable if it has not finished, so
                // its reply is not handled.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }
                });
                builder.show();
            }
        }
    }

    /**
     * Shows a progress dialog, then runs the request on a new thread and handles the reply on the
     * main thread; bindToLifecycle ends the subscription with the activity. Code 0 leads to
     * onAuthSuccess when authNow is true and to navigateAfterAuth otherwise, code 1 means a wrong
     * password, and any other code shows a failure toast.
     */
    private void submitAuthentication(String passWord, String authMode, boolean authNow) {
        showProgress("请稍后");
        disposable = dataService.getAuthentication(passWord, authMode)
                .compose(this.<GetAuthenticationData>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<GetAuthenticationData>() {
                    @Override
                    public void accept(GetAuthenticationData data) {
                        dismissProgress();
                        if (data.code == 0) {
                            if (authNow) {
                                onAuthSuccess(data);
                            } else {
                                navigateAfterAuth(data);
                            }
                        } else if (data.code == 1) {
                            showMessageDialog("您输入的密码不正确", getString(R.string.common_tips));
                        } else {
                            showToast("提交失败");
                        }
                    }
                }, new ErrorConsumer(this) {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        dismissProgress();
                    }
                });
    }

    /**
     * The header is installed as both header view and UI handler so it draws and reacts to pull
     * state; a refresh fires once the pull reaches 0.6 of the header height.
     */
    public void initPtrHeader(PtrFrameLayout mPtrFrameLayout) {
        PullToRefreshHeader header = new PullToRefreshHeader(this);

        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);

        mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(0.6f);

    }

    /**
     * Picks the next screen after a successful reply with authNow false. For login types other
     * than "0", identity is missing when the reply lacks real name or ID card; for type "0" it
     * follows the account's authentication flag. Mobile need comes from the account. Example: a
     * type "0" user with a bound mobile but not authenticated gets needAuth 1 and needBindMobile
     * 0, so TYPE_AUTHENTICATION opens.
     */
    protected void navigateAfterAuth(GetAuthenticationData data) {
        int needAuth = 0;
        Hashtable<String, String> authInfo = buildAuthInfo(data);
        int needBindMobile;
        if (!CaiboApp.getInstance().getCurrentAccount().isBindMobile()) {
            needBindMobile = 1;
        } else {
            needBindMobile = 0;
        }
        int notAuthenticated = !CaiboApp.getInstance().getCurrentAccount().isAuthentication() ? 1 : 0;
        if (!getLoginType().equals("0")) {
            if (StringUtils.isEmpty(data.true_name) || StringUtils.isEmpty(data.user_id_card)) {
                needAuth = 1;
            }
        } else {
            needAuth = notAuthenticated;
        }
        // Nothing missing goes to confirmation; one missing step opens that step with the
        // collected info; both missing opens TYPE_AUTH_AND_MOBILE with no info.
        if (needAuth == 0 && needBindMobile == 0) {
            startActivity(buildConfirmIdentityIntent(authInfo));
        } else {
            new Intent();
            startActivity(needAuth == 0 ? MyIdentityInfoActivity.createIntent(this, MyIdentityInfoActivity.TYPE_BIND_MOBILE, authInfo, authType)
                    : needBindMobile == 0 ? MyIdentityInfoActivity.createIntent(this, MyIdentityInfoActivity.TYPE_AUTHENTICATION, authInfo, authType)
                    : MyIdentityInfoActivity.createIntent(this, MyIdentityInfoActivity.TYPE_AUTH_AND_MOBILE, null, authType));
        }
    }

    /**
     * Creates the loading dialog at most once and optionally shows it; call it before
     * showLoadingDialog, which otherwise does nothing.
     */
    public void initLoadingDialog(boolean show) {
        getResources().getDimensionPixelSize(R.dimen.titlebar_height);
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, this, 0);
        }
        if (show) {
            showLoadingDialog();
        }
    }

    /**
     * Hook for subclasses, empty here. Called after a code 0 reply when authNow is true, and after
     * the gesture screen returns RESULT_OK, where the data object has only code 0 set.
     */
    protected void onAuthSuccess(GetAuthenticationData data) {

    }

    /**
     * Reports 1 to the callback on confirm and 2 on cancel; closing the dialog by back or outside
     * touch reports nothing.
     */
    public void showConfirmDialog(String s, String title, final DialogCallback callback) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(s)
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResult(1);
                        dialog.dismiss();
                    }

                })
                .setNegativeButton(R.string.common_cancle, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResult(2);
                        dialog.dismiss();
                    }
                })
                .show();

    }

    public void showMessageDialog(String s, String title) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(s)
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();

    }

    /**
     * Empty or null text is ignored.
     */
    public void showToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (toast == null) {
                toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
            }
            toast.setText(text);
            toast.show();
        }
    }



    /**
     * Logged in means the app has a current account; getNickName2, getMidImage and getUserName
     * turn an absent account or null field into an empty string.
     */
    public boolean isLoggedIn() {
        return CaiboApp.getInstance().getCurrentAccount() != null;
    }

    public String getCurrentUserId(){
        return isLoggedIn()?CaiboApp.getInstance().getCurrentAccount().userId :  "";
    }





    /**
     * Returns without change while the activity is finishing or when the text is empty. The single
     * dialog is reused, cancelable by the user, and shown only if not already showing, so repeated
     * calls just update the message.
     */
    public void showProgress(String text) {
        if (isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(text);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setCancelable(true);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public String getNickName2() {
        String nickName = "";
        if (isLoggedIn()) {
            nickName = CaiboApp.getInstance().getCurrentAccount().nickName;
        }
        if (nickName == null) {
            nickName = "";
        }
        return nickName;
    }


    protected void bindAnalyticsAlias(String alias) {
        com.umeng.analytics.MobclickAgent.onEvent(this, alias);
    }

    public String getMidImage(){
       String midImage = "";
            if (isLoggedIn()) {
                midImage = CaiboApp.getInstance().getCurrentAccount().mid_image;
            }
        if (midImage == null) {
            midImage = "";
        }
            return midImage;
    }

    /**
     * Serves ActivityComponentProvider with the component built in onCreate; null if called
     * earlier.
     */
    @Override
    public Object getComponent() {
        return getActivityComponent();
    }

    /**
     * Empty when never stored; authentication treats only "0" as password or gesture login, so an
     * empty value takes the direct mode "1" path.
     */
    public String getLoginType() {
        return PreferenceUtil.getString(this, "logintype", "");
    }

    public String getUserName() {
        String userName = "";
        if (isLoggedIn()) {
            userName = CaiboApp.getInstance().getCurrentAccount().userName;
            if (userName == null) {
                userName = "";
            }
        }
        return userName;
    }

    /**
     * 显示Loading图标
     */
    public void showLoadingDialog() {

        if (null != loadingDialog) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏Loading图标
     */
    public void hideLoadingDialog() {
        Logger.debug("BaseActivity", "closeLogoWaitDialog");
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    public ActivityComponent getActivityComponent() {
        return component;
    }

    /**
     * Only request 1000 (the gesture screen) with RESULT_OK is handled: it counts as a passed
     * check, so a code 0 reply is built locally and handed to onAuthSuccess without a server call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    // 验证成功,直接进入到下一步操作
                    GetAuthenticationData data_1 = new GetAuthenticationData();
                    data_1.code = 0;
                    onAuthSuccess(data_1);
                    break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupComponent must run before anything uses injected fields. The EventBus registration
        // is paired with unregister in onDestroy; onEvent below is the subscriber method the
        // registration needs.
        super.onCreate(savedInstanceState);
        setupComponent();
        EventBus.getDefault().register(this);
        commonHelper = new CommonHelper();
        setupAnalyticsAccount();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops events reaching an activity being torn down; unbind clears the
        // bound views, and the loading dialog is destroyed and dropped.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) unbinder.unbind();
        if (null != loadingDialog) {
            loadingDialog.destroy();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    /**
     * A BooleanFlag event finishes each BaseActivity that receives it, except that HomeTabActivity
     * and CrazyHomeTabActivity stay open when the flag is enabled.
     */
    @Subscribe
    public void onEvent(BooleanFlag booleanFlag) {

        if (booleanFlag.enabled && ((this instanceof HomeTabActivity) || (this instanceof CrazyHomeTabActivity))) {

        } else {
            this.finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics pause and resume calls are paired per activity.
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
        // While a logged-in user has no nickname, a resume shows the nickname dialog unless one is
        // already showing. Once a nickname exists, any open dialog is dismissed.
        if (isLoggedIn()) {
            if (TextUtils.isEmpty(getNickName2())) {
                if (null == nickNameDialog || !nickNameDialog.isShowing()) {
                    showNickNameDialog();
                }
            } else {
                if (null != nickNameDialog && nickNameDialog.isShowing()) {
                    nickNameDialog.dismiss();
                }

            }
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // Mirrors title changes into the custom title view when the layout has one.
        super.onTitleChanged(title, color);
        if (null != titleView) {
            titleView.setText(title);
        }
    }

    /**
     * Looks up and installs the toolbar on first success and caches it; while none is found, each
     * call searches again and returns null.
     */
    public Toolbar getToolbar() {
        if (toolbar == null) {
            toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
            if (null != toolbar) {
                setSupportActionBar(toolbar);
                if (titleView != null) {
                    getSupportActionBar().setDisplayShowTitleEnabled(false);
                }
            }
        }
        return toolbar;
    }


    /**
     * 读取手势密码的状态
     *
     * @return 1：手势密码为"-"，2：已设置其他手势密码，3：未读取到手势密码
     */
    public int getGestureLockState() {

        // Only state 2 makes startAuthentication open the gesture screen; states 1 and 3 fall back
        // to the password dialog.
        int gestureLockState = 3;
        String gestureLockPassword = getGestureLockPassword();
        if (!StringUtils.isEmpty(gestureLockPassword)) {
            if (gestureLockPassword.equals("-")) {
                gestureLockState = 1;
            } else if (!gestureLockPassword.equals("-")) {
                gestureLockState = 2;
            }

        }
        return gestureLockState;
    }

    /**
     * The preference holds semicolon-separated name,password pairs; entries without a comma are
     * skipped and a later pair for the same name overrides an earlier one. For example
     * "u1,p1;u2,-" gives "-" for user u2 and an empty string for any other user.
     */
    protected String getGestureLockPassword() {
        String gestlockpassword = PreferenceUtil.readString(this, "key_gesturelockpassword");
        String password = "";
        if (StringUtils.isEmpty(gestlockpassword)) {
            password = "";
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            String[] split = gestlockpassword.split(";");
            String[] userName;
            for (String keypassword : split) {
                userName = keypassword.split(",");
                if (userName.length >= 2) {
                    map.put(userName[0], userName[1]);
                }
            }
            // Reads the current account's user name, so a non-empty stored list needs a logged-in
            // account here.
            password = map.get(CaiboApp.getInstance().getCurrentAccount().userName);
            if (StringUtils.isEmpty(password)) {
                password = "";
            }

        }
        return password;
    }

    /**
     * 完善信息的提示对话框
     */
    public void showCompleteInfoDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("为了更好的保护您的账户信息，请先完善您的个人信息");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sets a fixed purpose and passes authNow false, so the gesture screen is skipped
                // and success goes through navigateAfterAuth.
                authType = 51;
                startAuthentication(authType, false);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // The title view is looked up before getToolbar, which uses it to decide whether to hide
        // the built-in title; a layout without a toolbar gets no back navigation.
        titleView = (TextView) findViewById(R.id.treasuretitle);
        if (getToolbar() != null) {
            getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        // Binding runs after super.setContentView so the views exist; the returned Unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        }

    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    protected void showLoading() {
        if (ll_loading != null) {
            ll_loading.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLoading() {
        if (ll_loading != null) {
            ll_loading.setVisibility(View.GONE);
        }
    }

    /**
     * 特殊账户类型
     */
    public boolean isSpecialAccount() {
        // True only when the app's client id equals one fixed value.
        boolean isSpecialAccount = false;
        String clientId = CaiboApp.getInstance().getClientId();
        if (clientId.equals("27001100019")) {
            isSpecialAccount = true;
        } else {
            isSpecialAccount = false;
        }
        return isSpecialAccount;
    }

    /**
     * These compare the running package name with fixed names, so callers can tell which package
     * is running.
     */
    public boolean isCaiboPackage() {
        return getPackageName().equals("com.sylevo.caibo");
    }

    public boolean isO2oPackage() {
        return getPackageName().equals("com.sylevo.o2o.customer");
    }

    /**
     * Records an analytics event named after the distribution channel when one is found.
     */
    protected void setupAnalyticsAccount() {
        String channelId = AppUtils.getChannel(this);
        if (!TextUtils.isEmpty(channelId)) {
            com.umeng.analytics.MobclickAgent.onEvent(this, channelId);
        }
    }


}
