/*
 * Binds the home tab screen's views to HomeTabActivity fields and wires four of them to click
 * handlers. Two tab layouts, a view pager, a blurring view, guide images and various labels are
 * plain field lookups. The title, search icon, plus icon and gold-count label are each looked up
 * once, cast for the activity field, and kept raw in this binding for their listener. unbind
 * undoes both halves: it nulls every activity field it set and then removes the four listeners.
 */
package com.sylevo.cp365.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;
import com.sylevo.cp365.customview.BlurringView;

public class HomeTabActivity_ViewBinding<T extends HomeTabActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Raw references to the four clickable views, kept only so unbind can detach their listeners;
   * they are the same objects stored in tv_title, img_search, img_plus and goldNumTv.
   */
  private View titleView;

  private View searchView;

  private View plusView;

  private View goldNumView;

  /**
   * target is final because each anonymous listener keeps it. Lookups run in the order below after
   * the parent binding, and the first missing or mistyped view throws and stops the rest.
   */
  public HomeTabActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.hometab_tablayout, "field 'mTablayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.hometab_viewpager, "field 'mViewPager'", ViewPager.class);
    View view;
    // One lookup serves both the field and the handler, so the description names both; castView
    // throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.hometab_tv_title, "field 'tv_title' and method 'onClick'");
    target.tv_title = Utils.castView(view, R.id.hometab_tv_title, "field 'tv_title'", TextView.class);
    titleView = view;
    // onClick, goSearch, goEditChannel and goRecharge take no arguments, so the clicked view is
    // dropped. DebouncingOnClickListener ignores further clicks on any debounced view until a
    // re-enable posted to the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.scoreLiveTab = Utils.findRequiredViewAsType(source, R.id.scorelivetab, "field 'scoreLiveTab'", TabLayout.class);
    target.blurringView = Utils.findRequiredViewAsType(source, R.id.blurring_view, "field 'blurringView'", BlurringView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'rootView'", RelativeLayout.class);
    target.tvPostUgc = Utils.findRequiredViewAsType(source, R.id.tv_post_ugc, "field 'tvPostUgc'", TextView.class);
    target.tvPostCircle = Utils.findRequiredViewAsType(source, R.id.tv_post_circle, "field 'tvPostCircle'", TextView.class);
    target.fabPostCard = Utils.findRequiredViewAsType(source, R.id.fab_post_card, "field 'fabPostCard'", ImageView.class);
    target.img_title = Utils.findRequiredViewAsType(source, R.id.hometab_img_title, "field 'img_title'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.home_img_search, "field 'img_search' and method 'goSearch'");
    target.img_search = Utils.castView(view, R.id.home_img_search, "field 'img_search'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_img_plus, "field 'img_plus' and method 'goEditChannel'");
    target.img_plus = Utils.castView(view, R.id.home_img_plus, "field 'img_plus'", ImageView.class);
    plusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goEditChannel();
      }
    });
    target.scoreliveLayout = Utils.findRequiredViewAsType(source, R.id.scorelive_layout, "field 'scoreliveLayout'", FrameLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.scorelivetab_indicator, "field 'indicator'", ImageView.class);
    target.crazySportLabelTv = Utils.findRequiredViewAsType(source, R.id.crazysports_label, "field 'crazySportLabelTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.guess_home_goldNum, "field 'goldNumTv' and method 'goRecharge'");
    target.goldNumTv = Utils.castView(view, R.id.guess_home_goldNum, "field 'goldNumTv'", TextView.class);
    goldNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goRecharge();
      }
    });
    target.ivGuide1 = Utils.findRequiredViewAsType(source, R.id.iv_guide1, "field 'ivGuide1'", ImageView.class);
    target.ivGuide2 = Utils.findRequiredViewAsType(source, R.id.iv_guide2, "field 'ivGuide2'", ImageView.class);
  }

  /**
   * Call once only: the four listener fields are null after the first run, so a second call would
   * throw.
   */
  @Override
  public void unbind() {
    // Captured before super.unbind() so the activity reference is still available for the clearing
    // below.
    T target = this.target;
    super.unbind();

    target.mTablayout = null;
    target.mViewPager = null;
    target.tv_title = null;
    target.scoreLiveTab = null;
    target.blurringView = null;
    target.rootView = null;
    target.tvPostUgc = null;
    target.tvPostCircle = null;
    target.fabPostCard = null;
    target.img_title = null;
    target.img_search = null;
    target.img_plus = null;
    target.scoreliveLayout = null;
    target.indicator = null;
    target.crazySportLabelTv = null;
    target.goldNumTv = null;
    target.ivGuide1 = null;
    target.ivGuide2 = null;

    titleView.setOnClickListener(null);
    titleView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    plusView.setOnClickListener(null);
    plusView = null;
    goldNumView.setOnClickListener(null);
    goldNumView = null;
  }
}
