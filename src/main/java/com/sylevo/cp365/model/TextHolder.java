/*
 * Offers read-only access to a text string held in a private field.
 */
package com.sylevo.cp365.model;

public class TextHolder {

    private String text;

    public String getText() {
        return text;
    }

}
