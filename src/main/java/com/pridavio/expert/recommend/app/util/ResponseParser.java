package com.pridavio.expert.recommend.app.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads the text of an expert API reply into its JSON object.
 */
public class ResponseParser {

    /**
     * Throws when the text is not a JSON object.
     */
    public static JsonObject parse(String response) {
        return new JsonParser().parse(response).getAsJsonObject();
    }
}
