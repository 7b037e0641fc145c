package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CrazyApi.shieldMerchant; the field names are the JSON keys.
 */
public class ShieldMerchantData {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
