// Stand-in for the cocos2d-x game activity (engine and scenes not available): takes the match it is
// opened for and shows its two teams on a plain screen in place of the game scene.
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AppActivity extends Activity {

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
    }

    @Override
    protected void onDestroy() {
        if (Cocos2dxHelper.getActivity() == this) {
            Cocos2dxHelper.init(null);
        }
        super.onDestroy();
    }
}
