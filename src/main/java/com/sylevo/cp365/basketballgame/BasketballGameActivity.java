/*
 * Runs basketball guessing on the football guessing layout and renames its two tab titles for play
 * types 12 and 14. onCreate wires the views, builds a BetRepository and a BasketballGamePresenter
 * for the current playWay, clears picks, starts the loader and refreshes the bet list. The
 * presenter answers through the View2 methods, which swap the match cursor and show gold, parlay
 * options, counts and the confirm button state. Tapping an odds button toggles a side in the
 * bean's pick list for the current type, stores the row through BetProvider and asks the presenter
 * to recount. Switching tabs repeats the clear-and-reload sequence for the new type.
 */
package com.sylevo.cp365.basketballgame;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.cp365.caipiaodata.JCBean;
import com.sylevo.cp365.customview.ChuanfaDialog;
import com.sylevo.cp365.error.LotteryApi;
import com.sylevo.cp365.lottery.IntentHelper;
import com.sylevo.cp365.provider.BetProvider;
import com.sylevo.cp365.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Gold-coin basketball guessing (篮球竞猜) on the day's 竞彩篮球 matches: 让分 (play type 12, home
 * win or lose with the handicap) and 大小分 (play type 14, total over or under the line). Picks,
 * parlay type and bet count follow the football guessing; confirm goes to the basketball confirm
 * screen.
 */
public class BasketballGameActivity extends BaseActivity implements BasketballGameContract.View2, ChuanfaDialog.OnChuanfaSelectListener {
    /**
     * The lottery id handed to the bet store and to the confirm screen.
     */
    static final String LOTTERY_ID = "200";

    TextView betCountText;
    TextView betCountLabel;
    TextView goldText;
    TextView chuanfaButton;
    TextView okButton;
    TextView letTitle;
    TextView bigSmallTitle;
    ImageView letIndicator;
    ImageView bigSmallIndicator;

