/*
 * Connects the comments activity to its layout by view id on top of the base activity binding. It
 * fills the collect, like, like-count and pull-to-refresh fields and routes the collect, like,
 * write and share clicks to the activity's methods. The four clickable views are kept so unbind()
 * can detach their listeners and clear the fields after the base binding is released.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CommentsCollectionActivity_ViewBinding<T extends CommentsCollectionActivity> extends BaseActivity_ViewBinding<T> {
  private View collectionView;
  private View likeView;
  private View writeView;
  private View shareView;
  
  /**
   * The superclass binds first. Each lookup here is required, so a layout missing any of these ids
   * fails at construction.
   */
  public CommentsCollectionActivity_ViewBinding(final T target, View source) {
    super(target, source);
    
    View view;
    view = Utils.findRequiredView(source, R.id.crazy_info_details_collect, "field 'ingCollection' and method 'collection'");
    target.ingCollection = Utils.castView(view, R.id.crazy_info_details_collect, "field 'ingCollection'", ImageView.class);
    collectionView = view;
    // Debounced listeners ignore rapid repeat taps, which keeps a double tap from sending two add
    // or cancel collection requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collection();
      }
    });
    target.tvDianzanCount = Utils.findRequiredViewAsType(source, R.id.crazy_info_details_likeNum, "field 'tvDianzanCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.crazy_info_details_like, "field 'tvLike' and method 'clickLike'");
    target.tvLike = Utils.castView(view, R.id.crazy_info_details_like, "field 'tvLike'", ImageView.class);
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLike();
      }
    });
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrameLayout'", PtrFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.crazy_info_details_write, "method 'comment'");
    writeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comment();
      }
    });
    view = Utils.findRequiredView(source, R.id.crazy_info_details_share, "method 'share'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is captured before super.unbind(), so the field clearing below still works on the
    // activity reference held at entry.
    final T target = this.target;
    super.unbind();

    target.ingCollection = null;
    target.tvDianzanCount = null;
    target.tvLike = null;
    target.ptrFrameLayout = null;

    // Removing the listeners stops the stored views from keeping the activity reachable through
    // the click callbacks after unbinding.
    collectionView.setOnClickListener(null);
    collectionView = null;
    likeView.setOnClickListener(null);
    likeView = null;
    writeView.setOnClickListener(null);
    writeView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
