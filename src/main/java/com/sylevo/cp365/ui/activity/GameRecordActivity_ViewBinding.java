/*
 * Binds GameRecordActivity's views and its return click. The constructor looks up the pager, tab
 * strip and indicator by id and stores them in the activity's fields. It also puts a debounced
 * click listener on the return view that calls back(). unbind clears those fields and removes the
 * listener.
 */
package com.sylevo.cp365.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class GameRecordActivity_ViewBinding<T extends GameRecordActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View backButton;

  public GameRecordActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType fails when the id is missing or of another type; the quoted field
    // name is used in that error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.recordtab, "field 'mTab'", TabLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.matchdetail_indicator, "field 'indicator'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.record_return, "method 'back'");
    backButton = view;
    // The debouncing listener drops rapid repeat clicks, so back() is not fired twice from one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // Target is read into a local before the base unbind runs, then used to null this class's
    // three view fields.
    T target = this.target;
    super.unbind();

    target.mViewPager = null;
    target.mTab = null;
    target.indicator = null;

    backButton.setOnClickListener(null);
    backButton = null;
  }
}
