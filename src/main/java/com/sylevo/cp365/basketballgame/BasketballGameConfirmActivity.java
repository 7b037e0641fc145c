/*
 * Shows a confirmation screen for basketball bet selections handed over through newIntent, then
 * submits them as one order. onCreate unpacks the selections and pass modes, fills the list, and
 * shows the bet count and cost; it also asks the service for the per-unit bonus range, while
 * onResume loads the balance. The multiplier lives in tv_beitou, which the plus/minus buttons and
 * a slide-up number pad edit; its text watcher keeps multiplier, totalCost and the shown bonus in
 * step. Submitting needs a login and a cost under 100000, and a reply of "0000" ends the screen
 * with RESULT_OK.
 */
package com.sylevo.cp365.basketballgame;

import android.app.Activity;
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
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.activity.PrivacyDialog;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.adapter.BasketballGameConfirmAdapter;
import com.sylevo.cp365.caibodata.FootballGameBetData;
import com.sylevo.cp365.caibodata.TreasurePersonCenterData;
import com.sylevo.cp365.caipiaodata.ExpertBonus;
import com.sylevo.cp365.caipiaodata.JCBean;
import com.sylevo.cp365.lottery.AgreementHelper;
import com.sylevo.cp365.lottery.BetFormatter;
import com.sylevo.cp365.error.ApiResponse;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.ui.activity.BaseActivity;
import com.sylevo.cp365.ui.activity.BasketballGameDetailActivity;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.sylevo.cp365.ui.activity.RechargeActivity;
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

public class BasketballGameConfirmActivity extends BaseActivity {
    @BindView(R.id.jingcaiconfirm_recyclerview)
    RecyclerView recycler_selected;
    @BindView(R.id.jingcaiconfirm_tv_betcount)
    TextView tv_betcount;
    @BindView(R.id.jingcaiconfirm_tv_shouldpay)
    TextView tv_shouldpay;
    @BindView(R.id.jingcaiconfirm_tv_protocal)
    TextView tv_protocal;
    @BindView(R.id.jingcaiconfirm_tv_expectbonus)
    TextView tv_expectbonus;
    @BindView(R.id.jingcaiconfirm_btn_touzhu)
    Button btn_touzhu;
    @BindView(R.id.jingcaiconfirm_btn_gendan)
    Button btn_gendan;
    @BindView(R.id.jingcaiconfirm_ll_protocal)
    LinearLayout ll_protocal;
    @BindView(R.id.jingcaiconfirm_tv_balance)
    TextView tv_balance;
    @BindView(R.id.jingcaiconfirm_btn_private)
    Button btn_private;
    @BindView(R.id.jingcaiconfirm_tv_beitou)
    TextView tv_beitou;
    @BindView(R.id.jingcaiconfirm_btn_subtract)
    ImageButton btn_subtract;
    @BindView(R.id.jingcaiconfirm_btn_add)
    ImageButton btn_add;
    @BindView(R.id.jingcaiconfirm_ll_beitou)
    LinearLayout ll_beitou;
    @BindView(R.id.jingcaiconfirm_ll_aboveinputnum)
    LinearLayout ll_aboveinputnum;
    @BindView(R.id.include_ll_inputnum)
    LinearLayout ll_inputnum;
    /**
     * betPending is only ever cleared; isAnimating blocks toggleInputPanel from starting a second
     * slide while one is running.
     */
    boolean betPending, isAnimating;
    BasketballGameConfirmAdapter adapter;
    ArrayList<JCBean> betList;
    ArrayList<String> passModes;
    ArrayList<String> privateOptions;
    /**
     * lotteryId comes from the intent and selects both the odds parsing in fetchBonus and the
     * play-type code sent to the service; iso2Version is reloaded from preferences on every
     * resume.
     */
    String lotteryId, iso2Version = "0";
    byte playType;
    /**
     * inputNumHeight is the number pad's measured height, used as the slide distance; unitCount is
     * the bet count from the intent; totalCost is unitCount × 2 × multiplier; selectedPrivacy
     * indexes privateOptions.
     */
    int inputNumHeight, unitCount, totalCost, selectedPrivacy = 0;
    /**
     * Single-multiple bonus bounds from the last fetchBonus reply; the display multiplies them by
     * the current multiplier, so they stay 0 until that reply arrives.
     */
    public double maxBonus, minBonus;
    /**
     * Privacy code for the chosen option: indexes 0–2 map to themselves and index 3 maps to 4.
     */
    byte privacyValue = 0;
    BetInputController inputHelper;
    double balance = 0;
    /**
     * Callback for the dialog opened in setPrivate, which builds privateOptions first; that order
     * matters because the code-14 branch indexes the list.
     */
    DialogCallback privacyListener = new DialogCallback() {
        @Override
        public boolean onButtonClick(int what, Object... args) {
            // Code 8 (the same value passed as the dialog's last constructor argument) carries the
            // highlighted index and only records it.
            if (what == 8)
                selectedPrivacy = (int) args[0];

            // Code 14 applies the recorded choice: button label, a saved "touzhu_open" preference,
            // font size and privacyValue. Index 2, the five-character label, gets the smaller 12
            // size.
            if (what == 14) {
                btn_private.setText(privateOptions.get(selectedPrivacy));
                PreferenceUtil.putString(BasketballGameConfirmActivity.this, "touzhu_open", privateOptions.get(selectedPrivacy));
                if (selectedPrivacy == 2) {
                    btn_private.setTextSize(12);
                } else {
                    btn_private.setTextSize(15);
                }
                // Example: choosing index 3 stores privacyValue 4; setPrivate maps 4 back to 3
                // when it reopens the dialog.
                privacyValue = (byte) (selectedPrivacy == 3 ? 4 : selectedPrivacy);
            }
            return false;
        }
    };


