/*
 * Connects JingcaiConfirmActivity to its layout. The constructor finds each view by id and stores
 * it in the activity's field. For views that are also clickable, it keeps the found view in a
 * private field, casts it for the activity and attaches a debouncing listener that calls the
 * activity's handler. unbind reverses this: it clears all 22 activity fields and detaches and
 * drops all 9 listeners, so the views no longer call back into the activity.
 */
package com.sylevo.cp365.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class JingcaiConfirmActivity_ViewBinding<T extends JingcaiConfirmActivity> extends BaseActivity_ViewBinding<T> {

  /**
   * Each of these nine views is held here only so unbind can detach its listener.
   */
  private View viewProtocal;

  private View viewBeitou;

  private View viewAdd;

  private View viewSubtract;

  private View viewPrivate;

  private View viewTouzhu;

  private View viewGendan;

  private View viewEdit;

  private View viewBonus;

  public JingcaiConfirmActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Plain fields use findRequiredViewAsType, which finds and type-checks in one step. It throws,
    // citing the quoted description, if the id is missing or the type does not match.
    target.recycler_selected = Utils.findRequiredViewAsType(source, R.id.jingcaiconfirm_recyclerview, "field 'recycler_selected'", RecyclerView.class);
    // Views that are both a field and a click target are found once as a plain View. castView then
    // checks the type for the field, so the same instance gets the listener.
    viewProtocal = Utils.findRequiredView(source, R.id.jingcaiconfirm_ll_protocal, "field 'll_protocal' and method 'protocalclick'");
    target.ll_protocal = Utils.castView(viewProtocal, R.id.jingcaiconfirm_ll_protocal, "field 'll_protocal'", LinearLayout.class);
    viewProtocal.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.protocalclick();
      }
    });
    // tv_betcount through tv_beitou are display-only, so no handlers are attached to them.
    target.tv_betcount = Utils.findRequiredViewAsType(source, R.id.jingcaiconfirm_tv_betcount, "field 'tv_betcount'", TextView.class);
    target.tv_shouldpay = Utils.findRequiredViewAsType(source, R.id.jingcaiconfirm_tv_shouldpay, "field 'tv_shouldpay'", TextView.class);
    target.tv_expectbonus = Utils.findRequiredViewAsType(source, R.id.jingcaiconfirm_tv_expectbonus, "field 'tv_expectbonus'", TextView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.jingcaiconfirm_tv_balance, "field 'tv_balance'", TextView.class);
    target.tv_beitou = Utils.findRequiredViewAsType(source, R.id.jingcaiconfirm_tv_beitou, "field 'tv_beitou'", TextView.class);
    // Clicks on the whole row call beitou(), while add and subtract below are separate buttons
    // with their own handlers.
    viewBeitou = Utils.findRequiredView(source, R.id.jingcaiconfirm_ll_beitou, "field 'll_beitou' and method 'beitou'");
    target.ll_beitou = Utils.castView(viewBeitou, R.id.jingcaiconfirm_ll_beitou, "field 'll_beitou'", LinearLayout.class);
    viewBeitou.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.beitou();
      }
    });
    // add() and subtract() are bound to two distinct buttons; nothing here links their effects.
    viewAdd = Utils.findRequiredView(source, R.id.jingcaiconfirm_btn_add, "field 'btn_add' and method 'add'");
    target.btn_add = Utils.castView(viewAdd, R.id.jingcaiconfirm_btn_add, "field 'btn_add'", ImageButton.class);
    viewAdd.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.add();
      }
    });
    viewSubtract = Utils.findRequiredView(source, R.id.jingcaiconfirm_btn_subtract, "field 'btn_subtract' and method 'subtract'");
    target.btn_subtract = Utils.castView(viewSubtract, R.id.jingcaiconfirm_btn_subtract, "field 'btn_subtract'", ImageButton.class);
    viewSubtract.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subtract();
      }
    });
    // The private button routes to setPrivate() through the same debounced pattern.
    viewPrivate = Utils.findRequiredView(source, R.id.jingcaiconfirm_btn_private, "field 'btn_private' and method 'setPrivate'");
    target.btn_private = Utils.castView(viewPrivate, R.id.jingcaiconfirm_btn_private, "field 'btn_private'", Button.class);
    viewPrivate.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setPrivate();
      }
    });
    // Both input containers are bound as fields only, with no click handling.
    target.ll_inputnum = Utils.findRequiredViewAsType(source, R.id.include_ll_inputnum, "field 'll_inputnum'", LinearLayout.class);
    target.ll_aboveinputnum = Utils.findRequiredViewAsType(source, R.id.jingcaiconfirm_ll_aboveinputnum, "field 'll_aboveinputnum'", LinearLayout.class);
    // btn_touzhu is typed as a TextView although it triggers dobet(), so the cast must match the
    // view class used in the layout.
    viewTouzhu = Utils.findRequiredView(source, R.id.shuzicaiconfirm_btn_touzhu, "field 'btn_touzhu' and method 'dobet'");
    target.btn_touzhu = Utils.castView(viewTouzhu, R.id.shuzicaiconfirm_btn_touzhu, "field 'btn_touzhu'", TextView.class);
    viewTouzhu.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dobet();
      }
    });
    // The follow button is bound the same way and calls dogendan().
    viewGendan = Utils.findRequiredView(source, R.id.shuzicaiconfirm_btn_gendan, "field 'btn_gendan' and method 'dogendan'");
    target.btn_gendan = Utils.castView(viewGendan, R.id.shuzicaiconfirm_btn_gendan, "field 'btn_gendan'", TextView.class);
    viewGendan.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dogendan();
      }
    });
    // tvShouldPay and tvBalance are separate views from tv_shouldpay and tv_balance above, found
    // under different ids.
    target.tvShouldPay = Utils.findRequiredViewAsType(source, R.id.tv_should_pay, "field 'tvShouldPay'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tv_chuanfa = Utils.findRequiredViewAsType(source, R.id.jingcaiconfirm_tv_chuanfa, "field 'tv_chuanfa'", TextView.class);
    // Taps on tv_edit call doCopyEdit().
    viewEdit = Utils.findRequiredView(source, R.id.jingcaiconfirm_tv_edit, "field 'tv_edit' and method 'doCopyEdit'");
    target.tv_edit = Utils.castView(viewEdit, R.id.jingcaiconfirm_tv_edit, "field 'tv_edit'", TextView.class);
    viewEdit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doCopyEdit();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.jingcaiconfirm_tv_title, "field 'tv_title'", TextView.class);
    viewBonus = Utils.findRequiredView(source, R.id.zucaiqr_btn_bonussoptimize, "field 'btn_bonus' and method 'bonus'");
    target.btn_bonus = Utils.castView(viewBonus, R.id.zucaiqr_btn_bonussoptimize, "field 'btn_bonus'", Button.class);
    viewBonus.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Only this handler receives the clicked view; every other handler takes no arguments.
        target.bonus(v);
      }
    });
    target.tv_protocal = Utils.findRequiredViewAsType(source, R.id.jingcaiconfirm_tv_protocal, "field 'tv_protocal'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is captured before super.unbind(), so the fields can be cleared whatever the base
    // does with its own reference.
    T target = this.target;
    super.unbind();

    // Fields are cleared in the same order they were bound.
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
    target.tvShouldPay = null;
    target.tvBalance = null;
    target.tv_chuanfa = null;
    target.tv_edit = null;
    target.tv_title = null;
    target.btn_bonus = null;
    target.tv_protocal = null;

    // Each listener is removed before its reference is dropped, so the views stop holding
    // anonymous listeners that refer to target.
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
    viewGendan.setOnClickListener(null);
    viewGendan = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewBonus.setOnClickListener(null);
    viewBonus = null;
  }
}
