/*
 * Shows one expert's profile, rankings and plans for one of three tabs keyed by lotteryClassCode
 * ("-201", "201", "204"), and lets the user follow the expert, share the page, and open or buy
 * plans. onCreate builds the sharing helper; initComponent reads the intent extras and binds
 * views; initData marks the tab, starts loadExpertInfo and creates the rank adapters. The response
 * arrives on the main thread and goes to bindExpertInfo, which fills every section, and tab taps
 * change lotteryClassCode and reload. A paid plan goes through verifyAndBuy, then
 * checkSpChangeAndBuy on the basketball tab, then the BettingDialog and buyPlan, ending in
 * openSchemeDetail.
 */
package com.sylevo.cp365.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.v1.guess.R;
import com.sylevo.common.wxapi.Constants;
import com.sylevo.common.wxapi.WeixinUtil;
import com.sylevo.cp365.customview.SharePopwindow;
import com.valrovo.corelib.customview.ItemClickCallback;
import com.valrovo.corelib.util.callback.DialogCallback;
import com.pridavio.expert.recommend.app.view.CircleTransform;
import com.valrovo.expert.customview.HistogramView;
import com.valrovo.expert.customview.ListViewForScrollView;
import com.valrovo.expert.data.BasketballSpCheck;
import com.valrovo.expert.data.BettingExpertDetailBean;
import com.valrovo.expert.data.BuyProjectBean;
import com.valrovo.expert.data.DoBuyPlan;
import com.pridavio.expert.recommend.app.helper.DateUtil;
import com.valrovo.expert.helper.ExpertHelper;
import com.valrovo.expert.helper.FocusHelper;
import com.valrovo.expert.helper.IntroLineHelper;
import com.valrovo.expert.network.ErrorToastConsumer;
import com.valrovo.expert.network.ExpertHttpManager;
import com.valrovo.expert.ui.dialog.BettingDialog;
import com.valrovo.expert.ui.activity.SchemeDetailsBettingActivity;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnClickListener so that one onClick serves the section toggles, the follow button,
 * the intro toggle and the three tab headers wired in initComponent.
 */
