/*
 * Wraps one label string passed to the constructor and returns it unchanged.
 */
package com.sylevo.cp365.model;

public class LabelHolder {

    String label;

    public LabelHolder(String labelForCode) {
        this.label = labelForCode;
    }

    public String getLabel() {
        return label;
    }
}
