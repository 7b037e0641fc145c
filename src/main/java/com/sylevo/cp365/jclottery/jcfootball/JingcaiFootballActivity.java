/*
 * onCreate reads the extras, wires the buttons, and builds the repository, presenter and
 * FootballAdapter on the same playType. Copied beans are handed to the presenter before the first
 * load. The presenter answers through JcFootballContract.ViewCallback. onCursorLoaded turns the
 * day cursor into header and match rows, showMatchCount and showPageIndex set the footer, and
 * onSelectionChanged sets the parlay button. Taps come back from the adapter as onMatchChanged and
 * onMoreClicked, and from ScoreDialog as onConfirm. switchPlayType is the one place playType
 * changes; it then clears the selection and reloads.
 */
package com.sylevo.cp365.jclottery.jcfootball;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.cp365.caipiaodata.JCBean;
import com.sylevo.cp365.caipiaodata.JCBetList;
import com.sylevo.cp365.customview.ChuanfaDialog;
import com.sylevo.cp365.lottery.IntentHelper;
import com.sylevo.cp365.provider.BetProvider;
import com.sylevo.cp365.ui.activity.BaseActivity;
import com.sylevo.cp365.ui.activity.JingcaiConfirmActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 竞彩足球 betting: the day's matches grouped by match day, a play-way picker (胜平负, 让球胜平负,
 * 比分, 总进球, 半全场), the parlay types open for the picks and the bet count; confirm goes to
 * the 竞彩 confirm screen. Started through IntentHelper (extras "systemtime", "ischaodan", "ccid",
 * and for a copied plan "COPYBEANS" with "playtype").
 */
