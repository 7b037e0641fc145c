/*
 * A full-screen drop-down menu with entries for awards, exchange, record and play-way, plus a
 * coin-count label that starts at "0". The award and exchange entries open activities directly,
 * while record and play-way are handed to the PopupListener. Each of these entries then dismisses
 * the popup. The three-argument constructor can reveal one more entry chosen by from: "1" shows a
 * leaderboard entry for the current account, and "2" shows a history entry. Because outside
 * touches and focus are turned off, a click listener on the root view is what closes the popup
 * when its background is tapped.
 */
package com.sylevo.cp365.customview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.HorseLotteryListActivity;
import com.sylevo.cp365.ui.activity.LeaderBoardDialog;
import com.sylevo.cp365.ui.activity.TreasureExchangeActivity;
import com.sylevo.cp365.ui.activity.TreasureNewActivity;

public class LotteryPopup {
    PopupWindow popupWindow;
    TextView recordText;
    TextView playwayText;
    TextView exchangeText;
    TextView awardText;
    TextView jinbiText;
    TextView rankText;
    View rankLine;
    TextView historyText;
    View historyLine;


    /**
     * This constructor never looks up the rank and history views, so those fields stay null for
     * popups built this way.
     */
    public LotteryPopup(final Context context, final PopupListener listener) {

        View popView = LayoutInflater.from(context).inflate(R.layout.horse_popupwindow, null);
        // The window fills its parent and ignores outside touches, so this listener is how a tap
        // on the empty area closes it. Entries with their own listeners take the click first.
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The last argument, false, creates the window without focus.
        popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, false);
        recordText = (TextView) popView.findViewById(R.id.tv_pop_record);
        playwayText = (TextView) popView.findViewById(R.id.tv_pop_playway);
        exchangeText = (TextView) popView.findViewById(R.id.duihuan);
        awardText = (TextView) popView.findViewById(R.id.tv_pop_award);
        jinbiText = (TextView) popView.findViewById(R.id.horse_jinbi);
        // The label shows "0" until setJinbiCount supplies a value.
        jinbiText.setText("0");
        awardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TreasureNewActivity.class);
                context.startActivity(intent);
                dismiss();
            }
        });

        exchangeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TreasureExchangeActivity.class);
                context.startActivity(intent);
                dismiss();
            }
        });

        recordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be non-null. It receives the clicked view, and the popup is
                // dismissed after it returns.
                listener.onRecordClick(v);
                dismiss();
            }
        });
        playwayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPlaywayClick(v);
                dismiss();

            }
        });

        // With outside touch and focus both off, key events such as Back reach the host rather
        // than the popup.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);


    }

    /**
     * from must be non-null because equals is called on it. Any value other than "1" or "2" leaves
     * both extra entries as the layout defines them.
     */
    public LotteryPopup(final Context context, final PopupListener listener, final String from) {

        View popView = LayoutInflater.from(context).inflate(R.layout.horse_popupwindow, null);
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, false);
        recordText = (TextView) popView.findViewById(R.id.tv_pop_record);
        playwayText = (TextView) popView.findViewById(R.id.tv_pop_playway);
        exchangeText = (TextView) popView.findViewById(R.id.duihuan);
        awardText = (TextView) popView.findViewById(R.id.tv_pop_award);
        jinbiText = (TextView) popView.findViewById(R.id.horse_jinbi);

        rankText = (TextView) popView.findViewById(R.id.tv_pop_rank);
        rankLine = popView.findViewById(R.id.tv_pop_rank_line);
        historyText = (TextView) popView.findViewById(R.id.tv_pop_history);
        historyLine = popView.findViewById(R.id.tv_pop_history_line);

        jinbiText.setText("0");
        awardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TreasureNewActivity.class);
                context.startActivity(intent);
                dismiss();
            }
        });

        exchangeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TreasureExchangeActivity.class);
                context.startActivity(intent);
                dismiss();
            }
        });

        recordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRecordClick(v);
                dismiss();
            }
        });
        playwayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPlaywayClick(v);
                dismiss();
            }
        });

        if (from.equals("1")) {
            rankText.setVisibility(View.VISIBLE);
            rankLine.setVisibility(View.VISIBLE);
            rankText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current account is read on each tap, so one must exist at that moment.
                    String userName = CaiboApp.getInstance().getCurrentAccount().userName;
                    String nickname = CaiboApp.getInstance().getCurrentAccount().nickName;

                    // The leaderboard dialog is shown before the popup is dismissed.
                    LeaderBoardDialog leaderDialog = new LeaderBoardDialog(context, userName, nickname);
                    leaderDialog.showRankDialog();
                    dismiss();

                }
            });
        } else if (from.equals("2")) {
            historyText.setVisibility(View.VISIBLE);
            historyLine.setVisibility(View.VISIBLE);
            // The history entry finishes the host before opening HorseLotteryListActivity, so
            // context must be an Activity. The popup is dismissed first on this path.
            historyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    ((Activity) context).finish();
                    Intent inttent = new Intent(context, HorseLotteryListActivity.class);
                    context.startActivity(inttent);
                }
            });
        }

        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);


    }


    /**
     * Does nothing when the window is already hidden, so the entry handlers can call it freely.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
    }

    public void showAsDropDown(View parent) {
        // The isShowing check stops a second showAsDropDown while the window is already visible.
        if (popupWindow != null && !popupWindow.isShowing()) popupWindow.showAsDropDown(parent);
    }

    public void setJinbiCount(String count) {
        // The text is shown exactly as given, with no formatting or parsing.
        jinbiText.setText(count);

    }


    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Callbacks for the two entries whose actions belong to the host rather than to the popup.
     */
    public interface PopupListener {
        void onRecordClick(View v);

        void onPlaywayClick(View v);
    }

}
