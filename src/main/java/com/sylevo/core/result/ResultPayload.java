package com.sylevo.core.result;

/**
 * A refreshed session (1560).
 */
public class ResultPayload {

    public String sessionId;
}
