/*
 * Wires the release-live screen's layout views into the fields of ReleaseLiveActivity and sends
 * clicks from ten of them to the activity's single onViewClicked handler. That handler receives
 * the clicked view, so it tells the sources apart by id. The constructor looks up each view in the
 * source root by resource id, casts it to the field's declared type, and keeps each clickable view
 * so its listener can be removed later. unbind reverses this: it nulls the twelve target fields
 * and then detaches and drops the ten stored listeners. It depends on the constructor having
 * finished and should run only once.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.cameraview.CameraView;
import com.v1.guess.R;

public class ReleaseLiveActivity_ViewBinding<T extends ReleaseLiveActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each of these fields holds the raw view that received a click listener. unbind can then detach
   * the listener even after the target's typed fields have been set to null.
   */
  private View ivAddCoverView;

  private View btnLiveView;

  private View ivCloseView;

  private View btnRaceView;

  private View btnGameView;

  private View btnCameraView;

  private View tvLiveTimeView;

  private View tvLiveRaceView;

  private View btnFriendsView;

  private View btnWechatView;

  /**
   * The super call runs first, so the base binding is set up before this subclass fills its own
   * fields. findRequiredView fails when an id is missing from source, and the quoted description
   * names the field and method in that error.
   */
  public ReleaseLiveActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.iv_add_cover, "field 'ivAddCover' and method 'onViewClicked'");
    target.ivAddCover = Utils.castView(view, R.id.iv_add_cover, "field 'ivAddCover'", ImageView.class);
    ivAddCoverView = view;
    // The debouncing listener ignores repeated clicks that arrive before the first one is handled,
    // so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_live, "field 'btnLive' and method 'onViewClicked'");
    target.btnLive = Utils.castView(view, R.id.btn_live, "field 'btnLive'", Button.class);
    btnLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // mCameraView gets no click listener, so lookup and cast happen in one call and no raw view is
    // kept for unbind.
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.cameraView, "field 'mCameraView'", CameraView.class);
    // The layout id tv_race is bound to a Button field, so castView fails unless that layout
    // element is a Button or one of its subclasses.
    view = Utils.findRequiredView(source, R.id.tv_race, "field 'btnRace' and method 'onViewClicked'");
    target.btnRace = Utils.castView(view, R.id.tv_race, "field 'btnRace'", Button.class);
    btnRaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_game, "field 'btnGame' and method 'onViewClicked'");
    target.btnGame = Utils.castView(view, R.id.tv_game, "field 'btnGame'", Button.class);
    btnGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_camera, "field 'btnCamera' and method 'onViewClicked'");
    target.btnCamera = Utils.castView(view, R.id.btn_camera, "field 'btnCamera'", ImageView.class);
    btnCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etLiveTitle = Utils.findRequiredViewAsType(source, R.id.et_live_title, "field 'etLiveTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_live_time, "field 'tvLiveTime' and method 'onViewClicked'");
    target.tvLiveTime = Utils.castView(view, R.id.tv_live_time, "field 'tvLiveTime'", TextView.class);
    tvLiveTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_race, "field 'tvLiveRace' and method 'onViewClicked'");
    target.tvLiveRace = Utils.castView(view, R.id.tv_live_race, "field 'tvLiveRace'", TextView.class);
    tvLiveRaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_friends, "field 'btnFriends' and method 'onViewClicked'");
    // For these CheckBox views, onViewClicked runs after the checked state has already flipped,
    // because CompoundButton toggles itself before it notifies its click listener.
    target.btnFriends = Utils.castView(view, R.id.btn_friends, "field 'btnFriends'", CheckBox.class);
    btnFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wechat, "field 'btnWechat' and method 'onViewClicked'");
    target.btnWechat = Utils.castView(view, R.id.btn_wechat, "field 'btnWechat'", CheckBox.class);
    btnWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // This local copy keeps the target reachable for the nulling below, whatever super.unbind()
    // does to this.target.
    T target = this.target;
    super.unbind();

    target.ivAddCover = null;
    target.btnLive = null;
    target.ivClose = null;
    target.mCameraView = null;
    target.btnRace = null;
    target.btnGame = null;
    target.btnCamera = null;
    target.etLiveTitle = null;
    target.tvLiveTime = null;
    target.tvLiveRace = null;
    target.btnFriends = null;
    target.btnWechat = null;

    // Removing the listeners lets the views drop the anonymous classes that capture target. A
    // second call to unbind would hit these already-null fields and throw NullPointerException.
    ivAddCoverView.setOnClickListener(null);
    ivAddCoverView = null;
    btnLiveView.setOnClickListener(null);
    btnLiveView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnRaceView.setOnClickListener(null);
    btnRaceView = null;
    btnGameView.setOnClickListener(null);
    btnGameView = null;
    btnCameraView.setOnClickListener(null);
    btnCameraView = null;
    tvLiveTimeView.setOnClickListener(null);
    tvLiveTimeView = null;
    tvLiveRaceView.setOnClickListener(null);
    tvLiveRaceView = null;
    btnFriendsView.setOnClickListener(null);
    btnFriendsView = null;
    btnWechatView.setOnClickListener(null);
    btnWechatView = null;
  }
}
