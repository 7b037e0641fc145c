/*
 * Shows a paged, date-grouped list of records for the user id passed to newInstance, with
 * pull-to-refresh and load-more. refresh and loadMore set isRefresh and pageIndex, then
 * loadRecords fetches one page and either replaces or appends to records, the list the adapter was
 * built on. An item is flagged as a date header when its date differs from the previous item's,
 * with lastDate carried across pages. Every onResume runs a refresh, and onDestroy disposes the
 * latest request.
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
import com.sylevo.cp365.adapter.HorseRecordAdapter;
import com.sylevo.cp365.caibodata.HorseMyBet;
import com.sylevo.cp365.error.ErrorConsumer;
import com.valrovo.corelib.customview.LoadMoreController;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HorseLiveRecordFragment extends BaseFragment {
    /**
     * Read from the arguments in onCreate and sent with every request alongside the user name.
     */
    String userId;
    @BindView(R.id.pkpulltorefresh_tv_tips)
    TextView tvpknull;
    @BindView(R.id.ptr_myhorse)
    PtrFrameLayout mPtrFrameLayout;
    HorseRecordAdapter adapter;
    LoadMoreController loadMoreHelper;
    /**
     * Holds only the most recent request, which onDestroy disposes.
     */
    Disposable subscription;
    /**
     * Read again when the response arrives, not when the request was made.
     */
    boolean isRefresh;
    final int pageSize = 20;
    /**
     * Number of the last page loaded. loadMore raises it before requesting, and each failure path
     * of a load-more lowers it again, so a retry asks for the same page.
     */
    private int pageIndex;
    private List<HorseMyBet.DataEntity> records = new ArrayList<>();
    /**
     * Date of the last appended item. It is kept across pages, so a page that continues the same
     * day does not start with a new header.
     */
    String lastDate = "";

    /**
     * The controller's refresh callback and pull-to-refresh both call refresh; the controller's
     * load-more callback calls loadMore.
     */
    private void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HorseRecordAdapter(records);
        loadMoreHelper = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doLoadMore() {
                loadMore();
            }

            @Override
            public void doRefresh() {
                refresh();
            }
        }, mRecyclerView, adapter);
        setupRefreshHeader(mPtrFrameLayout);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });
    }

    /**
     * isRefresh, and pageIndex for a load-more, must be set before this call. A refresh requests
     * page 1 and replaces the list, otherwise the page is appended.
     */
    private void loadRecords(String userName, String userId) {
        final int requestPage = isRefresh ? 1 : pageIndex;
        // The request runs on the io scheduler and the callbacks run on the main thread, where
        // records and views change.
        subscription = mDataManager
                .fetchLiveRecords(userName, userId, String.valueOf(requestPage), String.valueOf(pageSize))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Consumer<HorseMyBet>() {
                    @Override
                    public void accept(HorseMyBet result) {
                        if (result != null && result.getCode().equals("0000")) {
                            if (isRefresh) {
                                records.clear();
                                // After a refresh the list holds page 1, so the next loadMore asks
                                // for page 2.
                                pageIndex = 1;
                                if (result.getData().size() == 0) {
                                    tvpknull.setVisibility(View.VISIBLE);
                                } else {
                                    tvpknull.setVisibility(View.GONE);
                                }
                                // Cleared so the first item of a refreshed list always gets a
                                // header.
                                lastDate = "";
                            }
                            for (int i = 0; i < result.getData().size(); i++) {
                                HorseMyBet.DataEntity item = result.getData().get(i);
                                // The date is the text before the first space of create_time.
                                // Example: three items with dates d1, d1, d2 get header flags
                                // true, false, true.
                                String date = item.getCreate_time().split(" ")[0];
                                if (lastDate.equals("") || !lastDate.equals(date)) {
                                    item.setTitle(true);
                                    lastDate = date;
                                } else {
                                    item.setTitle(false);
                                }
                                records.add(item);
                            }
                            // A short page means there is no more data: 12 items gives true, a
                            // full 20 gives false.
                            loadMoreHelper.showQueryLimitHint(result.getData().size() < pageSize);
                            adapter.notifyDataSetChanged();
                            mPtrFrameLayout.refreshComplete();
                            //当第一页无数据且不显示下拉提示
                            if (isRefresh && result.getData().size() == 0) {
                                loadMoreHelper.setFooterVisible(false);
                            }
                        } else {
                            // Only a load-more moved pageIndex, so only a load-more is rolled
                            // back.
                            if (!isRefresh) pageIndex--;
                            showToast(result.getMessage());
                        }
                    }
                }, new ErrorConsumer(getActivity()) {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        if (!isRefresh) pageIndex--;
                        // Stops the pull-to-refresh indicator after an error.
                        mPtrFrameLayout.refreshComplete();
                    }
                });
    }

    /**
     * Without a login, no request is made and the indicator is stopped at once.
     */
    private void refresh() {
        isRefresh = true;
        if (!isLogin()) {
            showToast("该用户信息暂时无法查看");
            mPtrFrameLayout.refreshComplete();
        } else {
            loadRecords(getUserName(), userId);
        }
    }

    private void loadMore() {
        // Incremented before the request so loadRecords asks for the next page; undone if the user
        // is not logged in.
        pageIndex++;
        isRefresh = false;
        if (!isLogin()) {
            pageIndex--;
            showToast("该用户信息暂时无法查看");
        } else {
            loadRecords(getUserName(), userId);
        }
    }

    /**
     * Stores the id in the arguments, which onCreate reads back into userId.
     */
    public static HorseLiveRecordFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("userId", id);
        HorseLiveRecordFragment fragment = new HorseLiveRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getArguments().getString("userId");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_horserecord, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops callbacks that would touch views after the fragment is destroyed.
        if (subscription != null)
            subscription.dispose();
        subscription = null;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume runs a full page-1 reload, discarding pages that were loaded by scrolling.
        refresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews uses the recycler view and the refresh layout, so it runs once the view
        // exists.
        initViews();
    }

}
