package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;

import com.sylevo.cp365.caipiaodata.JCBean;
import com.sylevo.cp365.ui.activity.JingcaiConfirmActivity;
import com.sylevo.lottery.model.SingleBet;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 北京单场投注确认, for the picker and for a bet record betting the same picks again: the picks are
 * handed on to JingcaiConfirmActivity, which places them as a 单场胜平负 (play type 1) plan of
 * lottery 400.
 */
public class BeiDanQRActivity extends BaseActivity {

    public static Intent createIntent(Context context, int betCount, ArrayList<SingleBet> bets, ArrayList<String> dateList, String issue, String playTitle, boolean fromRecord, boolean isHemai) {
        return JingcaiConfirmActivity.newIntent(context, beans(bets), dateList, "400", issue, (byte) 1, betCount, fromRecord);
    }

    /** The matches as the confirm screen lists and sends them: teams, league and the comma-separated picks. */
    static ArrayList<JCBean> beans(ArrayList<SingleBet> bets) {
        ArrayList<JCBean> beans = new ArrayList<JCBean>();
        for (SingleBet bet : bets) {
            JCBean bean = new JCBean();
            bean.matchId = bet.matchId;
            bean.matchNo = bet.leagueName == null ? "" : bet.leagueName;
            bean.hostTeam = bet.hostName;
            bean.guestTeam = bet.guestName;
            bean.selectedList = new ArrayList<String>(Arrays.asList(bet.selected.split(",")));
            beans.add(bean);
        }
        return beans;
    }
}
