/*
 * Lets the user select teams from a list for lottery type "43" or "44", read from the intent.
 * onCreate picks the adapter for the type, adds a header for the league name and deadline, and
 * requests the match; loadMatchData turns three parallel strings from the response into JCBean
 * rows in jcBeans. A listener handed to the adapter recounts the selection into the bet count,
 * amount and confirm button, and the confirm button sends the selected beans to
 * JingcaiConfirmActivity.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.v1.guess.R;
import com.sylevo.lottery.util.LotteryNames;
import com.sylevo.cp365.adapter.ChampionAdapter;
import com.sylevo.cp365.adapter.ChampionRunnerupAdapter;
import com.sylevo.cp365.caipiaodata.ChampionMatchData;
import com.sylevo.cp365.caipiaodata.JCBean;
import com.sylevo.cp365.error.ApiResponse;
import com.sylevo.cp365.error.ErrorConsumer;
import com.valrovo.corelib.adapter.HeaderFooterAdapter;
import com.valrovo.corelib.util.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 冠亚军
 */

public class ChampionActivity extends BaseActivity {

    @BindView(R.id.jclottery_tv_money)
    TextView tv_money;
    @BindView(R.id.jclottery_tv_zhu)
    TextView tv_zhu;
    @BindView(R.id.jclottery_chuanfa)
    TextView btn_chuanfa;
    @BindView(R.id.jclottery_selOK)
    TextView btn_selectOk;
    @BindView(R.id.jclottery_clear)
    ImageButton img_clear;

    RecyclerView.Adapter adapter;
    TextView leagueNameView;
    TextView deadlineView;
    /**
     * Handed to the adapter; each call ignores its int and recounts the selection from jcBeans.
     */
    SelectionListener selectionListener = new SelectionListener() {
        @Override
        public void onSelectionChanged(int data) {
            updateSummary();
        }
    };

    String lotteryType;                                         //彩种

    /**
     * Passed to the adapter's constructor and refilled in place by loadMatchData, which then
     * notifies the adapter.
     */
    ArrayList<JCBean> jcBeans = new ArrayList<>();

    /**
     * "43" and "44" are the only lotteryType values isChampion and isRunnerup recognise.
     */
    public static Intent createChampionIntent(Context context) {
        Intent intent = new Intent(context, ChampionActivity.class);
        Bundle b = new Bundle();
        b.putString("LOTTERYTYPE", "43");
        intent.putExtras(b);
        return intent;
    }

    public static Intent createRunnerupIntent(Context context) {
        Intent intent = new Intent(context, ChampionActivity.class);
        Bundle b = new Bundle();
        b.putString("LOTTERYTYPE", "44");
        intent.putExtras(b);
        return intent;
    }

    /**
     * Returns a new list holding the beans whose selected string is non-empty, in list order.
     */
    public ArrayList<JCBean> initComponent() {
        ArrayList<JCBean> selectBeans = new ArrayList<>();
        for (JCBean bean : this.jcBeans) {
            if (!TextUtils.isEmpty(bean.selected)) {
                selectBeans.add(bean);
            }
        }
        return selectBeans;
    }


    public boolean isChampion() {
        return lotteryType.equals("43");
    }

    /**
     * Resets every selection, then redraws the rows and the summary so the count and button match.
     */
    @OnClick(R.id.jclottery_clear)
    void clear() {
        for (JCBean jcBean : jcBeans) {
            jcBean.selected = "";
        }
        adapter.notifyDataSetChanged();
        updateSummary();
    }

    public boolean isRunnerup() {
        return lotteryType.equals("44");
    }

    /**
     * 更新
     */
    public void updateSummary() {
        // Each bean with a non-empty selection counts as one bet at 2 per bet: three selected
        // teams show "3" and "6". The confirm button is enabled only while at least one is
        // selected.
        int selectedTeams = 0;
        for (JCBean bean : jcBeans) {
            if (!TextUtils.isEmpty(bean.selected)) {
                selectedTeams++;
            }
        }
        tv_zhu.setText(String.valueOf(selectedTeams));
        tv_money.setText(String.valueOf(selectedTeams * 2));
        btn_selectOk.setEnabled(selectedTeams != 0);
        if (selectedTeams != 0) {
            btn_selectOk.setBackgroundResource(R.drawable.select_finish_selector);
        } else {
            btn_selectOk.setBackgroundResource(R.drawable.betdetail_cancel);
        }
    }

