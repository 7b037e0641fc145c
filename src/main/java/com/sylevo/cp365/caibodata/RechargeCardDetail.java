package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.getRechargeCardDetail; the field names are the JSON keys.
 */
public class RechargeCardDetail {
    private String code;
    private String message;
    private String cardNO;
    private String cardPWD;
    private String phone;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getCardNO() {
        return cardNO;
    }

    public String getCardPWD() {
        return cardPWD;
    }

    public String getPhone() {
        return phone;
    }
}
