/*
 * Carries the goods home reply: a code, a message and a list of goods entries. Each
 * GoodsListEntity gives one product's issue, product number, remaining and total counts, name and
 * URL.
 */
package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getGoodsHome; the field names are the JSON keys.
 */
public class AllGoods {
    private String code;
    private List<GoodsListEntity> goodsList;
    private String message;

    public String getCode() {
        return code;
    }

    public List<GoodsListEntity> getGoodsList() {
        return goodsList;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Has only getters, so its values are set when the reply is parsed. The remaining and total
     * counts are strings and must be converted before any arithmetic.
     */
    public static class GoodsListEntity {
        private String issue;
        private String product_no;
        private String surplusCount;
        private String totalCount;
        private String name;
        private String goodsURL;

        public String getIssue() {
            return issue;
        }

        public String getProduct_no() {
            return product_no;
        }

        public String getSurplusCount() {
            return surplusCount;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public String getName() {
            return name;
        }

        public String getGoodsURL() {
            return goodsURL;
        }
    }
}
