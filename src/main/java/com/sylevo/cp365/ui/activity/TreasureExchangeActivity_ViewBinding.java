/*
 * Connects TreasureExchangeActivity to its layout. The constructor looks up each bound view,
 * stores it in the activity's fields, and attaches click listeners that call doExchange or
 * moneyClicked. The five check boxes each get their own listener, but all of them call
 * moneyClicked with the clicked view cast to CheckBox. The views that carry listeners are kept in
 * private fields, so that unbind can detach the listeners and drop every reference after the base
 * class has done its own unbinding.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class TreasureExchangeActivity_ViewBinding<T extends TreasureExchangeActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept only so unbind can remove the exchange button's listener.
     */
    private View viewExchange;
    private View viewFifty;
    private View viewTen;
    private View viewTwenty;
    private View viewHundred;
    private View viewTwoHundred;

    public TreasureExchangeActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // The findRequired lookups fail with an exception when the id is missing from the layout,
        // and the description string names the field or method that needed it.
        target.et_other = Utils.findRequiredViewAsType(source, R.id.treasureexchange_et_other, "field 'et_other'", EditText.class);
        // The exchange button is looked up once and used both as the btn_exchange field and as the
        // source of the doExchange listener.
        view = Utils.findRequiredView(source, R.id.treasureexchange_btn_exchange, "field 'btn_exchange' and method 'doExchange'");
        target.btn_exchange = Utils.castView(view, R.id.treasureexchange_btn_exchange, "field 'btn_exchange'", Button.class);
        viewExchange = view;
        // A debouncing listener filters rapid repeat clicks before calling doExchange with the
        // view cast to Button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.doExchange(Utils.castParam(v, "doClick", 0, "doExchange", 0));
            }
        });
        target.tv_exchangeinfo = Utils.findRequiredViewAsType(source, R.id.exchange_info, "field 'tv_exchangeinfo'", TextView.class);
        // Each check box below is looked up here only for its listener; the same views are looked
        // up again for the mCheckBoxes list.
        view = Utils.findRequiredView(source, R.id.treasureexchange_cb_ten, "method 'moneyClicked'");
        viewTen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.moneyClicked(Utils.castParam(v, "doClick", 0, "moneyClicked", 0));
            }
        });
        view = Utils.findRequiredView(source, R.id.treasureexchange_cb_tweenty, "method 'moneyClicked'");
        viewTwenty = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.moneyClicked(Utils.castParam(v, "doClick", 0, "moneyClicked", 0));
            }
        });
        view = Utils.findRequiredView(source, R.id.treasureexchange_cb_fifty, "method 'moneyClicked'");
        viewFifty = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.moneyClicked(Utils.castParam(v, "doClick", 0, "moneyClicked", 0));
            }
        });
        view = Utils.findRequiredView(source, R.id.treasureexchange_cb_hundred, "method 'moneyClicked'");
        viewHundred = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.moneyClicked(Utils.castParam(v, "doClick", 0, "moneyClicked", 0));
            }
        });
        view = Utils.findRequiredView(source, R.id.treasureexchange_cb_twohundred, "method 'moneyClicked'");
        viewTwoHundred = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.moneyClicked(Utils.castParam(v, "doClick", 0, "moneyClicked", 0));
            }
        });
        // List order is fifty, ten, twenty, hundred, two hundred, which differs from the
        // click-binding order; TreasureExchangeActivity relies on index 1 being the ten box.
        target.mCheckBoxes = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.treasureexchange_cb_fifty, "field 'mCheckBoxes'", CheckBox.class),
                Utils.findRequiredViewAsType(source, R.id.treasureexchange_cb_ten, "field 'mCheckBoxes'", CheckBox.class),
                Utils.findRequiredViewAsType(source, R.id.treasureexchange_cb_tweenty, "field 'mCheckBoxes'", CheckBox.class),
                Utils.findRequiredViewAsType(source, R.id.treasureexchange_cb_hundred, "field 'mCheckBoxes'", CheckBox.class),
                Utils.findRequiredViewAsType(source, R.id.treasureexchange_cb_twohundred, "field 'mCheckBoxes'", CheckBox.class));
    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind(), so the activity's fields can still be
        // cleared afterwards.
        T target = this.target;
        super.unbind();

        target.et_other = null;
        target.btn_exchange = null;
        target.tv_exchangeinfo = null;
        target.mCheckBoxes = null;

        // Removing each listener drops the anonymous listener's reference to the activity.
        viewExchange.setOnClickListener(null);
        viewExchange = null;
        viewTen.setOnClickListener(null);
        viewTen = null;
        viewTwenty.setOnClickListener(null);
        viewTwenty = null;
        viewFifty.setOnClickListener(null);
        viewFifty = null;
        viewHundred.setOnClickListener(null);
        viewHundred = null;
        viewTwoHundred.setOnClickListener(null);
        viewTwoHundred = null;
    }
}
