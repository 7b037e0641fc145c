/*
 * Shows a paged, pull-to-refresh list of football matches for one issue and keeps it current by
 * polling once a minute. loadData fetches pages through mDataManager into matchList, which
 * MatchAdapter reads directly. A refresh clears the list, takes the issue from the reply and
 * restarts the timer. Each ScoreSyncTask run sends the ids of live and not-started rows and merges
 * the reply back into matchList in place. Picking an issue or returning from the filter screen
 * resets state and reloads page one, while the adapter lets the user follow or unfollow a match.
 */
package com.sylevo.cp365.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.databinding.FragmentScoreliveFootballBinding;
import com.sylevo.caibo.databinding.ItemScorelivefootballBinding;
import com.sylevo.cp365.caibodata.AttentionMatchData;
import com.sylevo.cp365.caibodata.IssueData;
import com.sylevo.cp365.caibodata.LeagueBean;
import com.sylevo.cp365.caibodata.ScoreLiveListData;
import com.sylevo.cp365.caibodata.ScoreLiveMatch;
import com.sylevo.cp365.caibodata.SyncMatchListData;
import com.sylevo.cp365.error.CaiboApi;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.IntentHelper;
import com.sylevo.cp365.ui.activity.NewScoreLiveFootballFilterActivity;
import com.sylevo.cp365.ui.activity.ScoreLiveFootballFilterActivity;
import com.zentarex.widget.TitleBarHelper;
import com.valrovo.corelib.customview.LoadMoreController;
import com.valrovo.corelib.util.decoration.ColorItemDecoration;
import com.valrovo.expert.binding2.BaseRecyclerAdapter;
import com.valrovo.expert.binding2.BindingViewHolder;
import com.pridavio.expert.recommend.app.helper.DateUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ScoreLiveFootballFragment extends LazyLoadFragment {


    /**
     * Null until the first refreshed reply supplies it or the user picks one in the issue dialog;
     * every list and sync request sends it.
     */
    String issue;
    /**
     * At most one timer is kept: startRefreshTimer cancels the old one before creating another,
     * and onDestroy cancels the last.
     */
    Timer refreshTimer;
    FragmentScoreliveFootballBinding binding;
    TitleBarHelper loadingHelper;
    LoadMoreController loadMoreHelper;
    /**
     * Built over the same matchList object, so every change the fragment makes to the list shows
     * once notifyDataSetChanged is called.
     */
    ScoreLiveFootballFragment.MatchAdapter adapter;
    /**
     * Filled on the first tap of the issue date and reused afterwards without another request.
     */
    List<IssueData> issueList = new ArrayList<>();

    //主数据集合，所有对未开赛，进行中和完场list集合的整合。adapter中的唯一数据
    List<ScoreLiveMatch> matchList = new ArrayList<>();

    /**
     * Next page for load-more; each successful load sets it to the requested page plus one.
     */
    int page;
    /**
     * Starts as "1"; loadData blanks it as soon as any filter is selected, and only the issue
     * dialog sets it back to "1".
     */
    String filterMode = "1";
    /**
     * Strings returned by the filter screen; joinSelectedFilters turns them into one
     * comma-separated request parameter.
     */
    ArrayList<String> selectedFilters = new ArrayList<>();


    //比赛总数
    String matchTotal;
    //竞足数
    String matchCountJx;
    /**
     * Replaced on every successful load, including load-more, and passed to the filter screen.
     */
    ArrayList<LeagueBean> leagueList = new ArrayList<>();
    /**
     * Holds only the jx leagues that also appear in leagueList, compared with LeagueBean.equals.
     */
    ArrayList<LeagueBean> jxLeagueList = new ArrayList<>();

    /**
     * The arguments bundle is empty; the fragment is configured entirely at runtime.
     */
    public static ScoreLiveFootballFragment newInstance() {
        Bundle args = new Bundle();

        ScoreLiveFootballFragment fragment = new ScoreLiveFootballFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_scorelive_football, container, false);
        return binding.getRoot();
    }

    /**
     * Loads page one only when both flags from LazyLoadFragment say the view exists and is
     * visible.
     */
    @Override
    protected void lazyLoad() {
        if (isViewCreated && isVisibleToUser) {
            loadData(true);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // onViewCreated has already run, so adapter exists when the listener is set; the listener
        // is needed only for follow taps.
        super.onActivityCreated(savedInstanceState);
        lazyLoad();
        adapter.setListener(mDataManager);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // updateMatches calls remind on this helper when a score changes; onDestroy releases it.
        loadingHelper = new TitleBarHelper(getActivity());
        loadingHelper.init();
        setupRefreshHeader(binding.ptrFrameLayout);
        // The pull-down gesture reloads page one, which also restarts the sync timer if the issue
        // has matches.
        binding.ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(true);
            }
        });
        ColorItemDecoration decoration = new ColorItemDecoration(getActivity(), 0);
        decoration.setColorRes(R.color.black_10);
        binding.recyclerView.addItemDecoration(decoration);
        adapter = new ScoreLiveFootballFragment.MatchAdapter(matchList);
        // doLoadMore requests the stored page, while doRefresh goes back to page one.
        loadMoreHelper = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doLoadMore() {
                loadData(false);
            }

            @Override
            public void doRefresh() {
                loadData(true);
            }
        }, binding.recyclerView, adapter);
        binding.issueDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The issue list is fetched only while the cache is empty; if the reply is null no
                // dialog opens and the cache stays empty for the next tap.
                if (issueList.size() == 0) {
                    mDataManager.getIssueList("201")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<List<IssueData>>() {
                                @Override
                                public void accept(List<IssueData> list) {
                                    if (list != null) {
                                        issueList.clear();
                                        issueList.addAll(list);
                                        showIssueDialog();
                                    }
                                }
                            }, new ErrorConsumer());
                } else {
                    showIssueDialog();
                }
            }
        });
        // Request code 1 is the one onActivityResult checks; the counts and league lists come from
        // the most recent load.
        binding.filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(NewScoreLiveFootballFilterActivity.newIntent(v.getContext(),
                         matchTotal, matchCountJx,leagueList, jxLeagueList, selectedFilters), 1);
            }
        });
    }

    /**
     * Labels follow issueList order, so which indexes straight back into the same array. A choice
     * sets the issue, restores filterMode "1", clears the filters and reloads page one.
     */
    public void showIssueDialog() {
        final String[] issues = new String[issueList.size()];
        int i = 0;
        for (IssueData issueData : issueList) {
            issues[i] = issueData.getIssue();
            i++;
        }
        new AlertDialog.Builder(getActivity())
                .setItems(issues, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        issue = issues[which];
                        filterMode = "1";
                        selectedFilters.clear();
                        loadData(true);
                    }
                })
                .setTitle("")
                .create()
                .show();
    }

    /**
     * 根据experiodType这个比赛状态来分，0未开赛1进行中，返回逗号拼接的比赛id
     */
    private String joinMatchIdsByStart(String experiodType) {
        // Joins the ids of rows whose start value equals the argument. For example, rows A, B and
        // C with start "1", "0" and "1" give "A,C" for "1" and "B" for "0".
        StringBuilder liveIds = new StringBuilder();
        String begin;
        if (matchList != null) {
            for (int i = 0; i < matchList.size(); i++) {
                ScoreLiveMatch match = matchList.get(i);
                begin = match.getStart();
                String id = match.getMatchId();
                if (begin.equals(experiodType)) {
                    liveIds.append(id).append(",");
                }
            }
            String result = liveIds.toString();
            // Drops the trailing comma; when nothing matched, the empty string is returned
            // unchanged.
            if (result.length() > 0) {
                result = result.substring(0, result.length() - 1);
            }
            return result;
        }
        return "";
    }


    /**
     * @return 更新比赛信息并把结束比赛返回
     */
    public List<ScoreLiveMatch> updateMatches(List<ScoreLiveMatch> syncList) {
        //syncList 同步列表的赛事，matchList 所有赛事列表
        List<ScoreLiveMatch> myEndList = new ArrayList<>();
        // For each synced match, finds the stored non-title rows with the same lotteryId and
        // matchId and updates them in place. The returned list holds rows that ended without a
        // score change; they are removed from matchList so the caller can reinsert them.
        for (ScoreLiveMatch syncMatch : syncList) {
            // An explicit iterator is needed because matching rows may be removed during the scan;
            // removing through matchList itself would throw ConcurrentModificationException.
            Iterator<ScoreLiveMatch> iterator = matchList.iterator();
            while (iterator.hasNext()) {
                ScoreLiveMatch itemMatch = iterator.next();
                if (!itemMatch.isTitle && itemMatch.getLotteryId().equals(syncMatch.getLotteryId()) && itemMatch.getMatchId().equals(syncMatch.getMatchId())) {
                    itemMatch.setStatus(syncMatch.getStatus());
                    itemMatch.setCaiguo(syncMatch.getCaiguo());
                    // Unchanged scores clear both highlights. A changed score sets the background
                    // flag "1" and a team colour: "1" when only getScoreHost differs, "2" when
                    // only getAwayHost differs, and "3" when both differ. For example, stored 1-0
                    // and synced 2-0 gives "1".
                    if (syncMatch.getScoreHost().equals(itemMatch.getScoreHost()) && syncMatch.getAwayHost().equals(itemMatch.getAwayHost())) {
                        itemMatch.matchBgType = "0";
                        itemMatch.setMatchTeamColor("0");
                    } else {
                        itemMatch.matchBgType = "1";
                        if (syncMatch.getScoreHost().equals(itemMatch.getScoreHost()) || syncMatch.getAwayHost().equals(itemMatch.getAwayHost())) {
                            if (!syncMatch.getScoreHost().equals(itemMatch.getScoreHost())) {
                                itemMatch.setMatchTeamColor("1");
                            } else {
                                itemMatch.setMatchTeamColor("2");
                            }
                        } else {
                            //都变色
                            itemMatch.setMatchTeamColor("3");
                        }
                        //比分有更新时提醒
                        loadingHelper.remind(1);
                        // The new scores are copied only after the comparison above, which needs
                        // the old values.
                        itemMatch.setScoreHost(syncMatch.getScoreHost());
                        itemMatch.setAwayHost(syncMatch.getAwayHost());
                    }
                    itemMatch.setStart(syncMatch.getStart());

                    // A row highlighted for a score change stays where it is, even if it has just
                    // ended. Only an unchanged row whose start became "2" is flagged and moved out
                    // for reinsertion.
                    if (!itemMatch.matchBgType.equals("1")) {
                        if (itemMatch.getStart().equals("2")) {
                            itemMatch.matchBgType = "1";
                            myEndList.add(itemMatch);
                            iterator.remove();
                        } else {
                            itemMatch.matchBgType = "0";
                        }
                    }

                }
            }
        }
        return myEndList;
    }


    /**
     * 定时同步比赛信息并更新主数据集合
     */
    class ScoreSyncTask extends TimerTask {

        /**
         * Runs on the Timer's own thread. matchList is read there to build the id lists, and the
         * reply is handled on the main thread through observeOn.
         */
        @Override
        public void run() {

            String liveIds = joinMatchIdsByStart("1");
            String notStartIds = joinMatchIdsByStart("0");
            String userId = getUserId();
            if (TextUtils.isEmpty(userId)) userId = "";

            // When no row is live or not started, for example when every match has finished, no
            // request is sent.
            if (TextUtils.isEmpty(liveIds) && TextUtils.isEmpty(notStartIds)) {
                return;
            }
            // The same issue, filterMode and filters as the list request are sent, so the sync
            // covers the same selection of matches.
            mDataManager.getSyncMatchList(userId, liveIds, notStartIds, "all", issue, filterMode, joinSelectedFilters())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<SyncMatchListData>() {
                        @Override
                        public void accept(SyncMatchListData syncMatchListData) {
                            // Highlights from the previous sync are cleared first, so only changes
                            // in this reply are coloured.
                            if (syncMatchListData != null) {
                                //新增和进行中赛事的数量
                                int row = 0;
                                //先重置之前变色的赛事
                                for (ScoreLiveMatch itemMatch : matchList) {
                                    if (!itemMatch.isTitle) {
                                        itemMatch.matchBgType = "0";
                                        itemMatch.setMatchTeamColor("0");
                                    }
                                }
                                //新增赛事
                                List<ScoreLiveMatch> newList = syncMatchListData.getNewList();

                                // Each new match is flagged for highlighting and any stored copy
                                // is removed, so reinserting it below does not create a duplicate
                                // row.
                                if (newList != null) {
                                    row = row + newList.size();
                                    for (ScoreLiveMatch syncMatch : newList) {
                                        syncMatch.matchBgType = "1";
                                        Iterator<ScoreLiveMatch> iterator = matchList.iterator();
                                        while (iterator.hasNext()) {
                                            ScoreLiveMatch itemMatch = iterator.next();
                                            if (!itemMatch.isTitle && itemMatch.getLotteryId().equals(syncMatch.getLotteryId())
                                                    && itemMatch.getMatchId().equals(syncMatch.getMatchId())) {
                                                iterator.remove();
                                            }
                                        }
                                    }
                                }

                                //进行中的赛事
                                List<ScoreLiveMatch> oldList = syncMatchListData.getOldList();

                                //进行中的赛事里已完场的
                                List<ScoreLiveMatch> liveLastList = new ArrayList<>();
                                //未开赛的赛事里状态有变化的
                                List<ScoreLiveMatch> notStartLastList = new ArrayList<>();
                                // row counts the new matches plus every in-progress match in the
                                // reply; it is later used as an insertion index.
                                if (oldList != null) {
                                    liveLastList = updateMatches(oldList);
                                    row = row + oldList.size();
                                }

                                List<ScoreLiveMatch> noStartList = syncMatchListData.getNoStartList();
                                if (noStartList != null) {
                                    notStartLastList = extractNoStartMatches(noStartList);
                                }

                                //1.新增赛事放到最前
                                if (newList != null) {
                                    for (ScoreLiveMatch syncMatch : newList) {
                                        matchList.add(0, syncMatch);
                                    }
                                }

                                //2.已完场的进行中赛事放回
                                for (ScoreLiveMatch syncMatch : liveLastList) {
                                    matchList.add(row - liveLastList.size(), syncMatch);
                                }

                                //3.状态有变化的未开赛赛事放回
                                for (ScoreLiveMatch syncMatch : notStartLastList) {
                                    matchList.add(row, syncMatch);
                                }

                                // One full rebind after all removals and insertions, because
                                // positions have shifted in ways single-item notifications would
                                // not describe.
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }, new ErrorConsumer(getActivity()));
        }
    }

    /**
     * 把状态为2的未开赛赛事更新后从主数据集合中移除并返回
     */
    private List<ScoreLiveMatch> extractNoStartMatches(List<ScoreLiveMatch> noStartList) {
        // Only synced matches with status "2" are applied; others leave their rows untouched.
        // Unlike updateMatches, rows are matched on matchId alone. Each matched row gets the
        // reply's fields, is flagged "1", and moves from matchList to the returned list.
        List<ScoreLiveMatch> myEndList = new ArrayList<>();

        for (int i = 0; i < noStartList.size(); i++) {
            ScoreLiveMatch noStartOldMatch = noStartList.get(i);

            Iterator<ScoreLiveMatch> iterator = matchList.iterator();
            while (iterator.hasNext()) {
                ScoreLiveMatch itemMatch = iterator.next();

                if (itemMatch.getMatchId().equals(noStartOldMatch.getMatchId()) && noStartOldMatch.getStatus().equals("2")) {
                    itemMatch.setCaiguo(noStartOldMatch.getCaiguo());
                    itemMatch.setStatus(noStartOldMatch.getStatus());
                    itemMatch.setMatchId(noStartOldMatch.getMatchId());
                    itemMatch.setScoreHost(noStartOldMatch.getScoreHost());
                    itemMatch.setAwayHost(noStartOldMatch.getAwayHost());
                    itemMatch.setStart(noStartOldMatch.getStart());
                    itemMatch.setMatchBgType("1");

                    myEndList.add(itemMatch);
                    iterator.remove();
                }
            }
        }
        return myEndList;
    }


    public void loadData(boolean isRefresh) {
        // A refresh requests page 1 regardless of the stored page.
        final int requestPage = isRefresh ? 1 : page;
        // Any selected filter switches filterMode to the empty string for this and later requests.
        if (selectedFilters.size() > 0) {
            filterMode = "";
        }

        // 20 is the page size; the same number decides below whether more pages remain.
        mDataManager.getMatchListByLotteryType(getUserId(), "all", issue, requestPage, 20, filterMode, joinSelectedFilters())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ScoreLiveListData>() {
                    @Override
                    public void accept(ScoreLiveListData scoreLiveListData) {
                        // The pull-to-refresh spinner is stopped on every successful reply, even
                        // for load-more.
                        binding.ptrFrameLayout.refreshComplete();
                        if (scoreLiveListData != null) {
                            // On refresh the issue comes from the reply, so a null or stale issue
                            // is replaced by the one the server actually answered for.
                            if (isRefresh) {
                                issue = scoreLiveListData.getIssue();
                                binding.issueDate.setText("" + issue);
                                // Cleared only after the reply arrives, so the old rows stay
                                // visible while the request is in flight.
                                matchList.clear();

                                // The sync timer is restarted only when page one has matches;
                                // otherwise a toast is shown and no new timer is created.
                                if (scoreLiveListData.getMatchList().size() > 0) {
                                    startRefreshTimer();
                                } else {
                                    showToast("暂无该彩期的比赛列表！");
                                }
                            }
                            page = requestPage + 1;


                            leagueList.clear();
                            leagueList.addAll(scoreLiveListData.getLeaguenameList());

                            jxLeagueList.clear();
                            // Keeps a jx league only if it also appears in the full league list
                            // just loaded.
                            for (LeagueBean bean : scoreLiveListData.getLeaguenameJx()) {
                                if (leagueList.contains(bean)) {
                                    jxLeagueList.add(bean);
                                }
                            }
                            matchTotal = scoreLiveListData.getMatch_total();
                            matchCountJx = scoreLiveListData.getMatch_count_jx();
                            // Appends, so load-more pages accumulate behind the earlier ones and a
                            // refresh starts again from the cleared list.
                            matchList.addAll(scoreLiveListData.getMatchList());
                            adapter.notifyDataSetChanged();
                            // A short page ends paging: for example, 13 rows is fewer than 20, so
                            // the footer is hidden.
                            loadMoreHelper.hideFooter(scoreLiveListData.getMatchList().size() < 20);
                        }
                    }
                }, new ErrorConsumer(getActivity()) {
                    // super reports the error first. A failed load-more offers a retry footer,
                    // while a failed refresh just stops the spinner and keeps the current rows.
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        if (!isRefresh) {
                            loadMoreHelper.showRetryState();
                        } else {
                            binding.ptrFrameLayout.refreshComplete();
                        }
                    }
                });
    }


    /**
     * A cancelled Timer cannot be rescheduled, so a new one is created each time. Cancelling first
     * keeps one sync task running; it first runs after 60 seconds and then every 60 seconds.
     */
    public void startRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        refreshTimer = new Timer();
        refreshTimer.schedule(new ScoreLiveFootballFragment.ScoreSyncTask(), 60 * 1000, 60 * 1000);
    }


    /**
     * Puts a comma only between items: ["a","b"] gives "a,b", a single item gives just that item,
     * and an empty list gives "".
     */
    public String joinSelectedFilters() {
        StringBuilder result = new StringBuilder();
        for (String s : selectedFilters) {
            if (!TextUtils.isEmpty(result)) {
                result.append(",");
            }
            result.append(s);
        }
        return result.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the filter screen, launched with request code 1, replaces
        // the filters and reloads page one; loadData then blanks filterMode if the list is
        // non-empty.
        if (Activity.RESULT_OK == resultCode && requestCode == 1) {
            selectedFilters = data.getExtras().getStringArrayList(NewScoreLiveFootballFilterActivity.SELECTED_LEAGUE_KEY);
            loadData(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further sync runs, which would otherwise keep touching this fragment's
        // list and adapter after it is destroyed.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        if (loadingHelper != null) {
            loadingHelper.release();
        }
    }

    /**
     * Static, so it holds no fragment reference. It reads the list it was given, which is the
     * fragment's matchList, and uses listener for follow requests, so setListener must run before
     * a follow tap.
     */
    static class MatchAdapter extends BaseRecyclerAdapter<ItemScorelivefootballBinding> {
        List<ScoreLiveMatch> matches;
        CaiboApi listener;

        public MatchAdapter(List<ScoreLiveMatch> matches) {
            super(R.layout.item_scorelivefootball);
            this.matches = matches;
        }

        public void setListener(CaiboApi listener) {
            this.listener = listener;
        }

        @Override
        protected void onBindItem(BindingViewHolder<ItemScorelivefootballBinding> holder, int position) {

            final ScoreLiveMatch match = matches.get(position);

            holder.binding.setMatch(match);
            // The match time is formatted by DateUtil before display.
            holder.binding.matchTimeText.setText(DateUtil.formatDateTime(match.getMatchTime(), ""));


            try {
            if ("1".equals(match.getStart())) {
                holder.binding.statusText.setTextColor(Color.parseColor(""));
                holder.binding.scoreText.setTextColor(Color.parseColor(""));
            } else {
                holder.binding.statusText.setTextColor(Color.parseColor(""));
                holder.binding.scoreText.setTextColor(Color.parseColor(""));
            }
            } catch (StringIndexOutOfBoundsException e) {
                // The colour literals read "" and can't be parsed: the texts keep the layout's colours.
            }

            // Not-started matches, with start "0", show no score; any other start shows it.
            if ("0".equals(match.getStart())) {
                holder.binding.scoreText.setVisibility(View.GONE);
            } else {
                holder.binding.scoreText.setVisibility(View.VISIBLE);
            }

            // The live-source icons and their container are considered only for matches not yet
            // ended; each icon is turned on when its source is present.
            if (!"2".equals(match.getStart())) {
                if (!TextUtils.isEmpty(match.getLiveUrl())) {
                    holder.binding.liveIcon.setVisibility(View.VISIBLE);
                }
                if (match.hasTextLive()) {
                    holder.binding.textLiveIcon.setVisibility(View.VISIBLE);
                }
                if (match.hasVideoLive()) {
                    holder.binding.videoLiveIcon.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(match.getLiveUrl()) || match.hasTextLive() || match.hasVideoLive()) {
                    holder.binding.liveLayout.setVisibility(View.VISIBLE);
                }
            }

            // Tapping a row opens the match detail with the ids, issue, start state, live URL and
            // getIsQbt of this row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = IntentHelper.getScoreLiveQbtIntent(holder.itemView.getContext(), match.getMatchId(), match.getLotteryId(), match.getIssue(), match.getStart(), match.getLiveUrl(), match.getIsQbt());
                    holder.itemView.getContext().startActivity(intent);
                }
            });

            holder.binding.attentionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a signed-in account, nothing is sent and only a toast appears.
                    if (!CaiboApp.getInstance().hasCurrentAccount()) {
                        showToast("", v.getContext());
                    } else {
                        // isAttention "0" means not followed, so a tap follows; "1" means
                        // followed, so a tap unfollows; any other value only shows a toast.
                        if (match.getIsAttention().equals("0")) {
                            // Matches whose start is "2" cannot be followed; the request is not
                            // sent.
                            if (!match.getStart().equals("2")) {
                                String userId = CaiboApp.getInstance().getCurrentAccount().userId;
                                listener.attentionMatch(userId, match.getMatchId(), match.getLotteryId(), match.getIssue())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(new Consumer<AttentionMatchData>() {
                                            @Override
                                            public void accept(AttentionMatchData attentionMatchData) {
                                                // Only a result of "succ" flips the flag.
                                                // notifyItemChanged then rebinds the row at the
                                                // position captured when it was bound.
                                                if (attentionMatchData != null && attentionMatchData.getResult().equals("succ")) {
                                                    showToast("", holder.itemView.getContext());
                                                    match.setIsAttention("1");
                                                    notifyItemChanged(position);
                                                } else {
                                                    showToast("", holder.itemView.getContext());
                                                }
                                            }
                                        }, new ErrorConsumer());
                            } else {
                                showToast("已结束的比赛无法关注", holder.itemView.getContext());
                            }
                        } else if (match.getIsAttention().equals("1")) {
                            String userId = CaiboApp.getInstance().getCurrentAccount().userId;
                            listener.cancelAttentionMatch(userId, match.getMatchId(), match.getLotteryId(), match.getIssue())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<AttentionMatchData>() {
                                        @Override
                                        public void accept(AttentionMatchData attentionMatchData) {
                                            // A "succ" reply clears the flag back to "0" and
                                            // rebinds the row so its follow state redraws.
                                            if (attentionMatchData != null && attentionMatchData.getResult().equals("succ")) {
                                                showToast("取消关注成功", holder.itemView.getContext());
                                                match.setIsAttention("0");
                                                notifyItemChanged(position);
                                            } else {
                                                showToast("", holder.itemView.getContext());
                                            }
                                        }
                                    }, new ErrorConsumer());
                        } else {
                            showToast("", holder.itemView.getContext());
                        }
                    }

                }

            });
        }

        /**
         * Takes a Context because the static adapter has no fragment or activity of its own.
         */
        public void showToast(String msg, Context context) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }

        /**
         * Counts the shared list, so rows added or removed by the fragment are reflected after the
         * next notify.
         */
        @Override
        public int getItemCount() {
            return matches.size();
        }
    }
}
