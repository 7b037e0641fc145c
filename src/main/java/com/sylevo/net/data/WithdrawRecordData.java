/*
 * Reply type of request 1404: a record count and a list of items carrying the fields of
 * DrawCashResponse.CashDrawItem.
 */
package com.sylevo.net.data;

import com.sylevo.business.response.DrawCashResponse;

import java.util.ArrayList;

/**
 * One page of withdrawal records.
 */
public class WithdrawRecordData {

    public int count;
    public ArrayList<CashDrawItem> list = new ArrayList<CashDrawItem>();

    public static class CashDrawItem extends DrawCashResponse.CashDrawItem {
    }
}
