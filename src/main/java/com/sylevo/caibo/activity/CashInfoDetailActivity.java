/*
 * Shows the details of one account or cash record that the launching Intent carries. Each
 * createIntent overload stores the record as a Serializable under "allcashinfo" and a type byte
 * under "type". onCreate reads the type, sets up the title bar and binds the views, then
 * showDetail casts the record to the class that matches the type (17, 18, 19 or 20) and writes its
 * fields into the text views. The cast record stays in a field until onDestroy clears it. Tapping
 * the phone row opens a confirm dialog that can start a call to the service number.
 */
package com.sylevo.caibo.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.business.response.CashDetailResponse;
import com.sylevo.net.response.DataResponse;
import com.sylevo.business.response.DrawCashResponse;
import com.sylevo.net.response.FlowPageResponse;
import com.sylevo.business.response.TransferResponse;
import com.sylevo.caibo.R;
import com.zentarex.common.util.StringUtils;

/**
 * 各种详情页面
 */
public class CashInfoDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Only one of these four fields is set on a given screen: the one whose case in showDetail
     * matches infoType. The other three stay null.
     */
    FlowPageResponse.CashInfoItem cashInfo;
    CashDetailResponse.CashDetailItem cashDetail;
    DrawCashResponse.CashDrawItem cashDraw;
    TransferResponse.CashTransferItem cashTransfer;

    LinearLayout stateLayout;
    TextView timeView;
    TextView moneyView;
    TextView typeView;
    TextView stateView;
    TextView orderNoView;
    TextView noteView;
    RelativeLayout phoneLayout;
    TextView kdOrderNoView;
    TextView kuaidiLineView;
    TextView kuaidiNameLineView;
    TextView kdOrderNameView;
    LinearLayout kuaidiLayout;
    LinearLayout kuaidiNameLayout;
    /** 详情类型：17、18、19、20 */
    byte infoType;

    /**
     * The number that is dialed, as "tel:" plus this value. The label in the dialog is a separate
     * literal, so the two must be kept in step by hand.
     */
    private String servicePhone = "4001234567";

    /**
     * Confirms before dialing. Item 0 fires ACTION_CALL, which places the call directly and needs
     * the CALL_PHONE permission; without it the dialer opens with the number. Any choice closes
     * the dialog.
     */
    private void showCallDialog() {
        // Index 0 is the number label and index 1 is cancel. The click handler tests only for
        // index 0.
        String[] items = {"400-123-4567", "取消"};
        // Java中，可以使用构造方法new一个匿名对象而无需变量名。
        // 其中()里面的内容对应原来类的构造方法中的参数。
        AlertDialog.Builder dialog = new AlertDialog.Builder(activityContext);
        dialog.setTitle("是否要拨打客服电话：");
        dialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + servicePhone);
                    intent.setData(data);
                    try {
                        startActivity(intent);
                    } catch (SecurityException e) {
                        startActivity(new Intent(Intent.ACTION_DIAL, data));
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * All five overloads use the same two keys. The receiver chooses its cast from the type byte
     * alone, so the byte passed here must match the record's class, or showDetail fails with a
     * ClassCastException.
     */
    public static Intent createIntent(Context context, FlowPageResponse.CashInfoItem item, byte type) {
        Intent intent = new Intent(context, CashInfoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("allcashinfo", item);
        bundle.putByte("type", type);
        intent.putExtras(bundle);
        return intent;
    }

    public static Intent createIntent(Context context, TransferResponse.CashTransferItem item, byte type) {
        Intent intent = new Intent(context, CashInfoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("allcashinfo", item);
        bundle.putByte("type", type);
        intent.putExtras(bundle);
        return intent;
    }

    public static Intent createIntent(Context context, DrawCashResponse.CashDrawItem item, byte type) {
        Intent intent = new Intent(context, CashInfoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("allcashinfo", item);
        bundle.putByte("type", type);
        intent.putExtras(bundle);
        return intent;
    }

    public static Intent createIntent(Context context, DataResponse.CashPaperItem item, byte type) {
        Intent intent = new Intent(context, CashInfoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("allcashinfo", item);
        bundle.putByte("type", type);
        intent.putExtras(bundle);
        return intent;
    }

    public static Intent createIntent(Context context, CashDetailResponse.CashDetailItem item, byte type) {
        Intent intent = new Intent(context, CashInfoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("allcashinfo", item);
        bundle.putByte("type", type);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Must run after setContentView and before showDetail, which writes into every view found
     * here. The phone row is the only view that gets this activity as its click listener.
     */
    private void bindViews() {
        moneyView = (TextView) findViewById(R.id.cashinfodetail_tv_money);
        noteView = (TextView) findViewById(R.id.cashinfodetail_tv_note);
        orderNoView = (TextView) findViewById(R.id.cashinfodetail_tv_orderno);
        stateView = (TextView) findViewById(R.id.cashinfodetail_tv_state);
        timeView = (TextView) findViewById(R.id.cashinfodetail_tv_time);
        typeView = (TextView) findViewById(R.id.cashinfodetail_tv_type);
        stateLayout = (LinearLayout) findViewById(R.id.ll_state);
        phoneLayout = (RelativeLayout) findViewById(R.id.phone_rl);

        kuaidiLayout = (LinearLayout) findViewById(R.id.kuaidi_ll);
        kuaidiNameLayout = (LinearLayout) findViewById(R.id.kuaidiname_ll);

        kdOrderNoView = (TextView) findViewById(R.id.cashinfodetail_tv_kdorderno);
        kdOrderNameView = (TextView) findViewById(R.id.cashinfodetail_tv_kdordername);
        kuaidiLineView = (TextView)findViewById(R.id.kuaidi_line_tv);
        kuaidiNameLineView = (TextView)findViewById(R.id.kuaidiname_line_tv);

        phoneLayout.setOnClickListener(this);
    }

    /**
     * Type 17 reads a FlowPageResponse item, 18 a CashDetailResponse item, 19 a TransferResponse
     * item and 20 a DrawCashResponse item. Any other byte matches no case, and the views keep
     * their layout defaults.
     */
    private void showDetail(Bundle extras) {
        String money = null;
        switch (infoType) {
            case 17:
                cashInfo = (FlowPageResponse.CashInfoItem) extras.get("allcashinfo");
                // Records whose typeCode is "20" show altAmount; all others show amount. The ""
                // prefix turns the number into the string that formatMoney takes.
                if (cashInfo.typeCode.equals("20")) {
                    money = StringUtils.formatMoney("" + cashInfo.altAmount);
                } else {
                    money = StringUtils.formatMoney("" + cashInfo.amount);
                }
                //奖金派发
                if (cashInfo.typeName.equals("奖金派发")) {
                    timeView.setText("" + cashInfo.time);
                    // Splits the formatted amount at its dot. For "12.50", "12" stays plain, while
                    // ".50" and the 元 suffix each go through styledText with color #6c6c6c at
                    // sizes 16 and 14. The joined string goes to formatAmount. money must contain
                    // a dot, or index 1 throws.
                    moneyView.setText(NumberGridAdapter.formatAmount((money.split("\\.")[0] + NumberGridAdapter.styledText("#6c6c6c", 16, "." + money.split("\\.")[1]) + NumberGridAdapter.styledText("#6c6c6c", 14, "元"))));
                } else if (cashInfo.typeName.equals("提现成功")) {
                    timeView.setText("" + cashInfo.time);
                    moneyView.setText(NumberGridAdapter.formatAmount((money.split("\\.")[0] + NumberGridAdapter.styledText("#6c6c6c", 16, "." + money.split("\\.")[1]) + NumberGridAdapter.styledText("#6c6c6c", 14, "元"))));
                } else if (cashInfo.typeName.equals("账户充值")) {
                    timeView.setText("" + cashInfo.time);
                    moneyView.setText(NumberGridAdapter.formatAmount((money.split("\\.")[0] + NumberGridAdapter.styledText("#6c6c6c", 16, "." + money.split("\\.")[1]) + NumberGridAdapter.styledText("#6c6c6c", 14, "元"))));
                } else if (cashInfo.typeName.equals("奖励账户加款")) {
                    timeView.setText("" + cashInfo.time);
                    moneyView.setText(NumberGridAdapter.formatAmount((money.split("\\.")[0] + NumberGridAdapter.styledText("#6c6c6c", 16, "." + money.split("\\.")[1]) + NumberGridAdapter.styledText("#6c6c6c", 14, "元"))));
                } else if (cashInfo.flag.equals("2")) {
                    timeView.setText("" + cashInfo.time);
                    moneyView.setText(NumberGridAdapter.formatAmount((money.split("\\.")[0] + NumberGridAdapter.styledText("#6c6c6c", 16, "." + money.split("\\.")[1]) + NumberGridAdapter.styledText("#6c6c6c", 14, "元"))));
                } else {
                    timeView.setText("" + cashInfo.time);
                    moneyView.setText(NumberGridAdapter.formatAmount((money.split("\\.")[0] + NumberGridAdapter.styledText("#6c6c6c", 16, "." + money.split("\\.")[1]) + NumberGridAdapter.styledText("#6c6c6c", 14, "元"))));
                }
                typeView.setText("" + cashInfo.typeName);
                orderNoView.setText("" + cashInfo.orderNo);
                noteView.setText("" + cashInfo.note);
                // The express rows appear only when the value is non-empty and not the "-"
                // placeholder. Either express field on its own is enough to show the phone row.
                // Nothing on this screen hides these rows again.
                if(!StringUtils.isEmpty(cashInfo.expressNo)&&!cashInfo.expressNo.equals("-")){
                    kuaidiLayout.setVisibility(View.VISIBLE);
                    kuaidiLineView.setVisibility(View.VISIBLE);
                    phoneLayout.setVisibility(View.VISIBLE);
                    kdOrderNoView.setText(cashInfo.expressNo);
                }
                if(!StringUtils.isEmpty(cashInfo.expressName)&&!cashInfo.expressName.equals("-")){
                    kuaidiNameLayout.setVisibility(View.VISIBLE);
                    kuaidiNameLineView.setVisibility(View.VISIBLE);
                    kdOrderNameView.setText(cashInfo.expressName);
                    phoneLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 18:
                // Types 18 to 20 show the state row and hide the note, which type 17 uses instead.
                // Their amount goes to formatMoney without the "" conversion.
                stateLayout.setVisibility(View.VISIBLE);
                noteView.setVisibility(View.GONE);
                cashDetail = (CashDetailResponse.CashDetailItem) extras.get("allcashinfo");
                money = StringUtils.formatMoney(cashDetail.amount);
                moneyView.setText(NumberGridAdapter.formatAmount((money.split("\\.")[0] + NumberGridAdapter.styledText("#6c6c6c", 16, "." + money.split("\\.")[1]) + NumberGridAdapter.styledText("#6c6c6c", 14, "元"))));
                timeView.setText("" + cashDetail.time);
                typeView.setText("" + cashDetail.typeName);
                stateView.setText("" + cashDetail.state);
                orderNoView.setText("" + cashDetail.orderNo);
                break;
            case 19:
                stateLayout.setVisibility(View.VISIBLE);
                noteView.setVisibility(View.GONE);
                cashTransfer = (TransferResponse.CashTransferItem) extras.get("allcashinfo");
                money = StringUtils.formatMoney(cashTransfer.amount);
                // Same dot split as type 17, so the formatted transfer amount must contain a dot.
                moneyView.setText(NumberGridAdapter.formatAmount((money.split("\\.")[0] + NumberGridAdapter.styledText("#6c6c6c", 16, "." + money.split("\\.")[1]) + NumberGridAdapter.styledText("#6c6c6c", 14, "元"))));
                timeView.setText("" + cashTransfer.time);
                typeView.setText("" + cashTransfer.typeName);
                stateView.setText("" + cashTransfer.state);
                orderNoView.setText("" + cashTransfer.orderNo);
                break;
            case 20:
                stateLayout.setVisibility(View.VISIBLE);
                noteView.setVisibility(View.GONE);
                cashDraw = (DrawCashResponse.CashDrawItem) extras.get("allcashinfo");
                money = StringUtils.formatMoney(cashDraw.amount);
                // The withdrawal amount is formatted the same way. state, time, type name and
                // order number come straight from the record.
                moneyView.setText(NumberGridAdapter.formatAmount((money.split("\\.")[0] + NumberGridAdapter.styledText("#6c6c6c", 16, "." + money.split("\\.")[1]) + NumberGridAdapter.styledText("#6c6c6c", 14, "元"))));
                timeView.setText("" + cashDraw.time);
                typeView.setText("" + cashDraw.typeName);
                stateView.setText("" + cashDraw.state);
                orderNoView.setText("" + cashDraw.orderNo);
                break;
        }
    }

    private void initTitleBar() {
        setTitleText("详情");
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        setRightButton((byte) 2, -1, null);
    }

    @Override
    public void onRequestResult(int what, Message msg) {
    }

    @Override
    public void onRequestResult(int what, Message msg, boolean firstPageFlag) {
    }

    @Override
    public void onSpecialMessage(int what, Message msg) {
    }

    @Override
    public void onClick(View view) {
        // Only the phone row is registered in bindViews, so this is the only click that is acted
        // on.
        if (view.equals(phoneLayout)) {
            showCallDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // extras must not be null, because getByte is called on it directly. createIntent always
        // supplies them. If "type" is missing, getByte returns 0 and showDetail fills nothing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cashinfodetail_layout);
        Bundle extras = this.getIntent().getExtras();
        infoType = extras.getByte("type");
        initTitleBar();
        // Views must be bound before showDetail runs, since it writes into them with no null
        // checks.
        bindViews();
        showDetail(extras);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears whichever record field showDetail set, so the destroyed activity no longer refers
        // to it.
        if (cashInfo != null) {
            cashInfo = null;
        }
        if (cashDraw != null) {
            cashDraw = null;
        }
        if (cashDetail != null) {
            cashDetail = null;
        }
        if (cashTransfer != null) {
            cashTransfer = null;
        }
    }
}
