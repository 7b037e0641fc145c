/*
 * Shows one bet order in detail and lets the user act on it: it fetches the record through
 * mDataManager, parses it into betRecordData, and renderBetRecord fills the header, win or
 * expected-bonus area, draw balls, bet contents and bonus-option list, while a separate follow-bet
 * request fills its own section when a follow type is given. State passes through fields rather
 * than return values: betRecordData, the static lotteryKind, spChanged and cancelState are written
 * by the load callbacks and read by the button, cancel, remind and rebet paths. The host activity
 * must implement BetRecordCallback, which receives every bottom-button state and label. Calls run
 * in a fixed order: onAttach takes the callback, onCreate reads the arguments, onViewCreated binds
 * views, and each onResume clears dynamic content and reloads, so anything reading betRecordData
 * must wait for that response. Live scores poll on a timer once switched on, and screenshots of
 * the content area are shared through the WeChat SDK.
 */
package com.sylevo.cp365.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.analytics.tracker.EventTracker;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.v1.guess.R;
import com.sylevo.caibo.activity.BeiDanQRActivity;
import com.sylevo.caibo.activity.JingCaiBasketBallQRActivity;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.activity.ScoreLiveHallActivity;
import com.sylevo.caibo.activity.ShiSiChangQRActivity;
import com.sylevo.caibo.activity.ShuzicaiConfirmActivity;
import com.sylevo.caibo.db.ImgAndText;
import com.sylevo.caibo.db.TwoColorLotteryBall;
import com.sylevo.common.wxapi.Constants;
import com.sylevo.common.wxapi.WeixinUtil;
import com.sylevo.cp365.caibodata.BetRecordScoreLiveData;
import com.sylevo.cp365.caibodata.CancelOrderData;
import com.sylevo.cp365.caibodata.FollowBetRecordInfo;
import com.sylevo.cp365.caibodata.OrderButtonInfoData;
import com.sylevo.cp365.caibodata.RemindOrderData;
import com.sylevo.cp365.caibodata.TicketConfirmData;
import com.sylevo.cp365.caibodata.TicketProofData;
import com.sylevo.cp365.caipiaodata.JCBean;
import com.sylevo.cp365.customview.LotteryViewUtil;
import com.sylevo.cp365.model.BetRecordChangedEvent;
import com.sylevo.cp365.model.BooleanHolder;
import com.sylevo.cp365.model.ShareInfoEvent;
import com.sylevo.cp365.error.ApiResponse;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.ui.activity.JingcaiConfirmActivity;
import com.sylevo.cp365.lottery.AgreementHelper;
import com.sylevo.cp365.lottery.ImageLoader;
import com.sylevo.cp365.lottery.IntentHelper;
import com.sylevo.lottery.bet.BetItem;
import com.sylevo.lottery.data.BetListData;
import com.sylevo.lottery.bet.BetParser;
import com.sylevo.lottery.model.BetRecordDetail;
import com.sylevo.lottery.model.MatchItemInfo;
import com.sylevo.lottery.model.MatchResult;
import com.sylevo.lottery.model.SingleBet;
import com.sylevo.lottery.util.CountdownTimer;
import com.sylevo.lottery.util.LotteryNames;
import com.zentarex.common.DateUtil;
import com.zentarex.common.ScreenShot;
import com.zentarex.common.callback.TimerCallback;
import com.zentarex.common.util.StringUtils;
import com.zentarex.control.AlarmDialog;
import com.zentarex.control.DialogCallback;
import com.zentarex.widget.PopupItemListener;
import com.zentarex.widget.PopupMenu;
import com.valrovo.corelib.util.ViewUtils;
import com.valrovo.corelib.util.glideutil.ImageTransformation;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps the record, view references and polling state as fields so the RxJava callbacks, click
 * handlers and public methods such as reBet, handleCancel and shareScreenshot all work on the same
 * data.
 */
