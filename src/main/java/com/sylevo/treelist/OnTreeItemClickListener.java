package com.sylevo.treelist;

/**
 * A tap on a parent row or on one of its children; position is the row's place in the list.
 */
public interface OnTreeItemClickListener {

    void onChildClick(TreeChildItem item, int position);

    void onParentClick(TreeParentItem parent, int position);
}
