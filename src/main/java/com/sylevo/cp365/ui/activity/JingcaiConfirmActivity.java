/*
 * Confirms a football lottery selection before purchase. It shows the chosen matches and pass
 * types, lets the user set a multiple, prices the plan and submits it. Bet data arrives through
 * the extras built by newIntent and is read once in onCreate. After that, the multiple, which the
 * text watcher on tv_beitou keeps in sync, drives totalAmount, the expected-bonus text and the
 * plan string. requestBonusEstimate fetches a per-multiple bonus range from the server and caches
 * it in maxBonus and minBonus for later rescaling. placeBet submits the plan string and branches
 * on the server's return code. On success it also calls exchangeBet, which reloads the balance
 * when it succeeds.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.BonusOptimizeActivity;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.activity.MyBetRecordInfoActivity;
import com.sylevo.caibo.activity.PrivacyDialog;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.adapter.JingcaiConfirmAdapter;
import com.sylevo.cp365.caibodata.CystalAmount;
import com.sylevo.cp365.caibodata.ExchangeBet;
import com.sylevo.cp365.caipiaodata.BettingResponseData;
import com.sylevo.cp365.caipiaodata.ExpertBonus;
import com.sylevo.cp365.caipiaodata.JCBean;
import com.sylevo.cp365.error.ApiResponse;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.AgreementHelper;
import com.sylevo.cp365.lottery.BetFormatter;
import com.sylevo.cp365.lottery.IntentHelper;
import com.sylevo.cp365.provider.BetProvider;
import com.sylevo.lottery.util.LotteryNames;
import com.zentarex.common.CashierActivity;
import com.zentarex.common.DateUtil;
import com.zentarex.common.callback.ActionListener;
import com.zentarex.common.util.StringUtils;
import com.zentarex.control.AfterBuyLotteryDialog;
import com.zentarex.control.AlarmDialog;
import com.zentarex.control.DialogCallback;
import com.zentarex.widget.BetInputController;
import com.valrovo.corelib.adapter.HeaderFooterAdapter;
import com.valrovo.corelib.util.ViewUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Every handler reads the bet fields that onCreate fills from the intent, so none of the click
 * handlers may run before onCreate has read the extras.
 */
public class JingcaiConfirmActivity extends BaseActivity {
    @BindView(R.id.jingcaiconfirm_tv_edit)
    TextView tv_edit;
    @BindView(R.id.jingcaiconfirm_tv_title)
    TextView tv_title;
    @BindView(R.id.jingcaiconfirm_tv_chuanfa)
    TextView tv_chuanfa;
    @BindView(R.id.jingcaiconfirm_tv_beitou)
    TextView tv_beitou;
    @BindView(R.id.jingcaiconfirm_tv_betcount)
    TextView tv_betcount;
    @BindView(R.id.jingcaiconfirm_tv_shouldpay)
    TextView tv_shouldpay;
    @BindView(R.id.jingcaiconfirm_tv_protocal)
    TextView tv_protocal;
    @BindView(R.id.jingcaiconfirm_tv_balance)
    TextView tv_balance;
    @BindView(R.id.jingcaiconfirm_tv_expectbonus)
    TextView tv_expectbonus;

    @BindView(R.id.jingcaiconfirm_btn_subtract)
    ImageButton btn_subtract;
    @BindView(R.id.jingcaiconfirm_btn_private)
    Button btn_private;
    @BindView(R.id.jingcaiconfirm_btn_add)
    ImageButton btn_add;
    @BindView(R.id.zucaiqr_btn_bonussoptimize)
    Button btn_bonus;

    @BindView(R.id.shuzicaiconfirm_btn_gendan)
    TextView btn_gendan;
    @BindView(R.id.shuzicaiconfirm_btn_touzhu)
    TextView btn_touzhu;

    @BindView(R.id.jingcaiconfirm_recyclerview)
    RecyclerView recycler_selected;
    @BindView(R.id.tv_should_pay)
    TextView tvShouldPay;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    HeaderFooterAdapter wrapperAdapter;
    JingcaiConfirmAdapter adapter;

    @BindView(R.id.jingcaiconfirm_ll_beitou)
    LinearLayout ll_beitou;
    @BindView(R.id.jingcaiconfirm_ll_protocal)
    LinearLayout ll_protocal;

    @BindView(R.id.jingcaiconfirm_ll_aboveinputnum)
    LinearLayout ll_aboveinputnum;
    @BindView(R.id.include_ll_inputnum)
    LinearLayout ll_inputnum;

    /**
     * Height of the multiple input panel, measured in a posted runnable after the first layout; it
     * stays 0 until then and is used as the slide distance in toggleInputPanel.
     */
    int inputNumHeight;
    /**
     * Drives tv_beitou from the input panel and is capped at maxBeitou; its action callback closes
     * the panel.
     */
    BetInputController beitouController;

    /**
     * Selected matches from the intent; the last element's matchId is appended to plan strings and
     * passed to bonus optimisation, so the list must hold at least one match.
     */
    ArrayList<JCBean> betList;
    String lotteryId;
    /**
     * Play type code from the intent; it selects the odds format in requestBonusEstimate, which
     * estimate request is used, and whether the bonus button shows.
     */
    byte playType;
    /**
     * Number of notes computed by the caller; only multiplied here, never recomputed.
     */
    int betCount;
    /**
     * Pass type strings such as "2串1"; they are joined with commas for display and rewritten with
     * "x" for the bonus request.
     */
    ArrayList<String> chuanfaList;

    /**
     * Payable amount, kept equal to betCount * 2 * multiple by calculateAmount and checked against
     * balance and plan limits before any submission.
     */
    int totalAmount;

    //动画锁
    boolean isAnimating;

    //保密
    int privateIndex = 0;
    /**
     * Privacy value sent with the bet: options 0 to 2 keep their index and option 3 is stored as
     * 4, so setPrivate reverses that mapping when it reopens the dialog.
     */
    byte privateType = 0;
    /**
     * Rebuilt on every setPrivate call; privateListener indexes into it, so it must exist before
     * the dialog reports a choice.
     */
    ArrayList<String> privateOptions;
    /**
     * Button code 8 records the highlighted index from object[0]; code 14 applies it to the button
     * label, the "touzhu_open" preference and privateType. For example, picking index 3 ("隐藏")
     * sets privateType to 4.
     */
    DialogCallback privateListener = new DialogCallback() {

        @Override
        public boolean onButtonClick(int witch, Object... object) {
            if (witch == 8) {
                privateIndex = (Integer) object[0];
            }

            if (witch == 14) {
                btn_private.setText(privateOptions.get(privateIndex));
                PreferenceUtil.putString(JingcaiConfirmActivity.this, "touzhu_open", privateOptions.get(privateIndex));
                // The third option's label is longer than the others, so it gets a smaller text
                // size to fit the button.
                if (privateIndex == 2) btn_private.setTextSize(12);
                else btn_private.setTextSize(15);
                privateType = (byte) (privateIndex == 3 ? 4 : privateIndex);
            }

            return false;
        }

    };

    //身份认证
    byte pendingType = 1;

    String issue;
    /**
     * Read from the intent; it shows the edit button, moves the lottery name into tv_title, adds
     * the home menu, swallows the back key and picks the record screen opened after a purchase.
     */
    boolean isCopyOrder;
    /**
     * Both bet handlers reset this to false before submitting; placeBet's response handling reads
     * it to choose between the saved-plan and purchased-plan paths.
     */
    boolean isSavingPlan;
    int copyCounter = 1;
    /**
     * Upper bound for the multiple, enforced by the text watcher and handed to BetInputController;
     * it fits in the short that the watcher parses into.
     */
    short maxBeitou = 29999;


