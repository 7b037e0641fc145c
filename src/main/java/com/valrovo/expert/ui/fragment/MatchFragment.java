package com.valrovo.expert.ui.fragment;

import android.os.Bundle;

import com.sylevo.cp365.ui.fragment.ExpertLeagueFragment;

/**
 * 赛程 tab: the matches that have expert plans, paged, as the app's league list shows them.
 */
public class MatchFragment extends ExpertLeagueFragment {

    public static MatchFragment newInstance() {
        Bundle args = new Bundle();
        args.putString("param1", "");
        MatchFragment fragment = new MatchFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
