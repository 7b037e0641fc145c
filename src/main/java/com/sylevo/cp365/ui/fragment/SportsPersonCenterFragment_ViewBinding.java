/*
 * Binds four required views in the person-center layout to click methods on the target fragment.
 * Each goes through a DebouncingOnClickListener, which ignores a click that arrives before the
 * previous one has been handled. unbind first lets the base class release its bindings, then
 * clears every listener and view reference so the fragment's views can be freed.
 */
package com.sylevo.cp365.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class SportsPersonCenterFragment_ViewBinding<T extends SportsPersonCenterFragment> extends BaseFragment_ViewBinding<T> {
  private View mingxiView;

  private View confirmView;

  private View expertEnterView;

  private View cancelView;

  public SportsPersonCenterFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView throws if the id is absent from source, naming the bound method in its
    // message.
    view = Utils.findRequiredView(source, R.id.mingxi, "method 'goToMingxi'");
    mingxiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToMingxi();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_go_confirm, "method 'goToConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToConfirm();
      }
    });
    // The expert-entry row calls goToConfirms, which is separate from the goToConfirm used by the
    // confirm image.
    view = Utils.findRequiredView(source, R.id.rl_expert_enter, "method 'goToConfirms'");
    expertEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToConfirms();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancelExpert'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelExpert();
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();
    mingxiView.setOnClickListener(null);
    mingxiView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    expertEnterView.setOnClickListener(null);
    expertEnterView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
