/*
 * Shows a football betting slip passed in through newIntent, lets the user set a multiplier and a
 * privacy option, and submits the bet to the server. onCreate reads the extras, fills the list,
 * prices the slip and asks the server for a bonus estimate, while onResume reloads the coin
 * balance. The multiplier lives as text in tv_beitou: the plus and minus buttons and the keypad
 * panel only edit that text, and its TextWatcher parses it into beitou, reprices the slip and
 * rescales the stored bonus. dobet checks login and the amount cap before initComponent sends the
 * order and routes the reply code to a dialog or toast.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.activity.FootballGameDetailActivity;
import com.sylevo.caibo.activity.PrivacyDialog;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.adapter.JingcaiConfirmAdapter;
import com.sylevo.cp365.caibodata.FootballGameBetData;
import com.sylevo.cp365.caibodata.TreasurePersonCenterData;
import com.sylevo.cp365.caipiaodata.ExpertBonus;
import com.sylevo.cp365.caipiaodata.JCBean;
import com.sylevo.cp365.error.ApiResponse;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.AgreementHelper;
import com.sylevo.cp365.lottery.BetFormatter;
import com.zentarex.common.callback.ActionListener;
import com.zentarex.control.AlarmDialog;
import com.zentarex.control.DialogCallback;
import com.zentarex.widget.BetInputController;
import com.valrovo.corelib.util.ViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

//足球竞猜投注
public class FootballGameConfirmActivity extends BaseActivity {

    @BindView(com.v1.guess.R.id.jingcaiconfirm_recyclerview)
    RecyclerView recycler_selected;
    @BindView(com.v1.guess.R.id.jingcaiconfirm_tv_betcount)
    TextView tv_betcount;//已选注数，串关（Span）
    @BindView(com.v1.guess.R.id.jingcaiconfirm_tv_balance)
    TextView tv_balance;//余额
    @BindView(com.v1.guess.R.id.jingcaiconfirm_tv_shouldpay)
    TextView tv_shouldpay;//应付
    @BindView(com.v1.guess.R.id.jingcaiconfirm_tv_protocal)
    TextView tv_protocal;//协议

    @BindView(com.v1.guess.R.id.jingcaiconfirm_ll_beitou)
    LinearLayout ll_beitou;

    @BindView(com.v1.guess.R.id.jingcaiconfirm_btn_touzhu)
    Button btn_touzhu;
    @BindView(com.v1.guess.R.id.jingcaiconfirm_btn_gendan)
    Button btn_gendan;

    @BindView(com.v1.guess.R.id.jingcaiconfirm_tv_beitou)
    TextView tv_beitou;
    @BindView(com.v1.guess.R.id.jingcaiconfirm_tv_expectbonus)
    TextView tv_expectbonus;
    @BindView(com.v1.guess.R.id.jingcaiconfirm_ll_aboveinputnum)
    LinearLayout ll_aboveinputnum;
    @BindView(com.v1.guess.R.id.include_ll_inputnum)
    LinearLayout ll_inputnum;
    @BindView(com.v1.guess.R.id.jingcaiconfirm_ll_protocal)
    LinearLayout ll_protocal;
    @BindView(com.v1.guess.R.id.jingcaiconfirm_btn_subtract)
    ImageButton btn_subtract;
    @BindView(com.v1.guess.R.id.jingcaiconfirm_btn_add)
    ImageButton btn_add;
    @BindView(com.v1.guess.R.id.jingcaiconfirm_btn_private)
    Button btn_private;

    /**
     * Selected matches from the extras; each JCBean feeds the adapter rows, the wager string and
     * the bonus request.
     */
    ArrayList<JCBean> betList;
    /**
     * Chosen pass types such as "2串1" or "单关"; the list decides the 01/02 pass type sent with the
     * order, and an empty list is labelled 单关.
     */
    ArrayList<String> chuanfaList;
    ArrayList<String> privateOptions;
    String lotteryId;
    byte playType;
    /**
     * Number of bets from the extras; it is never recomputed here, only multiplied by 2 coins and
     * the multiplier in computeShouldPay.
     */
    int betCount;
    /**
     * Price in coins, refreshed by computeShouldPay whenever the summary is redrawn; it is also
     * the amount sent with the order and checked against the cap in dobet.
     */
    int shouldPay;
    /**
     * Position in privateOptions picked in the privacy dialog, from 0 to 3.
     */
    int privateIndex = 0;
    /**
     * Privacy value kept for the slip: the same as the position, except that position 3 is stored
     * as 4.
     */
    byte privateType = 0;
    BetInputController inputController;
    JingcaiConfirmAdapter adapter;
    /**
     * Privacy dialog callback: calls with type 8 only record the picked position from params[0];
     * calls with type 14 apply it to the button label, save the label under touzhu_open and
     * convert it into privateType.
     */
    DialogCallback privateListener = new DialogCallback() {
        @Override
        public boolean onButtonClick(int type, Object... params) {
            if (type == 8) {
                privateIndex = (Integer) (params[0]);
            }
            if (type == 14) {
                btn_private.setText(privateOptions.get(privateIndex));
                PreferenceUtil.putString(FootballGameConfirmActivity.this, "touzhu_open", privateOptions.get(privateIndex));
                // Position 2 holds the longest label, so it gets a smaller text size than the
                // others.
                if (privateIndex == 2) {
                    btn_private.setTextSize(12);
                } else {
                    btn_private.setTextSize(15);
                }
                // Example: picking 隐藏 at position 3 gives privateType 4, while 保密 at position 1
                // gives 1; setPrivate maps 4 back to 3 when the dialog reopens.
                FootballGameConfirmActivity.this.privateType = (byte) (privateIndex == 3 ? 4 : privateIndex);
            }

            return false;
        }
    };

    byte defaultType = 1;
    int stepValue = 1;
    /**
     * Upper bound for the multiplier, enforced by the TextWatcher and handed to
     * BetInputController; it stays within short range, so Short.parseShort in the watcher can read
     * any clamped value.
     */
    short maxBeitou = 29999;
    private int maxCapital = 1500000;
    private int betLimit = 100000;
    String iso2oVersion = "0";
    double balance = 0;
    /**
     * Starting multiplier; onCreate writes it into tv_beitou, so the watcher runs with 10 before
     * the user touches anything.
     */
    int beitou = 10;
    /**
     * Height of the keypad panel measured after the first layout pass; used as the slide distance
     * and 0 until that posted run executes.
     */
    int inputNumHeight;

    boolean betInProgress;
    /**
     * Set while a slide runs, so animateInputNum ignores taps until onAnimationEnd clears it.
     */
    boolean animating;

    /**
     * Bonus bounds for a multiplier of 1 from the last bonus reply; every display multiplies them
     * by beitou, and they stay 0 until the reply arrives.
     */
    public double maxBonus;
    public double minBonus;

    //显示余额不足对话框
    private void showRechargeDialog() {

        // Only button 0 acts, by opening RechargeActivity; onResume then reloads the balance when
        // the user comes back.
        AlarmDialog dialog = new AlarmDialog(this, new DialogCallback() {
            @Override
            public boolean onButtonClick(int which, Object... args) {
                switch (which) {
                    case 0:// 确定
                        Intent intent = new Intent(FootballGameConfirmActivity.this, RechargeActivity.class);
                        startActivity(intent);
                        break;
                }
                return true;
            }
        });
        dialog.setTitle("");
        dialog.setMessage("金币余额不足,是否充值?");
        dialog.setOkText("确定");
        dialog.show();
    }

    /**
     * Packs the slip into extras whose keys must match those read in onCreate; the caller supplies
     * the bet count rather than this screen deriving it from the list.
     */
    public static Intent newIntent(Context context, ArrayList<JCBean> array, ArrayList<String> chuanfa, String lotteryId, byte playtype, int count) {
        Intent intent = new Intent(context, FootballGameConfirmActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("BETARRAY", array);
        bundle.putString("LOTTERYID", lotteryId);
        bundle.putByte("PLAYTYPE", playtype);
        bundle.putStringArrayList("CHUANFA", chuanfa);
        bundle.putInt("BETCOUNT", count);
        intent.putExtras(bundle);
        return intent;
    }


    /**
     * Slides the keypad panel and the block above it together by inputNumHeight: showing makes the
     * panel VISIBLE below its place and moves it up, hiding moves it down and sets it GONE at the
     * end.
     */
    private void animateInputNum(final boolean show) {

        // Calls made while a slide is running are dropped, so a quick second tap does nothing
        // instead of restarting the motion.
        if (!animating) {
            TranslateAnimation anim;
            if (show) {
                inputController.setShowing(true);
                anim = new TranslateAnimation(0, 0, inputNumHeight, 0);
                ll_inputnum.setVisibility(View.VISIBLE);
            } else {
                anim = new TranslateAnimation(0, 0, 0, inputNumHeight);
            }
            // fillAfter keeps the views at the end position until onAnimationEnd clears the
            // animation, so they do not jump back before GONE is applied.
            anim.setFillAfter(true);
            anim.setDuration(200);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    animating = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (!show) {
                        ll_inputnum.setVisibility(View.GONE);
                    }
                    ll_inputnum.clearAnimation();
                    ll_aboveinputnum.clearAnimation();
                    animating = false;
                }
            });
            // The same animation object drives both views, so they move in step.
            ll_aboveinputnum.startAnimation(anim);
            ll_inputnum.startAnimation(anim);
        }
    }

    /**
     * Builds the grey 12sp labels for the pass types, joined by commas with the trailing comma cut
     * off; for example ["2串1","3串1"] gives both styled strings separated by a comma, and an empty
     * or null list gives 单关.
     */
    protected String formatChuanfa(ArrayList<String> chuanfas) {
        StringBuilder sb = new StringBuilder();
        if (null != chuanfas && chuanfas.size() != 0) {
            for (int i = 0; i < chuanfas.size(); i++) {
                String str = chuanfas.get(i);
                // Splitting on 串 and rejoining the first two parts keeps only the text before any
                // second 串; a string made only of 串 splits to an empty array and is used as it is.
                String[] strings = str.split("串");
                String substr = "";
                if (strings.length >= 2) {
                    substr = commonHelper.fontText("#7c7c7c", ViewUtils.spToPx(12), strings[0] + "串" + strings[1]);
                }
                else if (strings.length == 1) {
                    substr = commonHelper.fontText("#7c7c7c", ViewUtils.spToPx(12), strings[0]);
                }
                else if (strings.length == 0) {
                    substr = commonHelper.fontText("#7c7c7c", ViewUtils.spToPx(12), chuanfas.get(i));
                }
                sb.append(substr).append(",");
            }
        }
        return sb.length() == 0 ? "单关" : sb.substring(0, sb.length() - 1);
    }

    /**
     * Shows one value when both bounds match, otherwise a min-max range, each with two decimals;
     * for example min 3.5 and max 12 at a multiplier of 10 arrive as 35 and 120 and show
     * 35.00-120.00.
     */
    protected void showExpectBonus(double maxBonus, double minBonus) {
        DecimalFormat df = new DecimalFormat("#0.00");
        if (maxBonus == minBonus)
            tv_expectbonus.setText(commonHelper.toSpannable(
                    commonHelper.fontText("#7c7c7c", ViewUtils.spToPx(14), "预计奖金: " + commonHelper.fontText("#ff0000", ViewUtils.spToPx(16), df.format(minBonus)))
                            + " 金币"
            ));
        else
            tv_expectbonus.setText(commonHelper.toSpannable(
                    commonHelper.fontText("#7c7c7c", ViewUtils.spToPx(14), "预计奖金: " + commonHelper.fontText("#ff0000", ViewUtils.spToPx(16), df.format(minBonus) + "-" + df.format(maxBonus)))
                            + " 金币"
            ));
    }

    /**
     * Raises the multiplier by editing the text; an empty field becomes 1, and any value past
     * maxBeitou is clamped by the TextWatcher.
     */
    @OnClick(com.v1.guess.R.id.jingcaiconfirm_btn_add)
    void add() {

        String str = tv_beitou.getText().toString();
        if (str.equals("")) {
            tv_beitou.setText("1");
        } else {
            int num = Integer.valueOf(str) + 1;
            tv_beitou.setText(String.valueOf(num));
        }
    }

    /**
     * Sends the order: pass types joined with commas and 串 replaced by x, the wager and play id
     * from BetFormatter, and the multiplier and shouldPay as strings; the progress shown here is
     * dismissed in both the success and the error consumer.
     */
    public void initComponent() {
        showProgress("正在投注，请稍等...");
        StringBuilder stringBuilder = new StringBuilder();
        for (String str : chuanfaList) {
            if (!TextUtils.isEmpty(stringBuilder)) {
                stringBuilder.append(",");
            }
            // Example: ["2串1","3串1"] becomes "2x1,3x1".
            stringBuilder.append(str.replace("串", "x"));
        }

        String wagerOut = BetFormatter.buildWager(betList, playType); //投注内容
        String playId = BetFormatter.getPlayId(lotteryId, playType);  //玩法ID
        // The pass type depends on chuanfaList, not on betCount. Any chosen type other than "单关"
        // is a parlay and is sent as "02".
        String passtype = chuanfaList.size() > (chuanfaList.contains("单关") ? 1 : 0) ? "02" : "01";  //01单关  02串关
        // Worked cases for passtype: [单关] gives 1 > 1, false, so 01; [2串1] gives 1 > 0, so 02;
        // [单关, 2串1] gives 2 > 1, so 02; an empty list gives 0 > 0, so 01.
        CrazyApi.submitFootballBet(getUserName(),
                lotteryId,
                playId,
                passtype,  //串关
                stringBuilder.toString(),
                String.valueOf(beitou), //倍数
                wagerOut, //投注内容
                String.valueOf(shouldPay) //总投注钱数
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FootballGameBetData>() {
                    @Override
                    public void accept(final FootballGameBetData data) {
                        // Progress is hidden first, so it goes away for every reply; a null reply
                        // ends here with no message.
                        dismissProgress();

                        if (data != null) {
                            //投注成功
                            if (data.getCode().equals("0000")) {
                                //显示继续投注跟查看详情
                                AlertDialog.Builder builder = new AlertDialog.Builder(FootballGameConfirmActivity.this);
                                // Both buttons set RESULT_OK and finish, so the caller sees
                                // success either way; 查看详情 also opens the detail screen with
                                // getAgint_order_id from the reply.
                                builder.setTitle("提示").setMessage("投注成功")
                                        .setPositiveButton("继续投注", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                setResult(RESULT_OK);
                                                finish();
                                            }
                                        })
                                        .setNegativeButton("查看详情", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                startActivity(FootballGameDetailActivity.newIntent(
                                                        FootballGameConfirmActivity.this, data.getData().getAgint_order_id()));
                                                setResult(RESULT_OK);
                                                finish();
                                            }
                                        }).show();
                            }
                            //余额不足，弹框提示充值
                            else if (data.getCode().equals("0312") || data.getCode().equals("0306")) {
                                // Codes 0312 and 0306 are routed to the recharge prompt instead of
                                // a toast.
                                showRechargeDialog();
                            }
                            //投注失败，提示信息
                            else {
                                showToast(data.getMessage());
                            }
                        }
                    }
                }, new ErrorConsumer(this) {
                    @Override
                    public void accept(Throwable throwable) {
                        // Runs the base ErrorConsumer handling, then removes the progress shown
                        // before the request.
                        super.accept(throwable);
                        dismissProgress();
                    }
                });
    }

    @OnClick(com.v1.guess.R.id.jingcaiconfirm_tv_beitou)
    void beitou() {

        // Toggles the keypad by visibility; during a hide slide the panel is still VISIBLE, but
        // animateInputNum drops the call anyway.
        if (ll_inputnum.getVisibility() == View.GONE) {
            animateInputNum(true);
        } else {
            animateInputNum(false);
        }
    }

    /**
     * Asks the server for the bonus range of the slip at a multiplier of 1. Pass types are joined
     * with ; and 串 becomes x, matches are sent as matchId:1 joined with ;, banker (isDan) match
     * ids are collected separately, and each match's picked odds go as matchId:odd,odd.
     */
    public void requestBonus() {
        StringBuilder matchs = new StringBuilder();
        StringBuilder dan = new StringBuilder();
        StringBuilder selected = new StringBuilder();
        StringBuilder optionOdd = new StringBuilder();
        for (String str : chuanfaList) {
            if (!TextUtils.isEmpty(optionOdd)) {
                optionOdd.append(";");
            }
            optionOdd.append(str.replace("串", "x"));
        }
        // Incremented once per bean, so it ends as the number of matches, not the number of
        // bankers.
        byte danCount = 0;
        for (JCBean bean : betList) {
            if (!TextUtils.isEmpty(matchs)) {
                matchs.append(";");
            }
            if (bean.isDan) {
                if (!TextUtils.isEmpty(dan)) {
                    dan.append(";");
                }
                dan.append(bean.matchId);
            }
            matchs.append(bean.matchId).append(":").append("1");
            StringBuilder selectedBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(selected)) {
                selected.append(";");
            }
            // Odds are filled only for lottery 201 with play types 1 and 15; any other combination
            // sends matchId: with nothing after the colon.
            switch (lotteryId) {
                case "201":
                    switch (playType) {
                        case 1:
                            // The odds string holds space-separated values in 胜 平 负 order, so
                            // indices 0, 1, 2 match those picks; with fewer than three values
                            // nothing is added. Example: "1.50 3.20 5.00" with picks 胜 and 负 gives
                            // "1.50,5.00".
                            String[] odds = bean.odds.split(" ");
                            if (odds.length >= 3) {
                                if (bean.getSelected().contains("胜")) {
                                    if (!TextUtils.isEmpty(selectedBuilder)) {
                                        selectedBuilder.append(",");
                                    }
                                    selectedBuilder.append(odds[0]);
                                }
                                if (bean.getSelected().contains("平")) {
                                    if (!TextUtils.isEmpty(selectedBuilder)) {
                                        selectedBuilder.append(",");
                                    }
                                    selectedBuilder.append(odds[1]);
                                }
                                if (bean.getSelected().contains("负")) {
                                    if (!TextUtils.isEmpty(selectedBuilder)) {
                                        selectedBuilder.append(",");
                                    }
                                    selectedBuilder.append(odds[2]);
                                }
                            }
                            break;
                        case 15:
                            // Play type 15 reads the same odds string but takes the handicap picks
                            // from getLetselected.
                            String[] rodds = bean.odds.split(" ");
                            if (rodds.length >= 3) {
                                if (bean.getLetselected().contains("胜")) {
                                    if (!TextUtils.isEmpty(selectedBuilder)) {
                                        selectedBuilder.append(",");
                                    }
                                    selectedBuilder.append(rodds[0]);
                                }
                                if (bean.getLetselected().contains("平")) {
                                    if (!TextUtils.isEmpty(selectedBuilder)) {
                                        selectedBuilder.append(",");
                                    }
                                    selectedBuilder.append(rodds[1]);
                                }
                                if (bean.getLetselected().contains("负")) {
                                    if (!TextUtils.isEmpty(selectedBuilder)) {
                                        selectedBuilder.append(",");
                                    }
                                    selectedBuilder.append(rodds[2]);
                                }
                            }
                            break;
                    }
                    break;
                default:
                    break;
            }
            selected.append(bean.matchId).append(":").append(selectedBuilder);
            danCount++;
        }

        // An empty pass-type list is sent as 单关.
        CrazyApi.calculateBonus(
                matchs.toString(),
                danCount,
                optionOdd.length() == 0 ? "单关" : optionOdd.toString(),
                dan.toString(),
                selected.toString(),
                (byte) 1,
                lotteryId,
                BetFormatter.getPlayId(lotteryId, playType)
        ).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse data) {
                        // The bounds are stored unscaled so later multiplier changes can rescale
                        // them without a new request.
                        ExpertBonus bonus = ExpertBonus.parse(data.header, data.body);
                        maxBonus = Double.parseDouble(bonus.maxJine);
                        minBonus = Double.parseDouble(bonus.minJine);
                        showExpectBonus(maxBonus * beitou, minBonus * beitou);
                    }
                }, new ErrorConsumer(this));
    }

    /**
     * Fetches the coin balance only for a logged-in user; called from onResume, so it refreshes
     * after returning from recharge or login.
     */
    public void loadBalance() {
        if (isLoggedIn()) {
            CrazyApi.getTreasurePersonCenter(getUserName())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<TreasurePersonCenterData>() {
                        @Override
                        public void accept(TreasurePersonCenterData treasurePersonCenterData) {
                            if (treasurePersonCenterData != null) {
                                if (treasurePersonCenterData.getCode().equals("0000")) {
                                    // goal_amount is parsed as a double and shown with two
                                    // decimals in the device locale; a code other than 0000 shows
                                    // the server message instead.
                                    balance = Double.valueOf(treasurePersonCenterData.getData().getGoal_amount());
                                    Spannable balanceSpan = commonHelper.toSpannable(
                                            commonHelper.fontText("#7c7c7c", ViewUtils.spToPx(14), "余额: ")
                                                    +
                                                    commonHelper.fontText("#454545", ViewUtils.spToPx(16), String.format(Locale.getDefault(), "%.2f", balance))
                                                    + " 金币"
                                    );
                                    tv_balance.setText(balanceSpan);
                                } else {
                                    showToast(treasurePersonCenterData.getMsg());
                                }
                            }
                        }
                    }, new ErrorConsumer(this), new Action() {
                        @Override
                        public void run() {
                        }
                    });
        }
    }

    @OnClick(com.v1.guess.R.id.jingcaiconfirm_btn_touzhu)
    void dobet() {
        // Without login the login screen opens and nothing is sent; otherwise the amount cap is
        // checked before sending.
        if (!isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            betInProgress = false;

            //投注钱数上限10w
            if (shouldPay >= 100000) {
                // The cap includes 100000 itself: 5000 bets at a multiplier of 10 cost 5000*2*10 =
                // 100000 and are stopped here.
                AlarmDialog dialog = new AlarmDialog(this, 2, new DialogCallback() {
                    @Override
                    public boolean onButtonClick(int i, Object... objects) {
                        return true;
                    }
                }, "提示", "方案金额不能超过10万");
                dialog.show();
                return;
            }

            initComponent();
        }
    }

    /**
     * Each bet costs 2 coins: 3 bets at a multiplier of 10 give 3*2*10 = 60.
     */
    public void computeShouldPay() {
        shouldPay = betCount * 2 * beitou;
    }

    void refreshSummary() {

        // Repricing comes first so both labels use the current multiplier; the count label reads
        // for example "3注 2串1" with styled parts.
        computeShouldPay();
        final String chuanfa = formatChuanfa(chuanfaList);
        Spannable span = commonHelper.toSpannable(
                commonHelper.fontText("#454545", ViewUtils.spToPx(18), "" + betCount) + "注 " + (chuanfa.length() == 0 ? "" : chuanfa)
        );
        Spannable pay = commonHelper.toSpannable(
                commonHelper.fontText("#7c7c7c", ViewUtils.spToPx(16), "应付: ")
                        + " " + commonHelper.fontText("#11a3ff", ViewUtils.spToPx(18), "" + shouldPay)
                        + commonHelper.fontText("#b5b5b5", ViewUtils.spToPx(14), " 金币")
        );
        tv_betcount.setText(span);
        tv_shouldpay.setText(pay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.v1.guess.R.layout.activity_footballgame_confirm);
        // Keys match newIntent; lotteryId defaults to an empty string and betCount to 0 when
        // absent.
        Bundle extras = getIntent().getExtras();
        betList = extras.getParcelableArrayList("BETARRAY");
        chuanfaList = extras.getStringArrayList("CHUANFA");
        lotteryId = extras.getString("LOTTERYID", "");
        betCount = extras.getInt("BETCOUNT", 0);
        playType = extras.getByte("PLAYTYPE");
        // The adapter reads the same list and play type used later for the wager.
        adapter = new JingcaiConfirmAdapter(betList, lotteryId, playType);
        recycler_selected.setLayoutManager(new LinearLayoutManager(this));
        recycler_selected.setAdapter(adapter);
        setTitle("足球竞猜");
        tv_protocal.setText("《" + getResources().getString(AgreementHelper.getAppNameResId()) + "用户服务协议》");
        // beitou is still its starting 10 here, so the first summary already prices that
        // multiplier.
        refreshSummary();
        requestBonus();
        // The panel's height is known only after layout, so measuring and hiding wait for a posted
        // run.
        ll_inputnum.post(new Runnable() {
            @Override
            public void run() {
                inputNumHeight = ll_inputnum.getHeight();
                ll_inputnum.setVisibility(View.GONE);
            }
        });

        // Any action reported by the keypad controller closes the panel.
        inputController = new BetInputController(tv_beitou, ll_inputnum, maxBeitou, new ActionListener() {
            @Override
            public void onAction(int actionId, Object... params) {
                animateInputNum(false);
            }
        });

        tv_beitou.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // An empty field counts as 1 for pricing, 0 is replaced by 1 and values above
                // maxBeitou by the maximum; each setText here re-enters this watcher with the
                // corrected text, and the final parse reads the text view rather than s so the
                // corrected value wins.
                if (!s.toString().equals("")) {
                    if (s.toString().equals("0")) {
                        tv_beitou.setText("1");
                    }
                    if (Integer.parseInt(s.toString()) > maxBeitou)
                        tv_beitou.setText(maxBeitou + "");
                    beitou = Short.parseShort(tv_beitou.getText().toString());
                } else {
                    beitou = 1;
                }
                // Every change reprices the slip and rescales the stored bonus bounds, e.g. bounds
                // 2.00-6.00 at multiplier 5 show 10.00-30.00.
                refreshSummary();
                showExpectBonus(maxBonus * beitou, minBonus * beitou);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        btn_gendan.setVisibility(View.INVISIBLE);
        // Set after the watcher is attached so this first write runs it: the multiplier parses as
        // 10, and price and bonus labels are refreshed.
        tv_beitou.setText(beitou + "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each resume; an empty or missing value falls back to "0".
        iso2oVersion = PreferenceUtil.getString(this, "iso2oversion");
        if (TextUtils.isEmpty(iso2oVersion)) {
            iso2oVersion = "0";
        }
        loadBalance();
    }

    @OnClick(com.v1.guess.R.id.jingcaiconfirm_ll_protocal)
    void protocalclick() {
        startActivity(CustomWebActivity.createAgreementIntent(this));
    }

    // 保密设置
    @OnClick(com.v1.guess.R.id.jingcaiconfirm_btn_private)
    void setPrivate() {
        // The options are rebuilt each time the dialog opens; their order defines the positions
        // the callback converts.
        privateOptions = new ArrayList<>();
        privateOptions.add("公开");
        privateOptions.add("保密");
        privateOptions.add("截止后公开");
        privateOptions.add("隐藏");
        // Converts the stored privateType back to a position, 4 to 3 and others unchanged, so the
        // dialog opens on the current choice.
        privateIndex = privateType == 4 ? 3 : privateType;

        PrivacyDialog czDialog = new PrivacyDialog(this, privateListener,
                privateOptions, com.v1.guess.R.style.selfservice_dialog, "保密设置", 1,
                privateIndex, 8);
        czDialog.getWindow().setGravity(Gravity.CENTER);
        czDialog.getWindow().setAttributes(czDialog.getWindow().getAttributes());
        czDialog.setCanceledOnTouchOutside(true);
        czDialog.show();
    }


    @OnClick(com.v1.guess.R.id.jingcaiconfirm_btn_subtract)
    void subtract() {

        // Lowers the multiplier but never below 1: empty or 1 stays 1, so 2 becomes 1 and then
        // stops.
        String str = tv_beitou.getText().toString();
        if (str.equals("") || str.equals("1")) {
            tv_beitou.setText("1");
        } else {
            int num = Integer.valueOf(str) - 1;
            tv_beitou.setText(String.valueOf(num));
        }
    }
}
