/*
 * Connects a province row holder to its name TextView. The constructor finds that required view in
 * the row and stores it on the holder; unbind clears the field and throws if it is called a second
 * time.
 */
package com.sylevo.cp365.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class ProvinceAdapter$ProvinceHolder_ViewBinding<T extends ProvinceAdapter.ProvinceHolder> implements Unbinder {
  protected T target;

  public ProvinceAdapter$ProvinceHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_province = Utils.findRequiredViewAsType(source, R.id.treasure_provinceitem_tv_provincename, "field 'tv_province'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_province = null;

    this.target = null;
  }
}
