/*
 * Binds the win, draw and lose views of a football item into a WinLoseHolder, adding to what the
 * base binding sets, and nulls every one of them on unbind. All lookups are required, so an item
 * layout missing any id fails when the binding is built rather than later, on first use.
 */
package com.sylevo.cp365.jclottery.jcfootball;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.v1.guess.R;

public class FootballAdapter$WinLoseHolder_ViewBinding<T extends FootballAdapter.WinLoseHolder>
  extends FootballAdapter$BaseHolder_ViewBinding<T>
{
  public FootballAdapter$WinLoseHolder_ViewBinding(T holder, View view)
  {
    super(holder, view);
    // Each outcome gets an odds text, a tip text and a win logo. The three groups use parallel
    // ids.
    holder.tv_winsp = Utils.findRequiredViewAsType(view, R.id.football_item_tv_winsp, "field 'tv_winsp'", TextView.class);
    holder.tv_drawsp = Utils.findRequiredViewAsType(view, R.id.football_item_tv_drawsp, "field 'tv_drawsp'", TextView.class);
    holder.tv_losesp = Utils.findRequiredViewAsType(view, R.id.football_item_tv_losesp, "field 'tv_losesp'", TextView.class);
    holder.tv_wintip = Utils.findRequiredViewAsType(view, R.id.football_item_tv_wintip, "field 'tv_wintip'", TextView.class);
    holder.tv_drawtip = Utils.findRequiredViewAsType(view, R.id.football_item_tv_drawtip, "field 'tv_drawtip'", TextView.class);
    holder.tv_losetip = Utils.findRequiredViewAsType(view, R.id.football_item_tv_losetip, "field 'tv_losetip'", TextView.class);
    // danguanTag is looked up as a plain View, with no type check, unlike the TextView and
    // ImageView fields around it.
    holder.danguanTag = Utils.findRequiredView(view, R.id.football_item_danguantag, "field 'danguanTag'");
    holder.img_win_winlogo = Utils.findRequiredViewAsType(view, R.id.football_item_image_win_winlogo, "field 'img_win_winlogo'", ImageView.class);
    holder.img_draw_winlogo = Utils.findRequiredViewAsType(view, R.id.football_item_image_draw_winlogo, "field 'img_draw_winlogo'", ImageView.class);
    holder.img_lose_winlogo = Utils.findRequiredViewAsType(view, R.id.football_item_image_lose_winlogo, "field 'img_lose_winlogo'", ImageView.class);
  }
  
  @Override
  public void unbind()
  {
    // The holder is read before super.unbind(), so its own fields can still be cleared once the
    // base class has unbound.
    FootballAdapter.WinLoseHolder holder = (FootballAdapter.WinLoseHolder)target;
    super.unbind();
    holder.tv_winsp = null;
    holder.tv_drawsp = null;
    holder.tv_losesp = null;
    holder.tv_wintip = null;
    holder.tv_drawtip = null;
    holder.tv_losetip = null;
    holder.danguanTag = null;
    holder.img_win_winlogo = null;
    holder.img_draw_winlogo = null;
    holder.img_lose_winlogo = null;
  }
}
