/*
 * Binds CrazySportsNewsActivity's views. The constructor finds each required view in source,
 * stores it in the activity's fields and wires three debounced click listeners to activity
 * methods, and unbind undoes all of it. The three clickable views are also kept in this object's
 * fields so unbind can remove their listeners. unbind clears those fields, so it can be called
 * only once.
 */
package com.sylevo.cp365.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylevo.cp365.customview.BlurringView;
import com.v1.guess.R;

public class CrazySportsNewsActivity_ViewBinding<T extends CrazySportsNewsActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Held only so unbind can remove the listener.
   */
  private View homeChannelView;

  private View homeSearchView;

  private View homePlusView;

  public CrazySportsNewsActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.toolbarActionbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'toolbarActionbar'", Toolbar.class);
    target.hometabTvTitle = Utils.findRequiredViewAsType(source, R.id.hometab_tv_title, "field 'hometabTvTitle'", TextView.class);
    // Uses findRequiredView and then castView because the plain View is also needed for the
    // listener and for homePlusView.
    view = Utils.findRequiredView(source, R.id.home_img_plus, "field 'homeImgPlus' and method 'onClick'");
    target.homeImgPlus = Utils.castView(view, R.id.home_img_plus, "field 'homeImgPlus'", ImageView.class);
    homePlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_img_search, "field 'homeImgSearch' and method 'goSearch'");
    target.homeImgSearch = Utils.castView(view, R.id.home_img_search, "field 'homeImgSearch'", ImageView.class);
    homeSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSearch();
      }
    });
    target.fabPostCard = Utils.findRequiredViewAsType(source, R.id.fab_post_card, "field 'fabPostCard'", ImageView.class);
    target.tvPostCircle = Utils.findRequiredViewAsType(source, R.id.tv_post_circle, "field 'tvPostCircle'", TextView.class);
    target.tvPostUgc = Utils.findRequiredViewAsType(source, R.id.tv_post_ugc, "field 'tvPostUgc'", TextView.class);
    target.blurringView = Utils.findRequiredViewAsType(source, R.id.blurring_view, "field 'blurringView'", BlurringView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'rootView'", RelativeLayout.class);
    // This image gets a listener but no activity field, so the lookup description names only the
    // method.
    view = Utils.findRequiredView(source, R.id.hometab_img_homechannel, "method 'goEditChannel'");
    homeChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goEditChannel();
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind() runs, so the activity's fields below can still be
    // cleared.
    T target = this.target;

    super.unbind();

    target.toolbarActionbar = null;
    target.hometabTvTitle = null;
    target.homeImgPlus = null;
    target.homeImgSearch = null;
    target.fabPostCard = null;
    target.tvPostCircle = null;
    target.tvPostUgc = null;
    target.blurringView = null;
    target.rootView = null;

    // The listeners are anonymous classes that capture target, so they are removed before the view
    // references are dropped.
    homePlusView.setOnClickListener(null);
    homePlusView = null;
    homeSearchView.setOnClickListener(null);
    homeSearchView = null;
    homeChannelView.setOnClickListener(null);
    homeChannelView = null;
  }
}
