/*
 * Holds one string value given to the constructor for later reading.
 */
package com.sylevo.cp365.model;

public class ValueHolder {

    private String value;

    public ValueHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
