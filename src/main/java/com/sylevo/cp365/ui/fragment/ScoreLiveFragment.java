/*
 * Shows a paged live-score list for one lottery type and issue in matchList, which the
 * RecyclerView adapter reads by reference. A refresh that returns matches starts a timer. Every
 * minute it sends the ids of matches in start states "1" and "0" to the sync endpoint and merges
 * the answer back into matchList. Newly listed matches go to the top, running ones get new scores
 * and highlight codes, and ones reaching start or status "2" are reinserted at an index derived
 * from the server's list sizes. All list changes run on the main thread, and the timer stops when
 * the fragment turns invisible or is destroyed.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.databinding.FragmentScoreliveBinding;
import com.sylevo.caibo.databinding.ScoreliveattentionItemBinding;
import com.sylevo.cp365.caibodata.AttentionMatchData;
import com.sylevo.cp365.caibodata.IssueData;
import com.sylevo.cp365.caibodata.ScoreLiveListData;
import com.sylevo.cp365.caibodata.ScoreLiveMatch;
import com.sylevo.cp365.caibodata.SyncMatchListData;
import com.sylevo.cp365.error.CaiboApi;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.IntentHelper;
import com.zentarex.widget.ScoreReminder;
import com.valrovo.corelib.customview.LoadMoreController;
import com.valrovo.corelib.util.decoration.ColorItemDecoration;
import com.valrovo.expert.binding2.BaseRecyclerAdapter;
import com.valrovo.expert.binding2.BindingViewHolder;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ScoreLiveFragment extends LazyLoadFragment {

    /**
     * Set in onCreateView, so it is only usable from onCreateView onward; every view access below
     * goes through it.
     */
    FragmentScoreliveBinding binding;
    String lotteryId;
    LoadMoreController loadMoreHelper;
    ScoreLiveAdapter adapter;
    /**
     * Next page for a load-more request; each successful response sets it to the requested page
     * plus one.
     */
    int page = 0;
    /**
     * Null until the first refresh response, then taken from each refresh response; the issue
     * dialog overwrites it just before a refresh.
     */
    String issue;
    /**
     * The adapter holds this same list instance, so it is changed in place (clear, addAll, add,
     * iterator removal) and never reassigned.
     */
    List<ScoreLiveMatch> matchList = new ArrayList<>();
    /**
     * Filled on the first tap of the issue label and reused by every later tap.
     */
    List<IssueData> issueList = new ArrayList<>();
    Timer refreshTimer;
    /**
     * Started in onViewCreated and released in onDestroy; mergeOldMatches calls remind(1) on it
     * for each match whose score changed.
     */
    ScoreReminder loadingHelper;

    /**
     * Moves local matches out of matchList when their entry in the server's not-started list has
     * status "2". The server's caiguo, status, scores and start are copied into them first, and
     * matchBgType is set to "1". Matches are paired by match id only, and entries with any other
     * status are left untouched. The returned list follows the order of serverMatches.
     */
    private List<ScoreLiveMatch> mergeNoStartMatches(List<ScoreLiveMatch> serverMatches) {
        ArrayList<ScoreLiveMatch> arrayList = new ArrayList<>();
        for (int matchIndex = 0; matchIndex < serverMatches.size(); matchIndex++) {
            ScoreLiveMatch serverMatch = serverMatches.get(matchIndex);
            // Every local entry is scanned for each server entry, so all local entries with that
            // match id are moved, title rows included.
            Iterator<ScoreLiveMatch> iterator = this.matchList.iterator();
            while (iterator.hasNext()) {
                ScoreLiveMatch match = iterator.next();

                if (match.getMatchId().equals(serverMatch.getMatchId())) {
                    if (serverMatch.getStatus().equals("2")) {
                        match.setCaiguo(serverMatch.getCaiguo());
                        match.setStatus(serverMatch.getStatus());
                        match.setMatchId(serverMatch.getMatchId());
                        match.setScoreHost(serverMatch.getScoreHost());
                        match.setAwayHost(serverMatch.getAwayHost());
                        match.setStart(serverMatch.getStart());
                        match.setMatchBgType("1");
                        arrayList.add(match);
                        // Removing through the iterator keeps the scan valid; matchList.remove
                        // here would make the next iterator.next() throw
                        // ConcurrentModificationException.
                        iterator.remove();
                    } else {
                        continue;
                    }
                }
            }
        }
        return arrayList;
    }

    public static ScoreLiveFragment newInstance(String lotteryId) {
        Bundle bundle = new Bundle();
        bundle.putString("lotteryid", lotteryId);
        ScoreLiveFragment fragment = new ScoreLiveFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // Comma-separated ids of the matches whose start state equals the given one.
    private String joinMatchIdsByStart(String start) {
        String sb;
        if (matchList != null) {
            StringBuilder idBuilder = new StringBuilder();
            for (int i = 0; i < matchList.size(); i++) {
                ScoreLiveMatch matchData = matchList.get(i);
                String matchStart = matchData.getStart();
                String matchId = matchData.getMatchId();
                if (matchStart.equals(start)) {
                    idBuilder.append(matchId);
                    idBuilder.append(",");
                }
            }
            sb = idBuilder.toString();
            if (sb.length() > 0) {
                // Drops the trailing comma: ids 7 and 9 with the wanted start give "7,9," and then
                // "7,9"; no match gives "".
                sb = sb.substring(0, sb.length() - 1);
            }
        } else {
            sb = "";
        }
        return sb;
    }

    private void refreshOptionsMenu() {
        getActivity().invalidateOptionsMenu();
    }

    // Updates the local matches from the server's running matches; returns the ones that have just ended.
    public List<ScoreLiveMatch> mergeOldMatches(List<ScoreLiveMatch> serverMatches) {
        ArrayList<ScoreLiveMatch> arrayList = new ArrayList<>();
        for (ScoreLiveMatch serverMatch : serverMatches) {
            Iterator<ScoreLiveMatch> iterator = this.matchList.iterator();
            while (iterator.hasNext()) {
                ScoreLiveMatch match = iterator.next();
                // Title rows are skipped, and pairing needs both lottery id and match id to agree.
                if (!match.isTitle) {
                    if (match.getLotteryId().equals(serverMatch.getLotteryId()) && match.getMatchId().equals(serverMatch.getMatchId())) {
                        match.setStatus(serverMatch.getStatus());
                        match.setCaiguo(serverMatch.getCaiguo());
                        if (serverMatch.getScoreHost().equals(match.getScoreHost()) && serverMatch.getAwayHost().equals(match.getAwayHost())) {
                            // An unchanged score clears any highlight left from an earlier sync.
                            match.matchBgType = "0";
                            match.setMatchTeamColor("0");
                        } else {
                            match.matchBgType = "1";
                            // "3": both scores changed, "1": host score changed, "2": away score changed
                            if (!serverMatch.getScoreHost().equals(match.getScoreHost()) || serverMatch.getAwayHost().equals(match.getAwayHost())) {
                                if (serverMatch.getScoreHost().equals(match.getScoreHost()) || !serverMatch.getAwayHost().equals(match.getAwayHost())) {
                                    match.setMatchTeamColor("3");
                                } else {
                                    match.setMatchTeamColor("1");
                                }
                            } else {
                                match.setMatchTeamColor("2");
                            }
                            loadingHelper.remind(1);
                            // The local score is overwritten only after the colour code is picked,
                            // since that choice compares old and new values.
                            match.setScoreHost(serverMatch.getScoreHost());
                            match.setAwayHost(serverMatch.getAwayHost());
                        }
                        match.setStart(serverMatch.getStart());
                        // A match whose score changed in this sync keeps bgType "1" and is not
                        // checked for start "2" in this pass. Example: local 1:0, server 1:0 with
                        // start "2" gives bgType "0", then "1", and the match moves to the result.
                        // Server 2:0 with start "2" leaves it in place with colour "1".
                        if (!match.matchBgType.equals("1")) {
                            if (match.getStart().equals("2")) {
                                match.matchBgType = "1";
                                arrayList.add(match);
                                iterator.remove();
                            } else {
                                match.matchBgType = "0";
                            }
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * A refresh requests page 1 and replaces the list once the response arrives; otherwise the
     * next page of 20 is appended. On the first load issue is still unset, and it is then taken
     * from the response.
     */
    public void requestData(final boolean isRefresh) {
        // page starts at 0; a refresh asks for page 1 and sets page to 2, so later load-more calls
        // ask for 2, then 3.
        final int requestPage = isRefresh ? 1 : page;
        mDataManager.getScoreLiveList(getUserId(), lotteryId, issue, requestPage, 20).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ScoreLiveListData>() {
            @Override
            public void accept(ScoreLiveListData scoreLiveModle) {
                // Ends the pull-to-refresh animation for load-more responses as well as refreshes.
                binding.ptrFrameLayout.refreshComplete();
                if (scoreLiveModle != null) {
                    if (isRefresh) {
                        issue = scoreLiveModle.getIssue();
                        binding.issue.setText(scoreLiveModle.getIssue());
                        // Old rows are cleared only when a refresh response arrives, so a failed
                        // refresh leaves the previous list on screen.
                        matchList.clear();
                        if (scoreLiveModle.getMatchList().size() > 0) {
                            // Each refresh that returns matches restarts the timer, which syncs at
                            // once.
                            startSyncTimer();
                        } else {
                            showToast("暂无该彩期的比赛列表！");
                        }
                    }
                    page = requestPage + 1;
                    matchList.addAll(scoreLiveModle.getMatchList());
                    adapter.notifyDataSetChanged();
                    // Fewer than 20 rows means the last page, so the load-more footer is hidden.
                    loadMoreHelper.hideFooter(scoreLiveModle.getMatchList().size() < 20);
                } else if (!isRefresh) {
                    // A null load-more response offers a retry; a null refresh response only ends
                    // the animation and hides the loading view.
                    loadMoreHelper.showRetryState();
                }
                binding.llLoading.setVisibility(View.GONE);
            }
        }, new ErrorConsumer() {
            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                binding.ptrFrameLayout.refreshComplete();
                // The error path shows the retry state for refreshes too.
                loadMoreHelper.showRetryState();
                binding.llLoading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Both flags come from the base class; when either is false this returns without a
        // request.
        if (isViewCreated && isVisibleToUser) {
            binding.llLoading.setVisibility(View.VISIBLE);
            requestData(true);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The timer is only cancelled, not cleared; syncing resumes only when a later refresh
        // calls startSyncTimer.
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
        }
    }

    public void startSyncTimer() {
        // A cancelled Timer cannot schedule again, so a fresh one is built; cancelling the old one
        // first keeps a single sync loop.
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
            this.refreshTimer = null;
        }
        this.refreshTimer = new Timer();
        // Delay 0 and period 60000 ms: the first sync runs at once, then once a minute on the
        // Timer's thread.
        this.refreshTimer.schedule(new SyncMatchTask(), 0, 60*1000);
    }

    public void showIssueDialog() {
        final String[] issues = new String[issueList.size()];
        int i = 0;
        for (IssueData issueData : issueList) {
            String issue = issueData.getIssue();
            issues[i] = issue;
            i++;
        }
        new AlertDialog.Builder(getActivity())
                .setItems(issues, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen issue goes into the refresh request; requestData then
                        // replaces it with the issue the response reports.
                        issue = issues[which];
                        requestData(true);
                    }
                })
                .setTitle("期次设置")
                .create()
                .show();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupRefreshHeader(binding.ptrFrameLayout);
        binding.ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestData(true);
            }
        });

        // Runs after the pull handler is set; the adapter and load-more controller already exist
        // because onViewCreated ran first.
        lazyLoad();
        // mDataManager serves as the CaiboApi that the rows' attention buttons call.
        adapter.setAttentionService(mDataManager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an argument the id is "201", the first case in onViewCreated's label switch.
        lotteryId = getArguments().getString("lotteryid", "201");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_scorelive, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
        }
        if (this.loadingHelper != null) {
            this.loadingHelper.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Reports every menu item as handled without acting on it.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshOptionsMenu();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Paired with release() in onDestroy.
        this.loadingHelper = new ScoreReminder(getActivity());
        this.loadingHelper.start();
        String str = "";
        // An id outside these four cases leaves the lottery label empty.
        switch (lotteryId) {
            case "201":
                str = "竞彩";
                break;
            case "300":
                str = "足彩";
                break;
            case "400":
                str = "北单";
                break;
            case "cs":
                str = "中超";
                break;
        }
        binding.lotteryName.setText(str);

        ColorItemDecoration decoration = new ColorItemDecoration(getActivity(), 0);
        decoration.setColor(R.color.black_10);
        binding.recyclerView.addItemDecoration(decoration);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets matchList itself, so notifyDataSetChanged after any change here shows
        // it.
        adapter = new ScoreLiveAdapter(matchList);
        loadMoreHelper = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doLoadMore() {
                // Load more uses the stored page; doRefresh always asks for page 1.
                requestData(false);
            }

            @Override
            public void doRefresh() {
                requestData(true);
            }
        }, binding.recyclerView, adapter);
        binding.issue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty cache triggers a fetch; a null result shows no dialog and leaves
                // the cache empty for the next tap.
                if (issueList.size() == 0) {
                    mDataManager.getIssueList(lotteryId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<IssueData>>() {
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
    }


    /**
     * Binds each match to a row. A row tap opens the match detail screen, and the attention button
     * follows or unfollows the match through attentionService, updating the row on success.
     */
    static class ScoreLiveAdapter extends BaseRecyclerAdapter<ScoreliveattentionItemBinding> {

        CaiboApi attentionService;
        /**
         * The fragment's matchList instance, so the item count follows the fragment's changes.
         */
        List<ScoreLiveMatch> matches;

        public ScoreLiveAdapter(List<ScoreLiveMatch> matchList) {

            super(R.layout.scoreliveattention_item);
            matches = matchList;
        }

        public void setAttentionService(CaiboApi attentionService) {
            this.attentionService = attentionService;
        }

        @Override
        protected void onBindItem(final BindingViewHolder<ScoreliveattentionItemBinding> holder, final int position) {
            holder.binding.setMatch(matches.get(position));
            final ScoreLiveMatch match = matches.get(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = IntentHelper.getScoreLiveQbtIntent(holder.itemView.getContext(),
                            match.getMatchId(), match.getLotteryId(),
                            match.getIssue(), match.getStart(), match.getLiveUrl(),match.getIsQbt());
                    holder.itemView.getContext().startActivity(intent);
                }
            });

            holder.binding.attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Both follow and unfollow require a signed-in account.
                    if (!CaiboApp.getInstance().hasCurrentAccount()) {

                        showToast("请先登录", view.getContext());

                    } else if (match.getIsAttention().equals("0")) {

                        // Start "2" is refused with a toast saying ended matches cannot be
                        // followed.
                        if (!match.getStart().equals("2")) {
                            final String userId = CaiboApp.getInstance().getCurrentAccount().userId;
                            attentionService
                                    .addAttention(userId, match.getMatchId(), match.getLotteryId(),
                                            match.getIssue())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new Consumer<AttentionMatchData>() {

                                        @Override
                                        public void accept(AttentionMatchData attentionMatchBean) {

                                            if (attentionMatchBean != null && attentionMatchBean.getResult().equals("succ")) {

                                                showToast("关注成功", holder.itemView.getContext());

                                                // The local flag changes only after a "succ" result,
                                                // then only the bound position is redrawn.
                                                match.setIsAttention("1");

                                                notifyItemChanged(position);

                                            } else {

                                                showToast("关注失败",holder.itemView.getContext());
                                            }
                                        }
                                    }, new ErrorConsumer());
                        } else {

                            showToast("已结束的比赛无法关注", holder.itemView.getContext());
                        }

                    } else if (match.getIsAttention().equals("1")) {

                        final String userId = CaiboApp.getInstance().getCurrentAccount().userId;

                        attentionService
                                .cancelAttention(userId, match.getMatchId(),
                                        match.getLotteryId(), match.getIssue())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<AttentionMatchData>() {
                                    @Override
                                    public void accept(AttentionMatchData attentionMatchBean) {
                                        if (attentionMatchBean != null && attentionMatchBean.getResult().equals("succ")) {
                                            showToast("取消关注成功", holder.itemView.getContext());
                                            match.setIsAttention("0");
                                            notifyItemChanged(position);
                                        } else {
                                            showToast("取消关注失败", holder.itemView.getContext());
                                        }
                                    } }, new ErrorConsumer());
                        } else{
                             // Reached when isAttention is neither "0" nor "1".
                             showToast("该比赛异常", holder.itemView.getContext());
                        }
                    }
            });
        }

        public void showToast(String s,Context context) {
            Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
        }

        @Override
        public int getItemCount() {
            return matches.size();
        }
    }


    // Periodically syncs the live state of the listed matches and reorders the list.
    class SyncMatchTask extends TimerTask {

        @Override
        public void run() {
            // The Timer calls run() on its own thread; it posts itself to the main thread, where
            // refreshes and syncs change matchList, so the list is only read there.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(this);
                return;
            }
            // Only matches with start "1" or "0" are synced. When neither group has ids, no
            // request is made, but the timer keeps firing.
            final String matchIdsOne = joinMatchIdsByStart("1");
            final String matchIdsZero = joinMatchIdsByStart("0");

            if (!TextUtils.isEmpty(matchIdsOne) || !TextUtils.isEmpty(matchIdsZero)) {
                mDataManager.getSyncMatchList(getUserId(), matchIdsOne, matchIdsZero, lotteryId, issue)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<SyncMatchListData>() {
                            @Override
                            public void accept(SyncMatchListData syncMatchListBean) {
                                if (syncMatchListBean != null) {
                                    // Highlights from the previous sync are cleared first, so only
                                    // this sync's changes stay marked.
                                    for (ScoreLiveMatch match : matchList) {
                                        if (!match.isTitle) {
                                            match.matchBgType = "0";
                                            match.setMatchTeamColor("0");
                                        }
                                    }
                                    int i = 0;
                                    List<ScoreLiveMatch> newList = syncMatchListBean.getNewList();
                                    if (newList != null) {
                                        // i counts the server's new plus old entries and later
                                        // serves as the insertion offset.
                                        i = 0 + newList.size();
                                        Iterator it = newList.iterator();
                                        while (it.hasNext()) {
                                            ScoreLiveMatch newMatch = (ScoreLiveMatch) it.next();
                                            newMatch.matchBgType = "1";
                                            // Any local copy of a new match, paired by lottery id
                                            // and match id, is removed so it appears once after
                                            // prepending.
                                            Iterator matchIterator = matchList.iterator();
                                            while (matchIterator.hasNext()) {
                                                ScoreLiveMatch match = (ScoreLiveMatch) matchIterator.next();
                                                if (!match.isTitle) {
                                                    if (!match.getLotteryId().equals(newMatch.getLotteryId()) || !match.getMatchId().equals(newMatch.getMatchId())) {
                                                        continue;
                                                    }
                                                    matchIterator.remove();
                                                }
                                            }
                                        }
                                    }
                                    List<ScoreLiveMatch> oldList = syncMatchListBean.getOldList();
                                    // Empty by default, so the insertion loops below do nothing
                                    // when the server omits a group.
                                    List endedOldMatches = new ArrayList();
                                    List endedNoStartMatches = new ArrayList();
                                    if (oldList != null) {
                                        i += oldList.size();
                                        endedOldMatches = mergeOldMatches(oldList);
                                    }
                                    List<ScoreLiveMatch> noStartList = syncMatchListBean.getNoStartList();
                                    if (noStartList != null) {
                                        endedNoStartMatches = mergeNoStartMatches(noStartList);
                                    }
                                    if (newList != null) {
                                        for (ScoreLiveMatch newMatch : newList) {
                                            // Each new match goes to index 0, so their order is
                                            // reversed: newList [A, B] puts B first, then A.
                                            matchList.add(0, newMatch);
                                        }
                                    }
                                    Iterator endedIterator = endedOldMatches.iterator();
                                    while (endedIterator.hasNext()) {
                                        // All ended old matches go to the same index. Example: 2
                                        // new and 3 old entries give i = 5; one ended old match is
                                        // inserted at 4, and with two ended ones the
                                        // later-returned one ends up first.
                                        matchList.add(i - endedOldMatches.size(), (ScoreLiveMatch) endedIterator.next());
                                    }
                                    endedIterator = endedNoStartMatches.iterator();
                                    while (endedIterator.hasNext()) {
                                        // Ended not-started matches go in at i, behind the ended
                                        // old matches.
                                        matchList.add(i, (ScoreLiveMatch) endedIterator.next());
                                    }
                                    // A full redraw, since rows were removed, moved and added at
                                    // several positions.
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }, new ErrorConsumer(getActivity()));
            }
        }
    }
}
