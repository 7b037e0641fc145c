package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CrazyApi.getGoodsIntroduction; the field names are the JSON keys.
 */
public class GoodsIntroduction {
    private List<GoodsDetailListEntity> goodsDetailList;

    public List<GoodsDetailListEntity> getGoodsDetailList() {
        return goodsDetailList;
    }

    public static class GoodsDetailListEntity {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
