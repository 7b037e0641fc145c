/*
 * Carries one int count, set by the constructor and read back unchanged.
 */
package com.sylevo.cp365.model;

public class CountHolder {

    int count;

    public CountHolder(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
