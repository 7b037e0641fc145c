/*
 * Connects each view field of a win-record row holder to its view in the row layout, and clears
 * those fields again on unbind. The constructor looks up every view by id under the given source
 * view and casts it to the field's type. unbind sets every field to null and drops the target, so
 * each binding can be unbound only once.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class TreasureWinRecordActivity$WinRecordAdapter$WinRecordHolder_ViewBinding<T extends TreasureWinRecordActivity.WinRecordAdapter.WinRecordHolder> implements Unbinder {
  protected T target;

  public TreasureWinRecordActivity$WinRecordAdapter$WinRecordHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws if the id is absent from the row or the view has
    // another type, and the quoted field name goes into that error message.
    target.img_head = Utils.findRequiredViewAsType(source, R.id.treasurewinrecorditem_img_head, "field 'img_head'", ImageView.class);
    target.tv_allcount = Utils.findRequiredViewAsType(source, R.id.treasurewinrecorditem_tv_allcount, "field 'tv_allcount'", TextView.class);
    target.tv_currentcount = Utils.findRequiredViewAsType(source, R.id.treasurewinrecorditem_tv_currentcount, "field 'tv_currentcount'", TextView.class);
    target.tv_logistic = Utils.findRequiredViewAsType(source, R.id.treasurewinrecorditem_tv_logistic, "field 'tv_logistic'", TextView.class);
    target.tv_logisticstate = Utils.findRequiredViewAsType(source, R.id.treasurewinrecorditem_tv_logisticstate, "field 'tv_logisticstate'", TextView.class);
    target.tv_lotterytime = Utils.findRequiredViewAsType(source, R.id.treasurewinrecorditem_tv_lotterytime, "field 'tv_lotterytime'", TextView.class);
    target.tv_luckynumber = Utils.findRequiredViewAsType(source, R.id.treasurewinrecorditem_tv_luckynumber, "field 'tv_luckynumber'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.treasurewinrecorditem_tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and fails here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.img_head = null;
    target.tv_allcount = null;
    target.tv_currentcount = null;
    target.tv_logistic = null;
    target.tv_logisticstate = null;
    target.tv_lotterytime = null;
    target.tv_luckynumber = null;
    target.tv_title = null;

    this.target = null;
  }
}
