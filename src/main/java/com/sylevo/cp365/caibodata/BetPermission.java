package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.getBetPermission; the field names are the JSON keys.
 */
public class BetPermission {
    private String android_cp;
    /** The lottery ids, in order, that the halls list (read by HomeFragment and BuyLotteryFragment). */
    private String showAndroid_4;
    private String showAndroid_5;
    private String showAndroid_6;

    public String getAndroid_cp() {
        return android_cp;
    }

    public String getShowAndroid_4() {
        return showAndroid_4;
    }

    public String getShowAndroid_5() {
        return showAndroid_5;
    }

    public String getShowAndroid_6() {
        return showAndroid_6;
    }
}
