/*
 * Shows the matches of the current play way and keeps each match's picks in its JCBean. onCreate
 * builds a FootballBetStore and a FootballGamePresenter on the same playType, clears the selection
 * and starts the loader. The presenter hands back a cursor through showMatches, which MatchAdapter
 * reads row by row. A tap goes through toggleResult: it flips the pick in the bean, writes the
 * bean through BetProvider and has the presenter recount. The presenter reports back through the
 * FootballGameContract.View callbacks, which set the footer, the parlay button and the enabled
 * state. playType is shared by the activity, the adapter and the presenter, and switchPlayType
 * changes it in one place, then clears and reloads.
 */
package com.sylevo.cp365.footballgame;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.cp365.caipiaodata.JCBean;
import com.sylevo.cp365.customview.ChuanfaDialog;
import com.sylevo.cp365.error.ApiService;
import com.sylevo.cp365.lottery.IntentHelper;
import com.sylevo.cp365.provider.BetProvider;
import com.sylevo.cp365.ui.activity.BaseActivity;
import com.sylevo.cp365.ui.activity.FootballGameConfirmActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Gold-coin football guessing (足球竞猜) on the day's 竞彩 matches: two play ways, 胜平负 (play type
 * 1) and 让球胜平负 (play type 15), each picked per match among win, draw and lose. The parlay type,
 * the bet count and the gold balance follow the picks; confirm goes to the confirm screen. A
 * league (from createLeagueIntent) limits the list to that league.
 */
public class FootballGameActivity extends BaseActivity implements FootballGameContract.View, ChuanfaDialog.OnChuanfaSelectListener {
    /**
     * Lottery id handed to the bet store and to the confirm screen.
     */
    static final String LOTTERY_ID = "201";

    ImageButton imgbtn_clear;
    TextView tv_betcount;
    TextView tv_betcountlable;
    TextView tv_money;
    TextView btn_chuanfa;
    TextView btn_ok;
    TextView winloseTitleTv;
    ImageView winloseIndicator;
    TextView letwinloseTitleTv;
    ImageView letwinloseIndicator;

    FootballGamePresenter presenter;
    FootballBetStore betStore;
    MatchAdapter adapter;
    /**
     * Current play way, 1 or 15. It picks which list of a JCBean holds the picks (selectedList or
     * letSelectedList) and whether the handicap is shown.
     */
    byte playType = 1;
    String playId;

    /**
     * createIntent and createLeagueIntent each set one extra only, so onCreate reads the other one
     * as null.
     */
    public static Intent createIntent(Context context, String playId) {
        Intent intent = new Intent(context, FootballGameActivity.class);
        intent.putExtra("playid", playId);
        return intent;
    }

    public static Intent createLeagueIntent(Context context, String league) {
        Intent intent = new Intent(context, FootballGameActivity.class);
        intent.putExtra("league", league);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footballgame);
        setTitle("足球竞猜");
        playId = getIntent().getStringExtra("playid");
        // The store is built with the starting play type and gets the league before the presenter
        // is created and the first load starts, so the first query already uses both.
        betStore = new FootballBetStore(this, LOTTERY_ID, playType);
        betStore.setMatchLeague(getIntent().getStringExtra("league"));
        presenter = new FootballGamePresenter(this, getSupportLoaderManager(), betStore, new ApiService(), "", playType);
        adapter = new MatchAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        updateTitles();
        // The selection is cleared before the loader starts. switchPlayType repeats these three
        // calls in the same order.
        presenter.clearAll();
        presenter.initOrRestartLoader();
        presenter.submitBetsWithTime(playType, "", this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A logged-out user sees 0 and no balance request is made; the value is read again on
        // every resume.
        if (isLoggedIn()) {
            presenter.fetchGoldBalance(getUserName(), this);
        } else {
            tv_money.setText("0");
        }
    }

    void selectTitleWinLose() {
        switchPlayType((byte) 1);
    }

    void selectTitleLetWinLose() {
        switchPlayType((byte) 15);
    }

