package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.remindOrder; the field names are the JSON keys.
 */
public class RemindOrderData {
    public String status;
    public String msg;
}
