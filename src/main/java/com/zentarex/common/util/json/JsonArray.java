/*
 * Wraps an org.json array so callers work with JsonObject2, JsonArray and JsonException instead of
 * the library's own types. Reads pass elements through JsonObject.wrap and put passes values
 * through JsonObject.unwrap, so the json field holds library values.
 */
package com.zentarex.common.util.json;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A JSON array (over org.json); objects in it come back as {@link JsonObject2}.
 */
public class JsonArray {

	final JSONArray json;

	public JsonArray() {
		json = new JSONArray();
	}

	public JsonArray(String text) {
		try {
			json = new JSONArray(text);
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	JsonArray(JSONArray json) {
		this.json = json;
	}

	public int length() {
		return json.length();
	}

	public Object get(int index) {
		try {
			// An object element comes back as a JsonObject2 and an array element as a JsonArray;
			// other values come back as org.json gives them.
			return JsonObject.wrap(json.get(index));
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	public JsonObject2 getJSONObject(int index) {
		try {
			return new JsonObject2(json.getJSONObject(index));
		} catch (JSONException e) {
			throw new JsonException(e);
		}
	}

	public String optString(int index) {
		return json.optString(index);
	}

	public JsonArray put(Object value) {
		json.put(JsonObject.unwrap(value));
		return this;
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
