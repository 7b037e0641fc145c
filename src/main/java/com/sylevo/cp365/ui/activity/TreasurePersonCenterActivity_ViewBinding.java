/*
 * Wires TreasurePersonCenterActivity's views after the base binding runs. Each annotated field is
 * looked up by id in the source view, and six clickable views get debouncing listeners that
 * forward to the activity's handler methods. References to those six views are kept in fields so
 * unbind() can detach each listener and drop the reference, alongside nulling the activity's eight
 * view fields.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class TreasurePersonCenterActivity_ViewBinding<T extends TreasurePersonCenterActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each of these six fields holds one clicked view so unbind() can remove its listener later; the
   * names are used as they stand.
   */
  private View view2131690292;

  private View view2131690293;

  private View view2131690294;

  private View view2131690295;

  private View view2131690296;

  private View view2131690289;

  public TreasurePersonCenterActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.personcenter_tv_balance, "field 'tv_balance'", TextView.class);
    // Views that are both a field and a click target are found once with findRequiredView and then
    // cast with castView. A missing view or a view of the wrong type therefore fails here, with
    // the quoted description in the error.
    View view1 = Utils.findRequiredView(source, R.id.personcenter_tv_login, "field 'tv_login' and method 'loginClick'");
    target.tv_login = Utils.castView(view1, R.id.personcenter_tv_login, "field 'tv_login'", TextView.class);
    view2131690292 = view1;
    // The listener captures the final target and calls the activity's handler directly; the
    // debouncing base class suppresses rapid repeat clicks.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    target.img_header = Utils.findRequiredViewAsType(source, R.id.percentcenter_img_header, "field 'img_header'", ImageView.class);
    View view2 = Utils.findRequiredView(source, R.id.personcenter_tv_record, "field 'tv_record' and method 'recordClick'");
    target.tv_record = Utils.castView(view2, R.id.personcenter_tv_record, "field 'tv_record'", TextView.class);
    view2131690293 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordClick(p0);
      }
    });
    View view3 = Utils.findRequiredView(source, R.id.personcenter_tv_winrecord, "field 'tv_winrecord' and method 'winRecordClick'");
    target.tv_winrecord = Utils.castView(view3, R.id.personcenter_tv_winrecord, "field 'tv_winrecord'", TextView.class);
    view2131690294 = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.winRecordClick(p0);
      }
    });
    View view4 = Utils.findRequiredView(source, R.id.personcenter_tv_address, "field 'tv_address' and method 'addressClick'");
    target.tv_address = Utils.castView(view4, R.id.personcenter_tv_address, "field 'tv_address'", TextView.class);
    view2131690295 = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addressClick(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.percentcenter_tv_name, "field 'tv_name'", TextView.class);
    target.tv_accountbalance = Utils.findRequiredViewAsType(source, R.id.personcenter_tv_accountbalance, "field 'tv_accountbalance'", TextView.class);
    // FAQ and exchange have no matching field in the activity, so their views are fetched only for
    // their listeners and are kept solely in this binding.
    view2131690296 = Utils.findRequiredView(source, R.id.personcenter_tv_faq, "method 'doFaq'");
    view2131690296.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doFaq(p0);
      }
    });
    view2131690289 = Utils.findRequiredView(source, R.id.personcenter_tv_exchange, "method 'doExchange'");
    view2131690289.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doExchange(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is read into a local before super.unbind(), so the fields below are cleared through
    // that saved reference whatever the base class does with this.target.
    super.unbind();

    target.tv_balance = null;
    target.tv_login = null;
    target.img_header = null;
    target.tv_record = null;
    target.tv_winrecord = null;
    target.tv_address = null;
    target.tv_name = null;
    target.tv_accountbalance = null;

    // Removing each listener leaves the views without listeners that reference the activity.
    view2131690292.setOnClickListener(null);
    view2131690292 = null;
    view2131690293.setOnClickListener(null);
    view2131690293 = null;
    view2131690294.setOnClickListener(null);
    view2131690294 = null;
    view2131690295.setOnClickListener(null);
    view2131690295 = null;
    view2131690296.setOnClickListener(null);
    view2131690296 = null;
    view2131690289.setOnClickListener(null);
    view2131690289 = null;
  }
}
