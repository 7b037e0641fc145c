/*
 * Wraps one token string set at construction and returns it unchanged.
 */
package com.sylevo.cp365.model;

public class TokenHolder {

    String token;


    public TokenHolder(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
