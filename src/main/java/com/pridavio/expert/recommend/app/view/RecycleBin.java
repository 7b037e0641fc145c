package com.pridavio.expert.recommend.app.view;

import android.util.SparseArray;
import android.view.View;

/**
 * Keeps the views of destroyed pager pages, per view type, for RecyclingPagerAdapter to offer
 * again as convertView.
 */
public class RecycleBin {
    private SparseArray<View>[] scrapViews;

    public RecycleBin() {
        setViewTypeCount(1);
    }

    @SuppressWarnings("unchecked")
    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<>();
        }
    }

    /**
     * Parks the view of the page at position; a type outside the count is dropped.
     */
    public void addScrapView(View scrap, int position, int viewType) {
        if (viewType >= 0 && viewType < scrapViews.length) {
            scrapViews[viewType].put(position, scrap);
        }
    }

    /**
     * A parked view of that type, preferably the one that showed this position; null if none.
     * The view returned is taken out of the bin.
     */
    public View getScrapView(int position, int viewType) {
        if (viewType < 0 || viewType >= scrapViews.length) {
            return null;
        }
        SparseArray<View> scraps = scrapViews[viewType];
        int index = scraps.indexOfKey(position);
        if (index < 0) {
            index = scraps.size() - 1;
        }
        if (index < 0) {
            return null;
        }
        View view = scraps.valueAt(index);
        scraps.removeAt(index);
        return view;
    }

    /**
     * After a data change the parked views no longer match their positions: they are dropped.
     */
    public void scrapActiveViews() {
        for (SparseArray<View> scraps : scrapViews) {
            scraps.clear();
        }
    }
}
