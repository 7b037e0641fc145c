/*
 * Follow-bet settings screen that collects a commission rate, then submits a betting order and
 * reacts to the server's result code. onCreate fills the order fields from the launching Intent;
 * the rate buttons and the two mode handlers set selectedRate and selectedRateType, and goNext
 * validates before handing off to initComponent. initComponent picks one of two submit paths,
 * placeOrder via submitBet or placeFollowOrder via placeBet, each with its own confirm dialog
 * unless isoVersion is "1". Responses are dispatched on returnId: 0 success, 10 duplicate (retry
 * with a new "@n" tag from retryCounter), 2 low balance, 9 station page, 4 closed issue.
 * retryCounter, followFlag and issue are shared across these callbacks, so later retries and
 * dialogs reuse what earlier calls left behind.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.analytics.tracker.EventTracker;
import com.v1.guess.R;
import com.sylevo.service.data.RefreshListener;
import com.sylevo.caibo.activity.AlipayActivity;
import com.sylevo.caibo.activity.CommitOrderActivity;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.activity.MyBetRecordInfoActivity;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.caipiaodata.BettingResponseData;
import com.sylevo.cp365.error.ApiResponse;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.util.LotteryUtil;
import com.zentarex.common.AppUtils;
import com.zentarex.common.CombinationUtils;
import com.zentarex.common.DateUtil;
import com.zentarex.common.util.StringUtils;
import com.zentarex.control.AfterBuyLotteryDialog;
import com.zentarex.control.AlarmDialog;
import com.zentarex.control.OnAlertSelectId;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Both submit paths read the same order fields, so both createIntent overloads and restore methods
 * must agree on the extra keys.
 */
public class GenDanAcitivity extends BaseActivity {
    //跟单设置页面
    byte secretType, playType;
    String lotteryId, playway;
    String issue;
    /**
     * shouldPayMoney must be at least 4 to pass goNext, and it is compared with balance in
     * submitWithTag.
     */
    int shouldPayMoney, shengfuType;
    short multiple;
    int issueNum;
    /**
     * A balance of 0 is not treated as insufficient: submitWithTag skips the recharge check when
     * it is 0.
     */
    double balance;
    String requestContent;
    /**
     * Holds "0" for direct submits and "1" for dialog-confirmed submits; showRepeatConfirm reuses
     * whatever value the last submit left here.
     */
    String followFlag;  //是否是跟单标志
    boolean isDigitalLottery;
    /**
     * Sent to the server as the commission rate; it is the label text of the chosen rate button,
     * or "0" in full mode.
     */
    private String selectedRate = "1";
    /**
     * 0 after setFull, 1 by default and after setHalf; it becomes secretType when the user
     * confirms.
     */
    private byte selectedRateType = 1;

    /**
     * Its visibility doubles as the agreement checkbox state: VISIBLE means agreed, GONE blocks
     * goNext.
     */
    @BindView(R.id.xbp_register_register_img_protocal)
    ImageView protocolCheckImage;
    /**
     * When "1", submits skip the confirm dialogs, duplicates are retried silently, and some
     * successes go straight to the commit screen.
     */
    String isoVersion;

