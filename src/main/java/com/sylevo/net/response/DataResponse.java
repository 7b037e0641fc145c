package com.sylevo.net.response;

import java.util.ArrayList;

/**
 * One page of the cash flow (1025). The rows are FlowPageResponse.CashInfoItems, which the detail
 * screen reads.
 */
public class DataResponse {

    public int count;
    public ArrayList<FlowPageResponse.CashInfoItem> list = new ArrayList<FlowPageResponse.CashInfoItem>();

    /**
     * A cash record as the lists show it.
     */
    public static class CashPaperItem implements java.io.Serializable {
        public String typeName;
    }
}
