package com.sylevo.cp365.callback;

import android.view.View;

/**
 * Taps on a banner page. The guess tab's banner adapter reports onItemClick, the recommend tab's
 * reports onBannerClick; each screen overrides the one its adapter calls.
 */
public interface BannerClickListener {
    default void onBannerClick(View view, int position) {
    }

    default void onItemClick(View view, int position) {
    }
}
