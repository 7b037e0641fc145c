/*
 * Shows the experts the user follows, page by page from a remote service, and lets the user open
 * or buy one of their plans. onStart and pull-to-refresh reload page 1 through loadExperts(true),
 * while the list footer asks for the next page with loadExperts(false); both fill the experts list
 * that ExpertListAdapter reads. Tapping buy on a row goes to login when signed out; otherwise it
 * opens the plan directly or asks checkOrderAndOpen, which may run the basketball sp check before
 * showing the BettingDialog. The dialog's buy callback calls purchaseScheme, which opens the plan
 * on success or offers a recharge when the balance is short.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridavio.expert.recommend.app.activity.MoreAttentionActivity;
import com.pridavio.expert.recommend.app.util.ApiCallback;
import com.pridavio.expert.recommend.app.api.ApiClient;
import com.v1.guess.R;
import com.sylevo.cp365.adapter.ExpertListAdapter;
import com.sylevo.cp365.callbacks.BetClickListener;
import com.valrovo.corelib.customview.LoadMoreController;
import com.valrovo.corelib.util.decoration.ColorItemDecoration;
import com.valrovo.corelib.util.callback.DialogCallback;
import com.valrovo.expert.data.BasketballSpCheck;
import com.valrovo.expert.data.BuyProjectBean;
import com.valrovo.expert.data.SportExpertBean;
import com.valrovo.expert.helper.ExpertHelper;
import com.valrovo.expert.network.ErrorToastConsumer;
import com.valrovo.expert.network.ExpertHttpManager;
import com.valrovo.expert.ui.activity.SchemeDetailsBettingActivity;
import com.valrovo.expert.ui.dialog.BettingDialog;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的关注Activity
 */

public class MyAttentionActivity extends BaseActivity {

    private TextView titleName, rightTitle;
    private ImageView noAttentionView;
    private RecyclerView recyclerView;
    private PtrFrameLayout refreshLayout;
    /**
     * The same list object is handed to the adapter, so it is cleared and filled in place and then
     * announced with notifyDataSetChanged.
     */
    private ArrayList<SportExpertBean.ResultBean.DataBean> experts = new ArrayList<>();
    /**
     * Page numbers start at 1. A refresh requests page 1, and each successful page sets this to
     * the page after it.
     */
    private int pageIndex;
    /**
     * Sent as the page size; a reply shorter than this hides the load-more footer.
     */
    private int pageSize = 20;
    private String expertsName;
    private ExpertListAdapter adapter;
    private LoadMoreController loadMoreHelper;
    /**
     * The BettingDialog that offers the purchase; its callback runs purchaseScheme, and a
     * successful purchase dismisses it.
     */
    private BettingDialog attentionHelper;

    /**
     * Stores userName under the "userName" extra, which onCreate reads back into expertsName.
     */
    public static Intent newIntent(Context context, String userName) {
        Intent intent = new Intent(context, MyAttentionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userName", userName);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);
        Bundle bundle = getIntent().getExtras();
        // Without extras expertsName stays null and is sent as such in every request.
        if (bundle != null) {
            expertsName = bundle.getString("userName");
        }
        titleName = (TextView) findViewById(R.id.title_name_tv);
        rightTitle = (TextView) findViewById(R.id.title_right_tv);
        noAttentionView = (ImageView) findViewById(R.id.iv_my_no_attention);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (PtrFrameLayout) findViewById(R.id.my_attention_ptrFrameLayout);
        titleName.setText(R.string.str_fr_mine_my_attention);
        rightTitle.setText(R.string.str_more_focus);
        // Runs after rightTitle is found, since initComponent sets its visibility and click
        // handler.
        initComponent();

        adapter = new ExpertListAdapter(experts, "0", "", true);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));

        final ColorItemDecoration decoration = new ColorItemDecoration(recyclerView.getContext(), 0);
        decoration.setColorRes(R.color.color_tv_black_10);
        recyclerView.addItemDecoration(decoration);

        // doRefresh stays empty because refreshing is driven by the pull-to-refresh handler below;
        // only paging comes through this controller.
        loadMoreHelper = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doRefresh() {
            }