    /**
     * Shown both when totalAmount exceeds the locally known balance and when the server answers
     * returnId 2.
     */
    private void showInsufficientDialog() {
        AlarmDialog dialog = new AlarmDialog(this, new DialogCallback() {
            @Override
            public boolean onButtonClick(int witch, Object... object) {
                return true;
            }
        });
        dialog.setTitle("");
        dialog.setMessage("亲，彩金不足！快去通过步步为赢获取吧！");
        dialog.setOkText("确定");
        dialog.show();
    }

    /**
     * An empty field becomes 1, otherwise the value goes up by one; the upper bound is not checked
     * here but by the text watcher, which clamps anything above maxBeitou.
     */
    @OnClick(R.id.jingcaiconfirm_btn_add)
    void add() {
        String str = tv_beitou.getText().toString();
        if (str.equals("")) {
            tv_beitou.setText("1");
        } else {
            int beitou = Integer.valueOf(str);
            beitou++;
            tv_beitou.setText(String.valueOf(beitou));
        }
    }

    /**
     * Keeps 1 as the floor: an empty field or "1" is set to "1" rather than decremented.
     */
    @OnClick(R.id.jingcaiconfirm_btn_subtract)
    void subtract() {
        String str = tv_beitou.getText().toString();
        if (str.equals("") || str.equals("1")) {
            tv_beitou.setText("1");
        } else {
            int beitou = Integer.valueOf(str);
            beitou--;
            tv_beitou.setText(String.valueOf(beitou));
        }
    }

    /**
     * The option list is built fresh each time, and the dialog opens preselected at the current
     * privacy choice.
     */
    @OnClick(R.id.jingcaiconfirm_btn_private)
    void setPrivate() {
        privateOptions = new ArrayList<String>();
        privateOptions.add("公开");
        privateOptions.add("保密");
        privateOptions.add("截止后公开");
        privateOptions.add("隐藏");
        // Converts the stored privateType back to a list position, for example 4 back to index 3,
        // and leaves 0 to 2 unchanged.
        privateIndex = privateType == 4 ? 3 : privateType; //0公开，1保密,2定时（截止后公开）,4隐藏

        PrivacyDialog privacy = new PrivacyDialog(this, privateListener, privateOptions, R.style.selfservice_dialog, "保密设置", 1, privateIndex, 8);
        Window window = privacy.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = privacy.getWindow().getAttributes();
        window.setAttributes(lp);
        privacy.setCanceledOnTouchOutside(true);
        privacy.show();
    }

    public String buildPlanString(String copyTag) {
        String planStr;
        if (lotteryId.equals("20106")||lotteryId.equals("20107")) {
            planStr = BetFormatter.formatSimplePlan(new ArrayList<String>(), betList, String.valueOf(betCount), String.valueOf(betCount * 2 * multiple), String.valueOf(multiple), lotteryId, playType);
        } else {
            planStr = BetFormatter.formatPlan(chuanfaList, betList, String.valueOf(betCount), String.valueOf(multiple), String.valueOf(totalAmount), lotteryId, playType);
        }
        String tag = "$" + betList.get(betList.size() - 1).matchId;
        return planStr + copyTag + (lotteryId.equals("20106")||lotteryId.equals("20107") ? "" : tag);
    }

    /**
     * Opens the input panel when it is GONE and closes it otherwise; toggleInputPanel ignores the
     * call while an animation runs.
     */
    @OnClick(R.id.jingcaiconfirm_ll_beitou)
    void beitou() {
        if (ll_inputnum.getVisibility() == View.GONE) {
            toggleInputPanel(true);
        } else {
            toggleInputPanel(false);
        }
    }

    /**
     * Checks are ordered: more than 12 selected results first, then a totalAmount above
     * maxBonusLimit. Only then does it open bonus optimisation with an untagged plan, the first
     * pass type, totalAmount and totalAmount / multiple, which equals betCount * 2.
     */
    @OnClick(R.id.zucaiqr_btn_bonussoptimize)
    void bonus(View v) {
        if (countSelectedItems() > 12) {
            showMessageDialog("赛果选择不能超过12个", "奖金优化");
        } else if (totalAmount > maxBonusLimit) {
            showToast("奖金优化最高限额150W");
        } else {
            startActivity(BonusOptimizeActivity.createIntent(this, BetFormatter.formatPlan(chuanfaList, betList, String.valueOf(betCount), String.valueOf(multiple), String.valueOf(totalAmount), lotteryId, playType), issue, isCopyOrder, false, getPlayType(), chuanfaList.get(0), totalAmount, totalAmount / multiple, lotteryId, betList.get(betList.size() - 1).matchId));
        }
    }

    /**
     * Passes through play types 1, 2, 3, 4, 15, 16 and 19 unchanged and maps any other code to 1,
     * so play type 17 reaches bonus optimisation as 1.
     */
    public byte getPlayType() {
        byte optType = 1;
        switch (playType) {
            case 1: {
                optType = 1;
                break;
            }
            case 2: {
                optType = 2;
                break;
            }
            case 3: {
                optType = 3;
                break;
            }
            case 4: {
                optType = 4;
                break;
            }
            case 15: {
                optType = 15;
                break;
            }
            case 16: {
                optType = 16;
                break;
            }
            case 19: {
                optType = 19;
                break;
            }
        }
        return optType;
    }

    /**
     * Pre-increments, so each call yields a new tag for the rest of the activity's life; the
     * server treats the tagged plan as different from an earlier identical one.
     */
    public String nextCopyTag() {
        return "@" + (++copyCounter);
    }

    public String defaultCopyTag() {
        return "@" + 1;
    }

    /**
     * Reopens the selection screen with the current matches and play type for editing in
     * copy-order mode.
     */
    @OnClick(R.id.jingcaiconfirm_tv_edit)
    void doCopyEdit() {
        startActivity(IntentHelper.getJingcaiFootballCopyIntent(this, betList, playType));
    }

    /**
     * Totals the picks across all five selection lists of every match and skips null lists. A
     * match with two win/draw/lose picks and one score pick adds 3.
     */
    public int countSelectedItems() {
        int total = 0;
        for (JCBean jcBean : betList) {
            if (jcBean.selectedList != null) {
                total += jcBean.selectedList.size();
            }
            if (jcBean.letSelectedList != null) {
                total += jcBean.letSelectedList.size();
            }
            if (jcBean.scoreSelectedList != null) {
                total += jcBean.scoreSelectedList.size();
            }
            if (jcBean.allScoreSelectedList != null) {
                total += jcBean.allScoreSelectedList.size();
            }
            if (jcBean.halfAllSelectedList != null) {
                total += jcBean.halfAllSelectedList.size();
            }
        }

        return total;
    }

    @OnClick(R.id.shuzicaiconfirm_btn_gendan)
    void dogendan() {
        if (!isLoggedIn()) {
            Intent intent = new Intent(JingcaiConfirmActivity.this, LoginActivity.class);
            startActivity(intent);
        }else if (CaiboApp.getInstance().getCurrentAccount().isBindMobile() && CaiboApp.getInstance().getCurrentAccount().isAuthentication()) {
            isSavingPlan = false;
            // The limit is inclusive, so an amount of exactly 100000 is rejected.
            if (totalAmount >= 100000) {
                new AlarmDialog(this, 2, new DialogCallback() {
                    @Override
                    public boolean onButtonClick(int witch, Object... object) {
                        return true;
                    }
                }, "提示", "方案金额不能超过10万").show();
            } else if (totalAmount > balance) {
                showInsufficientDialog();
            } else if(totalAmount < 100){
                showToast("发起跟单不得少于100元");
            }else {
                String str = buildPlanString(defaultCopyTag());
                startActivity(GenDanAcitivity.createIntent(this, lotteryId, playType, "", str, totalAmount, privateType, (short) multiple, 0, balance));
            }
        } else {
            initComponent().show();
        }
    }

