package com.zentarex.common.util.json;

/**
 * Reads the fields of one JSON object text (a stored timeline entry).
 */
public class JSONReader extends JsonObject2 {

	public JSONReader(String text) {
		super(parse(text));
	}

	private static org.json.JSONObject parse(String text) {
		try {
			return new org.json.JSONObject(text);
		} catch (org.json.JSONException | NullPointerException e) {
			throw new JSONException(e);
		}
	}
}
