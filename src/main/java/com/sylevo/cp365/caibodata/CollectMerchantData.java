package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CrazyApi.collectMerchant; the field names are the JSON keys.
 */
public class CollectMerchantData {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
