/*
 * Connects LiveRecreationListFragment's annotated fields and click handler to its inflated layout.
 * The constructor looks up each required view by id, assigns it into the target's fields, and
 * makes btn_live call target.onViewClicked. unbind undoes each assignment and removes the click
 * listener.
 */
package com.sylevo.cp365.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class LiveRecreationListFragment_ViewBinding<T extends LiveRecreationListFragment> extends BaseFragment_ViewBinding<T> {
    private View btnLiveView;

    public LiveRecreationListFragment_ViewBinding(final T target, View source) {
        super(target, source);

        // Each required lookup throws when the id is missing or the view has the wrong type, and
        // names the field in its message.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'ptrFrameLayout'", PtrFrameLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_live, "field 'btnLive' and method 'onViewClicked'");
        target.btnLive = Utils.castView(view, R.id.btn_live, "field 'btnLive'", Button.class);
        btnLiveView = view;
        // The debouncing listener drops rapid repeat taps, so the release screen is not opened
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });

        target.rlNone = Utils.findRequiredViewAsType(source, R.id.rl_none, "field 'rlNone'", RelativeLayout.class);
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read from mTarget before the base class unbinds, then its bound fields are
        // cleared.
        T target = mTarget;

        super.unbind();

        target.recyclerview = null;
        target.ptrFrameLayout = null;
        target.btnLive = null;

        target.rlNone = null;
        target.tvBack = null;

        // The button reference was kept only so its listener can be removed here.
        btnLiveView.setOnClickListener(null);
        btnLiveView = null;
    }
}
