/*
 * Runs the phone-number sign-up screen and also completes a WeChat sign-in that arrives while it
 * is open. Edits to the three fields keep the register button's enabled state current, and
 * validpsw checks the input before the register request is sent. A warning popup stored in pop
 * shows one problem at a time, and the handler clears it after a second. The WeChat path runs from
 * a broadcast receiver to WechatTokenTask and then to ssoLogin. Each successful path saves an
 * Account and preferences, starts background services, opens the next screen and finishes.
 */
package com.sylevo.cp365.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.service.BackgroundService;
import com.sylevo.common.wxapi.Constants;
import com.sylevo.cp365.model.MessageBox;
import com.sylevo.cp365.model.LoginEvent;
import com.sylevo.cp365.model.CloseRegisterEvent;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.caibodata.FastLoginData;
import com.sylevo.cp365.caibodata.GetVerifiCodeData;
import com.sylevo.cp365.caibodata.SSOUnionLoginData;
import com.sylevo.cp365.caibodata.UserInfo;
import com.sylevo.cp365.customview.EditTextWithCloseIcon;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.CountDownTimerBase;
import com.sylevo.cp365.lottery.IntentHelper;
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

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterAcitivity extends BaseActivity implements View.OnClickListener, LiveLogoutCallback {
    private EditTextWithCloseIcon phoneEdit, verifyEdit;
    private EditText passwordEdit;
    private Button registerButton, getCodeButton;
    private CheckBox checkBox;
    /**
     * The warning popup shown at the moment. While it is non-null, validpsw refuses to validate.
     * The handler sets it back to null only after dismissing a popup that is still showing.
     */
    private PopupWindow pop;
    private IWXAPI mApi;
    /**
     * Gets the delayed message 0 that showWarning posts one second after building a popup, and
     * removes that popup.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && pop != null) {
                if (pop.isShowing()) {
                    pop.dismiss();
                    pop = null;
                }
            }
        }
    };
    /**
     * Attached to the phone, password and code fields, so every edit to any of them recalculates
     * the register button's state.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // updateSubmitButton runs first and sets the state both ways. updateButtonState can
            // only enable it afterwards, so the button ends up enabled exactly when all three
            // fields are non-empty. For example, phone "138", password "a" and code "1" enable it.
            updateSubmitButton();
            updateButtonState();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Returns the string resource of the first password rule the input breaks, or 0 if it passes
     * every rule. The checks run in a fixed order, so "123456" gets the all-digits message and not
     * the consecutive one. "Abc123" gets the upper-case message, and "abc123" returns 0. The input
     * must be non-empty, and validpsw rejects empty input before calling this.
     */
    public static int setButtonText(String str) {
        // The pattern is one digit followed by that same digit repeated length−1 times. For
        // "777777" it becomes ([0-9])\1{5}, which matches.
        if (str.matches("([0-9])\\1{" + (str.length() - 1) + "}")) {
            return R.string.password_same_number;
        } else if (str.matches(".*[A-Z].*")) {
            return R.string.password_upper_case;
        } else if (str.matches("[0-9]*")) {
            return R.string.password_allnum;
        } else if (!str.matches("[a-z0-9_]+")) {
            return R.string.password_char_limit;
        } else {
            // Tests for strictly descending digits (step −1) and strictly ascending digits (step
            // 1).
            if (isConsecutiveSequence(str, -1) || isConsecutiveSequence(str, 1)) {
                return R.string.password_consecutive_number;
            }
            // Length is checked last, so a 20-character string made only of valid characters gets
            // this message. A short string that breaks an earlier rule gets that rule's message
            // instead.
            if (str.length() < 6 || str.length() > 16) {
                return R.string.password_length_limit;
            }
            return 0;
        }
    }

    /**
     * Returns true only if every character is a digit and each digit equals the one before it plus
     * numberPeriod. "1234" with 1 gives true, "4321" with −1 gives true, and "1245" gives false.
     * Any non-digit character returns false at once.
     */
    private static boolean isConsecutiveSequence(String str, int numberPeriod) {
        int number = 0;
        int newNumber = str.charAt(0);
        if (newNumber < '0' || newNumber > '9') {
            return false;
        }
        number = newNumber - '0';
        for (int i = 1; i < str.length(); i++) {
            newNumber = str.charAt(i);
            if (newNumber < '0' || newNumber > '9') {
                return false;
            }
            newNumber -= '0';
            // This is a plain digit step with no wrap-around, so "890" is not ascending: 0 is not
            // 9+1.
            if (newNumber != number + numberPeriod) {
                return false;
            }
            number = newNumber;
        }
        return true;
    }

    /**
     * Returns true only when every field is filled, the agreement box is checked, the phone starts
     * with "1" and setButtonText returns 0. Each failure shows its own message.
     */
    private boolean validpsw(String username, String password, String checkcode) {
        boolean flag = false;
        // While an earlier warning is still pending, a new attempt is dropped and shows no message
        // until the handler clears pop.
        if (pop != null) {
            return false;
        }
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password) || TextUtils.isEmpty(checkcode)) {
            showWarning(R.string.fullinfo);
            // showWarning only builds the popup, so each caller must show it here, anchored below
            // the toolbar.
            pop.showAsDropDown(getToolbar(), 0,0);
        } else if (!checkBox.isChecked()) {
            // This case uses a toast rather than the popup, so pop stays null and the next tap is
            // validated at once.
            showToast("请同意使用协议");
        } else if (!username.startsWith("1")) {
            showWarning(R.string.isnophone);
            pop.showAsDropDown(getToolbar(), 0,0);
        } else {
            int i = setButtonText(password);
            if (i != 0) {
                showWarning(i);
                pop.showAsDropDown(getToolbar(), 0,0);
            } else {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Runs in onCreate before the layout is set. It creates the WeChat API object and registers
     * the receiver that onDestroy unregisters.
     */
    private void initWeixin() {
        mApi = WXAPIFactory.createWXAPI(this, Constants.APP_ID, false);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A code counts only with the state the app's WeChat login sent; any other came from elsewhere.
                if (!LoginActivity.WECHAT_LOGIN_STATE.equals(intent.getStringExtra("state"))) {
                    return;
                }
                String code = intent.getStringExtra("code");
                // The returned authorization code is exchanged for a token off the main thread.
                // The result then goes on to ssoLogin.
                new WechatTokenTask().execute(code);
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        // The receiver reacts only to broadcasts with this action string, so whatever delivers the
        // WeChat result must use the same string.
        intentFilter.addAction("com.sylevo.o2o.customer.weixinauth.RECEIVER_ACTION");
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Exchanges a WeChat authorization code for an access token and openid over a blocking GET
     * request. The raw response body is handed to onPostExecute on the main thread.
     */
    public class WechatTokenTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            String result = "";
            String code = params[0];
            // The query carries the app id, the app secret, the one-time code and the grant type.
            String requestUrl = com.v1.guess.BuildConfig.SERVER_URL + "sns/oauth2/access_token?appid=" + Constants.APP_ID + "&secret=" + Constants.AppSecret + "&code=" + code + "&grant_type=authorization_code";
            HttpGet request = new HttpGet(requestUrl);
            HttpResponse response;
            request.getParams().getParameter("true");
            HttpClient httpClient = new DefaultHttpClient();
            try {
                response = httpClient.execute(request);
                if (response.getStatusLine().getStatusCode() == 200) {
                    InputStream inputStream = response.getEntity().getContent();
                    BufferedReader reder = new BufferedReader(new InputStreamReader(inputStream));
                    try {
                        String tempLine = null;
                        // The lines are joined with no separators, which is harmless for a single
                        // JSON object.
                        while ((tempLine = reder.readLine()) != null) {
                            result += tempLine;
                        }
                    } finally {
                        inputStream.close();
                        reder.close();
                    }
                } else {
                    // A non-200 status returns the marker "error", and an I/O failure returns
                    // "exception" instead of a body.
                    result = "error";
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                result = "exception";
            } catch (IOException e) {
                e.printStackTrace();
                result = "exception";
            } finally {
                // Shuts the client's connections in every case, including after an exception.
                httpClient.getConnectionManager().shutdown();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!result.equals("error") || result.equals("exception")) {
                try {
                    JSONObject object = new JSONObject(result);
                    String token = object.optString("access_token");
                    String openid = object.optString("openid");
                    PreferenceUtil.save(RegisterAcitivity.this, "wechatopenid", openid);
                    PreferenceUtil.save(RegisterAcitivity.this, "wechattoken", token);
                    ssoLogin("10", openid, token);// 微信的value 为10
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Asks the server to send a code to the typed phone. A blocking dialog is shown during the
     * request, and the countdown starts only on success.
     */
    private void requestVerifyCode() {
        String phone = StringUtils.removeSpaces(phoneEdit.getText().toString());
        // Spaces are removed first, so "138 0000 0000" counts as 11 characters and is accepted.
        if (phone != null && phone.startsWith("1") && phone.length() == 11) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setMessage("正在获取，请稍后...");
            dialogBuilder.setCancelable(false);
            // Not cancelable, so the user cannot start a second request while one is pending. Both
            // the success and error callbacks dismiss it.
            final AlertDialog dialog = dialogBuilder.show();

            CrazyApi.getVerifyCode(phone).compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GetVerifiCodeData>() {
                @Override
                public void accept(GetVerifiCodeData data) {
                    dismissProgress();
                    dialog.dismiss();
                    // Only status "0000" counts as sent. Any other status shows the server's
                    // message, or a generic failure text if the message is empty.
                    if (data != null && data.getStatus().equals("0000")) {
                        // Runs 60 seconds with a tick each second, keeping the get-code button
                        // locked until onFinish.
                        new VerifyCodeTimer(60 * 1000, 1000).start();
                        if (data != null && !TextUtils.isEmpty(data.getMessage())) {
                            showToast(data.getMessage());
                        } else {
                            showToast("获取成功");
                        }
                    } else {
                        if (data != null && !TextUtils.isEmpty(data.getMessage()))
                            showToast(data.getMessage());
                        else
                            showToast("获取失败");
                    }
                }
            }, new Consumer<Throwable>() {

                @Override
                public void accept(Throwable throwable) {
                    dialog.dismiss();
                    showToast("获取失败");
                }
            });

        } else {
            showToast("手机号有误，请输入正确号码");
        }
    }

    /**
     * Shows the seconds left on the get-code button and keeps it unclickable until the countdown
     * ends.
     */
    class VerifyCodeTimer extends CountDownTimerBase {
        public VerifyCodeTimer(long millInFuture, long countDownInterval) {
            super(millInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeButton.setText("重新获取验证码");
            // Makes the button clickable again, so the user can ask for another code.
            getCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Stops the countdown once the activity is finishing, so the button is no longer
            // updated.
            if (isFinishing()) {
                cancel();
            } else {
                getCodeButton.setClickable(false);
                // Integer division rounds down, so 59500 ms left shows 59.
                getCodeButton.setText(millisUntilFinished / 1000 + "秒");
            }
        }
    }

    /**
     * Builds a full-width popup holding the given message and replaces any earlier reference. It
     * does not show the popup, and it schedules the handler's dismissal one second later.
     */
    public void showWarning(int warn) {
        if (pop != null) {
            pop = null;

        }
        View lay = getLayoutInflater().inflate(R.layout.xbp_register_warn_layout, null);
        TextView tv = (TextView) lay.findViewById(R.id.xbp_register_warn_tv);
        tv.setText(getString(warn).toString());

        pop = new PopupWindow(lay, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        pop.setAnimationStyle(R.style.xbp_pop_anim);
        // The one-second delay starts when the popup is built, not when the caller shows it.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Logs in through a third-party account. The first argument is the login-source code: it goes
     * to the server, into the "loginSource" extra and into the "logintype" preference. The
     * server's type field chooses between a binding screen and a direct login.
     */
    public void ssoLogin(final String nickname, String unionid, String unionname) {
        showProgress("正在登录");
        CrazyApi.ssoUnionLogin(nickname, unionid, unionname)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SSOUnionLoginData>() {
                    @Override
                    public void accept(SSOUnionLoginData json) {
                        dismissProgress();
                        // The access token is saved only when non-empty, before the type is
                        // checked, so it is stored even on the binding path.
                        if (!StringUtils.isEmpty((Object) json.accesstoken))
                            CaiboApp.getInstance().savePassword(json.accesstoken);
                        switch (json.type) {
                            case "1":
                                // Type "1" sends the user to the binding screen with the server's
                                // partner data and the login source, then closes this screen.
                                Intent intent = new Intent(RegisterAcitivity.this, BindSinaFinishInformation.class);
                                intent.putExtra("wb_name", json.wbName);
                                intent.putExtra("partenerid", json.partenerId);
                                intent.putExtra("loginSource", nickname);
                                intent.putExtra("unionId", json.unionId);
                                Toast.makeText(RegisterAcitivity.this, R.string.login_succeed, Toast.LENGTH_LONG).show();
                                startActivity(intent);
                                finish();
                                break;
                            case "0":

                                // Type "0" means a usable account: it is saved and marked as the
                                // current account before the home screen opens.
                                Account account = new Account();
                                account.userId = (json.userId);
                                account.nickName = (json.nickName);
                                account.unionStatus = (json.untion_status);
                                account.userName = (json.userName);
                                account.trueName = (json.trueName);
                                account.isBindMobile = (json.isBindMobile);
                                repository.saveAccount(account);
                                PreferenceUtil.save(RegisterAcitivity.this, "logintype", nickname);
                                PreferenceUtil.save(RegisterAcitivity.this, "current_account", account.userId);
                                // If a live session exists, the home screen opens first and the
                                // live session is logged out. The home intent is started again a
                                // few lines below.
                                if (!TextUtils.isEmpty(LiveSession.getInstance().getId())) {
                                    Intent mintent = IntentHelper.getHomeTabIntent(RegisterAcitivity.this);
                                    startActivity(mintent);
                                    suixinboPresenter.logout(2);
                                }
                                // Starts the session-id and login-save services after the account
                                // and preferences are written.
                                startService(new Intent(RegisterAcitivity.this, SessionIdIntentService.class));
                                startService(new Intent(RegisterAcitivity.this, LoginSaveIntentService.class));
                                showToast(getString(R.string.login_succeed));
                                Intent homeIntent = IntentHelper.getHomeTabIntent(RegisterAcitivity.this);
                                startActivity(homeIntent);
                                finish();
                                break;
                            default:
                                showToast("登录失败");
                                break;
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
     * Created in onCreate and used to log out an active live session after a login or registration
     * succeeds.
     */
    LiveLoginController suixinboPresenter;

    /**
     * Must run after setContentView, because it looks up the views. The register button starts
     * disabled until the text watchers enable it.
     */
    private void initComponent() {
        protocolText = (TextView) findViewById(R.id.link_protocl);
        protocolText.setText("同意《疯狂体育用户服务协议》");
        checkBox = (CheckBox) findViewById(R.id.shifoutongyi);
        phoneEdit = (EditTextWithCloseIcon) findViewById(R.id.edit_register_loginphone);
        passwordEdit = (EditText) findViewById(R.id.edit_register_loginpwd);
        registerButton = (Button) findViewById(R.id.btn_register);

        verifyEdit = (EditTextWithCloseIcon) findViewById(R.id.regist_et_verification);
        getCodeButton = (Button) findViewById(R.id.regist_btn_getcode);
        phoneEdit.setOnClickListener(this);
        phoneEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);
        verifyEdit.addTextChangedListener(textWatcher);
        protocolText.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        registerButton.setEnabled(false);
        getCodeButton.setOnClickListener(this);
        CommonHelper commonHelper = new CommonHelper();
        // Replaces the plain label set above with styled text whose agreement title is colored and
        // sized in sp.
        protocolText.setText(commonHelper.toSpanned("我同意" + commonHelper.wrapFont("#6e29bd", ViewUtils.spToPx(13), "《用户服务协议》")));
        // Clear the code and password when the phone number changes
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A change that inserts one character (count 1) or only deletes (count 0) clears
                // the code and password. Pasting several characters at once leaves them. Clearing
                // them triggers the shared watcher again, which disables the register button.
                if (count == 0 || count == 1) {
                    verifyEdit.setText("");
                    passwordEdit.setText("");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Can only enable the button, never disable it. It needs an 11-digit phone, a password of at
     * least 6 characters and a 6-character code.
     */
    public void updateButtonState() {
        if (phoneEdit.getText().length() == 11 && passwordEdit.getText().length() >= 6 && verifyEdit.getText().length() == 6) {
            registerButton.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On request code 3, all three fields are emptied, and the watchers then disable the
        // register button.
        if (requestCode == 3) {
            phoneEdit.setText(null);
            passwordEdit.setText(null);
            verifyEdit.setText(null);
        }
    }

    private void updateSubmitButton() {
        if (!StringUtils.isEmpty(phoneEdit.getText()) && !StringUtils.isEmpty(passwordEdit.getText()) && !StringUtils.isEmpty(verifyEdit.getText())) {
            registerButton.setEnabled(true);
        } else {
            registerButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.equals(registerButton)) {
            // A second empty check, since the button can be tapped just as a field is cleared.
            if (StringUtils.isEmpty(phoneEdit.getText()) || StringUtils.isEmpty(passwordEdit.getText()) || StringUtils.isEmpty(verifyEdit.getText())) {
                return;
            } else {
                final String phoneStr = phoneEdit.getText().toString();
                String pswStr = passwordEdit.getText().toString();
                String checkcodeStr = verifyEdit.getText().toString();
                // Validation happens before any network call. If it fails, the popup or toast
                // explains why and nothing is sent.
                if (validpsw(phoneStr, pswStr, checkcodeStr)) {
                    showProgress("注册中，请稍后");
                    CrazyApi.register(phoneStr, checkcodeStr, pswStr)
                            .compose(bindToLifecycle())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Consumer<FastLoginData>() {
                                @Override
                                public void accept(FastLoginData data) {
                                    dismissProgress();
                                    // Only code "0" means success. Anything else shows the
                                    // server's msg, or a generic failure text.
                                    if (data != null && data.code != null && data.code.equals("0")) {
                                        showToast("注册成功");
                                        CaiboApp.getInstance().savePassword(data.accesstoken);
                                        CaiboApp.getInstance().setSessionId(data.sessionId);
                                        UserInfo userInfo = data.userInfo;

                                        // The activityGold string must hold an integer. A positive
                                        // amount is broadcast as a MessageBox event, and 0 posts
                                        // nothing.
                                        if (Integer.parseInt(data.activityGold) > 0) {
                                            EventBus.getDefault().post(new MessageBox(data.activityGold));
                                        }

                                        // Without userInfo, only the token and session id are
                                        // kept. The screen stays open and no account is saved.
                                        if (userInfo != null) {
                                            //保存当前acount
                                            Log.e(RegisterAcitivity.class.getSimpleName(), "-注册-userInfo.nick_name--" + userInfo.nick_name);
                                            Account account = new Account();
                                            account.image = (userInfo.image);
                                            account.big_img = (userInfo.big_image);
                                            account.mid_image = (userInfo.mid_image);
                                            account.small_image = (userInfo.sma_image);
                                            account.trueName = (userInfo.true_name);
                                            account.identitynumber = (userInfo.id_number);
                                            account.userId = (userInfo.id);
                                            account.userName = (userInfo.user_name);
                                            account.nickName = (userInfo.nick_name);
                                            account.unionStatus = (userInfo.unionStatus);
                                            // Falls back to the typed phone number when the server
                                            // sends no mobile.
                                            if (!TextUtils.isEmpty(userInfo.mobile)) {
                                                account.mobile = (userInfo.mobile);
                                            } else {
                                                account.mobile = (phoneStr);
                                            }


                                            account.register_source = (userInfo.register_source);
                                            account.authentication = (userInfo.authentication);
                                            account.isBindMobile = (userInfo.isbindmobile);
                                            repository.saveAccount(account);
                                            PreferenceUtil.save(RegisterAcitivity.this, "current_account", account.userId);
                                            PreferenceUtil.save(RegisterAcitivity.this, "lastAccout_loginname", account.nickName);
                                            PreferenceUtil.save(RegisterAcitivity.this, "logintype", "0");
                                            // An existing live session is logged out after the
                                            // home screen opens, as in ssoLogin.
                                            if (!TextUtils.isEmpty(LiveSession.getInstance().getId())) {
                                                Intent intent = IntentHelper.getHomeTabIntent(RegisterAcitivity.this);
                                                startActivity(intent);
                                                suixinboPresenter.logout(2);
                                            }

                                            // Starts five services in a fixed order, with the
                                            // LoginEvent posted between the background service and
                                            // the step service.
                                            Intent intent = new Intent(RegisterAcitivity.this, LoginSaveIntentService.class);
                                            startService(intent);
                                            intent = new Intent(RegisterAcitivity.this, BackgroundService.class);
                                            startService(intent);
                                            EventBus.getDefault().post(new LoginEvent());
                                            intent = new Intent(RegisterAcitivity.this, StepService.class);
                                            startService(intent);
                                            intent = new Intent(RegisterAcitivity.this, StepIntentService.class);
                                            startService(intent);
                                            intent = new Intent(RegisterAcitivity.this, LoginIntentService.class);
                                            startService(intent);
                                            // RESULT_OK tells the calling screen that registration
                                            // produced a logged-in account.
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    } else {
                                        // data can be null here, so both the null and
                                        // empty-message cases fall back to the generic failure
                                        // text.
                                        if (data != null && !TextUtils.isEmpty(data.msg))
                                            showToast(data.msg);
                                        else showToast("注册失败");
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
            }
        } else if (view.equals(protocolText)) {
            Intent intent = CustomWebActivity.createAgreementIntent(this);
            startActivity(intent);
        }else if (view.equals(getCodeButton) && phoneEdit.getText() != null) {
            requestVerifyCode();
        }
    }

    /**
     * Does nothing, because both callers open the home screen before asking for the live logout.
     */
    @Override
    public void onLogoutSuccess() {

    }

    TextView protocolText;

    /**
     * The receiver is registered before the layout is set, then views are wired, and then the live
     * login controller is created. The network callbacks that use the controller run only after a
     * user action.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWeixin();
        setContentView(R.layout.register);
        initComponent();
        suixinboPresenter = new LiveLoginController(this, this);
        bindAnalyticsAlias(AppUtils.getAlias(this));
    }

    @Override
    protected void onDestroy() {
        // The receiver is non-null only if initWeixin ran, so this check avoids unregistering
        // something never registered.
        if (receiver != null) unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * The WeChat result receiver, set in initWeixin and unregistered in onDestroy.
     */
    BroadcastReceiver receiver;

    /**
     * When a CloseRegisterEvent is delivered to this subscriber, this screen closes.
     */
    @Subscribe
    public void onEvent(CloseRegisterEvent event) {
        finish();
    }
}
