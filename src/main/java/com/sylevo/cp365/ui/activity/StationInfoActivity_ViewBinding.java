/*
 * Connects StationInfoActivity's view fields and its shield click handler to the layout, on top of
 * the base activity binding. The constructor looks up each view by id, and the lookup fails with
 * the quoted description if the id is missing. unbind reverses this by clearing the fields and the
 * listener.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class StationInfoActivity_ViewBinding<T extends StationInfoActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept only so unbind can remove the click listener.
     */
    private View shieldView;

    public StationInfoActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        target.tv_shield = Utils.castView(view = Utils.findRequiredView(source, R.id.orderbottom_shield, "field 'tv_shield' and method 'doShield'"), R.id.orderbottom_shield, "field 'tv_shield'", TextView.class);
        shieldView = view;
        // DebouncingOnClickListener drops repeat taps in quick succession. The clicked view is
        // cast to TextView to match doShield's parameter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.doShield((TextView) Utils.castParam(clicked, "doClick", 0, "doShield", 0));
            }
        });

        target.tv_succuss = Utils.findRequiredViewAsType(source, R.id.tv_succuss_rate, "field 'tv_succuss'", TextView.class);
        target.tv_chupiao = Utils.findRequiredViewAsType(source, R.id.tv_chupiao_speed, "field 'tv_chupiao'", TextView.class);
        target.tv_give = Utils.findRequiredViewAsType(source, R.id.tv_give_speed, "field 'tv_give'", TextView.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        // The target is read into a local before the parent unbind runs, and the fields below are
        // cleared through that local.
        final T target = this.target;
        super.unbind();
        target.tv_shield = null;
        target.tv_succuss = null;
        target.tv_chupiao = null;
        target.tv_give = null;
        target.divider = null;

        shieldView.setOnClickListener(null);
        shieldView = null;

    }
}
