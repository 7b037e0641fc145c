package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.getOrderButtonInfo; the field names are the JSON keys.
 */
public class OrderButtonInfoData {
    private String buttonType;
    private String systemtime;
    private String opttime;
    private int opttimespan;

    public String getButtonType() {
        return buttonType;
    }

    public String getSystemtime() {
        return systemtime;
    }

    public String getOpttime() {
        return opttime;
    }

    public int getOpttimespan() {
        return opttimespan;
    }
}
