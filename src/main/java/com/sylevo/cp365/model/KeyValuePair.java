/*
 * Keeps a key and a value in private fields set by the constructor.
 */
package com.sylevo.cp365.model;

public class KeyValuePair {
    private String key, value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
