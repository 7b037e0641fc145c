/*
 * Shows the user's treasure account page: each resume reloads the profile from dataService and
 * switches between the login prompt and the name label. Click handlers route to the record,
 * win-record, address, exchange and FAQ screens. Handlers that need an account send a logged-out
 * user to LoginActivity through navigateToLogin instead of the requested screen. Because
 * initComponent runs on every resume, the data shown after returning from login or another screen
 * comes from a fresh request.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.v1.guess.R;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.cp365.caibodata.TreasurePersonCenterData;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.ImageLoader;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public class TreasurePersonCenterActivity extends BaseActivity {

    @BindView(R.id.percentcenter_img_header)
    ImageView img_header;
    @BindView(R.id.personcenter_tv_balance)
    TextView tv_balance;
    @BindView(R.id.personcenter_tv_login)
    TextView tv_login;
    @BindView(R.id.personcenter_tv_record)
    TextView tv_record;
    @BindView(R.id.personcenter_tv_winrecord)
    TextView tv_winrecord;
    @BindView(R.id.personcenter_tv_address)
    TextView tv_address;
    @BindView(R.id.percentcenter_tv_name)
    TextView tv_name;
    @BindView(R.id.personcenter_tv_accountbalance)
    TextView tv_accountbalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treasurepersoncenter);
        setTitle("个人中心");
    }

    /**
     * Does nothing when logged out, so the views keep whatever text they already had. Otherwise
     * the request runs on the io scheduler and its result is delivered on the main thread, which
     * the setText calls need. bindToLifecycle() is composed in so the subscription follows the
     * activity's lifecycle.
     */
    public void initComponent() {
        if (isLoggedIn()) {
            dataService.getTreasurePersonCenter(getUserName())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<TreasurePersonCenterData>() {

                        @Override
                        public void accept(TreasurePersonCenterData treasurePersonCenterData) {
                            if (treasurePersonCenterData != null) {
                                // Only a response whose code equals "0000" fills the balance,
                                // avatar, nickname and account balance. Any other code shows the
                                // response's message as a toast and leaves the views untouched,
                                // and a null response does neither.
                                if (treasurePersonCenterData.getCode().equals("0000")) {
                                    tv_balance.setText(treasurePersonCenterData.getData().getGoal_amount());
                                    ImageLoader.loadImage(TreasurePersonCenterActivity.this, treasurePersonCenterData.getData().getHead_portrait(), img_header, R.drawable.default_header, -1);
                                    tv_name.setText(treasurePersonCenterData.getData().getNick_name());
                                    tv_accountbalance.setText(treasurePersonCenterData.getData().getAccount_balance());
                                } else {
                                    showToast(treasurePersonCenterData.getMsg());
                                }
                            }
                        }
                    }, new ErrorConsumer(this), new Action() {
                        @Override
                        public void run() {

                        }
                    });
        }
    }

    @OnClick(R.id.personcenter_tv_login)
    void loginClick(View v) {
        navigateToLogin();
    }

    /**
     * Record, win-record, address and exchange share one rule: a logged-out user is sent to
     * LoginActivity instead of the requested screen.
     */
    @OnClick(R.id.personcenter_tv_record)
    void recordClick(View v) {
        if (!isLoggedIn()) {
            navigateToLogin();
        } else {
            startActivity(new Intent(this, TreasureRecordActivity.class));
        }
    }

    @OnClick(R.id.personcenter_tv_winrecord)
    void winRecordClick(View v) {
        if (!isLoggedIn()) {
            navigateToLogin();
        } else {
            startActivity(new Intent(this, TreasureWinRecordActivity.class));
        }
    }

    @OnClick(R.id.personcenter_tv_address)
    void addressClick(View v) {
        if (!isLoggedIn()) {
            navigateToLogin();
        } else {
            startActivity(new Intent(this, TreasureAddressListActivity.class));
        }
    }

    /**
     * The FAQ page opens in CustomWebActivity with no login check.
     */
    @OnClick(R.id.personcenter_tv_faq)
    void doFaq(View v) {
        startActivity(CustomWebActivity.createWebIntent(this, "http://www.app.example/xieyi/dbcjwt.html", "常见问题"));
    }

    private void navigateToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only once at creation, so coming back from LoginActivity after
        // signing in loads the account data.
        initComponent();

        // Exactly one of the two labels is visible: logged in shows the name, logged out shows the
        // login prompt.
        if (isLoggedIn()) {
            tv_login.setVisibility(View.GONE);
            tv_name.setVisibility(View.VISIBLE);
        } else {
            tv_login.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.personcenter_tv_exchange)
    void doExchange(View v) {
        if (!isLoggedIn()) {
            navigateToLogin();
        } else {
            startActivity(new Intent(this, TreasureExchangeActivity.class));
        }
    }
}
