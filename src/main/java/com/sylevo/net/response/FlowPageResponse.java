package com.sylevo.net.response;

import com.zentarex.common.io.StreamUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the cash flow as the account API answers it.
 */
public class FlowPageResponse {

    public List<CashInfoItem> items = new ArrayList<CashInfoItem>();

    /**
     * Reads the page from a binary reply: a short count, then for each item its time, amount,
     * altAmount, rewardAmount, balance, flowDirection, typeCode, typeName, description, flag,
     * orderNo, note, expressName and expressNo as strings. An error reply (3000) or a cut-off
     * stream gives the items read so far.
     */
    public static FlowPageResponse parse(DataInputStream in, short id) {
        FlowPageResponse page = new FlowPageResponse();
        if (in == null || id == 3000) {
            return page;
        }
        try {
            int count = in.readShort();
            for (int i = 0; i < count; i++) {
                CashInfoItem item = new CashInfoItem();
                item.time = StreamUtils.readString(in);
                item.amount = StreamUtils.readString(in);
                item.altAmount = StreamUtils.readString(in);
                item.rewardAmount = StreamUtils.readString(in);
                item.balance = StreamUtils.readString(in);
                item.flowDirection = StreamUtils.readString(in);
                item.typeCode = StreamUtils.readString(in);
                item.typeName = StreamUtils.readString(in);
                item.description = StreamUtils.readString(in);
                item.flag = StreamUtils.readString(in);
                item.orderNo = StreamUtils.readString(in);
                item.note = StreamUtils.readString(in);
                item.expressName = StreamUtils.readString(in);
                item.expressNo = StreamUtils.readString(in);
                page.items.add(item);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return page;
    }

    /**
     * One money movement: time ("yyyy-MM-dd HH:mm:ss"), amounts, balance after it, direction
     * ("1" in, "2" out), type and description; or a year title row.
     */
    public static class CashInfoItem extends DataResponse.CashPaperItem {
        public String time;
        public String amount;
        public String altAmount;
        public String rewardAmount;
        public String balance;
        public String flowDirection;
        public String typeCode;
        public String description;
        public String flag;
        public String orderNo;
        public String note;
        public String expressName;
        public String expressNo;
        private boolean title;

        public boolean isTitle() {
            return title;
        }

        public void setTitle(boolean title) {
            this.title = title;
        }
    }
}
