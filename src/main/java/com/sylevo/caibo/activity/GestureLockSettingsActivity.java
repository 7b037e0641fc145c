/*
 * Settings screen for the gesture lock, with an on/off switch and a reset row. The switch and row
 * follow getGestureLockState(): state 2 shows the switch on and the reset row visible. Each tap
 * goes through checkIdentityState, with source 5 to enable or reset and source 6 to disable, and
 * acts only when onCallback reports type 1. Enabling opens the intro screen when the state is 3
 * and the first creation step otherwise; disabling stores "-" as the password. onResume refreshes
 * the switch, so changes made on the creation screens show on return.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

public class GestureLockSettingsActivity extends NeedIdentityActivity implements View.OnClickListener {
    RelativeLayout changeRow;
    RelativeLayout resetRow;
    TextView testButton;

    TextView statusText;

    //是否开启手势密码
    boolean gestureEnabled = false;


    private void showGestureLockTip() {


        setTitleText("设置");
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        setRightButtonVisible(false);

        changeRow = (RelativeLayout) findViewById(R.id.gesturelock_setting_rela_changestatue);
        resetRow = (RelativeLayout) findViewById(R.id.gesturelock_setting_rela_reset);
        statusText = (TextView) findViewById(R.id.gesturelock_setting_btn_changestatue);
        testButton = (Button) findViewById(R.id.test);

        testButton.setVisibility(View.GONE);


        statusText.setOnClickListener(this);
        changeRow.setOnClickListener(this);
        resetRow.setOnClickListener(this);
        testButton.setOnClickListener(this);
    }


    /**
     * The switch follows the stored state, not the gestureEnabled field.
     */
    private void refreshStatus() {
        if (getGestureLockState() == 2) {


            resetRow.setVisibility(View.VISIBLE);
            setGestureEnabled(true);
        } else {
            resetRow.setVisibility(View.GONE);

            setGestureEnabled(false);
        }


    }

    private void setGestureEnabled(boolean enabled) {
        this.gestureEnabled = enabled;
        if (gestureEnabled) {

            statusText.setBackgroundResource(R.drawable.setting_control_btn_switch_open);
        } else {
            statusText.setBackgroundResource(R.drawable.setting_control_btn_switch_close);
        }
    }


    @Override
    public void onRequestResult(int msgType, Message msg) {

        super.onRequestResult(msgType, msg);
    }

    @Override
    public void onRequestResult(int msgType, Message msg, boolean isNetWorkError) {
        super.onRequestResult(msgType, msg, isNetWorkError);

    }

    @Override
    protected void onCallback(int src, Object... params) {

        super.onCallback(src, params);

        int type = Integer.parseInt(params[0].toString());
        if (type == 1) {
            if (src == 5) {
                // refreshStatus right after this resets the switch from the stored state, so the
                // switch only stays on if the state is already 2.
                setGestureEnabled(true);
                refreshStatus();
                if (getGestureLockState() == 3) {
                    Intent intent = new Intent(activityContext, GestureLockCreateTipActivity.class);
                    startActivity(intent);
                } else {

                    Intent intent = new Intent(activityContext, GestureLockCreateStup1Activity.class);

                    startActivity(intent);
                }
            } else if (src == 6) {
                setGestureEnabled(false);
                // Overwrites the stored password before refreshStatus reads the state back.
                saveGesturePassword("-");
                refreshStatus();

            }

        }


    }

    @Override
    public void onSpecialMessage(int msgType, Message msg) {
        super.onSpecialMessage(msgType, msg);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(statusText)) {
            if (gestureEnabled) {
                //关闭
                checkIdentityState((byte) 6, (byte) 2);
            } else {

                checkIdentityState((byte) 5, (byte) 2);
            }
        } else if (v.equals(changeRow)) {

            // Tapping the row behaves like tapping the switch.
            statusText.performClick();
        } else if (v.equals(resetRow)) {

            // Reset uses the same source 5 as enabling, so after the identity check it follows the
            // same creation flow.
            checkIdentityState((byte) 5, (byte) 2);

        } else if (v.equals(testButton)) {
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesturelocksettings);

        showGestureLockTip();
        // onCallback builds its intents with activityContext, so it must be set before any
        // callback arrives.
        activityContext = this;
    }

    @Override
    protected void onResume() {
        super.onResume();


        refreshStatus();
    }
}
