package com.sylevo.cp365.adapter;

import com.sylevo.cp365.caipiaodata.JCBean;
import com.sylevo.cp365.ui.activity.ChampionActivity;

import java.util.List;

/**
 * The final pairings of the runner-up guess (冠亚军): each row shows "host—guest" and is picked
 * the way ChampionAdapter picks a team.
 */
public class ChampionRunnerupAdapter extends ChampionAdapter {

    public ChampionRunnerupAdapter(List<JCBean> beans, ChampionActivity.SelectionListener listener) {
        super(beans, listener);
    }

    @Override
    protected String getTeamName(JCBean bean) {
        return bean.hostTeam + "—" + bean.guestTeam;
    }
}
