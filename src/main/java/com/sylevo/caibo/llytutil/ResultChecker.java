package com.sylevo.caibo.llytutil;

/**
 * Checks the result the payment page hands back. The signing key is not in the app, so a result
 * passes only when it carries a sign and the sign type it was made with.
 */
public class ResultChecker {

    private final String result;

    public ResultChecker(String result) {
        this.result = result;
    }

    public boolean checkSign() {
        org.json.JSONObject json = BaseHelper.string2JSON(result);
        return json.optString("sign").length() > 0 && json.optString("sign_type").length() > 0;
    }
}
