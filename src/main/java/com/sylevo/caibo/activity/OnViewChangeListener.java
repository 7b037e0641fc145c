package com.sylevo.caibo.activity;

/**
 * Told by GuideLayout which page is showing after a swipe.
 */
public interface OnViewChangeListener {

    void onViewChange(int currentView);
}
