/*
 * Shows a recharge card's title, number and password for the issue passed in the intent, with the
 * password masked until toggled, and offers ways to use the card. onCreate reads issue and
 * productNo from the extras and starts two requests: the card detail, and the account summary
 * whose system time feeds the recharge link. It enables the Alipay button only when that app is
 * installed. Both requests run on the io scheduler, deliver on the main thread and are bound to
 * the lifecycle, so they may finish in either order. Click handlers open the product description,
 * launch Alipay, open a signed recharge page, call the card's phone number or toggle the password
 * display.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.db.NewAccountSkimInfo;
import com.sylevo.cp365.caibodata.RechargeCardDetail;
import com.sylevo.cp365.lottery.CryptoUtil;
import com.sylevo.cp365.error.ApiResponse;
import com.sylevo.cp365.error.ErrorConsumer;
import com.zentarex.common.DateUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class VirtualityGoodsDetailActivity extends BaseActivity {
    /**
     * Plain password from the card detail. It stays empty until that request succeeds, so toggling
     * earlier shows nothing.
     */
    String cardPassword = "";
    String issue = "";
    @BindView(R.id.tv_rechargelottery)
    TextView mTvRechargelottery;
    @BindView(R.id.tv_virtualitygoods_cardno)
    TextView mTvVirtualitygoodsCardno;
    @BindView(R.id.tv_virtualitygoods_passward)
    TextView mTvVirtualitygoodsPassward;
    @BindView(R.id.tv_virtualitygoods_title)
    TextView mTvVirtualitygoodsTitle;
    /**
     * Text shown after the password label: either one star per character or, once revealed, the
     * plain password.
     */
    String maskedPassword = "";
    /**
     * Filled by the card detail. Before that, rechargePhone dials a number-less tel: URI.
     */
    String phone = "";
    String productNo = "";
    /**
     * System time from the account summary, encrypted into the flag parameter of the recharge
     * link. It stays empty until loadBalance's response arrives.
     */
    String systemTime = "";
    @BindView(R.id.tv_rechargealipay)
    TextView tvAliPay;
    @BindView(R.id.tv_visiable)
    TextView tvVisiable;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle("查看");
        setContentView(R.layout.activity_virtualitygoodsdetail);
        // Expects extras, which createIntent always supplies. A missing key defaults to the empty
        // string.
        this.issue = getIntent().getExtras().getString("issue", "");
        this.productNo = getIntent().getExtras().getString("productNo", "");
        loadCardDetail(getUserName(), this.issue);
        loadBalance();
        // initComponent reports whether Alipay is installed. If it is not, the button is disabled,
        // given the pressed background and greyed.
        if (initComponent()) {
            this.tvAliPay.setEnabled(true);
            return;
        }
        this.tvAliPay.setEnabled(false);
        this.tvAliPay.setBackgroundResource(R.drawable.treasure_recharge_pressed);
        this.tvAliPay.setTextColor(Color.GRAY);
    }

    private void loadBalance() {
        // subscribeOn puts the request on io and observeOn delivers the result on the main thread,
        // whatever order the two calls appear in. bindToLifecycle ends the subscription with the
        // activity.
        this.dataService.getAccountSkimInfo(CaiboApp.getInstance().getCurrentAccount().userName).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<ApiResponse>() {
            @Override
            public void accept(ApiResponse apiResponse) {
                NewAccountSkimInfo info = NewAccountSkimInfo.parse(apiResponse.code, apiResponse.data);
                String accountBalance = info.accountBalance;
                // Only the system time is kept from the summary.
                VirtualityGoodsDetailActivity.this.systemTime = info.mSystemTime;
            }
        }, new ErrorConsumer(this) {
            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
            }
        });
    }

    private void loadCardDetail(String userName, String issue) {
        this.dataService.getRechargeCardDetail(userName, issue).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<RechargeCardDetail>() {
            @Override
            public void accept(RechargeCardDetail rechargeCardDetail) {
                // A response is used only when its code is 0000. Any other code shows its message
                // as a toast and leaves the views unchanged.
                if (rechargeCardDetail == null || !rechargeCardDetail.getCode().equals("0000")) {
                    VirtualityGoodsDetailActivity.this.showToast(rechargeCardDetail.getMessage());
                    return;
                }
                // On success the response message doubles as the card title.
                VirtualityGoodsDetailActivity.this.mTvVirtualitygoodsTitle.setText(rechargeCardDetail.getMessage());
                VirtualityGoodsDetailActivity.this.mTvVirtualitygoodsCardno.setText("卡号:" + rechargeCardDetail.getCardNO());
                VirtualityGoodsDetailActivity.this.cardPassword = rechargeCardDetail.getCardPWD();
                // Password is shown masked until the user reveals it
                StringBuilder stringBuilder = new StringBuilder();
                // One star per character. An 8-character password becomes ********.
                for (int i = 0; i < rechargeCardDetail.getCardPWD().length(); i++) {
                    stringBuilder.append("*");
                }
                VirtualityGoodsDetailActivity.this.maskedPassword = stringBuilder.toString();
                VirtualityGoodsDetailActivity.this.mTvVirtualitygoodsPassward.setText("密码:" + VirtualityGoodsDetailActivity.this.maskedPassword);
                VirtualityGoodsDetailActivity.this.phone = rechargeCardDetail.getPhone();
            }
        }, new ErrorConsumer(this));
    }

    // Builds the signed recharge page URL and opens it in the web view
    private String setButtonText(String chargeMode) {
        // Pass one builds the string to sign: encrypted username and flag, client id, encrypted
        // session id and the sign key. Its digest, lowercased and then encrypted, becomes sign.
        StringBuilder stringBuilder = new StringBuilder();
        String userName = CaiboApp.getInstance().getCurrentAccount().userName;
        String result;
        try {
            CryptoUtil cryptoUtil = new CryptoUtil();
            String encryptedUserName = cryptoUtil.encrypt(userName);
            String encryptedFlag = cryptoUtil.encrypt(this.systemTime);
            stringBuilder.append("username=").append(encryptedUserName);
            stringBuilder.append("&flag=").append(encryptedFlag);
            stringBuilder.append("&sid=").append(CaiboApp.getInstance().getClientId());
            stringBuilder.append("&jsessionid=").append(cryptoUtil.encrypt(CaiboApp.getSessionId()));
            stringBuilder.append("&signKey=").append("YOUR_SIGN_KEY");
            String sign = cryptoUtil.encrypt(DateUtil.digest(stringBuilder.toString()).toLowerCase());
            // Pass two repeats the first four parameters on the page URL but leaves out the sign
            // key, then appends sign and chargeMode. Only the signature carries the key.
            stringBuilder = new StringBuilder("https://m.sports.example/wap/charge/phone/index2.jsp?");
            stringBuilder.append("username=").append(encryptedUserName);
            stringBuilder.append("&flag=").append(encryptedFlag);
            stringBuilder.append("&sid=").append(CaiboApp.getInstance().getClientId());
            stringBuilder.append("&jsessionid=").append(cryptoUtil.encrypt(CaiboApp.getSessionId()));
            stringBuilder.append("&sign=").append(sign);
            stringBuilder.append("&chargeMode=").append(chargeMode);
            // The page opens before the method returns. If any step throws, nothing opens and the
            // result is null. rechargeLottery ignores the return value.
            startActivity(CustomWebActivity.createUrlIntent(this, stringBuilder.toString()));
            result = stringBuilder.toString();
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The keys must match the ones onCreate reads.
     */
    public static Intent createIntent(Context context, String issue, String productNo) {
        Intent intent = new Intent(context, VirtualityGoodsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("issue", issue);
        bundle.putString("productNo", productNo);
        intent.putExtras(bundle);
        return intent;
    }

    // Whether the Alipay app is installed
    public boolean initComponent() {
        try {
            // Throws NameNotFoundException when the package is absent, which this method maps to
            // false.
            getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The handlers actually run through the listeners that the view binding class sets by R id.
     */
    @OnClick({2131690318})
    public void goToIntroduce(View view) {
        startActivity(GoodsIntroduceActivity.newIntent(this, this.productNo));
    }

    @OnClick({2131690324})
    public void rechargeAliPay(View view) {
        // Reachable only when onCreate left the button enabled, which happens only when
        // initComponent found the app.
        startActivity(getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone"));
    }

    @OnClick({2131690322})
    public void rechargeLottery(View view) {
        // Each click builds a fresh signed link with charge mode 6 and opens it.
        setButtonText("6");
    }

    @OnClick({2131690323})
    public void rechargePhone(View view) {
        // The call action places the call directly and needs the call permission. Without it the
        // dialer opens with the number instead. phone stays empty until the card detail loads.
        try {
            startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + this.phone)));
        } catch (SecurityException e) {
            startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + this.phone)));
        }
    }

    @OnClick({2131690321})
    public void setVisiable(View view) {
        StringBuilder stringBuilder = new StringBuilder();
        // The toggle state lives in the button's own text. The show label reveals the plain
        // password and switches to the hide label, while any other text re-masks it. For example,
        // abc becomes ***.
        if (this.tvVisiable.getText().toString().equals("显示")) {
            this.maskedPassword = this.cardPassword;
            this.tvVisiable.setText("隐藏");
        } else {
            for (int i = 0; i < this.cardPassword.length(); i++) {
                stringBuilder.append("*");
            }
            this.maskedPassword = stringBuilder.toString();
            this.tvVisiable.setText("显示");
        }
        this.mTvVirtualitygoodsPassward.setText("密码:" + this.maskedPassword);
    }
}
