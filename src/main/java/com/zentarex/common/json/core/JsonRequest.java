/*
 * Wraps an org.json JSONStringer so a request is written by chained calls that each return this.
 * Any JSONException the stringer raises, such as a key outside an object or calls out of order, is
 * rethrown as the unchecked JsonException.
 */
package com.zentarex.common.json.core;

import com.zentarex.common.util.json.JsonArray;
import com.zentarex.common.util.json.JsonObject;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Writes a JSON text step by step: object().key(k).value(v).endObject().toString().
 */
public class JsonRequest {

	private final JSONStringer stringer = new JSONStringer();

	public JsonRequest object() {
		try {
			stringer.object();
		} catch (JSONException e) {
			throw new com.zentarex.common.util.json.JsonException(e);
		}
		return this;
	}

	public JsonRequest key(String key) {
		try {
			stringer.key(key);
		} catch (JSONException e) {
			throw new com.zentarex.common.util.json.JsonException(e);
		}
		return this;
	}

	/** A value; a JsonArray or JsonObject is written as its JSON. */
	public JsonRequest value(Object value) {
		try {
			// JsonArray and JsonObject are parsed again from their toString text into org.json
			// types, so the stringer nests them as JSON rather than writing them as a quoted
			// string.
			if (value instanceof JsonArray) {
				stringer.value(new org.json.JSONArray(value.toString()));
			} else if (value instanceof JsonObject) {
				stringer.value(new org.json.JSONObject(value.toString()));
			} else {
				stringer.value(value);
			}
		} catch (JSONException e) {
			throw new com.zentarex.common.util.json.JsonException(e);
		}
		return this;
	}

	public JsonRequest endObject() {
		try {
			stringer.endObject();
		} catch (JSONException e) {
			throw new com.zentarex.common.util.json.JsonException(e);
		}
		return this;
	}

	@Override
	public String toString() {
		// Returns the text written so far, which is a complete JSON text only after the final
		// endObject.
		return stringer.toString();
	}
}
