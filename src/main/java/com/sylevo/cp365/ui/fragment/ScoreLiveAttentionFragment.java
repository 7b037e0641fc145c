/*
 * Lists the matches the logged-in user follows and loads them lazily when the page is both created
 * and visible. onActivityCreated hands mDataManager to the shared score-live adapter and makes the
 * first lazyLoad attempt. lazyLoad either shows the login view or shows the loading view and calls
 * loadMatches. Pull-to-refresh also calls loadMatches, which replaces matchList with the server's
 * result and toggles the empty text. Errors only end the refresh and loading state.
 */
package com.sylevo.cp365.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.v1.guess.R;
import com.sylevo.caibo.databinding.FragmentScoreliveAttentionBinding;
import com.sylevo.cp365.caibodata.ScoreLiveListData;
import com.sylevo.cp365.caibodata.ScoreLiveMatch;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.IntentHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The 关注 page of the live scores: the matches the user follows, across lotteries (the score list
 * asked with an empty lottery id and issue). Logged out, it only offers the login. Rows and the
 * follow toggle are those of the lottery pages.
 */
public class ScoreLiveAttentionFragment extends LazyLoadFragment {
    FragmentScoreliveAttentionBinding binding;
    ScoreLiveFragment.ScoreLiveAdapter adapter;
    /**
     * Handed to the adapter in onViewCreated and only ever cleared and refilled in place, never
     * reassigned.
     */
    List<ScoreLiveMatch> matchList = new ArrayList<>();

    public static ScoreLiveAttentionFragment newInstance() {
        Bundle args = new Bundle();
        ScoreLiveAttentionFragment fragment = new ScoreLiveAttentionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_scoreliveattention, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ScoreLiveFragment.ScoreLiveAdapter(matchList);
        binding.recyclerview.setAdapter(adapter);
        setupRefreshHeader(binding.ptrFrameLayout);
        binding.ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadMatches();
            }
        });
        binding.unloginview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(IntentHelper.getLoginIntent(getActivity()));
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set after super.onActivityCreated, the first point where this code uses mDataManager, so
        // the follow toggle in the rows can call the service.
        adapter.setAttentionService(mDataManager);
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Returns when the view is not ready or the page is hidden, so nothing loads for an unseen
        // tab.
        if (!isViewCreated || !isVisibleToUser) {
            return;
        }
        // When logged out, the list is emptied so no rows from an earlier login stay visible; only
        // the login view remains.
        if (!isLogin()) {
            matchList.clear();
            adapter.notifyDataSetChanged();
            binding.unloginview.setVisibility(View.VISIBLE);
            binding.emptytext.setVisibility(View.GONE);
            binding.llLoading.setVisibility(View.GONE);
            return;
        }
        binding.unloginview.setVisibility(View.GONE);
        binding.llLoading.setVisibility(View.VISIBLE);
        loadMatches();
    }

    void loadMatches() {
        if (!isLogin()) {
            // Ends the pull header even when no request is made; otherwise its spinner would stay
            // showing.
            binding.ptrFrameLayout.refreshComplete();
            return;
        }
        // Fetches page 1 with up to 50 matches, with no further paging; bindToLifecycle ties the
        // request to the fragment's lifecycle.
        mDataManager.getScoreLiveList(getUserId(), "", "", 1, 50)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ScoreLiveListData>() {
                    @Override
                    public void accept(ScoreLiveListData data) {
                        binding.ptrFrameLayout.refreshComplete();
                        binding.llLoading.setVisibility(View.GONE);
                        matchList.clear();
                        // A null response or null match list leaves matchList empty, which shows
                        // the empty text.
                        if (data != null && data.getMatchList() != null) {
                            matchList.addAll(data.getMatchList());
                        }
                        adapter.notifyDataSetChanged();
                        binding.emptytext.setVisibility(matchList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new ErrorConsumer(getActivity()) {
                    @Override
                    public void accept(Throwable throwable) {
                        // After the base error handling, the refresh and loading views are
                        // cleared; matchList and the empty text stay as they were.
                        super.accept(throwable);
                        binding.ptrFrameLayout.refreshComplete();
                        binding.llLoading.setVisibility(View.GONE);
                    }
                });
    }
}
