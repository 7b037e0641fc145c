/*
 * Two-tab screen of bet records, both tabs hosted by BetRecordNewActivity for the user passed in.
 * newIntent packs username, nickname, userid and a start-tab type. onCreate calls loadArguments,
 * which builds both tab intents and adds the tabs, then initViews2. initViews2 wires the radio
 * group and checks the button for the start tab. onCheckedChanged then switches tabs and
 * highlights the checked button.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.R;

public class OtherBetRecordTabActivity extends BaseTabActivity implements RadioGroup.OnCheckedChangeListener {
    RadioButton caipiaoButton, hemaiButton;

    String username, nickname, userId;
    public String caipiaoTag = "other_caipiao";
    public String hemaiTag = "other_hemai";
    private Intent caipiaoIntent;
    private Intent hemaiIntent;

    byte betType = 17;

    public static Intent newIntent(Context context, String username, String nickname, String userid, byte betType) {
        Intent intent = new Intent(context, OtherBetRecordTabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("nickname", nickname);
        bundle.putString("userid", userid);
        bundle.putString("username", username);
        bundle.putByte("type", betType);
        intent.putExtras(bundle);
        return intent;
    }

    private void loadArguments() {
        Bundle bundle = getIntent().getExtras();
        username = bundle.getString("username");
        nickname = bundle.getString("nickname");
        userId = bundle.getString("userid");
        betType = bundle.getByte("type");
        // Only 17 (彩票 tab) and 18 (合买 tab) are kept. Any other value, including the 0 that getByte
        // returns for a missing extra, falls back to 17.
        if (betType != 17 && betType != 18) {
            betType = 17;
        }
        // Both tabs show the user's records: 彩票 opens on the orders, 合买 on the bets.
        caipiaoIntent = new Intent(this, BetRecordNewActivity.class).putExtra("username", username)
                .putExtra("nickname", nickname).putExtra("userid", userId);
        // Copies caipiaoIntent so the 合买 tab gets the same user extras plus type 1.
        hemaiIntent = new Intent(caipiaoIntent).putExtra("type", 1);
        if (!CaiboApp.getInstance().getCurrentAccount().userName.equals(username)) {
        }

        // The tabs are added here, before initViews2 checks a radio button, because that check
        // switches to a tab by these tags.
        tabHost.addTab(newTab(caipiaoTag, R.string.otherbetrecord_caipiao, R.drawable.otherbetrecord_caipiaotop_bg, caipiaoIntent));
        tabHost.addTab(newTab(hemaiTag, R.string.otherbetrecord_hemai, R.drawable.otherbetrecord_hemaitop_bg, hemaiIntent));
    }

    private void initViews2() {
        this.addRadioGroup(R.layout.otherbetrecordtablayout);

        caipiaoButton = (RadioButton) findViewById(R.id.otherbetrecord_rbt_caipiao);
        hemaiButton = (RadioButton) findViewById(R.id.otherbetrecord_rbt_hemai);
        radioGroup.setOnCheckedChangeListener(this);
        switch (betType) {
            case 17:
                radioGroup.check(R.id.otherbetrecord_rbt_caipiao);
                break;
            case 18:
                radioGroup.check(R.id.otherbetrecord_rbt_hemai);
                break;
            default:
                break;
        }

    }

    /**
     * Resets both buttons to the maintabtext colour. onCheckedChanged calls it first, so only the
     * newly checked button ends up white.
     */
    public void initViews() {
        caipiaoButton.setTextColor(getResources().getColor(R.color.maintabtext));
        hemaiButton.setTextColor(getResources().getColor(R.color.maintabtext));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        initViews();

        switch (checkedId) {
            case R.id.otherbetrecord_rbt_caipiao:
                tabHost.setCurrentTabByTag(caipiaoTag);
                caipiaoButton.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.otherbetrecord_rbt_hemai:
                tabHost.setCurrentTabByTag(hemaiTag);
                hemaiButton.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.loadArguments();
        this.initViews2();
    }

}