    @OnClick(R.id.shuzicaiconfirm_btn_touzhu)
    void dobet() {
        if (!isLoggedIn()) {
            Intent intent = new Intent(JingcaiConfirmActivity.this, LoginActivity.class);
            startActivity(intent);
        }else if (CaiboApp.getInstance().getCurrentAccount().isBindMobile() && CaiboApp.getInstance().getCurrentAccount().isAuthentication()) {
            isSavingPlan = false;
            if (totalAmount >= 100000) {
                new AlarmDialog(this, 2, new DialogCallback() {
                    @Override
                    public boolean onButtonClick(int witch, Object... object) {
                        return true;
                    }
                }, "提示", "方案金额不能超过10万").show();
            } else if (totalAmount > balance) {
                showInsufficientDialog();
            }else {
                placeBet("0", defaultCopyTag());
            }
        } else {
            initComponent().show();
        }
    }

    /**
     * Asks whether to buy a plan the server reports as already bought; button 0 resubmits it under
     * a new copy tag so the server sees a distinct plan.
     */
    protected void showGoldAmount(final String callbackUrl) {
        new AlarmDialog(this, 1, new DialogCallback() {
            @Override
            public boolean onButtonClick(int witch, Object... object) {
                if (witch == 0) {
                    // 继续投注
                    placeBet(callbackUrl, nextCopyTag());
                }
                return true;
            }

        }, "提示", "您已成功投注过此方案，是否需要再次投注?").show();

    }

    /**
     * Builds but does not show the profile prompt, so callers chain show(); its confirm button
     * starts authentication with pendingType.
     */
    public AlarmDialog initComponent() {
        AlarmDialog dailog = new AlarmDialog(this, 1, new DialogCallback() {

            @Override
            public boolean onButtonClick(int witch, Object... object) {
                if (witch == 0) {
                    startAuthentication(pendingType, false);
                }
                return true;
            }
        }, "提示", "为了更好的保护您的权益，请先完善您的个人信息");
        dailog.setCancelText("取消");
        dailog.setOkText("完善信息");
        return dailog;
    }

