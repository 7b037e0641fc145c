/*
 * Connects the confirm screen's layout to its activity: the constructor looks up each required
 * view by id, stores it in the activity's field, and for six of those views attaches a click
 * listener that calls the matching activity method. References to the six clickable views are kept
 * in this object so that unbind can detach their listeners. The superclass constructor runs before
 * these lookups, and unbind calls the superclass's unbind before clearing the fields set here.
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

public class FootballGameConfirmActivity_ViewBinding<T extends FootballGameConfirmActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Views that carry a listener; each is set once in the constructor and used by unbind to remove
   * that listener, so they are non-null only between construction and unbind.
   */
  private View viewProtocal;

  private View viewBeitou;

  private View viewAdd;

  private View viewSubtract;

  private View viewPrivate;

  private View viewTouzhu;

  /**
   * A missing id makes the lookup fail with an error that quotes the description string, so the
   * layout must contain every view listed here.
   */
  public FootballGameConfirmActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.recycler_selected = Utils.findRequiredViewAsType(source, R.id.jingcaiconfirm_recyclerview, "field 'recycler_selected'", RecyclerView.class);
    View view;
    // Found as a plain View first so the same reference can be type-checked into the field by
    // castView and also kept for the listener; the strings name the field and method for error
    // messages.
    view = Utils.findRequiredView(source, R.id.jingcaiconfirm_ll_protocal, "field 'll_protocal' and method 'protocalclick'");
    target.ll_protocal = Utils.castView(view, R.id.jingcaiconfirm_ll_protocal, "field 'll_protocal'", LinearLayout.class);
    viewProtocal = view;
    // The listener holds the final target, so the view keeps the activity reachable until unbind
    // removes it; the debouncing base class filters rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
      public void doClick(View v) {
        target.beitou();
      }
    });
    view = Utils.findRequiredView(source, R.id.jingcaiconfirm_btn_add, "field 'btn_add' and method 'add'");
    target.btn_add = Utils.castView(view, R.id.jingcaiconfirm_btn_add, "field 'btn_add'", ImageButton.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.jingcaiconfirm_btn_subtract, "field 'btn_subtract' and method 'subtract'");
    target.btn_subtract = Utils.castView(view, R.id.jingcaiconfirm_btn_subtract, "field 'btn_subtract'", ImageButton.class);
    viewSubtract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subtract();
      }
    });
    view = Utils.findRequiredView(source, R.id.jingcaiconfirm_btn_private, "field 'btn_private' and method 'setPrivate'");
    target.btn_private = Utils.castView(view, R.id.jingcaiconfirm_btn_private, "field 'btn_private'", Button.class);
    viewPrivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
      public void doClick(View v) {
        target.dobet();
      }
    });
    target.btn_gendan = Utils.findRequiredViewAsType(source, R.id.jingcaiconfirm_btn_gendan, "field 'btn_gendan'", Button.class);
    target.tv_protocal = Utils.findRequiredViewAsType(source, R.id.jingcaiconfirm_tv_protocal, "field 'tv_protocal'", TextView.class);
  }

  /**
   * Clears every field the constructor set on the target and detaches all six listeners, which
   * ends the references from those views back to the activity.
   */
  @Override
  public void unbind() {
    // Taken before super.unbind() so the clearing below works on the target as it was on entry,
    // whatever the superclass does to its own field.
    T target = this.target;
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
