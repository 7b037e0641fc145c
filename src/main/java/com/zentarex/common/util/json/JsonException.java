package com.zentarex.common.util.json;

/**
 * Thrown when a text is not the JSON that was expected, or a value is missing or of another type.
 */
public class JsonException extends RuntimeException {

	public JsonException(String message) {
		super(message);
	}

	public JsonException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