    /**
     * A new play way starts with no picks: its matches are loaded and shown anew.
     */
    void switchPlayType(byte type) {
        // Tapping the tab that is already active returns early, so the current picks stay.
        if (playType == type) {
            return;
        }
        playType = type;
        // Picks of the old play way are cleared before the presenter and the titles switch, and
        // the loader then restarts for the new type.
        presenter.clearAll();
        presenter.setBetType(type);
        updateTitles();
        presenter.initOrRestartLoader();
        presenter.submitBetsWithTime(type, "", this);
    }

    private void updateTitles() {
        // Only 1 and 15 are ever set, so any type other than 1 marks the handicap tab.
        boolean winLose = playType == 1;
        winloseTitleTv.setSelected(winLose);
        winloseIndicator.setVisibility(winLose ? View.VISIBLE : View.INVISIBLE);
        letwinloseTitleTv.setSelected(!winLose);
        letwinloseIndicator.setVisibility(winLose ? View.INVISIBLE : View.VISIBLE);
    }

    void doClearSelected() {
        // Rows draw their picks from the beans, so every row is redrawn after clearAll.
        presenter.clearAll();
        adapter.notifyDataSetChanged();
    }

    void showChuanfaDialog() {
        // An empty option list means no match is picked yet, so there is no parlay type to offer.
        if (presenter.getTitleOptions().isEmpty()) {
            showToast("请至少选择一场比赛");
            return;
        }
        ChuanfaDialog.newInstance(presenter.getTitleOptions(), presenter.getSelectedTitles())
                .show(getSupportFragmentManager(), "chuanfa");
    }

    @Override
    public void onChuanfaSelected(ArrayList<String> chuanfaList) {
        // The parlay types picked in the dialog go to the presenter, which holds the selection.
        presenter.setTitles(chuanfaList);
    }

    /**
     * Needs a login, at least one picked match and a parlay type; the bet count is the one shown.
     */
    void jumpToConfirm(View view) {
        // The checks run in order: login, then at least one match, then a parlay type. If no
        // parlay type is set, the dialog opens instead of moving on.
        if (!isLoggedIn()) {
            startActivity(IntentHelper.getLoginIntent(this));
            return;
        }
        ArrayList<JCBean> beans = presenter.getBetList();
        if (beans.isEmpty()) {
            showToast("请至少选择一场比赛");
            return;
        }
        if (presenter.getSelectedTitles().isEmpty()) {
            showChuanfaDialog();
            return;
        }
        // The bet count is read back from the text on screen, for example "12" becomes 12, and is
        // not computed again here.
        int count = Integer.parseInt(tv_betcount.getText().toString());
        startActivity(FootballGameConfirmActivity.newIntent(this, beans, presenter.getSelectedTitles(), LOTTERY_ID, playType, count));
    }

    /**
     * Picks or drops one result of a match and stores the row, then recounts.
     */
    void toggleResult(JCBean bean, String result) {
        // The list follows the play way. In play 15, tapping 平 twice first adds "平" to
        // letSelectedList and then removes it.
        List<String> picks = playType == 1 ? bean.selectedList : bean.letSelectedList;
        if (picks.contains(result)) {
            picks.remove(result);
        } else {
            picks.add(result);
        }
        // The changed bean is written back under the store's gameKey and the current play type
        // before the presenter recounts from it.
        BetProvider.insertMatch(this, bean, betStore.gameKey, playType);
        presenter.onBetSelected(bean);
        // Confirm and clear stay enabled only while the presenter holds at least one bet.
        setHasSelection(!presenter.getBetList().isEmpty());
    }

    @Override
    public void showMatches(Cursor cursor) {
        adapter.swapCursor(cursor);
    }

    @Override
    public void showBetCount(int count) {
        // showBetCount and showSelectedMatchCount write the same TextView. The label tells them
        // apart: 注 for bets, 场 for matches.
        tv_betcount.setText(String.valueOf(count));
        tv_betcountlable.setText("注");
    }

    @Override
    public void updateChuanfa(boolean hasOptions, ArrayList<String> selected) {
        // The button is disabled while no parlay type can be chosen. Once some are chosen it shows
        // them joined, for example "2串1,3串1".
        btn_chuanfa.setEnabled(hasOptions);
        if (selected == null || selected.isEmpty()) {
            btn_chuanfa.setText("串法");
        } else {
            btn_chuanfa.setText(TextUtils.join(",", selected));
        }
    }

