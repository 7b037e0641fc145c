/*
 * Second step of creating a gesture password: the user draws the pattern again, and it is compared
 * with the pattern passed from the first step. The drawn point indexes are joined in order into a
 * string. A match saves it, posts an IndexHolder with index -1 on EventBus and closes the screen;
 * a mismatch only shows a toast so the user can redraw. Tapping give-up posts an IndexHolder
 * without setting its index and closes the screen.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.cp365.model.IndexHolder;
import com.zentarex.widget.GestureLockView;
import com.zentarex.widget.OnGestureCompleteListener;

import org.greenrobot.eventbus.EventBus;

import java.util.Queue;

public class GestureLockCreateStup2Activity extends BaseActivity implements View.OnClickListener, OnGestureCompleteListener {
    TextView giveUpText;

    GestureLockView gestureView;

    /**
     * 之前创建的密码
     */
    String gestureKey;

    private void initViews() {

        setTitleText("重复手势密码");
        setRightButtonVisible(false);
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        gestureView = (GestureLockView) findViewById(R.id.gesture_create_stup2_gestureview);
        giveUpText = (TextView) findViewById(R.id.gesture_create_stup2_tv_giveup);
        gestureView.setOnGestureCompleteListener(this);
        gestureView.setConnectCrossingPoint(true);
        gestureView.invalidate();
        giveUpText.setOnClickListener(this);

        // Reads the same key createIntent writes; without extras gestureKey stays null and no
        // drawing can match.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            gestureKey = b.getString("key_gesturelockey");
        }

    }

    public static Intent createIntent(Context context, String gesture) {
        Intent intent = new Intent(context, GestureLockCreateStup2Activity.class);
        Bundle b = new Bundle();
        b.putString("key_gesturelockey", gesture);
        intent.putExtras(b);
        return intent;
    }

    @Override
    public void onRequestResult(int msgType, Message msg) {


    }

    @Override
    public void onRequestResult(int msgType, Message msg, boolean isNetWorkError) {


    }


    @Override
    public boolean onGestureComplete(Queue<Integer> pullInPoints) {

        // Points are appended in drawing order, so drawing 0, 4, 8 gives "048".
        StringBuffer sbf = new StringBuffer();
        for (Integer po : pullInPoints) {
            sbf.append(po);

        }

        if (!sbf.toString().equals(gestureKey)) {

            showToast("与上次输入不一致,请重新输入");
        } else {
            showToast("设置成功");

            saveGesturePassword(sbf.toString());
            //通知关闭第一个页面
            IndexHolder indexHolderEvent = new IndexHolder();
            // GestureLockCreateTipActivity.onEvent finishes without setting a result when the
            // index is -1.
            indexHolderEvent.setIndex(-1);
            EventBus.getDefault().post(indexHolderEvent);
            finish();
        }

        return false;
    }


    @Override
    public void onSpecialMessage(int msgType, Message msg) {


    }

    @Override
    public void onClick(View v) {
        if (v.equals(giveUpText)) {
            // No index is set here, unlike the -1 posted on success.
            EventBus.getDefault().post(new IndexHolder());
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesturelock_create_stup2);

        initViews();


    }


}
