/*
 * Connects the views of a CrazyGuessFragment layout to the fragment's fields and routes clicks on
 * the pass-type, clear and confirm views to its methods. The constructor looks up each view by id,
 * and unbind later releases the same views. The three clickable views are also kept in this object
 * so their listeners can be removed again.
 */
package com.sylevo.cp365.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CrazyGuessFragment_ViewBinding<T extends CrazyGuessFragment> extends BaseFragment_ViewBinding<T> {
    /**
     * Kept only so that unbind can remove the click listener set on each view.
     */
    private View chuangfaView;
    private View clearView;
    private View okView;

    public CrazyGuessFragment_ViewBinding(final T target, View source) {
        super(target, source);
        // Butter Knife fails on a missing or wrongly typed view, and its message names the field
        // given in the description string.
        target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_framelayout, "field 'ptrFrameLayout'", PtrFrameLayout.class);
        View view = Utils.findRequiredView(source, R.id.jcfootball_tv_chuanfa, "field 'chuangfa' and method 'selectChuanfa'");
        target.chuangfa = Utils.castView(view, R.id.jcfootball_tv_chuanfa, "field 'chuangfa'", TextView.class);
        this.chuangfaView = view;
        // The debouncing listener drops a click that follows too quickly after another one, so the
        // method runs once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.selectChuanfa();
            }
        });
        target.betcount = Utils.findRequiredViewAsType(source, R.id.jcfootball_tv_betcount, "field 'betcount'", TextView.class);
        target.money = Utils.findRequiredViewAsType(source, R.id.jcfootball_tv_money, "field 'money'", TextView.class);
        view = Utils.findRequiredView(source, R.id.jcfootball_clear, "field 'clear' and method 'clearSelectedBet'");
        target.clear = Utils.castView(view, R.id.jcfootball_clear, "field 'clear'", ImageButton.class);
        this.clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.clearSelectedBet();
            }
        });
        view = Utils.findRequiredView(source, R.id.jcfootball_btn_ok, "field 'btnTouzhu' and method 'jumpToConfirm'");
        target.btnTouzhu = Utils.castView(view, R.id.jcfootball_btn_ok, "field 'btnTouzhu'", TextView.class);
        this.okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.jumpToConfirm();
            }
        });
        target.tv_betcountlable = Utils.findRequiredViewAsType(source, R.id.jcfootball_tv_betcountlable, "field 'tv_betcountlable'", TextView.class);
        target.jc_bottom = Utils.findRequiredViewAsType(source, R.id.jcfootball_bottom, "field 'jc_bottom'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Fields are cleared only after the base class has unbound its own part.
        CrazyGuessFragment t = (CrazyGuessFragment) this.mTarget;
        super.unbind();
        t.ptrFrameLayout = null;
        t.chuangfa = null;
        t.betcount = null;
        t.money = null;
        t.clear = null;
        t.btnTouzhu = null;
        t.tv_betcountlable = null;
        t.jc_bottom = null;
        // Removing each listener drops the view's hold on the target that the anonymous listener
        // captured.
        this.chuangfaView.setOnClickListener(null);
        this.chuangfaView = null;
        this.clearView.setOnClickListener(null);
        this.clearView = null;
        this.okView.setOnClickListener(null);
        this.okView = null;
    }
}
