/*
 * Handles the SMS-code step before a new password is chosen: it shows a masked phone number,
 * requests a code and checks the code typed in. onCreate reads username, mobile and an optional
 * title from the intent. The get-code button sends a request, and its reply through
 * checkCodeHandler starts a countdown and stores smsToken. The OK button sends username, smsToken
 * and the typed code, and the title decides whether checkCodeHandler or setNewPasswordHandler gets
 * the reply. On success that handler opens FindPassWordChange with the returned reset token and
 * finishes this screen.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.caibo.service.RequestSender;
import com.sylevo.common.timer.CountdownTimer;
import com.sylevo.cp365.ui.activity.BaseActivity;
import com.zentarex.common.AppUtils;
import com.zentarex.common.callback.ActionListener;

public class FindPassWordChecking extends BaseActivity implements View.OnClickListener,
            View.OnTouchListener
{
    
    EditText codeEdit;
    TextView phoneText;
    Button getCodeButton;
    Button okButton;
    /**
     * maskedPhone is derived from mobile in onCreate; title stays null unless the starting intent
     * had a "title" extra.
     */
    String username, maskedPhone, mobile,title;
    CountdownTimer countdownTimer;
    /**
     * Both stay "0" until a reply fills them, so confirming a code before any send succeeded
     * passes "0" as smsToken.
     */
    String smsToken = "0";
    String resetToken = "0";
    /**
     * Lowered once per countdownListener call and set back to 60 whenever the countdown ends or a
     * send fails.
     */
    int countdownSeconds = 60;
    
    /**
     * Each call lowers the count first, so from 60 the button shows 59 down to 0. The next call
     * takes it to -1, which restores the button text, enables the button, cancels the timer and
     * resets the count to 60 for the next request.
     */
    ActionListener countdownListener = new ActionListener()
    {
        
        @Override
        public void onAction(int id, Object... obj)
        {
            countdownSeconds--;
            
            if (countdownSeconds >= 0)
            {
                getCodeButton.setText(countdownSeconds + "秒");
            }
            else
            {
                getCodeButton.setText("获取验证码");
                getCodeButton.setEnabled(true);
                if (countdownTimer != null)
                {
                    countdownTimer.cancel();
                    countdownTimer = null;
                }
                
                countdownSeconds = 60;// 这里特殊处理了，再次点击获取验证码时，更新为60 ；
            }
        }
        
    };
    
    ActionListener emptyListener = new ActionListener()
    {
        
        @Override
        public void onAction(int id, Object... obj)
        {
        }
        
    };
    
    /**
     * Handles both the send reply and the code-check reply, told apart by arg1 being 769 or 770.
     */
    public ResultHandler checkCodeHandler = new ResultHandler()
    {
        
        @Override
        public void onSuccess(int what, int command, int listener, Object obj)
        {
            super.onSuccess(what, command, listener, obj);
            
        }
        
        @Override
        public void onFailure(int what, int command, int listener, Object obj)
        {
            super.onFailure(what, command, listener, obj);
        }
        
        @Override
        public void handleMessage(Message msg)
        {
            int r = msg.what;
            int l = msg.arg1;
            if (r == 0)
            {
                if (l == 769)
                {
                    // A send reply without obj is ignored, so no countdown starts and the button
                    // stays disabled.
                    if (msg.obj != null)
                    {
                        countdownTimer = new CountdownTimer(0, 1000, countdownListener);
                        countdownTimer.start();
                        showToast("短信发送成功，请查收。如一分钟内，没有收到任何短信内容，请重新获取验证码。");
                        smsToken = (String)msg.obj;
                    }
                }
                else if (l == 770)
                {
                    if (msg.obj != null)
                    {
                        String param = (String)msg.obj;
                        resetToken = param;
                        showToast("十分钟之内必须修改密码");
                        // The reset token becomes FindPassWordChange's uuid, and finish removes
                        // this screen so going back skips it.
                        Intent i = FindPassWordChange.createIntent(FindPassWordChecking.this,
                                        username, resetToken);
                        startActivity(i);
                        finish();
                    }
                }
            }
            else if (r == -1)
            {
                // Resets the button and timer when arg1 is 769 or the message contains the quoted
                // text; other failures keep any running countdown. msg.obj must be non-null when
                // arg1 is not 769, since toString is called on it, and it must be a String for the
                // toast.
                if (l == 769 || msg.obj.toString().indexOf("小时内已经尝试") >= 0)
                {
                    getCodeButton.setText("获取验证码");
                    getCodeButton.setEnabled(true);
                    if (countdownTimer != null)
                    {
                        countdownTimer.cancel();
                        countdownTimer = null;
                    }
                    
                    countdownSeconds = 60;// 这里特殊处理了，再次点击获取验证码时，更新为60；
                }
                showToast((String)msg.obj);
            }
            
        }
        
    };
    
    /**
     * Same branches as checkCodeHandler, used for the code check when a title was passed; on
     * success it adds a "title" extra, so FindPassWordChange takes its set-password path.
     */
    public ResultHandler setNewPasswordHandler = new ResultHandler()
    {
        
        @Override
        public void onSuccess(int what, int command, int listener, Object obj)
        {
            super.onSuccess(what, command, listener, obj);
            
        }
        
        @Override
        public void onFailure(int what, int command, int listener, Object obj)
        {
            super.onFailure(what, command, listener, obj);
        }
        
        @Override
        public void handleMessage(Message msg)
        {
            int r = msg.what;
            int l = msg.arg1;
            if (r == 0)
            {
                if (l == 769)
                {
                    if (msg.obj != null)
                    {
                        countdownTimer = new CountdownTimer(0, 1000, countdownListener);
                        countdownTimer.start();
                        showToast("短信发送成功，请查收。如一分钟内，没有收到任何短信内容，请重新获取验证码。");
                        smsToken = (String)msg.obj;
                    }
                }
                else if (l == 770)
                {
                    if (msg.obj != null)
                    {
                        String param = (String)msg.obj;
                        resetToken = param;
                        showToast("十分钟之内必须设置密码");
                        Intent i = FindPassWordChange.createIntent(FindPassWordChecking.this,
                                        username, resetToken);
                        i.putExtra("title", "设置密码");
                        startActivity(i);
                        finish();
                    }
                }
            }
            else if (r == -1)
            {
                if (l == 769 || msg.obj.toString().indexOf("小时内已经尝试") >= 0)
                {
                    getCodeButton.setText("获取验证码");
                    getCodeButton.setEnabled(true);
                    if (countdownTimer != null)
                    {
                        countdownTimer.cancel();
                        countdownTimer = null;
                    }
                    
                    countdownSeconds = 60;// 这里特殊处理了，再次点击获取验证码时，更新为60；
                }
                showToast((String)msg.obj);
            }
            
        }
        
    };
    
    /**
     * Must run after setContentView and after maskedPhone is computed, since that text goes into
     * phoneText.
     */
    private void initComponent()
    {
        codeEdit = (EditText)findViewById(R.id.edit_code);
        phoneText = (TextView)findViewById(R.id.findpasswordchecking_tv_shoujihao);
        
        getCodeButton = (Button)findViewById(R.id.passwordchecking_getyanzhengma);
        okButton = (Button)findViewById(R.id.findpasswordchecking_btn_yanzhengmaok);
        
        phoneText.setText(maskedPhone);
        getCodeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }
    
    /**
     * Keeps the first three and last four characters, so "abcdefghijk" becomes "abc **** hijk".
     * info must be non-null and at least four characters long, or subSequence throws; below seven
     * characters the two kept parts overlap.
     */
    public String setButtonText(String info)
    {
        return info.subSequence(0, 3).toString() + " **** "
                        + info.subSequence(info.length() - 4, info.length()).toString();
    }
    
    /**
     * The get-code request always replies to checkCodeHandler, whatever the title. The button is
     * disabled right after sending and is enabled again only when the countdown ends or a failure
     * reply arrives.
     */
    public void onClick(View v)
    {
        if (v.equals(getCodeButton))
        {
            bindAnalyticsAlias(AppUtils.buildClickText(getCodeButton.getId()));
            RequestSender.getInstance().sendDeleteTextPairToAll(username, mobile,
                            checkCodeHandler);
            getCodeButton.setEnabled(false);
        }
        else if (v.equals(okButton))
        {
            // Empty input only shows a toast; otherwise an analytics event is logged and the code
            // is checked with the current smsToken.
            if (!codeEdit.getText().toString().equals(""))
            {
                com.analytics.tracker.EventTracker.trackEvent(this,
                                "event_wodecaipiao_wangjimima_findpass_checkcode");
                if(title==null){
                    RequestSender.getInstance().sendCountTriple(username, smsToken, codeEdit.getText()
                                    .toString(), checkCodeHandler);
                }else{
                  RequestSender.getInstance().sendCountTriple(username, smsToken, codeEdit.getText()
                                  .toString(), setNewPasswordHandler);
                }
            }
            else
            {
                showToast("请输入验证码");
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findpassword_checking);
        
        // Read with getStringExtra, so the caller must put "username" and "mobile" as plain
        // extras; mobile is masked at once.
        username = getIntent().getStringExtra("username");
        mobile = getIntent().getStringExtra("mobile");
        maskedPhone = setButtonText(mobile);
        title=getIntent().getStringExtra("title");
        if(null!=title){
          setTitle(title);
        }else{
          setTitle("找回密码");
        }
        initComponent();
       
    }
    
    
    @Override
    protected void onDestroy()
    {
        // Cancelling here keeps countdownListener from running on after the screen closes.
        if (countdownTimer != null)
        {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }
    
    /**
     * Hides the keyboard for the code field and returns false so the touch is not consumed.
     */
    public boolean onTouch(View view, MotionEvent event)
    {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(codeEdit.getWindowToken(), 0);
        return false;
    }
    
}
