/*
 * Wires the share popup's inflated layout to a SharePopwindow. Four text views are looked up,
 * cast, stored on the target and given listeners that call its onClick. The bottom layout is
 * stored as a field only, and the cancel button gets a listener calling doCancle without being
 * stored on the target. Each clickable view is kept in a private field so unbind can detach all
 * five listeners, null the target's fields and clear target, so a second call throws.
 */
package com.sylevo.cp365.customview;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class SharePopwindow_ViewBinding<T extends SharePopwindow> implements Unbinder {
  protected T target;

  private View wechatFriendView;

  private View cmwbView;

  private View sinaView;

  private View friendCircleView;

  private View cancelView;

  public SharePopwindow_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting the given description, when the id is missing from source,
    // so a layout lacking any of these views fails at bind time.
    view = Utils.findRequiredView(source, R.id.share_tv_wechatfriend, "field 'tv_wechatfriend' and method 'onClick'");
    target.tv_wechatfriend = Utils.castView(view, R.id.share_tv_wechatfriend, "field 'tv_wechatfriend'", TextView.class);
    wechatFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam converts the View argument to the TextView parameter of onClick, failing with
        // the named methods in its message if the types do not match.
        target.onClick(Utils.<TextView>castParam(v, "doClick", 0, "onClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.share_tv_cmwb, "field 'tv_cmwb' and method 'onClick'");
    target.tv_cmwb = Utils.castView(view, R.id.share_tv_cmwb, "field 'tv_cmwb'", TextView.class);
    cmwbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(Utils.<TextView>castParam(v, "doClick", 0, "onClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.share_tv_sina, "field 'tv_sina' and method 'onClick'");
    target.tv_sina = Utils.castView(view, R.id.share_tv_sina, "field 'tv_sina'", TextView.class);
    sinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(Utils.<TextView>castParam(v, "doClick", 0, "onClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.share_tv_friendcircle, "field 'tv_friendcircle' and method 'onClick'");
    target.tv_friendcircle = Utils.castView(view, R.id.share_tv_friendcircle, "field 'tv_friendcircle'", TextView.class);
    friendCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(Utils.<TextView>castParam(v, "doClick", 0, "onClick", 0));
      }
    });
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.share_prl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    // The cancel button is bound only for its click, so there is no target field to set.
    view = Utils.findRequiredView(source, R.id.share_btn_cancle, "method 'doCancle'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doCancle(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tv_wechatfriend = null;
    target.tv_cmwb = null;
    target.tv_sina = null;
    target.tv_friendcircle = null;
    target.rl_bottom = null;

    // Each listener captures target, so all five are removed before the views are released.
    wechatFriendView.setOnClickListener(null);
    wechatFriendView = null;
    cmwbView.setOnClickListener(null);
    cmwbView = null;
    sinaView.setOnClickListener(null);
    sinaView = null;
    friendCircleView.setOnClickListener(null);
    friendCircleView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
