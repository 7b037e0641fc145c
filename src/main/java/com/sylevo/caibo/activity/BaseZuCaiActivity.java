/*
 * Abstract base for the bet confirmation screen that shows a bet's selections, stake and balance
 * before the order is sent. onCreate reads the hemai flag from the intent, inflates the layout and
 * wires every view in initViews. From then on, the bet-times text drives everything: each edit
 * clamps the value, updates multiple and asks the subclass to refresh through refreshBetState. The
 * show*Summary methods then derive payAmount from betCount and multiple. Confirm dialogs hand a
 * submit token to the subclass's submitBet, and the balance comes either from an RxJava call or
 * from numbered request callbacks that land in onRequestResult.
 */
package com.sylevo.caibo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.umeng.analytics.MobclickAgent;
import com.sylevo.cp365.caibodata.CystalAmount;
import com.sylevo.cp365.model.AnchorStateEvent;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.service.LoginSaveIntentService;
import com.sylevo.cp365.ui.activity.RechargeActivity;
import com.sylevo.cp365.lottery.AgreementHelper;
import com.zentarex.common.net.BaseRequest;
import com.sylevo.net.request.ZhuihaoRequestFactory;
import com.sylevo.protocol.data.BetPayInfo;
import com.sylevo.protocol.model.XuanXianResult;
import com.sylevo.protocol.model.YueInfo;
import com.sylevo.protocol.request.FetchPayUrlRequest;
import com.sylevo.protocol.request.GetYueInfoRequest;
import com.zentarex.common.DateUtil;
import com.zentarex.common.callback.ActionListener;
import com.zentarex.common.util.StringUtil;
import com.zentarex.control.AlarmDialog;
import com.zentarex.control.AntiAddictionDialog;
import com.zentarex.control.DialogCallback;
import com.zentarex.control.MessageDialog;
import com.zentarex.widget.BetInputController;
import com.valrovo.corelib.util.ViewUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import com.sylevo.caibo.CaiboApp;

/**
 * Subclasses must supply submitBet and refreshBetState, and set betCount and minBonus/maxBonus
 * before the summaries and bonus range can show useful figures.
 */
public abstract class BaseZuCaiActivity extends NeedIdentityActivity implements View.OnClickListener {
    RelativeLayout betDetailLayout;
    TextView zucaiBalanceView;
    TextView expectBonusView;
    TextView zucaiShouldPayView;
    RelativeLayout betConfirmLayout;
    ListView selBallList;
    TextView betCountView;
    Button bonusOptimizeButton;
    TextView shouldPayView;
    Button openModeButton;
    TextView protocolLinkView;
    TextView confirmBetView;
    ImageButton addButton;
    ImageButton subtractButton;
    CheckBox hemaiCheckBox;
    LinearLayout beitouLayout;
    LinearLayout inputNumLayout;
    TextView betTimesView;
    LinearLayout aboveInputLayout;
    /**
     * Natural height of the bet-times input panel, measured once after the first layout pass;
     * slideInputPanel moves the panel by this many pixels.
     */
    int inputHeight;
    /**
     * Stays true from an animation's start until its end, so slideInputPanel ignores a toggle
     * while a slide is running.
     */
    boolean animating;
    BetInputController inputPanel;
    TextView balanceView;
    /**
     * Starts at -1 before any balance arrives; fetchBalance and the balance callback overwrite it.
     */
    public double cystalAmount = -1;
    /**
     * Bonus for a single multiple; the bet-times watcher scales both bounds by multiple before
     * showing them, e.g. 4.5 and 12 at 3 times give 13.50 and 36.00.
     */
    public double minBonus = 0;
    public double maxBonus = 0;
    TextView followView;
    ArrayList<String> openModes;
    private boolean betSucceeded;
    boolean hemaiEnabled;

    static int orderSeq = 1;

    String issueNumber = "";
    String periodId = "";
    /**
     * Stored mode codes are 0, 1, 2 and 4; the dialog's fourth entry (index 3) maps to 4, and
     * onClick maps 4 back to 3.
     */
    byte openMode = 0;
    /**
     * Recomputed by each show*Summary method as betCount × 2 × multiple; e.g. 3 bets at 5 times
     * give 30.
     */
    int payAmount = 0;
    int betCount = 0;


