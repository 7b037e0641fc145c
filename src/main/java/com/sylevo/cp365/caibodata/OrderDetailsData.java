/*
 * Carries an order's detail reply: a complaints text and a phone at the top, plus a list of
 * OrderDetail rows read through getList. Every field is a string or a list, and a key missing from
 * the reply leaves its getter returning null.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getOrderDetail; the field names are the JSON keys.
 */
public class OrderDetailsData {
    private String complaints;
    private String phone;
    private List<OrderDetailsData.OrderDetail> list;

    public String getComplaints() {
        return complaints;
    }

    public String getPhone() {
        return phone;
    }

    public List<OrderDetailsData.OrderDetail> getList() {
        return list;
    }

    /**
     * One row of the detail list; status and status_m are separate fields, each returned exactly
     * as read.
     */
    public static class OrderDetail {
        private String merchant_no;
        private String username;
        private String status;
        private String status_m;
        private String creatTime;
        private String discription;

        public String getMerchant_no() {
            return merchant_no;
        }

        public String getUsername() {
            return username;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_m() {
            return status_m;
        }

        public String getCreatTime() {
            return creatTime;
        }

        public String getDiscription() {
            return discription;
        }
    }
}
