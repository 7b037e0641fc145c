package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sylevo.caibo.R;
import com.sylevo.lottery.model.SingleBet;

import java.util.ArrayList;

/**
 * 北京单场投注确认, opened from a bet record to bet the same picks again: it lists the matches with
 * their picks and the notes and amount (2 yuan a note). The APIs have no 北京单场 bet request, so
 * the bet itself is placed from the bet record's web page.
 */
public class BeiDanQRActivity extends BaseActivity {

    public static Intent createIntent(Context context, int betCount, ArrayList<SingleBet> bets, ArrayList<String> dateList, String issue, String playTitle, boolean fromRecord, boolean isHemai) {
        ArrayList<String> lines = new ArrayList<String>();
        lines.add(betCount + "注  " + betCount * 2 + "元");
        for (SingleBet bet : bets) {
            lines.add(bet.leagueName + "  " + bet.hostName + " vs " + bet.guestName + "  " + bet.selected);
        }
        Intent intent = new Intent(context, BeiDanQRActivity.class);
        intent.putStringArrayListExtra("lines", lines);
        intent.putExtra("issue", issue);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("北京单场投注确认");
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getIntent().getStringArrayListExtra("lines")));
        setContentView(list);
    }
}
