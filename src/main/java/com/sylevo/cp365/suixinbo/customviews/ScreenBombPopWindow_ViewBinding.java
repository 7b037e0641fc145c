/*
 * Assigns the three annotated view fields of ScreenBombPopWindow from the inflated layout, failing
 * if any id is missing or has the wrong type. unbind sets those fields to null and may be called
 * only once per binding.
 */
package com.sylevo.cp365.suixinbo.customviews;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class ScreenBombPopWindow_ViewBinding<T extends ScreenBombPopWindow> implements Unbinder {
  protected T target;

  public ScreenBombPopWindow_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_name = Utils.findRequiredViewAsType(source, R.id.screenbomb_ll_name, "field 'll_name'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.screenbomb_tv_name, "field 'tv_name'", TextView.class);
    target.img_gif = Utils.findRequiredViewAsType(source, R.id.screenbomb_gif, "field 'img_gif'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_name = null;
    target.tv_name = null;
    target.img_gif = null;

    this.target = null;
  }
}
