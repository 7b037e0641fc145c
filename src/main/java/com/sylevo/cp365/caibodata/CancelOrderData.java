package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.cancelOrder; the field names are the JSON keys.
 */
public class CancelOrderData {
    public String msg;
    public String status;
}
