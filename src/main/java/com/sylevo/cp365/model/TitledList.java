/*
 * Pairs a title with a list of strings. The getter returns the same list that was passed in, so
 * changes to it are seen by all holders.
 */
package com.sylevo.cp365.model;

import java.util.ArrayList;

public class TitledList {
    String title;
    ArrayList<String> items;

    public TitledList(String title, ArrayList<String> items){
        this.title = title;
        this.items = items;
    }

    public ArrayList<String> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }
}
