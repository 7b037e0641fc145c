package com.sylevo.cp365.footballgame;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * What the football guess presenter asks of its screen.
 */
public interface FootballGameContract {
    interface View {
        /** The stored match rows of the current play way (and league). */
        void showMatches(Cursor cursor);

        void showBetCount(int count);

        /** Whether any parlay type can be chosen, and the chosen ones. */
        void updateChuanfa(boolean hasOptions, ArrayList<String> selected);

        void setHasSelection(boolean hasSelection);

        void updateTimeStamp(String timeStamp);

        void showGoldAmount(String amount);

        /** More parlay types were picked than the limit allows. */
        void showChuanfaLimit(int limit);

        /** Matches are picked, but no parlay type is chosen yet. */
        void showSelectedMatchCount(int count);
    }
}
