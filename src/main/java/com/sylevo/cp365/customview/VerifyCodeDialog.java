/*
 * A verification dialog for the current account. It shows the account's mobile number, requests a
 * code with a 60-second resend countdown, and submits the entered code to the jackpot-claim API. A
 * "0000" response shows a success toast and calls the callback's onConfirm; any other response
 * shows the server's message. dismiss cancels any running countdown and restores the code button.
 * Every request reads CaiboApp's current account, so one is needed from construction onward.
 */
package com.sylevo.cp365.customview;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.callback.VerifyCallback;
import com.sylevo.cp365.caibodata.ReceiverJackpot;
import com.sylevo.cp365.caibodata.SportsAuthCode;
import com.sylevo.cp365.error.CaiboApi;
import com.sylevo.cp365.error.ErrorConsumer;
import com.zentarex.control.BaseDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class VerifyCodeDialog extends BaseDialog {
    Context context2;
    TextView getCodeButton;
    TextView commitButton;
    TextView phoneText;
    EditText codeInput;
    VerifyCallback callback;

    CountDownTimer countDownTimer;
    CaiboApi apiService;

    public VerifyCodeDialog(Context context,VerifyCallback callback) {
        super(context);
        this.context2=context;
        this.callback = callback;
        setCanceledOnTouchOutside(false);
        setContentLayout(R.layout.dialog_code);
        setContentView(getContentView());

        apiService= CaiboApp.getInstance().getDataManager();

        findViews();
        bindListeners();
    }

    private void bindListeners(){
        getCodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button stays disabled until the countdown finishes or the dialog is
                // dismissed, which blocks repeated requests.
                getCodeButton.setEnabled(false);
                // The countdown runs for 60 s with 1 s ticks, and the label shows the whole
                // seconds left, such as 59'. It starts before the request, so it runs even if the
                // request fails.
                countDownTimer = new CountDownTimer(60000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        getCodeButton.setText(millisUntilFinished / 1000 + "'");

                    }

                    @Override
                    public void onFinish() {
                        getCodeButton.setEnabled(true);
                        getCodeButton.setText("请输入验证码");
                    }

                };
                countDownTimer.start();

                apiService.requestAuthCode(CaiboApp.getInstance().getCurrentAccount().userId, CaiboApp.getInstance().getCurrentAccount().userName,CaiboApp.getInstance().getCurrentAccount().mobile).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SportsAuthCode>() {
                    @Override
                    public void accept(SportsAuthCode sportsAuthCode) {
                        // On a "0000" response the server message is only logged and the dialog
                        // does not change.
                        if(sportsAuthCode!=null&& "0000".equals(sportsAuthCode.getCode())){
                            Log.d("devuser",sportsAuthCode.getMessage());

                        }

                    }
                },new ErrorConsumer(context2));
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is only whitespace is rejected with a toast, but the untrimmed text
                // is what gets submitted.
                if(TextUtils.isEmpty(codeInput.getText().toString().trim())){
                   Toast.makeText(context2,"验证码不能为空",Toast.LENGTH_SHORT).show();

                }else{
                    apiService.receiveJackpot(CaiboApp.getInstance().getCurrentAccount().userId, CaiboApp.getInstance().getCurrentAccount().userName,"",codeInput.getText().toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ReceiverJackpot>() {
                        @Override
                        public void accept(ReceiverJackpot receiverJackpot) {
                            // Any code other than "0000" shows the server's message instead of
                            // calling the callback.
                            if(receiverJackpot!=null&& "0000".equals(receiverJackpot.getCode())){
                                Toast.makeText(context2,"领取成功",Toast.LENGTH_SHORT).show();
                                callback.onConfirm();
                            }else{
                                Toast.makeText(context2,receiverJackpot.getMessage(),Toast.LENGTH_SHORT).show();

                            }

                        }
                    },new ErrorConsumer(context2));

                    // dismiss runs right after subscribing, so the toast and the callback arrive
                    // after the dialog has closed. The call also stops the countdown.
                    dismiss();
                }
            }
        });

    }

    private void findViews(){
        getCodeButton = (TextView) findViewById(R.id.tv_get_code);
        commitButton = (TextView) findViewById(R.id.tv_code_commit);
        codeInput=(EditText) findViewById(R.id.editText);
        phoneText=(TextView)findViewById(R.id.tv_phone);

        phoneText.setText(CaiboApp.getInstance().getCurrentAccount().mobile);
    }

    @Override
    public void dismiss() {
        // The button is reset only when a countdown was started. Clearing the field makes a second
        // dismiss skip this block.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            getCodeButton.setEnabled(true);
            getCodeButton.setText("请输入验证码");
        }
        super.dismiss();
    }
    @Override
    public void show() {
        super.show();
    }
}
