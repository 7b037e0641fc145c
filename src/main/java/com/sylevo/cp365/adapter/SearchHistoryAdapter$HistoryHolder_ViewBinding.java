/*
 * Connects a history row holder to its content TextView. The constructor finds that required view
 * in the row and stores it on the holder; unbind clears the field and throws on a second call.
 */
package com.sylevo.cp365.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class SearchHistoryAdapter$HistoryHolder_ViewBinding<T extends SearchHistoryAdapter.HistoryHolder>
    implements Unbinder {
  protected T target;

  public SearchHistoryAdapter$HistoryHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.historyitem_tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_content = null;

    this.target = null;
  }
}
