/*
 * Shows one channel's posts as a paged list, with pull-to-refresh, a load-more footer and a header
 * row. The channel id comes from the fragment arguments, and the first fetch runs from lazyLoad
 * once the fragment is visible with its view created. loadPosts handles both pull (page 1,
 * replace) and load-more (next page, append). Pull-to-refresh is allowed only while the header is
 * the first visible row. The parent calls setBlurred to blur the list behind its channel editor.
 */
package com.sylevo.cp365.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.v1.guess.R;
import com.sylevo.caibo.databinding.NewsFootballListFragmentBinding;
import com.sylevo.cp365.adapter.RecommendAdapter;
import com.sylevo.cp365.listener.RecommendItemListener;
import com.sylevo.cp365.model.FabVisibilityEvent;
import com.sylevo.cp365.caibodata.SportsHomeInfo;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.ActivityStateManager;
import com.sylevo.cp365.ui.activity.CrazyInfoDetailsActivity;
import com.valrovo.corelib.adapter.HeaderFooterAdapter;
import com.valrovo.corelib.customview.LoadMoreController;
import com.valrovo.corelib.util.ViewUtils;
import com.valrovo.corelib.util.decoration.ColorItemDecoration;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 足球情报子列表
 */

public class NewsFootballListFragment extends LazyLoadFragment {
    /**
     * Argument key under which newInstance stores the channel id.
     */
    private static final String ARG_PARAM1 = "param1";

    private Handler handler;

    NewsFootballListFragmentBinding binding;
    private String channelId;

    private RecommendAdapter adapter;
    private ArrayList<SportsHomeInfo.DataEntity> posts = new ArrayList<>();

    /**
     * Next page for load-more. It starts at 1 and becomes requestPage + 1 after each good reply;
     * for example, the first load asks for 1 and sets it to 2.
     */
    private int page = 1;
    /**
     * True only while the first visible adapter position is 0, the header.
     */
    boolean canRefresh = true;
    boolean loaded;
    LoadMoreController loadMoreController;
    private ViewGroup headerView;

    /**
     * The channel id is passed through arguments so it is restored when the fragment is recreated.
     */
    public static NewsFootballListFragment newInstance(String channelId) {
        NewsFootballListFragment fragment = new NewsFootballListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, channelId);
        fragment.setArguments(args);
        return fragment;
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
        if (getArguments() != null) {
            // channelId stays null when no arguments were set, and that null is passed to the
            // request.
            channelId = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_news_football_list, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    /**
     * true appends the next page (load more); false requests page 1 and a good reply replaces the
     * list (first load and pull-to-refresh). Pages hold 20 posts.
     */
    private void loadPosts(final boolean refresh) {
        // The flag here means load-more: true asks for `page`, and false asks for page 1.
        final int requestPage = refresh ? page : 1;
        // The request is tied to the fragment lifecycle, runs on the io scheduler and is delivered
        // on the main thread. Only replies with code "0000" are applied.
        mDataManager.getSportsHomeInfo("1", channelId, "1", requestPage, 20, "").compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SportsHomeInfo>() {
            @Override
            public void accept(SportsHomeInfo data) {
                // The pull indicator is closed before the reply is checked, so it also closes on
                // rejected replies.
                finishRefresh();
                if (data != null && "0000".equals(data.getCode())) {
                    loaded = true;
                    page = requestPage + 1;
                    if (!refresh) {
                        posts.clear();
                    }
                    posts.addAll(data.getData());
                    adapter.notifyDataSetChanged();
                    // Fewer than 20 posts means the last page, so the footer is hidden.
                    loadMoreController.hideFooter(data.getData().size() < 20);
                }
            }
        }, new ErrorConsumer(getActivity()) {
            @Override
            public void accept(Throwable e) {
                finishRefresh();
                super.accept(e);
                // Only a failed load-more shows the footer retry state; a failed pull just reports
                // the error.
                if (refresh) {
                    loadMoreController.showRetryState();
                }
            }
        });
    }

    private void setupViews() {
        // Tapping a post opens its details by post id. The secondary click does nothing.
        adapter = new RecommendAdapter(getActivity(), posts, new RecommendItemListener() {
            @Override
            public void onItemClick(int position) {
                startActivity(CrazyInfoDetailsActivity.createIntent(getActivity(), posts.get(position).getPost_id()));
            }

            @Override
            public void onSecondaryClick(int position) {

            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext()));
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy > 0 posts "0" and dy < 0 posts "1" for the floating button.
                if (dy > 0) {
                    EventBus.getDefault().post(new FabVisibilityEvent("0", ""));
                } else if (dy < 0) {
                    EventBus.getDefault().post(new FabVisibilityEvent("1", ""));
                }
            }
        });
        // Dividers use black_10 and are inset 16dp on both sides.
        final ColorItemDecoration decor = new ColorItemDecoration(getActivity(), 0);
        decor.setColorRes(R.color.black_10);
        decor.setLeftMargin(ViewUtils.dpToPx(16));
        decor.setRightMargin(ViewUtils.dpToPx(16));
        binding.recyclerView.addItemDecoration(decor);
        HeaderFooterAdapter headerAdapter = new HeaderFooterAdapter(adapter);

        headerView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.hint_header, binding.recyclerView, false);
        headerAdapter.addHeader(headerView);
        // Recomputes canRefresh on every scroll from the first visible position.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                if (position == 0) {
                    canRefresh = true;
                } else {
                    canRefresh = false;
                }
            }
        });
        // Load-more appends the next page through loadPosts(true).
        loadMoreController = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doLoadMore() {
                loadPosts(true);
            }

            @Override
            public void doRefresh() {

            }
        }, binding.recyclerView, headerAdapter);
        setupRefreshHeader(binding.ptrFrameLayout);
        // Horizontal drags, such as swiping the parent pager, do not start a pull.
        binding.ptrFrameLayout.disableWhenHorizontalMove(true);
        binding.ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull needs both the header to be at the top and the default content check to
                // pass.
                return canRefresh && super.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Pull-to-refresh reloads page 1 and replaces the list.
                loadPosts(false);
            }
        });

    }

    private void finishRefresh() {
        if(binding != null && binding.ptrFrameLayout != null)
        binding.ptrFrameLayout.refreshComplete();
    }

    /**
     * Points the blurring view at the list to draw it blurred, or at null to stop, and then
     * redraws. The binding is used without a null check, so this needs the view to exist.
     */
    public void setBlurred(boolean blurred) {
        if (blurred) {
            binding.blurringView.setBlurredView(binding.recyclerView);
            binding.blurringView.invalidate();
        } else {
            binding.blurringView.setBlurredView(null);
            binding.blurringView.invalidate();
        }
    }

    @Override
    protected void lazyLoad() {
        // A fetch needs all three conditions: not loaded yet, visible to the user, and view
        // created.
        if (loaded || !isVisibleToUser || !isViewCreated) {
            return;
        }
        loadPosts(false);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Runs only after setupViews has created the adapter; it notifies the adapter and
        // ActivityStateManager that the page is hidden.
        if (adapter != null) {
            adapter.onHidden();
            ActivityStateManager.getInstance().onPageHidden();
        }
    }
}
