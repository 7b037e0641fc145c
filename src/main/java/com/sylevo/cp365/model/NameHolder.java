/*
 * Offers read-only access to a name held in a private field.
 */
package com.sylevo.cp365.model;

public class NameHolder {
    private String name;

    public String getName() {
        return name;
    }

}
