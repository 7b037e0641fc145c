package com.sylevo.cp365.error;

/**
 * Values the app sends to the account servers.
 */
public class ApiConfig {
    /** The client id the login server knows this app by (CaiboApp.getClientId()). */
    public static final String source = "27001801003";
}
