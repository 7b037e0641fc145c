/*
 * Binds the recharge-detail screen's views from the inflated layout into the activity's fields and
 * routes their clicks to its methods. Clickable views are kept in this object so unbind can remove
 * their listeners and clear the fields. Each click goes through a debouncing listener, so rapid
 * repeat taps collapse into one call. The seven amount views are bound in MONEY_IDS order into
 * both an array of views and the list field tvList.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class RechargeDetailsActivity_ViewBinding<T extends RechargeDetailsActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Views that got listeners in the constructor are kept here only so that unbind can detach those
   * listeners.
   */
  private View yhmView;

  private View tipsView;

  private View commitView;

  private View[] moneyViews;

  /**
   * Array order sets both the order of tvList and the order of moneyViews; adding an amount here
   * is enough to bind and wire it.
   */
  private static final int[] MONEY_IDS = {R.id.recharge_tv_10, R.id.recharge_tv_50, R.id.recharge_tv_100,
      R.id.recharge_tv_200, R.id.recharge_tv_500, R.id.recharge_tv_1000, R.id.recharge_tv_5000};

  public RechargeDetailsActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.tvTips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips_1, "field 'tvTips1'", TextView.class);
    target.tvTips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips_2, "field 'tvTips2'", TextView.class);
    // The view is found once and then cast, because it is needed both as the typed field and as
    // the holder of the click listener.
    view = Utils.findRequiredView(source, R.id.tv_tips_4, "field 'tvTips4' and method 'shuoming'");
    target.tvTips4 = Utils.castView(view, R.id.tv_tips_4, "field 'tvTips4'", TextView.class);
    tipsView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shuoming();
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.rechargedetails_username, "field 'tvUserName'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.rechargedetails_balance, "field 'tvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.yhm_btn, "field 'btnYhm' and method 'userYhm'");
    target.btnYhm = Utils.castView(view, R.id.yhm_btn, "field 'btnYhm'", Button.class);
    yhmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userYhm(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tijiao_btn, "field 'btnRecharge' and method 'commit'");
    target.btnRecharge = Utils.castView(view, R.id.tijiao_btn, "field 'btnRecharge'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit(p0);
      }
    });
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.recharge_et_money, "field 'etMoney'", EditText.class);
    // The seven amount views are both the list field and the targets of setMoney.
    moneyViews = new View[MONEY_IDS.length];
    TextView[] amounts = new TextView[MONEY_IDS.length];
    for (int i = 0; i < MONEY_IDS.length; i++) {
      view = Utils.findRequiredView(source, MONEY_IDS[i], "field 'tvList' and method 'setMoney'");
      amounts[i] = Utils.castView(view, MONEY_IDS[i], "field 'tvList'", TextView.class);
      moneyViews[i] = view;
      // The clicked view is cast back to TextView, so setMoney receives the amount view that was
      // pressed, not a fixed one.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setMoney(Utils.<TextView>castParam(p0, "doClick", 0, "setMoney", 0));
        }
      });
    }
    // tvList is built from the typed array after the loop, so it holds every amount view in
    // MONEY_IDS order.
    target.tvList = Utils.listOf(amounts);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.tvTips1 = null;
    target.tvTips2 = null;
    target.tvTips4 = null;
    target.tvUserName = null;
    target.tvBalance = null;
    target.btnYhm = null;
    target.btnRecharge = null;
    target.etMoney = null;
    target.tvList = null;

    // Listeners are removed so the released views can no longer call into the activity after
    // unbind.
    tipsView.setOnClickListener(null);
    tipsView = null;
    yhmView.setOnClickListener(null);
    yhmView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    for (View moneyView : moneyViews) {
      moneyView.setOnClickListener(null);
    }
    moneyViews = null;
  }
}
