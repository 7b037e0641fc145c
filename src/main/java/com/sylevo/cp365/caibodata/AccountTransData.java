package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.transferYtAccount; the field names are the JSON keys.
 */
public class AccountTransData {
    private String result;

    public String getResult() {
        return result;
    }
}
