package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.addAttention, CaiboApi.cancelAttention; the field names are the JSON keys.
 */
public class PublicAttentionData {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