    /**
     * Confirm dialog offered when the bet reply carries one of the two balance-related codes;
     * button code 0 opens the recharge screen, and returning true applies to every button.
     */
    private void showRechargeDialog() {
        AlarmDialog alarmDialog = new AlarmDialog(BasketballGameConfirmActivity.this, new DialogCallback() {
            @Override
            public boolean onButtonClick(int what, Object... args) {
                if (what == 0) {
                    Intent intent = new Intent(BasketballGameConfirmActivity.this, RechargeActivity.class);
                    startActivity(intent);
                }
                return true;
            }
        });
        alarmDialog.setTitle("");
        alarmDialog.setMessage("金币余额不足,是否充值?");
        alarmDialog.setOkText("确定");
        alarmDialog.show();
    }

    /**
     * Packs the selections under the keys onCreate reads back; unitCount travels as "BETCOUNT" and
     * is not recomputed on this screen.
     */
    public static Intent newIntent(Context context, ArrayList<JCBean> betList, ArrayList<String> passModes, String lotteryId, byte playType, int unitCount) {
        Intent intent = new Intent(context, BasketballGameConfirmActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("BETARRAY", betList);
        bundle.putString("LOTTERYID", lotteryId);
        bundle.putByte("PLAYTYPE", playType);
        bundle.putStringArrayList("CHUANFA", passModes);
        bundle.putInt("BETCOUNT", unitCount);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Slides the number pad and the strip above it together by inputNumHeight, which onCreate
     * measures before hiding the pad. Showing makes the pad visible before the animation so it
     * slides in from below.
     */
    private void toggleInputPanel(final boolean show) {
        if (!isAnimating) {
            TranslateAnimation anim;
            if (show) {
                inputHelper.setShowing(true);
                anim = new TranslateAnimation(0, 0, inputNumHeight, 0);
                ll_inputnum.setVisibility(View.VISIBLE);
            } else
                anim = new TranslateAnimation(0, 0, 0, inputNumHeight);

            // fillAfter keeps the end position until onAnimationEnd clears both animations, and
            // only then is the pad set to GONE on hide.
            anim.setFillAfter(true);
            anim.setDuration(200);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (!show)
                        ll_inputnum.setVisibility(View.GONE);
                    ll_inputnum.clearAnimation();
                    ll_aboveinputnum.clearAnimation();
                    isAnimating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            ll_aboveinputnum.startAnimation(anim);
            ll_inputnum.startAnimation(anim);
        }
    }

    /**
     * Turns pass modes into styled text joined by commas; an empty or null list yields "单关".
     * Example: ["2串1","3串1"] splits each on "串" and reassembles "2串1" and "3串1", and the trailing
     * comma is cut off.
     */
    protected String formatPassModes(ArrayList<String> passModes) {
        StringBuilder modes = new StringBuilder();
        if (passModes == null || passModes.size() == 0) {

        } else
            for (int i = 0; i < passModes.size(); i++) {
                // A mode without "串", such as "单关", splits into one piece and is shown as it is;
                // only a string made up of "串" alone splits into zero pieces and falls back to the
                // raw string.
                String[] c7s = passModes.get(i).split("串");
                String c7str = "";
                if (c7s.length >= 2)
                    c7str = commonHelper.styleText("#7c7c7c", ViewUtils.spToPx(12), c7s[0] + "串" + c7s[1]);
                else if (c7s.length == 1)
                    c7str = commonHelper.styleText("#7c7c7c", ViewUtils.spToPx(12), c7s[0]);
                else if (c7s.length == 0)
                    c7str = commonHelper.styleText("#7c7c7c", ViewUtils.spToPx(12), passModes.get(i));
                modes.append(c7str).append(",");
            }

        if (modes.length() == 0) {
            return "单关";
        } else {
            return modes.substring(0, modes.length() - 1);
        }
    }

    /**
     * Amounts arrive already multiplied. Example: bounds 3.5 and 12 at multiplier 10 show
     * "35.00-120.00"; equal bounds show one value.
     */
    protected void showExpectBonus(double maxGain, double minGain) {
        DecimalFormat df = new DecimalFormat("#0.00");
        if (maxGain == minGain) {
            tv_expectbonus.setText(commonHelper.styleText(
                    commonHelper.styleText("#7c7c7c", ViewUtils.spToPx(14), "预计奖金: " + commonHelper.styleText("#ff0000", ViewUtils.spToPx(16), df.format(minGain)))
                            + " 金币"
            ));
        } else {
            tv_expectbonus.setText(commonHelper.styleText(
                    commonHelper.styleText("#7c7c7c", ViewUtils.spToPx(14), "预计奖金: " + commonHelper.styleText("#ff0000", ViewUtils.spToPx(16), df.format(minGain) + "-" + df.format(maxGain)))
                            + " 金币"
            ));
        }
    }

    @OnClick(R.id.jingcaiconfirm_btn_add)
    void add() {
        String curInput = tv_beitou.getText().toString();
        if (curInput.equals(""))
            tv_beitou.setText("1");
        else {
            int cur = Integer.valueOf(curInput);
            cur++;
            tv_beitou.setText(String.valueOf(cur));
        }

    }

    /**
     * Submits the order using the current multiplier and totalCost, with a progress dialog that
     * both the success and error paths dismiss; a null reply only dismisses it.
     */
    public void initComponent() {
        showProgress("正在投注，请稍等...");

        StringBuilder pass = new StringBuilder();
        for (String passMode : passModes) {
            if (!TextUtils.isEmpty(pass)) pass.append(",");
            // Pass modes go to the service comma-separated with "串" replaced by "x", e.g.
            // "2串1,3串1" becomes "2x1,3x1".
            pass.append(passMode.replace("串", "x"));
        }
        String tzCode = BetFormatter.buildBetCode(betList, playType);
        // "02" when a pass mode other than "单关" is chosen, otherwise "01".
        String betType = passModes.size() > (passModes.contains("单关") ? 1 : 0) ? "02" : "01";
        dataService.submitBet(getUserName(), lotteryId, BetFormatter.getPlayTypeCode(lotteryId, playType), betType, pass.toString(), String.valueOf(multiplier),
                tzCode, String.valueOf(totalCost))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FootballGameBetData>() {
                       @Override
                       public void accept(final FootballGameBetData result) {
                           dismissProgress();
                           if (result != null) {
                               // Both dialog buttons report RESULT_OK and close this screen;
                               // "查看详情" first opens the order detail screen for the returned order
                               // id.
                               if (result.getCode().equals("0000")) {
                                   new AlertDialog.Builder(BasketballGameConfirmActivity.this).setTitle("提示").setMessage("投注成功")
                                           .setPositiveButton("继续投注", new DialogInterface.OnClickListener() {
                                               @Override
                                               public void onClick(DialogInterface dialog, int which) {
                                                   setResult(Activity.RESULT_OK);
                                                   finish();
                                               }
                                           }).setNegativeButton("查看详情", new DialogInterface.OnClickListener() {
                                               @Override
                                               public void onClick(DialogInterface dialog, int which) {
                                                   startActivity(BasketballGameDetailActivity.newIntent(BasketballGameConfirmActivity.this, result.getData().getAgint_order_id()));
                                                   setResult(Activity.RESULT_OK);
                                                   finish();
                                               }
                                           }).show();
                               } else if (result.getCode().equals("0312") || result.getCode().equals("0306")) {
                                   showRechargeDialog();
                               } else {
                                   showToast(result.getMessage());
                               }
                           }
                       }
                   }
                        , new ErrorConsumer(BasketballGameConfirmActivity.this) {
                            @Override
                            public void accept(Throwable throwable) {
                                super.accept(throwable);
                                dismissProgress();
                            }
                        }
                );
    }

    @OnClick(R.id.jingcaiconfirm_ll_beitou)
    void beitou() {
        if (ll_inputnum.getVisibility() == View.GONE) {
            toggleInputPanel(true);
        } else {
            toggleInputPanel(false);
        }
    }

    /**
     * Requests the bonus range for one multiple. It sends three ";"-separated strings: every match
     * as "id:1", banker (isDan) match ids only, and per match "id:odds" for the selected outcomes;
     * pass modes are joined with ";" here, unlike the comma used for submission.
     */
    public void fetchBonus() {
        StringBuilder danMatch = new StringBuilder();
        StringBuilder option = new StringBuilder();
        StringBuilder c7c = new StringBuilder();
        StringBuilder passes = new StringBuilder();
        for (String passRule : passModes) {
            if (!TextUtils.isEmpty(passes)) passes.append(";");
            passes.append(passRule.replace("串", "x"));
        }
        byte matchCount = 0;
        for (JCBean jcBean : betList) {
            if (!TextUtils.isEmpty(option)) option.append(";");
            if (jcBean.isDan) {
                if (!TextUtils.isEmpty(danMatch)) danMatch.append(";");
                danMatch.append(jcBean.matchId);
            }
            option.append(jcBean.matchId).append(":").append("1");
            StringBuilder betOption = new StringBuilder();
            if (!TextUtils.isEmpty(c7c)) c7c.append(";");
            // Odds are filled only for lottery "200" with play type 12 or 14; any other
            // combination sends "id:" with no odds.
            switch (lotteryId) {
                case "200":
                    switch (playType) {
                        // handicap win/lose: odds are "lose win"
                        case 12:
                            String[] rq = jcBean.odds.split(" ");
                            if (rq.length >= 2) {
                                // Selecting both outcomes appends both odds, e.g. "1.70,2.05",
                                // because each check adds a comma only when something is already
                                // there.
                                if (jcBean.getLetselected().contains("负")) {
                                    if (!TextUtils.isEmpty(betOption)) betOption.append(",");
                                    betOption.append(rq[0]);
                                }
                                if (jcBean.getLetselected().contains("胜")) {
                                    if (!TextUtils.isEmpty(betOption)) betOption.append(",");
                                    betOption.append(rq[1]);
                                }
                            }
                            break;
                        // over/under: odds are "big small"
                        case 14:
                            String[] dxQ = jcBean.odds.split(" ");
                            if (dxQ.length >= 2) {
                                if (jcBean.getBigSmallSelected().contains("大")) {
                                    if (!TextUtils.isEmpty(betOption)) betOption.append(",");
                                    betOption.append(dxQ[0]);
                                }
                                if (jcBean.getBigSmallSelected().contains("小")) {
                                    if (!TextUtils.isEmpty(betOption)) betOption.append(",");
                                    betOption.append(dxQ[1]);
                                }
                            }
                            break;
                    }
                    break;
                default:
                    break;
            }
            c7c.append(jcBean.matchId).append(":").append(betOption);

            // Counted in a byte, so the count is right only up to 127 selections.
            matchCount++;
        }

        dataService.calculateBonus(option.toString(),
                matchCount,
                passes.length() == 0 ? "单关" : passes.toString(),
                danMatch.toString(),
                c7c.toString(),
                (byte) 1, lotteryId, BetFormatter.getPlayTypeCode(lotteryId, playType)).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse>() {
                       @Override
                       public void accept(final ApiResponse apiResponse) {
                           // Stores the single-multiple bounds for the text watcher, then shows
                           // them scaled by the multiplier current when the reply arrives.
                           ExpertBonus fr = ExpertBonus.parse(apiResponse.code, apiResponse.content);
                           maxBonus = Double.parseDouble(fr.maxJine);
                           minBonus = Double.parseDouble(fr.minJine);
                           showExpectBonus(maxBonus * multiplier, minBonus * multiplier);
                       }
                   }
                        , new ErrorConsumer(BasketballGameConfirmActivity.this)
                );
    }

