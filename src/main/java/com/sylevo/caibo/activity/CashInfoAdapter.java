/*
 * Draws one row of a cash-flow list and reads a different item class for each list type: 17 reads
 * flow items, 18 frozen items, 19 recharge items, and any other type withdrawal items. Each bind
 * fills every field of the reused row, so a recycled view carries no stale text.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.net.data.FreezeDetailData;
import com.sylevo.net.data.RechargeRecordData;
import com.sylevo.net.data.WithdrawRecordData;
import com.sylevo.net.response.FlowPageResponse;

import java.util.List;

/**
 * 现金流水列表 (all, recharge, frozen and withdrawal tabs; type 17 to 20 as the detail page reads
 * them): one row a cash-flow item, its date and time, kind, amount and (for the all tab) the
 * balance after it.
 */
public class CashInfoAdapter extends CoinInfoAdapter<Object> {
    private final Context context;
    private final byte type;

    /**
     * items must hold objects of the class that type selects, because getView casts each item
     * without a check.
     */
    public CashInfoAdapter(Context context, List items, byte type) {
        super(items);
        this.context = context;
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_cash_flow_new, parent, false);
        // The title block is hidden on every bind, including on recycled rows.
        row.findViewById(R.id.tv_title_cash).setVisibility(View.GONE);
        Object item = items.get(position);
        String time, kind, amount, balance = "";
        switch (type) {
            case 17:
                FlowPageResponse.CashInfoItem flow = (FlowPageResponse.CashInfoItem) item;
                time = flow.time;
                kind = flow.typeName;
                // flowDirection "2" marks money going out: amount "50" with "2" shows "-50元", and
                // any other direction shows "+50元". Only this tab shows a balance; the other tabs
                // leave it empty.
                amount = ("2".equals(flow.flowDirection) ? "-" : "+") + flow.amount;
                balance = "余额" + flow.balance + "元";
                break;
            case 18:
                FreezeDetailData.CashDetailItem freeze = (FreezeDetailData.CashDetailItem) item;
                time = freeze.time;
                kind = freeze.typeName;
                amount = freeze.amount;
                break;
            case 19:
                RechargeRecordData.CashTransferItem recharge = (RechargeRecordData.CashTransferItem) item;
                time = recharge.time;
                kind = recharge.typeName;
                amount = recharge.amount;
                break;
            // The default branch covers type 20 and any other value.
            default:
                WithdrawRecordData.CashDrawItem draw = (WithdrawRecordData.CashDrawItem) item;
                time = draw.time;
                kind = draw.typeName;
                amount = draw.amount;
                break;
        }
        // time must have a space between the date part and the time part. The text before the
        // first space is shown as the date, and the text after it, up to any further space, as the
        // time.
        String[] dateAndTime = time.split(" ");
        ((TextView) row.findViewById(R.id.tv_flow_date)).setText(dateAndTime[0]);
        ((TextView) row.findViewById(R.id.tv_flow_time)).setText(dateAndTime[1]);
        ((TextView) row.findViewById(R.id.tv_flow_forwhat)).setText(kind);
        ((TextView) row.findViewById(R.id.tv_flow_money)).setText(amount + "元");
        ((TextView) row.findViewById(R.id.tv_flow_balance)).setText(balance);
        return row;
    }
}
