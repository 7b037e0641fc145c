/*
 * Wraps one public mutable boolean, which stays false unless the constructor sets it.
 */
package com.sylevo.cp365.model;

public class BooleanFlag {

    public boolean enabled;

    public BooleanFlag(){

    }

    public BooleanFlag(boolean tag){
        this.enabled = tag;
    }
}