    /**
     * Does nothing for a logged-out user, leaving the balance text unchanged; it runs on each
     * resume so that a recharge is reflected.
     */
    public void fetchBalance() {
        if (isLoggedIn()) {
            dataService.getUserCenterData(getUserName())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<TreasurePersonCenterData>() {
                                           @Override
                                           public void accept(TreasurePersonCenterData result) {
                                               if (result != null) {
                                                   if (result.getCode().equals("0000")) {
                                                       // The amount string is parsed and shown with two
                                                       // decimals, e.g. "1234.5" becomes "1234.50".
                                                       balance = Double.valueOf(result.getData().getGoal_amount());//金币
                                                       Spannable balanceGoldStyled = commonHelper.styleText(
                                                               commonHelper.styleText("#7c7c7c", ViewUtils.spToPx(14), "余额: ") +
                                                                       commonHelper.styleText("#454545", ViewUtils.spToPx(16), String.format(Locale.getDefault(), "%.2f", balance)) +
                                                                       " 金币");
                                                       tv_balance.setText(balanceGoldStyled);
                                                   } else {
                                                       showToast(result.getMsg());
                                                   }
                                               }
                                           }
                                       }
                            , new ErrorConsumer(BasketballGameConfirmActivity.this), new Action() {
                        @Override
                        public void run() {

                        }
                    });
        }
    }

    @OnClick(R.id.jingcaiconfirm_btn_touzhu)
    void dobet() {
        if (!isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            betPending = false;
            // Limit check on the cost from the last refreshSummary. Example: 5000 units × 2 × 10 =
            // 100000 is refused, since the test is ">=".
            if (totalCost >= 100000)
                new AlarmDialog(this, 2, new DialogCallback() {
                    @Override
                    public boolean onButtonClick(int what, Object... args) {
                        return true;
                    }
                }, "提示", "方案金额不能超过10万").show();
            else
                initComponent();
        }
    }

    public void computeTotal() {
        // Each unit costs 2 coins per multiple. Example: 3 units at multiplier 10 cost 60.
        totalCost = unitCount * 2 * multiplier;
    }

    /**
     * Starting multiple; onCreate writes it into tv_beitou so the watcher and display agree. The
     * 29999 cap fits the short parse used in the watcher.
     */
    int multiplier = 10;
    short maxMultiple = 29999;

    /**
     * Recomputes totalCost first, because the cost text reads it.
     */
    void refreshSummary() {
        computeTotal();
        String typeStr = formatPassModes(passModes);
        Spannable betInfoStyled = commonHelper.styleText(
                commonHelper.styleText("#454545", ViewUtils.spToPx(18), "" + unitCount) +
                        "注 "
                        + (typeStr.length() == 0 ? "" : typeStr)
        );
        Spannable shouldpayStyled = commonHelper.styleText(
                commonHelper.styleText("#7c7c7c", ViewUtils.spToPx(16), "应付: ")
                        + " " + commonHelper.styleText("#11a3ff", ViewUtils.spToPx(18), totalCost + "") +
                        commonHelper.styleText("#b5b5b5", ViewUtils.spToPx(14), " 金币")
        );
        tv_betcount.setText(betInfoStyled);
        tv_shouldpay.setText(shouldpayStyled);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The football confirm layout supplies all the bound views.
        setContentView(R.layout.activity_footballgame_confirm);

        Bundle bundle = getIntent().getExtras();
        betList = bundle.getParcelableArrayList("BETARRAY");
        passModes = bundle.getStringArrayList("CHUANFA");
        lotteryId = bundle.getString("LOTTERYID", "");
        unitCount = bundle.getInt("BETCOUNT", 0);
        playType = bundle.getByte("PLAYTYPE");
        adapter = new BasketballGameConfirmAdapter(betList, lotteryId, playType);
        recycler_selected.setLayoutManager(new LinearLayoutManager(this));
        recycler_selected.setAdapter(adapter);

        setTitle("篮球竞猜");
        tv_protocal.setText("《" + getResources().getString(AgreementHelper.getAppNameRes()) + "用户服务协议》");
        // Runs before the multiplier text is set, so it uses the initial value 10.
        refreshSummary();
        fetchBonus();

        // Posted so the pad has been laid out and has a real height before it is hidden;
        // toggleInputPanel needs that height as its slide distance.
        ll_inputnum.post(new Runnable() {
            @Override
            public void run() {
                inputNumHeight = ll_inputnum.getHeight();
                ll_inputnum.setVisibility(View.GONE);
            }
        });
        // The pad edits tv_beitou up to maxMultiple, and its action callback hides the pad again.
        inputHelper = new BetInputController(tv_beitou, ll_inputnum, maxMultiple, new ActionListener() {
            @Override
            public void onAction(int what, Object... args) {
                toggleInputPanel(false);
            }
        });
        tv_beitou.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText inside the watcher fires it again, so the nested call handles the
                // corrected value, e.g. "0" becomes "1" and "35000" becomes "29999". An empty
                // field counts as multiplier 1 but leaves the field empty.
                if (!s.toString().equals("")) {
                    if (s.toString().equals("0"))
                        tv_beitou.setText("1");
                    if (Integer.parseInt(s.toString()) > maxMultiple)
                        tv_beitou.setText(maxMultiple + "");
                    multiplier = Short.parseShort(tv_beitou.getText().toString());
                } else {
                    multiplier = 1;
                }
                refreshSummary();
                // Rescales the cached bonus bounds on every edit without another request.
                showExpectBonus(maxBonus * multiplier, minBonus * multiplier);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btn_gendan.setVisibility(View.INVISIBLE);
        // Sets the starting multiple through the watcher, which calls refreshSummary and
        // showExpectBonus.
        tv_beitou.setText("" + multiplier);
    }

    @Override
    protected void onResume() {
        // An empty or missing preference falls back to "0".
        super.onResume();
        iso2Version = PreferenceUtil.getString(this, "iso2oversion");
        if (TextUtils.isEmpty(iso2Version))
            iso2Version = "0";
        fetchBalance();
    }

    @OnClick(R.id.jingcaiconfirm_ll_protocal)
    void protocalclick() {
        startActivity(CustomWebActivity.createAgreementIntent(this));
    }

    @OnClick(R.id.jingcaiconfirm_btn_private)
    void setPrivate() {
        privateOptions = new ArrayList<>();
        privateOptions.add("公开");
        privateOptions.add("保密");
        privateOptions.add("截止后公开");
        privateOptions.add("隐藏");
        // Converts the stored code back to a list index, the inverse of the mapping in
        // privacyListener.
        selectedPrivacy = privacyValue == 4 ? 3 : privacyValue;
        PrivacyDialog privateDialog = new PrivacyDialog(BasketballGameConfirmActivity.this, privacyListener, privateOptions, R.style.selfservice_dialog, "保密设置", 1, selectedPrivacy, 8);
        Window win = privateDialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = privateDialog.getWindow().getAttributes();
        win.setAttributes(lp);
        privateDialog.setCanceledOnTouchOutside(true);
        privateDialog.show();
    }

    @OnClick(R.id.jingcaiconfirm_btn_subtract)
    void subtract() {
        String curInput = tv_beitou.getText().toString();
        if (curInput.equals("") || curInput.equals("1")) {
            tv_beitou.setText("1");
        } else {
            int cur = Integer.valueOf(curInput);
            cur--;
            tv_beitou.setText(String.valueOf(cur));
        }

    }

}
