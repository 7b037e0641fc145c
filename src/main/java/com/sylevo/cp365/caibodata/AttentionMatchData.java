package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.addAttention, CaiboApi.attentionMatch, CaiboApi.cancelAttention, CaiboApi.cancelAttentionMatch; the field names are the JSON keys.
 */
public class AttentionMatchData {
    private String result;

    public String getResult() {
        return result;
    }
}