    /**
     * List index matches the button number, so index 0 is the 0% button and index 1 is the default
     * 1% button.
     */
    @BindViews({R.id.tv_rate_0, R.id.tv_rate_1, R.id.tv_rate_2, R.id.tv_rate_3, R.id.tv_rate_4, R.id.tv_rate_5
            , R.id.tv_rate_6, R.id.tv_rate_7, R.id.tv_rate_8, R.id.tv_rate_9, R.id.tv_rate_10})
    List<TextView> rateList;
    @BindView(R.id.tv_trate)
    TextView tv_trate;//提成比例
    @BindView(R.id.tv_tips)
    TextView tvTips;//提示文字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 跟单设置页面
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gendan);

        setTitle("跟单设置");
        // Highlights index 1 so the UI matches the initial selectedRate of "1".
        rateList.get(1).setBackgroundResource(R.drawable.gendan_rb_shape_orange);
        rateList.get(1).setTextColor(getResources().getColor(R.color.white));

        // A missing preference gives "0", which selects the dialog-confirmed flows.
        isoVersion = PreferenceUtil.getString(this, "iso2oversion") == null ? "0" : PreferenceUtil.getString(this, "iso2oversion");
        // Must run before the next line because isDigitalLottery depends on lotteryId, and it
        // expects the Intent to carry extras.
        loadArguments(getIntent().getExtras());
        // Membership is checked against the ID list parsed from a string resource; the result
        // decides the submit path in initComponent and showRepeatConfirm.
        isDigitalLottery = LotteryUtil.parseLotteryIds(getString(R.string.shuzicailotterys)).contains(lotteryId);
    }

    private void loadArguments(Bundle bundle) {
        // Order matters only for playway, which only restoreOrderState reads; the second call
        // rewrites the shared keys with the same values and adds playType and shengfuType.
        restoreOrderState(bundle);
        restoreOrderStateWithPlayType(bundle);
    }

    @OnClick(R.id.rg_rate_full)
    public void setFull() {
        // Full mode sends a 0% commission and the 0 type, so the plan is public with no
        // commission.
        selectedRateType = 0;
        selectedRate = "0";
        // Disables every rate button so setRate cannot change the rate while in full mode.
        for (int i = 0; i < rateList.size(); i++) {
            rateList.get(i).setBackgroundResource(R.drawable.gendan_rb_shape_gray);
            rateList.get(i).setTextColor(getResources().getColor(R.color.black_10));
            rateList.get(i).setClickable(false);
        }
        // Highlights the 0% button only to show the forced rate; it stays unclickable.
        rateList.get(0).setBackgroundResource(R.drawable.gendan_rb_shape_orange);
        rateList.get(0).setTextColor(getResources().getColor(R.color.white));
        tv_trate.setText("0%");
        tvTips.setText("*方案公开无佣金");
    }

    @OnClick(R.id.rg_rate_half)
    public void setHalf() {
        // Re-enables the rate buttons and highlights index 1, resetting selectedRate to "1".
        selectedRateType = 1;
        selectedRate = "1";
        // Restores the white style and clickability on all buttons that setFull greyed and
        // disabled.
        for (int i = 0; i < rateList.size(); i++) {
            rateList.get(i).setBackgroundResource(R.drawable.gendan_rb_shape_white);
            rateList.get(i).setTextColor(getResources().getColor(R.color.black_54));
            rateList.get(i).setClickable(true);
        }
        rateList.get(1).setBackgroundResource(R.drawable.gendan_rb_shape_orange);
        rateList.get(1).setTextColor(getResources().getColor(R.color.white));
        tv_trate.setText("1%");
        tvTips.setText("*跟单成功后显示该方案");
    }

    @OnClick({R.id.tv_rate_1, R.id.tv_rate_2, R.id.tv_rate_3, R.id.tv_rate_4, R.id.tv_rate_5, R.id.tv_rate_6, R.id.tv_rate_7, R.id.tv_rate_8, R.id.tv_rate_9, R.id.tv_rate_10, R.id.tv_rate_0})
    public void setRate(final TextView view) {
        // Resets every button's style first so that only one button is highlighted afterwards.
        for (int i = 0; i < rateList.size(); i++) {
            rateList.get(i).setBackgroundResource(R.drawable.gendan_rb_shape_white);
            rateList.get(i).setTextColor(getResources().getColor(R.color.black_54));
        }
        view.setBackgroundResource(R.drawable.gendan_rb_shape_orange);
        // The label is sent as-is; for example, tapping the button labelled "5" makes selectedRate
        // "5" and shows "5%". selectedRateType is left unchanged.
        selectedRate = view.getText().toString();
        view.setTextColor(getResources().getColor(R.color.white));
        tv_trate.setText(selectedRate + "%");
    }

    @OnClick(R.id.xbp_register_register_img_protocal)
    public void shifou(final View view) {

        // Flips the agreement state on every tap of the image.
        if (protocolCheckImage.getVisibility() == View.GONE) {

            protocolCheckImage.setVisibility(View.VISIBLE);
        } else {
            protocolCheckImage.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.xbp_register_text_protocal)
    public void goToProtocl(final View view) {
        // Opens the follow-bet service agreement in the in-app web screen.
        startActivity(CustomWebActivity.createWebIntent(this, "http://www.lottery-site.example/xieyi/gendan.shtml", "跟单服务协议"));
    }


    @OnClick(R.id.btn_sure)
    public void goNext(final View view) {

        // Checks run in order: an amount of 3 shows the minimum-amount toast even if the agreement
        // is ticked.
        if (shouldPayMoney < 4) {
            showToast("投注不足4元");
        } else if (protocolCheckImage.getVisibility() == View.GONE) {
            showToast("请同意跟单协议");
        } else {
            // The rate mode chosen on this screen replaces the secret type passed in by the
            // caller.
            secretType = selectedRateType;
            initComponent();
        }
    }

    public void initComponent() {
        // A lottery that is not digital and not "400", "300" or "301" goes through startBet and
        // submitBet; all others go through confirmAndBet and placeBet.
        if (!isDigitalLottery && !lotteryId.equals("400") && !lotteryId.equals("300") && !lotteryId.equals("301")) {
            startBet();
        } else {
            confirmAndBet();
        }
    }

    public void restoreOrderStateWithPlayType(Bundle bundle) {
        // Shares its keys with restoreOrderState and also reads playType and shengfutype, which
        // only the byte-playType createIntent overload stores.
        lotteryId = bundle.getString("lotteryId", "");
        playType = bundle.getByte("playType", (byte) 0);
        issue = bundle.getString("issue", "");
        shouldPayMoney = bundle.getInt("shouldPayMoney", 0);
        secretType = bundle.getByte("secrettype", (byte) 0);
        multiple = bundle.getShort("multiple", (short) 0);
        issueNum = bundle.getInt("qishu", 0);
        balance = bundle.getDouble("balance", 0);
        // No default is given, so requestContent is null when the extra is missing; both submit
        // paths concatenate it and 400 orders parse it.
        requestContent = bundle.getString("requestContent");
        shengfuType = bundle.getInt("shengfutype", 0);
    }

    public void startBet() {


        // Play type 17 always gets the confirm dialog, even in direct mode.
        if (isoVersion.equals("1") && playType != 17) {
            followFlag = "0";
            placeOrder(requestContent, followFlag, defaultRetryTag()); //直接投注，不用弹窗
        } else {
            followFlag = "1";
            showConfirmBetDialog(followFlag);  //弹窗成功后投注
        }

    }

    private void showConfirmBetDialog(final String isFollowBet) {
        // The match is a substring test on the stored code string, so lotteryId "30" would match a
        // list containing "300".
        String lotteryCodes = PreferenceUtil.getString(this, "HZLOTTERYCODE");
        StringBuilder builder = new StringBuilder();
        if (lotteryCodes.contains(lotteryId)) {
            builder.append(PreferenceUtil.getString(this, "HZLOTTERYINFO")).append(",");
        }
        builder.append("确认投注吗?");

        // Only selection 0 submits; any other choice just closes the dialog.
        new AlarmDialog(this, 1, new OnAlertSelectId() {
            @Override
            public boolean onSelect(int i, Object... o) {
                if (i == 0) {
                    placeOrder(requestContent, isFollowBet, defaultRetryTag());
                }
                return true;
            }
        }, "提示", builder.toString()).show();
    }

    private void placeOrder(final String content, final String isFollowBet, String retryTag) {
        showProgress("请稍候...");
        // The retry tag is appended to the request content, so a first submit sends requestContent
        // + "@1" and a retried duplicate sends "@2" and so on.
        CrazyApi.submitBet(content + retryTag, secretType, (byte) 1, isFollowBet, "10", selectedRate, "-")
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse apiResponse) {
                        dismissProgress();
                        // Parsed on the main thread after observeOn; dismissProgress runs first so
                        // the spinner closes whatever the result.
                        final BettingResponseData data = BettingResponseData.parse(apiResponse.header, apiResponse.body);
                        if (data.returnId == 0) {
                            // An optType of "0" always leads to the order commit screen, whatever
                            // the mode.
                            if (!TextUtils.isEmpty(data.optType) && data.optType.equals("0")) {
                                String orderType = resolveOrderType();
                                // The amounts are passed as strings, and the order type comes from
                                // resolveOrderType rather than lotteryId directly.
                                Intent intent = CommitOrderActivity.createIntent(GenDanAcitivity.this, "" + shouldPayMoney,
                                        "" + balance, data.prjId, orderType, CombinationUtils.getPlayCode(playType), "1");
                                startActivity(intent);
                            } else {
                                String opentime = data.opentime;
                                String backtime = data.backtime;
                                if (!TextUtils.isEmpty(opentime)) {
                                    opentime = "预计开奖时间： " + opentime;
                                }
                                if (!StringUtils.isEmpty((Object) backtime)) {
                                    backtime = "预计派奖时间： " + backtime;
                                }
                                // Uses the same test as startBet, so orders submitted without a
                                // dialog also skip the post-purchase dialog.
                                if (isoVersion.equals("1") && playType != 17) {
                                    String orderType = resolveOrderType();
                                    Intent intent = CommitOrderActivity.createIntent(GenDanAcitivity.this, "" + shouldPayMoney,
                                            "" + balance, data.prjId, orderType, CombinationUtils.getPlayCode(playType), "1");
                                    startActivity(intent);
                                } else {
                                    showOptionDialog(new OnAlertSelectId() {
                                        @Override
                                        public boolean onSelect(int i, Object... objects) {
                                            // The analytics alias and purchase event fire for any
                                            // selection in the dialog, before choice 0 is checked.
                                            bindAnalyticsAlias(AppUtils.buildAlias((byte) 80, "201"));
                                            EventTracker.onEvent(GenDanAcitivity.this, "event_goumai_chenggong", "竞彩足球");
                                            if (i == 0) {
                                                // Choice 0 opens the saved record for the new
                                                // project and closes this screen; other choices
                                                // leave it open.
                                                Intent recordIntent = SavedBetRecordInfoActivity.createIntent(GenDanAcitivity.this, "",
                                                        data.prjId, "", "", "", "", "");
                                                startActivity(recordIntent);
                                                finish();
                                            }
                                            return true;
                                        }
                                    }, opentime, backtime);
                                }
                            }
                        } else if (data.returnId == 10) {
                            // In direct mode a duplicate is resent with the next tag; each further
                            // code 10 advances the counter again, for example "@2" then "@3".
                            if (isoVersion.equals("1")) {
                                placeOrder(content, isFollowBet, getNextRetryTag());
                            } else {
                                showRepeatConfirm();
                            }
                        } else if (data.returnId == 2) {
                            // Code 2 is the low-balance case on this path and uses the prompt
                            // variant with a custom OK label.
                            showRechargePrompt();
                        } else if (data.returnId == 9) {
                            Intent intent = CustomWebActivity.createStationIntent(GenDanAcitivity.this);
                            startActivity(intent);
                        } else {
                            // Unknown codes are turned into text by looking up the fixed category
                            // 1228 with the returned id.
                            String message = DateUtil.getErrorMessage((short) 1228, data.returnId);
                            showToast(message);
                        }
                    }
                }, new ErrorConsumer(this) {
                    @Override
                    public void accept(Throwable e) {
                        // The base consumer handles the error first, then the spinner opened in
                        // placeOrder is closed.
                        super.accept(e);
                        GenDanAcitivity.this.dismissProgress();
                    }
                });
    }

    public void confirmAndBet() {

        // In direct mode the follow path submits with "@1" at once and skips the balance check
        // that submitWithTag applies.
        if (isoVersion.equals("1")) {
            followFlag = "0";
            placeFollowOrder(lotteryId, playway, issue, "@1", requestContent, followFlag);
        } else {
            String lotteryCodes = PreferenceUtil.getString(this, "HZLOTTERYCODE");
            StringBuilder builder = new StringBuilder();
            if (lotteryCodes.contains(lotteryId)) {
                builder.append(PreferenceUtil.getString(this, "HZLOTTERYINFO")).append(",");
            }
            builder.append("确认投注吗?");


            AlarmDialog alarmDialog = new AlarmDialog(this, new OnAlertSelectId() {
                @Override
                public boolean onSelect(int i, Object... o) {
                    if (i == 0) {
                        // Goes through submitWithTag so the balance check runs before placeBet.
                        submitWithTag("@1");
                    }
                    return true;
                }
            });
            alarmDialog.setTitle("提示");
            alarmDialog.setMessage(builder.toString());
            alarmDialog.show();
        }
    }

    private void showRechargePrompt() {
        // Login type "4" routes to the Alipay screen; every other login type routes to
        // RechargeActivity.
        AlarmDialog dialog = new AlarmDialog(this, new OnAlertSelectId() {
            @Override
            public boolean onSelect(int i, Object... o) {
                if (i == 0) {
                    Intent intent = getLoginType().equals("4")
                            ? new Intent(GenDanAcitivity.this, AlipayActivity.class)
                            : new Intent(GenDanAcitivity.this, RechargeActivity.class);
                    startActivity(intent);
                }
                return true;
            }
        });
        dialog.setTitle("");
        dialog.setMessage("余额不足是否充值");
        dialog.setOkText("确定");
        dialog.show();
    }

    /**
     * Same routing as showRechargePrompt with a different message; the placeBet path and
     * submitWithTag use this one.
     */
    protected void showRechargeConfirm() {
        AlarmDialog dialog = new AlarmDialog(this, new OnAlertSelectId() {
            @Override
            public boolean onSelect(int i, Object... o) {
                if (i == 0) {
                    Intent intent = new Intent();
                    if (getLoginType().equals("4")) {
                        intent.setClass(GenDanAcitivity.this, AlipayActivity.class);
                    } else {
                        intent.setClass(GenDanAcitivity.this, RechargeActivity.class);
                    }
                    startActivity(intent);
                }
                return true;
            }
        });
        dialog.setTitle("提示");
        dialog.setMessage("余额不足，是否充值？");
        dialog.show();
    }

    /**
     * Asks before placing a known duplicate again; on yes it picks the same path as initComponent
     * with the next retry tag.
     */
    protected void showRepeatConfirm() {
        AlarmDialog dialog = new AlarmDialog(this, new OnAlertSelectId() {
            @Override
            public boolean onSelect(int i, Object... o) {
                if (i == 0) {

                    // This test must stay in step with initComponent or a retry could go to the
                    // other endpoint.
                    if (!isDigitalLottery && !lotteryId.equals("400") && !lotteryId.equals("300") && !lotteryId.equals("301")) {
                        placeOrder(requestContent, followFlag, nextRetryTag());
                    } else {
                        submitWithTag(nextRetryTag());
                    }
                }
                return true;
            }
        });
        dialog.setTitle("提示");
        dialog.setMessage("您已成功投注过此方案，是否需要再次投注?");
        dialog.show();
    }


    public String defaultRetryTag() {
        // 首次投注默认tag
        return "@1";
    }

    private int retryCounter = 1;

    private String nextRetryTag() {
        ++retryCounter;
        return "@" + retryCounter;
    }

    /**
     * Same effect as nextRetryTag; both advance the shared counter.
     */
    public String getNextRetryTag() {
        retryCounter++;
        return "@" + retryCounter;
    }

    private void submitWithTag(String tag) {
        // With shouldPayMoney 10 and balance 6.5 the recharge dialog opens; with balance 0 the
        // order is submitted anyway.
        if (shouldPayMoney > balance && balance != 0) {
            showRechargeConfirm();
        } else {
            // Forces the dialog-confirmed flag even if an earlier direct submit had set "0".
            followFlag = "1";
            placeFollowOrder(lotteryId, playway, issue, tag, requestContent, followFlag);
        }
    }


    private void placeFollowOrder(String lotteryType, String playway, String issue, String retryTag, String requestContent, String isFollowBet) {
        String realPlayWay = playway;
        String realLotteryType = lotteryType;
        // For "400" the play way is rebuilt from playType and the lottery type gets "$" plus the
        // issue code taken from the request content.
        if (lotteryType.equals("400")) {
            realPlayWay = CombinationUtils.getPlayCode(playType);
            String nextIssue = parseIssueCode(requestContent);
            realLotteryType = realLotteryType + "$" + nextIssue;
        }

        // The retry tag is appended to the issue here rather than to the content, for example
        // issue + "@1".
        CrazyApi.placeBet(realLotteryType, realPlayWay,
                issue + retryTag, requestContent, shouldPayMoney, (byte) 1,
                secretType, multiple, issueNum, isFollowBet, selectedRate, "-", "10")
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse apiResponse) {
                        // No progress indicator is shown on this path; errors go to the base
                        // ErrorConsumer.
                        RefreshListener result = RefreshListener.parse(apiResponse.header, apiResponse.body);

                        handleBetResult(result);
                    }
                }, new ErrorConsumer(this));
    }

    /**
     * Handles placeBet results only, including its own silent duplicate retries, so it may call
     * itself through a new request.
     */
    public void handleBetResult(final RefreshListener result) {
        if (result.returnId == 0) {
            // succ
            if (!TextUtils.isEmpty(result.optType) && result.optType.equals("0")) {
                // Unlike placeOrder, this path passes lotteryId and playway directly as the order
                // type and play code.
                Intent orderIntent = CommitOrderActivity.createIntent(this, "" + shouldPayMoney, "" + balance, result.prjId, lotteryId, playway, "1");
                startActivity(orderIntent);
            } else {
                String opentime = result.openTime;
                String backtime = result.backTime;
                if (!StringUtils.isEmpty((Object) opentime)) {
                    opentime = "预计开奖时间： " + opentime;
                }

                if (!StringUtils.isEmpty((Object) backtime)) {
                    backtime = "预计派奖时间： " + backtime;
                }

                // Only in direct mode and only for the listed lottery IDs does a success go
                // straight to the commit screen.
                if (isoVersion.equals("1") && (lotteryId.equals("108") || lotteryId.equals("109") || lotteryId.equals("113") || lotteryId.equals("110") || lotteryId.equals("001")
                        || lotteryId.equals("003") || lotteryId.equals("002"))) {
                    Intent orderIntent = CommitOrderActivity.createIntent(this, "" + shouldPayMoney, "" + balance, result.prjId, lotteryId, playway, "1");
                    startActivity(orderIntent);
                } else {
                    showOptionDialog(new OnAlertSelectId() {
                        @Override
                        public boolean onSelect(int i, Object... objects) {
                            if (i == 0) {
                                // Unlike placeOrder, the alias uses the current lotteryId and is
                                // only set when choice 0 is picked.
                                bindAnalyticsAlias(AppUtils.buildAlias((byte) 80, lotteryId));
                                Intent recordIntent = MyBetRecordInfoActivity.createIntent(GenDanAcitivity.this, result.prjId, false, "", 1);
                                startActivity(recordIntent);
                                finish();
                            }
                            return true;
                        }
                    }, opentime, backtime);
                }
            }
        } else if (result.returnId == 10) {
            // 重复投注哟
            if (isoVersion.equals("1")) {
                // Repeats placeFollowOrder's "400" handling inline but always sends follow flag
                // "0"; the response comes back into this method.
                retryCounter++;
                CrazyApi.placeBet(lotteryId.equals("400") ? lotteryId + "$" + parseIssueCode(requestContent) : lotteryId,
                        lotteryId.equals("400") ? CombinationUtils.getPlayCode(playType) : playway,
                        issue + "@" + retryCounter, requestContent, shouldPayMoney, (byte) 1,
                        secretType, multiple, issueNum, "0", selectedRate, "-", "10")
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ApiResponse>() {
                            @Override
                            public void accept(ApiResponse apiResponse) {
                                RefreshListener result = RefreshListener.parse(apiResponse.header, apiResponse.body);
                                handleBetResult(result);
                            }
                        }, new ErrorConsumer(this));
            } else {
                showRepeatConfirm();
            }

        } else if (result.returnId == 4) {
            // 更换下一期后投注
            if (result.nextIssue != null && !result.nextIssue.equals("")) {
                // Code 4 with a next issue asks to move the order to that issue; without one the
                // sale is reported closed.
                setButtonText(result.nextIssue);
            } else {
                showToast("此彩种已经截期");
            }
        } else if (result.returnId == 9) {
            startActivity(CustomWebActivity.createStationIntent(GenDanAcitivity.this));
        } else if (result.returnId == 2) {
            showRechargeConfirm();
        } else {
            // other fail
            showToast(result.message);
        }
    }

    /**
     * Shows the post-purchase dialog with the expected draw and payout time texts, which may still
     * be empty.
     */
    public void showOptionDialog(OnAlertSelectId onAlertSelectId, String ontime, String backtime) {
        new AfterBuyLotteryDialog(this, onAlertSelectId, ontime, backtime).show();

    }

    protected void setButtonText(final String nextIssue) {

        AlarmDialog dialog = new AlarmDialog(this, new OnAlertSelectId() {
            @Override
            public boolean onSelect(int i, Object... o) {

                if (i == 0) {
                    if (!issue.equals(nextIssue)) {
                        // Updating the field means every later submit, including duplicate
                        // retries, targets the new issue.
                        issue = nextIssue;
                        submitWithTag("@1");
                    } else {
                        showToast("获取下一期次失败");
                    }
                }
                return true;
            }
        });
        dialog.setTitle("提示");
        dialog.setMessage(issue + "期已截止，当前只能投注" + nextIssue + "期,是否继续投注?");
        dialog.show();
    }

    /**
     * Takes the text before the first "^", the part after the first "#", its last "/" segment,
     * then the text before ":". For example "a#b/c/d:e^f" gives "d"; input without "#" throws.
     */
    public String parseIssueCode(String buildNumber) {
        String[] requestData = buildNumber.split("\\^");
        String[] hashParts = requestData[0].split("#");
        String[] slashParts = hashParts[1].split("/");
        String[] colonParts = slashParts[slashParts.length - 1].split(":");
        return colonParts[0];
    }

    @OnClick(R.id.txt_gd_title)
    public void showTips() {
        // Explains that commission equals the after-tax prize times the chosen rate and is paid
        // only when that prize exceeds the plan amount.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("消息")
                .setMessage("中奖佣金=税后中奖金额*设定的提成比例。当中奖税后金额大于方案金额时, 发起人才可以获得佣金。")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * This overload stores playway but no playType, so playType ends up 0 after restore.
     */
    public static Intent createIntent(Context context, String lotteryID, String playWay, String beginIssue, String buildNumber, int shouldPayMoney, byte secrettype, short multiple, int qs, double balance) {
        Intent intent = new Intent(context, GenDanAcitivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("shouldPayMoney", shouldPayMoney);
        bundle.putDouble("balance", balance);
        bundle.putString("lotteryId", lotteryID);
        bundle.putInt("qishu", qs);
        bundle.putString("requestContent", buildNumber);
        bundle.putString("playway", playWay);
        bundle.putByte("secrettype", secrettype);
        bundle.putShort("multiple", multiple);
        bundle.putString("issue", beginIssue);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * This overload stores playType but no playway, so playway ends up "" after restore.
     */
    public static Intent createIntent(Context context, String lotteryId, byte playType, String beginIssue, String buildNumber, int shouldPayMoney, byte secrettype, short multiple, int qs, double balance) {
        Intent intent = new Intent(context, GenDanAcitivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("shouldPayMoney", shouldPayMoney);
        bundle.putDouble("balance", balance);
        bundle.putString("lotteryId", lotteryId);
        bundle.putInt("qishu", qs);
        bundle.putString("requestContent", buildNumber);
        bundle.putByte("playType", playType);
        bundle.putByte("secrettype", secrettype);
        bundle.putShort("multiple", multiple);
        bundle.putString("issue", beginIssue);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Reads all order fields except playType and shengfutype; restoreOrderStateWithPlayType
     * supplies those.
     */
    public void restoreOrderState(Bundle bundle) {
        lotteryId = bundle.getString("lotteryId", "");
        playway = bundle.getString("playway", "");
        issue = bundle.getString("issue", "");
        shouldPayMoney = bundle.getInt("shouldPayMoney", 0);
        secretType = bundle.getByte("secrettype", (byte) 0);
        multiple = bundle.getShort("multiple", (short) 0);
        issueNum = bundle.getInt("qishu", 0);
        balance = bundle.getDouble("balance", 0);
        requestContent = bundle.getString("requestContent");
    }

    @NonNull
    private String resolveOrderType() {
        String orderType = lotteryId;
        String playCode = CombinationUtils.getPlayCode(playType);
        if (playType == 16) {
            if (playCode.equals("49")) {
                orderType = "201";
            } else if (playCode.equals("22")) {
                orderType = "201";
            } else if (playCode.equals("47")) {
                orderType = "202";
            }
        } else if (DateUtil.isPlayTypeIn(playType, new int[]{19, 17})) {
            orderType = "202";
        }
        // Only an ID still equal to "200" after the play-type mapping is checked against the
        // play-type group.
        if (orderType.equals("200")) {
            if (DateUtil.getPlayTypeGroup(playType) == 18) {
                orderType = "203";
            } else {
                orderType = "200";
            }
        }
        return orderType;
    }


}
