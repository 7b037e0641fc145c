/*
 * Attaches a TreasureAddAddressActivity's form views and click handlers using ButterKnife. The
 * text fields and the switch are assigned to the activity's fields. The province, city and save
 * views also forward clicks to provinceClick, cityClick and saveClick. unbind clears the fields
 * and detaches each listener it set.
 */
package com.sylevo.cp365.ui.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class TreasureAddAddressActivity_ViewBinding<T extends TreasureAddAddressActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * The three clickable views are kept so unbind can remove their listeners later.
   */
  private View provinceView;

  private View cityView;

  private View saveView;

  public TreasureAddAddressActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.treasureaddaddress_et_name, "field 'et_name'", EditText.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.treasureaddaddress_et_mobile, "field 'et_mobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.treasureaddaddress_tv_province, "field 'tv_province' and method 'provinceClick'");
    target.tv_province = Utils.castView(view, R.id.treasureaddaddress_tv_province, "field 'tv_province'", TextView.class);
    provinceView = view;
    // A DebouncingOnClickListener ignores a second click that arrives right after the first, so a
    // fast double tap reaches provinceClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.provinceClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.treasureaddaddress_tv_city, "field 'tv_city' and method 'cityClick'");
    target.tv_city = Utils.castView(view, R.id.treasureaddaddress_tv_city, "field 'tv_city'", TextView.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cityClick(clicked);
      }
    });
    target.et_address = Utils.findRequiredViewAsType(source, R.id.treasureaddaddress_et_address, "field 'et_address'", EditText.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.treasureaddaddress_switch, "field 'mSwitch'", SwitchCompat.class);
    // The save view gets a click handler but no field on the activity, so it is reached only
    // through saveView.
    view = Utils.findRequiredView(source, R.id.treasureaddaddress_tv_save, "method 'saveClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.saveClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.et_name = null;
    target.et_mobile = null;
    target.tv_province = null;
    target.tv_city = null;
    target.et_address = null;
    target.mSwitch = null;

    // Removing the listeners drops their reference to target, and nulling the views releases them
    // from this binding.
    provinceView.setOnClickListener(null);
    provinceView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
