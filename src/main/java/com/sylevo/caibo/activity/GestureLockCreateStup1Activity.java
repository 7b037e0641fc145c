package com.sylevo.caibo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.cp365.model.IndexHolder;
import com.zentarex.widget.GestureLockView;
import com.zentarex.widget.OnGestureCompleteListener;

import org.greenrobot.eventbus.EventBus;

import java.util.Queue;

/**
 * First step of creating a gesture: the user draws a pattern, which step two
 * (GestureLockCreateStup2Activity) asks for again before storing it. The pattern is passed on as
 * the point indices joined with no separator, as step two and the unlock screen join them.
 */
public class GestureLockCreateStup1Activity extends BaseActivity implements View.OnClickListener, OnGestureCompleteListener {
    TextView giveUpText;

    GestureLockView gestureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesturelock_create_stup2);
        setTitleText("设置手势密码");
        setRightButtonVisible(false);
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        gestureView = (GestureLockView) findViewById(R.id.gesture_create_stup2_gestureview);
        giveUpText = (TextView) findViewById(R.id.gesture_create_stup2_tv_giveup);
        gestureView.setOnGestureCompleteListener(this);
        gestureView.setConnectCrossingPoint(true);
        giveUpText.setOnClickListener(this);
    }

    @Override
    public boolean onGestureComplete(Queue<Integer> pullInPoints) {
        StringBuffer sbf = new StringBuffer();
        for (Integer po : pullInPoints) {
            sbf.append(po);
        }
        startActivity(GestureLockCreateStup2Activity.createIntent(this, sbf.toString()));
        finish();
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(giveUpText)) {
            // Same as giving up in step two: the tip screen closes with the default index.
            EventBus.getDefault().post(new IndexHolder());
            finish();
        }
    }
}
