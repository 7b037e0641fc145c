package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CrazyApi.getUnLoginId; the field names are the JSON keys.
 */
public class UnLoginData {
    public String code;
    public String unloginid;
}