public class BetRecordInfoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set by renderBetRecord to 32 when the lottery id is in R.string.shuzicailotterys and to 33
     * otherwise; isShuzicai and isJingcai test it. Being static, the value is shared by every
     * instance of this fragment, and before the first render it is 0, so both tests return false.
     */
    public static byte lotteryKind;
    /**
     * Read from the m_username argument; only requestRemind sends it, as a third argument next to
     * getUserName(), which every other request uses.
     */
    public String userName = "";
    /**
     * Read from the m_status argument; onResume fetches the order button state only in order mode
     * and only when this is "0", "2" or "3".
     */
    public String orderStatus = "";
    @BindView(R.id.betrecordinfo_betrecordinfo_header_divider)
    View headerDivider;
    @BindView(R.id.betrecordinfo_followbet_img_commission_questionmark)
    ImageView img_followbet_commission_questionmark;
    @BindView(R.id.betrecordinfo_ll_basic)
    LinearLayout ll_basic;
    @BindView(R.id.betrecordinfo_ll_followbet)
    LinearLayout ll_followbet;
    @BindView(R.id.betrecordinfo_followbet_ll_commissionmoney)
    LinearLayout ll_followbet_commissionmoney;
    @BindView(R.id.betrecordinfo_followbet_ll_selfbuymoney)
    LinearLayout ll_selfbuymoney;
    @BindView(R.id.betrecordinfo_followbet_ll_winmoney)
    LinearLayout ll_followbet_winmoney;
    @BindView(R.id.betrecordinfo_followbet_ll_followcount)
    LinearLayout ll_followcount;
    @BindView(R.id.betrecordinfo_followbet_ll_followmoney)
    LinearLayout ll_followmoney;
    @BindView(R.id.betrecordinfo_followbet_ll_selffollowamount)
    LinearLayout ll_selffollowamount;
    @BindView(R.id.betrecordinfo_ll_bonusopt_title)
    LinearLayout ll_bonusopttitle;
    @BindView(R.id.betrecordinfo_ll_bonusoptlist)
    LinearLayout ll_bonusoptlist;
    @BindView(R.id.tv_betrecordinfo_stips)
    TextView tv_stips;
    @BindView(R.id.betrecordinfo_tv_contactmaster)
    TextView tv_contactmaster;
    @BindView(R.id.betrecordinfo_followbet_tv_lotterynameandplayway)
    TextView tv_followbet_lotterynameandplayway;
    @BindView(R.id.betrecordinfo_followbet_tv_nickname)
    TextView tv_followbet_nickname;
    @BindView(R.id.betrecordinfo_followbet_tv_privacy)
    TextView tv_followbet_privacy;
    @BindView(R.id.betrecordinfo_followbet_tv_multiple)
    TextView tv_followbet_multiple;
    @BindView(R.id.betrecordinfo_followbet_tv_betwayandchuanfa)
    TextView tv_followbet_betwayandchuanfa;
    @BindView(R.id.betrecordinfo_followbet_tv_commission)
    TextView tv_followbet_commission;
    @BindView(R.id.betrecordinfo_followbet_tv_selfbuymoney)
    TextView tv_followbet_selfbuymoney;
    @BindView(R.id.betrecordinfo_followbet_tv_winmoney)
    TextView tv_followbet_winmoney;
    @BindView(R.id.betrecordinfo_followbet_tv_followcount)
    TextView tv_followbet_followcount;
    @BindView(R.id.betrecordinfo_followbet_tv_followmoney)
    TextView tv_followbet_followmoney;
    @BindView(R.id.betrecordinfo_followbet_tv_commissionmoney)
    TextView tv_followbet_commissionmoney;
    @BindView(R.id.betrecordinfo_followbet_tv_selffollowamount)
    TextView tv_selffollowamount;
    /**
     * Win area above the basic info: renderBetRecord fills it with the win amount or expected
     * bonus, and updateWinBackground then decides between the no_win background and hiding it.
     */
    LinearLayout winDetailLayout;
    TextView winAboveText;
    TextView winBottomText;
    TextView winBottomsText;
    TextView playWayText;
    TextView betWayText;
    TextView betCountText;
    TextView multipleText;
    TextView moneyText;
    TextView chuanfaText;
    TextView winNoticeText;
    LinearLayout resultLayout;
    LinearLayout resultContentLayout;
    LinearLayout betContentLayout;
    LinearLayout headerLayout;
    LinearLayout luckyBlueTipLayout;
    TextView moreTipsText;
    /**
     * Toggles live score polling; onClick compares its current text with R.string.startscorelive
     * to decide whether to start or stop, so the label doubles as the on/off state.
     */
    Button scoreLiveButton;
    /**
     * Parsed record; null until the first successful load. Most helpers below dereference it
     * without a check, so they must not run before loadBetRecord's callback has assigned it.
     */
    public BetRecordDetail betRecordData;
    ScrollView scrollView;
    ImageView ticketPhotoView;
    LinearLayout ticketPhotoLayout;
    public TextView ticketStatusText;
    /**
     * Compared against the codes 5, 6, 9, 10 and 17 in updateWinBackground; when empty, neither
     * branch there applies.
     */
    public String winCode;
    TextView betTimeText;
    TextView orderIdText;
    WeixinUtil weixinShare;
    /**
     * Created anew each time live scores are switched on; stopped when they are switched off and
     * again in onDestroy.
     */
    CountdownTimer scoreRefreshTimer;
    /**
     * Filled by LotteryViewUtil.showJingcaiBets during render; loadScoreLive joins its match ids
     * into the request and resetScoreLive restores each row's original score and result from it.
     */
    ArrayList<MatchResult> selectedMatches;
    /**
     * The match list from the previous live score poll; entries are compared to the new list by
     * index to flash score increases and newly finished matches. Cleared when polling stops, so
     * the next start has no baseline and flashes nothing on its first poll.
     */
    ArrayList<BetRecordScoreLiveData.MatchItem> lastScoreMatches;
    PtrFrameLayout refreshLayout;
    LinearLayout noteLayout;
    public String pendingText;
    LayoutInflater inflater;
    /**
     * The host activity, cast in onAttach; every bottom-button label, state and win amount goes
     * through it.
     */
    BetRecordCallback callback;
    /**
     * Popup holding the imgAndTextList items; rebuilt by createPopupMenu after each render that
     * adds share items.
     */
    public PopupMenu optionMenu;
    Dialog editDialog;
    String lotteryName;
    String projectNumber;
    String planBelong;
    /**
     * From the m_fromwhichactivity argument; the value "HAVEORDERID" turns on order mode, which
     * shows the order id, win area, ticket proof and order buttons, while enableCancelOption acts
     * only outside it.
     */
    String sourceActivity = "";
    /**
     * Both labels serve as popup item texts and as the keys onShareOption matches, so renaming one
     * changes which action a tap triggers.
     */
    String scoreLiveLabel = "比分直播";
    String shareLabel = "分享";
    /**
     * Copied from the record during render and passed to the jingcai confirm screens by reBet;
     * stays empty until the first render.
     */
    String planNumber = "";
    /**
     * From LONGPROJECTNUM; when it is neither empty nor "-", loadBetRecord uses the list request
     * with the jjyh suffix instead of the single-record request, and hasMixedPass requires it to
     * be non-empty.
     */
    String longProjectNum;
    String lotteryId;
    /**
     * From FOLLOWTYPE; empty means an ordinary order. Any other value adds the follow-bet request
     * and leaves the basic info and win area unfilled; "1" additionally switches to the follower
     * layout and enables private-content hiding.
     */
    String followType;
    boolean changed;
    Context context;
    /**
     * Draw numbers split by fillBallViews into a red and a blue group and handed to
     * LotteryViewUtil.showShuzicaiBets together with the bets; blueBalls stays empty for lotteries
     * without a second group.
     */
    ArrayList<String> redBalls = new ArrayList<>();
    ArrayList<String> blueBalls = new ArrayList<>();
    /**
     * Popup items; resetContent clears the list before each reload so addShareItems never stacks
     * duplicate entries.
     */
    ArrayList<ImgAndText> imgAndTextList = new ArrayList<>();
    /**
     * True while live scores are being polled; pull-to-refresh then refreshes only scores instead
     * of reloading the whole record.
     */
    boolean isScoreLiveOn = false;
    /**
     * Undoes live score highlights after a delay: what 1 resets the TextView in obj to the title
     * color and what 2 clears the background of the LinearLayout in obj. loadScoreLive posts both
     * with a 10000 ms delay, and onDestroy removes any still pending.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A message can arrive after the fragment is detached, when getResources would fail,
            // so it is dropped then.
            if (!isAdded())
                return;
            switch (msg.what) {
                case 1:
                    if (msg.obj != null)
                        ((TextView) msg.obj).setTextColor(getResources().getColor(R.color.titletextcolor));
                    break;
                case 2:
                    if (msg.obj != null)
                        ((LinearLayout) msg.obj).setBackgroundResource(R.color.trans);
                    break;
                default:
                    break;
            }
        }
    };
    //分享模块
    private RelativeLayout shareTitleLayout;
    /**
     * Share header and content area: the header is visible only for the moment shareScreenshot
     * takes its shot, and the content layout is the view that gets captured.
     */
    private LinearLayout shareContentLayout;
    private TextView shareUserText;
    private TextView shareTitleText;
    private TextView shareIssueText;
    private IWXAPI wxApi;
    /**
     * Privacy value from the follow-bet response; "1" together with followType "1" and showActions
     * false hides the bet contents behind a placeholder image.
     */
    private String privacyFlag = "";
    /**
     * When false, the private follow case hides bet contents and the jingcai formula tip is
     * skipped; setUserAction changes it and re-applies the hiding at once.
     */
    public boolean showActions = true;
    /**
     * Order button state from loadOrderButton: 0 before any answer, 1 for a remind button, 2 when
     * the revoke window has passed and 3 while it is still open. handleCancel and requestRemind
     * branch on it.
     */
    private int cancelState = 0;

    /**
     * Removes everything render adds dynamically (draw balls, bet rows, popup items, bonus list)
     * so a reload starts from an empty layout; onResume and pull-to-refresh call it before
     * loadBetRecord.
     */
    private void resetContent() {
        resultLayout.setVisibility(View.GONE);
        resultContentLayout.removeAllViews();
        betContentLayout.removeAllViews();
        imgAndTextList.clear();
        ll_bonusopttitle.setVisibility(View.GONE);
        ll_bonusoptlist.setVisibility(View.GONE);
    }

    /**
     * Called by the host; hideFollowSection runs immediately so a change to false hides private
     * follow content without waiting for a reload, though it does nothing before the record has
     * loaded.
     */
    public void setUserAction(boolean userAction) {
        showActions = userAction;
        hideFollowSection();
    }

    /**
     * Menu width is 150 dp converted with the screen density, e.g. 450 px at density 3. The
     * listener receives the tapped item's text as args[0] and hands it to onShareOption, which
     * matches it against the two labels.
     */
    private void createPopupMenu() {
        //获取弹窗宽度
        int itemWidth = (int) (150.0F * ViewUtils.getDensity());
        optionMenu = new PopupMenu(getActivity(), imgAndTextList, itemWidth, new PopupItemListener() {

            @Override
            public void onItemClick(Object... args) {
                String shareType = (String) args[0];
                onShareOption(shareType);
            }
        });
    }

    /**
     * Shows the dialog that explains how commission is taken from the follower's winnings and paid
     * out per item.
     */
    @OnClick(R.id.betrecordinfo_followbet_img_commission_questionmark)
    void doCommissionQuestionMarkClicked(View v) {
        showAlertDialog("中奖金额由店主派发,佣金金额从跟单者中奖金额中扣除,逐笔发放,个别店主派奖慢会导致佣金延迟", "说明");
    }

    /**
     * followType defaults to "" in onCreate, so it is not null here; type "1" gets the odds-change
     * wording, every other type the per-follower estimate wording.
     */
    @OnClick(R.id.betrecordinfo_followbet_img_followmoneychangemoney)
    void doCommissionAmountQuestionMarkClicked(View v) {
        String tips = followType.equals("1") ? "店主实际出票时,赔率可能会有变化,预计佣金会存在一定误差。" : "预计佣金根据每个跟单者预计奖金估算,店主实际出票时,赔率会有变化,可能存在误差";
        showAlertDialog(tips, "说明");
    }

    /**
     * Shows the commission formula text, including the condition under which the initiator earns a
     * commission.
     */
    @OnClick(R.id.betrecordinfo_followbet_tv_winmoney_tip)
    void doWinAmountQuestionMarkClicked(View v) {
        showAlertDialog("中奖佣金=税后中奖金额*设定的提成比 例。当中奖税后金额大于方案金额时, 发起人才可以获得佣金。", "说明");
    }

    /**
     * The live score entry comes first and only for jingcai records whose scoreLiveFlag is "1";
     * the share entry is always added, and the menu is then built from the list.
     */
    private void addShareItems() {
        if (isJingcai() && betRecordData.scoreLiveFlag.equals("1")) {
            imgAndTextList.add(new ImgAndText(R.drawable.icon_live, scoreLiveLabel));
        }
        imgAndTextList.add(new ImgAndText(R.drawable.icon_share, shareLabel));
        if (imgAndTextList.size() != 0) {
            createPopupMenu();
        }
    }

    /**
     * True once renderBetRecord has classed the lottery as kind 33, meaning its id is not in the
     * shuzicai resource list.
     */
    private boolean isJingcai() {
        return lotteryKind == 33;
    }

    /**
     * Acts only in order mode, with a loaded record and no follow type. winStatus "1" with a
     * non-empty winCode outside 5, 6, 9, 10 and 17 shows the no_win background; winStatus "2" with
     * winCode inside that set hides the area; every other combination keeps what render set.
     * renderBetRecord calls it after filling the texts so its choice is final.
     */
    public void updateWinBackground() {
        if (hasOrderId() && betRecordData != null && TextUtils.isEmpty(followType)) {
            if (betRecordData.winStatus.equals("1") && !TextUtils.isEmpty(winCode) && !(winCode.equals("5") || winCode.equals("6") || winCode.equals("9") || winCode.equals("10") || winCode.equals("17"))) {
                winDetailLayout.setBackgroundResource(R.drawable.no_win);
                winDetailLayout.setVisibility(View.VISIBLE);
            } else if (betRecordData.winStatus.equals("2") && !TextUtils.isEmpty(winCode) && (winCode.equals("5") || winCode.equals("6") || winCode.equals("9") || winCode.equals("10") || winCode.equals("17"))) {
                winDetailLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True when the record holds exactly one content entry and that entry starts with "http",
     * which render treats as a single-upload plan instead of listing bets.
     */
    private boolean hasSingleImageUrl() {
        return betRecordData != null && betRecordData.betContents.size() == 1 && betRecordData.betContents.get(0).startsWith("http");
    }

    /**
     * Fills every view from betRecordData and must run on the main thread after a successful
     * parse. Order matters: lotteryKind is set before the title, share and win logic that test it,
     * and the bet list is drawn before updateButtonState. In the private follow case and for
     * unsupported id 113 play types it returns before the button state, notice and tip steps.
     */
    private void renderBetRecord() {
        // Makes the host rebuild its options menu, which can depend on the newly loaded record.
        getActivity().invalidateOptionsMenu();

        // spChanged is true when the deadline is empty, contains "已截期" or is "-"; otherwise it is
        // the negation of StringUtils.isAfter(deadline, planNumber). updateButtonState reads it to
        // pick a reservation label.
        if (TextUtils.isEmpty(betRecordData.deadline) || betRecordData.deadline.contains("已截期") || betRecordData.deadline.equals("-")) {
            spChanged = true;
        } else {
            spChanged = !StringUtils.isAfter(betRecordData.deadline, betRecordData.planNumber);
        }
        // Posted only after spChanged is set, so a subscriber reading that public field sees the
        // new value.
        EventBus.getDefault().post(new BetRecordChangedEvent());

        // Kind 32 for ids listed in this resource and 33 for the rest; every isShuzicai and
        // isJingcai test that follows depends on this assignment.
        List<String> lotteryArray = AgreementHelper.splitToList(getString(R.string.shuzicailotterys));

        if (lotteryArray.contains(betRecordData.lotteryId)) {
            lotteryKind = (byte) 32;
        } else {
            lotteryKind = (byte) 33;
        }

        lotteryName = LotteryNames.getLotteryName(betRecordData.lotteryId);

        // Two names get short titles with digits; for id 201 the play types "06" and "07" replace
        // the name, and the chosen name goes to both the activity title and the share header.
        switch (lotteryName) {
            case "排列三":
                getActivity().setTitle("排列3");
                shareTitleText.setText("排列3");
                break;
            case "排列五":
                getActivity().setTitle("排列5");
                shareTitleText.setText("排列5");
                break;
            default:

                if (betRecordData.lotteryId.equals("201")) {
                    switch (betRecordData.playType) {
                        case "06":
                            lotteryName = "竞彩冠军";
                            break;
                        case "07":
                            lotteryName = "竞彩冠亚军";
                            break;
                    }
                }
                shareTitleText.setText(lotteryName);

                getActivity().setTitle(lotteryName);
                break;
        }

        // "我的过关" is shown as is; otherwise the subtitle is empty when hideIssue says so or the
        // issue is empty or starts with "-", and gets the 期 suffix in the remaining case, e.g.
        // "12345" becomes "12345期". The share header mirrors the subtitle.
        if (betRecordData.issue.equals("我的过关")) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(betRecordData.issue);
            shareIssueText.setText(betRecordData.issue);
        } else {
            if (!LotteryViewUtil.hideIssue(betRecordData.lotteryId, betRecordData.playType)) {
                if (betRecordData.issue.startsWith("-") || betRecordData.issue.equals("")) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle("");
                    shareIssueText.setText("");
                } else {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(betRecordData.issue + "期");
                    shareIssueText.setText(betRecordData.issue + "期");
                }
            } else {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle("");
                shareIssueText.setText("");
            }
        }
        planNumber = betRecordData.planNumber;

        // Shuzicai records get no popup items, so createPopupMenu is not called and optionMenu
        // keeps its previous value, null on a first load.
        if (!isShuzicai()) {
            addShareItems();
        }

        // The win area is for plain orders only: winStatus "2" shows the win amount with the info
        // line, any other status hides the area and all three texts.
        if (hasOrderId() && TextUtils.isEmpty(followType)) {
            if (!TextUtils.isEmpty(betRecordData.winStatus) && !betRecordData.winStatus.equals("-") && betRecordData.winStatus.equals("2")) {
                winDetailLayout.setVisibility(View.VISIBLE);
                winDetailLayout.setBackgroundDrawable(null);
                winBottomText.setVisibility(View.VISIBLE);
                winAboveText.setText("中奖 " + betRecordData.winAmount + "元");
                winAboveText.setTextSize(14);
                winBottomText.setText(mHelper.fromHtml(mHelper.colorText("#858585", ViewUtils.spToPx(12), getString(R.string.myorderdetail_wininfo))));
                winBottomsText.setVisibility(View.VISIBLE);
            } else {
                winDetailLayout.setVisibility(View.GONE);
                winAboveText.setVisibility(View.GONE);
                winBottomText.setVisibility(View.GONE);
                winBottomsText.setVisibility(View.GONE);
            }

            // Runs after the win block, so an expected bonus that is neither empty nor "-" makes
            // the area visible again and replaces winAboveText; a value of exactly "0" hides both
            // texts while the area itself stays visible.
            if (betRecordData.expectedBonus != null && !betRecordData.expectedBonus.equals("") && !betRecordData.expectedBonus.equals("-")) {
                winDetailLayout.setVisibility(View.VISIBLE);
                winDetailLayout.setBackgroundDrawable(null);
                winBottomText.setVisibility(View.VISIBLE);
                String tempWin = "";
                tempWin = mHelper.colorText("#454545", ViewUtils.spToPx(16), "预计奖金 ") + mHelper.colorText("#ff3b30", ViewUtils.spToPx(18), betRecordData.expectedBonus) + mHelper.colorText("#454545", ViewUtils.spToPx(16), " 元");
                winAboveText.setVisibility(View.VISIBLE);
                winBottomText.setText(mHelper.fromHtml(mHelper.colorText("#858585", ViewUtils.spToPx(12), getString(R.string.myorderdetail_wininfo1))));
                if (betRecordData.expectedBonus.equals("0")) {
                    winAboveText.setVisibility(View.GONE);
                    winBottomText.setVisibility(View.GONE);
                }
                winAboveText.setText(mHelper.fromHtml((tempWin)));


            }
        }

        // Applied after the texts so its background choice is the final one.
        updateWinBackground();

        // The hint appears for id 200 with play type "07" and for play type "09" of any lottery;
        // nothing here or in resetContent hides it again.
        if ((betRecordData.lotteryId.equals("200") && betRecordData.playType.equals("07")) || (betRecordData.playType.equals("09"))) {
            tv_stips.setVisibility(View.VISIBLE);
        }
        // Follow-bet records show their own section filled by loadBetRecord, so the basic fields
        // are left untouched for them.
        if (TextUtils.isEmpty(followType)) {
            moneyText.setText(betRecordData.betMoney);
            multipleText.setText(betRecordData.multiple + "倍");
            betCountText.setText("共" + betRecordData.betCount + "注");
            betWayText.setText(betRecordData.betWay);

            String lotteryTypeName = LotteryNames.getPlayTypeName(betRecordData.playType, betRecordData.lotteryId);
            playWayText.setText(lotteryTypeName);
            if (betRecordData.passType == null) {
                betRecordData.passType = "";
            }

            // Turns a pass list such as "2x1,3x1" into "2串1 3串1"; a null passType was replaced by
            // "" just above so replaceAll and trim have a string to work on, and a blank one hides
            // the field.
            String bet_chuanfa = betRecordData.passType.replaceAll("x", "串").replaceAll(",", " ");
            if (StringUtils.isEmpty(betRecordData.passType.trim())) {
                chuanfaText.setVisibility(View.GONE);
            } else {
                chuanfaText.setText(bet_chuanfa);
            }
        }

        betTimeText.setText("提交时间 " + betRecordData.betTime);

        if (sourceActivity.equals("HAVEORDERID")) {
            orderIdText.setText("方案编号 " + betRecordData.orderId);
        }

        String lotteryKey = betRecordData.lotteryId;
        ArrayList<String> betList = betRecordData.betContents;

        // In order mode a BooleanHolder(true) event is posted for undrawn shuzicai records and for
        // jingcai records whose deadline does not contain "已截期"; requestCancel posts false after a
        // successful cancel.
        if (sourceActivity.equals("HAVEORDERID")) {
            if (isShuzicai() && !betRecordData.drawFlag.equals("1")) {
                EventBus.getDefault().post(new BooleanHolder(true));
                winDetailLayout.setBackgroundDrawable(null);
            } else if (isJingcai() && !betRecordData.deadline.contains("已截期")) {
                EventBus.getDefault().post(new BooleanHolder(true));
            }
        }

        // Shuzicai draw area: with no draw number or a drawFlag other than "1" it shows either the
        // countdown or the waiting text, and nothing if both are absent; otherwise it inflates the
        // ball view and fills it.
        if (isShuzicai()) {
            if (betRecordData.drawNumber == null || !betRecordData.drawFlag.equals("1")) {
                resultContentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                if (!betRecordData.drawCountdown.trim().equals("")) {
                    resultLayout.setVisibility(View.VISIBLE);
                    resultContentLayout.addView(createInfoTextView("距离开奖还有：" + betRecordData.drawCountdown));
                } else if ("等待开奖".equals(betRecordData.drawNumber)) {
                    resultLayout.setVisibility(View.VISIBLE);
                    resultContentLayout.addView(createInfoTextView("等待开奖"));
                }
            } else {
                resultLayout.setVisibility(View.VISIBLE);
                List<String> kaijiangballs = LotteryNames.splitDrawNumbers(betRecordData.drawNumber);
                View kaijiangBallView = inflater.inflate(R.layout.ll_shuzicai_kaijiangballs, resultLayout, false);
                LinearLayout leftBalls = (LinearLayout) kaijiangBallView.findViewById(R.id.shuzicai_ball_left);
                LinearLayout rightBalls = (LinearLayout) kaijiangBallView.findViewById(R.id.shuzicai_ball_right);

                TextView luckyBlueBall = (TextView) kaijiangBallView.findViewById(R.id.shuzicaikaijiangball_ssq_luckyblue);

                // Id 122 uses the poker layout; id 001 shows the extra ball and its tip only when
                // luckyBlue is exactly two characters; all other ids hide both and draw balls
                // through DateUtil.showBallResult.
                switch (betRecordData.lotteryId) {
                    case "122":
                        LinearLayout pokerLayout = (LinearLayout) kaijiangBallView.findViewById(R.id.shuzicaikaijiangball_pocker);
                        pokerLayout.setVisibility(View.VISIBLE);
                        luckyBlueBall.setVisibility(View.GONE);
                        luckyBlueTipLayout.setVisibility(View.GONE);

                        TextView pockerTypeText = (TextView) kaijiangBallView.findViewById(R.id.shuzicaikaijiangball_pocker_tv_type);

                        DateUtil.showPokerResult(betRecordData.drawNumber, pokerLayout, pockerTypeText);
                        break;
                    case "113":
                        luckyBlueBall.setVisibility(View.GONE);
                        luckyBlueTipLayout.setVisibility(View.GONE);
                        DateUtil.showBallResult(betRecordData.drawNumber, betRecordData.lotteryId, leftBalls, rightBalls, 14, true);
                        break;
                    case "001":
                        String lucky2Blue = betRecordData.luckyBlue;
                        if (!StringUtils.isEmpty(lucky2Blue) && lucky2Blue.length() == 2) {
                            luckyBlueBall.setVisibility(View.VISIBLE);
                            luckyBlueBall.setText(lucky2Blue);

                            luckyBlueTipLayout.setVisibility(View.VISIBLE);

                            DateUtil.showBallResult(betRecordData.drawNumber, betRecordData.lotteryId, leftBalls, rightBalls, 14, true);
                        } else {
                            DateUtil.showBallResult(betRecordData.drawNumber, betRecordData.lotteryId, leftBalls, rightBalls, 14, true);
                            luckyBlueBall.setVisibility(View.GONE);
                            luckyBlueTipLayout.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        luckyBlueBall.setVisibility(View.GONE);
                        luckyBlueTipLayout.setVisibility(View.GONE);
                        DateUtil.showBallResult(betRecordData.drawNumber, betRecordData.lotteryId, leftBalls, rightBalls, 14, true);
                        break;
                }

                // Called after the ball view has used drawNumber; fillBallViews removes the last
                // element of kaijiangballs, which for two-group lotteries must be the red-ball
                // count.
                fillBallViews(lotteryKey, kaijiangballs);
                resultContentLayout.addView(kaijiangBallView);
            }

            // With drawFlag "1" the button reads 立即预约, otherwise 抄单购买.
            if (betRecordData.drawFlag.equals("1")) {
                callback.setButtonText("立即预约");
            } else {
                callback.setButtonText("抄单购买");
            }
        }

        // A jjyh plan lists its bonus options instead of multiple and bet way; parseBonusOptions
        // fills the fresh list that fillBonusOptions then draws.
        if (betRecordData.planType.equals("jjyh")) {
            ll_bonusopttitle.setVisibility(View.VISIBLE);
            ll_bonusoptlist.setVisibility(View.VISIBLE);

            multipleText.setVisibility(View.GONE);
            betWayText.setVisibility(View.GONE);

            ArrayList<BonusOption> bonusoptions = new ArrayList<BonusOption>();
            parseBonusOptions(bonusoptions);
            fillBonusOptions(bonusoptions);
        }

        // A single image URL means an uploaded plan: shuzicai shows the parsed singleUpload
        // preview, other kinds only a caption row.
        if (hasSingleImageUrl()) {
            if (isShuzicai()) {
                addDanShiItems(betRecordData.singleUpload, betContentLayout);
            } else {
                betContentLayout.addView(createInfoTextView("单式上传"));
            }
        } else {
            // Private follow view: nothing is listed here and hideFollowSection supplies the
            // placeholder image; returning also skips the button state, notice and tip steps.
            if (!TextUtils.isEmpty(followType) && followType.equals("1") && !TextUtils.isEmpty(privacyFlag) && privacyFlag.equals("1") && !showActions) {
                return;
            }
            if (isShuzicai()) {
                // For id 113 only play types "00" and "01" are listed; any other stops rendering
                // with a toast.
                if (lotteryKey.equals("113") && !betRecordData.playType.equals("00") && !betRecordData.playType.equals("01")) {
                    showToast("暂不支持此彩种");
                    return;
                }
                LotteryViewUtil.showShuzicaiBets(getActivity(), betContentLayout, betRecordData.betContents, betRecordData.playType, betRecordData.betWay, betRecordData.drawNumber, betRecordData.winStatus, betRecordData.lotteryId, redBalls, blueBalls);

                // The hint appears when the content list holds exactly 50 entries.
                if (betList.size() == 50) {
                    moreTipsText.setVisibility(View.VISIBLE);
                }
            } else {
                if (betRecordData.scoreLiveFlag.equals("1")) {
                    scoreLiveButton.setVisibility(View.VISIBLE);
                    scoreLiveButton.setOnClickListener(this);
                } else {
                    scoreLiveButton.setVisibility(View.GONE);
                    scoreLiveButton.setOnClickListener(null);
                }
                // Reused and cleared so matches from a previous render do not linger in the live
                // score request; showJingcaiBets fills it again.
                if (selectedMatches != null) {
                    selectedMatches.clear();
                } else {
                    selectedMatches = new ArrayList<>();
                }

                headerDivider.setVisibility(View.GONE);

                LotteryViewUtil.showJingcaiBets(getActivity(), betContentLayout, noteLayout, headerLayout, selectedMatches, betRecordData.betContents, betRecordData.passType, betRecordData.winStatus, betRecordData.lotteryId, betRecordData.playType, betRecordData.planType, hasOrderId(), hasMixedPass());
            }

            updateButtonState();

            if (!TextUtils.isEmpty(betRecordData.notice)) {
                showToast(betRecordData.notice);
            }

            // For jingcai records the lucky-ball tip row is reused as a left-aligned tip whose
            // first child shows prize formulas once won (winStatus "2") or result rules otherwise.
            // An id outside the listed ones hides the row in the not-won branch and keeps the
            // layout's existing text in the won branch.
            if (isJingcai() && showActions) {
                luckyBlueTipLayout.setVisibility(View.VISIBLE);
                ((LinearLayout.LayoutParams) luckyBlueTipLayout.getLayoutParams()).gravity = Gravity.LEFT;
                TextView tip = (TextView) luckyBlueTipLayout.getChildAt(0);

                if (betRecordData.winStatus.equals("2")) {
                    if (betRecordData.lotteryId.equals("201") || betRecordData.lotteryId.equals("202")) {
                        if (betRecordData.passType.equals("单关")) {
                            tip.setText("奖金计算: 2 X 出票赔率 X 倍数");
                        } else {
                            tip.setText("竞彩足球(过关)奖金按照出票赔率值计算 \n过关奖金 = 所选场次赔率值连乘×2元×倍数");
                        }
                    } else if (betRecordData.lotteryId.equals("400")) {
                        StringBuilder tips = new StringBuilder();
                        tips.append("SP值 由于单场官方采用的奖池型玩法规则,会在开奖时 根据实际投注金额计算彩果的“开奖SP值”,所以会跟您 在投注时看到的“即时SP值”有一定差异,导致与您的预 计奖金不完全相符。");
                        if (betRecordData.passType.equals("单关")) {
                            tips.append("\n奖金计算: 2 X 出票赔率 X 倍数 X 65%");
                            tip.setText(tips);
                        } else {
                            tips.append("\n北京单场奖金计算公式\n 2元×[所选场次的单场开奖SP值(SP)连乘]×65%.");
                            tip.setText(tips);
                        }
                    }
                } else {
                    if (betRecordData.lotteryId.equals("201") || betRecordData.lotteryId.equals("202")
                            || betRecordData.lotteryId.equals("300") || betRecordData.lotteryId.equals("301")) {
                        tip.setText("根据官方规则，赛果仅计算全场90分钟结果（含伤停补时）");
                    } else if (betRecordData.lotteryId.equals("400")) {
                        StringBuilder tips = new StringBuilder();
                        tips.append("SP值 由于单场官方采用的奖池型玩法规则,会在开奖时 根据实际投注金额计算彩果的“开奖SP值”,所以会跟您 在投注时看到的“即时SP值”有一定差异,导致与您的预 计奖金不完全相符。");
                        tips.append("\n根据官方规则，赛果仅计算全场90分钟结果（含伤停补时）");
                        tip.setText(tips);
                    } else {
                        luckyBlueTipLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * With spChanged true, each of seven jingcai-type ids gets its own reservation label and other
     * ids keep their current text; with it false the same seven ids all get 立即预约.
     */
    private void updateButtonState() {
        if (spChanged) {
            switch (betRecordData.lotteryId) {
                case "200":
                case "203":
                    callback.setButtonText("竞彩篮球预约");
                    break;
                case "301":
                    callback.setButtonText("任选九预约");
                    break;
                case "300":
                    callback.setButtonText("胜负彩预约");
                    break;
                case "400":
                    callback.setButtonText("北单预约");
                    break;
                case "201":
                case "202":
                    callback.setButtonText("竞彩足球预约");
                    break;
            }
        } else {
            if (betRecordData.lotteryId.equals("201")
                    || betRecordData.lotteryId.equals("202")
                    || betRecordData.lotteryId.equals("200")
                    || betRecordData.lotteryId.equals("301")
                    || betRecordData.lotteryId.equals("300")
                    || betRecordData.lotteryId.equals("400")
                    || betRecordData.lotteryId.equals("203")) {
                callback.setButtonText("立即预约");
            }
        }
    }

    /**
     * Order mode test shared by render, the win logic and the jingcai list drawing.
     */
    private boolean hasOrderId() {
        return !TextUtils.isEmpty(sourceActivity) && sourceActivity.equals("HAVEORDERID");
    }

    /**
     * True only for id 202 with a non-empty long project number whose pass types include "2x1";
     * the result is passed on to showJingcaiBets.
     */
    private boolean hasMixedPass() {
        return !TextUtils.isEmpty(longProjectNum) && betRecordData.lotteryId.equals("202") && betRecordData.passTypes.contains("2x1");
    }

    /**
     * Shows the loading view and fires up to two requests. With a follow type the follow-bet
     * request runs in addition to, not instead of, the record request. The record request is the
     * jjyh list query when longProjectNum is set, otherwise the single-record query, and only the
     * latter also calls enableCancelOption. Both record paths stop the pull-to-refresh spinner and
     * hide loading on success or error.
     */
    private void loadBetRecord() {
        showLoadingView();
        if (!TextUtils.isEmpty(followType)) {
            mDataManager.getFollowBetRecordInfo(projectNumber, getUserName(), followType).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<FollowBetRecordInfo>() {
                @Override
                public void accept(FollowBetRecordInfo followBetRecordInfo) {
                    // A null body or null map_data returns quietly; only code "0000" fills the
                    // follow section, and any other code shows the server message.
                    hideLoadingView();
                    if (followBetRecordInfo == null) {
                        return;
                    }
                    FollowBetRecordInfo.BetRecordInfoData mapData = followBetRecordInfo.getMap_data();
                    if (mapData == null) {
                        return;
                    }
                    if (followBetRecordInfo.getCode().equals("0000")) {
                        ll_basic.setVisibility(View.GONE);
                        ll_followbet.setVisibility(View.VISIBLE);
                        tv_followbet_lotterynameandplayway.setText(LotteryNames.getLotteryName(mapData.getLottery_class_code()) + LotteryNames.getPlayName(mapData.getLottery_class_code(), mapData.getPlay_type_code()));
                        tv_followbet_nickname.setText(mapData.getNick_name());
                        tv_followbet_commission.setText(mapData.getCommission_rate() + "%");
                        // Privacy "0" reads 公开 and any other value reads 跟单者公开; the same value is
                        // kept in privacyFlag for hideFollowSection and render.
                        tv_followbet_privacy.setText(mapData.getPrivace().equals("0") ? "公开" : "跟单者公开");
                        tv_followbet_multiple.setText(mapData.getMultiple() + "倍");
                        String orignalPassTypeText = mapData.getPass_type();
                        // Pass types like "2x1" become "2串1"; an empty or null value is passed
                        // through unchanged.
                        String passTypeText = !TextUtils.isEmpty(orignalPassTypeText) ? mapData.getPass_type().replaceAll("x", "串") : orignalPassTypeText;
                        privacyFlag = followBetRecordInfo.getMap_data().getPrivace();
                        // Shuzicai shows the poll type code, other kinds the converted pass type.
                        tv_followbet_betwayandchuanfa.setText(isShuzicai() ? mapData.getPoll_type_code() : passTypeText);
                        tv_followbet_selfbuymoney.setText(mapData.getSelf_amount() + "元");
                        tv_followbet_followcount.setText(mapData.getFollow_number());
                        tv_followbet_followmoney.setText(mapData.getFollow_amount());

                        CharSequence winAmount = mHelper.fromHtml((mapData.getBonus_amount() + mHelper.colorText("#B3000000", ViewUtils.spToPx(12), " 元")));

                        // Bonus status "1" shows 未中奖 instead of the amount.
                        tv_followbet_winmoney.setText(mapData.getBonus_status().equals("1") ? "未中奖" : winAmount);
                        tv_followbet_commissionmoney.setText(mapData.getCommission_amount());

                        // Type "1" shows the follower's own amount, hides the initiator-only rows,
                        // then applies private-content hiding.
                        if (followType.equals("1")) {
                            ll_selffollowamount.setVisibility(View.VISIBLE);
                            tv_selffollowamount.setText(mapData.getSelf_amount() + " 元");
                            ll_selfbuymoney.setVisibility(View.GONE);
                            ll_followcount.setVisibility(View.GONE);
                            ll_followmoney.setVisibility(View.GONE);

                            hideFollowSection();
                        }
                    } else {
                        showToast(followBetRecordInfo.getMsg());
                    }
                }
            }, new ErrorConsumer(getActivity()), new Action() {
                // The completion action also hides the loading view, covering a stream that
                // completes without an item.
                @Override
                public void run() {
                    hideLoadingView();
                }
            });
        }
        // "-" is treated like an empty long project number.
        if (!TextUtils.isEmpty(longProjectNum) && !longProjectNum.equals("-")) {
            String lotteryType = "";
            // Ids 202 and 203, taken from the arguments rather than the record, query with lottery
            // type huntou.
            if (lotteryId.equals("202") || lotteryId.equals("203")) {
                lotteryType = "huntou";
            }
            // The list is requested for longProjectNum with "jjyh" appended, e.g. "A123" becomes
            // "A123jjyh".
            mDataManager.getBetRecordList(longProjectNum + "jjyh", "", 1, 50, lotteryType, "")
                    .compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ApiResponse>() {
                @Override
                public void accept(ApiResponse response) {
                    refreshLayout.refreshComplete();
                    hideLoadingView();
                    try {
                        // Parse, render and ticket proof share one try, so an exception in render
                        // also skips loadTicketProof and is only printed.
                        betRecordData = BetRecordDetail.parse(response.code, response.content);
                        renderBetRecord();
                        loadTicketProof();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new ErrorConsumer(getActivity()) {
                @Override
                public void accept(Throwable throwable) {
                    super.accept(throwable);
                    refreshLayout.refreshComplete();
                    hideLoadingView();
                }
            });
        } else {
            mDataManager
                    .getBetRecordInfo(getUserName(), projectNumber)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ApiResponse>() {
                        @Override
                        public void accept(ApiResponse response) {
                            refreshLayout.refreshComplete();
                            hideLoadingView();
                            try {
                                // Parse, render, ticket proof and cancel option run in this order
                                // inside one try; a failure in any step skips the steps after it.
                                betRecordData = BetRecordDetail.parse(response.code, response.content);
                                renderBetRecord();
                                loadTicketProof();
                                enableCancelOption();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new ErrorConsumer(getActivity()) {
                        @Override
                        public void accept(Throwable throwable) {
                            super.accept(throwable);
                            refreshLayout.refreshComplete();
                            hideLoadingView();
                        }
                    });
        }
    }

    /**
     * Builds a comma-joined list of the selected match ids, e.g. "m1,m2,m3", queries live scores
     * and updates each bet row whose tag equals a returned match id. Untagged rows keep "" as
     * their id and match nothing.
     */
    private void loadScoreLive() {
        StringBuilder requestMatches = new StringBuilder();
        if (selectedMatches != null) {
            for (int g = 0; g < selectedMatches.size(); g++) {
                requestMatches.append(selectedMatches.get(g).matchId);
                if (g != selectedMatches.size() - 1) {
                    requestMatches.append(",");
                }
            }
        }

        String lotteryCode = betRecordData.lotteryId;
        String issueNumber = betRecordData.issue;
        String queryIssueNumber = "";

        // For ids 201 and 202 the query uses betTime up to its last space instead of the issue, so
        // betTime must contain a space or substring receives -1 and throws.
        if (lotteryCode.equals("201") || lotteryCode.equals("202")) {
            int pos = betRecordData.betTime.lastIndexOf(" ");
            queryIssueNumber = betRecordData.betTime.substring(0, pos);
        } else {
            queryIssueNumber = issueNumber;
        }

        mDataManager.getScoreLive(requestMatches.toString(), lotteryCode, queryIssueNumber).compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BetRecordScoreLiveData>() {
                    @Override
                    public void accept(BetRecordScoreLiveData matchData) {
                        refreshLayout.refreshComplete();
                        // The outer loop walks the bet rows; the inner loop finds that row's match
                        // in the response and breaks after handling it.
                        for (int x = 0; x < betContentLayout.getChildCount(); x++) {
                            View contentView = betContentLayout.getChildAt(x);
                            String matchId = "";
                            if (contentView.getTag() != null) {
                                matchId = (String) contentView.getTag();
                            }
                            for (int y = 0; y < matchData.getMatchList().size(); y++) {
                                // Created lazily so the size checks below work on the first poll,
                                // when there is no previous list yet.
                                if (lastScoreMatches == null) {
                                    lastScoreMatches = new ArrayList<>();
                                }
                                final int tempY = y;
                                final BetRecordScoreLiveData.MatchItem matchItem = matchData.getMatchList().get(y);
                                if (matchId.equals(matchItem.getMatchId())) {
                                    // isstart "0" leaves the row as drawn; "1" shows a
                                    // not-yet-started label; anything else uses start, where "1"
                                    // shows the live score and status and "2" shows the final
                                    // score with 完.
                                    if (matchItem.getIsstart().equals("0")) {
                                        continue;
                                    }
                                    LinearLayout scorelayout = (LinearLayout) contentView.findViewById(R.id.mybetrecordinfo_zucaiitem_ll_scorecaiguo);
                                    TextView zucaiItemScoreTextView = (TextView) contentView.findViewById(R.id.mybetrecordinfo_zucaiitem_tv_score);
                                    TextView zucaiItemCaiguoTextView = (TextView) contentView.findViewById(R.id.mybetrecordinfo_zucaiitem_tv_caiguo);
                                    TextView hostName = (TextView) contentView.findViewById(R.id.mybetrecordinfo_zucaiitem_tv_hostname);
                                    TextView guestName = (TextView) contentView.findViewById(R.id.mybetrecordinfo_zucaiitem_tv_guestname);

                                    if (matchItem.getIsstart().equals("1")) {
                                        zucaiItemScoreTextView.setText("即将\n开赛");
                                        zucaiItemScoreTextView.setTextColor(getResources().getColor(R.color.text_time));
                                        zucaiItemScoreTextView.setVisibility(View.VISIBLE);
                                        zucaiItemCaiguoTextView.setVisibility(View.GONE);
                                    } else {
                                        if (matchItem.getStart().equals("1")) {//比赛中
                                            zucaiItemScoreTextView.setVisibility(View.VISIBLE);
                                            zucaiItemCaiguoTextView.setVisibility(View.VISIBLE);
                                            zucaiItemScoreTextView.setText(matchItem.getScoreHost() + ":" + matchItem.getAwayHost());
                                            // Status "中" shows 中场 in the half-time colors; any
                                            // other status is shown as is, in red.
                                            int infoTextColor = matchItem.getStatus().equals("中") ? R.color.betinfoscorelive_middle_color : R.color.red;
                                            zucaiItemScoreTextView.setTextColor(getResources().getColor(infoTextColor));
                                            zucaiItemCaiguoTextView.setText(matchItem.getStatus().equals("中") ? "中场" : matchItem.getStatus());
                                            infoTextColor = matchItem.getStatus().equals("中") ? R.color.titletextcolor : R.color.red;
                                            zucaiItemCaiguoTextView.setTextColor(getResources().getColor(infoTextColor));
                                        } else if (matchItem.getStart().equals("2")) {//比赛完
                                            zucaiItemScoreTextView.setVisibility(View.VISIBLE);
                                            zucaiItemCaiguoTextView.setVisibility(View.VISIBLE);
                                            zucaiItemScoreTextView.setText(matchItem.getScoreHost() + ":" + matchItem.getAwayHost());
                                            zucaiItemScoreTextView.setTextColor(getResources().getColor(R.color.betinfoscorelive_finish_color));
                                            zucaiItemCaiguoTextView.setText("完");

                                            // A match that just turned finished, meaning the
                                            // previous poll's entry at the same index was not "2",
                                            // gets a highlight that message 2 clears 10000 ms
                                            // later. The comparison is by index, so it relies on
                                            // the server returning matches in the same order each
                                            // time.
                                            if (lastScoreMatches.size() > tempY) {
                                                final BetRecordScoreLiveData.MatchItem lastStartItem = lastScoreMatches.get(tempY);
                                                if (!lastStartItem.getStart().equals("2")) {
                                                    scorelayout.setBackgroundResource(R.color.betinfoscorelive_bg_color);
                                                    Message msg = messageHandler.obtainMessage(2, scorelayout);
                                                    messageHandler.sendMessageDelayed(msg, 10000L);
                                                }
                                            }
                                        }
                                    }
                                    // A host or guest score higher than in the previous poll turns
                                    // that team name red and highlights the score box; both revert
                                    // after 10000 ms through messages 1 and 2. A non-numeric score
                                    // such as "-" makes parseInt throw, which is caught and only
                                    // printed.
                                    if (lastScoreMatches.size() > tempY) {
                                        final BetRecordScoreLiveData.MatchItem lastStartItem = lastScoreMatches.get(tempY);
                                        try {
                                            if (Integer.parseInt(matchItem.getScoreHost()) > Integer.parseInt(lastStartItem.getScoreHost())) {
                                                hostName.setTextColor(getResources().getColor(R.color.red));
                                                scorelayout.setBackgroundResource(R.color.betinfoscorelive_bg_color);
                                                Message msg = messageHandler.obtainMessage(1, hostName);
                                                messageHandler.sendMessageDelayed(msg, 10000L);

                                                msg = messageHandler.obtainMessage(2, scorelayout);
                                                messageHandler.sendMessageDelayed(msg, 10000L);
                                            }
                                            if (Integer.parseInt(matchItem.getAwayHost()) > Integer.parseInt(lastStartItem.getAwayHost())) {
                                                guestName.setTextColor(getResources().getColor(R.color.red));
                                                scorelayout.setBackgroundResource(R.color.betinfoscorelive_bg_color);
                                                Message msg = messageHandler.obtainMessage(1, guestName);
                                                messageHandler.sendMessageDelayed(msg, 10000L);

                                                msg = messageHandler.obtainMessage(2, scorelayout);
                                                messageHandler.sendMessageDelayed(msg, 10000L);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }

                                    // Each handled row's score box opens the live score screen for
                                    // that match; here only id 201 uses the betTime prefix as
                                    // issue, while the load query above also does so for 202.
                                    final String tempMatchId = matchId;
                                    scorelayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String tempMatchIssueNumber = betRecordData.issue;
                                            String queryIssue = "";
                                            if (betRecordData.lotteryId.equals("201")) {
                                                int groundLen = betRecordData.betTime.lastIndexOf(" ");
                                                queryIssue = betRecordData.betTime.substring(0, groundLen);
                                            } else {
                                                queryIssue = tempMatchIssueNumber;
                                            }
                                            Intent scoreLiveInter = IntentHelper.getScoreLiveIntent(context, tempMatchId, betRecordData.lotteryId, queryIssue,
                                                    matchItem.getStart(), "");
                                            startActivity(scoreLiveInter);
                                        }
                                    });
                                    break;
                                }
                            }
                        }
                        // Saved as the baseline for the next poll's comparisons.
                        lastScoreMatches = matchData.getMatchList();

                    }
                }, new ErrorConsumer(getActivity()) {
                    @Override
                    public void accept(Throwable e) {
                        super.accept(e);
                        refreshLayout.refreshComplete();
                    }
                });
    }

    /**
     * Restores every tagged row from selectedMatches after polling stops: colors, background,
     * original score and result, and removes the score box click. Unlike loadScoreLive it expects
     * every child of betContentLayout to carry a String tag and selectedMatches to be non-null.
     */
    private void resetScoreLive() {
        for (int contentIndex = 0; contentIndex < betContentLayout.getChildCount(); contentIndex++) {
            View contentView = betContentLayout.getChildAt(contentIndex);
            final String matchId = (String) contentView.getTag();
            for (int itemIndex = 0; itemIndex < selectedMatches.size(); itemIndex++) {
                if (matchId.equals(selectedMatches.get(itemIndex).matchId)) {
                    final MatchResult resultItem = selectedMatches.get(itemIndex);
                    LinearLayout scorelayout = (LinearLayout) contentView.findViewById(R.id.mybetrecordinfo_zucaiitem_ll_scorecaiguo);
                    TextView zucaiItemScoreTextView = (TextView) contentView.findViewById(R.id.mybetrecordinfo_zucaiitem_tv_score);
                    TextView zucaiItemCaiguoTextView = (TextView) contentView.findViewById(R.id.mybetrecordinfo_zucaiitem_tv_caiguo);
                    TextView hostName = (TextView) contentView.findViewById(R.id.mybetrecordinfo_zucaiitem_tv_hostname);
                    TextView guestName = (TextView) contentView.findViewById(R.id.mybetrecordinfo_zucaiitem_tv_guestname);
                    hostName.setTextColor(getResources().getColor(R.color.titletextcolor));
                    guestName.setTextColor(getResources().getColor(R.color.titletextcolor));
                    scorelayout.setBackgroundResource(R.color.trans);
                    scorelayout.setOnClickListener(null);
                    zucaiItemScoreTextView.setText(resultItem.score);
                    zucaiItemScoreTextView.setTextColor(getResources().getColor(R.color.titletextcolor));
                    zucaiItemScoreTextView.setVisibility(View.VISIBLE);
                    // An empty result is stored back as "-" on the MatchResult itself; slashes
                    // become line breaks, e.g. "3/1" shows on two lines.
                    if (resultItem.result == null || resultItem.result.equals("")) {
                        resultItem.result = "-";
                    }
                    String result = resultItem.result.replaceAll("\\/", "\n");
                    zucaiItemCaiguoTextView.setText(result);
                    zucaiItemCaiguoTextView.setTextColor(getResources().getColor(R.color.text_time));

                    // Basketball rows use 14 sp for both texts; other rows use 16 and 13.
                    if (!LotteryViewUtil.isBasketball(betRecordData.lotteryId)) {
                        zucaiItemScoreTextView.setTextSize(16);
                        zucaiItemCaiguoTextView.setTextSize(13);
                    } else {
                        zucaiItemScoreTextView.setTextSize(14);
                        zucaiItemCaiguoTextView.setTextSize(14);
                    }

                    zucaiItemCaiguoTextView.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    /**
     * Shown only around the screenshot taken in shareScreenshot.
     */
    private void showShareLayout() {
        shareTitleText.setVisibility(View.VISIBLE);
        shareIssueText.setVisibility(View.VISIBLE);
    }

    private void hideShareLayout() {
        shareTitleText.setVisibility(View.GONE);
        shareIssueText.setVisibility(View.GONE);
    }

    /**
     * Order mode only. A non-empty ticket status is parsed to an int and passed to setTicketStatus
     * with the score, and a ticket URL also shows the photo; both branches then apply private
     * follow hiding. Request errors end in the empty error consumer with no message.
     */
    private void loadTicketProof() {
        if (sourceActivity.equals("HAVEORDERID")) {
            mDataManager.getTicketProof(projectNumber, "1").subscribeOn(Schedulers.io()).compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<TicketProofData>() {
                        @Override
                        public void accept(TicketProofData ticketProofData) {
                            if (!StringUtils.isEmpty(ticketProofData.getTicketstatus())) {
                                // Integer.valueOf throws on a non-numeric status; RxJava routes
                                // that to the empty error consumer, so nothing is shown.
                                setTicketStatus(Integer.valueOf(ticketProofData.getTicketstatus()).intValue(), ticketProofData.getScore());
                                if (!StringUtils.isEmpty(ticketProofData.getTicketUrl())) {
                                    ticketPhotoLayout.setVisibility(View.VISIBLE);
                                    ImageLoader.loadImage(getActivity(), ticketProofData.getTicketUrl(), ticketPhotoView, R.drawable.icon_default, -1, new ImageTransformation(getActivity()));
                                }
                                hideFollowSection();
                            } else {
                                ticketStatusText.setVisibility(View.GONE);
                                hideFollowSection();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {

                        }
                    });
        }
    }

    /**
     * Private follow view (type "1", privacy "1", actions off): hides the live score button and
     * header and replaces all bet rows with a single placeholder image. Does nothing before the
     * record is loaded.
     */
    private void hideFollowSection() {
        if (betRecordData != null)
            if (!TextUtils.isEmpty(followType) && followType.equals("1")) {
                if (!TextUtils.isEmpty(privacyFlag) && privacyFlag.equals("1") && !showActions) {
                    scoreLiveButton.setVisibility(View.GONE);
                    scoreLiveButton.setOnClickListener(null);
                    headerLayout.setVisibility(View.GONE);
                    betContentLayout.removeAllViews();
                    betContentLayout.addView(createIconView(R.drawable.ic_followbetrecord_chupiaovisiable));
                }
            }
    }

    /**
     * Maps the server's button type to cancelState and a callback state. For "revoke" the
     * remaining time is opttime plus opttimespan minutes minus systemtime: opttime 10:00:00, span
     * 15 and systemtime 10:05:00 leave 600000 ms, giving state 3 and button -1; at 10:20:00 the
     * result is negative, giving state 2 and button 1. Unknown types, empty times and parse
     * failures leave cancelState unchanged.
     */
    private void loadOrderButton() {
        mDataManager.getOrderButtonInfo(projectNumber)
                .compose(bindToLifecycle())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<OrderButtonInfoData>() {
            @Override
            public void accept(OrderButtonInfoData ticketButtonData) {
                switch (ticketButtonData.getButtonType()) {
                    case "remind":
                        cancelState = 1;
                        callback.setButtonState(0);
                        break;
                    case "revoke":
                        if (!StringUtils.isEmpty(ticketButtonData.getSystemtime()) && !StringUtils.isEmpty(ticketButtonData.getOpttime()) && !StringUtils.isEmpty(Integer.valueOf(ticketButtonData.getOpttimespan()))) {
                            // Both times are parsed with the same pattern and default time zone,
                            // so their difference does not depend on the zone.
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                Date startDate = formatter.parse(ticketButtonData.getSystemtime());
                                Date endDate = formatter.parse(ticketButtonData.getOpttime());
                                int timeSpanMins = ticketButtonData.getOpttimespan();
                                long milliseconds = endDate.getTime() + timeSpanMins * 60 * 1000 - startDate.getTime();
                                if (milliseconds > 0) {
                                    cancelState = 3;
                                    callback.setButtonState(-1);
                                } else {
                                    cancelState = 2;
                                    callback.setButtonState(1);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    /**
     * Full-width image with 16 dp margins on every side, e.g. 48 px at density 3, on a white
     * background.
     */
    private ImageView createIconView(@DrawableRes int resId) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(resId);
        imageView.setBackgroundResource(R.color.white);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = ViewUtils.dpToPx(16);
        params.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(params);
        return imageView;
    }

    /**
     * Packs all arguments under the keys onCreate reads back, so the two sets of keys must stay in
     * step; onCreate's "" defaults also stand in for any null passed here.
     */
    public static BetRecordInfoFragment newInstance(String projectnumber, String longProjectNum, String lotteryId, String fanganbelong, String m_username, String m_status, String fromActivity, String followType, boolean isChange) {
        Bundle args = new Bundle();
        args.putString("projectnumber", projectnumber);
        args.putString("LONGPROJECTNUM", longProjectNum);
        args.putString("LOTTERYID", lotteryId);
        args.putString("fanganbelong", fanganbelong);
        args.putString("m_username", m_username);
        args.putString("m_status", m_status);
        args.putString("m_fromwhichactivity", fromActivity);
        args.putString("FOLLOWTYPE", followType);
        args.putBoolean("change", isChange);

        BetRecordInfoFragment fragment = new BetRecordInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * filter indexes TicketProofData.status, so it must lie within that array. Colors: 0 and 1
     * red, above 1 blue except 5 red. Button states: 0 gives 2, 1 gives 99 and shows the text, 5
     * gives 6, a non-empty score gives setWinAmount then 5, and otherwise winStatus other than "0"
     * gives 4 and "0" gives 3. E.g. filter 3 with score "12.5" reports 12.5 and state 5.
     */
    private void setTicketStatus(int filter, String score) {
        ticketStatusText.setText(TicketProofData.status[filter]);
        if (filter > 1) {
            ticketStatusText.setTextColor(getResources().getColor(R.color.blue_elven));
            if (filter == 5) {
                ticketStatusText.setTextColor(getResources().getColor(R.color.red));
            }
        } else
            ticketStatusText.setTextColor(getResources().getColor(R.color.red));
        if (filter == 0) {
            callback.setButtonState(2);
        } else {
            if (1 == filter) {
                callback.setButtonState(99);
                ticketStatusText.setVisibility(View.VISIBLE);
            } else if (5 == filter) {
                callback.setButtonState(6);
            } else if (!TextUtils.isEmpty(score)) {
                // Float.valueOf throws on a non-numeric score.
                callback.setWinAmount(Float.valueOf(score).floatValue());
                callback.setButtonState(5);
            } else {
                if (!betRecordData.winStatus.equals("0")) {
                    callback.setButtonState(4);
                } else {
                    callback.setButtonState(3);
                }
            }
        }
    }

    /**
     * Looks up the hand-wired views and installs the pull-to-refresh handler. sourceActivity is
     * already set because onCreate runs before onViewCreated; outside order mode the contact link
     * is hidden and the order id reads 无订单号.
     */
    private void bindViews(View rootView) {
        scrollView = (ScrollView) rootView.findViewById(R.id.betrecordinfo_scrollview);
        ticketPhotoLayout = (LinearLayout) rootView.findViewById(R.id.ticketphoto_viewstub);
        ticketStatusText = (TextView) rootView.findViewById(R.id.betrecordinfo_tv_ticketstatus);
        refreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.betrecordinfo_ptrframe);
        setupRefreshHeader(refreshLayout);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // While polling, a pull refreshes only scores; otherwise it clears dynamic content
                // and reloads the record and ticket proof.
                if (isScoreLiveOn) {
                    loadScoreLive();
                } else {
                    resetContent();
                    loadBetRecord();
                    loadTicketProof();
                }
            }
        });

        winNoticeText = (TextView) rootView.findViewById(R.id.win_tongzhi_tv);
        winDetailLayout = (LinearLayout) rootView.findViewById(R.id.betrecordinfo_ll_windetail);
        winAboveText = (TextView) rootView.findViewById(R.id.mybetrecordinfo_tv_win_above);
        winBottomText = (TextView) rootView.findViewById(R.id.mybetrecordinfo_tv_win_bottom);
        winBottomsText = (TextView) rootView.findViewById(R.id.mybetrecordinfo_tv_win_bottoms);
        moneyText = (TextView) rootView.findViewById(R.id.mybetrecordinfo_tv_basic_money);
        multipleText = (TextView) rootView.findViewById(R.id.mybetrecordinfo_tv_basic_aboveMultiple);
        betCountText = (TextView) rootView.findViewById(R.id.mybetrecordinfo_tv_basic_betcount);
        betWayText = (TextView) rootView.findViewById(R.id.mybetrecordinfo_tv_basic_abovebetway);
        playWayText = (TextView) rootView.findViewById(R.id.mybetrecordinfo_tv_basic_playway);
        chuanfaText = (TextView) rootView.findViewById(R.id.mybetrecordinfo_tv_chuangfa);
        betContentLayout = (LinearLayout) rootView.findViewById(R.id.mybetrecordinfo_ll_betcontentlist);
        headerLayout = (LinearLayout) rootView.findViewById(R.id.zucai_header_view);
        resultLayout = (LinearLayout) rootView.findViewById(R.id.mybetrecordinfo_ll_shuzicai_kaijiang);
        resultContentLayout = (LinearLayout) rootView.findViewById(R.id.mybetrecordinfo_ll_kaijiang_content);
        luckyBlueTipLayout = (LinearLayout) rootView.findViewById(R.id.mybetrecordinfo_ll_luckybluetip);
        moreTipsText = (TextView) rootView.findViewById(R.id.tv_morebetcontenttips);
        scoreLiveButton = (Button) rootView.findViewById(R.id.mybetrecordinfo_btn_scorelive);

        shareTitleLayout = (RelativeLayout) rootView.findViewById(R.id.betrecordinfo_rl_sharetitle);
        shareContentLayout = (LinearLayout) rootView.findViewById(R.id.betrecordinfo_ll_sharecontent);
        shareUserText = (TextView) rootView.findViewById(R.id.betrecordinfo_sharetitle_tv_username);
        shareTitleText = (TextView) rootView.findViewById(R.id.betrecordinfo_sharetitle_tv_title);
        shareIssueText = (TextView) rootView.findViewById(R.id.betrecordinfo_sharetitle_tv_issue);
        betTimeText = (TextView) rootView.findViewById(R.id.betrecordinfo_tv_bettime);
        orderIdText = (TextView) rootView.findViewById(R.id.ll_basic_orderid);
        noteLayout = (LinearLayout) rootView.findViewById(R.id.zhushi_ll);
        ticketPhotoView = (ImageView) rootView.findViewById(R.id.ticketphoto);

        if (!sourceActivity.equals("HAVEORDERID")) {
            tv_contactmaster.setVisibility(View.GONE);
            orderIdText.setText("无订单号");
        }
    }

    /**
     * Parses a singleUpload value of the form count|line;line;... . Lines under 14 characters for
     * ids 001 and 003, or under 2 for other ids, are skipped, and the last line shows an
     * underline; a second part without ";" lists no lines. The caption caps the count at 5:
     * "12|..." reads 预览5条，共计12条 and "3|..." reads 预览3条，共计3条. Without "|" only the heading is
     * added, and a non-numeric count makes parseInt throw.
     */
    private void addDanShiItems(String danshi, LinearLayout resultLayout) {
        // Padding is in raw pixels, as are the margins set below.
        resultLayout.setPadding(15, 0, 15, 0);

        TextView danshiText = new TextView(getActivity());
        danshiText.setTextColor(getResources().getColor(R.color.wanfa_type1));
        danshiText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        danshiText.setText("单式上传");
        LinearLayout.LayoutParams distanceInter = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        distanceInter.setMargins(0, 15, 0, 20);
        danshiText.setGravity(Gravity.CENTER_HORIZONTAL);
        danshiText.setLayoutParams(distanceInter);
        resultLayout.addView(danshiText);

        if (danshi.contains("|")) {
            String[] parts = danshi.split("\\|");
            if (parts.length >= 2) {
                System.out.println(parts[0]);
                if (parts[1].contains(";")) {
                    String[] subParts = parts[1].split("\\;");
                    if (betRecordData.lotteryId.equals("001")
                            || betRecordData.lotteryId.equals("003")) {
                        for (int m = 0; m < subParts.length; m++) {
                            if (subParts[m].length() >= 14) {
                                View danshiLayout = inflater.inflate(R.layout.mybet_danshi_info, null);
                                TextView danshiContentText = (TextView) danshiLayout.findViewById(R.id.danshi_info_tv);
                                danshiContentText.setText(Html.fromHtml(formatBallText(subParts[m])));
                                LinearLayout.LayoutParams danInter = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                danshiContentText.setGravity(Gravity.CENTER_VERTICAL);
                                danInter.setMargins(0, 15, 0, 15);
                                danshiContentText.setLayoutParams(danInter);
                                if (m == subParts.length - 1) {
                                    danshiLayout.findViewById(R.id.danshi_underline).setVisibility(View.VISIBLE);
                                }
                                resultLayout.addView(danshiLayout);
                            }
                        }
                    } else {
                        for (int m = 0; m < subParts.length; m++) {
                            if (subParts[m].length() >= 2) {
                                View danshiLayout = inflater.inflate(R.layout.mybet_danshi_info, null);
                                TextView danshiContentText = (TextView) danshiLayout.findViewById(R.id.danshi_info_tv);
                                danshiContentText.setText(Html.fromHtml(formatBallText(subParts[m])));
                                LinearLayout.LayoutParams danInter = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                danshiContentText.setGravity(Gravity.CENTER_VERTICAL);
                                danInter.setMargins(0, 15, 0, 15);
                                danshiContentText.setLayoutParams(danInter);
                                if (m == subParts.length - 1) {
                                    danshiLayout.findViewById(R.id.danshi_underline).setVisibility(View.VISIBLE);
                                }
                                resultLayout.addView(danshiLayout);
                            }
                        }
                    }
                }

                int previewSize = (Integer.parseInt(parts[0]) >= 5) ? 5 : Integer.parseInt(parts[0]);
                TextView previewText = new TextView(getActivity());
                previewText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                previewText.setText("预览" + previewSize + "条，共计" + parts[0] + "条");
                LinearLayout.LayoutParams previewInter = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                previewText.setGravity(Gravity.CENTER_HORIZONTAL);
                previewInter.setMargins(0, 10, 0, 30);
                previewText.setLayoutParams(previewInter);
                resultLayout.addView(previewText);
            }
        }
    }

    /**
     * For ids 001, 010, 016, 113 and 003 the last element is the count of red balls:
     * ["01","02","03","04","05","06","16","6"] gives red 01 to 06 and blue 16, and that last
     * element is removed from the caller's list. Other ids put every ball in red and leave
     * blueBalls empty. Both lists are cleared first so reloads do not accumulate.
     */
    private void fillBallViews(String lotteryKey, List<String> balls) {
        redBalls.clear();
        blueBalls.clear();
        StringBuilder red = new StringBuilder();
        StringBuilder blue = new StringBuilder();

        TwoColorLotteryBall twoColorBall = new TwoColorLotteryBall();
        if (lotteryKey.equals("001") || lotteryKey.equals("010")
                || lotteryKey.equals("016") || lotteryKey.equals("113")
                || lotteryKey.equals("003")) {
            int count = balls.size();
            int redSize = Integer.parseInt(balls.get(count - 1));

            balls.remove(count - 1);
            for (int i = 0; i < redSize; i++) {
                red.append(balls.get(i));
                if (i != redSize - 1) {
                    red.append(",");
                }
            }
            for (int i = redSize; i < balls.size(); i++) {
                blue.append(balls.get(i));
                if (i != balls.size() - 1) {
                    blue.append(",");
                }
            }
            twoColorBall.setBlueBall(blue.toString());
        } else {
            for (int i = 0; i < balls.size(); i++) {
                red.append(balls.get(i));
                if (i != balls.size() - 1) {
                    red.append(",");
                }
            }
            twoColorBall.setBlueBall(null);
        }

        twoColorBall.setRedBall(red.toString());
        redBalls.addAll(Arrays.asList(twoColorBall.getRedBall().split(",")));
        if (twoColorBall.getBlueBall() != null) {
            blueBalls.addAll(Arrays.asList(twoColorBall.getBlueBall().split(",")));
        }
    }

    /**
     * Draws one row per option. Bet content is split on "x", or on "X" if no lowercase x exists,
     * and each part becomes a MatchItemInfo row. Status "0" reads 等待开奖, "1" greys the row as lost,
     * any other shows the bonus amount in red. At 108 or more options a hint row points to the web
     * version.
     */
    private void fillBonusOptions(ArrayList<BonusOption> optionList) {
        ll_bonusoptlist.removeAllViews();

        for (int i = 0; i < optionList.size(); i++) {
            View rootView = inflater.inflate(R.layout.mybetrecordinfo_bonusopt_optitem_layout, null);
            BonusOption option = optionList.get(i);
            TextView opt_tv_no = (TextView) rootView.findViewById(R.id.mybetrecordinfo_bonusopt_optitem_tv_no);
            TextView opt_tv_betcount = (TextView) rootView.findViewById(R.id.mybetrecordinfo_bonusopt_optitem_tv_betcount);
            TextView opt_tv_betmoney = (TextView) rootView.findViewById(R.id.mybetrecordinfo_bonusopt_optitem_tv_betmoney);
            TextView opt_tv_wininfo = (TextView) rootView.findViewById(R.id.mybetrecordinfo_bonusopt_optitem_tv_wininfo);
            LinearLayout opt_ll_teaminfo = (LinearLayout) rootView.findViewById(R.id.mybetrecordinfo_bonusopt_optitem_ll_teaminfo);

            opt_tv_no.setText(option.bonusNo + ".");
            opt_tv_betcount.setText(option.multiple + "倍");
            opt_tv_betmoney.setText(option.amount + "元");

            String[] betItems;
            if (option.betContent.contains("x")) {
                betItems = option.betContent.split("x");
            } else {
                betItems = option.betContent.split("X");
            }
            for (String betItem : betItems) {
                View teamView = inflater.inflate(R.layout.bonusopt_optitem_teaminfo_layout, null);
                TextView optitem_tv_no = (TextView) teamView.findViewById(R.id.bonusopt_optitem_teaminfo_tv_no);
                TextView optitem_tv_host = (TextView) teamView.findViewById(R.id.bonusopt_optitem_teaminfo_tv_host);
                TextView optitem_tv_guest = (TextView) teamView.findViewById(R.id.bonusopt_optitem_teaminfo_tv_guest);
                TextView optitem_tv_betresult = (TextView) teamView.findViewById(R.id.bonusopt_optitem_teaminfo_tv_betresult);
                TextView optitem_tv_vs = (TextView) teamView.findViewById(R.id.bonusopt_optitem_teaminfo_tv_vs);

                MatchItemInfo match = new MatchItemInfo(betItem);
                optitem_tv_no.setText(match.number + ".");
                optitem_tv_host.setText(Html.fromHtml(match.hostName));
                optitem_tv_guest.setText(match.guestName);
                optitem_tv_betresult.setText(match.betResult);

                if (option.status.equals("1")) {
                    optitem_tv_no.setTextColor(getResources().getColor(R.color.text_time));
                    optitem_tv_host.setTextColor(getResources().getColor(R.color.text_time));
                    optitem_tv_guest.setTextColor(getResources().getColor(R.color.text_time));
                    optitem_tv_vs.setTextColor(getResources().getColor(R.color.text_time));
                } else {
                    optitem_tv_no.setTextColor(getResources().getColor(R.color.dk_gray));
                    optitem_tv_host.setTextColor(getResources().getColor(R.color.dk_gray));
                    optitem_tv_guest.setTextColor(getResources().getColor(R.color.dk_gray));
                }
                opt_ll_teaminfo.addView(teamView);
            }

            switch (option.status) {
                case "0":
                    opt_tv_wininfo.setText("等待开奖");
                    break;
                case "1":
                    opt_tv_wininfo.setText("未中奖");
                    opt_tv_wininfo.setTextColor(getResources().getColor(R.color.text_time));

                    opt_tv_no.setTextColor(getResources().getColor(R.color.text_time));
                    opt_tv_betcount.setTextColor(getResources().getColor(R.color.text_time));
                    opt_tv_betmoney.setTextColor(getResources().getColor(R.color.text_time));
                    break;
                default:
                    String wininfo = "奖金 ";
                    wininfo = wininfo + mHelper.colorText("#FF0000", ViewUtils.spToPx(14), option.bonusAmount) + " 元";
                    opt_tv_wininfo.setText(mHelper.fromHtml(wininfo));
                    opt_tv_no.setTextColor(getResources().getColor(R.color.red));
                    break;
            }
            ll_bonusoptlist.addView(rootView);
        }
        if (optionList.size() >= 108) {
            TextView textView = createInfoTextView("更多方案请到网页版查看");
            ll_bonusoptlist.addView(textView);
        }
    }

    public boolean isShuzicai() {
        return lotteryKind == 32;
    }

    /**
     * Status "1", sent from showEditDialog, needs a reason of 1 to 40 characters, checked before
     * any request; status "0" skips both checks. On server status "0" a success dialog shows and
     * the ticket proof reloads; otherwise the message is shown, the button returns to state 2 and
     * the ticket text hides.
     */
    private void submitTicketCheck(String status, String reason) {
        if (status.equals("1")) {
            if (TextUtils.isEmpty(reason)) {
                showToast("请输入原因");
                return;
            }
        }
        if (status.equals("1") && reason.length() > 40) {
            showToast("输入内容不能超过40字");
        } else {
            mDataManager.confirmTicket(projectNumber, getUserName(), status, reason).compose(bindToLifecycle()).
                    observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).
                    subscribe(new Consumer<TicketConfirmData>() {
                        @Override
                        public void accept(TicketConfirmData response) {
                            if (response.status.equals("0")) {
                                showSuccessDialog(response.message);
                                loadTicketProof();
                            } else {
                                showToast(response.message);
                                callback.setButtonState(2);
                                ticketStatusText.setVisibility(View.GONE);
                            }
                        }
                    }, new ErrorConsumer(getActivity()) {
                        @Override
                        public void accept(Throwable errorThrowable) {
                            super.accept(errorThrowable);
                        }
                    });
        }
    }

    /**
     * Splits bonusOptContent on "&" into options and each option on "||" into up to seven fields
     * in fixed order. "1||m1xm2||e||2||4||1" yields number 1, content "m1xm2", extra "e", multiple
     * 2, amount 4 and status 1, with bonusAmount left "". Missing trailing fields keep their ""
     * defaults.
     */
    private void parseBonusOptions(ArrayList<BonusOption> optionList) {
        if (optionList == null) {
            optionList = new ArrayList<BonusOption>();
        }

        String[] bonusItems = betRecordData.bonusOptContent.split("\\&");
        for (String bonus : bonusItems) {
            BonusOption bonusOption = new BonusOption();
            String[] elements = bonus.split("\\|\\|");
            if (elements.length > 0) {
                bonusOption.bonusNo = elements[0];
            }
            if (elements.length > 1) {
                bonusOption.betContent = elements[1];
            }
            if (elements.length > 2) {
                bonusOption.extraInfo = elements[2];
            }
            if (elements.length > 3) {
                bonusOption.multiple = elements[3];
            }
            if (elements.length > 4) {
                bonusOption.amount = elements[4];
            }
            if (elements.length > 5) {
                bonusOption.status = elements[5];
            }
            if (elements.length > 6) {
                bonusOption.bonusAmount = elements[6];
            }
            optionList.add(bonusOption);
        }
    }

    /**
     * True only when the record's ownerName equals the given value; a null ownerName gives false.
     */
    private boolean matchesPlanCode(String planCode) {
        if (betRecordData.ownerName != null && betRecordData.ownerName.equals(planCode)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * AlarmDialog titled 提交成功 showing the server message; its callback returns true for every
     * button.
     */
    private void showSuccessDialog(String msg) {
        final AlarmDialog successDialog = new AlarmDialog(getActivity(), 2, new DialogCallback() {
            @Override
            public boolean onButtonClick(int itemID, Object... args) {
                return true;
            }
        }, "提交成功", msg);
        successDialog.show();
    }

    /**
     * Text color depends on keywords: "方案", "截" or "单式" pick one color, anything else the draw
     * color. Text containing "开奖" gets the clock icon on the right, whose bounds are set first
     * because setCompoundDrawables draws nothing without them. Margins 40 and 80 are raw pixels.
     */
    private TextView createInfoTextView(String text) {
        Drawable time_icon = context.getResources().getDrawable(R.drawable.xbp_mybet_time);
        time_icon.setBounds(0, 0, time_icon.getMinimumWidth(), time_icon.getMinimumHeight());
        TextView textView = new TextView(getActivity());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        if (text.contains("方案") || text.contains("截") || text.contains("单式")) {
            textView.setTextColor(getResources().getColor(R.color.wanfa_type1));
        } else {
            textView.setTextColor(getResources().getColor(R.color.mybetkaijiang_new));
        }
        if (text.contains("开奖") || text.contains("开奖")) {
            textView.setCompoundDrawables(null, null, time_icon, null);
        }
        LinearLayout.LayoutParams inter = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        inter.setMargins(0, 40, 0, 80);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setLayoutParams(inter);
        return textView;
    }

    /**
     * Same kind of dialog as showSuccessDialog but with an empty title; used for the remind
     * result.
     */
    private void showMessageDialog(String message) {
        new AlarmDialog(context, 2, new DialogCallback() {
            @Override
            public boolean onButtonClick(int positionInList, Object... args) {
                return true;
            }
        }, "", message).show();
    }

    /**
     * Dispatches on the label text: the live score label opens the score hall, adding jumptolanqiu
     * for basketball ids; the share label posts ShareInfoEvent for a subscriber to handle. Any
     * other text does nothing.
     */
    private void onShareOption(String shareType) {
        if (shareType.equals(scoreLiveLabel)) {
            EventTracker.onEvent(context, "event_wodecaipiao_baocunfangan_bifenzhibo");
            Intent intentScore = new Intent(context, ScoreLiveHallActivity.class);
            if (LotteryViewUtil.isBasketball(betRecordData.lotteryId)) {
                intentScore.putExtra("jumptolanqiu", true);
                startActivity(intentScore);
            } else {
                startActivity(intentScore);
            }
        } else if (shareType.equals(shareLabel)) {
            EventBus.getDefault().post(new ShareInfoEvent());
        }
    }

    /**
     * True unless the deadline equals "已截期" exactly.
     */
    private boolean isCancelable() {
        return !betRecordData.deadline.equals("已截期");
    }

    /**
     * True when there is at least one content entry and the first one is not a URL.
     */
    private boolean hasTextOnly() {
        return betRecordData.betContents.size() > 0 && !betRecordData.betContents.get(0).startsWith("http");
    }

    /**
     * Must run before shareScreenshot, which uses weixinShare; onViewCreated calls it before
     * anything else.
     */
    private void initWeixin() {
        wxApi = WXAPIFactory.createWXAPI(getActivity(), Constants.APP_ID);
        weixinShare = new WeixinUtil(getActivity(), wxApi);
    }

    /**
     * Items 0 and 1 dial with ACTION_CALL, which needs the CALL_PHONE permission; without it the
     * dialer opens with the number. Item 2 only dismisses.
     */
    public void showCallDialog(String supportPhone, String hostPhone, String title) {
        final String support = supportPhone;
        final String host = hostPhone;

        String[] phoneNumbers = {"客服电话：" + supportPhone, "店主电话：" + hostPhone, "取消"};

        AlertDialog.Builder callDialog = new AlertDialog.Builder(context);
        callDialog.setTitle(title);
        callDialog.setItems(phoneNumbers, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0 || which == 1) {
                    Uri tel = Uri.parse("tel:" + (which == 0 ? support : host));
                    try {
                        startActivity(new Intent(Intent.ACTION_CALL, tel));
                    } catch (SecurityException e) {
                        startActivity(new Intent(Intent.ACTION_DIAL, tel));
                    }
                }
                dialog.dismiss();
            }
        });
        callDialog.show();
    }

    /**
     * Set by renderBetRecord from the deadline and read by updateButtonState to choose reservation
     * labels.
     */
    public boolean spChanged = false;

    /**
     * Outside order mode only: enables cancel for shuzicai, or jingcai before the deadline, when
     * the record belongs to the current nickname or has text contents, excluding id 301 with 胆拖,
     * single-image uploads and jjyh plans.
     */
    public void enableCancelOption() {
        if (!sourceActivity.equals("HAVEORDERID")) {
            if ((isShuzicai() || (isJingcai() && isCancelable()))) {
                if (matchesPlanCode(getNickName()) || hasTextOnly()) {
                    if (!betRecordData.lotteryId.equals("301") || !betRecordData.betWay.equals("胆拖"))
                        if (!hasSingleImageUrl() && !betRecordData.planType.equals("jjyh")) {
                            callback.setCancelEnabled(true);
                        }
                }
            }
        }
    }

    /**
     * The dialog is 80% of the display width, e.g. 864 px on a 1080 px screen. Confirm submits
     * status "1" with the typed text and then dismisses even when validation fails, so an empty or
     * over-40-character reason closes it after the toast.
     */
    public void showEditDialog() {
        editDialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        LayoutInflater inter = LayoutInflater.from(getActivity());
        View view = inter.inflate(R.layout.editdialog_layout, null);
        editDialog.setCanceledOnTouchOutside(true);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.width = (int) (display.getWidth() * 0.8);

        editDialog.setContentView(view, layoutParams);
        final EditText editText = (EditText) editDialog.findViewById(R.id.dialog_edit);
        TextView yesTextView = (TextView) editDialog.findViewById(R.id.editdialog_yes);
        TextView cancleTextView = (TextView) editDialog.findViewById(R.id.editdialog_cancle);
        editText.setFocusable(true);

        cancleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });

        yesTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitTicketCheck("1", editText.getText().toString());
                editDialog.dismiss();
            }
        });

        editDialog.show();
    }

    // 截取方案内容区域的图片并分享到微信好友("6")或朋友圈("5")
    public void shareScreenshot(final String shareType) {
        // Shows the header with the plan owner (planBelong, else the record owner), then captures
        // in a posted runnable so the header has been laid out before measuring. The captured
        // height leaves out the ticket photo when visible, e.g. 2000 px of content with a 600 px
        // photo shoots 1400 px. The header hides again right after.
        showShareLayout();
        shareTitleLayout.setVisibility(View.VISIBLE);
        if (planBelong != null && !planBelong.equals("")) {
            shareUserText.setText(planBelong);
        } else {
            shareUserText.setText(betRecordData.ownerName);
        }
        shareContentLayout.post(new Runnable() {
            @Override
            public void run() {
                int contentHeight = shareContentLayout.getHeight();
                int shotHeight = ticketPhotoLayout.getVisibility() == View.VISIBLE
                        ? contentHeight - ticketPhotoLayout.getHeight() : contentHeight;
                // ScreenShot.shot returns the saved image path that the share calls below take.
                String imagePath = ScreenShot.shot(getActivity(), shareContentLayout, shotHeight);
                hideShareLayout();
                shareTitleLayout.setVisibility(View.GONE);
                // Any type other than "6" or "5" still takes the screenshot but shares nothing.
                switch (shareType) {
                    case "6":
                        weixinShare.shareToSession(imagePath);
                        break;
                    case "5":
                        weixinShare.shareToTimeline(imagePath);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Builds HTML for one single-upload line. Id 002 spaces the first three characters in red and
     * leaves shorter text unchanged. Ids 001 and 003 read the text in two-character pairs with
     * four spaces between: for 001, "01020304050607" gives six red pairs then "+" and a blue 07;
     * for 003 the last pair stays red. An odd trailing character is dropped, and other ids return
     * the text unchanged.
     */
    public String formatBallText(String balls) {
        int i = 0;
        if (betRecordData.lotteryId.equals("002")) {
            if (balls.length() >= 3) {
                balls = "<font color='#ff3b30'>" + balls.charAt(0) + "&#160;&#160;&#160;&#160;" + balls.charAt(1)
                        + "&#160;&#160;&#160;&#160;" + balls.charAt(2) + "</font>";
            }
        } else if (betRecordData.lotteryId.equals("001") || betRecordData.lotteryId.equals("003")) {
            String formatted = balls;
            for (; i < balls.length() / 2; i++) {
                if (i == balls.length() / 2 - 1) {
                    if (betRecordData.lotteryId.equals("001")) {
                        formatted = formatted + "</font>+&#160;&#160;&#160;&#160;<font color='#13a3ff'>" + balls.charAt(i * 2)
                                + balls.charAt(i * 2 + 1) + "</font>";
                    } else {
                        formatted = formatted + balls.charAt(i * 2) + balls.charAt(i * 2 + 1) + "</font>";
                    }
                } else if (i == 0) {
                    formatted = "<font color='#ff3b30'>" + balls.charAt(i * 2) + balls.charAt(i * 2 + 1) + "&#160;&#160;&#160;&#160;";
                } else {
                    formatted = formatted + balls.charAt(i * 2) + balls.charAt(i * 2 + 1) + "&#160;&#160;&#160;&#160;";
                }
            }
            balls = formatted;
        }
        return balls;
    }

    /**
     * Rebuilds the bet list from betRecordData.betContents with a BetParser routine per lottery id
     * and opens the matching confirm screen; unsupported ids, play types or bet ways end in a
     * toast. The tracking event is sent first, tagged with lotteryNameOf.
     */
    public void reBet() {
        ArrayList<BetItem> listItems;
        EventTracker.onEvent(context, "event_wodecaipiao_baocunfangan_chaodangoumai", lotteryNameOf(betRecordData.lotteryId));
        // Id 108 maps play type and bet way to a bet code: "01" gives 11 for 和值 and 1 otherwise,
        // "02" keeps the default 2, "03" gives 12 or 6 and "04" gives 13 or 9, with 胆拖 rejected
        // for both.
        if (betRecordData.lotteryId.equals("108")) {
            int betCode = 2;
            String playWay = "";
            String betkind = betRecordData.playType;
            String way = betRecordData.betWay;
            switch (betkind) {
                case "01":
                    if (way.equals("和值")) {
                        betCode = 11;
                        playWay = "直选和值";
                    } else {
                        playWay = "直选";
                        betCode = 1;
                    }
                    break;
                case "02":
                    playWay = "组选单式";
                    break;
                case "03":
                    switch (way) {
                        case "和值":
                            betCode = 12;
                            playWay = "组三和值";
                            break;
                        case "胆拖":
                            showToast("暂不支持该玩法抄单");
                            return;
                        default:
                            betCode = 6;
                            playWay = "组三单式";
                            break;
                    }
                    break;
                case "04":
                    switch (way) {
                        case "和值":
                            betCode = 13;
                            playWay = "组六和值";
                            break;
                        case "胆拖":
                            showToast("暂不支持该玩法抄单");
                            return;
                        default:
                            betCode = 9;
                            playWay = "组六单式";
                            break;
                    }
                    break;
                default:
                    showToast("暂不支持该玩法抄单");
                    return;
            }
            listItems = BetParser.parsePailie3(betRecordData.betContents, betRecordData.playType, playWay, (byte) betCode);
            String betId = "";
            startActivity(ShuzicaiConfirmActivity.createIntent(getActivity(), listItems, betRecordData.lotteryId, betRecordData.playType, betRecordData.betWay, betId, true, false));
        } else if (betRecordData.lotteryId.equals("003")) {
            listItems = BetParser.parseQilecai(betRecordData.betContents, betRecordData.betWay);
            startActivity(ShuzicaiConfirmActivity.createIntent(getActivity(), listItems, betRecordData.lotteryId, betRecordData.playType, betRecordData.betWay, "", true, false));
        } else if (betRecordData.lotteryId.equals("110")) {
            listItems = BetParser.parseQixingcai(betRecordData.betContents);
            startActivity(ShuzicaiConfirmActivity.createIntent(getActivity(), listItems, betRecordData.lotteryId, betRecordData.playType, betRecordData.betWay, "", true, false));
        } else if (betRecordData.lotteryId.equals("109")) {
            listItems = BetParser.parsePailie5(betRecordData.betContents);
            startActivity(ShuzicaiConfirmActivity.createIntent(getActivity(), listItems, betRecordData.lotteryId, betRecordData.playType, betRecordData.betWay, "", true, false));
        } else if (betRecordData.lotteryId.equals("111")) {//22选5
            listItems = BetParser.parse22Select5(betRecordData.betContents);
            startActivity(ShuzicaiConfirmActivity.createIntent(getActivity(), listItems, betRecordData.lotteryId, betRecordData.playType, betRecordData.betWay, "", true, false));
        } else if (betRecordData.lotteryId.equals("113")) {//大乐透
            listItems = BetParser.parseDaletou(betRecordData.betContents, betRecordData.betWay);
            startActivity(ShuzicaiConfirmActivity.createIntent(getActivity(), listItems, betRecordData.lotteryId, betRecordData.playType, betRecordData.betWay, "", true, false));
        } else if (betRecordData.lotteryId.equals("001")) {//双色球
            if (betRecordData.betWay.equals("胆拖")) {
                showToast("双色球暂不支持胆拖抄单");
            } else {
                listItems = BetParser.parseShuangseqiu(betRecordData.betContents);
                startActivity(ShuzicaiConfirmActivity.createIntent(getActivity(), listItems, betRecordData.lotteryId, betRecordData.playType, betRecordData.betWay, "", true, false));
            }
        } else if (betRecordData.lotteryId.equals("119") || betRecordData.lotteryId.equals("121") || betRecordData.lotteryId.equals("107")) {
            // The 11选5 ids number play types differently: for 119 and 121 "01" is 前一直选 (code 12)
            // and "09" 前二直选 (13), while for 107 "09" is 前一直选 (12), so the same play type yields
            // different codes per id. A code still 0 means the play type is not supported.
            if (betRecordData.betWay.equals("胆拖")) {
                showToast("11选5暂不支持胆拖抄单");
            } else {
                int betCode = 0;
                String playWay = "";
                if (betRecordData.lotteryId.equals("121") || betRecordData.lotteryId.equals("119")) {
                    String betkind = betRecordData.playType;
                    switch (betkind) {
                        case "02":
                            betCode = 17;
                            playWay = "任选二";
                            break;
                        case "03":
                            betCode = 18;
                            playWay = "任选三";
                            break;
                        case "04":
                            betCode = 19;
                            playWay = "任选四";
                            break;
                        case "05":
                            betCode = 20;
                            playWay = "任选五";
                            break;
                        case "06":
                            betCode = 21;
                            playWay = "任选六";
                            break;
                        case "07":
                            betCode = 22;
                            playWay = "任选七";
                            break;
                        case "08":
                            betCode = 23;
                            playWay = "任选八";
                            break;
                        case "01":
                            betCode = 12;
                            playWay = "前一直选";
                            break;
                        case "09":
                            betCode = 13;
                            playWay = "前二直选";
                            break;
                        case "10":
                            betCode = 15;
                            playWay = "前三直选";
                            break;
                        case "11":
                            betCode = 14;
                            playWay = "前二组选";
                            break;
                        case "12":
                            betCode = 16;
                            playWay = "前三组选";
                            break;
                    }
                } else if (betRecordData.lotteryId.equals("107")) {
                    String betkind = betRecordData.playType;
                    switch (betkind) {
                        case "02":
                            betCode = 17;
                            playWay = "任选二";
                            break;
                        case "03":
                            betCode = 18;
                            playWay = "任选三";
                            break;
                        case "04":
                            betCode = 19;
                            playWay = "任选四";
                            break;
                        case "05":
                            betCode = 20;
                            playWay = "任选五";
                            break;
                        case "06":
                            betCode = 21;
                            playWay = "任选六";
                            break;
                        case "07":
                            betCode = 22;
                            playWay = "任选七";
                            break;
                        case "08":
                            betCode = 23;
                            playWay = "任选八";
                            break;
                        case "09":
                            betCode = 12;
                            playWay = "前一直选";
                            break;
                        case "10":
                            betCode = 13;
                            playWay = "前二直选";
                            break;
                        case "11":
                            betCode = 15;
                            playWay = "前三直选";
                            break;
                        case "12":
                            betCode = 14;
                            playWay = "前二组选";
                            break;
                        case "13":
                            betCode = 16;
                            playWay = "前三组选";
                            break;
                    }
                } else {
                    betCode = 12;
                    playWay = "";
                }
                if (betCode == 0) {
                    showToast("暂不支持该玩法抄单");
                } else {
                    listItems = BetParser.parse11Select5(betRecordData.betContents, (byte) betCode, playWay);
                    startActivity(ShuzicaiConfirmActivity.createIntent(getActivity(), listItems, betRecordData.lotteryId, betRecordData.playType, betRecordData.betWay, "", true, false));
                }
            }
        } else if (betRecordData.lotteryId.equals("002")) {//福彩3D
            if (betRecordData.playType.equals("04")) {
                showToast("暂不支持该玩法抄单");
            } else {
                listItems = BetParser.parseFucai3d(betRecordData.betContents, betRecordData.playType, betRecordData.betWay);
                startActivity(ShuzicaiConfirmActivity.createIntent(getActivity(), listItems, betRecordData.lotteryId, betRecordData.playType, betRecordData.betWay, "", true, false));
            }
        } else if (betRecordData.lotteryId.equals("300") || betRecordData.lotteryId.equals("301")) {//足彩
            // Ids 300 and 301 go to ShiSiChangQRActivity with lottery code 14 or 9 and the
            // record's bet count, which must be numeric for parseInt.
            BetListData betListData = new BetListData();
            betListData.items = BetParser.parseZucai(betRecordData.betContents);
            int lotteryCode = 14;
            if (betRecordData.lotteryId.equals("301")) {
                lotteryCode = 9;
            }
            startActivity(ShiSiChangQRActivity.createIntent(getActivity(), betListData, betRecordData.issue, lotteryCode, Integer.parseInt(betRecordData.betCount), true, false));
        } else if (betRecordData.lotteryId.equals("400")) {//北单
            // For id 400 the map only names play types for the toast; just "01" opens
            // BeiDanQRActivity. passType is split on commas into dateList.
            String issue = betRecordData.issue;
            Map<String, String> map = new HashMap<>();
            map.put("01", "单场胜平负");
            map.put("02", "上下盘单双");
            map.put("03", "单场总进球数");
            map.put("04", "单场半场胜平负");
            map.put("05", "单场比分");
            if (!map.containsKey(betRecordData.playType)) {
                showToast("对不起，暂不支持该玩法抄单");
                return;
            }
            ArrayList<SingleBet> singleBetList = BetParser.parseBeidan(betRecordData.betContents);
            ArrayList<String> dateList = new ArrayList<String>();
            String betDate = betRecordData.passType;
            if (betDate.contains(",")) {
                String[] dates = betDate.split(",");
                Collections.addAll(dateList, dates);
            } else {
                dateList.add(betDate);
            }

            switch (betRecordData.playType) {
                case "01":
                    startActivity(BeiDanQRActivity.createIntent(getActivity(), Integer.parseInt(betRecordData.betCount), singleBetList, dateList, issue, LotteryNames.getPlayTypeTitle(betRecordData.playType, betRecordData.lotteryId), true, false));
                    break;
                default:
                    showToast("对不起，暂不支持" + map.get(betRecordData.playType) + "抄单");
                    break;
            }
        } else if (betRecordData.lotteryId.equals("201")) {
            Map<String, String> map = new HashMap<>();
            map.put("01", "足球胜平负");
            map.put("05", "足球比分");
            map.put("03", "足球总进球");
            map.put("04", "足球半全场胜平负");
            map.put("06", "竞彩冠军");
            map.put("07", "竞彩冠亚军");
            map.put("08", "竞彩一场决胜");
            map.put("10", "足球让球胜平负");


            if (!map.containsKey(betRecordData.playType)) {
                showToast("对不起，暂不支持该玩法抄单");
                return;
            }

            // For id 201 single pass is refused for the listed play types, and the play way byte
            // becomes 15, 3, 4, 2 or 1 for "01", "03", "04", "05" and "10"; "06" to "08" are named
            // in the map but only produce a toast.
            ArrayList<JCBean> bonusDetailList = BetParser.parseJingcaiFootball(betRecordData.betContents, betRecordData.playType);
            String betcontent = betRecordData.passType.replace("x", "串");
            ArrayList<String> dateList = new ArrayList<String>();
            if (betcontent.contains(",")) {
                String[] dates = betcontent.split(",");
                Collections.addAll(dateList, dates);
            } else {
                dateList.add(betcontent);
            }

            byte playWay = 3;
            switch (betRecordData.playType) {
                case "01":
                case "10":
                case "05":
                case "03":
                case "04":
                    if (betRecordData.passType.equals("单关")) {
                        showToast("对不起，暂不支持单关抄单");
                        return;
                    } else {
                        switch (betRecordData.playType) {
                            case "01":
                                playWay = 15;
                                break;
                            case "03":
                                break;
                            case "04":
                                playWay = 4;
                                break;
                            case "05":
                                playWay = 2;
                                break;
                            case "10":
                                playWay = 1;
                                break;
                            default:
                                playWay = 1;
                        }
                    }

                    startActivity(JingcaiConfirmActivity.newIntent(getActivity(), bonusDetailList, dateList,
                            "201", planNumber,
                            playWay, Integer.valueOf(betRecordData.betCount).intValue(), true));
                    break;
                default:
                    showToast("对不起，暂不支持" + map.get(betRecordData.playType) + "抄单");
                    break;
            }
        } else if (betRecordData.lotteryId.equals("200")) {
            // For id 200 play types "06" to "09" map to codes 0 to 3 and then to bytes 11 to 14,
            // and single pass clears dateList. Any other play type leaves the byte at 0 and shows
            // a toast.
            String betcontent = betRecordData.passType.replace("x", "串");
            ArrayList<String> dateList = new ArrayList<String>();
            if (betcontent.contains(",")) {
                String[] dates = betcontent.split(",");
                Collections.addAll(dateList, dates);
            } else {
                dateList.add(betcontent);
            }
            if (betRecordData.passType.equals("单关")) {
                dateList.clear();
            }

            ArrayList<SingleBet> lists = BetParser.parseJingcaiBasketball(betRecordData.betContents, betRecordData.playType);
            String string = betRecordData.playType;
            int code = -1;
            switch (string) {
                case "06":
                    code = 0;
                    break;
                case "07":
                    code = 1;
                    break;
                case "08":
                    code = 2;
                    break;
                case "09":
                    code = 3;
                    break;
            }
            byte b = 0;
            switch (code) {
                case 0:
                    b = 11;
                    break;
                case 1:
                    b = 12;
                    break;
                case 2:
                    b = 13;
                    break;
                case 3:
                    b = 14;
                    break;
            }


            if (b == 0) {
                showToast("对不起，暂不支持该玩法抄单");
            } else {
                startActivity(JingCaiBasketBallQRActivity.createIntent(getActivity(), Integer.parseInt(betRecordData.betCount), lists, dateList, planNumber, b, true, false));
            }

        } else {
            showToast("对不起，暂不支持该彩种抄单");
        }
    }

    /**
     * The message comes from the checkticketrightbefore preference, falling back to
     * R.string.ticketcorrect; button 0 submits status "0" with no reason.
     */
    public void showTicketCheckDialog() {
        String message = "";
        String title = "";
        message = PreferenceUtil.getString(getActivity(), "checkticketrightbefore");
        message = TextUtils.isEmpty(message) ? getString(R.string.ticketcorrect) : message;
        title = "";
        AlarmDialog dialog = new AlarmDialog(getActivity(), new DialogCallback() {
            @Override
            public boolean onButtonClick(int itemID, Object... args) {
                switch (itemID) {
                    case 0:
                        submitTicketCheck("0", "");
                }
                return true;
            }
        });
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setOkText("确定");
        dialog.show();
    }

    /**
     * Fixed display names for known ids; any other id falls back to lotteryName, which is null
     * until the first render.
     */
    public String lotteryNameOf(String lotteryId) {
        String lotteryNameforshare;
        if (lotteryId.equals("119")) {
            lotteryNameforshare = "新11选5";
        } else if (lotteryId.equals("107")) {
            lotteryNameforshare = "江西11选5";
        } else if (lotteryId.equals("121")) {
            lotteryNameforshare = "广东11选5";
        } else if (lotteryId.equals("111")) {
            lotteryNameforshare = "22选5";
        } else if (lotteryId.equals("113")) {
            lotteryNameforshare = "大乐透";
        } else if (lotteryId.equals("002")) {
            lotteryNameforshare = "福彩3D";
        } else if (lotteryId.equals("108")) {
            lotteryNameforshare = "排列3";
        } else if (lotteryId.equals("109")) {
            lotteryNameforshare = "排列5";
        } else if (lotteryId.equals("110")) {
            lotteryNameforshare = "七星彩";
        } else if (lotteryId.equals("003")) {
            lotteryNameforshare = "七乐彩";
        } else if (lotteryId.equals("006")) {
            lotteryNameforshare = "黑龙江时时彩";
        } else if (lotteryId.equals("014")) {
            lotteryNameforshare = "重庆时时彩";
        } else if (lotteryId.equals("001")) {
            lotteryNameforshare = "双色球";
        } else if (lotteryId.equals("011")) {
            lotteryNameforshare = "快乐十分";
        } else if (lotteryId.equals("122")) {
            lotteryNameforshare = "快乐扑克";
        } else if (lotteryId.equals("012")) {
            lotteryNameforshare = "新快三";
        } else if (lotteryId.equals("013")) {
            lotteryNameforshare = "江苏快三";
        } else if (lotteryId.equals("018")) {
            lotteryNameforshare = "吉林快三";
        } else if (lotteryId.equals("019")) {
            lotteryNameforshare = "湖北快三";
        } else if (lotteryId.equals("200") || lotteryId.equals("203")) {
            lotteryNameforshare = "竞彩篮球";
        } else if (lotteryId.equals("300")) {
            lotteryNameforshare = "胜负彩";
        } else if (lotteryId.equals("301")) {
            lotteryNameforshare = "任选九";
        } else if (lotteryId.equals("400")) {
            lotteryNameforshare = "北单";
        } else if (lotteryId.equals("201") || lotteryId.equals("202")) {
            lotteryNameforshare = "竞彩足球";
        } else {
            lotteryNameforshare = lotteryName;
        }
        return lotteryNameforshare;
    }

    /**
     * Only state 2, where the revoke window has passed, sends the cancel request; states 0, 1 and
     * 3 show the wait message, and other values do nothing.
     */
    public void handleCancel() {
        if (cancelState == 3 || cancelState == 1 || cancelState == 0) {
            showToast("催单15分钟后才能取消预约");
        } else if (cancelState == 2) {
            requestCancel();
        }
    }

    /**
     * Shows any non-empty server message; status "0" also posts BooleanHolder(false), the
     * counterpart of the true event posted in render. A null result or empty message shows nothing
     * and posts nothing.
     */
    public void requestCancel() {
        mDataManager.cancelOrder(projectNumber, getUserName())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CancelOrderData>() {
                    @Override
                    public void accept(CancelOrderData result) {
                        if (result != null && !TextUtils.isEmpty(result.msg)) {
                            showToast(result.msg);
                            if (result.status.equals("0")) {
                                EventBus.getDefault().post(new BooleanHolder(false));
                            }
                        }
                    }
                }, new ErrorConsumer(getActivity()) {
                    @Override
                    public void accept(Throwable e) {
                        super.accept(e);
                    }
                });
    }

    /**
     * States 2 and 3 follow a reported revoke button and show 已催单; state 1 sends the remind and,
     * on success, reloads the order button so cancelState can advance; state 0 shows the wait
     * message.
     */
    public void requestRemind() {
        if (cancelState == 2 || cancelState == 3) {
            showToast("已催单");
        } else if (cancelState == 1) {
            mDataManager.remindOrder(projectNumber, getUserName(), this.userName)
                    .compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RemindOrderData>() {
                @Override
                public void accept(RemindOrderData result) {
                    if (result.status.equals("0")) {
                        showMessageDialog(result.msg);
                        loadOrderButton();
                    } else {
                        showToast(result.msg);
                    }
                }
            }, new ErrorConsumer(getActivity()) {
                @Override
                public void accept(Throwable e) {
                    super.accept(e);
                }
            });
        } else {
            showToast("店主受理后15分钟才能催单");
        }
    }

    /**
     * One bonus option parsed from bonusOptContent; fields default to "" so a short record shows
     * empty text instead of null.
     */
    static class BonusOption {
        String bonusNo = "";
        String betContent = "";
        String extraInfo = "";
        String multiple = "";
        String amount = "";
        String status = "";
        String bonusAmount = "";
    }

    /**
     * Implemented by the host activity; this fragment passes setButtonState the values -1, 0, 1,
     * 2, 3, 4, 5, 6 and 99, and also sets button text, win amount, refreshability and cancel
     * availability through it.
     */
    public interface BetRecordCallback {
        void setButtonState(int buttonId);

        void setTitleAndHint(String titleString, String hintString);

        void setBottomText(String bottomString);

        void setHintText(String hintString);

        void setButtonText(String buttonString);

        void setShareVisible(boolean visible);

        void setTipText(String tipString);

        void setRefreshable(boolean refreshable);

        void setWinAmount(float filter);

        void setCancelEnabled(boolean enable);
    }

    /**
     * Fails at attach time if the activity lacks BetRecordCallback, rethrowing ClassCastException
     * with the activity's description in the message.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callback = (BetRecordCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "should implement BetRecordInfoCallback");
        }
    }

    /**
     * Starting creates a CountdownTimer with arguments 0 and 60000 whose ticks call loadScoreLive;
     * stopping halts it, forgets the previous poll and restores rows through resetScoreLive.
     */
    @Override
    public void onClick(View view) {
        if (view.equals(scoreLiveButton)) {
            if (scoreLiveButton.getText().toString().equals(getString(R.string.startscorelive))) {
                isScoreLiveOn = true;
                scoreLiveButton.setText(getString(R.string.closescorelive));
                scoreRefreshTimer = new CountdownTimer(0, 60000, new TimerCallback() {
                    @Override
                    public void onTimer(int timerId, Object... params) {
                        loadScoreLive();
                    }
                });
                scoreRefreshTimer.start();
            } else {
                isScoreLiveOn = false;
                scoreLiveButton.setText(getString(R.string.startscorelive));
                if (scoreRefreshTimer != null) {
                    scoreRefreshTimer.stop();
                }
                if (lastScoreMatches != null) {
                    lastScoreMatches.clear();
                }

                resetScoreLive();
            }
        }
    }

    /**
     * Reads every newInstance argument with "" or false defaults, so later equals calls on them
     * never meet null; context is the host activity.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = getActivity();
        inflater = LayoutInflater.from(getActivity());
        projectNumber = getArguments().getString("projectnumber", "");
        planBelong = getArguments().getString("fanganbelong", "");
        longProjectNum = getArguments().getString("LONGPROJECTNUM", "");
        orderStatus = getArguments().getString("m_status", "");
        userName = getArguments().getString("m_username", "");
        sourceActivity = getArguments().getString("m_fromwhichactivity", "");
        lotteryId = getArguments().getString("LOTTERYID", "");
        followType = getArguments().getString("FOLLOWTYPE", "");
        changed = getArguments().getBoolean("change", false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_betrecordinfo, container, false);
    }

    /**
     * Stops polling and drops pending highlight messages so no timer tick or delayed message
     * reaches the views after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (scoreRefreshTimer != null) {
            scoreRefreshTimer.stop();
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Reloads on every resume, so returning from a confirm or score screen shows fresh data. In
     * order mode with status 0, 2 or 3 the order button is fetched; outside order mode the host's
     * refresh is turned off.
     */
    @Override
    public void onResume() {
        super.onResume();
        resetContent();
        loadBetRecord();

        if (sourceActivity.equals("HAVEORDERID")) {
            if (!StringUtils.isEmpty(orderStatus) && (orderStatus.equals("2") || orderStatus.equals("3") || orderStatus.equals("0"))) {
                loadOrderButton();
            }
        } else {
            callback.setRefreshable(false);
        }
    }

    /**
     * The WeChat API comes first, then the view lookups (which also need sourceActivity from
     * onCreate), then the loading view that stays up until onResume's request answers.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initWeixin();
        bindViews(view);
        showLoadingView();
    }

    public void checkUserName() {
        if (!StringUtils.isEmpty(userName)) {
        }
    }
}
