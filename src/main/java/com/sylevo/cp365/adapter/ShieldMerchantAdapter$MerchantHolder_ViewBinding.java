/*
 * Connects a merchant row holder to its rating bar and name TextView. The constructor looks up
 * both views by ID in the row and stores them on the holder; unbind clears the two fields and
 * throws if called a second time.
 */
package com.sylevo.cp365.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class ShieldMerchantAdapter$MerchantHolder_ViewBinding<T extends ShieldMerchantAdapter.MerchantHolder>
    implements Unbinder {
  protected T target;

  public ShieldMerchantAdapter$MerchantHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.shieldmerchant_item_ratingbar, "field 'mRatingBar'", RatingBar.class);
    target.tv_merchantname = Utils.findRequiredViewAsType(source, R.id.shieldmerchant_item_tv_name, "field 'tv_merchantname'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRatingBar = null;
    target.tv_merchantname = null;

    this.target = null;
  }
}
