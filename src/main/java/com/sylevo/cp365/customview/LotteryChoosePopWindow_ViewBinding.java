/*
 * Binds the lottery popup's single RecyclerView onto its target and clears that field on unbind,
 * which throws if called a second time because target is nulled at its end.
 */
package com.sylevo.cp365.customview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class LotteryChoosePopWindow_ViewBinding<T extends LotteryChoosePopWindow> implements Unbinder {
  protected T target;

  public LotteryChoosePopWindow_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_popupwindow, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRecyclerView = null;

    this.target = null;
  }
}
