/*
 * Binds the football game screen's views to fields of the target activity and wires five debounced
 * click handlers to its methods, on top of the base binding. Each required view is looked up in
 * the source by id, and a missing or wrongly typed view makes the lookup fail with the quoted
 * field or method description. The clickable views are kept in fields so that unbind can detach
 * their listeners. Unbind runs the base unbind first, then nulls every bound field on the target
 * and drops each click view after removing its listener.
 */
package com.sylevo.cp365.footballgame;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;
import com.sylevo.cp365.ui.activity.BaseActivity_ViewBinding;

public class FootballGameActivity_ViewBinding<T extends FootballGameActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Views held only so that unbind can remove their click listeners; the two title layouts are
     * held here but never stored on the target.
     */
    private View viewClear;
    private View viewChuanfa;
    private View viewOk;
    private View viewWinLoseTitle;
    private View viewLetWinLoseTitle;

    public FootballGameActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // The clear button is both a field and a click target, so it is looked up once as a plain
        // View, cast for the field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.footballgame_clear, "field 'imgbtn_clear' and method 'doClearSelected'");
        target.imgbtn_clear = Utils.castView(view, R.id.footballgame_clear, "field 'imgbtn_clear'", ImageButton.class);
        viewClear = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a fast double
        // tap clears only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClearSelected();
            }
        });
        // These three text views only display values and get no listener, so a typed lookup is
        // enough.
        target.tv_betcount = Utils.findRequiredViewAsType(source, R.id.footballgame_tv_betcount, "field 'tv_betcount'", TextView.class);
        target.tv_betcountlable = Utils.findRequiredViewAsType(source, R.id.footballgame_tv_betcountlable, "field 'tv_betcountlable'", TextView.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.footballgame_tv_money, "field 'tv_money'", TextView.class);
        // Same pattern as the clear button: one lookup serves the field, the listener and the
        // reference kept for unbind.
        view = Utils.findRequiredView(source, R.id.footballgame_btn_chuanfa, "field 'btn_chuanfa' and method 'showChuanfaDialog'");
        target.btn_chuanfa = Utils.castView(view, R.id.footballgame_btn_chuanfa, "field 'btn_chuanfa'", TextView.class);
        viewChuanfa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showChuanfaDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.footballgame_btn_ok, "field 'btn_ok' and method 'jumpToConfirm'");
        target.btn_ok = Utils.castView(view, R.id.footballgame_btn_ok, "field 'btn_ok'", TextView.class);
        viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike the other handlers, this one passes the clicked view on to the target
                // method.
                target.jumpToConfirm(p0);
            }
        });
        // Title texts and indicators are display-only; the clickable areas are their surrounding
        // layouts bound below.
        target.winloseTitleTv = Utils.findRequiredViewAsType(source, R.id.footballgame_winlose_title_tv, "field 'winloseTitleTv'", TextView.class);
        target.winloseIndicator = Utils.findRequiredViewAsType(source, R.id.footballgame_winlose_indicator, "field 'winloseIndicator'", ImageView.class);
        target.letwinloseTitleTv = Utils.findRequiredViewAsType(source, R.id.footballgame_letwinlose_title_tv, "field 'letwinloseTitleTv'", TextView.class);
        target.letwinloseIndicator = Utils.findRequiredViewAsType(source, R.id.footballgame_letwinlose_indicator, "field 'letwinloseIndicator'", ImageView.class);
        // This layout has no target field; only its click handler is bound.
        view = Utils.findRequiredView(source, R.id.footballgame_winlose_title_layout, "method 'selectTitleWinLose'");
        viewWinLoseTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectTitleWinLose();
            }
        });
        view = Utils.findRequiredView(source, R.id.footballgame_letwinlose_title_layout, "method 'selectTitleLetWinLose'");
        viewLetWinLoseTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectTitleLetWinLose();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local first so the fields can still be cleared after the base
        // unbind has run.
        T target = this.target;
        super.unbind();

        // Nulling these references lets the activity drop its views once unbound.
        target.imgbtn_clear = null;
        target.tv_betcount = null;
        target.tv_betcountlable = null;
        target.tv_money = null;
        target.btn_chuanfa = null;
        target.btn_ok = null;
        target.winloseTitleTv = null;
        target.winloseIndicator = null;
        target.letwinloseTitleTv = null;
        target.letwinloseIndicator = null;

        // Listeners are removed before the views are dropped, because each anonymous handler holds
        // the target and would otherwise keep it reachable through the view.
        viewClear.setOnClickListener(null);
        viewClear = null;
        viewChuanfa.setOnClickListener(null);
        viewChuanfa = null;
        viewOk.setOnClickListener(null);
        viewOk = null;
        viewWinLoseTitle.setOnClickListener(null);
        viewWinLoseTitle = null;
        viewLetWinLoseTitle.setOnClickListener(null);
        viewLetWinLoseTitle = null;
    }
}