    public void loadMatchData() {
        CrazyApi.getChampionMatch(lotteryType).
                compose(bindToLifecycle()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse calculationFormula) {

                        // jcBeans is emptied before the null check, so a failed parse leaves no
                        // rows in the list.
                        ChampionMatchData data = ChampionMatchData.parse(calculationFormula.code, calculationFormula.content);
                        jcBeans.clear();
                        if (data != null) {
                            leagueNameView.setText("竞猜" + data.getGameName() + "归属,可选一个或多个队");
                            deadlineView.setText("投注截止 " + data.getDeadLine());

                            //populate items
                            if (!TextUtils.isEmpty(data.getTeamInfoList()) && !TextUtils.isEmpty(data.getOdds()) && !TextUtils.isEmpty(data.getTeamNum())) {
                                // Team numbers and team infos are comma-separated, odds
                                // space-separated. With "1,2", "A,B" and "3.5 4.0", two beans
                                // form: (1, A, 3.5) and (2, B, 4.0). If the three counts differ,
                                // no bean is added and the adapter is not notified.
                                String[] teamnumArray = data.getTeamNum().split(",");
                                String[] matchnumArray = data.getTeamInfoList().split(",");
                                String[] oddsArray = data.getOdds().split(" ");

                                if (matchnumArray.length == oddsArray.length && oddsArray.length == teamnumArray.length) {
                                    for (int i = 0; i < matchnumArray.length; i++) {
                                        JCBean jcbean = new JCBean();
                                        jcbean.matchId = data.getMatchId();
                                        jcbean.matchNo = data.getMatchNum();
                                        if (isChampion()) {
                                            jcbean.playId = teamnumArray[i];
                                            jcbean.hostTeam = matchnumArray[i];
                                            jcbean.odds = oddsArray[i];
                                            // A team is on sale unless its number occurs in the
                                            // unsale string; the match is by whole team number.
                                            jcbean.isCurrent = !containsTeam(data.getUnSaleTeam(), teamnumArray[i]);
                                        } else if (isRunnerup()) {
                                            jcbean.playId = teamnumArray[i];
                                            // The info splits on "—" into host and guest; with
                                            // fewer than two parts neither is assigned.
                                            String[] teams = matchnumArray[i].split("—");
                                            if (teams.length >= 2) {
                                                jcbean.hostTeam = teams[0];
                                                jcbean.guestTeam = teams[1];
                                            }
                                            jcbean.odds = oddsArray[i];
                                            jcbean.isCurrent = !containsTeam(data.getUnSaleTeam(), teamnumArray[i]);
                                        }

                                        jcBeans.add(jcbean);
                                    }

                                    adapter.notifyDataSetChanged();
                                }
                            }

                        }
                        // Logs the parsed data under the "ChampionData" tag, even when it is null.
                        LogUtils.logDebug("ChampionData", String.valueOf(data));
                    }
                }, new ErrorConsumer(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_champion);
        btn_chuanfa.setVisibility(View.GONE);
        //parameters
        lotteryType = getIntent().getExtras().getString("LOTTERYTYPE");
        setTitle(LotteryNames.getName(isChampion() ? "20106" : "20107"));

        //UI
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Only "43" and "44" create an adapter; it must exist before being wrapped in
        // HeaderFooterAdapter.
        if (isChampion()) {
            adapter = new ChampionAdapter(jcBeans, selectionListener);
        } else if (isRunnerup()) {
            adapter = new ChampionRunnerupAdapter(jcBeans, selectionListener);
        }
        HeaderFooterAdapter headerFooterAdapter = new HeaderFooterAdapter(adapter);

        View headerView = LayoutInflater.from(this).inflate(R.layout.champion_header, mRecyclerView, false);
        deadlineView = ButterKnife.findById(headerView, R.id.champion_header_tv_deadline);
        leagueNameView = ButterKnife.findById(headerView, R.id.champion_header_tv_leaguename);
        headerFooterAdapter.addHeader(headerView);

        mRecyclerView.setAdapter(headerFooterAdapter);

        // Runs after the adapter and header views exist, because the callback notifies the adapter
        // and writes the league name and deadline.
        loadMatchData();

        // Set up button enabled / disabled and background
        btn_selectOk.setEnabled(false);
        // Starts disabled to match the empty selection; updateSummary takes over on the first
        // selection change or clear.
        btn_selectOk.setBackgroundResource(R.drawable.betdetail_cancel);
    }

    /**
     * Reads the bet count back from tv_zhu, which updateSummary wrote as a plain integer, and
     * passes the selected beans with "20106" for type 43 or "20107" otherwise. A click can only
     * arrive while the button is enabled, meaning at least one team is selected.
     */
    @OnClick(R.id.jclottery_selOK)
    void selOk()
    {
        startActivity(JingcaiConfirmActivity.newIntent(this, initComponent(), new ArrayList<String>(), isChampion() ? "20106" : "20107", "", (byte) 0, Integer.valueOf(tv_zhu.getText().toString()), false));
    }

    /**
     * Splits the unsale string on every run of characters other than ASCII letters and digits,
     * then compares each token with the trimmed team number exactly. With "3,12" and team "1" the
     * tokens are "3" and "12", so the result is false.
     */
    private static boolean containsTeam(String unSaleTeam, String teamNum) {
        for (String s : unSaleTeam.split("[^0-9A-Za-z]+")) {
            if (s.equals(teamNum.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Implemented in this activity and passed to whichever adapter is created.
     */
    public interface SelectionListener {
        void onSelectionChanged(int data);
    }

}
