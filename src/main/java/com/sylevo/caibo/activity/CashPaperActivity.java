/*
 * Redeems a cash coupon code that the user types in. onCreate shows the layout and the masked
 * mobile number. Tapping the use button, at most once every 2 seconds, either opens a tip dialog
 * when the account lacks a bound mobile or authentication, or sends the code with the session id
 * and MAC address through RequestSender. Replies come back through onRequestResult. Code 118
 * carries a mobile number that cardHandler shows again, and code 836 carries a "code,text" result
 * whose text appears in a tip dialog. In the bind/auth dialog, the OK button starts identity
 * checking with type 51.
 */
package com.sylevo.caibo.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.R;
import com.sylevo.caibo.service.RequestSender;
import com.valrovo.corelib.util.LogUtils.Logger;
import com.zentarex.common.util.StringUtils;

import java.util.Hashtable;

public class CashPaperActivity extends NeedIdentityActivity implements
        View.OnClickListener {

    private Button useButton;
    private EditText codeEdit;
    private TextView phoneView;
    long lastClickTime;
    private AlertDialog dialog;
    private Button okButton;
    private Button cancelButton;
    private TextView tipView;
    private String message;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private void showGestureLockTip() {
        useButton = (Button) findViewById(R.id.use);
        codeEdit = (EditText) findViewById(R.id.et_code);
        phoneView = (TextView) findViewById(R.id.phonenum);

        // After the next call, the mobile field holds the masked form, not the full number.
        mobile = getMobile();

        maskPhone(mobile);
        phoneView.setText(mobile);

        useButton.setOnClickListener(this);

        setTitleText("使用现金券");
        setLeftButton((byte) 1, R.drawable.title_btn_back, this);
    }

    /**
     * Created along with the activity on the main thread, so handleMessage runs there.
     * onRequestResult sends message 1 after storing the new mobile, and the view update happens in
     * this handler.
     */
    private Handler cardHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                maskPhone(mobile);
                phoneView.setText(mobile);
            }
        }
    };

    /**
     * True when either the mobile is not bound or the account is not authenticated. Either one
     * blocks redemption and shows the type 1 dialog.
     */
    private boolean needBindOrAuth() {
        boolean unBind = !CaiboApp.getInstance().getCurrentAccount()
                .isBindMobile();
        boolean unAuth = !CaiboApp.getInstance().getCurrentAccount()
                .isAuthentication();
        return unBind || unAuth;
    }

    /**
     * Stores the type in authType before branching. Login type "0" goes to checkIdentityState with
     * (byte) 3. Any other value goes to verifyPassword with an empty password and "1".
     * getLoginType must not return null.
     */
    private void submitWithType(byte type) {
        authType = type;

        String identityFlag = getLoginType();

        if (identityFlag.equals("0")) {
            checkIdentityState(type, (byte) 3);
        } else {
            verifyPassword("", "1");
        }

    }

    /**
     * 对手机号码打码显示
     *
     * @param str
     */
    private void maskPhone(String str) {
        // The masked value replaces the field instead of being returned, so a second call masks
        // the already masked text.
        String maskedPhone = StringUtils.maskText(str, 2, 4);
        mobile = maskedPhone;
    }

    @Override
    public void onRequestResult(int what, Message msg, boolean firstPageFlag) {
    }

    @Override
    public void onSpecialMessage(int what, Message msg) {
    }

    @Override
    public void onRequestResult(int what, Message msg) {
        super.onRequestResult(what, msg);
        if (what == 118) {
            Hashtable<String, Object> ret = (Hashtable<String, Object>) msg.obj;

            // The reply must contain a "mobile" key, because toString is called on the lookup with
            // no null check.
            mobile = ret.get("mobile").toString();

            cardHandler.sendEmptyMessage(1);
        }
        if (what == 836) {
            String ret = (String) msg.obj;
            Logger.debug("DEBUG", ret);
            // The reply is expected as "code,text", and both branches take the text. For "0,ok",
            // message becomes "ok". A reply without text after the code leaves message empty.
            String[] msgList = ret.split(",");
            if (msgList[0].equals("0")) {
                //显示tip
                message = msgList.length > 1 ? msgList[1] : "";

            } else {
                message = msgList.length > 1 ? msgList[1] : "";

            }
            // A result with empty text shows no dialog at all.
            if (!StringUtils.isEmpty(message)) {
                showTipDialog(2);
            }


        }
    }

    /**
     * The dialog is shown first and then given the custom layout, so its views can only be found
     * after setContentView. Type 1 keeps the layout's own text and both buttons. Any other type
     * shows message, hides OK and relabels cancel. Each call builds a new dialog and overwrites
     * the dialog field.
     */
    public void showTipDialog(int type) {
        dialog = new AlertDialog.Builder(this).show();
        dialog.setContentView(R.layout.cashpaper_dialog);
        dialog.setCanceledOnTouchOutside(false);
        tipView = (TextView) dialog.findViewById(R.id.tishimsg);
        cancelButton = (Button) dialog.findViewById(R.id.dialog_cancle);
        okButton = (Button) dialog.findViewById(R.id.dialog_ok);

        if (type != 1) {
            tipView.setText(message);
            okButton.setVisibility(View.GONE);
            cancelButton.setText("知道了");
        }

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // This check does not return, so the switch below still runs for the left button.
        if ( v.equals(getLeftButton()) ) {
            finish();
        }
        switch (v.getId()) {
            case R.id.use:
                // 两次点击间隔不足2秒时忽略
                if (System.currentTimeMillis() - lastClickTime >= 2000) {
                    // The time is stored before any checks, so a tap that ends in a toast or the
                    // tip dialog still starts a new 2-second window.
                    lastClickTime = System.currentTimeMillis();

                    if (needBindOrAuth()) {
                        showTipDialog(1);
                    } else {
                        String coupon = codeEdit.getText().toString();

                        String macAddress = CaiboApp.getInstance()
                                .getMacAddress2();

                        String sessionid = CaiboApp.getSessionId();

                        if (StringUtils.isEmpty(coupon)) {
                            showToast("请先输入现金券号码");
                        } else {
                            RequestSender.getInstance().sendDeleteTextTriple(getListenerHandler(), sessionid, coupon, macAddress);
                        }
                    }
                }
                break;
            case R.id.dialog_cancle:
                dialog.dismiss();
                break;
            case R.id.dialog_ok:
                // OK is visible only in the type 1 dialog. That dialog stays open while identity
                // checking starts.
                submitWithType((byte) 51);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cashpaper_layout);
        showGestureLockTip();
    }
}
