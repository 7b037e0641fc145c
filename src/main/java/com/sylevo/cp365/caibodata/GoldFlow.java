/*
 * Lists gold flow entries under the integralList key. Each IntegralListBean adds its own create
 * time, amounts, order id, remark and a boolean title flag to what it inherits from
 * DataResponse.CashPaperItem, and implements Serializable.
 */
package com.sylevo.cp365.caibodata;

import com.sylevo.net.response.DataResponse;

import java.io.Serializable;
import java.util.List;

/**
 * JSON reply of CaiboApi.getGoldFlow; the field names are the JSON keys.
 */
public class GoldFlow {
    private String code;
    private List<IntegralListBean> integralList;

    public String getCode() {
        return code;
    }

    public List<IntegralListBean> getIntegralList() {
        return integralList;
    }

    /**
     * Java serialization writes fields inherited from CashPaperItem only if that class is itself
     * Serializable; otherwise they are rebuilt through its no-argument constructor.
     */
    public static class IntegralListBean extends DataResponse.CashPaperItem implements Serializable {
        private String create_time;
        /**
         * Unlike in FootballGameRecordData, title here is a boolean with isTitle and setTitle, and
         * it is false unless set.
         */
        private boolean title;
        private String after_amount;
        private String goal_amount;
        private String opt_type3_info;
        private String order_id;
        private String remark;

        public String getCreate_time() {
            return create_time;
        }

        public void setTitle(boolean title) {
            this.title = title;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public boolean isTitle() {
            return title;
        }

        public String getAfter_amount() {
            return after_amount;
        }

        public String getGoal_amount() {
            return goal_amount;
        }

        public String getOpt_type3_info() {
            return opt_type3_info;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getRemark() {
            return remark;
        }
    }
}
