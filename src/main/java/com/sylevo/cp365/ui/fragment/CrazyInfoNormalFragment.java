/*
 * Shows a paged list of sports home posts for one channel, read from the fragment arguments.
 * loadData requests a page of 10, and a good reply either replaces or extends the items list that
 * the RecommendAdapter draws. The first load happens in lazyLoad, once the view exists and is
 * visible. Pull-to-refresh reloads page 1, while the load-more controller appends the next page.
 * Scrolling posts FabVisibilityEvent on the EventBus, and tapping an item opens its details
 * screen.
 */
package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.v1.guess.R;
import com.sylevo.cp365.adapter.RecommendAdapter;
import com.sylevo.cp365.caibodata.SportsHomeInfo;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.listener.RecommendItemListener;
import com.sylevo.cp365.lottery.ActivityStateManager;
import com.sylevo.cp365.model.FabVisibilityEvent;
import com.sylevo.cp365.ui.activity.CrazyInfoDetailsActivity;
import com.valrovo.corelib.customview.LoadMoreController;
import com.valrovo.corelib.util.decoration.ColorItemDecoration;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.schedulers.Schedulers;

public class CrazyInfoNormalFragment extends LazyLoadFragment {
    /**
     * Filled by the view binding and set back to null on unbind, hence the null check in
     * refreshComplete.
     */
    @BindView(R.id.ptr_crazyinfo_normal)
    PtrFrameLayout mPtrframlayout;
    private Handler handler;
    String channelId;
    /**
     * Next page for a load-more, set only after a good reply, so a failed refresh keeps it.
     */
    int page = 1;
    RecommendAdapter adapter;
    /**
     * Set only by a good reply, so a failed first load is tried again on the next lazyLoad.
     */
    boolean loaded;
    List<SportsHomeInfo.DataEntity> items;
    LoadMoreController loadMoreHelper;

    /**
     * When isLoadMore is false, page 1 is requested and a good reply replaces the list; when true,
     * the next page is appended.
     */
    private void loadData(final boolean isLoadMore) {
        // A load-more uses page; a refresh asks for page 1.
        final int reqPage = isLoadMore ? page : 1;
        // Page size 10 here must match the footer check below.
        mDataManager.getSportsHomeInfo("1", channelId , "1", reqPage, 10, "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<SportsHomeInfo>() {
                    @Override
                    public void accept(SportsHomeInfo info) {
                        // The pull indicator is stopped before the code check, so it also ends
                        // when the reply is bad.
                        refreshComplete();
                        if (info == null || !TextUtils.equals("0000", info.getCode())) {
                            return;
                        }

                        loaded = true;
                        page = reqPage + 1;
                        // The list is cleared only on a good refresh reply, so a failed refresh
                        // keeps the old items.
                        if (!isLoadMore) items.clear();
                        items.addAll(info.getData());
                        adapter.notifyDataSetChanged();
                        // A page of 7 rows hides the footer as the last page; a full page of 10
                        // keeps load-more enabled.
                        loadMoreHelper.hideFooter(info.getData().size()<10);
                    }
                }, new ErrorConsumer(getActivity()) {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors stop the indicator before the error consumer handles the
                        // throwable.
                        refreshComplete();
                        super.accept(throwable);
                    }
                });
    }



    public static CrazyInfoNormalFragment newInstance(String channel_id) {
        Bundle bundle = new Bundle();
        // readArguments reads this key when the view is created.
        bundle.putString("channel_id", channel_id);
        CrazyInfoNormalFragment fragment = new CrazyInfoNormalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void readArguments() {
        // A missing key gives an empty channel id instead of null.
        channelId = getArguments().getString("channel_id", "");
    }

    private void initRecyclerView() {
        // The list exists only from here on, which is why lazyLoad also waits for isViewCreated.
        items = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // post the scroll direction: "0" towards the end of the list, "1" back towards the top
                if (dy > 0) {
                    EventBus.getDefault().post(new FabVisibilityEvent("0", ""));

                } else if (dy < 0) {
                    EventBus.getDefault().post(new FabVisibilityEvent("1", ""));

                }
            }
        });

        adapter = new RecommendAdapter(getActivity(), items, new RecommendItemListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the same items list that the adapter shows.
                startActivity(CrazyInfoDetailsActivity.createIntent(getActivity(), items.get(position).getPost_id()));
            }

            @Override
            public void onItemExtraClick(int position) {

            }
        });
        mRecyclerView.setAdapter(adapter);
        loadMoreHelper = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doLoadMore() {
                loadData(true);
            }

            // Left empty: a refresh comes from the pull-to-refresh handler set in onViewCreated.
            @Override
            public void doRefresh() {

            }
        }, mRecyclerView, adapter);
        ColorItemDecoration pd = new ColorItemDecoration(getActivity(), 1);
        pd.setColorRes(R.color.black_10);
        mRecyclerView.addItemDecoration(pd);
    }

    /**
     * Callbacks may arrive after the views are unbound, when the layout field is null.
     */
    private void refreshComplete() {
        if (mPtrframlayout != null) {
            mPtrframlayout.refreshComplete();
        }
    }

    @Override
    protected void lazyLoad() {
        // Loads once: only after the view exists, while visible, and until a good reply has
        // arrived.
        if (loaded || !isVisibleToUser || !isViewCreated) {
            return;
        }
        loadData(false);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The adapter is null until the view has been created, so leaving earlier does nothing.
        if (adapter != null) {
            adapter.pause();
            ActivityStateManager.getInstance().release();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyLoad();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_crazyinfo_normal, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // channelId must be read before any loadData call, and the list and adapter must exist
        // before setupRefreshHeader and any reply.
        readArguments();
        initRecyclerView();
        setupRefreshHeader(mPtrframlayout);
        mPtrframlayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(false);
            }
        });
    }
}
