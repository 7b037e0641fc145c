/*
 * Binds ten views of the score dialog layout into the matching fields of a ScoreDialog and later
 * clears them. The constructor looks each view up by id in the source view. unbind nulls every
 * field and then its own target reference, so it can run only once per binding.
 */
package com.sylevo.cp365.jclottery.jcfootball;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class ScoreDialog_ViewBinding<T extends ScoreDialog> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails if an id is missing from the layout or the view has another type;
   * the quoted text names the field in that error.
   */
  public ScoreDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_host = Utils.findRequiredViewAsType(source, R.id.dialog_score_title_tv_host, "field 'tv_host'", TextView.class);
    target.tv_guest = Utils.findRequiredViewAsType(source, R.id.dialog_score_title_tv_guest, "field 'tv_guest'", TextView.class);
    target.tv_europwin = Utils.findRequiredViewAsType(source, R.id.dialog_score_title_tv_europwin, "field 'tv_europwin'", TextView.class);
    target.tv_europdraw = Utils.findRequiredViewAsType(source, R.id.dialog_score_title_tv_europdraw, "field 'tv_europdraw'", TextView.class);
    target.tv_europlose = Utils.findRequiredViewAsType(source, R.id.dialog_score_title_tv_europlose, "field 'tv_europlose'", TextView.class);
    target.tv_europlable = Utils.findRequiredViewAsType(source, R.id.jcdialog_header_tv_europ, "field 'tv_europlable'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.include_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.img_line = Utils.findRequiredViewAsType(source, R.id.jcdialog_header_img_line, "field 'img_line'", ImageView.class);
    target.tv_letballtoptip = Utils.findRequiredViewAsType(source, R.id.dialog_jcscore_tv_letballtoptip, "field 'tv_letballtoptip'", TextView.class);
    target.tv_letballbottomtip = Utils.findRequiredViewAsType(source, R.id.dialog_jcscore_tv_letballbottomtip, "field 'tv_letballbottomtip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_host = null;
    target.tv_guest = null;
    target.tv_europwin = null;
    target.tv_europdraw = null;
    target.tv_europlose = null;
    target.tv_europlable = null;
    target.mRecyclerview = null;
    target.img_line = null;
    target.tv_letballtoptip = null;
    target.tv_letballbottomtip = null;

    // This is cleared last, after the fields, and it is what makes a later unbind call throw
    // above.
    this.target = null;
  }
}
