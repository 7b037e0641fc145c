/*
 * Binds an AddressHolder's four TextViews from its row view when ButterKnife.bind runs in the
 * holder constructor. unbind nulls those fields and then the stored target.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class TreasureAddressListActivity$AddressAdapter$AddressHolder_ViewBinding<T extends TreasureAddressListActivity.AddressAdapter.AddressHolder> implements Unbinder {
  protected T target;

  public TreasureAddressListActivity$AddressAdapter$AddressHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_address = Utils.findRequiredViewAsType(source, R.id.treasureaddressitem_tv_address, "field 'tv_address'", TextView.class);
    target.tv_default = Utils.findRequiredViewAsType(source, R.id.treasureaddressitem_tv_default, "field 'tv_default'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.treasureaddressitem_tv_name, "field 'tv_name'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.treasureaddressitem_tv_mobile, "field 'tv_mobile'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Nulling target below makes a second unbind fail here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_address = null;
    target.tv_default = null;
    target.tv_name = null;
    target.tv_mobile = null;

    this.target = null;
  }
}
