/*
 * Binds the left and right option views of a two-way football item into a TwoChooseOneHolder,
 * after the base binding, and nulls them on unbind. Every id is required, so a layout missing one
 * fails when the binding is constructed.
 */
package com.sylevo.cp365.jclottery.jcfootball;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.v1.guess.R;

public class FootballAdapter$TwoChooseOneHolder_ViewBinding<T extends FootballAdapter.TwoChooseOneHolder>
  extends FootballAdapter$BaseHolder_ViewBinding<T>
{
  public FootballAdapter$TwoChooseOneHolder_ViewBinding(T holder, View view)
  {
    super(holder, view);
    // Each side gets three views: a label, an odds text and a win logo. The left and right ids
    // mirror each other.
    holder.tv_left = Utils.findRequiredViewAsType(view, R.id.football_item_tv_twochooseoneleft, "field 'tv_left'", TextView.class);
    holder.tv_right = Utils.findRequiredViewAsType(view, R.id.football_item_tv_twochooseoneright, "field 'tv_right'", TextView.class);
    holder.tv_leftsp = Utils.findRequiredViewAsType(view, R.id.football_item_tv_twochooseoneleftsp, "field 'tv_leftsp'", TextView.class);
    holder.tv_rightsp = Utils.findRequiredViewAsType(view, R.id.football_item_tv_twochooseonerightsp, "field 'tv_rightsp'", TextView.class);
    holder.img_left_winlogo = Utils.findRequiredViewAsType(view, R.id.football_item_image_left_winlogo, "field 'img_left_winlogo'", ImageView.class);
    holder.img_right_winlogo = Utils.findRequiredViewAsType(view, R.id.football_item_image_right_winlogo, "field 'img_right_winlogo'", ImageView.class);
  }
  
  @Override
  public void unbind()
  {
    // The holder is taken from target before super.unbind(), so these fields can still be cleared
    // after the base class has run.
    FootballAdapter.TwoChooseOneHolder holder = (FootballAdapter.TwoChooseOneHolder)target;
    super.unbind();
    holder.tv_left = null;
    holder.tv_right = null;
    holder.tv_leftsp = null;
    holder.tv_rightsp = null;
    holder.img_left_winlogo = null;
    holder.img_right_winlogo = null;
  }
}
