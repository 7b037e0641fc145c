package com.sylevo.net.response;

/**
 * Whether the user may join the PK contest (status 1) and the note about it (1644).
 */
public class IdentityStatusResult {

    public int status;
    public String message;
}