public class JingcaiFootballActivity extends BaseActivity implements JcFootballContract.ViewCallback,
        ScoreDialog.ScoreConfirmListener, ChuanfaDialog.OnChuanfaSelectListener, FootballAdapter.SelectionListener {
    /**
     * Lottery id handed to the repository and to the confirm screen.
     */
    static final String LOTTERY_ID = "201";
    /**
     * Parallel to PLAY_NAMES: index i pairs a play type with its name. The play-way dialog's
     * position indexes this array.
     */
    static final byte[] PLAY_TYPES = {1, 15, 2, 3, 4};
    static final String[] PLAY_NAMES = {"胜平负", "让球胜平负", "比分", "总进球", "半全场"};

    TextView betCountText;
    TextView betCountLabel;
    TextView moneyText;
    TextView chuanfaButton;
    TextView okButton;
    View loadingView;

    byte playType = 1;
    String systemTime;
    FootballPresenter presenter;
    JcFootballRepository repository;
    FootballAdapter adapter;
    /**
     * Last count set by showMatchCount, reset to 0 by showPageIndex, and passed to the confirm
     * screen.
     */
    int betCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingcaifootball);
        // Without extras an empty bundle is used, so the defaults apply: an empty system time and
        // play type 1.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        systemTime = extras.getString("systemtime", "");
        playType = extras.getByte("playtype", (byte) 1);
        betCountText = (TextView) findViewById(R.id.jcfootball_tv_betcount);
        betCountLabel = (TextView) findViewById(R.id.jcfootball_tv_betcountlable);
        moneyText = (TextView) findViewById(R.id.jcfootball_tv_money);
        chuanfaButton = (TextView) findViewById(R.id.jcfootball_tv_chuanfa);
        okButton = (TextView) findViewById(R.id.jcfootball_btn_ok);
        loadingView = findViewById(R.id.include_ll_loading);
        findViewById(R.id.jcfootball_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is cleared and the loader restarted, so the rows are drawn again
                // without picks.
                presenter.clearSelection();
                presenter.startLoader();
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
        findViewById(R.id.jcfootball_playway).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPlayWayDialog();
            }
        });

        repository = new JcFootballRepository(this, LOTTERY_ID, playType, (byte) 1);
        // The presenter gets the same playType and repository the adapter and the title rely on.
        presenter = new FootballPresenter(getSupportLoaderManager(), dataService, systemTime, this, repository, playType, false);
        adapter = new FootballAdapter(playType, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        updateTitle();

        // Copied picks are applied before the first startLoader, so the first rows already show
        // them.
        ArrayList<JCBean> copyBeans = extras.getParcelableArrayList("COPYBEANS");
        if (copyBeans != null && !copyBeans.isEmpty()) {
            presenter.selectMatches(copyBeans);
        }
        setLoading(true);
        presenter.startLoader();
        presenter.loadWithSystemTime(playType, "", this);
    }

    private void updateTitle() {
        ((TextView) findViewById(R.id.jcfootball_playway)).setText("竞彩足球-" + nameOf(playType));
    }

    /**
     * Linear search. An unknown type returns "", which leaves the title as just "竞彩足球-".
     */
    static String nameOf(byte type) {
        for (int i = 0; i < PLAY_TYPES.length; i++) {
            if (PLAY_TYPES[i] == type) {
                return PLAY_NAMES[i];
            }
        }
        return "";
    }

    void showPlayWayDialog() {
        ArrayList<PlayWayBean> beans = new ArrayList<>();
        for (int i = 0; i < PLAY_TYPES.length; i++) {
            beans.add(new PlayWayBean(PLAY_NAMES[i], PLAY_TYPES[i]));
        }
        // The current play type is passed so the dialog can mark it.
        final PlayWayDialogFragment dialog = PlayWayDialogFragment.newInstance(beans, playType);
        dialog.setOnPlayWaySelectedListener(new PlayWayDialogFragment.OnPlayWaySelectedListener() {
            @Override
            public void onPlayWaySelected(int position) {
                switchPlayType(PLAY_TYPES[position]);
            }
        });
        dialog.show(getSupportFragmentManager(), "playway");
    }

    void switchPlayType(byte type) {
        // Choosing the active play way again does nothing and keeps the picks.
        if (type == playType) {
            return;
        }
        playType = type;
        // The old play way's picks are cleared, the presenter's mode and the title change, and the
        // loading view shows until onDataReady.
        presenter.clearSelection();
        presenter.setPlayMode(type);
        updateTitle();
        setLoading(true);
        presenter.startLoader();
        presenter.loadWithSystemTime(type, "", this);
    }

    void showChuanfaDialog() {
        // An empty list of parlay types means no match is picked yet.
        if (presenter.getAvailablePlayTypes().isEmpty()) {
            showToast("请至少选择一场比赛");
            return;
        }
        ChuanfaDialog.newInstance(presenter.getAvailablePlayTypes(), presenter.getSelectedPlayTypes())
                .show(getSupportFragmentManager(), "chuanfa");
    }

    @Override
    public void onChuanfaSelected(ArrayList<String> chuanfaList) {
        presenter.setPlayTypes(chuanfaList);
    }

    void confirm() {
        // The checks run in order: login, then at least one match, then a parlay type. If no
        // parlay type is set, the dialog opens instead.
        if (!isLoggedIn()) {
            startActivity(IntentHelper.getLoginIntent(this));
            return;
        }
        ArrayList<JCBean> beans = presenter.getMatchBeans();
        if (beans.isEmpty()) {
            showToast("请至少选择一场比赛");
            return;
        }
        if (presenter.getSelectedPlayTypes().isEmpty()) {
            showChuanfaDialog();
            return;
        }
        // The count sent is betCount as last set by the footer callbacks.
        startActivity(JingcaiConfirmActivity.newIntent(this, beans, presenter.getSelectedPlayTypes(), LOTTERY_ID, "",
                playType, betCount, false));
    }

    @Override
    public void onMatchChanged(JCBean bean) {
        // selectMatches takes an ArrayList, so the single changed bean is wrapped in one.
        presenter.selectMatches(new ArrayList<>(Collections.singletonList(bean)));
    }

    @Override
    public void onMoreClicked(JCBean bean) {
        ScoreDialog.newInstance(bean, playType).show(getSupportFragmentManager(), "score");
    }

    @Override
    public void onConfirm(JCBean bean) {
        // Applies the dialog's picks the same way a tap does, then reloads so the row's "已选" tip
        // is redrawn.
        onMatchChanged(bean);
        presenter.startLoader();
    }

    @Override
    public void onDataReady() {
        setLoading(false);
    }

    @Override
    public void showMessage(String message) {
        // Empty messages are dropped and no toast shows.
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // Guarded because the loading view is looked up by id in onCreate.
        if (loadingView != null) {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showMatchCount(int count) {
        betCount = count;
        betCountText.setText(String.valueOf(count));
        betCountLabel.setText("注");
        // The money shown is 2 per bet, for example 5 bets show "10". Confirm is enabled only
        // above 0.
        moneyText.setText(String.valueOf(count * 2));
        okButton.setEnabled(count > 0);
    }

    @Override
    public void showSelectedCount(int count) {
        // Both limit callbacks only show a toast with the limit the presenter passes.
        showToast("最多只能选择" + count + "场比赛");
    }

    @Override
    public void showTotalCount(int count) {
        showToast("最多只能选择" + count + "个串法");
    }

    /**
     * Groups each match day's stored matches under its day header.
     */
    @Override
    public void onCursorLoaded(Cursor cursor) {
        List<Object> rows = new ArrayList<>();
        // Each parent row is one match day. Its matches are queried by dateAndweek and isCurrent,
        // and a day without matches gets neither a header nor rows. The header shows parentName,
        // or dateAndweek when parentName is empty.
        if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
            do {
                JCBean parent = BetProvider.toJCBean(cursor);
                Cursor children = presenter.queryBets(parent.dateAndweek, parent.isCurrent);
                List<JCBean> matches = BetProvider.toBeanList(children);
                if (!matches.isEmpty()) {
                    rows.add(TextUtils.isEmpty(parent.parentName) ? parent.dateAndweek : parent.parentName);
                    rows.addAll(matches);
                }
            } while (cursor.moveToNext());
        }
        // The rows go in together with playType, so the adapter picks the row form for this play
        // way.
        adapter.setRows(rows, playType);
    }

    @Override
    public void onSelectionChanged(boolean isClearAll, ArrayList<String> lotteryIds) {
        // The button's enabled state is the isClearAll value passed in. The text lists the chosen
        // parlay types, or shows 串法 when none are chosen.
        chuanfaButton.setEnabled(isClearAll);
        chuanfaButton.setText(lotteryIds == null || lotteryIds.isEmpty() ? "串法" : TextUtils.join(",", lotteryIds));
    }

    /**
     * The picks stored from an earlier visit are still on sale: offer to keep them.
     */
    @Override
    public void showBetList(final JCBetList betList, ArrayList<JCBean> selectedList) {
        // Confirm has no listener and only closes the dialog, so the stored picks stay. Cancel
        // clears them and restores the fresh bet list.
        new AlertDialog.Builder(this)
                .setMessage("是否保留上次选择的" + selectedList.size() + "场比赛？")
                .setPositiveButton(R.string.common_confirm, null)
                .setNegativeButton(R.string.common_cancle, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        presenter.clearSelection();
                        presenter.restoreBetList(betList);
                    }
                })
                .show();
    }

    /**
     * Matches are picked, but no parlay type is chosen yet.
     */
    @Override
    public void showPageIndex(int index) {
        // With no parlay type chosen there are no bets yet. betCount and the money go to 0, and
        // the footer shows the number of matches under 场.
        betCount = 0;
        betCountText.setText(String.valueOf(index));
        betCountLabel.setText("场");
        moneyText.setText("0");
        okButton.setEnabled(index > 0);
    }
}
