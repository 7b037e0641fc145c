/*
 * Entry screen for gesture password setup: the create button opens the first creation step with
 * request code 1000, and the cancel button closes the screen. onEvent receives IndexHolder events,
 * such as those the second creation step posts, and closes this screen too. An index of -1 closes
 * it without setting a result; any other index becomes the result code.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.sylevo.caibo.R;
import com.sylevo.cp365.model.IndexHolder;

import org.greenrobot.eventbus.Subscribe;

public class GestureLockCreateTipActivity extends BaseActivity implements View.OnClickListener {
    Button createButton;
    Button cancelButton;

    private void initViews() {

        createButton = (Button) findViewById(R.id.gesturelocktip_btn_create);
        cancelButton = (Button) findViewById(R.id.gesturelocktip_btn_cancle);

        createButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setTitleText("手势密码");
        setRightButtonVisible(false);
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
    }


    @Override
    public void onRequestResult(int msgType, Message msg) {


    }

    @Override
    public void onRequestResult(int msgType, Message msg, boolean isNetWorkError) {


    }


    @Override
    public void onSpecialMessage(int msgType, Message msg) {


    }

    @Override
    public void onClick(View v) {
        if (v.equals(cancelButton)) {
            finish();
        } else if (v.equals(createButton)) {
            Intent intent = new Intent(GestureLockCreateTipActivity.this, GestureLockCreateStup1Activity.class);
            startActivityForResult(intent, 1000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesturelock_create_tip);

        initViews();
    }

    /**
     * EventBus calls this with each posted IndexHolder; -1 marks a successful setup.
     */
    @Subscribe
    public void onEvent(IndexHolder hol) {
        if (hol.getIndex() != -1)
            setResult(hol.getIndex());
        finish();

    }
}
