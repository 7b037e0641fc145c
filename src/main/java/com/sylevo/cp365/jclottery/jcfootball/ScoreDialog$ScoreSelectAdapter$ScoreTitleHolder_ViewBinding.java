/*
 * Looks up the single title text of a ScoreSelectAdapter header row and stores it on the holder.
 * unbind nulls it again. The view is required, so construction fails if the header layout lacks
 * that id.
 */
package com.sylevo.cp365.jclottery.jcfootball;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class ScoreDialog$ScoreSelectAdapter$ScoreTitleHolder_ViewBinding<T extends ScoreDialog.ScoreSelectAdapter.ScoreTitleHolder> implements Unbinder {
  protected T target;

  public ScoreDialog$ScoreSelectAdapter$ScoreTitleHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.scoredialog_item_tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
  }
}
