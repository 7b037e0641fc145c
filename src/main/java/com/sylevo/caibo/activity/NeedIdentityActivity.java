/*
 * Gates actions that need the user's identity. checkIdentityStateWithGesture stores the action
 * code in authType, then either opens the gesture lock screen or asks for the login password, and
 * verifyPassword sends the credentials through RequestSender. The reply with what 118 fills the
 * bank, name, ID card and mobile fields. It then continues through proceedToNextStep, offers
 * gesture lock setup, shows a wrong-password dialog or passes the data to handleUserInfo.
 * Subclasses react by overriding onCallback, onIdentityCancelled and onPasswordVerified. authType
 * must be set before the reply arrives, because the reply handling reads it.
 */
package com.sylevo.caibo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.R;
import com.sylevo.caibo.service.RequestSender;
import com.sylevo.cp365.ui.activity.CrazyHomeTabActivity;
import com.sylevo.cp365.ui.activity.HomeTabActivity;
import com.zentarex.common.util.StringUtils;
import com.zentarex.control.AlarmDialog;
import com.zentarex.control.DialogCallback;
import com.zentarex.widget.PasswordInputDialog;

import java.util.Hashtable;
import com.sylevo.cp365.ui.activity.JingcaiConfirmActivity;

public class NeedIdentityActivity extends BaseActivity {
    /**
     * Action code chosen by the caller. Values 1 to 6, 55 to 57 and 60 to 65 need a password check
     * (see needsIdentityCheck). Codes 3 and 4 get extra callbacks on cancel and on a wrong
     * password, and 66 closes this screen in handleUserInfo.
     */
    public byte authType = 0;// 操作类型
    /**
     * Filled from the server reply in onRequestResult; each starts as an empty string until then.
     */
    String bankNo = "", bankName = "", bankBindStatus = "", bankAddress = "", trueName = "", idCard = "";
    public String mobile = "";
    String nickName = "";
    /**
     * Built on first use in showPasswordErrorDialog and reused after that.
     */
    AlarmDialog passwordDialog;

