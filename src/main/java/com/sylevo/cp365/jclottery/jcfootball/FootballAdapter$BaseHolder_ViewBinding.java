package com.sylevo.cp365.jclottery.jcfootball;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v1.guess.R;

/**
 * Fills the match head shared by every row of FootballAdapter: the match info line and the two
 * team names. Each lookup throws if the id is missing or the view has another type.
 */
public class FootballAdapter$BaseHolder_ViewBinding<T extends FootballAdapter.BaseHolder> implements Unbinder {
    protected T target;

    public FootballAdapter$BaseHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_matchinfo = Utils.findRequiredViewAsType(source, R.id.football_game_league_info, "field 'tv_matchinfo'", TextView.class);
        target.tv_host = Utils.findRequiredViewAsType(source, R.id.football_itemhead_tv_host, "field 'tv_host'", TextView.class);
        target.tv_guest = Utils.findRequiredViewAsType(source, R.id.football_itemhead_tv_guest, "field 'tv_guest'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_matchinfo = null;
        target.tv_host = null;
        target.tv_guest = null;
    }
}
