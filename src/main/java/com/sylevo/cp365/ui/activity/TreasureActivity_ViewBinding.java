/*
 * Binds a TreasureActivity's mViewPager and mTabLayout to the required views vp_treasure and
 * tab_treasure after the base bindings. unbind runs the base unbind and then nulls both fields.
 */
package com.sylevo.cp365.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.v1.guess.R;

public class TreasureActivity_ViewBinding<T extends TreasureActivity> extends BaseActivity_ViewBinding<T> {
  public TreasureActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_treasure, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_treasure, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
