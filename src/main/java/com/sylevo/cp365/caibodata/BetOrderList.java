package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getBetOrderList: a page of bet orders; code "0000" means success.
 */
public class BetOrderList {
    public String code;
    public String message;
    public List<BetOrder> data;

    /**
     * One bet order of the list.
     */
    public static class BetOrder {
        public String projectNumber;
        public String longProjectNumber;
        public String lotteryId;
        public String lotteryName;
        public String issue;
        public String amount;
        public String status;
        public String createTime;
    }
}
