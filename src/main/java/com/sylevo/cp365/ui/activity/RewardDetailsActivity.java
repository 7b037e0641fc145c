/*
 * Shows the details of one gold-coin flow entry passed in the intent under the key "goldflow".
 * onCreate binds the layout, reads the entry and then fills a RewardDetail. When the entry carries
 * an order id, the detail is fetched from the server. Otherwise it is built from the entry's own
 * fields. Either way the result reaches the screen through binding.setRewardDetail.
 */
package com.sylevo.cp365.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;

import com.sylevo.caibo.databinding.RewardDetailsBinding;
import com.sylevo.cp365.caibodata.GoldFlow;
import com.sylevo.cp365.caibodata.RewardDetail;
import com.sylevo.cp365.error.ErrorConsumer;

import io.reactivex.functions.Consumer;

public class RewardDetailsActivity extends BaseActivity {

    RewardDetailsBinding binding;
    GoldFlow.IntegralListBean goldFlow;
    RewardDetail detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (RewardDetailsBinding) DataBindingUtil.setContentView(this, com.v1.guess.R.layout.activity_rewarddetails);
        setTitle("金币详情");
        readIntentExtras();
        initComponent();
    }

    /**
     * getExtras() returns null when the intent has no extras, which makes this line throw. The
     * cast also fails if the stored Serializable is not an IntegralListBean.
     */
    private void readIntentExtras() {
        goldFlow = (GoldFlow.IntegralListBean) getIntent().getExtras().getSerializable("goldflow");
    }

    private void initComponent() {
        // A non-empty order id triggers the server request. A null or empty id takes the local
        // branch instead.
        if (goldFlow!=null&& !TextUtils.isEmpty(goldFlow.getOrder_id())){
            requestRewardDetail();
        }else{
            // no order id: show the local record without contacting the server
            detail = new RewardDetail("","","" ,goldFlow.getGoal_amount() ,goldFlow.getCreate_time(),goldFlow.getOpt_type3_info() ,goldFlow.getRemark());
            binding.setRewardDetail(detail);
        }

    }


    /**
     * The request runs on the io scheduler and delivers on the main thread. bindToLifecycle
     * disposes it when the activity ends, so the callback never touches a finished screen.
     */
    private void requestRewardDetail() {
        CrazyApi.getRewardDetail(goldFlow.getOrder_id(), getUserName())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.<RewardDetail>bindToLifecycle())
                .subscribe(new Consumer<RewardDetail>() {
                    @Override
                    public void accept(RewardDetail rewardDetail) throws Exception {
                        // Only the response code "0000" is shown. Any other code leaves the screen
                        // empty without a message, and stream errors go to ErrorConsumer.
                        if (rewardDetail != null && "0000".equals(rewardDetail.getCode())) {
                            // This slot receives opt_type2_info from the server response, whereas
                            // the local branch passes the entry's opt_type3_info in the same
                            // position.
                            detail = new RewardDetail(rewardDetail.getCode() , rewardDetail.getMessage(),
                                    rewardDetail.getOrder_id() , rewardDetail.getGoal_amount() ,rewardDetail.getCreate_time(),
                                    rewardDetail.getOpt_type2_info() ,rewardDetail.getRemark());
                            binding.setRewardDetail(detail);
                        }
                    }
                },new ErrorConsumer(this));
    }
}
