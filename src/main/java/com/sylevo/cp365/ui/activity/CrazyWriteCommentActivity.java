package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.cp365.caibodata.CrazyState;
import com.sylevo.cp365.error.ErrorConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 写跟帖: a comment box over the article, video or picture post that opened it. Callers start it
 * for a result only after the login check; RESULT_OK tells them to reload their comment list.
 */
public class CrazyWriteCommentActivity extends BaseActivity {

    private static final String KEY_POSTID = "postId";

    EditText et_content;
    TextView tv_send;
    String postId;

    public static Intent newIntent(Context context, String postId) {
        Intent intent = new Intent(context, CrazyWriteCommentActivity.class);
        // Callers may pass the application context, which has no task of its own.
        intent.putExtra(KEY_POSTID, postId);
        return intent;
    }

    public static Intent createIntent(Context context, String postId) {
        return newIntent(context, postId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crazy_write_comment);
        postId = getIntent().getStringExtra(KEY_POSTID);
        et_content = (EditText) findViewById(R.id.writecomment_et_content);
        tv_send = (TextView) findViewById(R.id.writecomment_tv_send);
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
        findViewById(R.id.writecomment_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Blank text is refused here, over 200 characters too. Code "0000" closes the box with
     * RESULT_OK; any other code shows the server's message and keeps the text for another try.
     */
    void sendComment() {
        String content = et_content.getText().toString().trim();
        if (content.length() == 0) {
            showToast("评论内容不能为空");
            return;
        }
        if (content.length() > 200) {
            showToast("评论内容不能超过200字");
            return;
        }
        tv_send.setEnabled(false);
        CrazyApi.addComment(postId, getUserName(), content).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CrazyState>() {
                    @Override
                    public void accept(CrazyState crazyState) {
                        tv_send.setEnabled(true);
                        if (crazyState != null && "0000".equals(crazyState.getCode())) {
                            showToast("发表成功");
                            setResult(RESULT_OK);
                            finish();
                        } else if (crazyState != null) {
                            showToast(crazyState.getMessage());
                        }
                    }
                }, new ErrorConsumer(this) {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        tv_send.setEnabled(true);
                    }
                });
    }
}