            @Override
            public void doLoadMore() {
                loadExperts(false);
            }
        }, recyclerView, adapter);
        initPtrHeader(refreshLayout);

        // A pull always reloads from page 1.
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadExperts(true);
            }
        });

        // Created once here and reused for every row's purchase.
        attentionHelper = new BettingDialog(this);
        attentionHelper.setBettingCallback(new BettingDialog.BettingCallback() {
            @Override
            public void onBuy(String planId, String playType) {
                purchaseScheme(planId, playType);
            }
        });

        adapter.setOnBuyListener(new BetClickListener() {
            @Override
            public void onFieldsSubmitted(String itemId, String programType, String userCode, String playType) {
                // A signed-out user is sent to LoginActivity, and onStart reloads the list when
                // this screen shows again.
                if (isLoggedIn()) {
                    // A programType of "0.0" or "0.00", or a plan whose userCode is the signed-in
                    // user's name, opens the details directly; any other plan is first checked
                    // with checkOrderAndOpen.
                    if (!"0.0".equals(programType) && !"0.00".equals(programType) && !userCode.equals(getUserName())) {
                        checkOrderAndOpen(itemId, programType, playType);
                    } else {
                        // playType "204" maps to 7 and "201" to 6, any other to 0; purchaseScheme
                        // and checkOrderAndOpen use the same mapping.
                        int mate = 0;
                        if ("204".equals(playType)) {
                            mate = 7;
                        } else if ("201".equals(playType)) {
                            mate = 6;
                        }
                        startActivity(SchemeDetailsBettingActivity.createIntent(MyAttentionActivity.this, itemId, mate));
                    }
                } else {
                    startActivity(new Intent(MyAttentionActivity.this, LoginActivity.class));
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads page 1 every time the screen becomes visible, so a purchase or login made
        // elsewhere shows on return.
        loadExperts(true);
    }

    private void initComponent() {
        findViewById(R.id.title_return_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(MoreAttentionActivity.createIntent(MyAttentionActivity.this, expertsName));
            }
        });
    }

    /**
     * 加装专家榜
     *
     * @param isRefresh 是否刷新
     */
    private void loadExperts(final boolean isRefresh) {
        // A refresh asks for page 1; paging asks for pageIndex, which the last successful reply
        // set, e.g. 2 after page 1 loaded.
        final int requestPage = isRefresh ? 1 : pageIndex;
        // Each request shows the progress dialog, and both the success and the failure path
        // dismiss it and end the pull-to-refresh.
        showProgress(getString(R.string.str_please_wait));
        final Map<String, Object> params = new HashMap<>();
        params.put("expertsName", expertsName);
        params.put("currentPage", requestPage);
        params.put("pageSize", pageSize);
        params.put("levelType", "1");
        params.put("flag", "0");
        ApiClient.getInstance(getApplicationContext())
                .postRequest("zjtjIndexService,getMyFocusExpertsPlanList", params, new ApiCallback<SportExpertBean>() {
                    @Override
                    public void onSuccess(SportExpertBean o) {
                        handleResult(o);
                    }

                    @Override
                    public void onFailed() {
                        dismissProgress();
                        refreshLayout.refreshComplete();
                    }

                    public void handleResult(SportExpertBean bean) {
                        dismissProgress();
                        refreshLayout.refreshComplete();
                        // Only a reply whose resultCode is "0000" changes the list; any other
                        // reply just stops the spinners, leaving rows and pageIndex as they were.
                        if (bean != null && TextUtils.equals("0000", bean.getResultCode())) {
                            if (isRefresh) {
                                // A refresh drops the old rows before the new page is appended, so
                                // reloads do not duplicate entries.
                                experts.clear();
                                // The empty image follows the raw reply size, before the
                                // class-code filter below, so a page with no "001" rows still
                                // hides it.
                                if (bean.getResult().getData().size() == 0) {
                                    noAttentionView.setVisibility(View.VISIBLE);
                                } else {
                                    noAttentionView.setVisibility(View.GONE);
                                }
                            }
                            // Set from requestPage rather than incremented, so a refresh after
                            // paging resets paging to page 2.
                            pageIndex = requestPage + 1;
                            for (int i = 0; i < bean.getResult().getData().size(); i++) {
                                String class_code = bean.getResult().getData().get(i).getEXPERTS_CLASS_CODE();
                                // Only rows with EXPERTS_CLASS_CODE "001" are kept, so fewer rows
                                // than returned may appear.
                                if ("001".equals(class_code)) {
                                    experts.add(bean.getResult().getData().get(i));
                                }

                            }
                            adapter.notifyDataSetChanged();
                            // Uses the unfiltered size: 13 of 20 rows hides the footer, while a
                            // full 20 keeps it even if the next page turns out empty.
                            loadMoreHelper.hideFooter(bean.getResult().getData().size() < pageSize);
                        }
                    }
                });
    }

    /**
     * 购买投注项目
     *
     * @param schemeId 投注计划ID
     * @param playType 玩法类型
     */
    private void purchaseScheme(final String schemeId, final String playType) {
        // The purchase request runs on the IO scheduler and its reply is handled on the main
        // thread, where the UI calls below are allowed.
        ExpertHttpManager.getInstance().buyPlan(getUserName(), schemeId, ExpertHelper.getAppVersion(MyAttentionActivity.this), playType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BuyProjectBean>() {
                       @Override
                       public void accept(BuyProjectBean buyProjectBean) {
                           if (buyProjectBean != null && TextUtils.equals(buyProjectBean.getResultCode(), "0000")) {
                               // The outer resultCode "0000" means the request went through; the
                               // inner code then picks the outcome: "0000" opens the bought plan
                               // and closes the dialog, "0301" offers a recharge, and any other
                               // shows the server's info text.
                               if (TextUtils.equals(buyProjectBean.getResult().getCode(), "0000")) {
                                    int mate = 0;
                                    if ("204".equals(playType)) {
                                        mate = 7;
                                    } else if ("201".equals(playType)) {
                                        mate = 6;
                                    }
                                   startActivity(SchemeDetailsBettingActivity.createIntent(MyAttentionActivity.this, schemeId,mate));
                                   attentionHelper.dismiss();
                               } else if (TextUtils.equals(buyProjectBean.getResult().getCode(), "0301")) {
                                   showConfirmDialog("可用额度不足，请为您的账户充值", getString(R.string.common_tips), new DialogCallback() {
                                       @Override
                                       public void onResult(int rightOrLeft) {
                                           // Only the choice reported as 1 opens RechargeActivity;
                                           // any other value does nothing here.
                                           if (rightOrLeft == 1) {
                                               startActivity(new Intent(MyAttentionActivity.this, RechargeActivity.class));
                                           }
                                       }
                                   });
                               } else {
                                   showToast(buyProjectBean.getResult().getInfo());
                               }
                           }
                       }
                   }

                        , new ErrorToastConsumer(MyAttentionActivity.this)
                );
    }

    /**
     * Asks the server whether the user may open the plan: inner code "0000" opens its details,
     * "0400" offers the BettingDialog, with basketball ("204") first going through
     * checkBasketballSp, and any other code does nothing.
     */
    private void checkOrderAndOpen(final String schemeId, final String programType, final String playType) {
        ExpertHttpManager.getInstance().verifyIsBuyPlan(getUserName(), schemeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BuyProjectBean>() {
                    @Override
                    public void accept(BuyProjectBean buyProjectBean) {
                        if (buyProjectBean != null && TextUtils.equals(buyProjectBean.getResultCode(), "0000")) {
                            if (TextUtils.equals(buyProjectBean.getResult().getCode(), "0000")) {
                                int mate = 0;
                                if ("204".equals(playType)) {
                                    mate = 7;
                                } else if ("201".equals(playType)) {
                                    mate = 6;
                                }
                                startActivity(SchemeDetailsBettingActivity.createIntent(MyAttentionActivity.this, schemeId,mate));
                            } else if (TextUtils.equals(buyProjectBean.getResult().getCode(), "0400")) {
                                // 篮球由于联网查询了sp值是否变化，所以独立拉出来处理
                                if ("204".equals(playType)) {
                                    checkBasketballSp(schemeId, programType);
                                } else {
                                    attentionHelper.show(schemeId, programType, playType, false);
                                }
                            }
                        }
                    }
                }
                        , new ErrorToastConsumer(this)
                );
    }

    /**
     * 篮球投注前检查sp
     *
     * @param schemeId    投注计划ID
     */
    private void checkBasketballSp(final String schemeId, final String programType) {
        // Asks whether a basketball plan's sp values changed: changeStatus "0" shows the dialog
        // with its last flag false, "1" with it true, and any other status or failed reply shows
        // nothing.
        ExpertHttpManager.getInstance().checkPlanSpChange(schemeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BasketballSpCheck>() {
                    @Override
                    public void accept(BasketballSpCheck basketballSpCheck) {
                        if (basketballSpCheck != null && TextUtils.equals(basketballSpCheck.getResultCode(), "0000")) {
                            if (TextUtils.equals(basketballSpCheck.getResultCode(), "0000")) {
                                if ("0".equals(basketballSpCheck.getResult().getChangeStatus())) {
                                    // playType is fixed to "204" because only basketball plans
                                    // reach this check.
                                    attentionHelper.show(schemeId, programType, "204", false);
                                } else if ("1".equals(basketballSpCheck.getResult().getChangeStatus())) {
                                    attentionHelper.show(schemeId, programType, "204", true);
                                }
                            } else {
                                showToast(basketballSpCheck.getResultDesc());
                            }
                        }
                    }
                }, new ErrorToastConsumer(this));
    }
}
