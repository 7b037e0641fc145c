/*
 * Shows a match's teams, league line, score and minute-stamped events, and polls the match details
 * once a minute while not in preview. newInstance packs every setting into the arguments Bundle,
 * and onCreate unpacks them. onViewCreated fills the fixed header, installs an adapter over the
 * shared events list, then calls setPreview, which starts or stops the Timer. Each tick runs
 * loadStatistics on the Timer's thread, and its result is applied on the main thread by rebuilding
 * the score text and the events list. The timer is cancelled when preview turns on and in
 * onDestroyView.
 */
package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.cp365.caibodata.MatchDetailsData;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The statistics page of a live match room: the two teams with their logos, the league and
 * start time, the score (with the half-time score) and the match events (goals, cards...) of both
 * sides by minute, refreshed every 60 s. In preview (a room whose match has not begun) only the
 * teams and the start show. shrinkLayout hides the team header when the page is short.
 */
public class LiveStatisticsFragment extends BaseFragment {
    String matchId;
    String lotteryId;
    boolean isMatchRoom;
    String homeTeam;
    String homeLogo;
    String awayTeam;
    String awayLogo;
    String leagueName;
    String matchDate;
    boolean preview;
    String type;

    View headerLayout;
    TextView scoreText;
    RecyclerView eventList;
    /**
     * One row per event as {home cell, minute cell, away cell}, with the other side's cell left
     * empty; the adapter reads it by position and loadStatistics rebuilds it on every poll.
     */
    final List<String[]> events = new ArrayList<>();
    /**
     * Null whenever nothing is polling; startTimer and stopTimer keep at most one timer alive at a
     * time.
     */
    Timer timer;

    public static LiveStatisticsFragment newInstance(String matchId, String lotteryId, boolean isMatchRoom, String homeTeam,
                                                     String homeLogo, String awayTeam, String awayLogo, String leagueName,
                                                     String matchDate, boolean preview, String type) {
        Bundle args = new Bundle();
        args.putString("matchId", matchId);
        args.putString("lotteryId", lotteryId);
        args.putBoolean("isMatchRoom", isMatchRoom);
        args.putString("homeTeam", homeTeam);
        args.putString("homeLogo", homeLogo);
        args.putString("awayTeam", awayTeam);
        args.putString("awayLogo", awayLogo);
        args.putString("leagueName", leagueName);
        args.putString("matchDate", matchDate);
        args.putBoolean("preview", preview);
        args.putString("type", type);
        LiveStatisticsFragment fragment = new LiveStatisticsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        matchId = args.getString("matchId");
        // Missing keys fall back to "" for lotteryId and "0" for type, while the other strings
        // stay null when absent.
        lotteryId = args.getString("lotteryId", "");
        isMatchRoom = args.getBoolean("isMatchRoom");
        homeTeam = args.getString("homeTeam");
        homeLogo = args.getString("homeLogo");
        awayTeam = args.getString("awayTeam");
        awayLogo = args.getString("awayLogo");
        leagueName = args.getString("leagueName");
        matchDate = args.getString("matchDate");
        preview = args.getBoolean("preview");
        type = args.getString("type", "0");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_statistics, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerLayout = view.findViewById(R.id.statistics_header);
        scoreText = (TextView) view.findViewById(R.id.statistics_score);
        eventList = (RecyclerView) view.findViewById(R.id.statistics_events);
        ((TextView) view.findViewById(R.id.statistics_home_name)).setText(homeTeam);
        ((TextView) view.findViewById(R.id.statistics_away_name)).setText(awayTeam);
        ((TextView) view.findViewById(R.id.statistics_league)).setText((leagueName == null ? "" : leagueName) + " "
                + (matchDate == null ? "" : matchDate));
        ImageLoader.loadImage(getActivity(), homeLogo, (ImageView) view.findViewById(R.id.statistics_home_logo), -1, -1);
        ImageLoader.loadImage(getActivity(), awayLogo, (ImageView) view.findViewById(R.id.statistics_away_logo), -1, -1);
        eventList.setLayoutManager(new LinearLayoutManager(getActivity()));
        eventList.setAdapter(new RecyclerView.Adapter<EventHolder>() {
            @Override
            public EventHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new EventHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_statistics_event, parent, false));
            }

