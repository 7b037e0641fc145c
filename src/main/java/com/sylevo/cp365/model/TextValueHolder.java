/*
 * Wraps one text string given at construction and returns it as is.
 */
package com.sylevo.cp365.model;

public class TextValueHolder {

    private String text;

    public TextValueHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