    /**
     * Submits the tagged plan on the io scheduler, delivers the result on the main thread and
     * binds it to the lifecycle. The progress dialog is dismissed on both success and error before
     * anything else runs.
     */
    private void placeBet(final String callbackUrl, final String copyTag) {
        showProgress("请稍候...");
        CrazyApi.submitBet(buildPlanString(copyTag), privateType, (byte) 1, callbackUrl,
                "2", "-", "-").compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse response) {
                        dismissProgress();
                        BettingResponseData lotteryResponseData = BettingResponseData.parse(response.header, response.body);
                        // returnId 0 means the bet was accepted; exchangeBet runs first, and it
                        // refreshes the balance on its own when it succeeds.
                        if (lotteryResponseData.returnId == 0) {
                            exchangeBet(lotteryResponseData.prjId);
                            // The success UI is skipped only when optType is exactly "0" and no
                            // plan is being saved; an empty optType counts as proceed.
                            if (TextUtils.isEmpty(lotteryResponseData.optType) || !lotteryResponseData.optType.equals("0")||isSavingPlan) {
                                // A real purchase outside privacyVersion "1" records the bet,
                                // subtracts totalAmount from the local balance and marks RESULT_OK
                                // for the caller.
                                if (!isSavingPlan && !privacyVersion.equals("1")) {
                                    BetProvider.recordBet(JingcaiConfirmActivity.this, lotteryId, playType);

                                    balance = balance - totalAmount;
                                    tv_balance.setText("" + balance);

                                    setResult(RESULT_OK);
                                }
                                // The draw and payout times get their label prefixes only when the
                                // server sent them; empty values stay empty.
                                String openStr = lotteryResponseData.opentime;
                                if (!TextUtils.isEmpty(openStr)) {
                                    openStr = "预计开奖时间： " + openStr;
                                }
                                String awardStr = lotteryResponseData.backtime;
                                if(!StringUtils.isEmpty((Object) awardStr)){awardStr = "预计派奖时间： " + awardStr;}

                                // Under privacyVersion "1" a non-saving purchase shows no dialog
                                // unless playType is 17; all other cases go to showSaveDialog.
                                if (privacyVersion.equals("1") && !isSavingPlan && playType != 17) {
                                    if (DateUtil.containsValue(playType, new int[]{19, 17, 16})) {
                                    }

                                } else {
                                    showSaveDialog(new DialogCallback() {
                                        @Override
                                        public boolean onButtonClick(int witch, Object... object) {
                                            // Analytics are reported for any dialog button, before
                                            // the button code is checked.
                                            bindAnalyticsAlias(CashierActivity.buildAlias((byte) 80, "201"));
                                            com.umeng.analytics.MobclickAgent.onEvent(JingcaiConfirmActivity.this, "event_goumai_chenggong", "竞彩足球");
                                            // Button 0 opens the matching record and then finishes
                                            // this screen. A saved plan passes prjId as the first
                                            // id argument, a copy order opens
                                            // MyBetRecordInfoActivity, and a normal purchase
                                            // passes prjId as the second id argument.
                                            if (witch == 0) {
                                                Intent intent;
                                                if (isSavingPlan) {
                                                    isSavingPlan = false;
                                                    intent = SavedBetRecordInfoActivity.createIntent(JingcaiConfirmActivity.this, lotteryResponseData.prjId, "", "", "", "", "", "");
                                                    startActivity(intent);
                                                } else {
                                                    if (isCopyOrder) {
                                                        intent = MyBetRecordInfoActivity.createIntent(JingcaiConfirmActivity.this, lotteryResponseData.prjId, true, 1);
                                                    } else {
                                                        intent = SavedBetRecordInfoActivity.createIntent(JingcaiConfirmActivity.this, "", lotteryResponseData.prjId, "", "", "", "", "");
                                                    }
                                                    startActivity(intent);
                                                }
                                                JingcaiConfirmActivity.this.finish();
                                            }

                                            return true;
                                        }
                                    }, openStr, awardStr, isSavingPlan);
                                }

                            }
                        } else if (lotteryResponseData.returnId == 10) {
                            if (!isSavingPlan) {
                                if (privacyVersion.equals("1")) {
                                    placeBet(callbackUrl, nextCopyTag());
                                } else {
                                    showGoldAmount(callbackUrl);
                                }
                            } else {
                                showToast("该方案已保存");

                            }
                        } else if (lotteryResponseData.returnId == 2) {
                            showInsufficientDialog();
                        } else if (lotteryResponseData.returnId == 9) {
                            Intent intent = CustomWebActivity.createStationIntent(JingcaiConfirmActivity.this);
                            startActivity(intent);
                        } else {
                            // Any other code is turned into text by DateUtil.getReturnMessage
                            // using the fixed code 1228 together with the returnId.
                            String message;
                            message = DateUtil.getReturnMessage((short) 1228, lotteryResponseData.returnId);
                            showToast(message);

                        }
                    }
                }, new ErrorConsumer(this) {
                    @Override
                    public void accept(Throwable throwable) {
                        // The base consumer handles the error first, then the progress dialog is
                        // dismissed so the screen is not left blocked.
                        super.accept(throwable);
                        dismissProgress();
                    }
                });


    }

    /**
     * Slides the input panel and the layout above it together with one shared animation. Showing
     * makes the panel VISIBLE before it starts from an offset of inputNumHeight and moves up to 0;
     * hiding moves it down by inputNumHeight and sets it GONE only when the animation ends.
     */
    private void toggleInputPanel(final boolean show) {
        if (isAnimating) return;
        TranslateAnimation animation;
        if (show) {
            // Marks the controller as editing before the panel appears, so its input goes to
            // tv_beitou.
            beitouController.setEditing(true);

            animation = new TranslateAnimation(0, 0, inputNumHeight, 0f);
            ll_inputnum.setVisibility(View.VISIBLE);
        } else {
            animation = new TranslateAnimation(0, 0, 0, inputNumHeight);
        }
        // Fill-after keeps the end position until onAnimationEnd clears both animations, so the
        // views snap back to their real layout positions.
        animation.setFillAfter(true);
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!show) {
                    ll_inputnum.setVisibility(View.GONE);
                }
                // Clearing both views matters because they share one animation; if either keeps
                // the fill-after transform it stays drawn at the shifted position.
                ll_inputnum.clearAnimation();
                ll_aboveinputnum.clearAnimation();
                isAnimating = false;
            }
        });

        ll_aboveinputnum.startAnimation(animation);
        ll_inputnum.startAnimation(animation);
    }

    /**
     * Skipped when logged out. A "0000" code with an empty amount sets the balance to 0, and any
     * other code leaves the balance and its text unchanged.
     */
    private void loadBalance() {
        if (isLoggedIn()) {
            CrazyApi.queryCrystalAmount(getCurrentUserId(), getUserName())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.bindToLifecycle())
                    .subscribe(new Consumer<CystalAmount>() {
                        @Override
                        public void accept(CystalAmount farterBettingAmount) {
                            if (farterBettingAmount != null && "0000".equals(farterBettingAmount.getCode())) {
                                if (!TextUtils.isEmpty(farterBettingAmount.getData().getAmount())) {
                                    balance = Double.parseDouble(farterBettingAmount.getData().getAmount());
                                } else {
                                    balance = 0;
                                }
                                // Renders a small dark "余额 " label followed by the amount and "彩金"
                                // in larger red text.
                                Spannable balanceText = commonHelper.toSpannable(commonHelper.colorText("#df000000", ViewUtils.spToPx(11), "余额 ") +
                                        commonHelper.colorText("#db1616", ViewUtils.spToPx(16), String.format(Locale.getDefault(), String.valueOf(balance)) + "彩金"));
                                tvBalance.setText(balanceText);
                            }
                        }
                    }, new ErrorConsumer(JingcaiConfirmActivity.this));
        }
    }

    /**
     * Each note costs 2, so 6 notes at multiple 3 give 36.
     */
    public void calculateAmount() {
        totalAmount = betCount * 2 * multiple;

    }

    /**
     * Recomputes totalAmount before rendering so the note count and payable texts always show the
     * current multiple.
     */
    void updateAmountViews() {
        calculateAmount();
        Spannable betCountText = commonHelper.toSpannable(
                commonHelper.colorText("#db1616", ViewUtils.spToPx(12), betCount + "") +
                        commonHelper.colorText("#8a000000", ViewUtils.spToPx(12), "注")
        );
        Spannable payText = commonHelper.toSpannable(commonHelper.colorText("#df000000", ViewUtils.spToPx(11), "应付 ") + " " +
                commonHelper.colorText("#db1616", ViewUtils.spToPx(11), totalAmount + "彩金"));

        tv_betcount.setText(betCountText);
        tvShouldPay.setText(payText);
    }

    /**
     * Enabled only for play types 1, 15, 16 and 17, with at most five matches and a single pass
     * type that DateUtil.containsText matches against "2串1" to "5串1".
     */
    public boolean isBonusOptimizeEnabled() {
        return DateUtil.containsValue(playType, new int[]{1, 16, 15, 17}) &&
                betList.size() <= 5 &&
                chuanfaList.size() == 1 &&
                DateUtil.containsText(chuanfaList.get(0), new String[]{"2串1", "3串1", "4串1", "5串1"});
    }

    /**
     * Builds the estimate request in one pass over betList. prjId gets "matchId:1" per match,
     * danMatchId lists banker matches, and batchs holds the pass types with "串" replaced by "x",
     * so "2串1" and "3串1" become "2x1;3x1". sbPrjRts collects each match's odds text in a format
     * chosen by lotteryId and playType.
     */
    public void requestBonusEstimate() {
        //奖金估算
        StringBuilder prjId = new StringBuilder();
        StringBuilder danMatchId = new StringBuilder();
        StringBuilder sbPrjRts = new StringBuilder();
        //构建过关方式字符串
        StringBuilder batchs = new StringBuilder();
        for (String batch : chuanfaList) {
            if(!TextUtils.isEmpty(batchs)){
                batchs.append(";");
            }
            batchs.append(batch.replace("串", "x"));
        }
        // Counts matches; for lottery ids 20106 and 20107 it is reset to 1 after the loop.
        byte betNum = 0;
        for (JCBean jcBean : betList) {
            if(!TextUtils.isEmpty(prjId)){
                prjId.append(";");
            }
            if (jcBean.isDan) {
                if(!TextUtils.isEmpty(danMatchId)){
                    danMatchId.append(";");
                }
                danMatchId.append(jcBean.matchId);
            }
            prjId.append(jcBean.matchId).append(":").append("1");
            StringBuilder fixedOdds = new StringBuilder();
            // Match entries in sbPrjRts are separated by "/" for play types 16 and 19 and by ";"
            // for all others.
            if (!TextUtils.isEmpty(sbPrjRts)) {
                if(playType == 16||playType == 19){
                    sbPrjRts.append("/");
                }else{
                    sbPrjRts.append(";");
                }
            }
            switch(lotteryId){
                case "20106":
                case "20107":
                    // For lottery ids 20106 and 20107 the raw odds string is used as it is,
                    // whatever the play type.
                    fixedOdds.append(jcBean.odds);
                    break;
                case "201":
                    switch (playType) {
                        case 1:
                            // Play type 1 reads space-separated odds in win, draw, lose order and
                            // keeps those whose label appears in the selection text. With odds
                            // "1.50 3.20 5.00" and 胜 and 负 selected, the result is "1.50,5.00".
                            String[] odds = jcBean.odds.split(" ");
                            if (odds.length >= 3) {
                                if (jcBean.getSelected().contains("胜")) {
                                    if (!TextUtils.isEmpty(fixedOdds)) {
                                        fixedOdds.append(",");
                                    }
                                    fixedOdds.append(odds[0]);
                                }
                                if (jcBean.getSelected().contains("平")) {
                                    if (!TextUtils.isEmpty(fixedOdds)) {
                                        fixedOdds.append(",");
                                    }
                                    fixedOdds.append(odds[1]);
                                }
                                if (jcBean.getSelected().contains("负")) {
                                    if (!TextUtils.isEmpty(fixedOdds)) {
                                        fixedOdds.append(",");
                                    }
                                    fixedOdds.append(odds[2]);
                                }
                            }
                            break;
                        case 2:
                            // Play types 2 to 4 look up each picked key in the matching key list
                            // and take the odds at the same position, so keys and odds must be in
                            // the same order.
                            String[] scoreOdds = jcBean.odds.split(" ");
                            for (String key : jcBean.scoreSelectedList) {
                                int i = jcBean.scoreNumList.indexOf(key);
                                if (!TextUtils.isEmpty(fixedOdds)) {
                                    fixedOdds.append(",");
                                }
                                fixedOdds.append(scoreOdds[i]);
                            }
                            break;
                        case 3:
                            String[] allScoreOdds = jcBean.odds.split(" ");
                            for (String key : jcBean.allScoreSelectedList) {
                                int i = jcBean.allScoreNumList.indexOf(key);
                                if (!TextUtils.isEmpty(fixedOdds)) {
                                    fixedOdds.append(",");
                                }
                                fixedOdds.append(allScoreOdds[i]);
                            }
                            break;
                        case 4:
                            String[] halfAllOdds = jcBean.odds.split(" ");
                            for (String key : jcBean.halfAllSelectedList) {
                                int i = jcBean.halfAllNumList.indexOf(key);
                                if (!TextUtils.isEmpty(fixedOdds)) {
                                    fixedOdds.append(",");
                                }
                                fixedOdds.append(halfAllOdds[i]);
                            }
                            break;
                        case 16:
                            // Play type 16 expects two odds lists: [0] for win/draw/lose and [1]
                            // for the handicap. Sections start with "10_" and "01_" and are joined
                            // by "-", and each pick is written as label|odds. With 胜 picked, 让负
                            // picked and concedePoint -1, the text is "10_胜|a-01_让负(-1)|b".
                            List<List<String>> winlosetsOdds = jcBean.getMiniMixOdds();
                            if (winlosetsOdds.size() == 2) {
                                List<String> winLoseOdds = winlosetsOdds.get(0);
                                if (winLoseOdds.size() == 3) {
                                    if (jcBean.selectedList.size() > 0) {
                                        fixedOdds.append("10_");
                                    }
                                    boolean andFlag = false;
                                    if (jcBean.selectedList.contains("胜")) {
                                        fixedOdds.append(
                                                "胜"
                                        ).append("|").append(winLoseOdds.get(0));
                                        andFlag = true;
                                    }
                                    if (jcBean.selectedList.contains("平")) {
                                        if (andFlag){fixedOdds.append(",");}
                                        fixedOdds.append("平").append("|").append(winLoseOdds.get(1));
                                        andFlag = true;
                                    }
                                    if (jcBean.selectedList.contains("负")) {
                                        if (andFlag){fixedOdds.append(",");}
                                        fixedOdds.append("负").append("|").append(winLoseOdds.get(2));
                                    }
                                }
                                List<String> letWinLoseOdds = winlosetsOdds.get(1);
                                if (letWinLoseOdds.size() == 3) {
                                    if (jcBean.letSelectedList.size() > 0) {
                                        if (!TextUtils.isEmpty(fixedOdds)) {
                                            fixedOdds.append("-");
                                        }
                                        fixedOdds.append("01_");
                                    }
                                    boolean andFlag = false;
                                    if (jcBean.letSelectedList.contains("胜")) {
                                        fixedOdds
                                                .append("让胜(").append(jcBean.concedePoint).append(")|")
                                                .append(letWinLoseOdds.get(0));
                                        andFlag = true;
                                    }
                                    if (jcBean.letSelectedList.contains("平")) {
                                        if (andFlag){fixedOdds.append(",");}
                                        fixedOdds.append("让平(").append(jcBean.concedePoint).append(")|").append(letWinLoseOdds.get(1));
                                        andFlag = true;
                                    }
                                    if (jcBean.letSelectedList.contains("负")) {
                                        if (andFlag){fixedOdds.append(",");}
                                        fixedOdds.append("让负(").append(jcBean.concedePoint).append(")|").append(letWinLoseOdds.get(2));
                                    }
                                }
                            }
                            break;
                        case 17:
                            // Play type 17 writes bare odds with no section prefixes: plain
                            // win/draw/lose picks first, then the handicap picks, all
                            // comma-separated.
                            List<String> winLoseOdds = jcBean.getMiniMixOdds().get(0);
                            if (winLoseOdds.size() >= 3) {
                                if (jcBean.getSelected().contains("胜")) {
                                    if (!TextUtils.isEmpty(fixedOdds)) {
                                        fixedOdds.append(",");
                                    }
                                    fixedOdds.append(winLoseOdds.get(0));
                                }
                                if (jcBean.getSelected().contains("平")) {
                                    if (!TextUtils.isEmpty(fixedOdds)) {
                                        fixedOdds.append(",");
                                    }
                                    fixedOdds.append(winLoseOdds.get(1));
                                }
                                if (jcBean.getSelected().contains("负")) {
                                    if (!TextUtils.isEmpty(fixedOdds)) {
                                        fixedOdds.append(",");
                                    }
                                    fixedOdds.append(winLoseOdds.get(2));
                                }
                            }
                            List<String> letWinLoseOddsJingcaiMixedPass = jcBean.getMiniMixOdds().get(1);
                            if (letWinLoseOddsJingcaiMixedPass.size() >= 3) {
                                if (jcBean.getLetselected().contains("胜")) {
                                    if (!TextUtils.isEmpty(fixedOdds)) {
                                        fixedOdds.append(",");
                                    }
                                    fixedOdds.append(letWinLoseOddsJingcaiMixedPass.get(0));
                                }
                                if (jcBean.getLetselected().contains("平")) {
                                    if (!TextUtils.isEmpty(fixedOdds)) {
                                        fixedOdds.append(",");
                                    }
                                    fixedOdds.append(letWinLoseOddsJingcaiMixedPass.get(1));
                                }
                                if (jcBean.getLetselected().contains("负")) {
                                    if (!TextUtils.isEmpty(fixedOdds)) {
                                        fixedOdds.append(",");
                                    }
                                    fixedOdds.append(letWinLoseOddsJingcaiMixedPass.get(2));
                                }
                            }
                            break;
                        case 19:
                            // Play type 19 reads one flat odds array at fixed offsets: 0 for
                            // win/draw/lose, 3 for the handicap, 6 for allScore, 14 for score and
                            // 45 for halfAll. Sections are prefixed 10_, 01_, 03_, 05_ and 04_ and
                            // joined by "-".
                            String[] odd = jcBean.odds.split(" ");
                            if (jcBean.selectedList.size() > 0) {
                                fixedOdds.append("10_");
                                for (String ws : jcBean.selectedList) {
                                    // A comma is added only when the text does not end in "_",
                                    // which skips the separator for the first pick after a section
                                    // prefix.
                                    if (fixedOdds.lastIndexOf("_") != fixedOdds.length() - 1) {
                                        fixedOdds.append(",");
                                    }
                                    int pos = 0;
                                    // A label other than 胜, 平 or 负 falls back to position 0.
                                    switch (ws) {
                                        case "胜": {
                                            pos = 0;
                                            break;
                                        }
                                        case "平": {
                                            pos = 1;
                                            break;
                                        }
                                        case "负": {
                                            pos = 2;
                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                    fixedOdds.append(ws).append("|").append(odd[pos]);
                                }
                            }
                            if (jcBean.letSelectedList.size() > 0) {
                                if (!TextUtils.isEmpty(fixedOdds)) {
                                    fixedOdds.append("-");
                                }
                                fixedOdds.append("01_");
                                for (String ls : jcBean.letSelectedList) {
                                    if (fixedOdds.lastIndexOf("_") != fixedOdds.length() - 1) {
                                        fixedOdds.append(",");
                                    }
                                    int pos = 0;
                                    switch (ls) {
                                        case "胜": {
                                            pos = 0;
                                            break;
                                        }
                                        case "平": {
                                            pos = 1;
                                            break;
                                        }
                                        case "负": {
                                            pos = 2;
                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                    fixedOdds.append("让").append(ls).append("(").append(jcBean.concedePoint).append(")|").append(odd[pos + 3]);
                                }
                            }
                            if (jcBean.allScoreSelectedList.size() > 0) {
                                if (!TextUtils.isEmpty(fixedOdds)) {
                                    fixedOdds.append("-");
                                }
                                fixedOdds.append("03_");
                                for (String as : jcBean.allScoreSelectedList) {
                                    if (fixedOdds.lastIndexOf("_") != fixedOdds.length() - 1) {
                                        fixedOdds.append(",");
                                    }
                                    int pos = jcBean.allScoreNumList.indexOf(as);
                                    fixedOdds.append(as).append("|").append(odd[pos + 6]);
                                }
                            }
                            if (jcBean.scoreSelectedList.size() > 0) {
                                if (!TextUtils.isEmpty(fixedOdds)) {
                                    fixedOdds.append("-");
                                }
                                fixedOdds.append("05_");
                                for (String ss : jcBean.scoreSelectedList) {
                                    if (fixedOdds.lastIndexOf("_") != fixedOdds.length() - 1) {
                                        fixedOdds.append(",");
                                    }
                                    int pos = jcBean.scoreNumList.indexOf(ss);
                                    fixedOdds.append(ss).append("|").append(odd[pos + 14]);
                                }
                            }
                            if (jcBean.halfAllSelectedList.size() > 0) {
                                if (!TextUtils.isEmpty(fixedOdds)) {
                                    fixedOdds.append("-");
                                }
                                fixedOdds.append("04_");
                                for (String hs : jcBean.halfAllSelectedList) {
                                    if (fixedOdds.lastIndexOf("_") != fixedOdds.length() - 1) {
                                        fixedOdds.append(",");
                                    }
                                    int pos = jcBean.halfAllNumList.indexOf(hs);
                                    fixedOdds.append(hs).append("|").append(odd[pos + 45]);
                                }
                            }
                            break;
                    }
                    break;
                default:
                    break;
            }
            // Adds "matchId:" plus this match's odds text; for a lottery id the switch does not
            // handle, the odds part is empty.
            sbPrjRts.append(jcBean.matchId).append(":").append(fixedOdds);
            betNum++;
        }

        if(lotteryId.equals("20106")||lotteryId.equals("20107")){
            betNum = 1;
        }

        // For lottery ids 20106 and 20107 the banker field carries the lottery id instead of match
        // ids.
        if(lotteryId.equals("20106")||lotteryId.equals("20107")){
            danMatchId = new StringBuilder(lotteryId);
        }

        // Play types other than 16 and 19 use the plain estimate; when there are no pass types it
        // sends "单关", and it returns before any single-match data is built.
        if(!(playType == 19||playType == 16)){
            CrazyApi.getExpertBonus(prjId.toString(), betNum,
                    batchs.length() == 0 ? "单关" : batchs.toString(),
                    danMatchId.toString(),
                    sbPrjRts.toString(),
                    (byte) multiple,
                    lotteryId,
                    BetFormatter.getPlayTypeCode(lotteryId,playType))
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ApiResponse>() {
                               @Override
                               public void accept(ApiResponse response) {
                                   ExpertBonus data = ExpertBonus.parse(response.header, response.body);
                                   // The server's range is per one multiple; it is cached so the
                                   // text watcher can rescale it without another request.
                                   maxBonus = Double.parseDouble(data.maxJine);
                                   minBonus = Double.parseDouble(data.minJine);
                                   showExpectBonus(maxBonus * multiple, minBonus * multiple);
                               }
                           }, new ErrorConsumer(this)
                    );
            return;
        }

        // For play types 16 and 19 the estimate also needs single-match data. sbFixedOdds flags
        // each match with :1 or :0, and sbDanguan holds the odds of those matches in the same
        // section format as sbPrjRts.
        StringBuilder sbFixedOdds = new StringBuilder();
        StringBuilder sbDanguan = new StringBuilder();

        for (JCBean jcBean : betList){

            // A match counts as single when any list with picks also passes its JCBean
            // single-match check; play type 16 looks only at the win/draw/lose and handicap lists.
            boolean isDanguan = false;
            if(playType == 16){
                isDanguan = (jcBean.letSelectedList.size()>0&&jcBean.isLetWinLoseDanguan(lotteryId))||
                        (jcBean.selectedList.size()>0&&jcBean.isWinLoseDanguan(lotteryId));
            }else{
                isDanguan = (jcBean.selectedList.size()>0&&jcBean.isWinLoseDanguan(lotteryId))||
                        (jcBean.letSelectedList.size()>0&&jcBean.isLetWinLoseDanguan(lotteryId))||
                        (jcBean.allScoreSelectedList.size()>0&&jcBean.isAllScoreOrBigSmallDanguan(lotteryId))||
                        (jcBean.scoreSelectedList.size()>0&&jcBean.isFootballScoreDanguan())||
                        (jcBean.halfAllSelectedList.size()>0&&jcBean.isFootballHalfAllDanguan());
            }

            // Single matches are separated by "/", and each starts with "matchId:" before its
            // sections.
            if(!TextUtils.isEmpty(sbDanguan)&&isDanguan){
                sbDanguan.append("/");
            }
            if(isDanguan){
                sbDanguan.append(jcBean.matchId).append(":");
            }

            if(playType == 16){
                List<List<String>> winlosetsOdds = jcBean.getMiniMixOdds();
                if(winlosetsOdds.size()>1) {
                    if (jcBean.selectedList.size() > 0 && jcBean.isWinLoseDanguan(lotteryId)) {
                        sbDanguan.append("10_");
                        boolean andFlag = false;
                        List<String> winLoseOdds = winlosetsOdds.get(0);
                        if(jcBean.selectedList.contains("胜")){
                            sbDanguan.append("胜").append("|").append(winLoseOdds.get(0));
                            andFlag = true;
                        }
                        if(jcBean.selectedList.contains("平")){
                            if(andFlag){
                                sbDanguan.append(",");
                            }
                            sbDanguan.append("平").append("|").append(winLoseOdds.get(1));
                            andFlag = true;
                        }
                        if (jcBean.selectedList.contains("负")) {
                            if(andFlag){
                                sbDanguan.append(",");
                            }
                            sbDanguan.append("负").append("|").append(winLoseOdds.get(2));
                        }
                    }
                    if(jcBean.letSelectedList.size() > 0&&jcBean.isLetWinLoseDanguan(lotteryId)){
                        List<String> letWinLoseOdds = winlosetsOdds.get(1);
                        // The "-" joiner is written only when the win/draw/lose section was
                        // written just before it.
                        if(jcBean.selectedList.size() > 0 && jcBean.isWinLoseDanguan(lotteryId)){
                            sbDanguan.append("-");
                        }
                        sbDanguan.append("01_");
                        boolean andFlag = false;
                        if(jcBean.letSelectedList.contains("胜")){
                            sbDanguan.append("让胜(").append(jcBean.concedePoint).append(")|").append(letWinLoseOdds.get(0));
                            andFlag = true;
                        }
                        if(jcBean.letSelectedList.contains("平")){
                            if(andFlag){
                                sbDanguan.append(",");
                            }
                            sbDanguan.append("让平(").append(jcBean.concedePoint).append(")|").append(letWinLoseOdds.get(1));
                            andFlag = true;
                        }
                        if(jcBean.letSelectedList.contains("负")){
                            if(andFlag){
                                sbDanguan.append(",");
                            }
                            sbDanguan.append("让负(").append(jcBean.concedePoint).append(")|").append(letWinLoseOdds.get(2));
                        }
                    }
                }
            }else {
                // Same flat-array offsets as play type 19 above; andFlag tracks whether an earlier
                // section was written, so "-" goes only between sections.
                String[] odd = jcBean.odds.split(" ");

                boolean andFlag = false;
                if (jcBean.selectedList.size() > 0 && jcBean.isWinLoseDanguan(lotteryId)) {
                    sbDanguan.append("10_");
                    andFlag = true;
                    for (String ws : jcBean.selectedList) {
                        if (sbDanguan.lastIndexOf("_") != sbDanguan.length() - 1) {
                            sbDanguan.append(",");
                        }
                        int pos = 0;
                        switch (ws) {
                            case "胜": {
                                pos = 0;
                                break;
                            }
                            case "平": {
                                pos = 1;
                                break;
                            }
                            case "负": {
                                pos = 2;
                                break;
                            }
                            default:
                                break;
                        }
                        sbDanguan.append(ws).append("|").append(odd[pos]);
                    }
                }
                if (jcBean.letSelectedList.size() > 0 && jcBean.isLetWinLoseDanguan(lotteryId)) {
                    if (andFlag) {
                        sbDanguan.append("-");
                    }
                    andFlag = true;
                    sbDanguan.append("01_");
                    for (String ls : jcBean.letSelectedList) {
                        if (sbDanguan.lastIndexOf("_") != sbDanguan.length() - 1) {
                            sbDanguan.append(",");
                        }
                        int pos = 0;
                        switch (ls) {
                            case "胜": {
                                pos = 0;
                                break;
                            }
                            case "平": {
                                pos = 1;
                                break;
                            }
                            case "负": {
                                pos = 2;
                                break;
                            }
                            default:
                                break;
                        }
                        sbDanguan.append("让").append(ls).append("(").append(jcBean.concedePoint).append(")|").append(odd[pos + 3]);
                    }
                }
                if (jcBean.allScoreSelectedList.size() > 0 && jcBean.isAllScoreOrBigSmallDanguan(lotteryId)) {
                    if (andFlag) {
                        sbDanguan.append("-");
                    }
                    andFlag = true;
                    sbDanguan.append("03_");
                    for (String as : jcBean.allScoreSelectedList) {
                        if (sbDanguan.lastIndexOf("_") != sbDanguan.length() - 1) {
                            sbDanguan.append(",");
                        }
                        int pos = jcBean.allScoreNumList.indexOf(as);
                        sbDanguan.append(as).append("|").append(odd[pos + 6]);
                    }
                }
                if (jcBean.scoreSelectedList.size() > 0 && jcBean.isFootballScoreDanguan()) {
                    if (andFlag) {
                        sbDanguan.append("-");
                    }
                    andFlag = true;
                    sbDanguan.append("05_");
                    for (String ss : jcBean.scoreSelectedList) {
                        if (sbDanguan.lastIndexOf("_") != sbDanguan.length() - 1) {
                            sbDanguan.append(",");
                        }
                        int pos = jcBean.scoreNumList.indexOf(ss);
                        sbDanguan.append(ss).append("|").append(odd[pos + 14]);
                    }
                }
                if (jcBean.halfAllSelectedList.size() > 0 && jcBean.isFootballHalfAllDanguan()) {
                    if (andFlag) {
                        sbDanguan.append("-");
                    }
                    sbDanguan.append("04_");
                    for (String hs : jcBean.halfAllSelectedList) {
                        if (sbDanguan.lastIndexOf("_") != sbDanguan.length() - 1) {
                            sbDanguan.append(",");
                        }
                        int pos = jcBean.halfAllNumList.indexOf(hs);
                        sbDanguan.append(hs).append("|").append(odd[pos + 45]);
                    }
                }
            }

            // Flags every match in betList order, for example "A:1;B:0" when only the first match
            // is single.
            if(!TextUtils.isEmpty(sbFixedOdds.toString())){
                sbFixedOdds.append(";");
            }
            if(isDanguan){
                sbFixedOdds.append(jcBean.matchId).append(":").append("1");
            }else{
                sbFixedOdds.append(jcBean.matchId).append(":").append("0");
            }
        }

        // Sends the fixed code "202" and the play type as text, together with the flags and
        // single-match odds built above.
        CrazyApi.getDanguanExpertBonus(prjId.toString(), betNum,
                batchs.length() == 0 ? "单关" : batchs.toString(),
                danMatchId.toString(),
                sbPrjRts.toString(),
                (byte) multiple,
                "202",
                String.valueOf(playType),
                sbFixedOdds.toString(),
                sbDanguan.toString())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse>() {
                           @Override
                           public void accept(ApiResponse response) {
                               ExpertBonus data = ExpertBonus.parse(response.header, response.body);
                               maxBonus = Double.parseDouble(data.maxJine);
                               minBonus = Double.parseDouble(data.minJine);
                               showExpectBonus(maxBonus * multiple, minBonus * multiple);
                           }
                       }, new ErrorConsumer(this)
                );


    }

    /**
     * Bonus range for one multiple; it stays 0 until an estimate arrives, so the expected-bonus
     * text reads 0.00 before then.
     */
    public double maxBonus;
    public double minBonus;

    /**
     * Ceiling checked by bonus() against totalAmount before bonus optimisation opens.
     */
    private int maxBonusLimit = 1500000;
    private int maxPlanAmount = 100000;

    /**
     * Formats with two decimals and shows one value when both ends match, otherwise "min-max"; min
     * 12.5 and max 40 give "12.50-40.00".
     */
    protected void showExpectBonus(double max, double min) {
        DecimalFormat df = new DecimalFormat("#0.00");
        if (max == min) {
            tv_expectbonus.setText(
                    commonHelper.toSpannable(
                            commonHelper.colorText("#8a000000", ViewUtils.spToPx(12), "预计奖金: " +
                                    commonHelper.colorText("#db1616", ViewUtils.spToPx(12), df.format(min))
                            ) +
                                    commonHelper.colorText("#8a000000", ViewUtils.spToPx(12), "元")
                    )
            );
        } else {
            tv_expectbonus.setText(
                    commonHelper.toSpannable(
                            commonHelper.colorText("#8a000000", ViewUtils.spToPx(12), "预计奖金: " +
                                    commonHelper.colorText("#db1616", ViewUtils.spToPx(12), df.format(min) + "-" + df.format(max))
                            ) +
                                    commonHelper.colorText("#8a000000", ViewUtils.spToPx(12), "元")
                    )
            );
        }
    }

    /**
     * The bundle keys must match the ones onCreate reads; the pass type list is required because
     * onCreate iterates it.
     */
    public static Intent newIntent(Context context, ArrayList<JCBean> betList, ArrayList<String> chuanfaList, String lotteryId, String issue, byte playType, int betCount,boolean isCopyorder) {
        Intent intent = new Intent(context, JingcaiConfirmActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("BETARRAY", betList);
        bundle.putString("LOTTERYID", lotteryId);
        bundle.putByte("PLAYTYPE", playType);
        bundle.putInt("BETCOUNT", betCount);
        bundle.putString("issue", issue);
        bundle.putBoolean("iscopyorder", isCopyorder);
        bundle.putStringArrayList("CHUANFA", chuanfaList);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Refreshed in onResume from the "iso2oversion" preference and falls back to "0" when empty;
     * the value "1" changes how placeBet handles success and duplicate replies.
     */
    String privacyVersion = "0";
    /**
     * Filled by loadBalance and lowered locally after a purchase; the bet handlers compare
     * totalAmount against it.
     */
    double balance = 0;
    /**
     * Current multiple, set by the tv_beitou watcher to 1 when the field is empty.
     */
    int multiple = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingcai_confirm);

        // The extras must be present; a missing pass type list would make the join loop below
        // throw.
        Bundle bundle = getIntent().getExtras();
        betList = bundle.getParcelableArrayList("BETARRAY");
        lotteryId = bundle.getString("LOTTERYID", "");
        issue = bundle.getString("issue", "");
        playType = bundle.getByte("PLAYTYPE");
        betCount = bundle.getInt("BETCOUNT", 0);
        chuanfaList = bundle.getStringArrayList("CHUANFA");
        isCopyOrder = bundle.getBoolean("iscopyorder", false);
                tv_edit.setVisibility(isCopyOrder ? View.VISIBLE : View.GONE);

        if (isCopyOrder) {
            setTitle("");
            tv_title.setText(LotteryNames.getLotteryName(lotteryId));
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        } else {
            setTitle(LotteryNames.getLotteryName(lotteryId));
        }
        // Runs after playType, betList and chuanfaList are loaded, because isBonusOptimizeEnabled
        // reads all three.
        updateBonusButton();

        StringBuilder temp = new StringBuilder();
        for (String play : chuanfaList) {
            if (!TextUtils.isEmpty(temp.toString())) {
                temp.append(",");
            }
            temp.append(play);
        }
        tv_chuanfa.setText(temp.toString());

        adapter = new JingcaiConfirmAdapter(betList, lotteryId, playType);
        // The wrapper must exist before addRuleTip, which adds its footer to it.
        wrapperAdapter = new HeaderFooterAdapter(adapter);

        // 增加规则提示
        addRuleTip();

        recycler_selected.setLayoutManager(new LinearLayoutManager(this));
        recycler_selected.setAdapter(wrapperAdapter);

        String agreement = getResources().getString(AgreementHelper.getAppNameRes());
        tv_protocal.setText("《" + agreement + "用户服务协议》");

        // The amounts are rendered before the estimate request, so the payable text is right even
        // if the estimate fails.
        updateAmountViews();

        requestBonusEstimate();

        // Posting waits for layout so the panel has a real height; hiding it before then would
        // leave inputNumHeight at 0 and the slide would not move.
        ll_inputnum.post(new Runnable() {
            @Override
            public void run() {
                inputNumHeight = ll_inputnum.getHeight();
                ll_inputnum.setVisibility(View.GONE);
            }
        });

        beitouController = new BetInputController(tv_beitou, ll_inputnum, maxBeitou, new ActionListener() {
            @Override
            public void onAction(int what, Object... obj) {
                toggleInputPanel(false);
            }
        });

        // Rewriting tv_beitou inside the watcher runs it again with the corrected text. "0"
        // becomes "1", and anything above maxBeitou becomes maxBeitou, so typing 40000 ends with
        // multiple 29999. The amounts and the cached bonus range are rescaled on every change.
        tv_beitou.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("")) {
                    if (s.toString().equals("0")) {
                        tv_beitou.setText("1");
                    }
                    if (Integer.parseInt(s.toString()) > maxBeitou) {
                        tv_beitou.setText("" + maxBeitou);
                    }
                    // Reads the view's current text, not s, so it picks up any correction made
                    // just above.
                    multiple = Short.parseShort(tv_beitou.getText().toString());
                } else {
                    multiple = 1;
                }
                updateAmountViews();
                showExpectBonus(maxBonus * multiple, minBonus * multiple);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if (!lotteryId.equals("20106")&&!lotteryId.equals("20107")) {
            btn_gendan.setVisibility(View.INVISIBLE);
        }else{
            btn_gendan.setVisibility(View.INVISIBLE);
        }

        // Called last; the balance text fills in asynchronously and stays at its layout value if
        // the user is logged out.
        loadBalance();

    }

    /**
     * The button is hidden outside play types 1, 15, 16 and 17; inside them it is disabled with an
     * explanatory label unless isBonusOptimizeEnabled passes.
     */
    private void updateBonusButton() {
        if(DateUtil.containsValue(playType, new int[]{1, 16, 15, 17})){
            btn_bonus.setVisibility(View.VISIBLE);
            if(isBonusOptimizeEnabled()){
                btn_bonus.setEnabled(true);
                btn_bonus.setText("奖金优化");
            }else{
                btn_bonus.setEnabled(false);
                btn_bonus.setText("奖金优化 支持最多5场 2串1-5串1的单串方案");
            }
        }else{
            btn_bonus.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only copy-order mode gets the home menu, which replaces the back key that onKeyDown
        // swallows in that mode.
        if (isCopyOrder) {
            getMenuInflater().inflate(R.menu.common_menu_home, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In copy-order mode the back key is consumed, so the user leaves through the home menu or
        // after buying.
        if (keyCode == KeyEvent.KEYCODE_BACK && isCopyOrder) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The same callback serves both dialogs: a saved plan gets a "方案保存成功" prompt, and a purchase
     * gets the draw and payout times.
     */
    public void showSaveDialog(DialogCallback dialogCallback, String open, String security, boolean isSavingPlan) {
        if (isSavingPlan) {
            AlarmDialog dialog = new AlarmDialog(this, 1, dialogCallback, "提示", "方案保存成功");
            dialog.setSmallMessage("是否查看方案？");
            dialog.show();
        } else {
            new AfterBuyLotteryDialog(this, dialogCallback, open,security).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.common_menu_id_home:
                startActivity(IntentHelper.getHomeTabIntent(this));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.jingcaiconfirm_ll_protocal)
    void protocalclick() {
        startActivity(CustomWebActivity.createAgreementIntent(this));
    }

    /**
     * Reloaded on every resume so a preference changed on another screen applies to the next
     * submission.
     */
    @Override
    protected void onResume() {
        super.onResume();
        privacyVersion = PreferenceUtil.getString(this, "iso2oversion");
        if (TextUtils.isEmpty(privacyVersion)) {
            privacyVersion = "0";
        }
    }

    /**
     * The footer is always added, but its text is set only for lottery ids 201, 300, 301, 400 and
     * 202; for other ids it stays empty.
     */
    private void addRuleTip() {
        TextView textView = new TextView(this);
        textView.setTextColor(Color.parseColor("#acacac"));
        textView.setTextSize(11);
        textView.setPadding(ViewUtils.dpToPx(10), ViewUtils.dpToPx(10), 0, 0);
        wrapperAdapter.addFooter(textView);
        if (lotteryId.equals("201")||lotteryId.equals("300")||lotteryId.equals("301")||lotteryId.equals("400")||lotteryId.equals("202")) {
            textView.setText("根据官方规则，赛果仅计算全场90分钟结果(含伤停补时)");
        }

    }

    /**
     * Holds the exchangeBet subscriptions, which are not lifecycle-bound, and clears them in
     * onDestroy so no callback reaches a destroyed activity.
     */
    private final CompositeDisposable exchangeDisposables = new CompositeDisposable();

    @Override
    protected void onDestroy() {
        exchangeDisposables.clear();
        super.onDestroy();
    }

    /**
     * Runs after every accepted bet. Code "0000" shows a success message and reloads the balance;
     * any other reply shows the server's message under "预约失败".
     */
    private void exchangeBet(String prjId) {
        exchangeDisposables.add(CrazyApi.exchangeBet(getCurrentUserId(), getUserName(), prjId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ExchangeBet>() {

            @Override
            public void accept(ExchangeBet exchangeBean) {
                if (exchangeBean != null && "0000".equals(exchangeBean.getCode())) {
                    showMessageDialog("", "预约成功");
                    //预约成功
                    loadBalance();
                } else {
                    showMessageDialog(exchangeBean.getMessage(), "预约失败");
                }

            }
        }, new ErrorConsumer(this)));
    }


}
