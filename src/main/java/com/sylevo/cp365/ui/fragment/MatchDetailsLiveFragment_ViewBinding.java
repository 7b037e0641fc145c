/*
 * Connects MatchDetailsLiveFragment to its layout. It finds the three live buttons by id, stores
 * them in the fragment's fields and routes their clicks to goVideoLive, goTextLive and goAnimLive
 * through DebouncingOnClickListener, which drops clicks that come too close together. unbind
 * reverses this by clearing the fields and listeners.
 */
package com.sylevo.cp365.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class MatchDetailsLiveFragment_ViewBinding<T extends MatchDetailsLiveFragment> extends BaseFragment_ViewBinding<T> {
  private View videoliveView;

  private View textliveView;

  private View animliveView;

  public MatchDetailsLiveFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView fails with this description if the layout lacks the id, so all three ids
    // must exist in the layout.
    view = Utils.findRequiredView(source, R.id.videolive, "field 'tv_videolive' and method 'goVideoLive'");
    target.tv_videolive = Utils.castView(view, R.id.videolive, "field 'tv_videolive'", TextView.class);
    // Kept so unbind can detach the click listener.
    videoliveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goVideoLive();
      }
    });
    view = Utils.findRequiredView(source, R.id.textlive, "field 'tv_textlive' and method 'goTextLive'");
    target.tv_textlive = Utils.castView(view, R.id.textlive, "field 'tv_textlive'", TextView.class);
    textliveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goTextLive();
      }
    });
    view = Utils.findRequiredView(source, R.id.animlive, "field 'tv_animlive' and method 'goAnimLive'");
    target.tv_animlive = Utils.castView(view, R.id.animlive, "field 'tv_animlive'", TextView.class);
    animliveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only goAnimLive receives the clicked view, which it uses for its context.
        target.goAnimLive(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() runs and is used afterwards to clear
    // its fields.
    T target = mTarget;
    super.unbind();

    target.tv_videolive = null;
    target.tv_textlive = null;
    target.tv_animlive = null;

    videoliveView.setOnClickListener(null);
    videoliveView = null;
    textliveView.setOnClickListener(null);
    textliveView = null;
    animliveView.setOnClickListener(null);
    animliveView = null;
  }
}
