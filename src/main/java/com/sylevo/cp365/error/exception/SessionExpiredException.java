package com.sylevo.cp365.error.exception;

import java.io.IOException;

/**
 * The server no longer accepts the login session; the user has to log in again.
 */
public class SessionExpiredException extends IOException {
    public SessionExpiredException(String message) {
        super(message);
    }
}
