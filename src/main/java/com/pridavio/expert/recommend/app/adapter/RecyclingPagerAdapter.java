package com.pridavio.expert.recommend.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter that reuses page views. A view is parked in the RecycleBin when its page is
 * destroyed and offered again as convertView.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final com.pridavio.expert.recommend.app.view.RecycleBin recycleBin;

    public RecyclingPagerAdapter() {
        this(new com.pridavio.expert.recommend.app.view.RecycleBin());
    }

    RecyclingPagerAdapter(com.pridavio.expert.recommend.app.view.RecycleBin recycleBin) {
        this.recycleBin = recycleBin;
        // Called from the constructor, before subclass fields are set, so overrides must return a
        // constant.
        this.recycleBin.setViewTypeCount(getViewTypeCount());
    }

    /**
     * Return the Viewtype Count
     * This is needed to allow a better recycling mechanism
     *
     * @return counts of types of Views that we need
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * @param position index of the item for which the view type should be returned, 0 <= position < getCount()
     * @return An integer between 0 and getViewTypeCount() - 1 indicating the view type that will be
     * recycled. Should return -1 if the View should not be recycled
     */
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Get a View that displays the data at the specified position in the
     * data set. You can either create a View manually or inflate it from an
     * XML layout file.
     *
     * @param position    The position of the item within the adapter's data set of the item
     *                    whose view we want.
     * @param convertView The old view to reuse, if possible
     * @param parent      The parent that this view will eventually be attached to
     * @return A view corresponding to the data at position
     */
    public abstract View getView(int position, View convertView, ViewGroup parent);

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View contentView = (View) object;
        container.removeView(contentView);

        // A type of -1 opts the page out of recycling; its view is dropped instead of scrapped.
        int viewType = getItemViewType(position);

        if (viewType != -1) {
            recycleBin.addScrapView(contentView, position, viewType);
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View v;
        int viewType = getItemViewType(position);

        if (viewType != -1) {
            View recycledView = recycleBin.getScrapView(position, viewType);
            // recycledView may be null when nothing is parked, so getView must handle both cases.
            v = getView(position, recycledView, container);
        } else {
            v = getView(position, null, container);
        }

        container.addView(v);

        return v;
    }


    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        recycleBin.scrapActiveViews();
        super.notifyDataSetChanged();
    }
}
