/*
 * Shows PK helper bet info as a plain list of text lines that newIntent builds before the screen
 * starts: a summary line first, then one line per picked match. onCreate only reads the "lines"
 * extra back and binds it to a simple list adapter. This screen should be started through
 * newIntent, which is what fills that extra.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sylevo.caibo.R;
import com.sylevo.caibo.db.PKMatchInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * PK投注信息 of the PK helper: the issue, the picked matches, the notes and the number of matches
 * the helper put together.
 */
public class PKGameHelperBetInfoActivity extends BaseActivity {

    public static Intent newIntent(Context context, List<PKMatchInfo> matches, String issue, int notes,
                                   String matchIds, int matchCount) {
        ArrayList<String> lines = new ArrayList<String>();
        // matchCount is passed in and is not taken from the size of matches. For example, issue
        // "123", matchCount 3 and notes 8 give "第123期  3场  8注".
        lines.add("第" + issue + "期  " + matchCount + "场  " + notes + "注");
        for (PKMatchInfo match : matches) {
            // Each match gives one line with its league, then host "vs" guest.
            lines.add(match.mLeagueName + "  " + match.mHostName + " vs " + match.mGuestName);
        }
        Intent intent = new Intent(context, PKGameHelperBetInfoActivity.class);
        intent.putStringArrayListExtra("lines", lines);
        intent.putExtra("matchIds", matchIds);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.caibo_bet_info_title));
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getIntent().getStringArrayListExtra("lines")));
        setContentView(list);
    }
}
