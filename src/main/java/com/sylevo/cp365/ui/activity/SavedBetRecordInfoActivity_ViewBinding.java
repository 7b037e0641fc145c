/*
 * Binds the views of a SavedBetRecordInfoActivity layout into the activity's fields and routes
 * clicks on six of them to the activity's handler methods. The constructor looks up each view by
 * id through ButterKnife's Utils, which fails when a required view is missing or has the wrong
 * type. Each clickable view is also kept in a field of this class. unbind must come after
 * construction: it lets the base binding release its part, then nulls every bound field on the
 * target and detaches the six listeners.
 */
package com.sylevo.cp365.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class SavedBetRecordInfoActivity_ViewBinding<T extends SavedBetRecordInfoActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Held only so unbind can remove this view's click listener; the five View fields below do the
   * same for their own handlers.
   */
  private View letterView;

  private View callView;

  private View cuidanView;

  private View cancelOrderView;

  private View continueBuyView;

  private View bottomCancelOrderView;

  public SavedBetRecordInfoActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Reused for each clickable lookup, so the one reference is cast into the target field, saved
    // for unbind, and given a listener.
    View view;
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.betrecordinfo_ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.ll_rating = Utils.findRequiredViewAsType(source, R.id.betrecordinfo_ll_ratingbar, "field 'll_rating'", LinearLayout.class);
    target.tv_orderagain = Utils.findRequiredViewAsType(source, R.id.betrecordinfo_tv_orderagain, "field 'tv_orderagain'", TextView.class);
    target.bottom_rating = Utils.findRequiredViewAsType(source, R.id.betrecordinfo_ratingbar, "field 'bottom_rating'", RatingBar.class);
    target.bottom_rating2 = Utils.findRequiredViewAsType(source, R.id.betrecordinfo_ratingbar2, "field 'bottom_rating2'", RatingBar.class);
    target.unenable_rating = Utils.findRequiredViewAsType(source, R.id.betrecordinfo_unenable_ratingbar, "field 'unenable_rating'", RatingBar.class);
    // The description string names both the field and the handler method, so a failed lookup
    // reports which binding broke.
    view = Utils.findRequiredView(source, R.id.betrecordinfo_img_letter, "field 'bottom_img_letter' and method 'goPrivateMsg'");
    target.bottom_img_letter = Utils.castView(view, R.id.betrecordinfo_img_letter, "field 'bottom_img_letter'", TextView.class);
    letterView = view;
    // The debouncing listener suppresses rapid repeat taps, so goPrivateMsg runs once per tap
    // burst rather than once per touch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goPrivateMsg(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.betrecordinfo_img_call, "field 'call_ll' and method 'doCall'");
    target.call_ll = Utils.castView(view, R.id.betrecordinfo_img_call, "field 'call_ll'", TextView.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doCall(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.betrecordinfo_tv_cuidan, "field 'tv_cuidan' and method 'doCuidan'");
    target.tv_cuidan = Utils.castView(view, R.id.betrecordinfo_tv_cuidan, "field 'tv_cuidan'", TextView.class);
    cuidanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doCuidan(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.betrecordinfo_tv_cancelorder, "field 'tv_cancel' and method 'cancelOrder'");
    target.tv_cancel = Utils.castView(view, R.id.betrecordinfo_tv_cancelorder, "field 'tv_cancel'", TextView.class);
    cancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancelOrder(clicked);
      }
    });
    // These two views are bound for display only and get no listener, so unbind needs no saved
    // reference for them.
    target.chaodan_ll = Utils.findRequiredViewAsType(source, R.id.betrecordinfo_tv_chaodan, "field 'chaodan_ll'", TextView.class);
    target.rl_continuebuy = Utils.findRequiredViewAsType(source, R.id.betrecordinfo_ll_continuebuy, "field 'rl_continuebuy'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.betrecordinfo_btn_continuebuy, "field 'btn_continuebuy' and method 'doContinusBuy'");
    target.btn_continuebuy = Utils.castView(view, R.id.betrecordinfo_btn_continuebuy, "field 'btn_continuebuy'", Button.class);
    continueBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doContinusBuy(clicked);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.betrecordinfo_tabs, "field 'mTabLayout'", TabLayout.class);
    // Bound as a plain View with no type check, since the target field is only used as a View.
    target.betrecordinfo_tab_divider = Utils.findRequiredView(source, R.id.betrecordinfo_tab_divider, "field 'betrecordinfo_tab_divider'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.betrecordinfo_viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.betrecordinfo_tv_bottomcancelorder, "field 'tv_cancelorder' and method 'bottomCancelOrder'");
    target.tv_cancelorder = Utils.castView(view, R.id.betrecordinfo_tv_bottomcancelorder, "field 'tv_cancelorder'", TextView.class);
    bottomCancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.bottomCancelOrder(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Keep a local reference: the base unbind clears the stored target.
    SavedBetRecordInfoActivity target = this.target;
    // The local copy above must be taken before this call, or every assignment below would
    // dereference a cleared reference.
    super.unbind();

    // Clearing the fields keeps the activity from holding views after unbind; unbind is
    // single-use, because a second call reaches the already-nulled view fields below.
    target.ll_bottom = null;
    target.ll_rating = null;
    target.tv_orderagain = null;
    target.bottom_rating = null;
    target.bottom_rating2 = null;
    target.unenable_rating = null;
    target.bottom_img_letter = null;
    target.call_ll = null;
    target.tv_cuidan = null;
    target.tv_cancel = null;
    target.chaodan_ll = null;
    target.rl_continuebuy = null;
    target.btn_continuebuy = null;
    target.mTabLayout = null;
    target.betrecordinfo_tab_divider = null;
    target.mViewPager = null;
    target.tv_cancelorder = null;

    // Each listener captures the target, so detaching it breaks the link from the view back to the
    // activity.
    letterView.setOnClickListener(null);
    letterView = null;
    callView.setOnClickListener(null);
    callView = null;
    cuidanView.setOnClickListener(null);
    cuidanView = null;
    cancelOrderView.setOnClickListener(null);
    cancelOrderView = null;
    continueBuyView.setOnClickListener(null);
    continueBuyView = null;
    bottomCancelOrderView.setOnClickListener(null);
    bottomCancelOrderView = null;
  }
}
