/*
 * Four-tab screen for PK games: ranking list, bet records, the user's own records and pass
 * statistics, each hosted by its own activity. onCreate adds the radio group layout before
 * initViews. initViews creates the tab intents, registers the tabs, attaches the listener and
 * checks the ranking button. Every radio change logs an analytics event named from the button id,
 * then shows the tab with the matching tag.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.analytics.tracker.EventTracker;
import com.sylevo.caibo.R;
import com.zentarex.common.AppUtils;

public class PKBattleTabActivity extends BaseTabActivity implements RadioGroup.OnCheckedChangeListener {

    Intent lotteryRankIntent;
    Intent betRecordIntent;
    Intent myBetRecordIntent;
    Intent passIntent;

    public String lotteryRangeTag = "lotteryrange";
    public String betRecordTag = "betrecord";
    public String myBetRecordTag = "myBetRecord";
    public String passTag = "pass";

    private void initViews() {
        lotteryRankIntent = new Intent(this, PKGameRanklistActivity.class);
        betRecordIntent = PKBetRecordActivity.createRecordIntent(this);
        myBetRecordIntent = new Intent(this, PKRecordsActivity.class);
        passIntent = PKBetRecordActivity.createSchemeIntent(this);
        tabHost.addTab(newTab(lotteryRangeTag, R.string.lottery_range, R.drawable.pktab_lotteryrange_bg, lotteryRankIntent));
        tabHost.addTab(newTab(betRecordTag, R.string.bet_record, R.drawable.pktab_betrecord_bg, betRecordIntent));
        tabHost.addTab(newTab(myBetRecordTag, R.string.pk_mybetrecord, R.drawable.pktab_mybetrecord_bg, myBetRecordIntent));
        tabHost.addTab(newTab(passTag, R.string.pass_statistics, R.drawable.pktab_pass_bg, passIntent));

        radioGroup.setOnCheckedChangeListener(this);
        // The listener is attached before this check, so the first selection also goes through
        // onCheckedChanged and logs its event.
        radioGroup.check(R.id.pkbattletab_rbtn_lotteryrank);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The event is logged for any checked id, including ones the switch below ignores.
        EventTracker.onEvent(this, AppUtils.getEventName(checkedId));

        switch (checkedId) {
            case R.id.pkbattletab_rbtn_lotteryrank:
                tabHost.setCurrentTabByTag(lotteryRangeTag);
                break;
            case R.id.pkbattletab_rbtn_betrecord:
                tabHost.setCurrentTabByTag(betRecordTag);
                break;
            case R.id.pkbattletab_rbtn_passstatistics:
                tabHost.setCurrentTabByTag(passTag);
                break;
            case R.id.pkbattletab_rbtn_mybetrecord:
                tabHost.setCurrentTabByTag(myBetRecordTag);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.addRadioGroup(R.layout.pkbattletab);
        this.initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // EventTracker pause and resume are paired with the activity lifecycle so the analytics
        // session follows this screen's visibility.
        EventTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onResume(this);
    }
}
