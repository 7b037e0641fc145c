package com.sylevo.treelist;

/**
 * A child entry: its name and id (the index is its place under its parent).
 */
public class TreeChildItem {

    private final String name;
    private final String id;

    public TreeChildItem(String name, String id, int index) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
