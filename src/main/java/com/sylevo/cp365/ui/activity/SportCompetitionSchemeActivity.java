/*
 * Shows one match (teams, ranks, league, kick-off time) in a list header above a paged list of
 * expert plans for the playId passed in the intent, and lets the user buy or open those plans or
 * publish a new one. loadSchemes fetches a page, fills planList and the header, and records the
 * next page number; pull-to-refresh calls it with true and the load-more footer calls it with
 * false. Tapping a plan goes to checkSchemeAndBet, which may lead to checkBasketballSp and then
 * BettingDialog; confirming the dialog calls setButtonText, which makes the purchase. The header's
 * release button checks the expert account and then calls loadRemainCount, which opens the release
 * screen with selectedGame. lotterySource "4" switches header layout, dialog flags and limits to
 * the basketball variants.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavio.expert.recommend.app.activity.ApplyForSpecialist;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.databinding.SportCompetitionSchemeBinding;
import com.sylevo.cp365.adapter.ExpertCompetitionSchemeAdapter;
import com.sylevo.cp365.callback.BetClickListener2;
import com.valrovo.corelib.adapter.HeaderFooterAdapter;
import com.valrovo.corelib.customview.LoadMoreController;
import com.valrovo.corelib.util.ViewUtils;
import com.valrovo.corelib.util.decoration.ColorItemDecoration;
import com.valrovo.corelib.util.callback.DialogCallback;
import com.valrovo.expert.data.BasketballSpCheck;
import com.valrovo.expert.data.BuyProjectBean;
import com.valrovo.expert.data.ExpertAccount;
import com.valrovo.expert.data.LeastMatchDetailInfo;
import com.valrovo.expert.data.ListGameInfo;
import com.valrovo.expert.data.PublishRemain;
import com.pridavio.expert.recommend.app.helper.DateUtil;
import com.valrovo.expert.helper.ExpertHelper;
import com.valrovo.expert.network.ErrorToastConsumer;
import com.valrovo.expert.network.ExpertHttpManager;
import com.valrovo.expert.provider.ExpertAccountStore;
import com.valrovo.expert.ui.dialog.BettingDialog;
import com.valrovo.expert.ui.activity.SchemeDetailsBettingActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class SportCompetitionSchemeActivity extends BaseActivity {

    /**
     * Drawn between plan rows only when the list has items; loadSchemes removes and re-adds it
     * after every page so it is never attached twice.
     */
    private ColorItemDecoration grayDivider;

    private ColorItemDecoration spaceDivider;

    /**
     * Calls loadSchemes(false) when the list is scrolled to its footer; its footer is hidden once
     * a page comes back short.
     */
    LoadMoreController loadMoreHelper;
    private ExpertAccount expertAccount;

    private BettingDialog buyDialog;

    /**
     * Remaining publish counts from checkPublishResidue. They start at 0 and are only overwritten
     * when the server sends a non-empty value, so a missing field keeps the last known count.
     */
    private int jcSingleRemain;
    private int jcCombineRemain;
    private int basketballRemain;

    SportCompetitionSchemeBinding binding;
    private TextView teamOneName;
    private TextView teamOneRank;
    private TextView leagueName;
    private TextView teamTwoName;
    private TextView teamTwoRank;
    private TextView matchTime;

    private ViewGroup headerView;
    /**
     * Next page to request on load-more. It is only set after a successful response, so a failed
     * load-more asks for the same page again.
     */
    private int page;
    private ArrayList<LeastMatchDetailInfo.PlanListInfo> planList = new ArrayList<>();

    private ExpertCompetitionSchemeAdapter adapter;
    /**
     * Built once from the first successful response and kept for later pages; it is the match
     * handed to the release screen, and stays null until a load succeeds.
     */
    private ListGameInfo.GameInfo selectedGame = null;

    private String playId = "";
    private String extraValue = "";

    /**
     * "1" is the default; "4" selects basketball handling, and any value other than "1" opens plan
     * details with type 7 instead of 0.
     */
    private String lotterySource = "1";

    /**
     * The second value is stored under the same key that onCreate reads into extraValue;
     * lotterySource is not set, so it stays "1".
     */
    public static Intent createIntent(Context context, String playId, String value) {
        Intent intent = new Intent(context, SportCompetitionSchemeActivity.class);
        intent.putExtra("playId", playId);
        intent.putExtra("", value);
        return intent;
    }

    /**
     * Same as the two-argument form but also passes lotterySource, which onCreate uses in place of
     * the default.
     */
    public static Intent createIntent(Context context, String playId, String extraValue, String lotterySource) {
        Intent intent = new Intent(context, SportCompetitionSchemeActivity.class);
        intent.putExtra("playId", playId);
        intent.putExtra("", extraValue);
        intent.putExtra("lotterySource", lotterySource);
        return intent;
    }

    /**
     * Fills the header TextViews from the server's match info; other lottery sources show host
     * first with both rankings.
     */
    private void showMatchInfo(LeastMatchDetailInfo.MatchInfo matchInfo) {
        // Basketball shows the guest team first and no rankings
        if ("4".equals(lotterySource)) {
            teamOneName.setText(matchInfo.getGuestNameSimply() + "");
            teamTwoName.setText(matchInfo.getHostNameSimply() + "");
        } else {
            teamOneName.setText(matchInfo.getHostNameSimply());
            teamOneRank.setText(matchInfo.getHostRankNumber());
            teamTwoName.setText(matchInfo.getGuestNameSimply());
            teamTwoRank.setText(matchInfo.getGuestRankNumber());
        }
        leagueName.setText(matchInfo.getLeagueNameSimply());
        matchTime.setText(DateUtil.formatDateTime(matchInfo.getMatchTime(), ""));
    }


    /**
     * Copies the match info into a GameInfo only when none exists yet, so the first loaded page
     * decides the game. Rang_QIU and Sheng_PING_FU must be numeric strings, because parseInt
     * throws inside the subscriber on anything else.
     */
    private void fillSelectedGame(LeastMatchDetailInfo.MatchInfo matchInfo, String leagueID) {
        if (selectedGame == null) {
            selectedGame = new ListGameInfo.GameInfo();
            selectedGame.setCc_ID(matchInfo.getCCId());
            selectedGame.setGuest_NAME_SIMPLY(matchInfo.getGuestNameSimply());
            selectedGame.setHost_NAME_SIMPLY(matchInfo.getHostNameSimply());
            selectedGame.setMatch_STATUS(matchInfo.getMatch_STATUS());
            selectedGame.setMatch_TIME(matchInfo.getMatchTime());
            selectedGame.setPlay_ID(matchInfo.getPlay_ID());
            selectedGame.setRq(matchInfo.getRq());
            selectedGame.setRang_QIU(Integer.parseInt(matchInfo.getRang_QIU()));
            selectedGame.setSheng_PING_FU(Integer.parseInt(matchInfo.getSheng_PING_FU()));
            selectedGame.setSpf_SP(matchInfo.getSpf_SP());
            selectedGame.setRang_QIU_SP(matchInfo.getRang_QIU_SP());
            selectedGame.setLeague_NAME_SIMPLY(matchInfo.getLeagueNameSimply());
            selectedGame.setMatch_ID(matchInfo.getMatchId());
            selectedGame.setMatch_DATE(matchInfo.getMatch_DATA());
            selectedGame.setLeague_ID(leagueID);
            selectedGame.setRangfen_sf(matchInfo.getRangfen_sf());
            selectedGame.setRangfen_sp(matchInfo.getRangfen_sp());
            selectedGame.setRangfen_comityball(matchInfo.getRangfen_comityball());
            selectedGame.setDaxiao_fen(matchInfo.getDaxiao_fen());
            selectedGame.setDaxiao_sp(matchInfo.getDaxiao_sp());
            selectedGame.setDaxiao_comityball(matchInfo.getDaxiao_comityball());
        }
    }

    /**
     * Buys the plan through buyPlan with the "-201" flag, which BettingDialog's confirm callback
     * triggers. A null bean or an outer code other than "0000" does nothing; inner "0000" opens
     * the plan details and closes the dialog, "0301" offers a recharge dialog, and any other inner
     * code shows the server message.
     */
    private void setButtonText(final String playId) {
        ExpertHttpManager.getInstance().buyPlan(getUserName(),
                playId,
                ExpertHelper.getAppVersion(this),
                "-201").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BuyProjectBean>() {
                    @Override
                    public void accept(BuyProjectBean bean) {
                        if (bean != null && "0000".equals(bean.getResultCode())) {
                            if ("0000".equals(bean.getResult().getCode())) {
                                // For example, lotterySource "1" gives type 0 and "4" gives type
                                // 7.
                                int type = "1".equals(lotterySource) ? 0 : 7;
                                startActivity(SchemeDetailsBettingActivity.createIntent(SportCompetitionSchemeActivity.this,
                                        playId, type));
                                buyDialog.dismiss();
                            } else if ("0301".equals(bean.getResult().getCode())) {
                                showConfirmDialog("可用额度不足，请为您的账户充值", getString(com.v1.guess.R.string.common_tips),
                                        new DialogCallback() {
                                            @Override
                                            public void onResult(int code) {
                                                // Only a result code of 1 from the confirm dialog
                                                // opens the recharge screen; other codes just close
                                                // it.
                                                if (code == 1) {
                                                    startActivity(new Intent(
                                                            SportCompetitionSchemeActivity.this,
                                                            RechargeActivity.class));
                                                }
                                            }
                                        });
                            } else {
                                showToast(bean.getResult().getInfo());
                            }
                        }
                    }
                }, new ErrorToastConsumer(this));
    }

    /**
     * Asks the server whether the user already owns the plan. Inner "0000" opens the details
     * directly; "0400" means it still has to be bought, so basketball first checks for odds
     * changes and other sources open the bet dialog with the "-201" flag and false. Any other code
     * is ignored.
     */
    private void checkSchemeAndBet(final String playId, final String s) {
        ExpertHttpManager.getInstance().verifyIsBuyPlan(getUserName(), playId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BuyProjectBean>() {
                    @Override
                    public void accept(BuyProjectBean bean) {
                        if (bean != null && "0000".equals(bean.getResultCode())) {
                            if ("0000".equals(bean.getResult().getCode())) {
                                int type = "1".equals(lotterySource) ? 0 : 7;
                                startActivity(SchemeDetailsBettingActivity.createIntent(SportCompetitionSchemeActivity.this,
                                        playId, type));
                            } else if ("0400".equals(bean.getResult().getCode())) {
                                if ("4".equals(lotterySource)) {
                                    checkBasketballSp(playId, s);
                                } else {
                                    buyDialog.showBet(playId, s, "-201", false);
                                }
                            }
                        }
                    }
                }, new ErrorToastConsumer(this));
    }

    /**
     * A refresh always asks for page 1; a load-more asks for the stored page. The progress dialog
     * is dismissed in both callbacks.
     */
    private void loadSchemes(final boolean isRefresh) {
        showProgress(getString(com.v1.guess.R.string.str_please_wait));
        final int requestPage = isRefresh ? 1 : page;
        ExpertHttpManager.getInstance().getLeastMatchDetail(
                "sMGExpertService,getAginOrderListByPlayId",
                requestPage, lotterySource, playId, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LeastMatchDetailInfo>() {
                    @Override
                    public void accept(LeastMatchDetailInfo bean) {
                        dismissProgress();
                        binding.ptrFrameLayout.refreshComplete();
                        if (bean != null && "0000".equals(bean.getResultCode())) {
                            // The list is cleared only when the refresh response arrives, so old
                            // rows stay visible while it loads.
                            if (isRefresh) {
                                planList.clear();
                            }
                            // For example, a refresh that succeeds with requestPage 1 sets page to
                            // 2 for the next load-more.
                            page = requestPage + 1;

                            fillSelectedGame(bean.getResult().getMatchInfo(),
                                    bean.getResult().getMatchInfo().getLeague_id());

                            showMatchInfo(bean.getResult().getMatchInfo());

                            planList.addAll(bean.getResult().getPlanList());

                            // Both decorations are removed first because addItemDecoration would
                            // otherwise stack another copy on every page.
                            binding.recyclerView.removeItemDecoration(spaceDivider);
                            binding.recyclerView.removeItemDecoration(grayDivider);
                            if (planList.size() > 0) {
                                binding.recyclerView.addItemDecoration(spaceDivider);
                                binding.recyclerView.addItemDecoration(grayDivider);
                            } else {
                                binding.recyclerView.addItemDecoration(spaceDivider);
                            }

                            // A page with fewer than 20 plans is treated as the last: 13 rows hide
                            // the footer, while exactly 20 keep it and the next, possibly empty,
                            // page hides it.
                            loadMoreHelper.hideFooter(bean.getResult().getPlanList().size() < 20);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new ErrorToastConsumer(this) {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        dismissProgress();
                        binding.ptrFrameLayout.refreshComplete();
                    }
                });
    }

    /**
     * Loads how many plans the expert may still publish and opens the release screen with
     * selectedGame if allowed. Basketball needs basketballRemain above 0 and passes "204"; other
     * sources need jcSingleRemain plus jcCombineRemain above 0, for example 0 plus 2 passes. With
     * no loaded game the limit message is shown.
     */
    private void loadRemainCount(String userName) {
        showProgress(getString(com.v1.guess.R.string.str_please_wait));
        ExpertHttpManager.getInstance()
                .checkPublishResidue(userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PublishRemain>() {
                    @Override
                    public void accept(PublishRemain publishRemain) {
                        dismissProgress();
                        if ("0000".equals(publishRemain.getResultCode())) {
                            if (!TextUtils.isEmpty(publishRemain.getResult().getJcSingle())) {
                                jcSingleRemain = Integer.valueOf(publishRemain.getResult().getJcSingle());
                            }
                            if (!TextUtils.isEmpty(publishRemain.getResult().getJcCombine())) {
                                jcCombineRemain = Integer.valueOf(publishRemain.getResult().getJcCombine());
                            }
                            if (!TextUtils.isEmpty(publishRemain.getResult().getBasketBall())) {
                                basketballRemain = Integer.valueOf(publishRemain.getResult().getBasketBall());
                            }

                            if ("4".equals(lotterySource)) {
                                if (basketballRemain > 0 && selectedGame != null)
                                    startActivity(SportReleaseActivity.newIntentWithMatch(SportCompetitionSchemeActivity.this,
                                            jcSingleRemain, jcCombineRemain, basketballRemain, "204",
                                            selectedGame));
                                else
                                    showToast("篮彩已到达最高限制发布次数");
                            } else {
                                if (jcSingleRemain + jcCombineRemain > 0 && selectedGame != null)
                                    startActivity(SportReleaseActivity.newIntentWithMatch(SportCompetitionSchemeActivity.this,
                                            jcSingleRemain, jcCombineRemain, basketballRemain, "",
                                            selectedGame));
                                else
                                    showToast("已到达最高限制发布次数");
                            }
                        } else {
                            showToast(publishRemain.getResultDesc());
                        }
                    }
                }, new ErrorToastConsumer(this));
    }

    /**
     * Checks whether the plan's basketball odds changed before betting. A changeStatus of "0"
     * opens the dialog with the "204" flag and false, "1" opens it with true, and any other value
     * opens nothing.
     */
    private void checkBasketballSp(final String playId, final String s) {
        ExpertHttpManager.getInstance().checkPlanSpChange(playId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BasketballSpCheck>() {
                    @Override
                    public void accept(BasketballSpCheck bean) {
                        if (bean != null && "0000".equals(bean.getResultCode())) {
                            if ("0000".equals(bean.getResultCode())) {
                                if ("0".equals(bean.getResult().getChangeStatus())) {
                                    buyDialog.showBet(playId, s, "204", false);
                                } else if ("1".equals(bean.getResult().getChangeStatus())) {
                                    buyDialog.showBet(playId, s, "204", true);
                                }
                            } else {
                                showToast(bean.getResultDesc());
                            }
                        }
                    }
                }, new ErrorToastConsumer(this));
    }

    /**
     * Extras are read before the adapter is created because the adapter receives lotterySource,
     * and the header views are looked up before the first loadSchemes so showMatchInfo can fill
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, com.v1.guess.R.layout.activity_sport_competition_scheme);
        playId = getIntent().getStringExtra("playId");
        extraValue = getIntent().getStringExtra("");
        setTitle(String.format("", extraValue));

        if (getIntent().hasExtra("lotterySource")) {
            lotterySource = getIntent().getStringExtra("lotterySource");
        }

        // An extra that is present but empty falls back to "1" as well.
        if (TextUtils.isEmpty(lotterySource)) {
            lotterySource = "1";
        }

        adapter = new ExpertCompetitionSchemeAdapter(this, planList, lotterySource);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext()));

        grayDivider = new ColorItemDecoration(this, LinearLayoutManager.HORIZONTAL);
        grayDivider.setColor(com.v1.guess.R.color.black_10);
        grayDivider.setMarginStart(ViewUtils.dpToPx(16));
        grayDivider.setMarginEnd(ViewUtils.dpToPx(16));

        spaceDivider = new ColorItemDecoration(this, LinearLayoutManager.HORIZONTAL);
        spaceDivider.setColor(com.v1.guess.R.color.white);

        // The header is added to the wrapping adapter, so it sits above the plan rows and planList
        // indices do not include it.
        HeaderFooterAdapter hfAdapter = new HeaderFooterAdapter(adapter);
        headerView = (ViewGroup) LayoutInflater.from(this).inflate(com.v1.guess.R.layout.sport_header_competition_scheme, binding.recyclerView, false);
        teamOneName = (TextView) headerView.findViewById(com.v1.guess.R.id.tv_team_one_sport);
        teamOneRank = (TextView) headerView.findViewById(com.v1.guess.R.id.tv_team_one_ranking_sport);
        leagueName = (TextView) headerView.findViewById(com.v1.guess.R.id.tv_competition_name_sport);
        teamTwoName = (TextView) headerView.findViewById(com.v1.guess.R.id.tv_team_two_sport);
        teamTwoRank = (TextView) headerView.findViewById(com.v1.guess.R.id.tv_team_two_ranking_sport);
        matchTime = (TextView) headerView.findViewById(com.v1.guess.R.id.tv_competition_time_sport);
        hfAdapter.addHeader(headerView);

        // doRefresh is empty because pull-to-refresh is driven by the PtrFrameLayout handler
        // below.
        loadMoreHelper = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doLoadMore() {
                loadSchemes(false);
            }

            @Override
            public void doRefresh() {
            }
        }, binding.recyclerView, hfAdapter);

        initPtrHeader(binding.ptrFrameLayout);
        binding.ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadSchemes(true);
            }
        });

        // Created before the first load, since checkSchemeAndBet and checkBasketballSp call
        // showBet on it.
        buyDialog = new BettingDialog(this);
        buyDialog.setCallback(new BettingDialog.BettingCallback() {
            @Override
            public void onConfirm(String playId, String extra) {
                setButtonText(playId);
            }
        });

        // Logged-out users go to login with request code 51. Free plans (extra "0.0" or "0.00")
        // and the user's own plans (drawingsId equal to the user name) open the details without a
        // purchase check.
        adapter.setOrderListener(new BetClickListener2() {
            @Override
            public void onClick(String playId, String extra, String drawingsId) {
                if (isLoggedIn()) {
                    if ("0.0".equals(extra) || "0.00".equals(extra) || drawingsId.equals(getUserName())) {
                        int type = "1".equals(lotterySource) ? 0 : 7;
                        startActivity(SchemeDetailsBettingActivity.createIntent(SportCompetitionSchemeActivity.this,
                                playId, type));
                        return;
                    }
                    checkSchemeAndBet(playId, extra);
                } else {
                    startActivityForResult(new Intent(getApplicationContext(), LoginActivity.class), 51);
                }
            }
        });

        // Publishing requires a logged-in user with an expert account, verified identity and a
        // bound mobile. A pending audit blocks the request; experts code "001" with smgAuditStatus
        // "2" goes to the remaining-count check, and everyone else goes to the specialist
        // application.
        headerView.findViewById(com.v1.guess.R.id.btn_release_scheme_sport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLoggedIn()) {
                    expertAccount = ExpertAccountStore.getInstance(getApplicationContext()).getAccount();
                    if (expertAccount != null) {
                        if (!CaiboApp.getInstance().getCurrentAccount().isAuthentication() || !CaiboApp.getInstance().getCurrentAccount().isBindMobile()) {
                            showCompleteInfoDialog();
                        } else {
                            if ("1".equals(expertAccount.smgAuditStatus) || "4".equals(expertAccount.smgAuditStatus)
                                    || "2".equals(expertAccount.digAuditStatus)) {
                                showToast("已经发起过审核，不能重复操作");
                                return;
                            }
                            if ("001".equals(expertAccount.expertsCodeArray) && "2".equals(expertAccount.smgAuditStatus)) {
                                loadRemainCount(getUserName());
                            } else {
                                startActivity(ApplyForSpecialist.createIntent(SportCompetitionSchemeActivity.this,
                                        getUserName()));
                            }
                        }
                    }
                } else {
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                }
            }
        });

        // The first load is a refresh, so page 1 is requested and page becomes 2 on success.
        loadSchemes(true);
    }
}
