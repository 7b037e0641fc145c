/*
 * Binds the guess-record row holder to its views: six text views, a divider kept as a plain View,
 * and the clickable RelativeLayout. The constructor finds all of them by id, and unbind nulls them
 * again; unbind may run only once per binding object.
 */
package com.sylevo.cp365.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class LiveGuessballRecordAdapter$RecordHolder_ViewBinding<T extends LiveGuessballRecordAdapter.RecordHolder> implements Unbinder {
    protected T target;

    public LiveGuessballRecordAdapter$RecordHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_team_vs = Utils.findRequiredViewAsType(source, R.id.tv_team_vs, "field 'tv_team_vs'", TextView.class);
        target.tv_winState = Utils.findRequiredViewAsType(source, R.id.tv_winState, "field 'tv_winState'", TextView.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.tv_goldNum = Utils.findRequiredViewAsType(source, R.id.tv_gold_num, "field 'tv_goldNum'", TextView.class);
        target.tv_winNum = Utils.findRequiredViewAsType(source, R.id.tv_winNum, "field 'tv_winNum'", TextView.class);
        // The divider needs no type, so findRequiredView is used; like the typed lookups, it fails
        // when the id is absent.
        target.line = Utils.findRequiredView(source, R.id.item_record_line, "field 'line'");
        target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so calling it again throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tv_time = null;
        target.tv_team_vs = null;
        target.tv_winState = null;
        target.tv_type = null;
        target.tv_goldNum = null;
        target.tv_winNum = null;
        target.line = null;
        target.rl_item = null;
        // Clearing target last makes the check above reject any later call.
        this.target = null;
    }
}
