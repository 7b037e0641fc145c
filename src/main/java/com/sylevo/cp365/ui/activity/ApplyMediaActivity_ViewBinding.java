/*
 * Attaches a click listener on tv_userless that forwards to goToSuccess, keeping the view so
 * unbind can detach the listener and drop it.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class ApplyMediaActivity_ViewBinding<T extends ApplyMediaActivity> extends BaseActivity_ViewBinding<T> {
  private View userlessView;

  public ApplyMediaActivity_ViewBinding(final T activity, View source) {
    super(activity, source);

    View view;
    view = Utils.findRequiredView(source, R.id.tv_userless, "method 'goToSuccess'");
    userlessView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has finished, so a fast double tap starts one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.goToSuccess(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();

    userlessView.setOnClickListener(null);
    userlessView = null;
  }
}
