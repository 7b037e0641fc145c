/*
 * Copies views from a ChampionActivity layout into the activity's fields and attaches debounced
 * click handlers that call its clear and selOk methods. The constructor runs after the base
 * binding has done its own work. unbind reverses the steps: it nulls the same fields, then removes
 * the two listeners through the views kept in the fields below.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class ChampionActivity_ViewBinding<T extends ChampionActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Holds the clear button so that unbind can detach its click listener after the target's field
   * has been nulled.
   */
  private View clearView;

  private View selOkView;

  public ChampionActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.btn_chuanfa = Utils.findRequiredViewAsType(source, R.id.jclottery_chuanfa, "field 'btn_chuanfa'", TextView.class);
    View view;
    // This one lookup serves both the img_clear field and the clear click handler, so a missing
    // view fails once, with a message that names both.
    view = Utils.findRequiredView(source, R.id.jclottery_clear, "field 'img_clear' and method 'clear'");
    target.img_clear = Utils.castView(view, R.id.jclottery_clear, "field 'img_clear'", ImageButton.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    view = Utils.findRequiredView(source, R.id.jclottery_selOK, "field 'btn_selectOk' and method 'selOk'");
    target.btn_selectOk = Utils.castView(view, R.id.jclottery_selOK, "field 'btn_selectOk'", TextView.class);
    selOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selOk();
      }
    });
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.jclottery_tv_money, "field 'tv_money'", TextView.class);
    target.tv_zhu = Utils.findRequiredViewAsType(source, R.id.jclottery_tv_zhu, "field 'tv_zhu'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before the base unbind, and the field clearing below goes
    // through that local.
    T target = this.target;
    super.unbind();

    target.btn_chuanfa = null;
    target.img_clear = null;
    target.btn_selectOk = null;
    target.tv_money = null;
    target.tv_zhu = null;

    // Listeners are removed only after the fields are nulled, and the held views are then dropped
    // too.
    clearView.setOnClickListener(null);
    clearView = null;
    selOkView.setOnClickListener(null);
    selOkView = null;
  }
}
