package com.sylevo.caibo.llytutil;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers of the bank payment.
 */
public class BaseHelper {

    /**
     * An empty object when the text is no JSON object.
     */
    public static JSONObject string2JSON(String text) {
        try {
            return new JSONObject(text == null ? "" : text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static String toJSONString(PayOrder order) {
        return new Gson().toJson(order);
    }
}
