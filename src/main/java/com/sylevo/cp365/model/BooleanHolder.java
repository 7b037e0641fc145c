/*
 * Wraps one boolean set at construction; outside the package it can only be read.
 */
package com.sylevo.cp365.model;

public class BooleanHolder {

    boolean enabled;

    public BooleanHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
