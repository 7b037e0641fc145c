/*
 * Binds LiveBillActivity's three text views to their layout ids and clears them again in unbind.
 * No click listeners are set, so there is nothing else to detach.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.v1.guess.R;

public class LiveBillActivity_ViewBinding<T extends LiveBillActivity> extends BaseActivity_ViewBinding<T> {

  public LiveBillActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.tvGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_num, "field 'tvGiftNum'", TextView.class);
    target.tvGiftGoldNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_gold_num, "field 'tvGiftGoldNum'", TextView.class);
    target.tvBetGoldNum = Utils.findRequiredViewAsType(source, R.id.tv_bet_gold_num, "field 'tvBetGoldNum'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // super.unbind() runs before the fields are cleared, using the target captured just above.
    super.unbind();

    target.tvGiftNum = null;
    target.tvGiftGoldNum = null;
    target.tvBetGoldNum = null;
  }
}
