/*
 * Connects InviteFriendActivity to its layout. The constructor looks up each view by id, assigns
 * it to the matching field and routes the cancel button's clicks to cancel(). unbind clears those
 * fields and detaches the listener.
 */
package com.sylevo.cp365.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class InviteFriendActivity_ViewBinding<T extends InviteFriendActivity> extends BaseActivity_ViewBinding<T> {

  /**
   * Kept only so unbind can remove the click listener, since the activity has no field for this
   * button.
   */
  private View viewCancel;

  public InviteFriendActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // The findRequired lookups throw an exception built from the quoted description if the id is
    // missing or the view has the wrong type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.invitefriend_tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.invitefriend_vp, "field 'mViewPager'", ViewPager.class);
    target.mShareToWeibo = Utils.findRequiredViewAsType(source, R.id.rel_share_to_weibo, "field 'mShareToWeibo'", RelativeLayout.class);
    target.mShareToWeiboLin = Utils.findRequiredViewAsType(source, R.id.lin_share_to_weibo, "field 'mShareToWeiboLin'", LinearLayout.class);
    target.mShare_1 = Utils.findRequiredViewAsType(source, R.id.wb_share_1_lin, "field 'mShare_1'", LinearLayout.class);
    target.mShare_2 = Utils.findRequiredViewAsType(source, R.id.wb_share_2_lin, "field 'mShare_2'", LinearLayout.class);
    target.mShare_3 = Utils.findRequiredViewAsType(source, R.id.wb_share_3_lin, "field 'mShare_3'", LinearLayout.class);
    target.mShareShadow = Utils.findRequiredView(source, R.id.share_anim_shadow, "field 'mShareShadow'");
    viewCancel = Utils.findRequiredView(source, R.id.bt_cancle, "method 'cancel'");
    // The debouncing listener drops further clicks that arrive before the previous one has been
    // handled, so a double tap does not run cancel() twice.
    viewCancel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read before super.unbind(), so the fields can still be cleared whatever the base
    // class does with its own reference.
    T target = this.target;
    super.unbind();

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mShareToWeibo = null;
    target.mShareToWeiboLin = null;
    target.mShare_1 = null;
    target.mShare_2 = null;
    target.mShare_3 = null;
    target.mShareShadow = null;

    // The listener is removed before the reference is dropped, so the button no longer holds the
    // anonymous listener that refers to target.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
