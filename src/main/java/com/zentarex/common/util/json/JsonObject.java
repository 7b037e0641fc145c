package com.zentarex.common.util.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object (over org.json). Objects read out of a {@link JsonArray} or another object are
 * {@link JsonObject2}s.
 */
public class JsonObject {

	protected final JSONObject json;

	public JsonObject() {
		json = new JSONObject();
	}

	public JsonObject(String text) {
		try {
			json = new JSONObject(text);
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	JsonObject(JSONObject json) {
		this.json = json;
	}

	public String getString(String key) {
		try {
			return json.getString(key);
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	/** Wraps the org.json values found inside objects and arrays. */
	static Object wrap(Object value) {
		if (value instanceof JSONObject) {
			return new JsonObject2((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			return new JsonArray((JSONArray) value);
		}
		return value;
	}

	/** Turns wrapped values back into org.json ones before they are stored. */
	static Object unwrap(Object value) {
		if (value instanceof JsonObject) {
			return ((JsonObject) value).json;
		}
		if (value instanceof JsonArray) {
			return ((JsonArray) value).json;
		}
		return value;
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