    BasketballGamePresenter presenter;
    BetRepository betStore;
    MatchAdapter adapter;
    /**
     * The current play type, 12 for 让分胜负 and 14 for 大小分; the labels, the side names and the pick
     * list used for a match all follow it.
     */
    byte playWay = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footballgame);
        setTitle("篮球竞猜");
        betCountText = (TextView) findViewById(R.id.footballgame_tv_betcount);
        betCountLabel = (TextView) findViewById(R.id.footballgame_tv_betcountlable);
        goldText = (TextView) findViewById(R.id.footballgame_tv_money);
        chuanfaButton = (TextView) findViewById(R.id.footballgame_btn_chuanfa);
        okButton = (TextView) findViewById(R.id.footballgame_btn_ok);
        letTitle = (TextView) findViewById(R.id.footballgame_winlose_title_tv);
        // The layout's second tab title and indicator are reused for 大小分.
        bigSmallTitle = (TextView) findViewById(R.id.footballgame_letwinlose_title_tv);
        letIndicator = (ImageView) findViewById(R.id.footballgame_winlose_indicator);
        bigSmallIndicator = (ImageView) findViewById(R.id.footballgame_letwinlose_indicator);
        letTitle.setText("让分胜负");
        bigSmallTitle.setText("大小分");
        findViewById(R.id.footballgame_winlose_title_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPlayWay((byte) 12);
            }
        });
        findViewById(R.id.footballgame_letwinlose_title_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPlayWay((byte) 14);
            }
        });
        findViewById(R.id.footballgame_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.clearBets();
                adapter.notifyDataSetChanged();
            }
        });
        chuanfaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChuanfaDialog();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });

        // The store and presenter are built with the starting play type. A later switch reaches
        // the presenter through setPlayWay, but betStore is not rebuilt.
        betStore = new BetRepository(this, LOTTERY_ID, playWay);
        presenter = new BasketballGamePresenter(this, getSupportLoaderManager(), betStore, new LotteryApi(), "", playWay);
        adapter = new MatchAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        updateTitles();
        // clearBets runs before startLoader and refreshBetList, the same order that switchPlayWay
        // uses.
        presenter.clearBets();
        presenter.startLoader();
        presenter.refreshBetList(playWay, "", this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Gold is reloaded on every resume, so a login made on the login screen shows up on
        // return; a logged-out user sees 0.
        if (isLoggedIn()) {
            presenter.loadGoldAmount(getUserName(), this);
        } else {
            goldText.setText("0");
        }
    }

    void switchPlayWay(byte type) {
        // Tapping the tab that is already selected changes nothing, so its picks are kept.
        if (playWay == type) {
            return;
        }
        playWay = type;
        // Picks are cleared before the presenter gets the new type and reloads, so the reload
        // starts from a cleared state.
        presenter.clearBets();
        presenter.setPlayWay(type);
        updateTitles();
        presenter.startLoader();
        presenter.refreshBetList(type, "", this);
    }

    private void updateTitles() {
        // Exactly one tab is selected and shows its indicator; INVISIBLE rather than GONE keeps
        // the space of the hidden indicator.
        boolean let = playWay == 12;
        letTitle.setSelected(let);
        letIndicator.setVisibility(let ? View.VISIBLE : View.INVISIBLE);
        bigSmallTitle.setSelected(!let);
        bigSmallIndicator.setVisibility(let ? View.INVISIBLE : View.VISIBLE);
    }

    void showChuanfaDialog() {
        // The filtered parlay options serve as the guard: when there are none, the user is told to
        // pick at least two matches.
        if (presenter.getFilteredOptions().isEmpty()) {
            showToast("请至少选择两场比赛");
            return;
        }
        ChuanfaDialog.newInstance(presenter.getFilteredOptions(), presenter.getSelectedOptions())
                .show(getSupportFragmentManager(), "chuanfa");
    }

    @Override
    public void onChuanfaSelected(ArrayList<String> chuanfaList) {
        presenter.updateOptions(chuanfaList);
    }

    /**
     * Checks run in order: login, at least two selected matches, then a chosen parlay type, and
     * the dialog opens if none is chosen. The confirm screen opens only after all three pass.
     */
    void confirm() {
        if (!isLoggedIn()) {
            startActivity(IntentHelper.getLoginIntent(this));
            return;
        }
        ArrayList<JCBean> beans = presenter.getSelectedBeans();
        if (beans.size() < 2) {
            showToast("请至少选择两场比赛");
            return;
        }
        if (presenter.getSelectedOptions().isEmpty()) {
            showChuanfaDialog();
            return;
        }
        // The count is read back from betCountText, which both showBetCount and showPlayCount
        // write, so it must hold an integer for parseInt.
        int count = Integer.parseInt(betCountText.getText().toString());
        startActivity(BasketballGameConfirmActivity.newIntent(this, beans, presenter.getSelectedOptions(), LOTTERY_ID, playWay, count));
    }

    /**
     * Picks or drops one side of a match and stores the row, then recounts.
     */
    void toggleSide(JCBean bean, String side) {
        // Each play type has its own pick list, so the 让分 and 大小分 picks of one match stay
        // separate. For example, on type 14 tapping "大" twice first adds it and then removes it.
        List<String> picks = playWay == 12 ? bean.letSelectedList : bean.bigSmallSelectedList;
        if (picks.contains(side)) {
            picks.remove(side);
        } else {
            picks.add(side);
        }
        // The match is saved with the current play type before the presenter refreshes from the
        // bean. Confirm is then enabled only when two or more matches are selected.
        BetProvider.insertMatch(this, bean, betStore.gameKey, playWay);
        presenter.refreshSelection(bean);
        setBetEnabled(presenter.getSelectedBeans().size() > 1);
    }

    @Override
    public void showCursor(Cursor data) {
        adapter.swapCursor(data);
    }

    @Override
    public void showTimeStamp(String timestamp, boolean isEmpty) {
        // The empty-list toast shows only when the reply is empty and the list has no rows.
        if (isEmpty && adapter.getItemCount() == 0) {
            showToast("暂无可竞猜的比赛");
        }
    }

    @Override
    public void showGoldAmount(String amount) {
        goldText.setText(amount);
    }

    @Override
    public void showLimitExceeded(int limit) {
        showToast("最多只能选择" + limit + "个串法");
    }

    @Override
    public void showOptions(boolean enable, ArrayList<String> options) {
        chuanfaButton.setEnabled(enable);
        // A null or empty option list shows the placeholder 串法; otherwise the chosen types are
        // joined with commas, e.g. [2串1, 3串1] shows "2串1,3串1".
        chuanfaButton.setText(options == null || options.isEmpty() ? "串法" : TextUtils.join(",", options));
    }

    @Override
    public void showBetCount(int count) {
        // betCountText is shared: here it is labelled 注 (bets), showPlayCount labels it 场
        // (matches), and confirm reads whichever number was written last.
        betCountText.setText(String.valueOf(count));
        betCountLabel.setText("注");
    }

    @Override
    public void setBetEnabled(boolean isEnabled) {
        okButton.setEnabled(isEnabled);
    }

    @Override
    public void showPlayCount(int setCount) {
        betCountText.setText(String.valueOf(setCount));
        betCountLabel.setText("场");
    }

    /**
     * Shows the match rows directly from the loader's cursor, reading each row into a JCBean at
     * bind time.
     */
    class MatchAdapter extends RecyclerView.Adapter<MatchHolder> {
        Cursor cursor;

        void swapCursor(Cursor cursor) {
            // Every swap redraws all rows.
            this.cursor = cursor;
            notifyDataSetChanged();
        }

        @Override
        public MatchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MatchHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footballgame_match, parent, false));
        }

        @Override
        public void onBindViewHolder(MatchHolder holder, int position) {
            // Binding is skipped when the cursor cannot move to the position.
            if (!cursor.moveToPosition(position)) {
                return;
            }
            final JCBean bean = BetProvider.readBean(cursor);
            // An empty handicap line becomes "", so the host name gets no bracket and the 大小分
            // labels show only 大于 or 小于.
            String line = TextUtils.isEmpty(bean.concedePoint) ? "" : bean.concedePoint;
            holder.leagueText.setText(bean.matchLeague + bean.getShowMatchDate() + " " + bean.getShowDeadLines());
            holder.leftText.setText(bean.guestTeam);
            // On type 12 the host name carries the handicap, e.g. host "A" with line "-5.5" shows
            // "A(-5.5)".
            holder.rightText.setText(bean.hostTeam + (playWay == 12 && !TextUtils.isEmpty(line) ? "(" + line + ")" : ""));
            // The odds string is split on spaces. With fewer than two values, both buttons show
            // "-" and are disabled. For example, "1.70 2.05" puts 1.70 on the first button and
            // 2.05 on the last.
            String[] odds = TextUtils.isEmpty(bean.odds) ? new String[0] : bean.odds.split(" ");
            String[] sides = playWay == 12 ? new String[]{"负", "胜"} : new String[]{"大", "小"};
            String[] labels = playWay == 12 ? new String[]{"主负", "主胜"} : new String[]{"大于" + line, "小于" + line};
            List<String> picks = playWay == 12 ? bean.letSelectedList : bean.bigSmallSelectedList;
            // The middle (draw) slot of the football row is hidden; the two sides use the first
            // and third buttons and odds texts.
            holder.buttons[1].setVisibility(View.GONE);
            for (int i = 0; i < 2; i++) {
                final String side = sides[i];
                LinearLayout button = holder.buttons[i == 0 ? 0 : 2];
                TextView oddsText = holder.oddsTexts[i == 0 ? 0 : 2];
                oddsText.setText(labels[i] + " " + (odds.length > 1 ? odds[i] : "-"));
                button.setSelected(picks.contains(side));
                button.setEnabled(odds.length > 1);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleSide(bean, side);
                        // The tapped button's look is flipped in place instead of rebinding the
                        // row.
                        v.setSelected(!v.isSelected());
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A missing or closed cursor counts as no rows.
            return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
        }
    }

    /**
     * Holds the football match row views; the three buttons and odds texts are the win, draw and
     * lose slots, and this screen uses only the first and last.
     */
    static class MatchHolder extends RecyclerView.ViewHolder {
        TextView leagueText;
        TextView leftText;
        TextView rightText;
        LinearLayout[] buttons;
        TextView[] oddsTexts;

        MatchHolder(View itemView) {
            super(itemView);
            leagueText = (TextView) itemView.findViewById(R.id.football_game_league_info);
            leftText = (TextView) itemView.findViewById(R.id.football_itemhead_tv_host);
            rightText = (TextView) itemView.findViewById(R.id.football_itemhead_tv_guest);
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
