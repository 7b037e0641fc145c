/*
 * Lets the user recharge their account with a preset or typed amount and an optional coupon, then
 * starts a bank payment or a Tonglian payment depending on the recharge type passed in the
 * launching intent. onCreate reads that type, binds the amount controls and wires the listeners;
 * onResume loads the balance and the coupon list into n10. Each edit of the amount field filters
 * n10 into n20, the list the coupon dialog shows. The dialog writes the chosen coupon's info into
 * btnYhm's label, and doRecharge reads that label back to find the coupon code and its minimum
 * amount. A handler shows the final pay result when it receives a message with what 1.
 */
package com.sylevo.cp365.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.umeng.analytics.MobclickAgent;
import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.llytutil.BaseHelper;
import com.sylevo.caibo.llytutil.PayOrder;
import com.sylevo.caibo.llytutil.ResultChecker;
import com.sylevo.cp365.adapter.CouponListAdapter;
import com.sylevo.cp365.caipiaodata.AccountInfoData;
import com.sylevo.cp365.caipiaodata.TonglianPay;
import com.sylevo.cp365.caipiaodata.YhmList;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.network.ResponseData;
import com.sylevo.data.pay.PayOrderData;
import com.zentarex.common.util.StringUtil;
import com.zentarex.control.DialogCallback;
import com.zentarex.control.TipDialog;
import com.valrovo.corelib.util.ViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RechargeDetailsActivity extends BaseActivity {
    /**
     * Public static so other code can request the continue-recharge dialog; read in onResume only
     * for type 4, and cleared by showContinueDialog so the dialog appears once per request.
     */
    public static boolean showContinueFlag = false;
    /**
     * Preset amount buttons, in the order they are listed here; setMoney and the focus listener
     * reset all of them before highlighting one.
     */
    @BindViews({R.id.recharge_tv_10, R.id.recharge_tv_50, R.id.recharge_tv_100, R.id.recharge_tv_200,
            R.id.recharge_tv_500, R.id.recharge_tv_1000, R.id.recharge_tv_5000})
    List<TextView> tvList;

    @BindView(R.id.tv_tips_1)
    TextView tvTips1;
    @BindView(R.id.tv_tips_2)
    TextView tvTips2;
    @BindView(R.id.tv_tips_4)
    TextView tvTips4;

    @BindView(R.id.rechargedetails_username)
    TextView tvUserName;
    @BindView(R.id.rechargedetails_balance)
    TextView tvBalance;

    /**
     * Info text of the last coupon tapped in the dialog; it is not reset when the dialog reopens,
     * only yhmChecked is.
     */
    String selectedYhmInfo = "";
    AlertDialog continueDialog;
    LinearLayout proLayout;
    Button continueBtn;
    Button successBtn;
    AlertDialog explainDialog;
    Button explainCloseBtn;
    Button explainOkBtn;
    @BindView(R.id.yhm_btn)
    Button btnYhm;
    @BindView(R.id.tijiao_btn)
    Button btnRecharge;
    @BindView(R.id.recharge_et_money)
    EditText etMoney;
    /**
     * Recharge type from the intent's "code" extra; onCreate sets a title for 4, 10, 26 and 27,
     * but doRecharge starts a payment only for 10 and 26.
     */
    private int rechargeType = -1;
    /**
     * Every coupon returned by loadYhmList; the watcher treats it as sorted by czMoney from
     * largest to smallest.
     */
    private List<YhmList.YouHuiMaListBean> n10;
    /**
     * The coupons shown in the coupon dialog, rebuilt from n10 by the amount watcher; the dialog's
     * adapter holds this same list object.
     */
    private List<YhmList.YouHuiMaListBean> n20;
    /**
     * Amount sent to the server; overwritten by preset taps, by focusing the field and by every
     * text change of etMoney.
     */
    private String rechargeAmount = "10";
    /**
     * Created in the field initializer so it is ready before showContinueDialog posts to it.
     */
    private Handler handler = createHandler();
    boolean yhmChecked = false; // 是否点中优惠券里一项

    /**
     * getExtras is not null-checked, so the activity expects to be started through newIntent; a
     * missing "code" gives type 0, which matches no case below.
     */
    private void readIntentCode() {
        Bundle b = getIntent().getExtras();
        rechargeType = b.getInt("code", 0);
    }

    /**
     * A what of 1 must carry the payment result as a JSON string in msg.obj; any other what falls
     * through to default and does nothing, including the 0 sent by the continue button.
     */
    private Handler createHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String strRet = (String) msg.obj;
                switch (msg.what) {
                    case 1:
                        // ret_code "0000" or "2008" counts as accepted; any other code shows
                        // ret_msg with the code, for example "余额不足，交易状态码:1004".
                        JSONObject objContent = BaseHelper.string2JSON(strRet);
                        String retCode = objContent.optString("ret_code");
                        String retMsg = objContent.optString("ret_msg");

                        // 成功
                        if ("0000".equals(retCode) || "2008".equals(retCode)) {
                            // 验签操作
                            new ResultChecker(strRet).checkSign();

                            // Within an accepted response, result_pay SUCCESS or PROCESSING shows
                            // the success dialog, matched ignoring case; any other value shows the
                            // error dialog.
                            String resulPay = objContent.optString("result_pay");
                            if ("SUCCESS".equalsIgnoreCase(resulPay) || "PROCESSING".equalsIgnoreCase(resulPay)) {
                                TipDialog builder = new TipDialog(RechargeDetailsActivity.this, 1, new DialogCallback() {
                                    @Override
                                    public boolean onButtonClick(int i, Object... objs) {
                                        // Only the button with index 0 ends the activity with
                                        // RESULT_OK; the other button returns true and just closes
                                        // the dialog.
                                        if (i == 0) {
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                        return true;
                                    }
                                }, "充值提醒", "支付成功");
                                builder.setNegativeButtonText("关闭");
                                builder.setPositiveButtonText("完成");
                                builder.show();
                            } else {
                                TipDialog builder = new TipDialog(RechargeDetailsActivity.this, 2, new DialogCallback() {
                                    @Override
                                    public boolean onButtonClick(int i, Object... objs) {
                                        return true;
                                    }
                                }, "充值提醒", retMsg + "，交易状态码:" + retCode);
                                builder.show();
                            }
                        } else {
                            TipDialog builder = new TipDialog(RechargeDetailsActivity.this, 2, new DialogCallback() {
                                @Override
                                public boolean onButtonClick(int i, Object... objs) {
                                    return true;
                                }
                            }, "充值提醒", retMsg + "，交易状态码:" + retCode);
                            builder.show();
                        }
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Only passes the result on to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the launch intent that readIntentCode expects, putting the type under "code"; for
     * example type 10 later leads to payBank.
     */
    public static Intent newIntent(Context c, int type) {
        Intent i = new Intent(c, RechargeDetailsActivity.class);
        Bundle b = new Bundle();
        b.putInt("code", type);
        i.putExtras(b);
        return i;
    }

    /**
     * Asks the server for a Tonglian payment with the user, amount and coupon code (empty when
     * none applies), and hands the reply to TonglianPay.parse on the main thread; failures go to
     * ErrorConsumer.
     */
    private void payTongLian(final String amount, final String couponNo) {
        CrazyApi.getTonglianPay(getUserName(), amount, couponNo)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseData>() {
                    @Override
                    public void accept(ResponseData response) {
                        TonglianPay.parse(response.code, response.data);
                    }
                }, new ErrorConsumer(this));
    }

    /**
     * Requests a bank order for the amount, user and coupon code; doRecharge passes payType "1".
     * The parsed order is passed on to startPayOrder on the main thread.
     */
    private void payBank(String amount, String couponNo, String payType) {
        CrazyApi.getBankPayInfo(amount, getUserName(), couponNo, payType)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ResponseData>() {
                    @Override
                    public void accept(ResponseData response) {
                        PayOrderData paymentInfo = PayOrderData.parse(response.code, response.data);
                        startPayOrder(paymentInfo);
                    }
                }, new ErrorConsumer(this));
    }

    /**
     * Creates both coupon lists before the watcher is attached, because the watcher reads n10 and
     * clears n20 on the first edit.
     */
    private void initViews() {
        n10 = new ArrayList<YhmList.YouHuiMaListBean>();
        n20 = new ArrayList<YhmList.YouHuiMaListBean>();
        etMoney.addTextChangedListener(moneyWatcher);
    }

    /**
     * Fills the header with the nickname and the balance, drawn red at 30sp; an empty balance
     * shows as "--".
     */
    private void loadAccountInfo() {
        CrazyApi.getAccountInfo(getUserName())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ResponseData>() {
                    @Override
                    public void accept(ResponseData response) {
                        if (response != null) {
                            AccountInfoData data = AccountInfoData.parse(response.code, response.data);

                            String balance = TextUtils.isEmpty(data.accountBalance) ? "--" : data.accountBalance;

                            tvUserName.setText(CaiboApp.getInstance().getCurrentAccount().nickName);
                            tvBalance.setText(commonHelper.fromHtml("余额 " + commonHelper.fontText("#ff3b30", ViewUtils.spToPx(30), balance) + " 元"));
                        }
                    }
                }, new ErrorConsumer(this));
    }

    /**
     * Replaces n10 with the server's coupon list; onResume may call this twice, and each reply
     * clears n10 before adding, so the list holds no duplicates.
     */
    private void loadYhmList() {
        CrazyApi.getYhmList("0", (short) 1, (short) 20)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ResponseData>() {
                    @Override
                    public void accept(ResponseData response) {
                        if (response != null) {
                            YhmList yhmList = YhmList.parse(response.code, response.data);
                            n10.clear();
                            n10.addAll(yhmList.yhmBean);

                            // The coupon button is hidden only when the server returns an empty
                            // list.
                            if (yhmList.yhmBean != null && yhmList.yhmBean.size() == 0) {
                                btnYhm.setVisibility(View.GONE);
                            } else {
                                btnYhm.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, new ErrorConsumer(this));
    }

    /**
     * Validates the amount and the chosen coupon, then starts the payment for the recharge type.
     * The coupon is recovered from btnYhm's label, which only the coupon dialog sets to a text
     * starting with "已选择".
     */
    private void doRecharge() {
        String mobilepayment = rechargeAmount;
        // Removing the "已选择" prefix leaves the coupon info exactly as the dialog wrote it, because
        // the plain text of the styled label drops the font markup.
        String tonglianInput = btnYhm.getText().toString().contains("已选择") ? btnYhm.getText().toString().replace("已选择", "") : "";
        String currentTonglianString = setButtonText(tonglianInput);
        // Minimum amount the coupon needs; it is 0 when no coupon matches, which also skips the
        // coupon check below.
        int jishu = Integer.parseInt(getCzMoneyByInfo(tonglianInput));
        // An empty amount is checked first, so parseInt is not reached for it; amounts below 1 are
        // refused with a toast.
        if (mobilepayment.equals("") || Integer.parseInt(mobilepayment) < 1) {
            showToast("限整数,最少充1元");
            return;
        } else {
            // With a coupon whose minimum is 30, an amount of 20 is refused; with no coupon or a
            // minimum of 0, the code is cleared so the server gets an empty coupon.
            if (!StringUtil.isEmpty((Object) currentTonglianString) && jishu != 0) {
                if (Integer.parseInt(mobilepayment) < jishu) {
                    showToast("至少充值" + jishu + "元才能使用该优惠码！");
                    return;
                }
            } else {
                currentTonglianString = "";
            }
        }
        // Only types 10 and 26 start a payment; other types pass validation but send nothing.
        switch (rechargeType) {
            case 10:
                payBank(mobilepayment, currentTonglianString, "1");
                break;
            case 26:
                payTongLian(mobilepayment, currentTonglianString);
                break;
            default:
                break;
        }
        // The analytics event is logged for every type that reaches this point, including types
        // that started no payment.
        MobclickAgent.onEvent(this, "event_wodecaipiao_chongzhi_queren_fangshi", "银联卡充值");
    }

    /**
     * Despite its name, this changes no text: it returns the coupon code of the first n10 entry
     * whose info equals the given text, or "" when none matches.
     */
    public String setButtonText(String tonglianInput) {
        int index;
        for (index = 0; index < n10.size(); index++) {
            if (tonglianInput.equals(n10.get(index).getInfo())) {
                return n10.get(index).getYhmCode();
            }
        }
        return "";
    }

    /**
     * Shows the continue-or-done prompt with its progress section hidden.
     */
    public void showContinueDialog(Context context) {
        // Clearing the flag first means a later onResume does not show the dialog again unless
        // something sets the flag anew.
        showContinueFlag = false;
        continueDialog = new AlertDialog.Builder(context).show();
        continueDialog.getWindow().setContentView(R.layout.response_dialog);
        proLayout = (LinearLayout) continueDialog.findViewById(R.id.chongzhipro_ll);
        proLayout.setVisibility(View.GONE);
        continueBtn = (Button) continueDialog.findViewById(R.id.jixuchongzhi_btn);
        successBtn = (Button) continueDialog.findViewById(R.id.succhongzhi_btn);

        // 继续充值
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueDialog.dismiss();
                // Message 0 reaches the handler's default branch, so this button in effect only
                // closes the dialog.
                handler.sendEmptyMessage(0);
            }
        });
        // 充值成功
        successBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the recharge as done for the caller and closes this screen.
                setResult(RESULT_OK);
                finish();
                continueDialog.dismiss();
            }
        });
    }

    // 构建支付订单
    public void startPayOrder(PayOrderData paymentInfo) {
        // Copies each server-supplied field of the bank order into a PayOrder and converts it to
        // JSON with BaseHelper.
        PayOrder order = new PayOrder();

        order.setBusi_partner(paymentInfo.busiPartner);
        order.setNo_order(paymentInfo.noOrder);
        order.setDt_order(paymentInfo.dtOrder);

        order.setOid_partner(paymentInfo.oidPartner);
        order.setInfo_order(paymentInfo.infoOrder);

        order.setMoney_order(paymentInfo.moneyOrder);
        order.setName_goods(paymentInfo.nameGoods);
        order.setNotify_url(paymentInfo.notifyUrl);
        order.setSign_type(paymentInfo.signType);
        order.setRisk_item(paymentInfo.riskItem);
        // id_type and flag_modify are fixed values here; all other fields come from the server.
        order.setId_type("0");
        order.setId_no(paymentInfo.idNo);
        order.setAcct_name(paymentInfo.acctName);
        order.setFlag_modify("1");
        order.setUser_id(paymentInfo.userId);
        order.setSign(paymentInfo.sign);

        BaseHelper.toJSONString(order);
    }

    /**
     * Checks whether the id appears in the "_"-separated list stored under "goucaichongzhiarray";
     * for "4_10_26", the id 10 gives true and 27 gives false. An empty value gives false.
     */
    public boolean isInRechargeList(int id) {
        String array = PreferenceUtil.getString(this,
                "goucaichongzhiarray");
        if (!StringUtil.isEmpty((Object) array)) {
            // Entries are compared as whole strings, so id 1 does not match an entry "10".
            for (int j = 0; j < array.split("_").length; j++) {
                if (array.split("_")[j].equals("" + id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the minimum recharge (czMoney) of the first n10 coupon whose info equals the text,
     * or "0" when none does; doRecharge parses the result as an int.
     */
    public String getCzMoneyByInfo(String tonglianInput) {
        int index;
        for (index = 0; index < n10.size(); index++) {
            if (tonglianInput.equals(n10.get(index).getInfo())) {
                return n10.get(index).getCzMoney();
            }
        }
        return "0";
    }

    /**
     * Runs on every edit of the amount field and decides which coupons the dialog may offer.
     */
    TextWatcher moneyWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Resetting the label drops any earlier coupon choice, so a changed amount must be paired
        // with a coupon again before doRecharge sees one.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //输入框发生变化 按钮状态也跟着变化
            btnYhm.setText("使用优惠码");
            // With no coupons loaded, the button is disabled.
            if (n10 != null && n10.size() > 0) {
                int money;
                if (StringUtil.isEmpty((Object) etMoney.getText().toString())) {
                    money = 0;
                } else {
                    money = Integer.parseInt(etMoney.getText().toString());
                }
                int minMoney;
                int maxMoney;
                // Because n10 is sorted largest first, the last entry gives the smallest minimum
                // and the first entry the largest. If the last entry's czMoney is empty, both
                // bounds are 0.
                if (StringUtil.isEmpty((Object) n10.get(n10.size() - 1).czMoney)) {
                    minMoney = 0;
                    maxMoney = 0;
                } else {
                    minMoney = Integer.parseInt(n10.get(n10.size() - 1).czMoney);
                    maxMoney = Integer.parseInt(n10.get(0).czMoney);
                }
                if (money < minMoney) {
                    btnYhm.setBackgroundResource(R.drawable.cal_bouns_noclick);
                    btnYhm.setEnabled(false);
                } else if (money >= minMoney && money <= maxMoney) {
                    n20.clear();
                    int index;
                    for (index = 0; index < n10.size(); index++) {
                        if (money >= Integer.parseInt(n10.get(index).czMoney)) {
                            break;
                        }
                    }
                    // 没有满足条件的优惠码时从头开始
                    if (index >= n10.size()) {
                        // When no entry is met, the whole list is offered.
                        index = 0;
                    }
                    for (int j = index; j < n10.size(); j++) {
                        n20.add(j - index, n10.get(j));
                    }
                    btnYhm.setEnabled(true);
                    btnYhm.setBackgroundResource(R.drawable.yhm_btn_bg);
                } else {
                    // An amount above the largest minimum meets every coupon, so all are offered;
                    // the button's enabled state and background stay as they were.
                    n20.clear();
                    n20.addAll(n10);
                }
            } else {
                // The empty-list case disables the button, the same as an amount below every
                // minimum.
                btnYhm.setBackgroundResource(R.drawable.cal_bouns_noclick);
                btnYhm.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    // 优惠码
    TextView doneTv;
    TextView cancelTv;
    ListView yhmListView;
    CouponListAdapter yhmAdapter;
    AlertDialog yhmDialog;

    // 优惠码代码
    public void initComponent() {
        // Resetting yhmChecked means Done changes the label only if an item is tapped in this
        // showing of the dialog.
        yhmChecked = false;
        // The dialog is shown first and its content set afterwards; it is full width at the bottom
        // and ignores touches outside it.
        yhmDialog = new AlertDialog.Builder(this).show();
        yhmDialog.getWindow().setContentView(R.layout.yhm_dialog_layout);
        WindowManager.LayoutParams params = yhmDialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        yhmDialog.getWindow().setAttributes(params);
        yhmDialog.setCanceledOnTouchOutside(false);
        doneTv = (TextView) yhmDialog.getWindow().findViewById(R.id.done_tv);
        cancelTv = (TextView) yhmDialog.getWindow().findViewById(R.id.cancle_tv);
        yhmListView = (ListView) yhmDialog.getWindow().findViewById(R.id.brand_cat_listview);
        // The adapter wraps n20 itself, so the dialog lists the coupons the watcher last filtered
        // for the typed amount.
        yhmAdapter = new CouponListAdapter(this, n20);
        yhmListView.setAdapter(yhmAdapter);
        yhmListView.setSelector(new ColorDrawable(Color.GRAY));
        yhmAdapter.notifyDataSetChanged();
        yhmListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap only records the choice; the label changes when Done is pressed.
                yhmChecked = true;
                selectedYhmInfo = n20.get(position).getInfo();
            }
        });
        /**
         * doneTv点击事件
         */
        doneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a white label: "已选择", then the info in 18sp. For info "A(B)", "A" is 18sp
                // and "(B)" is nested inside it at 12sp, so the plain text is still "已选择A(B)" for
                // doRecharge to strip.
                String temUseButton = "已选择";

                if (yhmChecked) {
                    if (selectedYhmInfo.contains("(")) {
                        temUseButton = temUseButton + commonHelper.fontText("#ffffff", ViewUtils.spToPx(18), selectedYhmInfo.substring(0, selectedYhmInfo.indexOf("("))
                                + commonHelper.fontText("#ffffff", ViewUtils.spToPx(12), selectedYhmInfo.substring(selectedYhmInfo.indexOf("("))));
                    } else {
                        temUseButton = temUseButton + commonHelper.fontText("#ffffff", ViewUtils.spToPx(18), selectedYhmInfo);
                    }
                    temUseButton = temUseButton + "";
                    btnYhm.setText(commonHelper.fromHtml(temUseButton));
                    yhmDialog.dismiss();
                } else {
                    // Without a tap in this showing, Done just closes the dialog and leaves the
                    // label as it was.
                    yhmDialog.dismiss();
                }
            }
        });
        /**
         * 取消选择优惠码
         */
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves any earlier label, and so any earlier coupon choice, in place.
                yhmDialog.dismiss();
            }
        });
    }

    // 充值说明
    public void showExplainDialog(Context context) {
        // Both buttons of this explanation dialog only dismiss it.
        explainDialog = new AlertDialog.Builder(context).show();
        explainDialog.getWindow().setContentView(R.layout.shuoming_llyt);
        explainCloseBtn = (Button) explainDialog.getWindow().findViewById(R.id.shuoming_close_btn);
        explainOkBtn = (Button) explainDialog.getWindow().findViewById(R.id.shuoming_ok_btn);
        explainCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                explainDialog.dismiss();
            }
        });
        explainOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                explainDialog.dismiss();
            }
        });
    }

    // 我的优惠码
    @OnClick(R.id.yhm_btn)
    public void userYhm(final View v) {
        if (!StringUtil.isEmpty(etMoney.getText())) {
            initComponent();
        } else {
            new TipDialog(this, 2, new DialogCallback() {
                @Override
                public boolean onButtonClick(int index, Object... args) {
                    return true;
                }
            }, "", "亲，请先输入金额再选择优惠码").show();
        }
    }

    //充值项
    @OnClick({R.id.recharge_tv_10, R.id.recharge_tv_50, R.id.recharge_tv_100, R.id.recharge_tv_200, R.id.recharge_tv_500, R.id.recharge_tv_1000, R.id.recharge_tv_5000})
    public void setMoney(TextView tvTem) {
        // Every preset is reset to the normal look before the tapped one is highlighted, so only
        // one stays selected.
        for (int i = 0; i < tvList.size(); i++) {//改变充值项的背景色及文字颜色
            tvList.get(i).setBackgroundResource(R.drawable.recharge_moneyt_normal);
            tvList.get(i).setTextColor(Color.parseColor("#979797"));
        }
        tvTem.setBackgroundResource(R.drawable.recharge_moneyt_select);
        tvTem.setTextColor(Color.parseColor("#ffffff"));
        etMoney.clearFocus();//输入框失去焦点
        // The amount comes from the preset's own text, so these labels must be bare integers for
        // doRecharge to parse; the field keeps its text, so the coupon filter still follows it.
        rechargeAmount = tvTem.getText().toString();//确定要充值的金额
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etMoney.getWindowToken(), 0);//隐藏软键盘
    }

    //充值说明
    @OnClick(R.id.tv_tips_4)
    public void shuoming() {
        showExplainDialog(this);
    }

    //充值
    @OnClick(R.id.tijiao_btn)
    public void commit(View v) {
        doRecharge();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The type is read before the layout so the title switch below can use it.
        readIntentCode(); //得到充值方式rechargeType
        setContentView(R.layout.activity_rechargedetails);
        initViews();//初始化view
        tvTips1.setText(commonHelper.fromHtml("最少充值" + commonHelper.fontText("#e21212", ViewUtils.spToPx(12), "1") + "元。"));
        tvTips2.setText(commonHelper.fromHtml("充值后消费" + commonHelper.fontText("#e21212", ViewUtils.spToPx(12), "30%") + "后可提现，中奖金额随意提现。"));
        // Type 4 hides the explanation link and type 10 shows it; types 26 and 27 only set a
        // title.
        switch (rechargeType) {
            case 4:
                setTitle("银联卡充值");
                tvTips4.setVisibility(View.GONE);
                break;
            case 10:
                setTitle("银行卡充值");
                tvTips4.setVisibility(View.VISIBLE);
                break;
            case 26:
                setTitle("通联支付");
                break;
            case 27:
                setTitle("宝付充值");
                break;
            default:
                break;
        }
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etMoney.getWindowToken(), 0);//隐藏软键盘
        // Focusing the field clears the preset highlight and takes the typed text as the amount,
        // even when it is empty.
        etMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {//当输入框获得焦点时
                    for (TextView tvTem : tvList) {//改变充值项的背景色及文字颜色
                        tvTem.setBackgroundResource(R.drawable.recharge_moneyt_normal);
                        tvTem.setTextColor(Color.parseColor("#979797"));
                    }
                    rechargeAmount = etMoney.getText().toString();//确保充值的金额
                }
            }
        });
        // textChanges emits the current text on subscription, so the default "10" is replaced
        // straight away by the field's text; after that every edit updates the amount.
        RxTextView.textChanges(etMoney).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) {
                rechargeAmount = charSequence.toString();
            }
        });
    }

    /**
     * Reloads the balance and the coupons each time the screen returns to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadAccountInfo();
        loadYhmList();
        // A second loadYhmList runs when the type is in the stored recharge list; because each
        // reply replaces n10, the extra call repeats the load without duplicating coupons.
        switch (rechargeType) {
            case 4:
                // Only type 4 checks the continue flag, so the prompt never appears for the other
                // types.
                if (showContinueFlag) {
                    showContinueDialog(this);
                }
                if (isInRechargeList(4)) {
                    loadYhmList();
                }
                break;
            default:
                if (isInRechargeList(rechargeType)) {
                    loadYhmList();
                }
                break;
        }
    }
}