public class ExpertDetailBettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView expertIconView, noRecommendIcon, attentionIcon;
    private TextView titleNameView, expertNameView, attentionText, totalRecommendView, weekWinView, monthWinView, introView, openIntroView;
    private ImageView recommendArrowIcon, honorArrowIcon, winArrowIcon, historyArrowIcon, verifiedIcon;
    private HistogramView histogram;
    private LinearLayout winArrowLayout, honorArrowLayout, recommendArrowLayout, historyArrowLayout, recommendWinLayout, recommendWinTitleLayout, honorLayout, honorTitleLayout, attentionLayout;
    private RelativeLayout titleLayout, newRecommendLayout;
    private ListView historyListView, newRecommendListView;
    private TextView historyHitDescribe;
    private View viewTwo, honorLine;
    private TextView historyTitleView;
    private ListViewForScrollView rankNameList, rankWeekList, rankMonthList;
    private ScrollView scrollContainer;
    /**
     * Set from the latest successful load in bindExpertInfo. The paid-plan click listener reads
     * its experts name so that the expert can open their own plans without buying.
     */
    private BettingExpertDetailBean.ResultEntity.ExpertBaseInfoEntity expertBaseInfo;
    /**
     * Each rank list holds three entries: hit rate, reward rate and heat rank, in that order. The
     * adapters keep these exact list objects, so bindExpertInfo clears and refills them in place
     * and then notifies instead of replacing them.
     */
    private RankingAdapter weekRankAdapter;
    private RankingAdapter monthRankAdapter;
    private List<String> weekRankData;
    private List<String> monthRankData;
    /**
     * Replaced with each successful response. It starts as an empty bean, so the field is not null
     * before the first load.
     */
    private BettingExpertDetailBean expertDetail = new BettingExpertDetailBean();
    /**
     * orderId comes from the intent and is sent with the first load only, because each tab tap
     * clears it. lotteryType and dateRange are fixed values passed with every load.
     */
    private String expertsName = "", lotteryType = "001", userName = "", orderId = "", dateRange = "0";
    /**
     * isFocusRequesting blocks a second follow or unfollow request while one is in flight. Both
     * the success and the error consumers reset it.
     */
    private boolean isFocused = false, isFocusRequesting = false, isIntroExpanded =false;
    /**
     * Plans from the latest response that have at least one match. NewPlanAdapter shares this list
     * and reads match 0 of each entry.
     */
    private List<BettingExpertDetailBean.ResultEntity.NewPlanListEntity> newPlanList = new ArrayList<BettingExpertDetailBean.ResultEntity.NewPlanListEntity>();

    private LinearLayout bettingDetailLayout;
    private TextView bettingTab,asiaTab,basketballTab;
    private View bettingIndicator, asiaIndicator,basketballIndicator;
    /**
     * Current tab code: "-201", "201" or "204". It chooses the visible sections in bindExpertInfo,
     * the row layouts of both plan adapters, the type handed to SchemeDetailsBettingActivity, and
     * whether a purchase checks for SP changes first.
     */
    private String lotteryClassCode = "-201";
    private BettingDialog bettingDialog;
    private SharePopwindow sharePopwindow;
    private WeixinUtil weixinUtil;
    private IWXAPI wxApi;
    /**
     * expertsNickName is filled on each successful load, so a share made before the first response
     * uses shareTitlePrefix alone as the title.
     */
    private String shareUrl = "",shareTitlePrefix ="", expertsNickName = "";

    /**
     * Packs the three extras under the keys that initComponent reads back. type becomes the
     * starting tab code, so it must be "-201", "201" or "204" for initData to mark a tab
     * indicator.
     */
    public static Intent createIntent(Context context, String expertsName, String orderId, String type) {
        Intent intent = new Intent(context, ExpertDetailBettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXPERTSNAME", expertsName);
        bundle.putString("ORDERID", orderId);
        bundle.putString("LOTTERYCLASSCODE", type);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Builds a spannable copy of text and colours the part from start to the end red. Example:
     * "85%" with start 5 is clamped to 3, giving a span from 3 to 3.
     */
    private SpannableStringBuilder buildRedText(String text, int start) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // the label before the red figure is a hidden (empty) string here, so start can pass the end
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_tv_ff3b30)), Math.min(start, text.length()), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    /**
     * Shows the first indicator and hides the other two with INVISIBLE, which keeps their space so
     * the tab row does not shift.
     */
    private void showTabSelected(View selectedView , View unSelectedView1 , View unSelectedView2){
        selectedView.setVisibility(View.VISIBLE);
        unSelectedView1.setVisibility(View.INVISIBLE);
        unSelectedView2.setVisibility(View.INVISIBLE);
    }

    /**
     * Maps the current tab to the scheme page's type: "-201" gives 0, "201" gives 6, and any other
     * code, "204" included, gives 7.
     */
    private void openSchemeDetail(String orderId){
        int type;
        if ("-201".equals(lotteryClassCode)){
            type = 0;
        }else if ("201".equals(lotteryClassCode)){
            type = 6;
        }else {
            type = 7;
        }
        Intent intent = SchemeDetailsBettingActivity.createIntent(ExpertDetailBettingActivity.this, orderId, type);
        startActivity(intent);
    }

    /**
     * Basketball purchase step: asks the server whether the plan's SP values changed, then opens
     * the betting dialog with that flag. A changeStatus of "0" passes false and "1" passes true.
     * Any other status, a null response or a result code other than "0000" opens nothing.
     */
    private void checkSpChangeAndBuy(final String orderId, final String price){
        ExpertHttpManager.getInstance().checkPlanSpChange(orderId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BasketballSpCheck>() {
                    @Override
                    public void accept(BasketballSpCheck basketballSpCheck) {
                        if (basketballSpCheck != null) {
                            if ("0000".equals(basketballSpCheck.getResultCode())) {
                                if ("0000".equals(basketballSpCheck.getResultCode())) {
                                    if ("0".equals(basketballSpCheck.getResult().getChangeStatus())) {  //SP值未变化
                                        bettingDialog.show(orderId,price, lotteryClassCode, false);
                                    } else if ("1".equals(basketballSpCheck.getResult().getChangeStatus())) {       //SP值已变化
                                        bettingDialog.show(orderId,price, lotteryClassCode, true);
                                    }
                                } else {
                                    showToast(basketballSpCheck.getResultDesc());
                                }
                            }
                        }
                    }
                }, new ErrorToastConsumer(ExpertDetailBettingActivity.this));
    }

    /**
     * Shows a progress indicator and requests the expert's detail for one tab, observing the
     * result on the main thread. On "0000" it stores the bean and the nick name, then calls
     * bindExpertInfo with the class code captured at call time. On "9999" it shows the server's
     * message, and other codes leave the screen as it was.
     */
    private void loadExpertInfo(String name, String type, String userName, final String classCode) {
        showProgress("");
        ExpertHttpManager.getInstance().getBettingExpertDetail("expertService,getExpertInfo", name, type, userName, orderId, dateRange,classCode,"0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BettingExpertDetailBean>() {
                    @Override
                    public void accept(BettingExpertDetailBean bean) {
                        dismissProgress();
                        if ("0000".equals(bean.getResultCode())) {
                            expertDetail = bean;
                            expertsNickName = bean.getResult().getExpertBaseInfo().getExpertsNickName();
                            bindExpertInfo(classCode);
                        } else if ("9999".equals(bean.getResultCode())) {
                            showToast(bean.getResultDesc());
                        }
                    }
                }, new ErrorToastConsumer(getApplicationContext()));
    }

    /**
     * Renders the stored response into every section. It needs expertDetail to hold a successful
     * result, and it needs the rank lists and adapters created in initData to exist.
     */
    private void bindExpertInfo(String classCode) {
        // Reset so that a tab without a last-ten sample does not keep the previous tab's text. The
        // text is only written again at the end, when the sample count is not "0".
        historyHitDescribe.setText("");
        // The lists are cleared first because each load appends to them; without this, switching
        // tabs would stack the old entries under the new ones.
        newPlanList.clear();
        weekRankData.clear();
        monthRankData.clear();
        expertBaseInfo = expertDetail.getResult().getExpertBaseInfo();
        expertNameView.setText(expertBaseInfo.getExpertsNickName());

        // Source "0" marks a verified expert: the badge shows here, and the honor section is
        // hidden below.
        if(expertBaseInfo.getSource().equals("0")){
            verifiedIcon.setVisibility(View.VISIBLE);
        }else{
            verifiedIcon.setVisibility(View.GONE);
        }

        // The honor rows are hidden for the "201" and "204" tabs and for verified experts, and
        // shown in every other case.
        if("201".equals(classCode) || "204".equals(classCode) || expertBaseInfo.getSource().equals("0")){
            honorLayout.setVisibility(View.GONE);
            honorTitleLayout.setVisibility(View.GONE);
            honorLine.setVisibility(View.GONE);
        }else{
            honorLayout.setVisibility(View.VISIBLE);
            honorTitleLayout.setVisibility(View.VISIBLE);
            honorLine.setVisibility(View.VISIBLE);
        }

        // The basketball tab hides the win-rate block, both rate texts and the last-ten summary,
        // and every other tab shows them.
        if ("204".equals(classCode)){
            recommendWinLayout.setVisibility(View.GONE);
            recommendWinTitleLayout.setVisibility(View.GONE);
            weekWinView.setVisibility(View.GONE);
            monthWinView.setVisibility(View.GONE);
            historyHitDescribe.setVisibility(View.GONE);
        }else {
            recommendWinLayout.setVisibility(View.VISIBLE);
            recommendWinTitleLayout.setVisibility(View.VISIBLE);
            weekWinView.setVisibility(View.VISIBLE);
            monthWinView.setVisibility(View.VISIBLE);
            historyHitDescribe.setVisibility(View.VISIBLE);
        }

        // Any status other than "0" counts as followed and sets the followed label and icon. This
        // includes null, since "0".equals(null) is false.
        if (!"0".equals(expertBaseInfo.getFocusStatus())) {
            isFocused = true;
            attentionText.setText(R.string.str_have_focus);
            attentionIcon.setImageResource(R.drawable.icon_expert_attention_sport);
        }
        // The second argument is the highlight start for buildRedText. A total of 12 gives the
        // two-character text "12", so start 6 is clamped to 2.
        totalRecommendView.setText(buildRedText(expertBaseInfo.getTotalRecommend() + "", 6));
        weekWinView.setText(buildRedText(expertBaseInfo.getWeekRate() + "%", 5));
        monthWinView.setText(buildRedText(expertBaseInfo.getMonthRate() + "%", 5));

        // formatRank turns each raw rank into a number from 1 to 50 or "--". The three week
        // entries and the three month entries line up by index with the three header rows from
        // initData.
        weekRankData.add(formatRank(expertBaseInfo.getHitRateWeekRank()) + "");
        weekRankData.add(formatRank(expertBaseInfo.getRewardRateWeekRank()) + "");
        weekRankData.add(formatRank(expertBaseInfo.getHeatWeekRank()) + "");
        weekRankAdapter.notifyDataSetChanged();
        monthRankData.add(formatRank(expertBaseInfo.getHitRateMonthRank()) + "");
        monthRankData.add(formatRank(expertBaseInfo.getRewardRateMonthRank()) + "");
        monthRankData.add(formatRank(expertBaseInfo.getHeatMonthRank()) + "");
        monthRankAdapter.notifyDataSetChanged();


        List<BettingExpertDetailBean.ResultEntity.ExpertBaseInfoEntity.LeagueMatch> leagueMatch = expertBaseInfo.getLeagueMatch();
        // The histogram gets the league list and is redrawn explicitly with invalidate.
        histogram.setData(leagueMatch);
        histogram.invalidate();

        introView.setText(expertBaseInfo.getExpertsIntroduction());
        // IntroLineHelper measures the introduction. onEventMainThread later uses its line count
        // to decide whether the expand toggle is shown.
        new IntroLineHelper(introView, expertBaseInfo.getExpertsIntroduction());
        // Loads the avatar with Glide through the application context. It is center-cropped and
        // made round by CircleTransform, shows a placeholder until loaded, and keeps all cache
        // levels on disk.
        Glide.with(getApplicationContext()).load(expertBaseInfo.getHeadPortrait()).centerCrop().placeholder(R.drawable.user_img_bg).transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleTransform(getApplicationContext())}).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(expertIconView);

        // A new history adapter is set on each load. Its rows read lotteryClassCode when they are
        // drawn, not the classCode passed to this method.
        HistoryPlanAdapter historyAdapter = new HistoryPlanAdapter(getApplicationContext(),expertDetail.getResult().getHistoryPlanList());
        historyListView.setAdapter(historyAdapter);
        historyAdapter.notifyDataSetChanged();

        // Plans without matches are dropped both from the response list and from newPlanList,
        // because NewPlanAdapter reads match 0 of each plan. Example: with A (two matches), B
        // (none) and C (one), i=0 keeps A; i=1 removes B and steps back; then i=1 is C and is
        // kept, leaving A and C.
        if (expertDetail.getResult().getNewPlanList().size() > 0) {
            newRecommendListView.setVisibility(View.VISIBLE);
            noRecommendIcon.setVisibility(View.GONE);
            for (int i = 0 ; i < expertDetail.getResult().getNewPlanList().size() ; i++){
                if (expertDetail.getResult().getNewPlanList().get(i).getMatchs() != null && expertDetail.getResult().getNewPlanList().get(i).getMatchs().size() != 0){
                    newPlanList.add(expertDetail.getResult().getNewPlanList().get(i));
                }else {
                    expertDetail.getResult().getNewPlanList().remove(i);
                    // the next plan moved into this index
                    i--;
                }
            }
            NewPlanAdapter newPlanAdapter = new NewPlanAdapter(getApplicationContext(), newPlanList,classCode);
            newRecommendListView.setAdapter(newPlanAdapter);
            newPlanAdapter.notifyDataSetChanged();
        } else {
            newRecommendListView.setVisibility(View.GONE);
            noRecommendIcon.setVisibility(View.VISIBLE);
        }

        // leastTenInfo holds the count, hits and rate from the expert's latest plans. The summary
        // is only written when the count is not "0".
        BettingExpertDetailBean.ResultEntity.LeastTenInfoEntity leastTenInfo = expertDetail.getResult().getLeastTenInfo();
            if (!leastTenInfo.getTenTotalNum().equals("0")){
                historyHitDescribe.setText(leastTenInfo.getTenTotalNum() + "" + leastTenInfo.getTenHitNum() + "" + String.format("",Float.parseFloat(leastTenInfo.getTenHitRate()) * 100) + "%");
            }

    }

    /**
     * Asks whether the user already owns the plan before charging. Result "0000" opens the plan
     * directly. "0400" starts a purchase: on the basketball tab it goes through the SP check, and
     * on other tabs straight to the betting dialog with no SP change. Other codes and a null
     * response do nothing.
     */
    private void verifyAndBuy(final String orderId, final String price){
        ExpertHttpManager.getInstance().verifyIsBuyPlan(getUserName(), orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BuyProjectBean>() {
                    @Override
                    public void accept(BuyProjectBean dummy) {
                        if (dummy != null) {
                            if ("0000".equals(dummy.getResultCode())) {
                                if ("0000".equals(dummy.getResult().getCode())) {
                                    openSchemeDetail(orderId);
                                } else if ("0400".equals(dummy.getResult().getCode())) {
                                    if ("204".equals(lotteryClassCode)){
                                        checkSpChangeAndBuy(orderId, price);
                                    }else {
                                        bettingDialog.show(orderId,price, lotteryClassCode, false);
                                    }
                                }

                            }
                        }
                    }
                }, new ErrorToastConsumer(ExpertDetailBettingActivity.this));
    }

    /**
     * Shows a rank only when the string is all digits and its value is 1 to 50. Examples: "12"
     * gives "12"; "0", "51" and "abc" each give "--".
     */
    private String formatRank(String rank) {
        if (TextUtils.isDigitsOnly(rank)) {
            int rankIndex = Integer.parseInt(rank);
            if (rankIndex <= 50 && rankIndex > 0) {
                return String.valueOf(rankIndex);
            }
        }
        return "--";
    }

    /**
     * Follows the expert, sending at most one request at a time. On "0000" it switches to the
     * followed label and icon and calls FocusHelper.notifyChanged. The overridden error consumer
     * keeps the toast and also clears isFocusRequesting, so the button works again after a
     * failure.
     */
    private void focusExpert() {
        if (!isFocusRequesting) {
            isFocusRequesting = true;
            ExpertHttpManager.getInstance().focusExpert(expertsName, getUserName())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<DoBuyPlan>() {
                        @Override
                        public void accept(DoBuyPlan dummy) {
                            isFocusRequesting = false;
                            if ("0000".equals(dummy.getResultCode())) {
                                isFocused = true;
                                attentionText.setText(R.string.str_have_focus);
                                attentionIcon.setImageResource(R.drawable.icon_expert_attention_sport);
                                FocusHelper.notifyChanged(ExpertDetailBettingActivity.this, "");
                            }
                        }
                    }, new ErrorToastConsumer(getApplicationContext()) {
                        @Override
                        public void accept(Throwable throwable) {
                            super.accept(throwable);
                            isFocusRequesting = false;
                        }
                    });
        }
    }

    /**
     * Called from the betting dialog's onBet, with the app version and current tab code sent
     * along. "0000" opens the plan and refreshes the dialog. "0301" asks for confirmation,
     * refreshes the dialog for either answer, and opens RechargeActivity when the result is 1. Any
     * other result code shows the server's info text.
     */
    private void buyPlan(final String orderId) {
            ExpertHttpManager.getInstance().buyPlan(getUserName(), orderId, ExpertHelper.getAppVersion(this),lotteryClassCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BuyProjectBean>() {
                        @Override
                        public void accept(BuyProjectBean dummy) {
                            if (dummy != null) {
                                if ("0000".equals(dummy.getResultCode())) {
                                    if ("0000".equals(dummy.getResult().getCode())) {
                                        openSchemeDetail(orderId);
                                        bettingDialog.refresh();
                                    } else if ("0301".equals(dummy.getResult().getCode())) {
                                        showConfirmDialog("可用额度不足，请为您的账户充值", getString(R.string.common_tips), new DialogCallback() {
                                            @Override
                                            public void onResult(int result) {
                                                bettingDialog.refresh();
                                                if (result == 1) {
                                                    Intent intent = new Intent(ExpertDetailBettingActivity.this, RechargeActivity.class);
                                                    startActivity(intent);
                                                }
                                            }
                                        });
                                    } else {
                                        showToast(dummy.getResult().getInfo());
                                    }
                                }

                            }
                        }
                    }, new ErrorToastConsumer(ExpertDetailBettingActivity.this));
    }

    /**
     * Works like focusExpert, but for unfollowing: the same in-flight guard, reset on success and
     * on error. On "0000" it switches back to the unfollowed label and icon before calling
     * FocusHelper.notifyChanged.
     */
    private void cancelFocus() {
        if (!isFocusRequesting) {
            isFocusRequesting = true;
            ExpertHttpManager.getInstance().cancelFocusExpert(expertsName, getUserName())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<DoBuyPlan>() {
                        @Override
                        public void accept(DoBuyPlan dummy) {
                            isFocusRequesting = false;
                            if ("0000".equals(dummy.getResultCode())) {
                                isFocused = false;
                                attentionText.setText(R.string.str_focus);
                                attentionIcon.setImageResource(R.drawable.icon_expert_un_attention_sport);
                                FocusHelper.notifyChanged(ExpertDetailBettingActivity.this, "");
                            }
                        }
                    }, new ErrorToastConsumer(getApplicationContext()) {
                        @Override
                        public void accept(Throwable throwable) {
                            super.accept(throwable);
                            isFocusRequesting = false;
                        }
                    });
        }
    }

    /**
     * Wires the return and share buttons in the title bar. Sharing needs a login and otherwise
     * opens the login screen. sharePopwindow is created later in initComponent, but it exists
     * before the user can tap.
     */
    private void initTitleBar() {
        titleNameView.setText("");
        ImageView titleReturnImageView = (ImageView) this.findViewById(R.id.title_return_iv);
        ImageView shareImageView = (ImageView) this.findViewById(R.id.title_share_iv);
        shareImageView.setVisibility(View.VISIBLE);
        titleReturnImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExpertDetailBettingActivity.this.finish();
            }
        });
        shareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoggedIn()){
                    ExpertHelper.openLoginActivity(ExpertDetailBettingActivity.this);
                }else {
                    sharePopwindow.show(titleLayout);
                }
            }
        });
    }

    /**
     * Reads the extras written by createIntent, then finds every view and attaches the listeners.
     * Without extras the tab stays "-201" and the names stay empty. userName is read only once
     * here, so it stays empty if the user was not logged in when the page opened.
     */
    protected void initComponent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            expertsName = bundle.getString("EXPERTSNAME");
            orderId = bundle.getString("ORDERID");
            lotteryClassCode = bundle.getString("LOTTERYCLASSCODE");
            // The share link carries the expert name as a query parameter.
            shareUrl = "http://share.example/module/expert/expertInfo.jsp?eName=" + expertsName;
        }

        if (isLoggedIn()) {
            userName = getUserName();
        }

        titleLayout = (RelativeLayout) findViewById(R.id.title_view);
        titleNameView = (TextView) findViewById(R.id.title_name_tv);
        initTitleBar();
        expertIconView = (ImageView) findViewById(R.id.iv_act_prodetail_icon);
        expertIconView.setFocusable(true);
        expertIconView.setFocusableInTouchMode(true);
        expertIconView.requestFocus();
        expertNameView = (TextView) findViewById(R.id.tv_act_professor_name);
        introView = (TextView) findViewById(R.id.tv_simple_introduction);
        openIntroView = (TextView) findViewById(R.id.tv_open_introduction);
        totalRecommendView = (TextView) findViewById(R.id.tv_all_recommend);
        monthWinView = (TextView) findViewById(R.id.tv_month_win);
        weekWinView = (TextView) findViewById(R.id.tv_week_win);
        attentionText = (TextView) findViewById(R.id.tv_attention);
        noRecommendIcon = (ImageView) findViewById(R.id.iv_act_prodetail_norecomment);
        attentionIcon = (ImageView) findViewById(R.id.iv_attention);
        recommendArrowIcon = (ImageView) findViewById(R.id.iv_arrow_recommend);
        honorArrowIcon = (ImageView) findViewById(R.id.iv_arrow_honor);
        winArrowIcon = (ImageView) findViewById(R.id.iv_arrow_win);
        historyArrowIcon = (ImageView) findViewById(R.id.iv_arrow_history);
        newRecommendLayout = (RelativeLayout) findViewById(R.id.rl_new_recommend);
        viewTwo = findViewById(R.id.view_two);
        honorLine = findViewById(R.id.view_honor_line);
        historyTitleView = (TextView) findViewById(R.id.tv_act_prodetail_history);
        historyListView = (ListView) findViewById(R.id.lv_act_prodetail);
        scrollContainer = (ScrollView) findViewById(R.id.sv_container);
        recommendArrowLayout = (LinearLayout) findViewById(R.id.ll_recommend_arrow);
        honorArrowLayout = (LinearLayout) findViewById(R.id.ll_honor_arrow);
        winArrowLayout = (LinearLayout) findViewById(R.id.ll_win_recommend_arrow);
        historyArrowLayout = (LinearLayout) findViewById(R.id.ll_history_recommend_arrow);
        attentionLayout = (LinearLayout) findViewById(R.id.ll_attention);
        honorLayout = (LinearLayout) findViewById(R.id.ll_honor);
        recommendWinLayout = (LinearLayout) findViewById(R.id.ll_recommend_win);
        recommendWinTitleLayout = (LinearLayout) findViewById(R.id.ll_recommend_win_title);
        honorTitleLayout = (LinearLayout) findViewById(R.id.ll_honor_title);
        newRecommendListView = (ListView) findViewById(R.id.lv_new_recomment);
        verifiedIcon = (ImageView) findViewById(R.id.iv_v);
        histogram = (HistogramView) findViewById(R.id.view_histogram);
        historyHitDescribe = (TextView) findViewById(R.id.history_hit_describe);
        rankNameList = (ListViewForScrollView) findViewById(R.id.lv_ranking_name);
        rankWeekList = (ListViewForScrollView) findViewById(R.id.lv_ranking_week);
        rankMonthList = (ListViewForScrollView) findViewById(R.id.lv_ranking_month);
        recommendArrowLayout.setOnClickListener(this);
        honorArrowLayout.setOnClickListener(this);
        winArrowLayout.setOnClickListener(this);
        historyArrowLayout.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        openIntroView.setOnClickListener(this);
        findViewById(R.id.three_personal_title_betting).setOnClickListener(this);
        findViewById(R.id.three_personal_title_asia).setOnClickListener(this);
        findViewById(R.id.basketball_layout).setOnClickListener(this);
        bettingDetailLayout = (LinearLayout)findViewById(R.id.betting_detail_linearLayout);
        bettingTab = (TextView)findViewById(R.id.three_personal_title_betting_tv);
        asiaTab = (TextView)findViewById(R.id.three_personal_title_asia_tv);
        basketballTab = (TextView)findViewById(R.id.basketball_tv);
        bettingIndicator = findViewById(R.id.three_personal_title_betting_indicator);
        asiaIndicator = findViewById(R.id.three_personal_title_asia_indicator);
        basketballIndicator = findViewById(R.id.basketball_indicator);
        // The dialog's bet callback starts buyPlan with the order id the dialog returns.
        bettingDialog = new BettingDialog(this);
        bettingDialog.setCallback(new BettingDialog.BettingCallback() {
            @Override
            public void onBet(String orderId, String price) {
                buyPlan(orderId);
            }
        });

        // Share menu: both entries share the same title and link through WeixinUtil and differ
        // only in the last argument, 0 for the friend entry and 1 for the circle entry. Other ids
        // are ignored.
        sharePopwindow = new SharePopwindow(this, new ItemClickCallback() {
            @Override
            public void onclick(View view, int id) {
                switch (id) {
                    case R.id.share_tv_wechatfriend:
                        weixinUtil.shareToTimeline(null, shareTitlePrefix + expertsNickName, shareUrl, "", 0);
                        break;
                    case R.id.share_tv_friendcircle:
                        weixinUtil.shareToTimeline(null, shareTitlePrefix + expertsNickName, shareUrl, "", 1);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Marks the tab that matches the starting code; an unknown code marks none. The load starts
     * before the rank lists exist. This works because its result is delivered on the main thread,
     * so it cannot reach bindExpertInfo until this method has returned.
     */
    protected void initData() {
        if("-201".equals(lotteryClassCode)){
            showTabSelected(bettingIndicator,asiaIndicator,basketballIndicator);
        }else if("201".equals(lotteryClassCode)){
            showTabSelected(asiaIndicator,basketballIndicator,bettingIndicator);
        }else if("204".equals(lotteryClassCode)){
            showTabSelected(basketballIndicator,asiaIndicator,bettingIndicator);
        }

        loadExpertInfo(expertsName, lotteryType, userName, lotteryClassCode);
        scrollContainer.smoothScrollTo(0, 0);
        // Three empty header rows without highlight sit beside the week and month columns, and
        // each column's rows line up by index.
        List<String> headerData = new ArrayList<>();
        headerData.add("");
        headerData.add("");
        headerData.add("");
        weekRankData = new ArrayList<>();
        // Highlight start 3 for each rank. A rank such as "12" is shorter, so buildRedText clamps
        // the start to the text's length.
        weekRankAdapter = new RankingAdapter(weekRankData, true,3);
        monthRankData = new ArrayList<>();
        monthRankAdapter = new RankingAdapter(monthRankData, true,3);
        rankNameList.setAdapter(new RankingAdapter(headerData, false,0));
        rankWeekList.setAdapter(weekRankAdapter);
        rankMonthList.setAdapter(monthRankAdapter);
    }

    /**
     * Sets RESULT_OK before finishing, so a caller that started this screen for a result sees OK
     * after a back press.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        finish();
        super.onBackPressed();
    }

    /**
     * Each section header toggles its content between VISIBLE and GONE and flips its arrow icon to
     * match. The follow button needs a login, then calls cancelFocus or focusExpert depending on
     * isFocused. Each tab header sets its indicator, switches lotteryClassCode, clears orderId so
     * the intent's order is no longer sent, and reloads.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_recommend_arrow) {
            if (newRecommendLayout.getVisibility() == View.VISIBLE) {
                recommendArrowIcon.setImageResource(R.drawable.icon_arraw_down);
                newRecommendLayout.setVisibility(View.GONE);
            } else {
                recommendArrowIcon.setImageResource(R.drawable.icon_arraw_up);
                newRecommendLayout.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.ll_honor_arrow) {
            if (honorLayout.getVisibility() == View.VISIBLE) {
                honorLayout.setVisibility(View.GONE);
                honorArrowIcon.setImageResource(R.drawable.icon_arraw_down);
            } else {
                honorArrowIcon.setImageResource(R.drawable.icon_arraw_up);
                honorLayout.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.ll_win_recommend_arrow) {
            if (recommendWinLayout.getVisibility() == View.VISIBLE) {
                winArrowIcon.setImageResource(R.drawable.icon_arraw_down);
                recommendWinLayout.setVisibility(View.GONE);
            } else {
                winArrowIcon.setImageResource(R.drawable.icon_arraw_up);
                recommendWinLayout.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.ll_history_recommend_arrow) {
            if (historyListView.getVisibility() == View.VISIBLE) {
                historyArrowIcon.setImageResource(R.drawable.icon_arraw_down);
                historyListView.setVisibility(View.GONE);
            } else {
                historyArrowIcon.setImageResource(R.drawable.icon_arraw_up);
                historyListView.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.ll_attention) {
            if (!isLoggedIn()){
                ExpertHelper.openLoginActivity(ExpertDetailBettingActivity.this);
            }else {
                if (isFocused) {
                    cancelFocus();
                } else {
                    focusExpert();
                }
            }
        } else if (v.getId() == R.id.tv_open_introduction) {
            // Expanded shows up to 20 lines and collapsed shows 2. The collapsed count matches the
            // threshold used in onEventMainThread.
            if (!isIntroExpanded){
                introView.setMaxLines(20);
                openIntroView.setText("");
                isIntroExpanded = true;
            }else {
                introView.setMaxLines(2);
                openIntroView.setText("");
                isIntroExpanded = false;
            }
        } else if (v.getId() == R.id.three_personal_title_betting) {
            showTabSelected(bettingIndicator,basketballIndicator,asiaIndicator);
            lotteryClassCode = "-201";
            orderId = "";
            loadExpertInfo(expertsName, lotteryType, userName, lotteryClassCode);
        } else if (v.getId() == R.id.three_personal_title_asia) {
            showTabSelected(asiaIndicator,basketballIndicator,bettingIndicator);
            lotteryClassCode = "201";
            orderId = "";
            loadExpertInfo(expertsName, lotteryType, userName, lotteryClassCode);
        }else if (v.getId() == R.id.basketball_layout) {
            showTabSelected(basketballIndicator,asiaIndicator,bettingIndicator);
            lotteryClassCode = "204";
            orderId = "";
            loadExpertInfo(expertsName, lotteryType, userName, lotteryClassCode);
        }
    }

    /**
     * Order matters. The sharing helper must exist before initComponent builds the share menu that
     * calls it. initComponent must find the views and read the tab code before initData uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_detail_betting);
        wxApi = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        weixinUtil = new WeixinUtil(this,wxApi);
        initComponent();
        initData();
    }

    /**
     * Handles the "lineCount" string event: the expand toggle shows only when the introduction
     * measured by IntroLineHelper runs past two lines.
     */
    @Subscribe
    public void onEventMainThread(String event) {
        if ("lineCount".equals(event)){
            if ( IntroLineHelper.getLineCount() > 2){
                openIntroView.setVisibility(View.VISIBLE);
            }else{
                openIntroView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Single-column adapter over a list of strings. With highlight on, each row goes through
     * buildRedText using highlightStart; otherwise the text is set as is. The list is held by
     * reference, so its owner changes it in place and calls notifyDataSetChanged.
     */
    class RankingAdapter extends BaseAdapter {

        private class RankingHolder {
            private TextView contentView;
        }

        private List<String> items;
        private boolean highlight = false;
        private int highlightStart = 0;

        public RankingAdapter(List<String> items,boolean highlight,int highlightStart) {
            this.items = items;
            this.highlight = highlight;
            this.highlightStart = highlightStart;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            RankingHolder holder;
            // View-holder reuse: a row is inflated and tagged only when no recycled view is passed
            // in, and a recycled view gives its holder back from the tag.
            if (view == null) {
                view = LayoutInflater.from(ExpertDetailBettingActivity.this).inflate(R.layout.shendan_item_professor_detail_ranking, viewGroup, false);
                holder = new RankingHolder();
                holder.contentView = (TextView) view.findViewById(R.id.tv_content);
                view.setTag(holder);
            } else {
                holder = (RankingHolder) view.getTag();
            }

            String content = items.get(i);
            if(highlight){
                holder.contentView.setText(buildRedText(content,highlightStart));
            }else {
                holder.contentView.setText(content);
            }
            return view;
        }
    }

    /**
     * Draws the expert's current plans. tabType is the class code of the load that built this
     * adapter and picks the row layout. Each row shows only match 0, so every plan needs at least
     * one match, which bindExpertInfo ensures.
     */
    class NewPlanAdapter extends BaseAdapter {

        private class NewPlanHolder {
            TextView dateView, leagueNameView, homeNameView, awayNameView, matchTimeView, detailButton, schemeNameView,vsView,matchInfoView,basketballPlayType;
            ImageView refundIcon;
            LinearLayout matchLayout;
            View basketballLine;

        }

        private List<BettingExpertDetailBean.ResultEntity.NewPlanListEntity> plans = new ArrayList<BettingExpertDetailBean.ResultEntity.NewPlanListEntity>();
        private Context context;
        private String tabType = "";

        public NewPlanAdapter(Context context, List<BettingExpertDetailBean.ResultEntity.NewPlanListEntity> plans,String tabType) {
            this.context = context;
            this.plans = plans;
            this.tabType = tabType;
        }

        @Override
        public int getCount() {
            return plans.size();
        }

        @Override
        public Object getItem(int i) {
            return plans.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            NewPlanHolder holder;
            if (convertView == null) {
                holder = new NewPlanHolder();
                LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.item_expert_details_new, null);
                holder.dateView = (TextView) convertView.findViewById(R.id.personal_betting_new_scheme_date);
                holder.refundIcon = (ImageView) convertView.findViewById(R.id.personal_betting_new_scheme_refund);
                holder.leagueNameView = (TextView) convertView.findViewById(R.id.tv_act_prodetail_gamename_three);
                holder.homeNameView = (TextView) convertView.findViewById(R.id.tv_act_prodetail_gamename_left_three);
                holder.awayNameView = (TextView) convertView.findViewById(R.id.tv_act_prodetail_gamename_right_three);
                holder.matchTimeView = (TextView) convertView.findViewById(R.id.tv_act_prodetail_time_three);
                holder.detailButton = (TextView) convertView.findViewById(R.id.tv_act_prodetail_look_detail_three);
                holder.schemeNameView = (TextView) convertView.findViewById(R.id.personal_betting_new_scheme_name);
                holder.vsView = (TextView)convertView.findViewById(R.id.new_two_match_vs);
                holder.matchInfoView = (TextView)convertView.findViewById(R.id.new_two_match_info);
                holder.matchLayout = (LinearLayout)convertView.findViewById(R.id.new_two_match_layout);
                holder.basketballLine = convertView.findViewById(R.id.basketball_line);
                holder.basketballPlayType = (TextView)convertView.findViewById(R.id.basketball_playType);
                convertView.setTag(holder);
            } else {
                holder = (NewPlanHolder) convertView.getTag();
            }
            BettingExpertDetailBean.ResultEntity.NewPlanListEntity.MatchsEntity match = plans.get(position).getMatchs().get(0);

            // The "-201" tab shows one match. The "201" tab also fills the second match block from
            // the fields ending in 2. The "204" tab swaps the sides, putting the away team in the
            // left view, and shows the rqs value as play-type text.
            if ("-201".equals(tabType)){
                holder.matchLayout.setVisibility(View.GONE);
                holder.basketballLine.setVisibility(View.GONE);
                holder.basketballPlayType.setVisibility(View.GONE);
                holder.homeNameView.setText(match.getHomeName());
                holder.awayNameView.setText(match.getAwayName());
            }else if ("201".equals(tabType)){
                holder.matchLayout.setVisibility(View.VISIBLE);
                holder.basketballLine.setVisibility(View.GONE);
                holder.basketballPlayType.setVisibility(View.GONE);
                holder.vsView.setText(match.getHomeName2() + "" + match.getAwayName2());
                holder.matchInfoView.setText(match.getLeagueName2() + "  " + match.getMatchesId2() +"" + DateUtil.formatDateTime(match.getMatchTime2(),""));
                holder.homeNameView.setText(match.getHomeName());
                holder.awayNameView.setText(match.getAwayName());
            }else if ("204".equals(tabType)){
                holder.matchLayout.setVisibility(View.GONE);
                holder.basketballLine.setVisibility(View.VISIBLE);
                holder.basketballPlayType.setVisibility(View.VISIBLE);
                holder.homeNameView.setText(match.getAwayName() + "");
                holder.awayNameView.setText(match.getHomeName() + "");
                if ("29".equals(match.getPlayTypeCode())){
                    holder.basketballPlayType.setText("" + match.getRqs());
                }else {
                    holder.basketballPlayType.setText("" + match.getRqs());
                }
            }
            holder.dateView.setText(match.getMatchesId());
            holder.leagueNameView.setText(match.getLeagueName());
            holder.schemeNameView.setText("" + plans.get(position).getRecommendTitle());
            holder.matchTimeView.setText("" + DateUtil.formatDateTime(match.getMatchTime(),""));



            // A free_status of 1 shows the refund icon. Otherwise INVISIBLE hides it but keeps its
            // space.
            if (1 == plans.get(position).getFree_status()) {
                holder.refundIcon.setVisibility(View.VISIBLE);
            } else {
                holder.refundIcon.setVisibility(View.INVISIBLE);
            }

            final BettingExpertDetailBean.ResultEntity.NewPlanListEntity plan = plans.get(position);
            // A price of "0.00", "0.0" or empty counts as free: the button opens the plan
            // directly, with no login or purchase check.
            if ("0.00".equals(plan.getDiscountPrice()) || "0.0".equals(plan.getDiscountPrice()) || TextUtils.isEmpty(plan.getDiscountPrice())) {
                holder.detailButton.setText("查看方案详情(免费)");
                // Close status "0" or "1" keeps the button active. Any other status greys it and
                // sets an empty listener, which also replaces a listener left on a recycled row by
                // an earlier plan.
                if ("0".equals(plan.getCloseStatus()) || "1".equals(plan.getCloseStatus())) {
                    holder.detailButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openSchemeDetail(plan.getErAgintOrderId());
                        }
                    });
                } else {
                    holder.detailButton.setBackgroundResource(R.drawable.bg_btn_long_gray);
                    holder.detailButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                }
            } else {
                holder.detailButton.setText("查看方案详情(" + plan.getDiscountPrice() + "")  ;
                // For a priced, open plan the click path is: the expert viewing their own plan
                // opens it; a logged-out user is sent to login; an unpaid plan (paidStatus not
                // "1") goes to verifyAndBuy with its price; a paid plan opens directly.
                if ("0".equals(plan.getCloseStatus()) || "1".equals(plan.getCloseStatus())) {
                    holder.detailButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (userName.equals(expertBaseInfo.getExpertsName())) {
                                openSchemeDetail(plan.getErAgintOrderId());
                            } else {
                                if (!isLoggedIn()){
                                    ExpertHelper.openLoginActivity(ExpertDetailBettingActivity.this);
                                }else {
                                    if (!plan.getPaidStatus().equals("1")){
                                        verifyAndBuy(plan.getErAgintOrderId(), plan.getDiscountPrice());
                                    }else {
                                        openSchemeDetail(plans.get(position).getErAgintOrderId());
                                    }
                                }
                            }
                        }
                    });
                } else {
                    holder.detailButton.setBackgroundResource(R.drawable.bg_btn_long_gray);
                    holder.detailButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                }
            }

            return convertView;
        }
    }

    /**
     * Draws the expert's past plans, one match per row with a hit or miss icon. Unlike
     * NewPlanAdapter, it reads the activity's current lotteryClassCode each time a row is drawn.
     */
    class HistoryPlanAdapter extends BaseAdapter {

        private class HistoryPlanHolder {
            TextView dateView, leagueNameView, homeNameView, awayNameView, scoreView, matchTimeView,matchVsView,matchInfoView;
            ImageView hitIcon;
            LinearLayout matchLayout;
        }

        private List<BettingExpertDetailBean.ResultEntity.HistoryPlanListEntity> historyPlans = new ArrayList<BettingExpertDetailBean.ResultEntity.HistoryPlanListEntity>();
        private Context context;

        public HistoryPlanAdapter(Context context, List<BettingExpertDetailBean.ResultEntity.HistoryPlanListEntity> historyPlans) {
            this.context = context;
            this.historyPlans = historyPlans;
        }

        @Override
        public int getCount() {
            return historyPlans.size();
        }

        @Override
        public Object getItem(int i) {
            return historyPlans.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HistoryPlanHolder holder;
            if (convertView == null) {
                holder = new HistoryPlanHolder();
                LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.item_expert_details_history, null);
                holder.dateView = (TextView) convertView.findViewById(R.id.tv_act_prodetail_date);
                holder.leagueNameView = (TextView) convertView.findViewById(R.id.tv_act_prodetail_gamename);
                holder.homeNameView = (TextView) convertView.findViewById(R.id.tv_act_prodetail_gamename_left);
                holder.scoreView = (TextView) convertView.findViewById(R.id.tv_act_prodetail_gamename_vs);
                holder.awayNameView = (TextView) convertView.findViewById(R.id.tv_act_prodetail_gamename_right);
                holder.matchTimeView = (TextView) convertView.findViewById(R.id.tv_act_prodetail_time);
                holder.hitIcon = (ImageView) convertView.findViewById(R.id.iv_lv_item_recomment);
                holder.matchInfoView = (TextView)convertView.findViewById(R.id.expert_two_match_info);
                holder.matchVsView = (TextView)convertView.findViewById(R.id.expert_two_match_vs);
                holder.matchLayout = (LinearLayout)convertView.findViewById(R.id.expert_two_match_layout);
                convertView.setTag(holder);
            } else {
                holder = (HistoryPlanHolder) convertView.getTag();
            }

            // A plan with no matches still gets a row, set to GONE. A recycled row is set back to
            // VISIBLE when it holds a plan with matches.
            if (historyPlans.get(position).getMatchs().size() > 0) {
                convertView.setVisibility(View.VISIBLE);
                BettingExpertDetailBean.ResultEntity.HistoryPlanListEntity.MatchsEntity match = historyPlans.get(position).getMatchs().get(0);
                // Same tab rules as the current-plan rows: "201" adds the second match with its
                // score, and "204" swaps the sides and hides the hit icon.
                if ("-201".equals(lotteryClassCode)){
                    holder.hitIcon.setVisibility(View.VISIBLE);
                    holder.matchLayout.setVisibility(View.GONE);
                    holder.homeNameView.setText(match.getHomeName());
                    holder.awayNameView.setText(match.getAwayName());
                }else if ("201".equals(lotteryClassCode)){
                    holder.hitIcon.setVisibility(View.VISIBLE);
                    holder.matchLayout.setVisibility(View.VISIBLE);
                    holder.matchVsView.setText(match.getHomeName2() + "  " + match.getScore2() + "  " + match.getAwayName2());
                    holder.matchInfoView.setText(match.getLeagueName2() + "  " + match.getMatchesId2() + "" + DateUtil.formatDateTime(match.getMatchTime2(),""));
                    holder.homeNameView.setText(match.getHomeName());
                    holder.awayNameView.setText(match.getAwayName());
                }else if ("204".equals(lotteryClassCode)){
                    holder.hitIcon.setVisibility(View.GONE);
                    holder.matchLayout.setVisibility(View.GONE);
                    holder.homeNameView.setText(match.getAwayName());
                    holder.awayNameView.setText(match.getHomeName());
                }
                holder.dateView.setText(match.getMatchesId());
                holder.leagueNameView.setText(match.getLeagueName());
                holder.scoreView.setText(match.getScore());
                holder.matchTimeView.setText("" + DateUtil.formatDateTime(match.getMatchTime(),""));

                // isHit "1" shows the hit icon, and any other value shows the miss icon.
                if (historyPlans.get(position).getIsHit().equals("1")) {
                    holder.hitIcon.setImageResource(R.drawable.recommentright);
                } else {
                    holder.hitIcon.setImageResource(R.drawable.recommentwrong);
                }
            } else {
                convertView.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
