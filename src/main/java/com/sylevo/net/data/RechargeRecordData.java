/*
 * Reply type of request 1425: a record count and a list of items carrying the fields of
 * TransferResponse.CashTransferItem.
 */
package com.sylevo.net.data;

import com.sylevo.business.response.TransferResponse;

import java.util.ArrayList;

/**
 * One page of recharge records.
 */
public class RechargeRecordData {

    public int count;
    public ArrayList<CashTransferItem> list = new ArrayList<CashTransferItem>();

    public static class CashTransferItem extends TransferResponse.CashTransferItem {
    }
}
