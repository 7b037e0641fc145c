/*
 * Binds the confirm screen's views from an inflated layout onto fields of a
 * BasketballGameConfirmActivity, and routes clicks on six of them to the activity's handler
 * methods. The constructor finds every view by resource id and fails when a required one is
 * absent. It also keeps the clickable views in private fields. unbind later uses those fields to
 * detach the listeners, and it nulls every view field on the target. The constructor must run on
 * an inflated layout, and unbind must run before the activity is released so that no view or
 * listener still references it.
 */
package com.sylevo.cp365.basketballgame;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;
import com.sylevo.cp365.ui.activity.BaseActivity_ViewBinding;

public class BasketballGameConfirmActivity_ViewBinding<T extends BasketballGameConfirmActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Clicked views are held here as well as on the target, so that unbind can still reach them to
   * remove their listeners after it has cleared the target's fields.
   */
  private View viewProtocal;

  private View viewBeitou;

  private View viewAdd;

  private View viewSubtract;

  private View viewPrivate;

  private View viewTouzhu;

  /**
   * Each required lookup throws if source has no view with that id or the view has another type.
   * The description string names the field and handler for that error message.
   */
  public BasketballGameConfirmActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.recycler_selected = Utils.findRequiredViewAsType(source, R.id.jingcaiconfirm_recyclerview, "field 'recycler_selected'", RecyclerView.class);
    View view;
    // ll_protocal is both a field and a click source, so it is found once as a plain View and cast
    // for the field, and that same View gets the listener.
    view = Utils.findRequiredView(source, R.id.jingcaiconfirm_ll_protocal, "field 'll_protocal' and method 'protocalclick'");
    target.ll_protocal = Utils.castView(view, R.id.jingcaiconfirm_ll_protocal, "field 'll_protocal'", LinearLayout.class);
    viewProtocal = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap calls protocalclick only once. The other five listeners below behave the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.protocalclick();
      }
    });
    target.tv_betcount = Utils.findRequiredViewAsType(source, R.id.jingcaiconfirm_tv_betcount, "field 'tv_betcount'", TextView.class);
    target.tv_shouldpay = Utils.findRequiredViewAsType(source, R.id.jingcaiconfirm_tv_shouldpay, "field 'tv_shouldpay'", TextView.class);
    target.tv_expectbonus = Utils.findRequiredViewAsType(source, R.id.jingcaiconfirm_tv_expectbonus, "field 'tv_expectbonus'", TextView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.jingcaiconfirm_tv_balance, "field 'tv_balance'", TextView.class);
    target.tv_beitou = Utils.findRequiredViewAsType(source, R.id.jingcaiconfirm_tv_beitou, "field 'tv_beitou'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jingcaiconfirm_ll_beitou, "field 'll_beitou' and method 'beitou'");
    target.ll_beitou = Utils.castView(view, R.id.jingcaiconfirm_ll_beitou, "field 'll_beitou'", LinearLayout.class);
    viewBeitou = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.beitou();
      }
    });
    view = Utils.findRequiredView(source, R.id.jingcaiconfirm_btn_add, "field 'btn_add' and method 'add'");
    target.btn_add = Utils.castView(view, R.id.jingcaiconfirm_btn_add, "field 'btn_add'", ImageButton.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.jingcaiconfirm_btn_subtract, "field 'btn_subtract' and method 'subtract'");
    target.btn_subtract = Utils.castView(view, R.id.jingcaiconfirm_btn_subtract, "field 'btn_subtract'", ImageButton.class);
    viewSubtract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subtract();
      }
    });
    view = Utils.findRequiredView(source, R.id.jingcaiconfirm_btn_private, "field 'btn_private' and method 'setPrivate'");
    target.btn_private = Utils.castView(view, R.id.jingcaiconfirm_btn_private, "field 'btn_private'", Button.class);
    viewPrivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPrivate();
      }
    });
    target.ll_inputnum = Utils.findRequiredViewAsType(source, R.id.include_ll_inputnum, "field 'll_inputnum'", LinearLayout.class);
    target.ll_aboveinputnum = Utils.findRequiredViewAsType(source, R.id.jingcaiconfirm_ll_aboveinputnum, "field 'll_aboveinputnum'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.jingcaiconfirm_btn_touzhu, "field 'btn_touzhu' and method 'dobet'");
    target.btn_touzhu = Utils.castView(view, R.id.jingcaiconfirm_btn_touzhu, "field 'btn_touzhu'", Button.class);
    viewTouzhu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dobet();
      }
    });
    // btn_gendan and tv_protocal are bound as fields only, and this binding routes no clicks from
    // them.
    target.btn_gendan = Utils.findRequiredViewAsType(source, R.id.jingcaiconfirm_btn_gendan, "field 'btn_gendan'", Button.class);
    target.tv_protocal = Utils.findRequiredViewAsType(source, R.id.jingcaiconfirm_tv_protocal, "field 'tv_protocal'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is held in a local before super.unbind runs, so the clearing below does not
    // depend on what the base class leaves in this.target.
    BasketballGameConfirmActivity target = this.target;
    super.unbind();

    target.recycler_selected = null;
    target.ll_protocal = null;
    target.tv_betcount = null;
    target.tv_shouldpay = null;
    target.tv_expectbonus = null;
    target.tv_balance = null;
    target.tv_beitou = null;
    target.ll_beitou = null;
    target.btn_add = null;
    target.btn_subtract = null;
    target.btn_private = null;
    target.ll_inputnum = null;
    target.ll_aboveinputnum = null;
    target.btn_touzhu = null;
    target.btn_gendan = null;
    target.tv_protocal = null;

    // Removing each listener drops the anonymous class that holds target, so the view tree no
    // longer keeps the activity reachable. unbind must be called at most once, because a second
    // call meets these already-null fields.
    viewProtocal.setOnClickListener(null);
    viewProtocal = null;
    viewBeitou.setOnClickListener(null);
    viewBeitou = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewSubtract.setOnClickListener(null);
    viewSubtract = null;
    viewPrivate.setOnClickListener(null);
    viewPrivate = null;
    viewTouzhu.setOnClickListener(null);
    viewTouzhu = null;
  }
}
