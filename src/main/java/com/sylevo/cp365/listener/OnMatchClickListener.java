package com.sylevo.cp365.listener;

import com.sylevo.cp365.caibodata.ScoreliveBasketMatch;

/**
 * A tap on a basketball score row.
 */
public interface OnMatchClickListener {
    void onMatchClick(ScoreliveBasketMatch match);
}
