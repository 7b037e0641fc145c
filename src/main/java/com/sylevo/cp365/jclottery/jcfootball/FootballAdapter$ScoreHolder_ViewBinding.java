/*
 * Binds the score-row views of a football list item into a ScoreHolder, on top of the fields the
 * base binding fills, and clears them again on unbind. Each lookup is required, so an item layout
 * that lacks any of these ids fails when the binding is constructed instead of leaving a null
 * field. The three lists are built in the same five-outcome order, so index i of scorelist,
 * scoresplist and winlogos refers to one outcome.
 */
package com.sylevo.cp365.jclottery.jcfootball;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.v1.guess.R;

public class FootballAdapter$ScoreHolder_ViewBinding<T extends FootballAdapter.ScoreHolder>
  extends FootballAdapter$BaseHolder_ViewBinding<T>
{
  public FootballAdapter$ScoreHolder_ViewBinding(T holder, View view)
  {
    super(holder, view);
    holder.tv_more = Utils.findRequiredViewAsType(view, R.id.footballitem_score_more, "field 'tv_more'", TextView.class);
    holder.tv_moretip = Utils.findRequiredViewAsType(view, R.id.footballitem_score_moretip, "field 'tv_moretip'", TextView.class);
    holder.img_more_winlogo = Utils.findRequiredViewAsType(view, R.id.football_item_image_more_winlogo, "field 'img_more_winlogo'", ImageView.class);
    // danguanTag is looked up as a plain View, with no type check, unlike the TextView and
    // ImageView fields.
    holder.danguanTag = Utils.findRequiredView(view, R.id.football_item_danguantag, "field 'danguanTag'");
    // The order in this array sets the index callers use. Reordering one of these three arrays
    // without the other two would pair a label with the wrong odds text and win logo.
    holder.scorelist = Utils.listOf(new TextView[] { Utils.findRequiredViewAsType(view, R.id.footballitem_score_onezero, "field 'scorelist'", TextView.class), Utils.findRequiredViewAsType(view, R.id.footballitem_score_zerozero, "field 'scorelist'", TextView.class), Utils.findRequiredViewAsType(view, R.id.footballitem_score_zeroone, "field 'scorelist'", TextView.class), Utils.findRequiredViewAsType(view, R.id.footballitem_score_twoone, "field 'scorelist'", TextView.class), Utils.findRequiredViewAsType(view, R.id.footballitem_score_oneone, "field 'scorelist'", TextView.class) });
    holder.scoresplist = Utils.listOf(new TextView[] { Utils.findRequiredViewAsType(view, R.id.football_item_tv_scoreonezerosp, "field 'scoresplist'", TextView.class), Utils.findRequiredViewAsType(view, R.id.football_item_tv_scorezerozerosp, "field 'scoresplist'", TextView.class), Utils.findRequiredViewAsType(view, R.id.football_item_tv_scorezeroonesp, "field 'scoresplist'", TextView.class), Utils.findRequiredViewAsType(view, R.id.football_item_tv_scoretwoonesp, "field 'scoresplist'", TextView.class), Utils.findRequiredViewAsType(view, R.id.football_item_tv_scoreoneonesp, "field 'scoresplist'", TextView.class) });
    holder.winlogos = Utils.listOf(new ImageView[] { Utils.findRequiredViewAsType(view, R.id.football_item_image_onezero_winlogo, "field 'winlogos'", ImageView.class), Utils.findRequiredViewAsType(view, R.id.football_item_image_zerozero_winlogo, "field 'winlogos'", ImageView.class), Utils.findRequiredViewAsType(view, R.id.football_item_image_zeroone_winlogo, "field 'winlogos'", ImageView.class), Utils.findRequiredViewAsType(view, R.id.football_item_image_twoone_winlogo, "field 'winlogos'", ImageView.class), Utils.findRequiredViewAsType(view, R.id.football_item_image_oneone_winlogo, "field 'winlogos'", ImageView.class) });
  }
  
  @Override
  public void unbind()
  {
    // The holder is read from target before super.unbind() runs, so the subclass fields can still
    // be cleared afterwards.
    FootballAdapter.ScoreHolder holder = (FootballAdapter.ScoreHolder)target;
    super.unbind();
    holder.tv_more = null;
    holder.tv_moretip = null;
    holder.img_more_winlogo = null;
    holder.danguanTag = null;
    // Nulling the lists as well as the single fields means the holder no longer references any of
    // the item's views after unbinding.
    holder.scorelist = null;
    holder.scoresplist = null;
    holder.winlogos = null;
  }
}
