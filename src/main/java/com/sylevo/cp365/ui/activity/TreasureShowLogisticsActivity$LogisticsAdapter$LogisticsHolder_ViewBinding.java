/*
 * Binds the six views of one logistics row to a LogisticsHolder: two images, the text and date
 * labels, and the two connector lines are looked up by id in the row view. With no base class, it
 * keeps the target itself and clears it in unbind().
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class TreasureShowLogisticsActivity$LogisticsAdapter$LogisticsHolder_ViewBinding<T extends TreasureShowLogisticsActivity.LogisticsAdapter.LogisticsHolder> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind(); null marks a binding that is already
   * cleared.
   */
  protected T target;

  public TreasureShowLogisticsActivity$LogisticsAdapter$LogisticsHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.img_current = Utils.findRequiredViewAsType(source, R.id.treasurelogisticsitem_img_current, "field 'img_current'", ImageView.class);
    target.img_normal = Utils.findRequiredViewAsType(source, R.id.treasurelogisticsitem_img_normal, "field 'img_normal'", ImageView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.treasurelogisticsitem_tv_date, "field 'tv_date'", TextView.class);
    target.tv_logistics = Utils.findRequiredViewAsType(source, R.id.treasurelogisticsitem_tv_logistics, "field 'tv_logistics'", TextView.class);
    target.topline = Utils.findRequiredView(source, R.id.treasurelogisticsitem_topline, "field 'topline'");
    target.bottomline = Utils.findRequiredView(source, R.id.treasurelogisticsitem_bottomline, "field 'bottomline'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_current = null;
    target.img_normal = null;
    target.tv_date = null;
    target.tv_logistics = null;
    target.topline = null;
    target.bottomline = null;

    this.target = null;
  }
}
