package com.sylevo.treelist;

import java.util.List;

/**
 * A parent entry: its name, id and children (the picture is not shown).
 */
public class TreeParentItem {

    private final String name;
    private final String id;
    final List<TreeChildItem> children;

    TreeParentItem(String name, String id, String picUrl, List<TreeChildItem> children) {
        this.name = name;
        this.id = id;
        this.children = children;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
