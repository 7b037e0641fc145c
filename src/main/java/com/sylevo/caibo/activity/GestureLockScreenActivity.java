/*
 * Unlock screen: the drawn pattern is joined into a string and compared with the stored gesture
 * password, with four attempts allowed. Running out of attempts starts an identity check through
 * checkIdentityStateWithGesture with source 4, and the forget link starts one with source 3. The
 * outcome returns through onCallback, keyed by the source and a type number in params[0]: type 1
 * leads to creating a new gesture, type 2 closes the screen for source 3, and type 3 runs the
 * check again. Leaving the screen by back or finish plays the gesturelock transition animations.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.zentarex.control.AlarmDialog;
import com.zentarex.control.DialogCallback;
import com.zentarex.widget.GestureLockView;
import com.zentarex.widget.OnGestureCompleteListener;

import java.util.Queue;

public class GestureLockScreenActivity extends NeedIdentityActivity implements OnGestureCompleteListener, View.OnClickListener {
    GestureLockView gestureView;

    @Override
    public void onRequestResult(int msgType, Message msg) {

        super.onRequestResult(msgType, msg);
    }

    @Override
    public void onRequestResult(int msgType, Message msg, boolean isNetWorkError) {

    }

    @Override
    protected void onCallback(int src, Object... params) {

        super.onCallback(src, params);

        // params[0] must be present, and its toString must parse as an int.
        int type = Integer.parseInt(params[0].toString());
        if (type == 1) {
            // Source 3, the forget link, opens the first creation step right away and closes this
            // screen with RESULT_OK; source 4, out of attempts, asks first in a dialog.
            if (src == 3) {

                Intent intent = new Intent(this, GestureLockCreateStup1Activity.class);


                startActivityForResult(intent, 1000);
                setResult(RESULT_OK);
                finish();

            } else if (src == 4) {

                showResetDialog();
            }

        } else if (type == 2) {

            // Reduces to src == 3, so a type 2 outcome closes the screen only for the forget link.
            if (src != 4 && src == 3) {
                finish();
            }
        } else if (type == 3) {
            if (src == 4 || src == 3) {
                // Runs the identity check again with the same source.
                checkIdentityStateWithGesture((byte) src, (byte) 2, true);
            }

        }


    }

    private void showResetDialog() {
        AlarmDialog dialog = new AlarmDialog(activityContext, 1, new DialogCallback() {

            @Override
            public boolean onButtonClick(int what, Object... params) {
                // what 0 opens the first creation step and what -1 only closes the screen; both
                // set RESULT_OK first.
                if (what == 0) {

                    Intent intent = new Intent(activityContext, GestureLockCreateStup1Activity.class);

                    startActivityForResult(intent, 1000);
                    setResult(RESULT_OK);
                    finish();
                } else if (what == -1) {

                    setResult(RESULT_OK);
                    finish();
                }
                return true;
            }
        }, "提示", "重设手势密码?");
        dialog.setOkText("马上重置");
        dialog.setCancelText("以后再说");
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.gesturelock_show, R.anim.gesturelock_gone);
    }

    @Override
    public void finish() {
        super.finish();

        // Runs after super.finish so the exit uses the gesturelock animations.
        overridePendingTransition(R.anim.gesturelock_show, R.anim.gesturelock_gone);
    }

    /**
     * 隐藏顶部的导航条
     */
    private void showGestureLockTip() {
        layout.titleBar.setVisibility(View.GONE);
        setTitleText("手势密码");
        setRightButtonVisible(false);
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        gestureView = (GestureLockView) findViewById(R.id.gestureunlock_glv);
        forgetText = (TextView) findViewById(R.id.gestureunlock_tv_forgetit);
        gestureView.setOnGestureCompleteListener(this);
        gestureView.setConnectCrossingPoint(true);
        gestureView.invalidate();

        forgetText.setOnClickListener(this);

    }

    /**
     * 尝试输入次数
     */
    int failCount = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesturelock_unlockscreen);

        showGestureLockTip();
    }

    @Override
    public boolean onGestureComplete(Queue<Integer> selectedQueue) {
        StringBuffer sbf = new StringBuffer();

        for (Integer po : selectedQueue) {

            sbf.append(po);

        }

        // failCount starts at 4: each wrong drawing lowers it and shows how many tries remain, and
        // the fourth wrong drawing brings it to 0 and starts the identity check with source 4.
        if (!sbf.toString().equals(getGestureLockPassword())) {
            failCount--;
            if (failCount <= 0) {

                checkIdentityStateWithGesture((byte) 4, (byte) 2, true);
            } else {
                showToast("密码错误,还可以输入" + failCount + "次");
            }
        } else {
            setResult(RESULT_OK);
            finish();
        }

        return false;
    }

    @Override
    public void onSpecialMessage(int msgType, Message msg) {


    }

    @Override
    public void onClick(View v) {
        // The forget link starts the identity check with source 3.
        if (v.equals(forgetText)) {
            checkIdentityStateWithGesture((byte) 3, (byte) 2, true);
        }
    }

    TextView forgetText;
}
