package com.pridavio.expert.recommend.app.listener;

/**
 * Follow button of one expert in a grid. isChecked is true when the expert is followed already.
 */
public interface ExpertCheckListener {

    void onFollowClick(int position, boolean isChecked);
}
