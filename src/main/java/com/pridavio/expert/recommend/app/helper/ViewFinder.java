package com.pridavio.expert.recommend.app.helper;

import android.util.SparseArray;
import android.view.View;

/**
 * findViewById for list rows that keeps the found views in the row's tag, so a recycled row
 * looks each id up only once.
 */
public class ViewFinder {

    @SuppressWarnings("unchecked")
    public static View find(View row, int id) {
        SparseArray<View> views;
        if (row.getTag() instanceof SparseArray) {
            views = (SparseArray<View>) row.getTag();
        } else {
            views = new SparseArray<>();
            row.setTag(views);
        }
        View view = views.get(id);
        if (view == null) {
            view = row.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
