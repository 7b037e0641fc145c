/*
 * Finds the TabLayout and ViewPager used by TreasureRecordActivity, by id, after the base binding
 * has run, and fails with the quoted field description if either is absent. unbind() nulls both
 * fields after the base unbind.
 */
package com.sylevo.cp365.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.v1.guess.R;

public class TreasureRecordActivity_ViewBinding<T extends TreasureRecordActivity> extends BaseActivity_ViewBinding<T> {
  public TreasureRecordActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.treasurerecord_tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.treasurerecord_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
