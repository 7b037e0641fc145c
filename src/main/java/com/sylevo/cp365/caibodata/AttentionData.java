package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CrazyApi.addAttention, CrazyApi.cancelAttention; the field names are the JSON keys.
 */
public class AttentionData {
    public String result;
}
