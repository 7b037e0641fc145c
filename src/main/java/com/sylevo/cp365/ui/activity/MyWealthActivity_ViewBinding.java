/*
 * Binds MyWealthActivity's views and click handlers from a root view. The constructor looks up the
 * recycler view and the coin count into the activity's fields, and attaches a debouncing click
 * listener to each of the ten clickable views; each listener forwards to onViewClicked. Each
 * clickable view is also kept in its own field, so unbind can detach its listener and drop the
 * reference; unbind also clears the activity's two view fields. The lookups are required, so a
 * layout missing any of these ids fails at construction.
 */
package com.sylevo.cp365.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class MyWealthActivity_ViewBinding<T extends MyWealthActivity> extends BaseActivity_ViewBinding<T> {
  private View btnRechargeView;

  private View rlPopularView;

  private View rl50View;

  private View rl100View;

  private View rlJdView;

  private View rlPhoneView;

  private View rlGoldView;

  private View rlWatchView;

  private View rlAccountView;

  private View tvRuleView;

  public MyWealthActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws with the given description if the id is missing or the view
    // has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvGoldNum = Utils.findRequiredViewAsType(source, R.id.tv_gold_num, "field 'tvGoldNum'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'onViewClicked'");
    btnRechargeView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's dispatch
    // finishes, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_popular, "method 'onViewClicked'");
    rlPopularView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_50, "method 'onViewClicked'");
    rl50View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_100, "method 'onViewClicked'");
    rl100View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_jd, "method 'onViewClicked'");
    rlJdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onViewClicked'");
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gold, "method 'onViewClicked'");
    rlGoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_watch, "method 'onViewClicked'");
    rlWatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_account, "method 'onViewClicked'");
    rlAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onViewClicked'");
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Target is kept in a local before super.unbind() runs, so the clears below do not depend on
    // what the base class does with its own field.
    T target = this.target;
    super.unbind();

    target.recyclerView = null;
    target.tvGoldNum = null;

    // Removing the listeners means these views no longer hold the activity through the anonymous
    // listener classes.
    btnRechargeView.setOnClickListener(null);
    btnRechargeView = null;
    rlPopularView.setOnClickListener(null);
    rlPopularView = null;
    rl50View.setOnClickListener(null);
    rl50View = null;
    rl100View.setOnClickListener(null);
    rl100View = null;
    rlJdView.setOnClickListener(null);
    rlJdView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    rlGoldView.setOnClickListener(null);
    rlGoldView = null;
    rlWatchView.setOnClickListener(null);
    rlWatchView = null;
    rlAccountView.setOnClickListener(null);
    rlAccountView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
  }
}
