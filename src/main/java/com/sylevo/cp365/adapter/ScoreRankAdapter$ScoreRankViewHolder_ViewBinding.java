/*
 * Connects each ScoreRankViewHolder field to its view in the scoreboard row layout. The
 * constructor looks up seven stat TextViews, the content LinearLayout, the title TextView and two
 * divider Views by ID and stores them on the holder. unbind sets them all back to null and drops
 * the holder reference.
 */
package com.sylevo.cp365.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class ScoreRankAdapter$ScoreRankViewHolder_ViewBinding<T extends ScoreRankAdapter.ScoreRankViewHolder>
    implements Unbinder {
  protected T target;

  public ScoreRankAdapter$ScoreRankViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is a required one, so a layout missing any of these IDs fails here, while the
    // holder is created, rather than later during binding.
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.forcast_jifengbangdialogitem_tv_num, "field 'tv_num'", TextView.class);
    target.tv_teamname = Utils.findRequiredViewAsType(source, R.id.forcast_jifengbangdialogitem_tv_teamname, "field 'tv_teamname'", TextView.class);
    target.tv_sai = Utils.findRequiredViewAsType(source, R.id.forcast_jifengbangdialogitem_tv_sai, "field 'tv_sai'", TextView.class);
    target.tv_win = Utils.findRequiredViewAsType(source, R.id.forcast_jifengbangdialogitem_tv_win, "field 'tv_win'", TextView.class);
    target.tv_same = Utils.findRequiredViewAsType(source, R.id.forcast_jifengbangdialogitem_tv_same, "field 'tv_same'", TextView.class);
    target.tv_lost = Utils.findRequiredViewAsType(source, R.id.forcast_jifengbangdialogitem_tv_lost, "field 'tv_lost'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.forcast_jifengbangdialogitem_tv_score, "field 'tv_score'", TextView.class);
    target.ll_itemcontent = Utils.findRequiredViewAsType(source, R.id.scoreboard_item_content, "field 'll_itemcontent'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.scoreboard_title, "field 'tv_title'", TextView.class);
    target.content_divider = Utils.findRequiredView(source, R.id.scoreboard_content_divider, "field 'content_divider'");
    target.title_divider = Utils.findRequiredView(source, R.id.scoreboard_title_divider, "field 'title_divider'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_num = null;
    target.tv_teamname = null;
    target.tv_sai = null;
    target.tv_win = null;
    target.tv_same = null;
    target.tv_lost = null;
    target.tv_score = null;
    target.ll_itemcontent = null;
    target.tv_title = null;
    target.content_divider = null;
    target.title_divider = null;

    this.target = null;
  }
}
