/*
 * Shows the expert entry screen and sends each button tap to the matching screen. onCreate reads
 * the isExpert extra, reveals the expert-only views, attaches a ButtonActions presenter to the
 * layout binding and caches the stored expert account. For experts, publishing first asks the
 * server how many releases are left and opens the release screen only if some remain. For
 * non-experts, publishing checks the current account's authentication, mobile binding and audit
 * statuses before opening the application screen.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pridavio.expert.recommend.app.activity.ApplyForSpecialist;
import com.pridavio.expert.recommend.app.activity.SaleNumActivity;
import com.pridavio.expert.recommend.app.activity.SportsHadBoughtActivity;
import com.pridavio.expert.recommend.app.activity.SportsHadReleasedActivity;
import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.databinding.ActivityExpertGuideBinding;
import com.valrovo.expert.data.ExpertAccount;
import com.valrovo.expert.data.PublishRemain;
import com.valrovo.expert.network.ErrorToastConsumer;
import com.valrovo.expert.network.ExpertHttpManager;
import com.valrovo.expert.provider.ExpertAccountStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 专家接入口子
 *
 */
public class ExpertGuideActivity extends BaseActivity {

    ActivityExpertGuideBinding binding;
    boolean isExpert;

    int selectedTab = 0;
    int selectedPage = 0;
    ExpertAccount account;
    /**
     * Remaining publish counts from the last server reply; each keeps its previous value when the
     * reply leaves that field empty.
     */
    private int jcSingleLimit;
    private int jcCombineLimit;
    private int basketballLimit;

    /**
     * Fetches the remaining publish counts on the io scheduler and handles the reply on the main
     * thread, dismissing the progress shown here only on success; ErrorToastConsumer handles
     * failures.
     */
    private void setButtonText(final String username) {
        showProgress(getString(R.string.str_please_wait));
        ExpertHttpManager.getInstance()
                .checkPublishResidue(username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublishRemain>() {
                    @Override
                    public void accept(PublishRemain remain) {
                        dismissProgress();
                        // Only result code "0000" parses the counts; any other code shows the
                        // server's description instead.
                        if ("0000".equals(remain.getResultCode())) {
                            if (!TextUtils.isEmpty(remain.getResult().getJcSingle())) jcSingleLimit = Integer.valueOf(remain.getResult().getJcSingle());
                            if (!TextUtils.isEmpty(remain.getResult().getJcCombine()))jcCombineLimit = Integer.valueOf(remain.getResult().getJcCombine());
                            if (!TextUtils.isEmpty(remain.getResult().getBasketBall())) basketballLimit = Integer.valueOf(remain.getResult().getBasketBall());
                            // Any remaining count opens the release screen; for example, jcSingle
                            // "2" with the other two fields empty and still 0 gives a sum of 2, so
                            // the screen opens with limits 2, 0, 0.
                            if (jcSingleLimit + jcCombineLimit + basketballLimit > 0) {
                                startActivity(SportReleaseActivity.newIntent(ExpertGuideActivity.this, jcSingleLimit, jcCombineLimit, basketballLimit));
                            } else {
                                showToast("到达最高限制发布次数");
                            }
                        } else {
                            showToast(remain.getResultDesc());
                        }
                    }
                }, new ErrorToastConsumer(ExpertGuideActivity.this));
    }

    /**
     * Must run before onCreate checks isExpert, since the flag defaults to false until read here.
     */
    private void initComponent() {
        Bundle bundle = getIntent().getExtras();
        isExpert = bundle.getBoolean("isExpert", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_expertguide);
        initComponent();
        if (isExpert) {
            binding.secondButton.setVisibility(View.VISIBLE);
            binding.thirdText.setVisibility(View.VISIBLE);
        }
        binding.setPresenter(new ButtonActions());
        // Loaded after the presenter is attached, but onPublishClick reads it only when a button
        // is tapped, which happens after onCreate returns.
        account = ExpertAccountStore.getInstance(getApplicationContext()).getAccount();
    }

    /**
     * Bound as the layout's presenter, so the layout's click bindings call these methods.
     */
    public class ButtonActions {
        public void onPublishClick() {
            if (isExpert) { //专家
                setButtonText(getUserName());
            } else { //非专家
                if (CaiboApp.getInstance().getCurrentAccount().isAuthentication() && CaiboApp.getInstance().getCurrentAccount().isBindMobile()) {
                    // An application is offered only when smgAuditStatus is neither "1" nor "4"
                    // and digAuditStatus is not "2"; otherwise a duplicate-audit toast is shown.
                    if (!"1".equals(account.smgAuditStatus) && !"4".equals(account.smgAuditStatus) && !"2".equals(account.digAuditStatus))
                        startActivity(ApplyForSpecialist.createIntent(ExpertGuideActivity.this, getUserName())); //申请专家
                    else
                        showToast("已经发起过审核，不能重复操作");
                } else {  //没有
                    // Shown when the current account lacks authentication or a bound mobile
                    // number.
                    showCompleteInfoDialog();
                }
            }
        }

        public void onReleasedClick() {
            // Reads expertsStatus from the store at tap time rather than from the cached account
            // field.
            startActivity(SportsHadReleasedActivity.createIntent(ExpertGuideActivity.this, getUserName(),
                    ExpertAccountStore.getInstance(getApplicationContext()).getAccount().expertsStatus));
        }

        public void onBoughtClick() {
            startActivity(new Intent(ExpertGuideActivity.this, SportsHadBoughtActivity.class));
        }

        public void onAttentionClick() {
            startActivity(MyAttentionActivity.newIntent(ExpertGuideActivity.this, getUserName()));
        }

        public void onSaleNumClick() {
            startActivity(SaleNumActivity.createIntent(ExpertGuideActivity.this, getUserName()));
        }
    }
}
