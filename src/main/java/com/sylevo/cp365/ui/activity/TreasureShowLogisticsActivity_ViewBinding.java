/*
 * Finds the four header labels of TreasureShowLogisticsActivity (name, mobile, address and order
 * number) by id in the activity view after the base binding runs. It throws with the quoted field
 * description if one is missing. unbind() runs the base unbind first and then nulls the four
 * fields through a reference read beforehand.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.v1.guess.R;

public class TreasureShowLogisticsActivity_ViewBinding<T extends TreasureShowLogisticsActivity> extends BaseActivity_ViewBinding<T> {
  public TreasureShowLogisticsActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.treasurelogistics_tv_name, "field 'tv_name'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.treasurelogistics_tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.treasurelogistics_tv_address, "field 'tv_address'", TextView.class);
    target.tv_ordernumber = Utils.findRequiredViewAsType(source, R.id.treasurelogistics_tv_ordernumber, "field 'tv_ordernumber'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.tv_name = null;
    target.tv_mobile = null;
    target.tv_address = null;
    target.tv_ordernumber = null;
  }
}
