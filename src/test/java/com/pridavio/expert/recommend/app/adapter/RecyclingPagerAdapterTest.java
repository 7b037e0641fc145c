/*
 * Uses an adapter whose getView returns any offered convertView unchanged, so comparing page
 * objects shows whether a destroyed page's view was reused.
 */
package com.pridavio.expert.recommend.app.adapter;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Pages hand their views back on destroy: the next page of the same type reuses one, type -1 and a data change never do. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecyclingPagerAdapterTest {

    @Test
    public void destroyedPageViewIsOfferedAgainUnlessOptedOutOrDataChanged() {
        final ViewGroup container = new FrameLayout(RuntimeEnvironment.application);
        RecyclingPagerAdapter adapter = new RecyclingPagerAdapter() {
            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getItemViewType(int position) {
                // Position 3 is type -1. Other positions are type 0 when even and type 1 when odd,
                // so positions 0 and 2 share a type and position 1 does not.
                return position == 3 ? -1 : position % 2;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return convertView != null ? convertView : new View(parent.getContext());
            }

            @Override
            public int getCount() {
                return 10;
            }
        };

        Object page0 = adapter.instantiateItem(container, 0);
        adapter.destroyItem(container, 0, page0);
        // Position 1 is type 1 while the scrapped view is type 0, so a new view is built; position
        // 2 is type 0 and gets page0 back.
        assertNotSame(page0, adapter.instantiateItem(container, 1));
        assertSame(page0, adapter.instantiateItem(container, 2));

        Object page3 = adapter.instantiateItem(container, 3);
        adapter.destroyItem(container, 3, page3);
        // Type -1 views are not kept on destroy.
        assertNotSame(page3, adapter.instantiateItem(container, 3));

        Object page4 = adapter.instantiateItem(container, 4);
        adapter.destroyItem(container, 4, page4);
        // A data change drops views already scrapped, so position 4 gets a new one.
        adapter.notifyDataSetChanged();
        assertNotSame(page4, adapter.instantiateItem(container, 4));
    }
}