            @Override
            public void onBindViewHolder(EventHolder holder, int position) {
                String[] event = events.get(position);
                holder.homeText.setText(event[0]);
                holder.minuteText.setText(event[1]);
                holder.awayText.setText(event[2]);
            }

            @Override
            public int getItemCount() {
                return events.size();
            }
        });
        // Applies the preview flag now that the views exist, which starts or stops polling for the
        // first time.
        setPreview(preview);
    }

    /**
     * Before the match the page only introduces the teams; afterwards it follows the match.
     */
    public void setPreview(boolean preview) {
        this.preview = preview;
        // Before onViewCreated only the flag is stored, and onViewCreated later calls setPreview
        // with it, so an early call still takes effect.
        if (scoreText == null) {
            return;
        }
        // The score resets to VS on every call; once preview is off, the first poll (delay 0)
        // replaces it with the real score.
        scoreText.setText("VS");
        eventList.setVisibility(preview ? View.GONE : View.VISIBLE);
        if (preview) {
            stopTimer();
        } else {
            startTimer();
        }
    }

    public void shrinkLayout() {
        if (headerLayout != null) {
            headerLayout.setVisibility(View.GONE);
        }
    }

    void startTimer() {
        // Cancels any running timer first, so repeated calls never leave two timers polling.
        stopTimer();
        timer = new Timer();
        // The first run is immediate (delay 0) and later runs come every 60,000 ms on the Timer's
        // own thread; loadStatistics touches views only in the subscriber, which observes on the
        // main thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                loadStatistics();
            }
        }, 0, 60 * 1000);
    }

    void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Stops polling before the view goes, so no later tick starts a request for views that no
        // longer exist.
        stopTimer();
        super.onDestroyView();
    }

    void loadStatistics() {
        mDataManager.getMatchDetails(getUserId(), matchId, lotteryId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MatchDetailsData>() {
                    @Override
                    public void accept(MatchDetailsData data) {
                        // A null response is skipped and leaves the previous score and events
                        // showing; a failed request goes to ErrorConsumer and likewise changes
                        // nothing here.
                        if (data == null || scoreText == null) {
                            return;
                        }
                        // For example, a host score of 2, away 1 and halves 1 and 0 give "2 : 1"
                        // followed by a new line "(1 : 0)". Only the host half score is checked
                        // before the half-time line is added.
                        String score = data.getScoreHost() + " : " + data.getAwayHost();
                        if (!TextUtils.isEmpty(data.getHostHalfScore())) {
                            score += "\n(" + data.getHostHalfScore() + " : " + data.getAwayHalfScore() + ")";
                        }
                        scoreText.setText(score);
                        // Home events are added before away events, so rows are grouped by side in
                        // the order the server lists them.
                        events.clear();
                        addEvents(data.getHomeMsgList(), true);
                        addEvents(data.getAwayMsgList(), false);
                        eventList.getAdapter().notifyDataSetChanged();
                    }
                }, new ErrorConsumer(getActivity()));
    }

    /**
     * A null list adds nothing. A home bean with name N, type T and mins 23 becomes {"N T", "23'",
     * ""}, and an away bean becomes {"", "23'", "N T"}.
     */
    private void addEvents(List<MatchDetailsData.MatchBean> beans, boolean home) {
        if (beans == null) {
            return;
        }
        for (MatchDetailsData.MatchBean bean : beans) {
            String text = bean.getName() + " " + bean.getType();
            events.add(home ? new String[]{text, bean.getMins() + "'", ""} : new String[]{"", bean.getMins() + "'", text});
        }
    }

    /**
     * Caches the three cells of item_live_statistics_event, which onBindViewHolder fills from one
     * events row.
     */
    static class EventHolder extends RecyclerView.ViewHolder {
        TextView homeText;
        TextView minuteText;
        TextView awayText;

        EventHolder(View itemView) {
            super(itemView);
            homeText = (TextView) itemView.findViewById(R.id.statistics_event_home);
            minuteText = (TextView) itemView.findViewById(R.id.statistics_event_minute);
            awayText = (TextView) itemView.findViewById(R.id.statistics_event_away);
        }
    }
}
