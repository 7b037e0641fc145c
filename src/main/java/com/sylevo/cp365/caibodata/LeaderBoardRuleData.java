package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.getGoldRankListRule; the field names are the JSON keys.
 */
public class LeaderBoardRuleData {
    private String code;
    private String rule;
    private String message;

    public String getCode() {
        return code;
    }

    public String getRule() {
        return rule;
    }

    public String getMessage() {
        return message;
    }
}
