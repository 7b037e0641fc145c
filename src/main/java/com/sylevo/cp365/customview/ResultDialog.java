/*
 * A message dialog that blocks both the Back key and outside touches, leaving two ways out. Cancel
 * logs the user out and opens the home tab. OK acts only when the agreement box is checked: it
 * calls the account-transfer API on an IO thread and shows a success or failure toast on the main
 * thread. Tapping the agreement label opens the agreement page and keeps the dialog open.
 */
package com.sylevo.cp365.customview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.cp365.caibodata.AccountTransData;
import com.sylevo.cp365.error.CaiboApi;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.IntentHelper;
import com.zentarex.control.BaseDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ResultDialog extends BaseDialog implements  DialogInterface.OnKeyListener {


    TextView messageText;
    TextView cancelText;
    TextView okText;
    CheckBox agreementCheck;
    TextView agreementText;

    CaiboApi apiService;
    Context context3;
    String message;


    public ResultDialog(Context context,String message) {
        super(context);

        apiService= CaiboApp.getInstance().getDataManager();
        this.context3=context;
        this.message=message;
        setCanceledOnTouchOutside(false);
        // Registering this dialog as its own key listener is what lets onKey consume Back.
        setOnKeyListener(this);
        setContentLayout(R.layout.dialog_result);
        // The content has to be set before findViews, because the view lookups need the inflated
        // layout.
        setContentView(getContentView());

        findViews();
        bindListeners();
    }

    private void bindListeners(){

        agreementText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               Intent intent = CustomWebActivity.createAgreementIntent(context3);
               context3.startActivity(intent);

            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logout happens before the home tab is launched, so the home screen starts
                // without an account.
                CaiboApp.getInstance().logout();
                Intent intent = IntentHelper.getHomeTabIntent(context3);
                context3.startActivity(intent);
                dismiss();
            }
        });
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the box is unchecked, OK returns at once and the dialog stays open.
                if (!agreementCheck.isChecked()) {
                    return;
                }
                // A result of "1" shows the success toast, any other result shows the failure
                // toast, and a null response shows nothing. Errors go to ErrorConsumer, which the
                // override simply passes through.
                apiService.transferYtAccount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AccountTransData>() {
                    @Override
                    public void accept(AccountTransData accountTransData) {
                        if (accountTransData!=null){
                            if (("1").equals(accountTransData.getResult())) {


                                Toast.makeText(context3, "转移成功", Toast.LENGTH_SHORT).show();
                            } else {


                                Toast.makeText(context3, "转移失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new ErrorConsumer(context3) {

                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                    }
                });

                // dismiss runs right after subscribing, so the toast appears after the dialog has
                // closed, using context3.
                dismiss();
            }
        });
    }

    private void findViews(){
        messageText = (TextView) findViewById(R.id.tv_dialog_message);
        cancelText = (TextView) findViewById(R.id.tv_resultdialog_cancel);
        okText = (TextView) findViewById(R.id.tv_resultdialog_ok);
        agreementCheck = (CheckBox) findViewById(R.id.cb_dialog_xieyi);
        // The message is set once at construction, and there is no setter to change it later.
        messageText.setText(message);

        agreementText = (TextView) findViewById(R.id.tv_dialog_xieyi);

        if(agreementCheck.isChecked()){
            okText.setClickable(true);
        }else{
            okText.setClickable(false);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back events with a repeat count of 0, both key-down and key-up, are consumed, so Back
        // does not close the dialog. Every other key falls through to default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            return true;
        }
        return false;
    }
}
