package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;

/**
 * The 赛果 (full-time result, rule type 100) market of the in-play guessing: home win, draw or
 * away win, with the same pools, odds and coin animation as the next-goal market.
 */
public class SockerBallBetResultFragment extends SockerballBetNextFragment {

    public static SockerBallBetResultFragment newInstance() {
        SockerBallBetResultFragment fragment = new SockerBallBetResultFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }
}