    @Override
    public void setHasSelection(boolean hasSelection) {
        btn_ok.setEnabled(hasSelection);
        imgbtn_clear.setEnabled(hasSelection);
    }

    /**
     * The timestamp is ignored on this screen.
     */
    @Override
    public void updateTimeStamp(String timeStamp) {
    }

    @Override
    public void showGoldAmount(String amount) {
        tv_money.setText(amount);
    }

    @Override
    public void showChuanfaLimit(int limit) {
        showToast("最多只能选择" + limit + "个串法");
    }

    @Override
    public void showSelectedMatchCount(int count) {
        tv_betcount.setText(String.valueOf(count));
        tv_betcountlable.setText("场");
    }

    /**
     * One row per stored match of the play way, read from the cursor.
     */
    class MatchAdapter extends RecyclerView.Adapter<MatchHolder> {
        /**
         * Null until the first showMatches; getItemCount treats a null or closed cursor as empty.
         */
        Cursor cursor;

        void swapCursor(Cursor cursor) {
            this.cursor = cursor;
            notifyDataSetChanged();
        }

        @Override
        public MatchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MatchHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footballgame_match, parent, false));
        }

        @Override
        public void onBindViewHolder(MatchHolder holder, int position) {
            // A position the cursor cannot reach leaves the holder as it was.
            if (!cursor.moveToPosition(position)) {
                return;
            }
            final JCBean bean = BetProvider.readBean(cursor);
            holder.leagueText.setText(bean.matchLeague + bean.getShowMatchDate() + " " + bean.getShowDeadLines());
            // The handicap is shown in brackets only in play 15 and only when the bean has a
            // concede point. A point of "-1" appends "(-1)" to the host name.
            String point = playType == 15 && !TextUtils.isEmpty(bean.concedePoint) ? "(" + bean.concedePoint + ")" : "";
            holder.hostText.setText(bean.hostTeam + point);
            holder.guestText.setText(bean.guestTeam);
            // The odds are split on spaces. "1.85 3.40 4.10" makes the win button read "胜 1.85".
            // With fewer than three parts every button shows "-" and is disabled.
            String[] odds = TextUtils.isEmpty(bean.odds) ? new String[0] : bean.odds.split(" ");
            // The picks are read from the same list toggleResult writes for this play way.
            List<String> picks = playType == 1 ? bean.selectedList : bean.letSelectedList;
            String[] results = {"胜", "平", "负"};
            for (int i = 0; i < 3; i++) {
                final String result = results[i];
                holder.oddsTexts[i].setText(result + " " + (odds.length > 2 ? odds[i] : "-"));
                holder.buttons[i].setSelected(picks.contains(result));
                holder.buttons[i].setEnabled(odds.length > 2);
                holder.buttons[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // toggleResult updates the bean and the store. The button's own selected
                        // state is flipped directly, without rebinding the row.
                        toggleResult(bean, result);
                        v.setSelected(!v.isSelected());
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A closed cursor counts as zero rows, so no bind tries to read it.
            return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
        }
    }

    static class MatchHolder extends RecyclerView.ViewHolder {
        TextView leagueText;
        TextView hostText;
        TextView guestText;
        LinearLayout[] buttons;
        TextView[] oddsTexts;

        MatchHolder(View itemView) {
            super(itemView);
            leagueText = (TextView) itemView.findViewById(R.id.football_game_league_info);
            hostText = (TextView) itemView.findViewById(R.id.football_itemhead_tv_host);
            guestText = (TextView) itemView.findViewById(R.id.football_itemhead_tv_guest);
            // The order win, draw, lose matches the index of results and of the odds in
            // onBindViewHolder.
            buttons = new LinearLayout[]{
                    (LinearLayout) itemView.findViewById(R.id.footballgame_bet_win),
                    (LinearLayout) itemView.findViewById(R.id.footballgame_bet_draw),
                    (LinearLayout) itemView.findViewById(R.id.footballgame_bet_lose)};
            oddsTexts = new TextView[]{
                    (TextView) itemView.findViewById(R.id.football_item_tv_winsp),
                    (TextView) itemView.findViewById(R.id.football_item_tv_drawsp),
                    (TextView) itemView.findViewById(R.id.football_item_tv_losesp)};
        }
    }
}
