package com.v1.guess;

/**
 * Build constants (the Android build would generate this class).
 * SERVER_URL is the one setting for the backend's address: every client of the backend builds its URLs on it.
 * Runs and tests set the system property "guess.server" to the stand-in server on this machine.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.v1.guess";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.8";
    public static final String SERVER_URL = System.getProperty("guess.server", "http://localhost:8080/");
}
