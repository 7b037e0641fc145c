/*
 * Serves a fixed list of ready views as ViewPager pages. A page's view is added to the pager when
 * the page is shown and removed when it leaves, and each view serves as its own page key.
 */
package com.sylevo.caibo.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of a ViewPager made of ready views, one view a page.
 */
public class MyPagerAdapter extends PagerAdapter {
    private final List<View> pageViews;

    public MyPagerAdapter(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so a key matches only that same view object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pageViews.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
