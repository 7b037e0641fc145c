/*
 * Shows a paged, date-grouped list of the logged-in user's records, with pull-to-refresh and
 * load-more. refresh and loadMore set isRefresh and pageIndex, then loadRecords fetches one page
 * and replaces or appends to records, the list the adapter holds. An item is flagged as a date
 * header when its date differs from the item before it, with lastDate carried across pages. Every
 * onResume refreshes, and onDestroy disposes the latest request.
 */
package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.v1.guess.R;
import com.sylevo.caibo.activity.HorseRecordAdapter;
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

public class HorseRecordFragment extends BaseFragment {

    @BindView(R.id.ptr_myhorse)
    PtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.pkpulltorefresh_tv_tips)
    TextView tvpknull;
    LoadMoreController loadMoreHelper;
    HorseRecordAdapter adapter;
    Disposable subscription;
    /**
     * Decides replace or append when the response arrives; refresh and loadMore set it just before
     * calling loadRecords.
     */
    boolean isRefresh;
    final int pageSize = 20;
    /**
     * Last page loaded; a load-more raises it first and lowers it again on any failure.
     */
    private int pageIndex;
    private List<HorseMyBet.DataEntity> records = new ArrayList<>();
    /**
     * Carried across pages, so a page that continues the previous day starts without a new header.
     */
    String lastDate = "";

    public static HorseRecordFragment newInstance() {
        Bundle args = new Bundle();
        HorseRecordFragment fragment = new HorseRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The adapter gets the activity as well as the shared records list. Pull-to-refresh and the
     * controller's refresh both lead to refresh, and the controller's load-more callback leads to
     * loadMore.
     */
    private void initViews() {
        setupRefreshHeader(mPtrFrameLayout);
        adapter = new HorseRecordAdapter(records, getActivity());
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
     * Without a login, the indicator is stopped and nothing is requested.
     */
    private void refresh() {
        isRefresh = true;
        if (!isLogin()) {
            showToast("该用户信息暂时无法查看");
            mPtrFrameLayout.refreshComplete();
        } else {
            loadRecords(getUserName());
        }
    }

    /**
     * A refresh always requests page 1 and a load-more requests pageIndex; the user name is the
     * only identity sent.
     */
    private void loadRecords(String userName) {
        final int requestPage = isRefresh ? 1 : pageIndex;
        subscription = mDataManager
                .fetchRecords(userName, String.valueOf(requestPage), String.valueOf(pageSize))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Consumer<HorseMyBet>() {
                    @Override
                    public void accept(HorseMyBet result) {
                        if (result != null && result.getCode().equals("0000")) {
                            if (isRefresh) {
                                records.clear();
                                // Reset so the next load-more asks for page 2.
                                pageIndex = 1;
                                if (result.getData().size() == 0) {
                                    tvpknull.setVisibility(View.VISIBLE);
                                } else {
                                    tvpknull.setVisibility(View.GONE);
                                }
                                lastDate = "";
                            }
                            for (int i = 0; i < result.getData().size(); i++) {
                                HorseMyBet.DataEntity item = result.getData().get(i);
                                // Example: create_time values whose first space-separated parts
                                // are d1, d1, d2 give header flags true, false, true.
                                String date = item.getCreate_time().split(" ")[0];
                                if (lastDate.equals("") || !lastDate.equals(date)) {
                                    item.setTitle(true);
                                    lastDate = date;
                                } else {
                                    item.setTitle(false);
                                }
                                records.add(item);
                            }
                            // True when the page is short, for example 7 of 20, telling the
                            // controller there is nothing further.
                            loadMoreHelper.showQueryLimitHint(result.getData().size() < pageSize);
                            adapter.notifyDataSetChanged();
                            mPtrFrameLayout.refreshComplete();
                            //当第一页无数据且不显示下拉提示
                            if (isRefresh && result.getData().size() == 0) {
                                loadMoreHelper.setFooterVisible(false);
                            }
                        } else {
                            // Rolls back the page raised by loadMore, so a retry asks for it
                            // again.
                            if (!isRefresh) pageIndex--;
                            showToast(result.getMessage());
                        }
                    }
                }, new ErrorConsumer(getActivity()) {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        if (!isRefresh) pageIndex--;
                        // Stops the pull-to-refresh indicator on error.
                        mPtrFrameLayout.refreshComplete();
                    }
                });
    }

    private void loadMore() {
        // Raised before the request and undone when the user is not logged in.
        pageIndex++;
        isRefresh = false;
        if (!isLogin()) {
            pageIndex--;
            showToast("该用户信息暂时无法查看");
        } else {
            loadRecords(getUserName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // Disposal stops a pending callback from touching views after destruction.
        if (subscription != null)
            subscription.dispose();
        subscription = null;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1 and drops pages added by scrolling.
        refresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

}
