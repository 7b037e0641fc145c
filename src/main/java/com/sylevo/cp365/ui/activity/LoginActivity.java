/*
 * Drives a login screen with three entry paths: account plus password, phone plus SMS code, and
 * third-party sign-in, where WeChat goes through an OAuth code exchange and the other providers
 * are handed to BindSinaActivity with a source code. onCreate registers the WeChat auth receiver,
 * inflates the layout, creates the live-login controller, wires views in initComponent, then reads
 * the RELOGIN extra into isRelogin. Text watchers enable each login button only when its fields
 * hold input, and two tab layouts swap which form is visible. On a successful response each path
 * saves an Account through repository, writes the current_account and logintype preferences,
 * starts the follow-up services and finishes; isRelogin decides whether the home tab is opened
 * first.
 */
package com.sylevo.cp365.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.activity.FindPassWordLogin;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.service.BackgroundService;
import com.sylevo.common.wxapi.Constants;
import com.sylevo.cp365.model.LoginCloseEvent;
import com.sylevo.cp365.model.LoginEvent;
import com.sylevo.cp365.model.MessageBox;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.caibodata.FastLoginData;
import com.sylevo.cp365.caibodata.GetVerifiCodeData;
import com.sylevo.cp365.caibodata.LoginData;
import com.sylevo.cp365.caibodata.SSOUnionLoginData;
import com.sylevo.cp365.caibodata.UserInfo;
import com.sylevo.cp365.customview.EditTextWithCloseIcon;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.CountDownTimerBase;
import com.sylevo.cp365.lottery.IntentHelper;
import com.sylevo.cp365.lottery.SecurityHelper;
import com.sylevo.cp365.service.LoginIntentService;
import com.sylevo.cp365.service.LoginSaveIntentService;
import com.sylevo.cp365.service.SessionIdIntentService;
import com.sylevo.cp365.service.StepIntentService;
import com.sylevo.cp365.service.StepService;
import com.sylevo.cp365.suixinbo.model.LiveSession;
import com.sylevo.cp365.suixinbo.login.LiveLoginController;
import com.sylevo.cp365.suixinbo.login.view.LiveLogoutCallback;
import com.zentarex.common.AppUtils;
import com.zentarex.common.util.CommonHelper;
import com.zentarex.common.util.StringUtils;
import com.valrovo.corelib.util.ViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 登陆页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, LiveLogoutCallback {

    private EditTextWithCloseIcon accountEdit;

    private EditText passwordEdit;
    private Button loginButton;
    private TextView registerText;
    private RelativeLayout passwordLayout;
    private TextView forgetPwdText;
    private IWXAPI wxApi;
    /**
     * Built once when the class loads, so the value changes with each process start. The WeChat
     * request carries it, and the auth receiver drops any broadcast whose state differs.
     */
    public static final String WECHAT_LOGIN_STATE = UUID.randomUUID() + "wechat_login_byCp365";

    /**
     * Created and registered in initWeixin and unregistered in onDestroy; the null check there
     * covers a receiver that was never created.
     */
    BroadcastReceiver wxAuthReceiver;

    ImageView sinaButton;

    ImageView qqButton;

    ImageView alipayButton;

    ImageView wechatButton;

    @BindView(R.id.login_ll_dynamic )
    LinearLayout ll_dynamic;

    @BindView(R.id.login_ll_account )
    LinearLayout ll_account;

    @BindView(R.id.login_ll_account_edit)
    LinearLayout ll_accountEdit;

    @BindView(R.id.login_ll_dynamic_edit)
    LinearLayout ll_dynamicEdit;

    @BindView(R.id.login_view_dynamic )
    View view_dynamic;

    @BindView(R.id.login_view_account)
    View view_account;

    @BindView(R.id.login_tv_account)
    TextView  tv_account;

    @BindView(R.id.login_tv_dynamic )
    TextView tv_dynamic;

    @BindView(R.id.login_tv_dynamic_notice )
    TextView tv_dynamic_notice;

    @BindView(R.id.login_btn_getCode )
    Button  btn_getCode;

    @BindView(R.id.login_tv_agreement)
    TextView tv_agreement;

    @BindView(R.id.btn_login1)
    Button  mbtnLogin1;

    @BindView(R.id.cb_shifoutongyi1)
    CheckBox shifoutongyi1;

    @BindView(R.id.login_et_verification)
    EditTextWithCloseIcon  et_setCode;

    @BindView(R.id.login_et_phone)
    EditTextWithCloseIcon  et_phone;

    /**
     * Created in onCreate with this activity as its logout callback. Password and bound-SSO logins
     * call logout(2) on it after a successful login.
     */
    LiveLoginController liveLoginController;
    /**
     * Clears the stored account through CaiboApp.logout, then reopens this screen with RELOGIN set
     * to true. In onCreate that flag shows the re-login notice, clears SecurityHelper state and
     * later sends the user to the home tab after login.
     */
    public static void launchRelogin(Context context) {
        // 清除账号信息
        CaiboApp.getInstance().logout();

        Intent i = new Intent(context, LoginActivity.class);
        Bundle b = new Bundle();
        b.putBoolean("RELOGIN", true);
        i.putExtras(b);
        // NEW_TASK is required by Android when startActivity is called from a Context that is not
        // an Activity, such as a service or the application.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }


    /**
     * Asks the WeChat app for authorization with the snsapi_userinfo scope. The reply comes back
     * as a broadcast that the receiver from initWeixin handles, and only if it echoes
     * WECHAT_LOGIN_STATE.
     */
    private void sendWechatAuth() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = WECHAT_LOGIN_STATE;
        wxApi.sendReq(req);
    }
    /**
     * Alipay uses the same binding screen as Sina and QQ and differs only in the key_loginsource
     * value: "4" here, "1" for Sina and "3" for QQ.
     */
    private void openAlipayBind(){
        Intent startIntent = new Intent();
        startIntent.setClass(LoginActivity.this, BindSinaActivity.class);
        startIntent.putExtra("key_loginsource", "4");
        startActivity(startIntent);
    }


    /**
     * Logs in with a third-party identity. The server's type decides the branch: "1" means the
     * identity has no linked account, so the user is sent to BindSinaFinishInformation to complete
     * one; "0" means it is linked, so the account is saved locally; any other value only shows a
     * failure toast. WeChat calls this with loginSource "10".
     */
    public void ssoLogin(final String loginSource, String partenerid, String token) {
        showProgress("正在登录");
        CrazyApi.ssoUnionLogin(loginSource, partenerid, token)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SSOUnionLoginData>() {
            @Override
            public void accept(final SSOUnionLoginData ssoLoginData) {
                dismissProgress();
                // The access token is stored before branching, so both the unlinked and the linked
                // case keep it.
                if (!StringUtils.isEmpty((Object) ssoLoginData.accesstoken)) {
                    CaiboApp.getInstance().savePassword(ssoLoginData.accesstoken);
                }
                if (ssoLoginData.type.equals("1")) { //未绑定
                    Intent intent = new Intent(LoginActivity.this, BindSinaFinishInformation.class);
                    intent.putExtra("wb_name", ssoLoginData.wbName);
                    intent.putExtra("partenerid", ssoLoginData.partenerId);
                    intent.putExtra("loginSource", loginSource);
                    intent.putExtra("unionId", ssoLoginData.unionId);
                    Toast.makeText(LoginActivity.this, R.string.login_succeed, Toast.LENGTH_LONG).show();
                    startActivity(intent);
                    finish();
                } else if (ssoLoginData.type.equals("0")) { //已绑定
                    Account user = new Account();
                    user.userId = ssoLoginData.userId;
                    user.nickName = ssoLoginData.nickName;
                    user.unionStatus = ssoLoginData.untion_status;
                    user.userName = ssoLoginData.userName;
                    user.trueName = ssoLoginData.trueName;
                    user.isBindMobile = ssoLoginData.isBindMobile;
                    // The Account is saved first and its userId is then recorded as
                    // current_account, so readers of that key can find the saved record.
                    repository.saveAccount(user);
                    PreferenceUtil.putString(LoginActivity.this, "current_account", user.userId);
                    startService(new Intent(LoginActivity.this, SessionIdIntentService.class));
                    // 保存历史帐号
                    Intent intent = new Intent(LoginActivity.this, LoginSaveIntentService.class);
                    startService(intent);
                    PreferenceUtil.putString(LoginActivity.this, "logintype", loginSource);
                    showToast(getString(R.string.login_succeed));
					// The home tab is opened only for a forced re-login or when a live session
					// identifier exists. Otherwise finish simply returns to whichever screen
					// opened the login.
					if(isRelogin || !TextUtils.isEmpty(LiveSession.getInstance().getIdentifier())) {
                        Intent homeIntent = IntentHelper.getHomeTabIntent(LoginActivity.this);
                        startActivity(homeIntent);
                    }

                    liveLoginController.logout(2);

                    Intent loginIntent = new Intent(LoginActivity.this, com.sylevo.cp365.service.LoginIntentService.class);
                    startService(loginIntent);
                    // finish only schedules the activity's destruction. Control continues through
                    // this callback, so the step services below are still started.
                    finish();

                    Intent stepIntent = new Intent(LoginActivity.this, StepIntentService.class);
                    startService(stepIntent);

                    Intent intentStep = new Intent(LoginActivity.this, StepService.class);
                    startService(intentStep);

                } else {
                    showToast("登录失败");
                }
            }
        }, new ErrorConsumer(this) {
            @Override
            public void accept(Throwable t) {
                super.accept(t);
                dismissProgress();

            }
        });
    }


    public void initComponent() {
        passwordLayout = (RelativeLayout) findViewById(R.id.relative_userpwd);
        accountEdit = (EditTextWithCloseIcon) findViewById(R.id.UserName);
        passwordEdit = (EditText) findViewById(R.id.edit_loginpwd);
        loginButton = (Button) findViewById(R.id.btn_login);
        sinaButton = (ImageView) findViewById(R.id.img_login_sina);
        alipayButton = (ImageView) findViewById(R.id.img_login_alipay);
        qqButton = (ImageView) findViewById(R.id.img_login_qq);
        wechatButton = (ImageView) findViewById(R.id.img_login_wechat);
        forgetPwdText = (TextView) findViewById(R.id.login_forget_pwd);

        updateAccountLoginButton();

        accountEdit.setMaxWidth(10);
        accountEdit.setMaxEms(10);
        // One watcher serves both fields, so an edit in either one re-evaluates the password login
        // button.
        passwordEdit.addTextChangedListener(accountWatcher);
        accountEdit.addTextChangedListener(accountWatcher);
        loginButton.setOnClickListener(this);
        sinaButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);

        alipayButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        forgetPwdText.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);

        registerText = (TextView) findViewById(R.id.tv_login_register);
        registerText.setOnClickListener(this);

        updateDynamicLoginButton();
        ll_dynamic.setOnClickListener(this);
        ll_account.setOnClickListener(this);
        btn_getCode.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        mbtnLogin1.setOnClickListener(this);

        et_phone.addTextChangedListener(phoneWatcher);
        et_setCode.addTextChangedListener(phoneWatcher);


        CommonHelper  helper =  new  CommonHelper();
        // The agreement label is HTML: plain leading text followed by the agreement title in color
        // #6e29bd at 12sp, converted to pixels.
        tv_agreement.setText(helper.toHtml("我同意" + helper.fontText("#6e29bd", ViewUtils.spToPx(12),  "《用户服务协议》")));

        // Clears the password when a change inserts zero or one character, which covers typing and
        // deleting. Typing one letter gives count 1 and clears it, and deleting gives count 0 and
        // clears it. Pasting "abc" gives count 3 and keeps it, as does the onCreate prefill of a
        // saved account longer than one character.
        accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 0 || count == 1) {
                    passwordEdit.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Same view id as before, so the field is the same object; this adds the activity as its
        // click listener.
        passwordEdit = (EditText) findViewById(R.id.edit_loginpwd);
        passwordEdit.setOnClickListener(this);

        // Same rule for the SMS form: entering or removing a single character of the phone number
        // empties the verification code field.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 0 || count == 1) {
                    et_setCode.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * Enabled only when both account and password are non-empty. accountWatcher runs this after
     * updateAccountLoginButton, which applies the same test.
     */
    public void updateAccountButtonState(){
        if(accountEdit.getText().length()>0 && passwordEdit.getText().length()>0){
            loginButton.setEnabled(true);
        }
        else {
            loginButton.setEnabled(false);
        }
    }

    /**
     * Stricter than updateDynamicLoginButton: the phone must be exactly 11 characters and the code
     * exactly 6. phoneWatcher calls this one second, so it decides the final state. For example,
     * an 11-digit phone with a 4-digit code is first enabled and then disabled again.
     */
    public void updateDynamicButtonState(){
        if(et_phone.getText().length()==11 && et_setCode.getText().length()==6){
            mbtnLogin1.setEnabled(true);
        }
        else {
            mbtnLogin1.setEnabled(false);
        }
    }
    /**
     * Callback from LiveLoginController after logout(2); nothing further happens when it arrives.
     */
    @Override
    public  void onLogoutSuccess() {

    }

    /**
     * Dispatches by comparing the clicked view with each stored field. A view that matches no
     * branch, such as the password EditText itself, does nothing.
     */
    @Override
    public void onClick(View v) {

        if (v.equals(registerText)) {
            openRegister();
        } else if (v.equals(loginButton)) {

            // The analytics event is recorded before validation, so attempts blocked by the
            // checkbox or empty fields are counted too.
            com.umeng.analytics.MobclickAgent.onEvent(this, "event_denglujiemian_denglu");
            loginWithPassword();
        } else if (v.equals(sinaButton)) {
            Intent intent = new Intent();
            intent.setClass(LoginActivity.this, BindSinaActivity.class);
            intent.putExtra("key_loginsource", "1");
            startActivity(intent);
        } else if (v.equals(qqButton)) {
            Intent intent = new Intent();
            intent.setClass(LoginActivity.this, BindSinaActivity.class);
            intent.putExtra("key_loginsource", "3");
            startActivity(intent);
        } else if (v.equals(alipayButton)) {
            openAlipayBind();
        } else if (v.equals(wechatButton)) {
            //微信登录
            sendWechatAuth();
        } else if (v.equals(forgetPwdText)) {
            // Tags analytics with the resource id name of the forgot-password text before opening
            // the recovery screen.
            bindAnalyticsAlias(AppUtils.getIdName(forgetPwdText.getId()));
            Intent intent = new Intent();
            intent.setClass(LoginActivity.this, FindPassWordLogin.class);
            startActivity(intent);
        } else if (v.equals(passwordLayout)) {
            // Makes the password field focusable and shows the keyboard, so a tap anywhere on the
            // password row starts input.
            passwordEdit.setFocusable(true);
            passwordEdit.setFocusableInTouchMode(true);
            passwordEdit.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) passwordEdit
                    .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(passwordEdit, 0);
        }else if (v.equals(ll_dynamic)) {

            // Switches to the SMS form: highlights its tab label, shows its edit area and
            // indicator, and hides the account ones. The account branch below is the exact mirror.
            tv_dynamic.setTextColor(getResources().getColor(R.color.color_6e29bd));
            tv_account.setTextColor(getResources().getColor(R.color.black_87 ));
            ll_dynamicEdit.setVisibility(View.VISIBLE);
            ll_accountEdit.setVisibility(View.GONE);
            view_dynamic.setVisibility(View.VISIBLE);
            view_account.setVisibility(View.GONE);

        }  else if (v.equals(ll_account)) {

            tv_dynamic.setTextColor(getResources().getColor(R.color.black_87));
            tv_account.setTextColor(getResources().getColor(R.color.color_6e29bd));
            ll_dynamicEdit.setVisibility(View.GONE);
            ll_accountEdit.setVisibility(View.VISIBLE);
            view_dynamic.setVisibility(View.GONE);
            view_account.setVisibility(View.VISIBLE);
        } else if (v.equals(btn_getCode)) {

            if ( et_phone.getText() != null) {
                // requestVerifyCode does the phone-format checks itself and shows the error toast.
                requestVerifyCode();
            }
        } else if (v.equals(tv_agreement)) {
            startActivity(CustomWebActivity.createAgreementIntent(this));

        } else if (v.equals(mbtnLogin1)) {

            loginWithSms();
        }
    }

    /**
     * 用户注册
     */
    private void openRegister() {
        // finish does not stop the method, so the register screen still starts while this one
        // closes.
        finish();
        startActivity(new Intent(LoginActivity.this, RegisterAcitivity.class));
    }


    /**
     * 登录
     */
    private boolean loginWithPassword() {
        // Checks run in order: agreement checkbox, then non-empty fields. The return value only
        // tells whether a request was sent, not whether login succeeded, and onClick ignores it.
        if(!shifoutongyi1.isChecked()){
            showToast("请同意使用协议");
            return  false;
        }

        if (!validatePasswordInput()) {
            return false;
        }
        final String account = StringUtils.trim(accountEdit.getText().toString());
        final String password= StringUtils.trim(passwordEdit.getText().toString());
        // 每次发起登录请求，则记录下账户名
        PreferenceUtil.putString(this, "lastAccout_loginname", account);

        showProgress("正在登录");
        CrazyApi.login(account,  password)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginData>() {
            @Override
            public void accept(final LoginData loginData) {
                dismissProgress();
                // Success requires code "0". If userInfo is then null, the progress is hidden but
                // nothing is saved, no toast appears and the screen stays open.
                if (loginData != null  && loginData.code.equals("0")) {
                    CaiboApp.getInstance().savePassword(loginData.accesstoken);
                    CaiboApp.getInstance().setSessionId(loginData.sessionId);

                    if (loginData.userInfo != null) {
                        UserInfo userInfo = loginData.userInfo;
                        Account user = new Account();
                        user.image = userInfo.image;
                        user.big_img = userInfo.big_image;
                        user.mid_image = userInfo.mid_image;
                        user.small_image = userInfo.sma_image;
                        user.trueName = userInfo.true_name;
                        user.identitynumber = userInfo.id_number;
                        user.userId = userInfo.id;
                        user.userName = userInfo.user_name;
                        user.nickName = userInfo.nick_name;
                        user.unionStatus = userInfo.unionStatus;
                        user.mobile = userInfo.mobile;
                        user.register_source = userInfo.register_source;
                        user.authentication = userInfo.authentication;
                        user.isBindMobile = userInfo.isbindmobile;
                        repository.saveAccount(user);
                        PreferenceUtil.putString(LoginActivity.this, "current_account", user.userId);
                        // Overwrites the login name recorded before the request with the server's
                        // nickname, so the next prefill shows the nickname.
                        PreferenceUtil.putString(LoginActivity.this, "lastAccout_loginname", user.nickName);
                        PreferenceUtil.putString(LoginActivity.this, "logintype", "0");

                        Intent saveIntent = new Intent(LoginActivity.this, LoginSaveIntentService.class);
                        startService(saveIntent);

                        Intent intent = new Intent(LoginActivity.this, BackgroundService.class);
                        startService(intent);

                        showToast("登录成功");

                        EventBus.getDefault().post(new LoginEvent());

                        Intent intentStep = new Intent(LoginActivity.this, StepService.class);
                        startService(intentStep);

                        Intent stepIntent = new Intent(LoginActivity.this, StepIntentService.class);
                        startService(stepIntent);

                        Intent loginIntent = new Intent(LoginActivity.this, LoginIntentService.class);
                        startService(loginIntent);

                        // The caller's result carries userName as USERID, mid_image as ICONURL and
                        // nickName as NICKNAME.
                        setResult(RESULT_OK, new Intent().putExtra("USERID", user.userName).putExtra("ICONURL", user.mid_image).putExtra("NICKNAME", user.nickName));
                        // Uses the untrimmed field text. A password of only digits, such as
                        // "123456", or one exactly equal to the account triggers the
                        // change-password toast, but login still completes.
                        if (isNumeric(passwordEdit.getText().toString()) || isSameText(accountEdit.getText().toString(), passwordEdit.getText().toString())) {
                            showToast("需要修改密码");
                        }


                        if(isRelogin || !TextUtils.isEmpty(LiveSession.getInstance().getIdentifier())) {
                            Intent homeIntent =  IntentHelper.getHomeTabIntent(LoginActivity.this);
                            startActivity(homeIntent);
                        }

                        liveLoginController.logout(2);
                        finish();
                    }
                }else {
                    // The server's msg is shown when present; a null response or an empty msg
                    // falls back to the generic failure text.
                    if(loginData == null || TextUtils.isEmpty(loginData.msg)){
                        showToast("登录失败");
                    }else{
                        showToast(loginData.msg);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissProgress();
                showToast("登录失败");
            }
        });
        return true;
    }
    /**
     * Needs the agreement checkbox and a phone number starting with "1". Length is not checked
     * here, but the button is only enabled for an 11-character phone and a 6-character code. The
     * request itself opens no progress dialog.
     */
    private boolean loginWithSms() {
        if(!shifoutongyi1.isChecked()){
            showToast("请同意使用协议");
            return  false;
        }

        final String phone = StringUtils.trim(et_phone.getText().toString());
        final String code = StringUtils.trim(et_setCode.getText().toString());

        if( phone==null || !phone.startsWith("1")){
            showToast("手机号有误，请重新输入");
            return false;
        }
        if( code==null ) {
            showToast("验证码不能为空");
            return false;
        }
        CrazyApi.fastLogin(phone,  code)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FastLoginData>() {
            @Override
            public void accept(final FastLoginData fastLoginData) {
                dismissProgress();
                if (fastLoginData != null && fastLoginData.code != null && fastLoginData.code.equals("0")) {
                    CaiboApp.getInstance().savePassword(fastLoginData.accesstoken);
                    CaiboApp.getInstance().setSessionId(fastLoginData.sessionId);

                    UserInfo userInfo = fastLoginData.userInfo;
                    Log.e("LoginActivity", "++++fastLoginData.activityGold+++"+fastLoginData.activityGold);

                    // activityGold arrives as a string and is parsed as an int. A value such as
                    // "50" is positive and posts a MessageBox carrying the original string; "0"
                    // posts nothing.
                    if(Integer.parseInt(fastLoginData.activityGold)>0){
                        EventBus.getDefault().post(new MessageBox(fastLoginData.activityGold));
                    }

                    if (userInfo != null) {
                        Account user = new Account();
                        user.image = userInfo.image;
                        user.big_img = userInfo.big_image;
                        Log.e("LoginActivity", "-+-+userInfo.mid_image"+userInfo.mid_image);
                        user.mid_image = userInfo.mid_image;
                        user.small_image = userInfo.sma_image;
                        user.trueName = userInfo.true_name;
                        user.identitynumber = userInfo.id_number;
                        user.userId = userInfo.id;
                        user.userName = userInfo.user_name;
                        user.nickName = userInfo.nick_name;
                        user.unionStatus = userInfo.unionStatus;
                        // Falls back to the number the user typed when the server returns no
                        // mobile for the account.
                        if(!TextUtils.isEmpty(userInfo.mobile)){
                            user.mobile = userInfo.mobile;
                        }else {
                            user.mobile = phone;
                        }
                        user.register_source = userInfo.register_source;
                        user.authentication = userInfo.authentication;
                        user.isBindMobile = userInfo.isbindmobile;
                        repository.saveAccount(user);
                        PreferenceUtil.putString(LoginActivity.this, "current_account", user.userId);
                        PreferenceUtil.putString(LoginActivity.this, "lastAccout_loginname", user.nickName);
                        PreferenceUtil.putString(LoginActivity.this, "logintype", "0");

                        Intent saveIntent = new Intent(LoginActivity.this, LoginSaveIntentService.class);
                        startService(saveIntent);

                        Intent intent = new Intent(LoginActivity.this, BackgroundService.class);
                        startService(intent);

                        EventBus.getDefault().post(new LoginEvent());

                        Intent intentStep = new Intent(LoginActivity.this, StepService.class);
                        startService(intentStep);

                        Intent stepIntent = new Intent(LoginActivity.this, StepIntentService.class);
                        startService(stepIntent);

                        Intent loginIntent = new Intent(LoginActivity.this, LoginIntentService.class);
                        startService(loginIntent);
                        setResult(RESULT_OK, new Intent().putExtra("USERID", user.userName).putExtra("ICONURL", user.mid_image).putExtra("NICKNAME", user.nickName));

                        // This path opens the home tab only on a forced re-login, with no
                        // live-session check, and it does not call liveLoginController.logout.
                        if(isRelogin ) {
                            Intent homeIntent =  IntentHelper.getHomeTabIntent(LoginActivity.this);
                            startActivity(homeIntent);
                        }

                        finish();
                        showToast("登录成功");

                    }
                }else {
                    if(fastLoginData == null || TextUtils.isEmpty(fastLoginData.msg)){
                        showToast("登录失败");
                    }else{
                        showToast(fastLoginData.msg);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissProgress();
                showToast("登录失败");
            }
        });
        return true;
    }

    /**
     * 校验输入框输入的必要性
     */
    private boolean validatePasswordInput() {
        String username = accountEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        boolean flag = true;
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            showMessageDialog(getString(R.string.notnull), getString(R.string.common_tips));
            flag = false;
        }
        return flag;
    }

    /**
     * 登录按钮
     */
    private void updateAccountLoginButton() {
        // Same emptiness rule as updateAccountButtonState. It runs alone once in initComponent to
        // set the starting state.
        if (StringUtils.isEmpty(passwordEdit.getText()) || StringUtils.isEmpty(accountEdit.getText())) {
            loginButton.setEnabled(false);
        } else {
            loginButton.setEnabled(true);
        }
    }

    /**
     * Enables the SMS login button as soon as both fields hold anything; updateDynamicButtonState
     * then applies the length rules.
     */
    private void updateDynamicLoginButton() {
        if (StringUtils.isEmpty(et_phone.getText()) || StringUtils.isEmpty(et_setCode.getText())) {
            mbtnLogin1.setEnabled(false);
        } else {
            mbtnLogin1.setEnabled(true);
        }
    }

    /**
     * The pattern accepts an empty string as well as any run of digits: "123456" gives true and
     * "12a" gives false.
     */
    private boolean isNumeric(String str) {
        return str.matches("[0-9]*");
    }

    /**
     * Exact, case-sensitive comparison: "Abc" and "abc" are treated as different.
     */
    private boolean isSameText(String account, String password) {
        return account.equals(password);
    }


    /**
     * Shared by the phone and code fields. Both updaters run on every change and the length-based
     * one runs last, so its result decides.
     */
    TextWatcher phoneWatcher =  new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateDynamicLoginButton();
            updateDynamicButtonState();

        }

        @Override
        public void afterTextChanged(Editable s) {


        }
    };
    /**
     * Shared by the account and password fields; both updaters apply the same non-empty test.
     */
    TextWatcher  accountWatcher =  new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateAccountLoginButton();
            updateAccountButtonState();

        }

        @Override
        public void afterTextChanged(Editable s) {


        }
    };


    /**
     * Delivered only while this activity is registered with EventBus; it closes the screen when
     * another part of the app posts LoginCloseEvent.
     */
    @Subscribe
    public void onEvent(LoginCloseEvent event) {
        finish();
    }

        /**
         * Creates the WeChat API with the app id and signature checking off, then listens for the
         * auth-result broadcast action. It runs in onCreate, so wxApi exists before the WeChat
         * button can be tapped.
         */
        private void initWeixin() {
        wxApi =WXAPIFactory.createWXAPI(this, Constants.APP_ID, false);
        wxAuthReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A code counts only with the state this login sent; any other came from elsewhere.
                if (!WECHAT_LOGIN_STATE.equals(intent.getStringExtra("state"))) {
                    return;
                }
                String code = intent.getStringExtra("code");
                // A new task is made per broadcast because an AsyncTask instance can execute only
                // once.
                WechatTokenTask accessTokenTask = new WechatTokenTask();
                accessTokenTask.execute(code);
            }
        };
        IntentFilter wxfilter = new IntentFilter();
        wxfilter.addAction("com.sylevo.o2o.customer.weixinauth.RECEIVER_ACTION");
        registerReceiver(wxAuthReceiver, wxfilter);
    }

    /**
     * wxApi and the receiver are set up before the layout, liveLoginController before
     * initComponent, and isRelogin is read after wiring so the prefill below runs with everything
     * in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWeixin();
        setContentView(R.layout.login_new);





        liveLoginController = new LiveLoginController(this,this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setTitle("");
        findViewById(R.id.login_close).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        initComponent();

        if(getIntent().getExtras()!=null) {
            // Only an explicit RELOGIN true, as set by launchRelogin, turns on re-login behaviour;
            // any other launch leaves it false.
            isRelogin =  getIntent().getExtras().getBoolean("RELOGIN", false);
            if(isRelogin){
                showToast("基于安全因素，请重新登录");
                SecurityHelper.clearState();
            }
        }

        String lastAccount = PreferenceUtil.getString(LoginActivity.this, "lastAccout_loginname");
        if (!TextUtils.isEmpty(lastAccount)) {
            // This setText fires both account watchers, updating the login button and possibly
            // clearing the password according to the one-character rule.
            accountEdit.setText(lastAccount);
        }
    }



    /**
     * Read by every success path to decide whether the home tab is launched; it stays false unless
     * the RELOGIN extra says otherwise.
     */
    boolean isRelogin;

    @Override
    protected void onDestroy() {
        if (wxAuthReceiver != null) {
            unregisterReceiver(wxAuthReceiver);
        }
        super.onDestroy();
    }
    /**
     * Exchanges a WeChat authorization code for an access token off the main thread, then
     * continues on the main thread into ssoLogin. The background result is either the raw response
     * body or the text "error" or "exception".
     */
    public class WechatTokenTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return fetchAccessToken(params);
        }

        protected String fetchAccessToken(String... params) {
            String result = "";
            String code = params[0];
            // The GET query carries the app id, the app secret, the received code and grant_type
            // authorization_code, appended to the build's SERVER_URL.
            String urlString = com.v1.guess.BuildConfig.SERVER_URL + "sns/oauth2/access_token?appid=" + com.sylevo.common.wxapi.Constants.APP_ID +
                    "&secret="+ com.sylevo.common.wxapi.Constants.AppSecret +
                    "&code=" + code +
                    "&grant_type=authorization_code";
            HttpGet httpGet = new HttpGet(urlString);
            httpGet.getParams().getParameter("true");
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpResponse response = httpClient.execute(httpGet);
                // Only HTTP 200 reads the body; any other status yields "error". Lines are joined
                // without separators, which does not matter for a JSON body.
                if (response.getStatusLine().getStatusCode() == 200) {
                    InputStream inputStream = response.getEntity().getContent();
                    BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));
                    try {
                        String inputLine;
                        while ((inputLine = rd.readLine()) != null) {
                            result += inputLine;
                        }
                    } finally {
                        inputStream.close();
                        rd.close();
                    }
                } else {
                    result = "error";
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                result = "exception";
            } catch (IOException e) {
                e.printStackTrace();
                result = "exception";
            } finally {
                // Each call creates its own client, so its connection manager is shut down
                // whatever the outcome.
                httpClient.getConnectionManager().shutdown();
            }
            return result;
        }
        @Override
        protected void onPostExecute(String result) {
            handleTokenResponse(result);
        }
        /**
         * Sentinel results show a failure toast. Otherwise the body is parsed as JSON, openid and
         * access_token are stored in preferences, and ssoLogin is called with source "10". A parse
         * failure is only printed and shows no message.
         */
        protected void handleTokenResponse(String result) {
            super.onPostExecute(result);
            if (!result.equals("error") && !result.equals("exception")) {
                try {
                    com.zentarex.common.util.json.JsonObject2 jsonObject = new com.zentarex.common.util.json.JsonObject2(result);
                    String access_token = jsonObject.getString("access_token");
                    String openid = jsonObject.getString("openid");
                    PreferenceUtil.putString(LoginActivity.this, "wechatopenid", openid);
                    PreferenceUtil.putString(LoginActivity.this, "wechattoken", access_token);
                    ssoLogin("10", openid, access_token);
                } catch (com.zentarex.common.util.json.JsonException e) {
                    e.printStackTrace();
                }
            } else {
                showToast("登录失败");
            }
        }
    }

    /**
     * Drives the get-code button during the resend wait. Each tick shows whole seconds left, for
     * example 59400 ms becomes "59秒", and keeps the button unclickable. onFinish restores the text
     * and clickability, and a tick that finds the activity finishing cancels the timer instead.
     */
    class SmsCountDownTimer extends CountDownTimerBase {
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture,countDownInterval);
        }
        @Override
        public void onFinish() {
            btn_getCode.setText("重新获取验证码");
            btn_getCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if(!isFinishing()) {
                btn_getCode.setClickable(false);
                btn_getCode.setText(millisUntilFinished / 1000 + "秒");
            }else {
                cancel();
            }
        }
    }
    /**
     * Sends a code only for a phone that starts with "1" and is exactly 11 characters, so a
     * 10-character number starting with 1 is rejected. A non-cancelable dialog stays up while the
     * request runs, and status "0000" counts as success.
     */
    private void  requestVerifyCode(){

        final String  phone = StringUtils.trim(et_phone.getText().toString());

        if( phone!=null && phone.startsWith("1") &&  phone.length()==11) {
            final AlertDialog.Builder  dialog = new AlertDialog.Builder(this);
            dialog.setMessage("正在获取，请稍后...");
            dialog.setCancelable(false);
            final AlertDialog alertDialog = dialog.show();
            CrazyApi.getVerifyCode(phone)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GetVerifiCodeData>() {
                @Override
                public void accept(final GetVerifiCodeData getVerifiCodeData) {
                    // Both the base progress and this dialog are dismissed on a response; the
                    // error path dismisses only the dialog.
                    LoginActivity.this.dismissProgress();
                    alertDialog.dismiss();
                    if (getVerifiCodeData != null && getVerifiCodeData.getStatus().equals("0000")) {

                        // 60 * 1000 ms gives a 60-second wait with one tick per 1000 ms, started
                        // only after the server confirms the code was sent.
                        SmsCountDownTimer countDownTimer = new SmsCountDownTimer(60*1000, 1000);
                        countDownTimer.start();
                        if(getVerifiCodeData == null || TextUtils.isEmpty(getVerifiCodeData.getMessage())){
                            showToast("获取成功");
                        }else{
                            showToast(getVerifiCodeData.getMessage());
                        }
                    }else {
                        if(getVerifiCodeData == null || TextUtils.isEmpty(getVerifiCodeData.getMessage())){
                            showToast("获取失败");
                        }else{
                            showToast(getVerifiCodeData.getMessage());
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    alertDialog.dismiss();
                    showToast("获取失败");
                }
            });
        }else {
            showToast("手机号有误，请输入正确号码");
        }
    }


}
