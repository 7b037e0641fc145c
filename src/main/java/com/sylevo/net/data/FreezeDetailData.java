/*
 * Reply type of request 1421: a record count and a list of items carrying the fields of
 * CashDetailResponse.CashDetailItem.
 */
package com.sylevo.net.data;

import com.sylevo.business.response.CashDetailResponse;

import java.util.ArrayList;

/**
 * One page of frozen-cash records.
 */
public class FreezeDetailData {

    public int count;
    public ArrayList<CashDetailItem> list = new ArrayList<CashDetailItem>();

    public static class CashDetailItem extends CashDetailResponse.CashDetailItem {
    }
}
