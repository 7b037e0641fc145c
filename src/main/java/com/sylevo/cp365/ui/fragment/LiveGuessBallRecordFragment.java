/*
 * Shows a pull-to-refresh, paged list of live guess-ball records of one type, which newInstance
 * passes in the arguments under "type". The views are wired in onViewCreated, and
 * onActivityCreated then reads the type and loads page 1. Pull-to-refresh and the load-more
 * controller both call loadRecords. That method appends each page to records and advances
 * pageIndex, so the refresh and load-more paths share that list and counter.
 */
package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.v1.guess.R;
import com.sylevo.cp365.adapter.LiveGuessballRecordAdapter;
import com.sylevo.cp365.caibodata.LiveGuessBallRecordData;
import com.sylevo.cp365.error.ErrorConsumer;
import com.valrovo.corelib.customview.LoadMoreController;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import io.reactivex.android.schedulers.AndroidSchedulers;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import io.reactivex.schedulers.Schedulers;

public class LiveGuessBallRecordFragment extends BaseFragment {
    private String recordType;

    LiveGuessballRecordAdapter adapter;
    LoadMoreController loadMoreHelper;
    /**
     * The next page to request for load-more; it is updated only after a successful response.
     */
    int pageIndex;
    @BindView(R.id.liveguessball_ptrframe)
    PtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    ArrayList<LiveGuessBallRecordData.DataBean> records = new ArrayList<>();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This must run before loadRecords, which sends recordType with the request.
        recordType = getArguments().getString("type");
        loadRecords(true);
    }

    private void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LiveGuessballRecordAdapter(records);
        // Load-more asks for the next page and refresh restarts at page 1; both end in
        // loadRecords.
        loadMoreHelper = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doLoadMore() {
                loadRecords(false);
            }

            @Override
            public void doRefresh() {
                loadRecords(true);
            }
        }, mRecyclerView, adapter);

        setupRefreshHeader(mPtrFrameLayout);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadRecords(true);
            }
        });
    }

    public LiveGuessBallRecordFragment() {
    }

    public static LiveGuessBallRecordFragment newInstance(String type) {

        Bundle args = new Bundle();
        LiveGuessBallRecordFragment fragment = new LiveGuessBallRecordFragment();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_liveguessballrecord, container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    public void loadRecords(final boolean refresh) {
        // A refresh requests page 1; load-more requests the current pageIndex.
        final int requestPage = refresh ? 1 : pageIndex;
        // The page size is fixed at 20 and sent as text together with the user name and record
        // type. A failed request leaves pageIndex unchanged, so the next load-more asks for the
        // same page again.
        mDataManager.getLiveGuessBallRecord(getUserName(),
                recordType,
                String.valueOf(requestPage),
                String.valueOf(20))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<LiveGuessBallRecordData>() {
                    @Override
                    public void accept(LiveGuessBallRecordData value) {
                        // Only a refresh clears the list and sets the empty-state text, so
                        // load-more pages are appended to what is already shown.
                        if (refresh) {
                            records.clear();
                            if (value.getData().size() == 0) {
                                tv_empty.setVisibility(View.VISIBLE);
                            } else {
                                tv_empty.setVisibility(View.GONE);
                            }
                        }

                        // For example, a refresh asks for page 1 and sets pageIndex to 2; a
                        // following load-more asks for page 2 and sets it to 3.
                        pageIndex = requestPage + 1;
                        records.addAll(value.getData());

                        // A page shorter than 20 is taken as the last one. For example, 12 items
                        // show the limit hint, while exactly 20 do not.
                        loadMoreHelper.showQueryLimitHint(value.getData().size() < 20);
                        adapter.notifyDataSetChanged();
                        mPtrFrameLayout.refreshComplete();

                        // An empty first page also hides the load-more footer, leaving only the
                        // empty-state text.
                        if (refresh && value.getData().size() == 0) {
                            loadMoreHelper.setFooterVisible(false);
                        }
                    }
                }, new ErrorConsumer(getActivity()) {
                    // After ErrorConsumer handles the failure, the pull-to-refresh header is still
                    // closed, and records are left as they were.
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        mPtrFrameLayout.refreshComplete();
                    }
                });
    }
}
