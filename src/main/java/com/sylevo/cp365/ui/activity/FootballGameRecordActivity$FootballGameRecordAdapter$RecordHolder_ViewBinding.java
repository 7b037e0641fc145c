/*
 * Binds one record row's views into the holder's fields and releases them again: the constructor
 * looks up eight required views by id and assigns them, and unbind nulls those fields and then its
 * own target so this object no longer refers to the holder.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class FootballGameRecordActivity$FootballGameRecordAdapter$RecordHolder_ViewBinding<T extends FootballGameRecordActivity.FootballGameRecordAdapter.RecordHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  protected T target;

  /**
   * Every id must exist in the item view, or the lookup fails with an error quoting the field
   * description.
   */
  public FootballGameRecordActivity$FootballGameRecordAdapter$RecordHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_title = Utils.findRequiredViewAsType(source, R.id.footballgame_item_ll_title, "field 'll_title'", LinearLayout.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.footballgame_item_rl_content, "field 'rl_content'", RelativeLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.footballgame_item_date, "field 'tv_date'", TextView.class);
    target.tv_weak = Utils.findRequiredViewAsType(source, R.id.footballgame_item_weak, "field 'tv_weak'", TextView.class);
    target.tv_lotteryName = Utils.findRequiredViewAsType(source, R.id.footballgame_item_tv_lotteryname, "field 'tv_lotteryName'", TextView.class);
    target.tv_betmoney = Utils.findRequiredViewAsType(source, R.id.footballgame_item_tv_betmoney, "field 'tv_betmoney'", TextView.class);
    target.tv_projectstate = Utils.findRequiredViewAsType(source, R.id.footballgame_item_tv_winstate, "field 'tv_projectstate'", TextView.class);
    target.tv_betway = Utils.findRequiredViewAsType(source, R.id.footballgame_item_tv_betway, "field 'tv_betway'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here rather than silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_title = null;
    target.rl_content = null;
    target.tv_date = null;
    target.tv_weak = null;
    target.tv_lotteryName = null;
    target.tv_betmoney = null;
    target.tv_projectstate = null;
    target.tv_betway = null;

    this.target = null;
  }
}
