/*
 * Connects TreasureExchangeResultActivity to its layout by filling its two text fields and its
 * button field, and routes button clicks to gotreasure through a debouncing listener. unbind
 * clears those fields and removes the listener, reading the target before the base class unbinds.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class TreasureExchangeResultActivity_ViewBinding<T extends TreasureExchangeResultActivity> extends BaseActivity_ViewBinding<T> {
    private View viewGotreasure;

    public TreasureExchangeResultActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        target.tv_exchangemoney = Utils.findRequiredViewAsType(source, R.id.treasureexchangeresult_tv_exchangemoney, "field 'tv_exchangemoney'", TextView.class);
        target.tv_balance = Utils.findRequiredViewAsType(source, R.id.treasureexchangeresult_tv_balance, "field 'tv_balance'", TextView.class);
        // One lookup serves as both the btn_gotreasure field and the gotreasure click source.
        view = Utils.findRequiredView(source, R.id.treasureexchangeresult_btn_gotreasure, "field 'btn_gotreasure' and method 'gotreasure'");
        target.btn_gotreasure = Utils.castView(view, R.id.treasureexchangeresult_btn_gotreasure, "field 'btn_gotreasure'", Button.class);
        viewGotreasure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                // gotreasure takes a plain View, so the clicked view is passed without a cast.
                target.gotreasure(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.tv_exchangemoney = null;
        target.tv_balance = null;
        target.btn_gotreasure = null;

        viewGotreasure.setOnClickListener(null);
        viewGotreasure = null;
    }
}
