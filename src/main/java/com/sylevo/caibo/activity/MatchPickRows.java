package com.sylevo.caibo.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.lottery.model.SingleBet;

import java.util.ArrayList;
import java.util.List;

/**
 * The page of a match picker (ShengfuRenJiuActivity, BeiDanActivity, JingcaiBasketBallActivity):
 * a scrolling list of the matches on sale, a box for each outcome of a match, and the confirm
 * button under the list.
 */
class MatchPickRows {

    private final LinearLayout list;
    final List<CheckBox[]> rows = new ArrayList<CheckBox[]>();

    MatchPickRows(BaseActivity activity, View.OnClickListener onConfirm) {
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(activity);
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = activity.scaleFont(12);
        list.setPadding(padding, padding, padding, padding);
        scroll.addView(list);
        page.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button confirm = new Button(activity);
        confirm.setText("确认投注");
        confirm.setOnClickListener(onConfirm);
        page.addView(confirm);
        activity.setContentView(page);
    }

    /** Drops the listed matches; with none to list the page says that no matches are on sale. */
    void clear(boolean none) {
        list.removeAllViews();
        rows.clear();
        if (none) {
            TextView empty = new TextView(list.getContext());
            empty.setGravity(Gravity.CENTER);
            empty.setText(R.string.caibo_no_match_on_sale);
            list.addView(empty);
        }
    }

    /** Lists a match under its title with a box for each outcome. */
    CheckBox[] add(String title, String... outcomes) {
        LinearLayout row = new LinearLayout(list.getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView name = new TextView(list.getContext());
        name.setText(title);
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        CheckBox[] boxes = new CheckBox[outcomes.length];
        for (int i = 0; i < outcomes.length; i++) {
            boxes[i] = new CheckBox(list.getContext());
            boxes[i].setText(outcomes[i]);
            row.addView(boxes[i]);
        }
        list.addView(row);
        rows.add(boxes);
        return boxes;
    }

    /** How many outcomes of the row are picked. */
    int picks(int row) {
        int count = 0;
        for (CheckBox box : rows.get(row)) {
            count += box.isChecked() ? 1 : 0;
        }
        return count;
    }

    /** The picked outcomes' texts of the row, joined with ",": "胜,平". */
    String picked(int row) {
        StringBuilder text = new StringBuilder();
        for (CheckBox box : rows.get(row)) {
            if (box.isChecked()) {
                text.append(text.length() > 0 ? "," : "").append(box.getText());
            }
        }
        return text.toString();
    }

    /** Puts the picked matches, with their picks, into bets; returns the notes: one a pick. */
    int pickedBets(List<SingleBet> matches, List<SingleBet> bets) {
        int notes = 0;
        for (int i = 0; i < matches.size(); i++) {
            if (picks(i) > 0) {
                SingleBet bet = matches.get(i);
                bet.selected = picked(i);
                bets.add(bet);
                notes += picks(i);
            }
        }
        return notes;
    }
}
