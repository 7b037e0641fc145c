/*
 * Collects free-text feedback and submits it from the toolbar. The view-binding class fills the
 * view fields. onOptionsItemSelected hides the keyboard and calls initComponent, which validates
 * the text and sends it off the main thread. A success response hides the input area, shows the
 * success panel and clears submitEnabled, so the submit item is left out when the menu is rebuilt.
 */
package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.v1.guess.R;
import com.sylevo.cp365.caibodata.AdviceResponse;
import com.sylevo.cp365.error.ErrorConsumer;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AdviceResponseActivity extends BaseActivity {

    @BindView(R.id.et_adviceres)
    EditText mEtAdaviceRes;
    @BindView(R.id.ll_advice_content)
    LinearLayout mLinearLayout;
    @BindView(R.id.ll_success)
    LinearLayout ll_success;

    /**
     * Read each time the menu is built; only a successful submission sets it false.
     */
    boolean submitEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("意见反馈");
        setContentView(R.layout.activity_adviceresponse);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (submitEnabled) {
            getMenuInflater().inflate(R.menu.common_menu_advice, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void initComponent() {
        // Length is checked on the raw text but emptiness on the trimmed text: 201 characters fail
        // the first test, while three spaces pass it and fail the second.
        if (mEtAdaviceRes.getText().toString().length()>200){
            showToast("输入内容不能超过两百字!");
        }else if(mEtAdaviceRes.getText().toString().trim().length() == 0){
            showToast("输入内容不能为空!");
        }else{
            // The request runs on the io scheduler and results come back on the main thread, where
            // the views are changed; bindToLifecycle ties it to this activity, and errors go to
            // ErrorConsumer.
            CrazyApi.submitAdvice(getUserName(),mEtAdaviceRes.getText().toString())
                    .compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<AdviceResponse>() {
                        @Override
                        public void accept(AdviceResponse adviceResponse) {
                            if (adviceResponse != null) {
                                showToast(adviceResponse.getMessage());
                                // Any non-null response has its message toasted, but the form only
                                // switches panels when the code equals "0000".
                                if (adviceResponse.getCode().equals("0000")) {
                                    mLinearLayout.setVisibility(View.GONE);
                                    ll_success.setVisibility(View.VISIBLE);
                                    submitEnabled=false;
                                    // Makes the system call onCreateOptionsMenu again, which now
                                    // skips inflating the submit menu.
                                    invalidateOptionsMenu();
                                }
                            }
                        }

                    }, new ErrorConsumer(this));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_advice:
                // The keyboard is hidden first, whether or not validation then passes.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtAdaviceRes.getWindowToken(), 0);

                initComponent();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
