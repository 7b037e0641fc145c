/*
 * Offers read access to a label and a description held in private fields.
 */
package com.sylevo.cp365.model;

public class LabelDescriptionPair {

    private String label;
    private String description;

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }
}
