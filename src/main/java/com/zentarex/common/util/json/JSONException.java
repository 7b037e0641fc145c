package com.zentarex.common.util.json;

/**
 * The error of {@link JSONReader}.
 */
public class JSONException extends JsonException {

	public JSONException(Throwable cause) {
		super(cause);
	}
}
