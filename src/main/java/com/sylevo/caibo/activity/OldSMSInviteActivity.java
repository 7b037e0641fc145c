/*
 * Sends an invitation text by SMS to one or more numbers typed into the contact field. onClick
 * splits the numbers on commas and cuts off any label before a colon with extractNumber. It sends
 * each number the content text as one or several messages, with a broadcast PendingIntent for the
 * send result. It then closes the screen and reports result 150 through onNotify. getSdkVersion
 * reads Build.VERSION.SDK_INT by reflection when the screen is created.
 */
package com.sylevo.caibo.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.sylevo.caibo.R;
import com.zentarex.common.AppUtils;
import com.valrovo.corelib.util.LogUtils.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class OldSMSInviteActivity extends BaseActivity implements View.OnClickListener {
    EditText phoneEdit, contentEdit;
    ImageButton sendButton;
    SmsManager smsManager;
    /**
     * Raised before each send so each broadcast PendingIntent gets a new request code, keeping
     * earlier ones from being replaced.
     */
    public static int requestCode = 0;
    int sdkVersion;
    ArrayList<Object> tempList = new ArrayList<Object>();
    ArrayList<String> recipients = new ArrayList<String>();
    StringBuffer messageBuffer = new StringBuffer();

    /**
     * Field.get ignores the object argument for a static field such as SDK_INT. The method returns
     * 0 if the read throws an argument or access exception.
     */
    public int getSdkVersion() {
        Field SDK_INT;
        int verson = 0;
        try {
            SDK_INT = android.os.Build.VERSION.class.getField("SDK_INT");
        } catch (SecurityException e) {
            SDK_INT = null;
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            SDK_INT = null;
            e.printStackTrace();
        }
        try {
            verson = (Integer) SDK_INT.get(new android.os.Build.VERSION());
            Logger.debug("verson", verson + "");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return verson;
    }

    /**
     * Returns the piece after the first colon, or the input unchanged when there is no colon. For
     * example, "home:5550100" gives "5550100", and "a:1:2" gives "1".
     */
    public String extractNumber(String senderInfo) {
        String sender = senderInfo;

        if (senderInfo.indexOf(":") != -1) {
            sender = senderInfo.split(":")[1];
        }

        return sender;
    }

    @Override
    public void onRequestResult(int what, Message obj) {

    }

    @Override
    public void onRequestResult(int what, Message obj, boolean isFail) {

    }

    public void initViews() {
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        setRightButtonVisible(false);
        setTitleText("短信邀请");
        phoneEdit = (EditText) findViewById(R.id.invite_edit_linkman);
        contentEdit = (EditText) findViewById(R.id.invite_edit_neirong);
        sendButton = (ImageButton) findViewById(R.id.invite_btn_fasong);
        sendButton.setOnClickListener(this);
        contentEdit.setText(R.string.invite_neirong);
    }

    @Override
    public void onSpecialMessage(int what, Message obj) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(sendButton)) {
            MyBroadcastReceiver.sendType = 1;
            OldSMSInviteActivity.requestCode++;

            if (phoneEdit.getText() != null && contentEdit.getText() != null && !phoneEdit.getText().toString().equals("")) {
                String str = phoneEdit.getText().toString().replace(" ", "");
                // The extra carries the typed number text with spaces removed.
                Intent piIntent = new Intent("NEW_BROADCAST_FILTER").putExtra("msg", str);
                PendingIntent pi = PendingIntent.getBroadcast(getApplicationContext(), OldSMSInviteActivity.requestCode, piIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                ArrayList<PendingIntent> pis = new ArrayList<PendingIntent>();
                pis.add(pi);
                smsManager = SmsManager.getDefault();
                String[] receivers = phoneEdit.getText().toString().split(",");
                for (int z = 0; z < receivers.length; z++) {
                    recipients.add(receivers[z]);
                }

                for (String phoneNumber : recipients) {
                    if (phoneNumber.equals("")) {
                        continue;
                    }
                    // longer texts are sent in several parts
                    if (contentEdit.getText().toString().length() > 70) {
                        // divideMessage cuts the text into SMS-sized parts sent as one multipart
                        // message; the same one-element PendingIntent list is passed.
                        ArrayList<String> parts = smsManager.divideMessage(contentEdit.getText().toString());
                        smsManager.sendMultipartTextMessage(extractNumber(phoneNumber), null, parts, pis, null);
                    } else {
                        smsManager.sendTextMessage(extractNumber(phoneNumber), null, contentEdit.getText().toString(), pi, null);
                    }
                }
                showToast("正在发送短信...");
                // finish only marks the screen for closing, so onNotify still runs in this call.
                this.finish();

                OldSMSInviteActivity.this.onNotify(AppUtils.buildResult(150, ""));
            } else {
                showToast("无法发送");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smsinvite);
        initViews();
        sdkVersion = getSdkVersion();
    }

}
