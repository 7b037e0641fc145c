/*
 * Lets the user choose a new password once identity has been confirmed, then submits it with the
 * username and the token from the starting intent. onCreate reads username, uuid and an optional
 * "title" extra. initComponent then builds two masked CleanEditTextView fields that report edits
 * to textChangeListener, which trims an offending last character as it is typed. When OK is
 * pressed, onClick runs its checks in a fixed order, uses setButtonText for the rule checks, shows
 * the loading dialog and sends the request, and the title picks which of the two ResultHandlers
 * gets the reply. Each handler hides the dialog, finishes the screen on success and clears both
 * fields on failure.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sylevo.caibo.R;
import com.sylevo.caibo.service.RequestSender;
import com.sylevo.cp365.ui.activity.BaseActivity;
import com.zentarex.common.AppUtils;
import com.zentarex.common.DateUtil;
import com.zentarex.common.callback.ActionListener;
import com.zentarex.control.CleanEditTextView;

public class FindPassWordChange extends BaseActivity implements View.OnClickListener,
                View.OnTouchListener
{
    /**
     * Extra keys; createIntent stores username and uuid under the first two, and onCreate reads
     * them back from the same bundle.
     */
    public static String KEY_USERNAME = "username";
    public static String KEY_UUID = "uuid";
    public static String KEY_NEW_PASSWORD = "newpassword";
    public static String KEY_CODE = "code";
    
    /**
     * Both are read from the intent in onCreate; uuid is sent with the new password, and
     * FindPassWordChecking passes its reset token in this slot.
     */
    private String username = null;
    private String uuid = null;
    
    LinearLayout scrollView;
    private LinearLayout newPasswordContainer;
    private LinearLayout confirmPasswordContainer;
    CleanEditTextView newPasswordView;
    CleanEditTextView confirmPasswordView;
    
    /**
     * Set by textChangeListener for both password fields, so it holds whichever field was edited
     * last.
     */
    EditText currentEdit;
    
    private Button okButton;
    boolean submitted;
    LinearLayout customerServiceLayout;
    /**
     * Non-null only when the starting intent carried a "title" extra; it picks the page title in
     * onCreate and the reply handler in onClick.
     */
    private String title;
    
    /**
     * Shared by both fields; obj[2] must be the EditText that changed. With id 0 and non-empty
     * text the whole text goes through setButtonText, and only the upper-case and
     * disallowed-character results act here: a toast shows and the last character is dropped, so
     * typing "abC" leaves "ab". The cursor is then put back at the end so typing continues there.
     */
    ActionListener textChangeListener = new ActionListener() {
        
        @Override
        public void onAction(int id, Object... obj)
        {
            currentEdit = (EditText)obj[2];
            if (id == 0 && !currentEdit.getText().toString().equals(""))
            {
                int st = setButtonText(currentEdit.getText().toString());
                if (st == R.string.password_upper_case)
                {
                    Toast.makeText(FindPassWordChange.this, st, Toast.LENGTH_SHORT).show();
                    String s = currentEdit.getText().toString().substring(0,currentEdit.getText().length()-1);
                    currentEdit.setText(s);
                    currentEdit.setSelection(currentEdit.getText().length());
                }
                if (st == R.string.password_feifa )
                {
                    Toast.makeText(FindPassWordChange.this, st, Toast.LENGTH_SHORT).show();
                    String s = currentEdit.getText().toString().substring(0,currentEdit.getText().length()-1);
                    currentEdit.setText(s);
                    currentEdit.setSelection(currentEdit.getText().length());
                }
            }
        }
        
    };
    
    /**
     * Puts username and uuid in a bundle that onCreate reads through getExtras; a caller that
     * wants the set-password path must add the "title" extra to the returned intent itself.
     */
    public static Intent createIntent(Context c, String username, String uuid)
    {
        Intent intent = new Intent(c, FindPassWordChange.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_USERNAME, username);
        bundle.putString(KEY_UUID, uuid);
        intent.putExtras(bundle);
        return intent;
    }
    
    /**
     * Tells whether the digits of str step by direction (1 up, -1 down) starting from its first
     * character. The first character must be a digit, each later digit must equal the previous
     * digit plus direction, and non-digits are skipped. The result is true only if the last digit
     * differs from the first, so "123" and "1a2" give true, while "7" and "abc" give false. str
     * must not be empty, since charAt(0) is read.
     */
    private boolean isConsecutiveSequence(String str, int direction)
    {
        char firstChar = str.charAt(0);
        if (!(firstChar >= 48 && firstChar <= 57))
            return false;
        int prev = firstChar - 48;
        for (int i = 1; i < str.length(); i++)
        {
            char c = str.charAt(i);
            if (c >= 48 && c <= 57)
            {
                int val = c - 48;
                if (val != prev + direction)
                    return false;
                prev = val;
            }
        }
        return prev != firstChar - 48;
    }
    
    private boolean equalsUsername(String username)
    {
        return username.equals(newPasswordView.getEditTextContent());
    }
    private boolean passwordsMatch()
    {
        return newPasswordView.getEditTextContent().equals(confirmPasswordView.getEditTextContent());
    }
    
    /**
     * Returns false both for an all-digit string and for the empty string, because [0-9]* also
     * matches zero characters.
     */
    private boolean containsNonDigits(String str)
    {
        return !str.matches("[0-9]*");
    }
    
    // 校验密码，返回提示文字的资源id，校验通过时返回0
    public int setButtonText(String text)
    {
        // 密码由同一个数字重复构成
        if (text.matches("([0-9])\\1{" + (text.length() - 1) + "}"))
            return R.string.password_same_number;
        // Checks run in order and the first hit wins, so "Aa12" is reported as upper case although
        // it is also too short.
        if (text.matches(".*[A-Z].*"))
        return R.string.password_upper_case;
        // Only lower-case letters, digits and underscore pass; anything else, such as a space,
        // gives the disallowed-character result.
        if (!text.matches("[a-z0-9_]+"))
        return R.string.password_feifa;
        // Both directions are tried, so "123456" and "654321" are both caught; because letters are
        // skipped, "12abcd" is caught here too.
        if (isConsecutiveSequence(text, -1) || isConsecutiveSequence(text, 1))
            return R.string.password_consecutive_number;
        // Length is tested last, so "abc" gets the length message only after passing every earlier
        // rule.
        if (text.length() < 6 || text.length() > 16)
            return R.string.password_length_limit;
        return 0;
    }
    
    /**
     * Must run after setContentView, since it looks up the containers, buttons and touch area in
     * that layout; both new fields share textChangeListener and are masked after being added.
     */
    public void initComponent()
    {
        newPasswordView = new CleanEditTextView(this, textChangeListener, 2);
        confirmPasswordView = new CleanEditTextView(this, textChangeListener, 3);
        newPasswordContainer = (LinearLayout)findViewById(R.id.lin2);
        newPasswordContainer.addView(newPasswordView);
        confirmPasswordContainer = (LinearLayout)findViewById(R.id.lin3);
        confirmPasswordContainer.addView(confirmPasswordView);
        
        customerServiceLayout = (LinearLayout)findViewById(R.id.lianxikefu);
        customerServiceLayout.setOnClickListener(this);
        okButton = (Button)findViewById(R.id.password_change_ok);
        okButton.setOnClickListener(this);
        
        scrollView = (LinearLayout)findViewById(R.id.change_scroll);
        scrollView.setOnTouchListener(this);
        
        newPasswordView.maskText();
        confirmPasswordView.maskText();
    }
    
    /**
     * Each check returns early on failure, usually after clearing both fields and focusing the
     * new-password field. Upper-case and disallowed-character results are not acted on here, since
     * textChangeListener removes those characters while typing.
     */
    public void onClick(View v)
    {
        if (v.equals(okButton))
        {
            if (newPasswordView.getEditTextLength() == 0
                            || confirmPasswordView.getEditTextLength() == 0)
            {
                showToast("请输入完整的密码信息");
                return;
            }
            
            // On a mismatch both fields are cleared so the pair is entered again from scratch.
            if (!passwordsMatch())
            {
                showToast("两次输入密码不一致");
                newPasswordView.clearText();
                newPasswordView.getfouce();
                confirmPasswordView.clearText();
                return;
            }
            if (equalsUsername(username)){
                showToast("密码不能与用户名重复。");
                newPasswordView.clearText();
                confirmPasswordView.clearText();
                newPasswordView.getfouce();
                return;
            }
            
            // Rejects all-digit passwords such as "135790" before the rule checks, with the same
            // message used for the consecutive case below.
            if (! containsNonDigits(newPasswordView.getEditTextContent()))
            {
                showToast("密码不能由纯数字构成，请输入6-16位字符。");
                newPasswordView.clearText();
                confirmPasswordView.clearText();
                newPasswordView.getfouce();
                return;
            }
            
            int st = setButtonText(newPasswordView.getEditTextContent().toString());
            if (st == R.string.password_same_number)
            {
                Toast.makeText(this, st, Toast.LENGTH_SHORT).show();
                newPasswordView.clearText();
                confirmPasswordView.clearText();
                newPasswordView.getfouce();
                return;
            }
            // Reached for mixed text whose digits form a run, e.g. "12abcd"; the toast reuses the
            // all-digit message instead of the resource text.
            if (st == R.string.password_consecutive_number)
            {
                showToast("密码不能由纯数字构成，请输入6-16位字符。");
                newPasswordView.clearText();
                confirmPasswordView.clearText();
                newPasswordView.getfouce();
                return;
            }
            if (st == R.string.password_length_limit)
            {
                Toast.makeText(this, st, Toast.LENGTH_SHORT).show();
                newPasswordView.clearText();
                confirmPasswordView.clearText();
                newPasswordView.getfouce();
                return;
            }
            // The dialog is hidden again in the handleMessage of whichever handler gets the reply;
            // with no title the change-password handler is used, otherwise the set-password one.
            initLoadingDialog(true);
            if(title==null) {
              RequestSender.getInstance().sendDeleteTriple(username, uuid, newPasswordView.getEditTextContent(), changePasswordHandler);
            }else{
              RequestSender.getInstance().sendDeleteTriple(username, uuid, newPasswordView.getEditTextContent(), setPasswordHandler);
            }
        }
        else if(v.equals(customerServiceLayout)){
        	DateUtil.openCustomerService(this);
        }
        // Reached after a request is sent or the customer service link is opened, but never after
        // a failed check, because those return first.
        submitted = true;
    }
  
    /**
     * Reply handler for the change-password path; onSuccess and onFailure only pass through to
     * ResultHandler, and the outcome is read in handleMessage from what and arg1.
     */
    public ResultHandler changePasswordHandler = new ResultHandler()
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
            hideLoadingDialog();
            int r = msg.what;
            int l = msg.arg1;
            // A what of 0 closes the screen only when arg1 is 771; any other arg1 leaves the
            // screen open with the dialog hidden.
            if (r == 0)
            {
                if (l == 771)
                {
                    showToast("修改成功");
                    bindAnalyticsAlias(AppUtils.buildText(11, ""));
                    finish();
                }
            }
            else if (r == -1)
            {
                // A what of -1 clears both fields for another try; any other what value only hides
                // the dialog.
                showToast("修改失败");
                newPasswordView.clearText();
                confirmPasswordView.clearText();
                newPasswordView.getfouce();
            }
            
        }
        
    };
    
    
    
    /**
     * Same flow as changePasswordHandler, used when a title was passed; on success it also stores
     * "issetpwd" as "1" through PreferenceUtil before finishing.
     */
    public ResultHandler setPasswordHandler = new ResultHandler()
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
        { hideLoadingDialog();
            int r = msg.what;
            int l = msg.arg1;
            if (r == 0)
            {
                if (l == 771)
                {
                    showToast("设置成功");
                    PreferenceUtil.put(FindPassWordChange.this, "issetpwd", "1");
                    bindAnalyticsAlias(AppUtils.buildText(11, ""));
                    finish();
                }
            }
            else if (r == -1)
            {
                showToast("设置失败");
                newPasswordView.clearText();
                confirmPasswordView.clearText();
                newPasswordView.getfouce();
            }
            
        }
        
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findpassword_change);
        // Read before initComponent; the same value later selects the reply handler in onClick.
        title=getIntent().getStringExtra("title");
        if(null!=title){
          setTitle(title);
        }else{
          setTitle("找回密码");
        }
        // getExtras must not be null here; intents built by createIntent always carry the bundle.
        username = getIntent().getExtras().getString(KEY_USERNAME);
        uuid = getIntent().getExtras().getString(KEY_UUID);
        
        initComponent();
    }
    
    /**
     * Hides the keyboard for both fields on a touch of the layout area; returning false leaves the
     * touch unconsumed for other handlers.
     */
    public boolean onTouch(View view, MotionEvent event)
    {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(newPasswordView.editText.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(confirmPasswordView.editText.getWindowToken(), 0);
        return false;
    }
    
}
