/*
 * Declares the callbacks that BasketballGamePresenter uses to push the bet cursor, server
 * timestamp, gold balance, pass options, bet and play counts, and bet-button state to its screen.
 */
package com.sylevo.cp365.basketballgame;

import android.database.Cursor;

import java.util.ArrayList;

public class BasketballGameContract {
   interface View2 {

        void showCursor(Cursor data);

        void showTimeStamp(String timestamp,boolean isEmpty);

        void showGoldAmount(String amount);

        void showLimitExceeded(int limit);

        void showOptions(boolean enable, ArrayList<String> options);

        void showBetCount(int count);

        void setBetEnabled(boolean isEnabled);

        void showPlayCount(int setCount);
    }
}
