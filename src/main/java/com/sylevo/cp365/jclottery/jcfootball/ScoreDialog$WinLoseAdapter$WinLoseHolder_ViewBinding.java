/*
 * Connects a WinLoseAdapter cell's number text, odds text and win logo to the holder by id lookup
 * inside the row view, with each view cast to its field type. unbind releases them. A missing id
 * makes construction fail, because every view is required.
 */
package com.sylevo.cp365.jclottery.jcfootball;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class ScoreDialog$WinLoseAdapter$WinLoseHolder_ViewBinding<T extends ScoreDialog.WinLoseAdapter.WinLoseHolder> implements Unbinder {
  protected T target;

  public ScoreDialog$WinLoseAdapter$WinLoseHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_num = Utils.findRequiredViewAsType(source, R.id.scoredialog_item_tv_number, "field 'tv_num'", TextView.class);
    target.tv_odd = Utils.findRequiredViewAsType(source, R.id.scoredialog_item_tv_odd, "field 'tv_odd'", TextView.class);
    target.img_winlogo = Utils.findRequiredViewAsType(source, R.id.scoredialog_item_img_winlogo, "field 'img_winlogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target becomes null on the first unbind, so a second call throws rather than repeating the
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_num = null;
    target.tv_odd = null;
    target.img_winlogo = null;
  }
}
