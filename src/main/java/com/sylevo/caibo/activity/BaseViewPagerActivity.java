package com.sylevo.caibo.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.sylevo.caibo.R;

/**
 * A screen of tabbed pages: a row of tabs (a radio group, from a title layout) above a pager. A
 * swipe checks the tab of the page shown; the screen moves the pager when a tab is checked.
 */
public abstract class BaseViewPagerActivity extends BaseActivity {
    protected ViewPager viewPager;
    protected RadioGroup titleRadioGroup;

    /**
     * Adds the title layout (holding the radio group radioGroupId) and the pager below the title
     * bar. A background of -1 keeps the layout's own.
     */
    protected void initTitleLayout(int titleLayoutId, int radioGroupId, int backgroundId) {
        if (inflater == null) {
            inflater = android.view.LayoutInflater.from(this);
        }
        View title = inflater.inflate(titleLayoutId, null);
        if (backgroundId != -1) {
            title.setBackgroundResource(backgroundId);
        }
        titleRadioGroup = (RadioGroup) title.findViewById(radioGroupId);
        viewPager = new ViewPager(this);
        viewPager.setId(R.id.caibo_viewpager);
        addContentViews(title, viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position < titleRadioGroup.getChildCount()) {
                    titleRadioGroup.check(titleRadioGroup.getChildAt(position).getId());
                }
            }
        });
    }
}
