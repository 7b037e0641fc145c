/*
 * Shows a pull-to-refresh, paged list of matches, 20 per request. Tapping a row opens the match
 * scene for a logged-in user and the login screen otherwise. The pull handler and the controller's
 * doRefresh both call loadMatches(true), which requests page 1 and replaces the list. doLoadMore
 * calls loadMatches(false), which requests the stored page and appends to the list.
 */
package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.pridavio.expert.recommend.app.binding.BindingViewHolder;
import com.pridavio.expert.recommend.app.binding.DataBindingAdapter;
import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.databinding.SockerBallListItemBinding;
import com.sylevo.cp365.caibodata.SockerBallMatchData;
import com.sylevo.cp365.lottery.IntentHelper;
import com.valrovo.corelib.customview.LoadMoreController;
import com.valrovo.corelib.util.ViewUtils;
import com.valrovo.corelib.util.decoration.ColorItemDecoration;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;

public class SockerBallListActivity extends BaseActivity {

    LoadMoreController loadMoreController;
    MatchListAdapter adapter;

    @BindView(R.id.ptrFrameLayout)
    PtrFrameLayout mPtrFrameLayout;

    List<SockerBallMatchData.MatchData> matches = new ArrayList<>();
    /**
     * Next page for a load-more. A refresh requests page 1, and each non-null response sets this.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sockerballlist);
        setTitle("全部赛事");

        adapter = new MatchListAdapter(matches);
        loadMoreController = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doLoadMore() {
                loadMatches(false);
            }

            @Override
            public void doRefresh() {
                loadMatches(true);
            }
        }, mRecyclerView, adapter);
        // Sets up the pull header before the refresh handler is attached.
        initPtrHeader(mPtrFrameLayout);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadMatches(true);
            }
        });
        loadMatches(true);
        showLoading();
        ColorItemDecoration dec = new ColorItemDecoration(this, ViewUtils.dpToPx(8));
        dec.setDividerColor(R.color.trans);
        mRecyclerView.addItemDecoration(dec);

    }

    public void loadMatches(final boolean isRefresh) {
        // A refresh always asks for page 1. A load-more asks for the stored page.
        final int requestPage = isRefresh ? 1 : page;
        CrazyApi.getSockerBallMatchList("", 20, requestPage, "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Consumer<SockerBallMatchData>() {
            @Override
            public void accept(SockerBallMatchData data) {
                // Stops the pull indicator and hides loading for any delivered response, even a
                // null one.
                mPtrFrameLayout.refreshComplete();
                hideLoading();
                if (data != null) {
                    if (isRefresh) {
                        matches.clear();
                    }
                    // Derived from the page just requested, not incremented. For example, a
                    // load-more of page 3 sets page to 4, and a refresh sets it back to 2.
                    page = requestPage + 1;
                    matches.addAll(data.getData());
                    // Fewer than 20 matches marks the end. For example, 7 matches shows the
                    // no-more hint.
                    loadMoreController.showNoMoreHint(data.getData().size() < 20);
                    adapter.notifyDataSetChanged();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                hideLoading();
                // A failed refresh only stops the pull indicator, while a failed load-more shows
                // the retry state.
                if (isRefresh) {
                    mPtrFrameLayout.refreshComplete();
                } else {
                    loadMoreController.showRetryState();
                }
            }
        });
    }


    /**
     * Binds each match to a data-bound row and shares the activity's matches list by reference, so
     * notifyDataSetChanged shows the latest contents.
     */
    private static class MatchListAdapter extends DataBindingAdapter<SockerBallListItemBinding> {

        List<SockerBallMatchData.MatchData> matches;

        public MatchListAdapter(List<SockerBallMatchData.MatchData> matches) {
            super(R.layout.item_sockerballlist);
            this.matches = matches;
        }

        @Override
        protected void onBindItem(BindingViewHolder<SockerBallListItemBinding> holder, int position) {
            final SockerBallMatchData.MatchData match = matches.get(position);
            holder.binding.setMatchData(match);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // logged-in users open the match scene, others are sent to login
                    if (CaiboApp.getInstance().hasCurrentAccount()) {
                        // Passes the teams, competition, event and play ids, event time and both
                        // team logos to the scene's intent.
                        v.getContext().startActivity(AppActivity.createIntent(v.getContext(),
                                match.getHomeTeamName(),
                                match.getAwayTeamName(),
                                match.getCompetitionName(),
                                match.getEventId(),
                                match.getPlayId(),
                                match.getEventTime(),
                                match.getHomeTeamLogo(),
                                match.getAwayTeamLogo()));
                        ((BaseActivity) v.getContext()).overridePendingTransition(0, 0);
                    } else {
                        v.getContext().startActivity(IntentHelper.getLoginIntent(v.getContext()));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return matches.size();
        }
    }

}
