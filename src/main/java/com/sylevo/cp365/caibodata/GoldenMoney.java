package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.getGoldenMoney, CaiboApi.getGoldBalance, CaiboApi.getUserGoldAmount, CrazyApi.getGoldenMoney; the field names are the JSON keys.
 */
public class GoldenMoney {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String gold_amount;

        public String getGold_amount() {
            return gold_amount;
        }
    }
}
