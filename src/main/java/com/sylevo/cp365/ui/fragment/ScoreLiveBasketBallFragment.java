/*
 * Shows a paged list of basketball matches for one issue, with pull-to-refresh, load-more and an
 * issue picker dialog, and keeps live scores current by polling. loadData(true) requests page 1,
 * adopts the issue the server reports, replaces the list and restarts a Timer. Each tick of
 * SyncTimerTask moves to the main thread, sends the ids of matches in state "0" or "1" to the sync
 * call, copies back time, state and scores, and marks changed sides through matchTeamColor. Two
 * seconds later, handler message 1 resets every colour. The fragment and its adapter share one
 * matches list, so the list is changed first and notifyDataSetChanged then redraws it.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.v1.guess.R;
import com.sylevo.caibo.activity.BasketBallMatchDetailsActivity;
import com.sylevo.caibo.databinding.FragmentScoreliveBasketballBinding;
import com.sylevo.caibo.databinding.ScoreLiveBasketItemBinding;
import com.sylevo.cp365.listener.OnMatchClickListener;
import com.sylevo.cp365.caibodata.IssueData;
import com.sylevo.cp365.caibodata.ScoreLiveBasketMatchListData;
import com.sylevo.cp365.caibodata.ScoreliveBasketMatch;
import com.sylevo.cp365.caibodata.SyncBasketballData;
import com.sylevo.cp365.error.ErrorConsumer;
import com.valrovo.corelib.customview.LoadMoreController;
import com.valrovo.corelib.util.ViewUtils;
import com.valrovo.corelib.util.decoration.ColorItemDecoration;
import com.valrovo.expert.binding2.BaseRecyclerAdapter;
import com.valrovo.expert.binding2.BindingViewHolder;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ScoreLiveBasketBallFragment extends LazyLoadFragment {
    /**
     * Filled on the first tap of issueTv and reused on later taps, so the issue list is fetched
     * once unless that fetch returns null.
     */
    List<IssueData> issueList = new ArrayList<>();
    /**
     * The same instance is passed to the adapter at construction and is never reassigned, so clear
     * and addAll here are what the adapter shows.
     */
    List<ScoreliveBasketMatch> matches = new ArrayList<>();
    ScoreLiveBasketAdapter adapter;

    LoadMoreController loadMoreHelper;
    /**
     * Next page for a load-more. A refresh requests page 1, and each non-null response sets this
     * to the page after the one it loaded.
     */
    int page =1;
    /**
     * Null until the first refresh response sets it, so the first request is sent with a null
     * issue; the dialog and every refresh response overwrite it.
     */
    String issue;
    Timer refreshTimer;
    /**
     * Seconds; startRefreshTimer multiplies by 1000, so 10 gives a 10000 ms delay and period. A
     * sync response with a non-zero refreshtime can replace it.
     */
    int refreshInterval= 10;
    FragmentScoreliveBasketballBinding binding;

    public static ScoreLiveBasketBallFragment newInstance() {
        Bundle args = new Bundle();
        ScoreLiveBasketBallFragment fragment = new ScoreLiveBasketBallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A no-arg Handler binds to the Looper of the thread constructing the fragment; SyncTimerTask
     * posts itself here to reach the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Message 1 is sent 2000 ms after each applied sync; setting every matchTeamColor
                // to "0" makes onBindItem take its default, unhighlighted branch.
                if (msg.what == 1) {
                    //恢复默认颜色
                    for (ScoreliveBasketMatch match :matches) {
                        match.matchTeamColor ="0";
                    }
                    adapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to container here; every later method reaches views through this binding
        // field.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_scorelivebasketball, container, false);

        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRefreshHeader(binding.ptrFrame);
        binding.ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(true);
            }
        });
        // Tapping the issue label opens the picker, loading the list first if it is still empty.
        binding.issueTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the fetch returns null, the list stays empty, no dialog appears and the
                // next tap fetches again.
                if (issueList.size()==0){
                    mDataManager.getIssueList("200").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<IssueData>>() {
                        @Override
                        public void accept(List<IssueData> issueDatas) {
                            if (issueDatas==null){
                                return;
                            }
                            issueList.clear();
                            issueList.addAll(issueDatas);
                            showIssueDialog();
                        }
                    }, new ErrorConsumer());
                }else {
                    showIssueDialog();
                }

            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ColorItemDecoration itemDecoration = new ColorItemDecoration(getActivity(), ViewUtils.dpToPx(5));
        binding.recyclerView.addItemDecoration(itemDecoration);
        adapter= new ScoreLiveBasketAdapter(matches);
        // doLoadMore continues from page, while doRefresh always restarts at page 1 through
        // loadData(true).
        loadMoreHelper = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doLoadMore() {
                loadData(false);
            }
            @Override
            public void doRefresh() {
                loadData(true);
            }
        },binding.recyclerView,adapter);

    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // lazyLoad returns early until the view exists and the fragment is visible, so this call
        // does nothing for a hidden tab.
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (!isViewCreated || !isVisibleToUser) {
            return;
        }
        // The progress view is shown only on this first load and hidden again in both the success
        // and error paths of loadData.
        binding.progressView.setVisibility(View.VISIBLE);
        loadData(true);

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Polling stops while hidden and resumes only after the next successful refresh, since
        // only that path calls startRefreshTimer.
        if (refreshTimer!=null){
            refreshTimer.cancel();
        }

    }

    public void loadData(final boolean refresh) {


        // Example: a refresh loads page 1 and sets page to 2; a load-more then asks for 2 and sets
        // page to 3. A null response leaves page unchanged.
        final int requestPage = refresh ? 1 : page;
        mDataManager.getBasketMatchList(issue,requestPage,20).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ScoreLiveBasketMatchListData>() {
            @Override
            public void accept(ScoreLiveBasketMatchListData data) {

                // Called for load-more responses too, so the pull header always closes whichever
                // path started the request.
                binding.ptrFrame.refreshComplete();

                if (data != null) {
                    if (refresh) {
                        // The issue comes from the response, so a refresh for a chosen issue ends
                        // with whatever issue the server reports.
                        issue=data.getIssue();
                        binding.issueTv.setText(issue);
                        adapter.setIssue(issue);
                        // Only a refresh clears the list; a load-more appends to it.
                        matches.clear();

                        if (data.getMatchList().size() > 0) {
                            binding.emptyView.setVisibility(View.GONE);
                        } else {
                            binding.emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    matches.addAll(data.getMatchList());
                    page = requestPage + 1;
                    adapter.notifyDataSetChanged();
                    // A short page ends paging: for example, 13 of 20 rows means there is no next
                    // page, so the footer is hidden.
                    loadMoreHelper.hideFooter(data.getMatchList().size() < 20);
                    if (refresh){
                        // Each refresh starts a new Timer, so the first sync comes one full
                        // interval after the list is reloaded.
                        startRefreshTimer();
                    }
                }else {
                    // A null refresh response keeps the old list and shows no retry footer; a null
                    // load-more response offers retry.
                    if (!refresh) {
                        loadMoreHelper.showRetryState();
                    }

                }
                binding.progressView.setVisibility(View.GONE);


            }
        }, new ErrorConsumer(){
            @Override
            public void accept(Throwable throwable) {
                // Unlike a null response, an error shows the retry state for refreshes as well as
                // load-mores.
                super.accept(throwable);
                binding.ptrFrame.refreshComplete();
                loadMoreHelper.showRetryState();
                binding.progressView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the Timer's thread from calling into a destroyed fragment.
        if (refreshTimer!=null){
            refreshTimer.cancel();
        }
    }

    public void showIssueDialog(){
        // Issues are copied in list order, so the dialog's which index maps straight back into
        // this array.
        final String[] issues=new String[issueList.size()];
        int index =0;
        for (IssueData issueData:issueList){
            issues[index]=issueData.getIssue();
            index++;
        }
        new AlertDialog.Builder(getActivity()).setItems(issues, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The chosen issue is sent with page 1; the response then replaces the list and
                // sets the label.
                issue=issues[which];
                loadData(true);
            }
        }).setTitle("期次设置").create().show();

    }


    /**
     * Reads the fragment's list directly, so item count and rows follow every change the fragment
     * makes. It keeps its own copy of the issue for the details screen.
     */
    static class ScoreLiveBasketAdapter extends BaseRecyclerAdapter<ScoreLiveBasketItemBinding> {
        List<ScoreliveBasketMatch> matches;

        public ScoreLiveBasketAdapter(List<ScoreliveBasketMatch> matches) {
            super(R.layout.scorelivebasketballitem);
            this.matches = matches;
        }

        @Override
        protected void onBindItem(BindingViewHolder<ScoreLiveBasketItemBinding> holder, int position) {
            final ScoreliveBasketMatch match = matches.get(position);
            holder.binding.setMatch(match);
            // A new listener is made on each bind, passing the adapter's issue with the match's
            // play id and league name.
            holder.binding.setListener(new OnMatchClickListener() {
                @Override
                public void onMatchClick(ScoreliveBasketMatch match) {
                    Intent intent = BasketBallMatchDetailsActivity.newIntent(holder.itemView.getContext(), issue,match.getPlayId(), match.getLiansainame());
                    holder.itemView.getContext().startActivity(intent);
                }
            });
            // "1" highlights the host score, "2" the guest score and "3" both, in red on the
            // yellow background; any other value, including the reset value "0", restores dark
            // text on the white background.
            if (match.matchTeamColor.equals("1")) {
                holder.binding.hostScoreTv.setTextColor(holder.itemView.getResources().getColor(R.color.red));
                holder.binding.guestScoreTv.setTextColor(holder.itemView.getResources().getColor(R.color.livescore_lanqiu_darkcolor));
                holder.binding.scoreLayout.setBackgroundResource(R.drawable.livescore_lanqiuitem_yellowbg);

            } else if (match.matchTeamColor.equals("2")) {
                holder.binding.guestScoreTv.setTextColor(holder.itemView.getResources().getColor(R.color.red));
                holder.binding.hostScoreTv.setTextColor(holder.itemView.getResources().getColor(R.color.livescore_lanqiu_darkcolor));
                holder.binding.scoreLayout.setBackgroundResource(R.drawable.livescore_lanqiuitem_yellowbg);

            } else if (match.matchTeamColor.equals("3")) {
                holder.binding.guestScoreTv.setTextColor(holder.itemView.getResources().getColor(R.color.red));
                holder.binding.hostScoreTv.setTextColor(holder.itemView.getResources().getColor(R.color.red));
                holder.binding.scoreLayout.setBackgroundResource(R.drawable.livescore_lanqiuitem_yellowbg);

            } else {
                holder.binding.guestScoreTv.setTextColor(holder.itemView.getResources().getColor(R.color.livescore_lanqiu_darkcolor));
                holder.binding.hostScoreTv.setTextColor(holder.itemView.getResources().getColor(R.color.livescore_lanqiu_darkcolor));
                holder.binding.scoreLayout.setBackgroundResource(R.drawable.livescore_lanqiuitem_whitebg);

            }
        }
        /**
         * Set on each refresh response so detail screens open with the issue the current list
         * belongs to.
         */
        String issue;
        public void setIssue(String issue) {
            this.issue=issue;
        }

        @Override
        public int getItemCount() {
            return matches.size();
        }
    }


    /**
     * 开启定时器定时更新比分
     */
    public void startRefreshTimer() {

        // Cancelling first keeps only one Timer running, both on refresh and when a sync changes
        // the interval.
        if (refreshTimer!=null){
            refreshTimer.cancel();
            refreshTimer=null;
        }
        refreshTimer = new Timer();

        // The first tick runs one interval after scheduling, then repeats every interval, for
        // example 10000 ms after that.
        refreshTimer.schedule(new SyncTimerTask(), refreshInterval * 1000, refreshInterval * 1000);
    }

    /**
     * Joins the play ids of matches in state "0" or "1" with commas; for states 0, 2, 1 on ids a,
     * b, c the result is "a,c". An empty result makes the sync tick skip its request.
     */
    public String getLiveMatchIds(){

        StringBuilder stringBuilder= new StringBuilder();
        for (ScoreliveBasketMatch match:matches){
            if (match.getState().equals("0")||match.getState().equals("1")){
                // A comma is added before every id except the first.
                if (!TextUtils.isEmpty(stringBuilder.toString())){
                    stringBuilder.append(",");
                }
                stringBuilder.append(match.getPlayId());
            }

        }
        return stringBuilder.toString();
    }

    class SyncTimerTask extends TimerTask {


        @Override
        public void run() {
            // The Timer calls run() on its own thread; it posts itself to the main thread, where
            // refreshes change matches, so matches and the adapter are only touched there.
            if (Looper.myLooper()!=Looper.getMainLooper()){
                // The task posts itself, so the same run() is called again on the main thread and
                // takes the path below.
                handler.post(this);
                return;
            }
            String ids=  getLiveMatchIds();
            if (TextUtils.isEmpty(ids)){
                return;
            }

             mDataManager.syncBasketballMatches(issue,ids).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SyncBasketballData>() {
                            @Override
                            public void accept(SyncBasketballData data) {

                                if (data==null||data.getBasketMatches()==null){
                                    return;
                                }
                                // A zero refreshtime is ignored; a different non-zero value
                                // becomes the new interval and restarts the Timer with it.
                                if (refreshInterval!=data.getRefreshtime()&&data.getRefreshtime()!=0){
                                    refreshInterval = data.getRefreshtime();
                                    startRefreshTimer();

                                }
                                // Each local match is compared with every update by play id, so
                                // the work grows with both list sizes.
                                for (ScoreliveBasketMatch match:matches){
                                    for (ScoreliveBasketMatch updatematch:data.getBasketMatches()){
                                        if (match.getPlayId().equals(updatematch.getPlayId())){
                                            //未开始比赛状态变为直播 重新取数据
                                            if (match.getState().equals("0")&&updatematch.getState().equals("1")){
                                                loadData(true);
                                                return;
                                            }
                                            //时间 比分 状态
                                            match.setBcbf(updatematch.getBcbf());
                                            match.setStatus(updatematch.getStatus());
                                            match.setState(updatematch.getState());
                                            // A guest change sets "2"; a host change afterwards
                                            // turns "2" into "3" and anything else into "1". For
                                            // example, guest 80 to 82 and host 75 to 77 in one
                                            // sync gives "3".
                                            if (!match.getGuestscore().equals(updatematch.getGuestscore())){
                                                match.matchTeamColor = "2" ;

                                                match.setGuestscore(updatematch.getGuestscore());
                                            }
                                            if (!match.getHostscore().equals(updatematch.getHostscore())){
                                                if (match.matchTeamColor.equals("2")){
                                                    match.matchTeamColor="3";
                                                }else {
                                                    match.matchTeamColor = "1";
                                                }
                                                match.setHostscore(updatematch.getHostscore());

                                            }

                                        }
                                    }
                                }
                                // Redraws with the highlights, then queues message 1 so they clear
                                // about two seconds later.
                                adapter.notifyDataSetChanged();
                                handler.sendEmptyMessageDelayed(1, 2000);

                            }
                        }, new ErrorConsumer());
        }
    }
}
