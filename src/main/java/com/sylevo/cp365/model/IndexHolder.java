/*
 * Holds a mutable int index that stays at -1 until setIndex assigns another value.
 */
package com.sylevo.cp365.model;

public class IndexHolder {

    int index;

    public IndexHolder(){
        index = -1;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
