package com.sylevo.core.response;

/**
 * The answer to cancelling the remaining issues of a chase (1596): code 1 is done.
 */
public class SurplusCancelResult {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