    ImageView arrowImage;
    ImageView fangkuangImage;
    /**
     * Token for the first submission from the confirm dialog; repeat submissions use nextSequence
     * instead.
     */
    final String initialToken = "@1";
    /**
     * Current bet multiple, kept in step with the bet-times text by the watcher in initViews; an
     * empty field counts as 1.
     */
    short multiple = 1;
    private byte playType;
    /**
     * Upper bound for the multiple; the watcher clamps larger entries to it, and the input
     * controller receives it when initViews runs.
     */
    short maxMultiple = 29999;
    String lotteryId;

    String iso2Version = "0";//iso2oversion
    Context activityContext;
    /**
     * Balance floored to two decimals by showBalance.
     */
    double roundedAmount = 0d;
    /**
     * Position of the chosen entry in the open-mode dialog list, which is not always the same as
     * the openMode code.
     */
    int openModeIndex = 0;

    /**
     * Finds and wires all views; onCreate calls it after setContentView and after the hemai flag
     * is read, because the checkbox state and the confirm label depend on that flag.
     */
    private void initViews() {
        setTitleText("投注详情");
        betDetailLayout = (RelativeLayout) findViewById(R.id.linearLayout10);
        betDetailLayout.setVisibility(View.GONE);
        selBallList = (ListView) findViewById(R.id.zucaiqr_selball_list);
        betCountView = (TextView) findViewById(R.id.zucaiqr_tv_betcount);
        zucaiBalanceView = (TextView) findViewById(R.id.zucaiqr_tv_balance);
        balanceView = (TextView) findViewById(R.id.tv_balance);
        expectBonusView = (TextView) findViewById(R.id.zucaiqr_tv_expectbonuse);
        zucaiShouldPayView = (TextView) findViewById(R.id.zucaiqr_tv_shouldpay);
        shouldPayView = (TextView) findViewById(R.id.tv_should_pay);
        addButton = (ImageButton) findViewById(R.id.zucaiqr_btn_add);
        subtractButton = (ImageButton) findViewById(R.id.zucaiqr_btn_subtract);
        confirmBetView = (TextView) findViewById(R.id.shuzicaiconfirm_btn_touzhu);
        followView = (TextView) findViewById(R.id.shuzicaiconfirm_btn_gendan);
        hemaiCheckBox = (CheckBox) findViewById(R.id.zucaiqr_cb_hemai);

        openModeButton = (Button) findViewById(R.id.zucaiqr_btn_private);
        beitouLayout = (LinearLayout) findViewById(R.id.zucaiqr_ll_beitou);
        inputNumLayout = (LinearLayout) findViewById(R.id.include_ll_inputnum);
        aboveInputLayout = (LinearLayout) findViewById(R.id.zucaiqr_ll_aboveinputnum);
        betTimesView = (TextView) findViewById(R.id.zucaiqr_tv_beitou);
        bonusOptimizeButton = (Button) findViewById(R.id.zucaiqr_btn_bonussoptimize);
        protocolLinkView = (TextView) findViewById(R.id.link_protocl);

        // Tapping the box toggles the arrow image's visibility.
        fangkuangImage = (ImageView) findViewById(R.id.fangkuang);
        arrowImage = (ImageView) findViewById(R.id.jiantou);
        fangkuangImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrowImage.getVisibility() == View.VISIBLE) {
                    arrowImage.setVisibility(View.GONE);
                } else {
                    arrowImage.setVisibility(View.VISIBLE);
                }

            }
        });

        protocolLinkView.setText("《" + getResources().getString(AgreementHelper.getAppNameResId()) + "用户服务协议》");
        protocolLinkView.setOnClickListener(this);

        // INVISIBLE instead of GONE keeps the balance row's space in the layout for a logged-out
        // user.
        balanceView.setVisibility(isLoggedIn() ? View.VISIBLE : View.INVISIBLE);

        addButton.setOnClickListener(this);
        subtractButton.setOnClickListener(this);
        confirmBetView.setOnClickListener(this);
        followView.setOnClickListener(this);
        openModeButton.setOnClickListener(this);
        beitouLayout.setOnClickListener(this);
        bonusOptimizeButton.setOnClickListener(this);
        bonusOptimizeButton.setVisibility(View.GONE);

        hemaiCheckBox.setChecked(isHemaiEnabled());
        updateConfirmButton(isHemaiEnabled());
        hemaiCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateConfirmButton(isChecked);
            }
        });

        // The height is read in a posted runnable because it is zero until layout; the panel is
        // hidden only after measuring, so inputHeight keeps its real size.
        inputNumLayout.post(new Runnable() {
            @Override
            public void run() {
                inputHeight = inputNumLayout.getHeight();
                inputNumLayout.setVisibility(View.GONE);
            }
        });

        // The controller edits betTimesView directly, and its action callback always slides the
        // panel closed.
        inputPanel = new BetInputController(betTimesView, inputNumLayout, getMaxMultiple(),
                new ActionListener() {
                    @Override
                    public void onAction(int aAction, Object... objects) {
                        slideInputPanel(false);
                    }
                }
        );

        betTimesView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Calling setText here re-enters this watcher; the nested call handles the corrected
            // text. The outer call then re-reads the view instead of s, so it also sees the
            // corrected value, e.g. typing 30000 with a cap of 29999 leaves multiple at 29999.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("")) {
                    // A typed 0 becomes 1, so the multiple is at least 1 whenever the field holds
                    // a digit.
                    if (s.toString().equals("0")) {
                        betTimesView.setText("1");
                    }

                    if (Integer.parseInt(s.toString()) > getMaxMultiple()) {
                        betTimesView.setText(getMaxMultiple() + "");
                    }

                    multiple = Short.parseShort(betTimesView.getText().toString());
                } else {
                    multiple = 1;
                }
                // The subclass recomputes counts and summaries first; the bonus range is then
                // redrawn with the new multiple.
                refreshBetState();

                showBonusRange(minBonus * multiple, maxBonus * multiple);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Slides the input panel and the layout above it together by inputHeight: upward from below
     * when show is true, downward when it is false.
     */
    private void slideInputPanel(final boolean show) {
        if (!animating) {
            TranslateAnimation animation;
            if (show) {
                // The controller is marked showing right away, but it is never set false here, and
                // the panel is made visible before the slide so that it can be seen moving in.
                inputPanel.setShowing(true);

                animation = new TranslateAnimation(0, 0, inputHeight, 0);
                inputNumLayout.setVisibility(View.VISIBLE);
            } else {
                animation = new TranslateAnimation(0, 0, 0, inputHeight);
            }

            // fillAfter holds the final offset until onAnimationEnd clears both animations; by
            // then a closed panel is GONE and an open one rests at its layout position.
            animation.setFillAfter(true);
            animation.setDuration(200);
            animation.setAnimationListener(new TranslateAnimation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (!show) {
                        inputNumLayout.setVisibility(View.GONE);
                    }

                    inputNumLayout.clearAnimation();
                    aboveInputLayout.clearAnimation();

                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            aboveInputLayout.startAnimation(animation);
            inputNumLayout.startAnimation(animation);
        }
    }


    /**
     * With hemai the button reads 发起, otherwise 兑换; the checkbox listener calls this on every
     * toggle.
     */
    private void updateConfirmButton(boolean hemaiEnabled) {
        if (hemaiEnabled) {
            confirmBetView.setText("发起");
        } else {
            confirmBetView.setText("兑换");
        }
    }


    /**
     * Only refreshes the balance; onStart and onActivityResult call it after the user comes back
     * from recharging or logging in.
     */
    public void showGestureLockTip() {
        fetchBalance();
    }


    protected void confirmBet() {
        showConfirmDialog();
    }

    protected abstract void submitBet(String submitToken);


    public String getLotteryId() {
        return lotteryId;
    }

    /**
     * Asks before submitting a plan that was already bet on; confirming (action 0) submits with a
     * fresh token from nextSequence, not with initialToken.
     */
    protected void showRepeatBetDialog() {
        AlarmDialog dialog = new AlarmDialog(this, 1,
                new DialogCallback() {
                    @Override
                    public boolean onButtonClick(int aAction, Object... objects) {
                        if (aAction == 0) {
                            submitBet(nextSequence());
                        }

                        return true;
                    }
                },
                "提示", "您已成功投注过此方案，是否需要再次投注?");

        dialog.show();
    }

    public short getMaxMultiple() {
        return maxMultiple;
    }

    public boolean isBetSucceeded() {
        return betSucceeded;
    }

    /**
     * If the stored HZLOTTERYCODE text contains this lottery id (a plain substring test), the
     * stored HZLOTTERYINFO notice is put before the question. Action 0 submits with initialToken.
     */
    private void showConfirmDialog() {
        String hzInfos = PreferenceUtil.getString(activityContext, "HZLOTTERYCODE");
        StringBuilder message = new StringBuilder();
        if (hzInfos.contains(getLotteryId())) {
            message.append(PreferenceUtil.getString(activityContext, "HZLOTTERYINFO")).append(",");
        }
        message.append("确认投注吗?");
        AlarmDialog dialog = new AlarmDialog(this, 1,
                new DialogCallback() {
                    @Override
                    public boolean onButtonClick(int aAction, Object... objects) {
                        if (aAction == 0) {
                            submitBet(initialToken);
                        }

                        return true;
                    }
                },
                "提示", message.toString());
        dialog.show();
    }

    /**
     * Joins the pass types into grey 12-scaled spans separated by commas, e.g. ["2串1", "3串1"]
     * gives both parts, with the trailing comma removed. A null or empty list yields 单关.
     */
    protected String formatSelections(ArrayList<String> selectedValues) {
        StringBuffer strBuffer = new StringBuffer();

        if (selectedValues != null && selectedValues.size() != 0) {
            for (int i = 0; i < selectedValues.size(); ++i) {
                // split drops trailing empty strings, so a value made only of 串 gives a
                // zero-length array; that case falls back to the raw value.
                String[] strings = selectedValues.get(i).split("串");
                StringBuffer builder = new StringBuffer();
                if (strings.length >= 2) {
                    builder.append(strings[0]);
                    builder.append("串");
                    builder.append(strings[1]);
                    strBuffer.append(NumberGridAdapter.colorText("#7c7c7c", scaleFont(12), builder.toString()));
                } else if (strings.length == 1) {
                    strBuffer.append(NumberGridAdapter.colorText("#7c7c7c", scaleFont(12), strings[0]));
                } else if (strings.length == 0) {
                    strBuffer.append(NumberGridAdapter.colorText("#7c7c7c", scaleFont(12), selectedValues.get(i)));
                }

                strBuffer.append(",");
            }
        }

        if (strBuffer.length() == 0) {
            strBuffer.append("单关");
        } else {
            strBuffer.delete(strBuffer.length() - 1, strBuffer.length());
        }

        return strBuffer.toString();
    }

    public void setPlayType(byte playTypeID) {
        playType = playTypeID;
    }


    /**
     * Floors to two decimals before display, e.g. 12.349 shows as ￥12.34; it also makes the
     * balance view visible for a logged-in user.
     */
    public void showBalance(double balance) {
        BigDecimal b = BigDecimal.valueOf(balance);
        roundedAmount = b.setScale(2, BigDecimal.ROUND_FLOOR).doubleValue();
        balanceView.setVisibility(View.VISIBLE);
        String yuEStr = NumberGridAdapter.colorText("#db1616", scaleFont(11), "￥" + roundedAmount);
        String yuExStr = NumberGridAdapter.colorText("#df000000", scaleFont(11), "余额 ");
        Spannable format = NumberGridAdapter.toSpannable(yuExStr + yuEStr);
        balanceView.setText(format);
    }

    /**
     * Shows one figure when both ends are equal. Otherwise it shows max before min, e.g. min 4.5
     * and max 12 give 12.00-4.50.
     */
    protected void showBonusRange(double minValue, double maxValue) {
        DecimalFormat df = new DecimalFormat("#0.00");
        if (minValue == maxValue) {
            StringBuffer stringBuffer = new StringBuffer();
            String maxStr = NumberGridAdapter.colorText("#ff0000", scaleFont(12), df.format(maxValue));
            String yktxStr = NumberGridAdapter.colorText("#8a000000", scaleFont(12), "预计奖金: " + maxStr);
            stringBuffer.append(yktxStr);
            stringBuffer.append(" 元");
            Spannable yuYgsStr = NumberGridAdapter.toSpannable(stringBuffer.toString());
            expectBonusView.setText(yuYgsStr);
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            String range = NumberGridAdapter.colorText("#ff0000", scaleFont(12), df.format(maxValue) + "-" + df.format(minValue));
            String yktxStr = NumberGridAdapter.colorText("#8a000000", scaleFont(12), "预计奖金: " + range);
            stringBuffer.append(yktxStr);
            stringBuffer.append(" 元");
            Spannable yuYgs = NumberGridAdapter.toSpannable(stringBuffer.toString());
            expectBonusView.setText(yuYgs);
        }
    }


    public void setMaxMultiple(short maxMultiple) {
        this.maxMultiple = maxMultiple;
    }

    public String getPeriodId() {
        return periodId;
    }

    public byte getPlayType() {
        return playType;
    }

    public byte getFormattedPlayType() {
        return DateUtil.convertPlayType(getPlayType());
    }

    public abstract void refreshBetState();

    /**
     * Same count and payable layout as showSelectionSummary, with larger count fonts; the bonus
     * line is fixed to 暂不支持 instead of a computed range.
     */
    protected void showUnsupportedSummary(int type, ArrayList<String> rawSelectionList, int multiple) {
        String selectedContents = formatSelections(rawSelectionList);
        StringBuffer stringBuffer = new StringBuffer();
        String betCountStr = NumberGridAdapter.colorText("#454545", scaleFont(18), betCount + "");
        String zuStr = NumberGridAdapter.colorText("#7c7c7c", scaleFont(16), "注  ");
        stringBuffer.append(betCountStr);
        stringBuffer.append(zuStr);
        stringBuffer.append(selectedContents.length() == 0 ? "" : selectedContents);
        Spannable betCountBackGround = NumberGridAdapter.toSpannable(stringBuffer.toString());
        betCountView.setText(betCountBackGround);//投注

        // The multiple parameter, not the field, is used here, so the caller decides which
        // multiple prices the bet.
        payAmount = betCount * 2 * multiple;
        stringBuffer.setLength(0);
        String yingFu = NumberGridAdapter.colorText("#df000000", scaleFont(11), "应付:");
        String yuanStr = NumberGridAdapter.colorText("#db1616", scaleFont(11), "￥" + payAmount);
        stringBuffer.append(yingFu).append(" ").append(yuanStr);
        Spannable yingFuStr = NumberGridAdapter.toSpannable(stringBuffer.toString());
        shouldPayView.setText(yingFuStr);

        String maxMYuanStr = NumberGridAdapter.colorText("#8a000000", scaleFont(11), "预计奖金: 暂不支持");
        expectBonusView.setText(NumberGridAdapter.toSpannable(maxMYuanStr));
    }

    private String nextSequence() {
        return "@" + (++orderSeq);
    }


    public void setPeriodId(String periodId) {
        this.periodId = periodId;
    }

    /**
     * Passes the current user name on to bindUser.
     */
    public void bindContext(Context context) {
        bindUser(getUserName(), context);
    }

    /**
     * Ties the analytics session to the account that bets here.
     */
    void bindUser(String userName, Context context) {
        MobclickAgent.onProfileSignIn(userName);
    }

    /**
     * Counts a successful bet in the analytics, with its lottery, issue and source (1: a copied
     * bet record).
     */
    protected void recordBet(String lotteryId, String issue, byte source) {
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("lottery", lotteryId);
        values.put("issue", issue);
        values.put("source", String.valueOf(source));
        MobclickAgent.onEvent(activityContext, "event_goucai_touzhuchenggong", values);
    }

    public void showSaveResultDialog(DialogCallback callback, String title, String message, boolean saved) {
        if (saved) {
            AlarmDialog dialog = new AlarmDialog(BaseZuCaiActivity.this, 1, callback, "提示", "方案保存成功");
            dialog.setSmallMessage("是否查看方案？");
            dialog.show();
        } else {
            new MessageDialog(this, callback, title, message).show();
        }
    }

    /**
     * Must run after onCreate, since it uses selBallList. Each call adds another footer view, and
     * only the listed lottery ids get the footer note; for the others the footer stays blank.
     */
    public void setLotteryId(String lotteryId) {
        this.lotteryId = lotteryId;
        TextView addTextView = new TextView(this);
        addTextView.setTextColor(Color.parseColor("#acacac"));
        addTextView.setTextSize(11);
        addTextView.setPadding(ViewUtils.dpToPx(10), ViewUtils.dpToPx(10), 0, 0);
        selBallList.addFooterView(addTextView);
        if (this.lotteryId.equals("201") || this.lotteryId.equals("300") || this.lotteryId.equals("301") || this.lotteryId.equals("400")
                || this.lotteryId.equals("202")) {
            addTextView.setText("根据官方规则，赛果仅计算全场90分钟结果(含伤停补时)");
        }
    }

    /**
     * Action 0 compares the model's balance and amount as numbers: if the balance does not exceed
     * the amount (equal counts too, e.g. 10 and 10), it opens recharge. Otherwise it shows
     * progress and sends the crystal bet request with the saved password, the scheme id and the
     * amount.
     */
    public void confirmBetWithBalance(String details, final BetPayInfo model) {
        AlarmDialog dialog = new AlarmDialog(this, 1,
                new DialogCallback() {
                    @Override
                    public boolean onButtonClick(int action, Object... values) {
                        switch (action) {
                            case 0:
                                if (Double.parseDouble(model.balance) <= Double.parseDouble(model.amount)) {
                                    Intent intent = new Intent();
                                    intent.setClass(BaseZuCaiActivity.this, RechargeActivity.class);
                                    startActivity(intent);
                                } else {
                                    showProgress(activityContext, null);
                                    requestSender.send(getListenerHandler(),
                                            ZhuihaoRequestFactory.createCrystalBetRequest(getUserName(),
                                                    getNickName(), CaiboApp.getInstance().getSavedPassword(), model.schemeId, model.amount));//彩金投注
                                }
                                break;
                        }
                        return true;

                    }
                },
                "提示", details);
        dialog.show();
    }

    /**
     * Does nothing when logged out. The request runs on the io scheduler and its result is handled
     * on the main thread; failures go to ErrorConsumer.
     */
    public void fetchBalance() {
        if (isLoggedIn()) {
            CystalAmountService.getCystalAmount(getLoginUserId(), CaiboApp.getInstance().getSavedPassword())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CystalAmount>() {
                        @Override
                        public void accept(CystalAmount body) {
                            // Only a non-null body whose code is "0000" updates the balance; an
                            // empty amount counts as 0.
                            if (body != null && "0000".equals(body.getCode())) {
                                if (!TextUtils.isEmpty(body.getData().getAmount())) {
                                    cystalAmount = Double.parseDouble(body.getData().getAmount());
                                } else {
                                    cystalAmount = 0;
                                }
                                // showBalance draws the floored value, and the text set just after
                                // replaces it with the unrounded amount, followed by 彩金, in a 16sp
                                // span.
                                showBalance(cystalAmount);
                                String yuEStr = NumberGridAdapter.colorText("#db1616", ViewUtils.spToPx(16), String.format(Locale.getDefault(), String.valueOf(cystalAmount)) + "彩金");
                                String yuExStr = NumberGridAdapter.colorText("#df000000", ViewUtils.spToPx(11), "余额 ");
                                Spannable format = NumberGridAdapter.toSpannable(yuExStr + yuEStr);
                                balanceView.setText(format);
                            }
                        }
                    }, new ErrorConsumer(this));

        }
    }

    /**
     * Draws the bet count with the formatted selections, then the payable amount (betCount × 2 ×
     * multiple). The bonus line shows a computing placeholder until showBonusRange replaces it.
     */
    protected void showSelectionSummary(int type, ArrayList<String> rawSelectionList, int multiple) {
        String selectedValues = formatSelections(rawSelectionList);
        StringBuffer betCountStr = new StringBuffer();
        String betCountColorStr = NumberGridAdapter.colorText("#db1616", scaleFont(12), betCount + "");
        String zuStr = NumberGridAdapter.colorText("#8a000000", scaleFont(12), "注  ");
        betCountStr.append(betCountColorStr).append(zuStr);
        betCountStr.append(selectedValues.length() == 0 ? "" : selectedValues);
        Spannable betCountBackGround = NumberGridAdapter.toSpannable(betCountStr.toString());
        betCountView.setText(betCountBackGround);//投注

        payAmount = betCount * 2 * multiple;
        StringBuffer yingFuStrBuffer = new StringBuffer();
        String yingFu = NumberGridAdapter.colorText("#df000000", scaleFont(11), "应付:");
        String yuanStr = NumberGridAdapter.colorText("#db1616", scaleFont(11), "￥" + payAmount);
        yingFuStrBuffer.append(yingFu).append(" ").append(yuanStr);
        Spannable yingFuStr = NumberGridAdapter.toSpannable(yingFuStrBuffer.toString());
        shouldPayView.setText(yingFuStr);

        String yuce = NumberGridAdapter.colorText("#8a000000", scaleFont(11), "预计奖金: 计算中....");
        Spannable yuanYuce = NumberGridAdapter.toSpannable(yuce);
        expectBonusView.setText(yuanYuce);
    }

    /**
     * Like showSelectionSummary but without the selection list, showing only the count and 注.
     */
    protected void showPendingSummary(int type, int multiple) {
        StringBuffer betCountStr = new StringBuffer();
        String betCountColorStr = NumberGridAdapter.colorText("#454545", scaleFont(18), betCount + "");
        betCountStr.append(betCountColorStr).append("注");
        betCountView.setText(NumberGridAdapter.toSpannable(betCountStr.toString()));

        payAmount = betCount * 2 * multiple;
        StringBuffer yingFuStrBuffer = new StringBuffer();
        String yingFu = NumberGridAdapter.colorText("#df000000", scaleFont(11), "应付:");
        String yuanYynStr = NumberGridAdapter.colorText("#db1616", scaleFont(11), "￥" + payAmount);
        yingFuStrBuffer.append(yingFu).append(" ").append(yuanYynStr);
        Spannable yuanYun = NumberGridAdapter.toSpannable(yingFuStrBuffer.toString());
        shouldPayView.setText(yuanYun);
        String yuce = NumberGridAdapter.colorText("#8a000000", scaleFont(14), "预计奖金: 计算中....");
        Spannable yuanYunCe = NumberGridAdapter.toSpannable(yuce);
        expectBonusView.setText(yuanYunCe);
    }

    /**
     * obj[0] must hold an integer-parsable value, or parseInt throws. Only group 1 with what 56
     * reacts, by showing the confirm dialog again.
     */
    @Override
    protected void onCallback(int what, Object... obj) {
        super.onCallback(what, obj);
        switch (Integer.parseInt(obj[0].toString())) {
            case 1:
                switch (what) {
                    case 56:
                        showConfirmDialog();
                        break;
                }
                break;
        }
    }

    @Override
    public void onRequestResult(int what, Message data, boolean isSuccess) {
    }

    /**
     * Handles this screen's numbered responses after the superclass has seen them.
     */
    @Override
    public void onRequestResult(int what, Message data) {
        super.onRequestResult(what, data);
        switch (what) {
            case 1567://获取购彩界面账户余额信息
                if (data.obj != null) {
                    YueInfo getYueInfoModel = (YueInfo) data.obj;
                    // The response balance is parsed as a double, so a non-numeric balance string
                    // would throw here.
                    cystalAmount = Double.parseDouble(getYueInfoModel.balance);

                    showBalance(cystalAmount);
                }
                break;
            case 1534:
                if (data.obj != null) {
                    // The flag makes onStart refresh the balance once the user comes back from the
                    // payment screen.
                    rechargeRequested = true;
                    Intent intent = new Intent();
                    // Login type "4" leads to AlipayActivity; every other login type goes to
                    // RechargeActivity.
                    if (getLoginType().equals("4")) {
                        intent.setClass(BaseZuCaiActivity.this, AlipayActivity.class);
                    } else {
                        intent.setClass(BaseZuCaiActivity.this, RechargeActivity.class);
                    }

                    startActivity(intent);
                }
                break;
            case 1623:
                XuanXianResult model = (XuanXianResult) data.obj;
                String ts = model.tip;
                byte type = model.type;
                // The anti-addiction dialog appears only when the result status is "1".
                if (model.status.equals("1")) {
                    new AntiAddictionDialog(BaseZuCaiActivity.this, ts, type).show();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Re-sends the request object already registered for what, for the two balance and pay-url
     * codes; any other code, or no registered request, is ignored.
     */
    @Override
    public void onSpecialMessage(int what, Message data) {
        BaseRequest aResponse = (BaseRequest) getRequestListener(what);
        if (aResponse != null) {
            switch (what) {
                case 1567:
                    GetYueInfoRequest getYueInfoResponse = (GetYueInfoRequest) aResponse;
                    requestSender.send(getListenerHandler(), getYueInfoResponse);
                    break;
                case 1534:
                    FetchPayUrlRequest fetchPayUrlResponse = (FetchPayUrlRequest) aResponse;
                    requestSender.send(getListenerHandler(), fetchPayUrlResponse);
                    break;
            }
        }
    }

    protected void showNotCurrentIssueDialog(String issue) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        // The message names the issue when one is given, and falls back to a generic text
        // otherwise.
        if (!StringUtil.isEmpty((Object) issue)) {
            builder.setMessage("您选择的" + issue + "期不是当前期,请重新投注");
        } else {
            builder.setMessage("此彩种不是当前期");
        }
        builder.setPositiveButton("确定", null);
        builder.show();
    }

    public boolean isHemaiEnabled() {
        return hemaiEnabled;
    }

    public void setHemaiEnabled(boolean hemaiEnabled) {
        this.hemaiEnabled = hemaiEnabled;
    }

    public void setBetSucceeded(boolean betSucceeded) {
        this.betSucceeded = betSucceeded;
    }

    /**
     * Only RESULT_OK is handled: request 1 finishes this screen with OK, passing success back to
     * its caller, and request 12 refreshes the balance if the user is now logged in. super runs
     * last in every case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                case 12:
                    if (isLoggedIn())
                        showGestureLockTip();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The list is rebuilt on each tap; its order defines openModeIndex, and openModeListener
        // reads the same list.
        if (v.equals(openModeButton)) {
            openModes = new ArrayList<String>();
            openModes.add("公开");
            openModes.add("保密");
            openModes.add("截止后公开");
            openModes.add("隐藏");
            // Turns the stored mode into a list position: code 4 becomes 3, and codes 0 to 2 are
            // already equal to their positions.
            openModeIndex = openMode == 4 ? 3 : openMode;
            final PrivacyDialog openModeDialog = new PrivacyDialog(BaseZuCaiActivity.this, openModeListener, openModes, R.style.selfservice_dialog, "保密设置", 1, openModeIndex, 8);

            Window dialogWindow = openModeDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = openModeDialog.getWindow().getAttributes();
            dialogWindow.setAttributes(lp);
            openModeDialog.setCanceledOnTouchOutside(true);
            openModeDialog.show();

        } else if (v.equals(beitouLayout)) {
            if (inputNumLayout.getVisibility() == View.GONE) {
                slideInputPanel(true);
            } else {
                slideInputPanel(false);
            }
        } else if (v.equals(addButton)) {
            // Empty text becomes 1. Otherwise the value goes up by one, and the watcher clamps it
            // to getMaxMultiple.
            String multipleString = betTimesView.getText().toString();
            if (multipleString.equals("")) {
                betTimesView.setText("1");
            } else {
                int number = Integer.valueOf(multipleString) + 1;
                betTimesView.setText(number + "");
            }
        } else if (v.equals(subtractButton)) {
            String multipleString = betTimesView.getText().toString();
            // The multiple never drops below 1: an empty field or 1 stays at 1.
            if (multipleString.equals("") || multipleString.equals("1")) {
                betTimesView.setText("1");
            } else {
                int number = Integer.valueOf(multipleString) - 1;
                betTimesView.setText(number + "");
            }
        } else if (v.equals(protocolLinkView)) {
            startActivity(CustomWebActivity.createAgreementIntent(this));
        }
    }

    /**
     * Action 8 only records the highlighted position; action 14 applies it. Applying updates the
     * button label, stores the label text under touzhu_open and maps position 3 to mode 4.
     */
    DialogCallback openModeListener = new DialogCallback() {
        @Override
        public boolean onButtonClick(int aAction, Object... objects) {
            if (aAction == 8) {
                openModeIndex = (Integer) objects[0];

            }

            if (aAction == 14) {
                openModeButton.setText(openModes.get(openModeIndex));
                PreferenceUtil.putString(activityContext, "touzhu_open", openModes.get(openModeIndex));
                // The 截止后公开 label is longer, so it gets a smaller text size.
                if (openModeIndex == 2) {
                    openModeButton.setTextSize(12);
                } else {
                    openModeButton.setTextSize(15);
                }
                openMode = (byte) (openModeIndex == 3 ? 4 : openModeIndex);
            }

            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ishemai extra is read before initViews, because initViews uses it for the checkbox
        // and the confirm label.
        startService(new Intent(this, LoginSaveIntentService.class));
        if (getIntent().getExtras() != null)
            setHemaiEnabled(getIntent().getExtras().getBoolean("ishemai"));

        setContentView(R.layout.shisichangqr);
        activityContext = this;
        betConfirmLayout = (RelativeLayout) findViewById(R.id.rl_betconfirm);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The open mode is saved as its display label, and openMode is derived back from that
        // label. If nothing is saved, the label shows 公开 and openMode keeps its current value.
        String content = PreferenceUtil.getString(activityContext, "touzhu_open");
        if (content == null || "".equals(content)) {
            openModeButton.setText("公开");
        } else {
            openModeButton.setText(content);
            if ("公开".equals(content)) {
                openMode = 0;
            }
            if ("保密".equals(content)) {
                openMode = 1;
            }
            if ("截止后公开".equals(content)) {
                openMode = 2;
            }
            if ("隐藏".equals(content)) {
                openMode = 4;
            }
        }
        // A missing iso2oversion preference falls back to "0".
        iso2Version = PreferenceUtil.getString(BaseZuCaiActivity.this, "iso2oversion") == null ? "0" : PreferenceUtil.getString(BaseZuCaiActivity.this, "iso2oversion");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes the balance only once after a pay-url response sent the user away, and the
        // flag is cleared either way.
        if (rechargeRequested && isLoggedIn()) {
            showGestureLockTip();
        }
        rechargeRequested = false;
    }

    /**
     * EventBus handler that re-reads iso2Version with the same "0" fallback as onResume.
     */
    @Subscribe
    public void refreshLoginSave(AnchorStateEvent anchorStateEvent) {
        iso2Version = PreferenceUtil.getString(BaseZuCaiActivity.this, "iso2oversion") == null ? "0" : PreferenceUtil.getString(BaseZuCaiActivity.this, "iso2oversion");
    }
}
