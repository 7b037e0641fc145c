/*
 * Binds a TreasureAddressListActivity's add-address TextView, which also forwards clicks to
 * addAddress, and its empty-state view. It does this after the base bindings. unbind clears both
 * fields and detaches the click listener.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class TreasureAddressListActivity_ViewBinding<T extends TreasureAddressListActivity> extends BaseActivity_ViewBinding<T> {
  private View addAddressView;

  public TreasureAddressListActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.treasureaddress_tv_addaddress, "field 'tv_add' and method 'addAddress'");
    target.tv_add = Utils.castView(view, R.id.treasureaddress_tv_addaddress, "field 'tv_add'", TextView.class);
    addAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addAddress(clicked);
      }
    });
    // Bound as a plain View, since the activity only toggles its visibility.
    target.emptyView = Utils.findRequiredView(source, R.id.treasureaddress_empty_content, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.tv_add = null;
    target.emptyView = null;

    // Detaching the listener stops the view from holding a reference to target after unbind.
    addAddressView.setOnClickListener(null);
    addAddressView = null;
  }
}
