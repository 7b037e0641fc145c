/*
 * Binds two text views and a bottom layout from an inflated popup view onto a LiveSharePopupWindow
 * target, and routes clicks on both text views to the target's onClick. The constructor looks up
 * each view by id and casts it. It keeps the two clickable views in private fields so unbind can
 * detach their listeners. unbind works once: it clears target at the end, so a second call throws.
 */
package com.sylevo.cp365.customview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class LiveSharePopupWindow_ViewBinding<T extends LiveSharePopupWindow> implements Unbinder {
  protected T target;

  private View wechatView;

  private View friendCircleView;

  public LiveSharePopupWindow_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.live_share_wechat_tv, "field 'tv_wechatfriend' and method 'onClick'");
    target.tv_wechatfriend = Utils.castView(view, R.id.live_share_wechat_tv, "field 'tv_wechatfriend'", TextView.class);
    wechatView = view;
    // The debouncing listener wraps the click, and castParam hands the clicked View to onClick as
    // the TextView parameter that method declares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(Utils.<TextView>castParam(v, "doClick", 0, "onClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.live_share_circle_tv, "field 'tv_friendcircle' and method 'onClick'");
    target.tv_friendcircle = Utils.castView(view, R.id.live_share_circle_tv, "field 'tv_friendcircle'", TextView.class);
    friendCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(Utils.<TextView>castParam(v, "doClick", 0, "onClick", 0));
      }
    });
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.live_share_bottom, "field 'rl_bottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tv_wechatfriend = null;
    target.tv_friendcircle = null;
    target.rl_bottom = null;

    // Listeners are removed before the references are dropped because each anonymous listener
    // captures target; left in place, the views would keep the popup reachable.
    wechatView.setOnClickListener(null);
    wechatView = null;
    friendCircleView.setOnClickListener(null);
    friendCircleView = null;

    this.target = null;
  }
}
