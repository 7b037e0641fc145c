package com.sylevo.cp365.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The titled fragment pages of its screen, as MatchDetailViewPagerAdapter pages them.
 */
public class InviteFriendPagerAdapter extends MatchDetailViewPagerAdapter {

    public InviteFriendPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
