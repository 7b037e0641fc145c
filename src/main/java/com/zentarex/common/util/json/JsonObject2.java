package com.zentarex.common.util.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object with the opt/get/put access of org.json; nested objects and arrays come back as
 * JsonObject2 and {@link JsonArray}.
 */
public class JsonObject2 extends JsonObject {

	public JsonObject2() {
		super();
	}

	public JsonObject2(String text) {
		super(text);
	}

	JsonObject2(JSONObject json) {
		super(json);
	}

	public String optString(String key) {
		return json.optString(key);
	}

	public String optString(String key, String fallback) {
		return json.optString(key, fallback);
	}

	/** The array under key, or null when there is none. */
	public JsonArray optJSONArray(String key) {
		JSONArray array = json.optJSONArray(key);
		return array == null ? null : new JsonArray(array);
	}

	/** The array under key, or an empty array when there is none. */
	public JsonArray optArray(String key) {
		JsonArray array = optJSONArray(key);
		return array == null ? new JsonArray() : array;
	}

	public JsonArray getJsonArray(String key) {
		try {
			return new JsonArray(json.getJSONArray(key));
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	public JsonObject2 optJSONObject(String key) {
		JSONObject object = json.optJSONObject(key);
		return object == null ? null : new JsonObject2(object);
	}

	public JsonObject2 put(String key, Object value) {
		try {
			json.put(key, unwrap(value));
		} catch (JSONException e) {
			throw new JsonException(e);
		}
		return this;
	}
}
