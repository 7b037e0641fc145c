// Stand-in for the cocos2d-x game activity (engine and scenes not available): takes the match it is
// opened for, shows its two teams on a plain screen in place of the game scene and, as the scene's
// host part, opens the match screen (SockerBallMatchActivity) with it; it closes when that screen
// sends "boradcast_cocos" on its way back.
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.sylevo.cp365.ui.activity.SockerBallMatchActivity;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AppActivity extends Activity {

    private final BroadcastReceiver back = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /** Intent that opens the match scene for one match. */
    public static Intent createIntent(Context context, String homeTeamName, String awayTeamName,
                                      String competitionName, String eventId, String playId,
                                      String eventTime, String homeTeamLogo, String awayTeamLogo) {
        Intent intent = new Intent(context, AppActivity.class);
        intent.putExtra("homeTeamName", homeTeamName);
        intent.putExtra("awayTeamName", awayTeamName);
        intent.putExtra("competitionName", competitionName);
        intent.putExtra("eventId", eventId);
        intent.putExtra("playId", playId);
        intent.putExtra("eventTime", eventTime);
        intent.putExtra("homeTeamLogo", homeTeamLogo);
        intent.putExtra("awayTeamLogo", awayTeamLogo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
        Intent intent = getIntent();
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setText(intent.getStringExtra("competitionName") + "\n"
                + intent.getStringExtra("homeTeamName") + " VS " + intent.getStringExtra("awayTeamName"));
        setContentView(view);
        registerReceiver(back, new IntentFilter("boradcast_cocos"));
        if (savedInstanceState == null) {
            startActivity(SockerBallMatchActivity.newIntent(this, intent.getStringExtra("playId"), intent.getStringExtra("eventId"),
                    intent.getStringExtra("homeTeamName"), intent.getStringExtra("awayTeamName"), intent.getStringExtra("competitionName"),
                    intent.getStringExtra("eventTime"), intent.getStringExtra("homeTeamLogo"), intent.getStringExtra("awayTeamLogo")));
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(back);
        if (Cocos2dxHelper.getActivity() == this) {
            Cocos2dxHelper.init(null);
        }
        super.onDestroy();
    }
}
