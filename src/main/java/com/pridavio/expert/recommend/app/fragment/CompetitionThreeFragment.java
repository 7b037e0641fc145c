package com.pridavio.expert.recommend.app.fragment;

import android.os.Bundle;

import com.sylevo.cp365.ui.fragment.ExpertLeagueFragment;

/**
 * 赛事 tab: the matches that have expert plans, paged, as the app's league list shows them.
 */
public class CompetitionThreeFragment extends ExpertLeagueFragment {

    public CompetitionThreeFragment() {
        Bundle args = new Bundle();
        args.putString("param1", "");
        setArguments(args);
    }
}
