package com.sylevo.caibo.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one match row of the PK screens (match list, bet, helper): league, time, teams,
 * the win/draw/lose buttons with their odds, and the row number. The screens name the same views
 * differently, so each view is reachable under the names they use. A click listener set here
 * goes on all three outcome buttons.
 */
class MatchItemHolder {
    TextView leagueText, leagueView;
    TextView timeText, timeView;
    TextView hostText, homeTeamText, homeView;
    TextView guestText, guestTeamText, awayView;
    TextView itemId, itemIdView, idText;
    LinearLayout winButton, drawButton, loseButton;
    TextView winOddsText, drawOddsText, loseOddsText;
    TextView winOddsView, drawOddsView, loseOddsView;
    ImageView drawImage, drawIcon;
    CheckBox checkBox;

    MatchItemHolder() {
    }

    MatchItemHolder(View.OnClickListener listener) {
        setClickListener(listener);
    }

    void setClickListener(View.OnClickListener listener) {
        if (winButton != null) {
            winButton.setOnClickListener(listener);
            drawButton.setOnClickListener(listener);
            loseButton.setOnClickListener(listener);
        }
    }

    void setOptionClickListener(View.OnClickListener listener) {
        setClickListener(listener);
    }
}
