/*
 * Binds the GoodsDetailsActivity's recycler list, pull-to-refresh frame and several text and
 * layout views to its fields, and sends clicks on the join view to getJoin. The join view is both
 * an activity field and a click target, so it is cast to TextView for the field and also kept raw
 * here for unbind.
 */
package com.sylevo.cp365.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class GoodsDetailsActivity_ViewBinding<T extends GoodsDetailsActivity> extends BaseActivity_ViewBinding<T> {
  private View joinImmediateView;

  public GoodsDetailsActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.include_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // One lookup serves both the field and the method, so the description names both; castView
    // then throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_join_immidiate, "field 'tvJoinImmi' and method 'getJoin'");
    target.tvJoinImmi = Utils.castView(view, R.id.tv_join_immidiate, "field 'tvJoinImmi'", TextView.class);
    joinImmediateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getJoin(p0);
      }
    });
    target.tvZhuijia = Utils.findRequiredViewAsType(source, R.id.tv_zhuijia, "field 'tvZhuijia'", TextView.class);
    target.tvBottomTips = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tips, "field 'tvBottomTips'", TextView.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_goodsdetails, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
    target.rlGoToNext = Utils.findRequiredViewAsType(source, R.id.rl_go_to_next, "field 'rlGoToNext'", RelativeLayout.class);
  }

  /**
   * Clears the six activity fields, then detaches the join listener; that field is null
   * afterwards, so a second call would fail.
   */
  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mRecyclerView = null;
    target.tvJoinImmi = null;
    target.tvZhuijia = null;
    target.tvBottomTips = null;
    target.mPtrFrameLayout = null;
    target.rlGoToNext = null;

    joinImmediateView.setOnClickListener(null);
    joinImmediateView = null;
  }
}
