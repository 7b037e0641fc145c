package com.sylevo.cp365.callback;

/**
 * Order tap on a competition scheme row: the adapter reports onOrderClick, the scheme screen
 * handles it as onClick.
 */
public interface BetClickListener2 {
    void onClick(String playId, String extra, String drawingsId);

    default void onOrderClick(String playId, String extra, String drawingsId) {
        onClick(playId, extra, drawingsId);
    }
}