    /**
     * Copies nick_name, true_name, user_id_card and mobile from info into the username, truename,
     * idcard and phonenum extras for ConfirmIdentityActivity. With a null info all four extras are
     * empty strings.
     */
    protected Intent buildConfirmIntent(Hashtable info) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), ConfirmIdentityActivity.class);

        Bundle bundle = new Bundle();

        String username = info == null ? "" : info.get("nick_name").toString();
        bundle.putString("username", username);

        String truename = info == null ? "" : info.get("true_name").toString();
        bundle.putString("truename", truename);

        String idcard = info == null ? "" : info.get("user_id_card").toString();
        bundle.putString("idcard", idcard);

        String phonenum = info == null ? "" : info.get("mobile").toString();
        bundle.putString("phonenum", phonenum);

        intent.putExtras(bundle);
        return intent;
    }

    protected void onIdentityCancelled() {
    }

    public void checkIdentityState(byte type, byte identityState) {
        checkIdentityStateWithGesture(type, identityState, false);
    }

    /**
     * authType is stored first because needsIdentityCheck reads it. The gesture screen takes
     * priority when the lock state is 2, the action needs a check and the caller has not asked to
     * skip it; its result returns to onActivityResult under request code 1000. Otherwise
     * identityState 1, 2 or 3 only picks the prompt text, and any other value shows nothing.
     */
    public void checkIdentityStateWithGesture(byte type, byte identityState, boolean ignoreGestureCheck) {
        this.authType = type;
        // 2: gesture password enabled
        if (getGestureLockState() == 2 && needsIdentityCheck() && !ignoreGestureCheck) {
            Intent intent = new Intent(NeedIdentityActivity.this, GestureLockScreenActivity.class);
            startActivityForResult(intent, 1000);
            this.overridePendingTransition(R.anim.gesturelock_show, R.anim.gesturelock_gone);
        } else if (identityState == 1) {
            showIdentityMessage("由于长时间未操作,您需要重新输入密码后才能投注");
        } else if (identityState == 2) {
            showIdentityMessage("请输入登录密码");
        } else if (identityState == 3) {
            showIdentityMessage("查看身份信息，请输入登录密码。");
        }

    }

    /**
     * Only what 118 with a payload is handled. Code "0" continues. For example, authType 5 with
     * login type "0" goes straight to proceedToNextStep without the gesture tip, while authType 2
     * with the first-show flag set and lock state not 2 shows the tip. Action codes that need no
     * check, such as 66, go to handleUserInfo instead.
     */
    @Override
    public void onRequestResult(int what, Message obj) {
        if (what == 118 && obj.obj != null) {
            Hashtable table = (Hashtable) obj.obj;
            String code = table.get("code").toString();
            bankNo = table.get("bankNo").toString();
            bankName = table.get("bankName").toString();
            bankBindStatus = table.get("bankBindStatus").toString();
            bankAddress = table.get("bank_address").toString();
            trueName = table.get("true_name").toString();
            idCard = table.get("user_id_card").toString();
            mobile = table.get("mobile").toString();
            nickName = table.get("nick_name").toString();
            // Runs before the code is checked, so the mobile number is saved whatever the reply
            // code.
            PreferenceUtil.putString(this, "phonenum", mobile);
            if (code.equals("0")) {
                if (needsIdentityCheck()) {
                    if ((authType == 4 || authType == 5 || authType == 6) && getLoginType().equals(
                            "0")) {
                        proceedToNextStep();
                    } else if (isFirstShowGestureDialog()
                            && getGestureLockState() != 2
                            && getLoginType().equals("0")) {
                        showGestureLockTip();
                    } else {
                        proceedToNextStep();
                    }
                } else {
                    handleUserInfo(table);
                }

            } else if (code.equals("1")) {// invalid password
                showPasswordErrorDialog();
            } else {
                showToast("获取用户信息失败，请稍后再试");
            }

        }
    }

    /**
     * OK (type 0) clears key_firstshowgesturelockdialog and opens gesture setup with request 1000,
     * so a RESULT_OK from setup continues through onActivityResult. Cancel (type -1) clears the
     * same key and continues at once.
     */
    private void showGestureLockTip() {
        String dialogTitle = getString(R.string.gesturelock_tip_title);
        String dialogMessage = getString(R.string.gesturelock_tip_message);
        AlarmDialog tipDialog = new AlarmDialog(this, 1, new DialogCallback() {

            @Override
            public boolean onButtonClick(int type, Object... args) {
                if (type == 0) {
                    PreferenceUtil.putBoolean(NeedIdentityActivity.this, "key_firstshowgesturelockdialog", false);
                    Intent intent = new Intent(NeedIdentityActivity.this, GestureLockCreateTipActivity.class);
                    startActivityForResult(intent, 1000);
                } else if (type == -1) {
                    PreferenceUtil.putBoolean(NeedIdentityActivity.this, "key_firstshowgesturelockdialog", false);
                    proceedToNextStep();
                }
                return true;
            }

        }, dialogTitle, dialogMessage);
        tipDialog.setOkText("马上设置");
        tipDialog.setCancelText("以后再说");
        tipDialog.setSmallMessage(getString(R.string.gesturelock_tip_smallmessage));
        tipDialog.show();
    }

    @Override
    public void onRequestResult(int what, Message obj, boolean isFail) {
    }

    protected void onCallback(int i, Object... objects) {

    }

    /**
     * Result 1 marks success to onCallback. The password prompt's cancel button sends 2 for types
     * 3 and 4. The wrong-password dialog sends 3 for types 3 and 4 on login type "0".
     */
    protected void proceedToNextStep() {
        onCallback(authType, 1);
    }

    /**
     * Short-circuits, so getCurrentAccount is only consulted when a user is logged in.
     */
    public boolean isAuthenticated() {
        return isLoggedIn()
                && CaiboApp.getInstance().getCurrentAccount()
                .isAuthentication();
    }

    public boolean isMobileBound() {
        return isLoggedIn()
                && CaiboApp.getInstance().getCurrentAccount().isBindMobile();
    }

    /**
     * Showing only when the dialog is not already up keeps repeated failure replies from stacking
     * dialogs. Its OK button calls onPasswordVerified first, then reports result 3 for types 3 and
     * 4 on login type "0".
     */
    public void showPasswordErrorDialog() {
        if (passwordDialog == null) {
            String dialogTitle, dialogMessage;
            dialogTitle = "提示";
            dialogMessage = "您输入的密码不正确";
            passwordDialog = new AlarmDialog(this, 2, new DialogCallback() {

                @Override
                public boolean onButtonClick(int type, Object... params) {
                    if (type == 0) {
                        onPasswordVerified();
                        if (authType == 4 || authType == 3) {
                            if (getLoginType().equals("0")) {
                                onCallback(authType, 3);
                            }
                        }
                    }

                    return true;
                }

            }, dialogTitle, dialogMessage);
        }
        if (!passwordDialog.isDialogShowing()) {
            passwordDialog.show();
        }
    }

    public boolean needsIdentityCheck() {
        return authType == 1 || authType == 2 || authType == 3 || authType == 4 || authType == 5 || authType == 6 || authType == 55
                || authType == 56 || authType == 57 || authType == 60 || authType == 61 || authType == 62 || authType == 63 || authType == 64 || authType == 65;
    }

    @Override
    public void onSpecialMessage(int eventId, Message message) {

    }

    /**
     * Picks the missing data to collect. An unbound mobile needs a phone number, and an
     * unauthenticated account needs a true name and ID card. For login types other than "0", the
     * identity need depends instead on whether true_name or user_id_card in info is empty. For
     * example, login type "1", an authenticated account and an empty true_name still need
     * identity. When nothing is missing, ConfirmIdentityActivity opens with info.
     */
    protected void handleUserInfo(Hashtable info) {
        boolean needsTruenameAndIdcard = false;
        boolean needsPhoneNumber = false;
        if (!CaiboApp.getInstance().getCurrentAccount().isBindMobile()) {
            needsPhoneNumber = true;
        }
        if (!CaiboApp.getInstance().getCurrentAccount().isAuthentication()) {
            needsTruenameAndIdcard = true;
        }
        if (!getLoginType().equals("0")) {
            needsTruenameAndIdcard = false;
            if (StringUtils.isEmpty(info.get("true_name")) || StringUtils.isEmpty(info.get("user_id_card"))) {
                needsTruenameAndIdcard = true;
            }
        }

        if (needsPhoneNumber || needsTruenameAndIdcard) {
            Intent intent = new Intent();
            if (needsTruenameAndIdcard && !needsPhoneNumber) {
                intent = MyIdentityInfoActivity.newIntent(this, MyIdentityInfoActivity.TYPE_IDENTITY, info, this.authType);
            } else if (needsPhoneNumber && !needsTruenameAndIdcard) {
                intent = MyIdentityInfoActivity.newIntent(this, MyIdentityInfoActivity.TYPE_MOBILE, info, this.authType);

            } else if (needsPhoneNumber && needsTruenameAndIdcard) {
                // When both are missing, null is passed instead of info.
                intent = MyIdentityInfoActivity.newIntent(this, MyIdentityInfoActivity.TYPE_IDENTITY_AND_MOBILE, null, this.authType);
            }
            startActivity(intent);
            // This screen stays in the back stack only for the listed home, post-registration and
            // confirm screens; any other subclass closes after launching the form.
            if (!getClassName().equals(HomeTabActivity.class.getName()) && !getClassName().equals(CrazyHomeTabActivity.class.getName()) && !getClassName().equals(AfterRegisterActivity.class.getName())
                    && !TextUtils.equals(getClassName(), ShuzicaiConfirmActivity.class.getName()) &&
                    !TextUtils.equals(getClassName(), JingcaiConfirmActivity.class.getName())
                    && !TextUtils.equals(getClassName(), JingCaiBasketBallQRActivity.class.getName())
                    && !TextUtils.equals(getClassName(), ShiSiChangQRActivity.class.getName())) {
                finish();
            }

            // Action 66 closes the screen even when it is one of the listed ones.
            if (authType == 66) {
                finish();
            }
        } else {

            if (authType == 66) {
                finish();
            }

            // Action 66 has already finished this screen, but the confirm screen still starts.
            startActivity(buildConfirmIntent(info));


        }
    }

    /**
     * The user name comes from the account nickname, falling back to the saved
     * lastAccout_loginname when it is null or blank. The reply goes to the handler from
     * getListenerHandler.
     */
    protected void verifyPassword(String password, String baiduType) {

        showProgress(this, "获取数据中,请稍候....");

        CaiboApp app = CaiboApp.getInstance();
        String userName = app.getCurrentAccount().nickName;
        if (userName == null || userName.trim().equals("")) {
            userName = PreferenceUtil.getString(this, "lastAccout_loginname");
        }
        RequestSender.getInstance().sendQuad(userName, password, getLoginType(), baiduType, getListenerHandler());

    }

    protected void onPasswordVerified() {
    }

    /**
     * Only RESULT_OK under request 1000 continues; this covers both the gesture lock screen and
     * gesture setup. Any other result leaves the flow stopped without a callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                proceedToNextStep();
            }
        }
    }

    /**
     * Login type "0" shows a password prompt. Button 11 submits params[0] with baiduType "0".
     * Button 12 reports result 2 for types 4 and 3 and otherwise cancels. Other login types skip
     * the prompt and send an empty password with baiduType "1".
     */
    protected void showIdentityMessage(String alertMessage) {
        if (getLoginType().equals("0")) {
            PasswordInputDialog alertDialog = new PasswordInputDialog(this, new DialogCallback() {

                @Override
                public boolean onButtonClick(int type, Object... params) {
                    if (type == 11) {
                        String password = (String) params[0];
                        NeedIdentityActivity.this.verifyPassword(password, "0");
                    } else if (type == 12) {
                        if (NeedIdentityActivity.this.authType == 4) {
                            NeedIdentityActivity.this.onCallback(4, 2);
                        } else if (NeedIdentityActivity.this.authType == 3) {
                            NeedIdentityActivity.this.onCallback(3, 2);
                        } else {
                            NeedIdentityActivity.this.onIdentityCancelled();
                        }

                    }
                    return false;
                }

            }, alertMessage);
            // Dismissing the prompt without a button, for example with the back key, also counts
            // as a cancel.
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    NeedIdentityActivity.this.onIdentityCancelled();
                }

            });
            alertDialog.show();
        } else {
            verifyPassword("", "1");
        }
    }
}
