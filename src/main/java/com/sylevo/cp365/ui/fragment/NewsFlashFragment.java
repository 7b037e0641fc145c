/*
 * Shows a paged feed of news-flash items in a RecyclerView, with pull-to-refresh, a load-more
 * footer, a date heading that follows scrolling, and scroll-direction events for a floating
 * button. The first fetch runs from lazyLoad once the fragment is visible and its view exists.
 * Every fetch goes through loadPage, which either replaces the list with page 1 or appends the
 * next page, then marks where each new day starts and updates the footer. A TextHolder event with
 * text "2" also triggers a refresh, and tapping an item opens one of two detail screens depending
 * on its type flag.
 */
package com.sylevo.cp365.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.v1.guess.R;
import com.sylevo.caibo.databinding.NewsFlashFragmentBinding;
import com.sylevo.cp365.adapter.SportsFlashAdapter;
import com.sylevo.cp365.model.FabVisibilityEvent;
import com.sylevo.cp365.model.TextHolder;
import com.sylevo.cp365.caibodata.SportsHomeInfo;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.ui.activity.CrazyInfoDetailsActivity;
import com.sylevo.cp365.ui.activity.PictureListActivity;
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
import org.greenrobot.eventbus.Subscribe;

/**
 * 快讯
 */

public class NewsFlashFragment extends LazyLoadFragment {

    NewsFlashFragmentBinding binding;
    /**
     * This same list is handed to the adapter, so it is changed in place and then followed by
     * notifyDataSetChanged rather than replaced.
     */
    private ArrayList<SportsHomeInfo.DataEntity> items = new ArrayList<>();
    private SportsFlashAdapter adapter;
    /**
     * Page number the next load-more asks for; it is set to requestPage + 1 after each good reply
     * and is 0 until then.
     */
    private int page;
    /**
     * Set by the first good reply; after that lazyLoad no longer fetches on becoming visible.
     */
    boolean loaded;
    LoadMoreController loadMoreController;
    /**
     * The header takes adapter position 0, so the data item at items index i sits at adapter
     * position i + 1.
     */
    private ViewGroup headerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_news_flash, container, false);
        return binding.getRoot();
    }

    public static NewsFlashFragment newInstance() {
        return new NewsFlashFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new SportsFlashAdapter(items);
        binding.flashRecyclerView.setLayoutManager(new LinearLayoutManager(binding.flashRecyclerView.getContext()));
        // Dividers use black_10 and are inset 45dp on the left and 16dp on the right.
        final ColorItemDecoration decor = new ColorItemDecoration(getActivity(), 0);
        decor.setColorRes(R.color.black_10);
        decor.setLeftMargin(ViewUtils.dpToPx(45));
        decor.setRightMargin(ViewUtils.dpToPx(16));
        binding.flashRecyclerView.addItemDecoration(decor);

        HeaderFooterAdapter headerAdapter = new HeaderFooterAdapter(adapter);

        headerView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.item_news_flash_header, binding.flashRecyclerView, false);
        headerAdapter.addHeader(headerView);
        // The footer's load-more calls loadPage(false), which requests `page`. doRefresh is left
        // empty because pull-to-refresh is handled by the PtrFrameLayout.
        loadMoreController = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doLoadMore() {
                loadPage(false);
            }

            @Override
            public void doRefresh() {

            }
        }, binding.flashRecyclerView, headerAdapter);

        setupRefreshHeader(binding.flashPtrFrameLayout);
        // A pull gesture reloads page 1 and replaces the list.
        binding.flashPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                loadPage(true);
            }
        });
        binding.flashRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                // The first visible position counts the header, so the data index is position - 1;
                // for example, position 3 shows the day of items[2]. While the header itself is at
                // the top (position 0) the heading is left unchanged, and it is only reset when
                // the day actually differs.
                if (position > 0 && !binding.itemFlashDateHead.getText().toString().equals(items.get(position - 1).getQuickTime_day())) {
                    binding.itemFlashDateHead.setText(items.get(position - 1).getQuickTime_day());
                }
                // dy > 0 posts "0" and dy < 0 posts "1"; a scroll with dy of 0 posts nothing.
                if (dy > 0) {
                    EventBus.getDefault().post(new FabVisibilityEvent("0", ""));
                } else if (dy < 0) {
                    EventBus.getDefault().post(new FabVisibilityEvent("1", ""));
                }
            }
        });
        adapter.setItemClickListener(new SportsFlashAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Items with type flag 3 open PictureListActivity with their contents, post id and
                // like count; all other items open CrazyInfoDetailsActivity by post id. The click
                // position is used directly as an index into items.
                if (3 == items.get(position).getType_flag()) {
                    startActivity(PictureListActivity.newIntent(getActivity()
                            , items.get(position).getContents(), items.get(position).getPost_id(), items.get(position).getClick_like()));
                } else {
                    startActivity(CrazyInfoDetailsActivity.createIntent(getActivity(), items.get(position).getPost_id()));
                }
            }
        });
    }

    /**
     * EventBus subscriber; any text other than "2" is ignored.
     */
    @Subscribe
    public void onEvent(TextHolder holder) {
        if (holder.getText().equals("2")) {
            loadPage(true);
        }
    }

    //滑到指定位置
    public void scrollToPost(String postId) {
        // Linear search for the first post whose id matches; it scrolls to i + 1 to skip the
        // header, with offset 0 so the post lands at the top. If nothing matches, nothing happens,
        // and a null postId throws on equals.
        for (int i = 0; i < items.size(); i++) {
            if (postId.equals(items.get(i).getPost_id())) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) binding.flashRecyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(i + 1, 0);
                break;
            }
        }
    }

    /**
     * refresh requests page 1 and replaces the list; otherwise the next page of 20 is appended.
     */
    private void loadPage(final boolean refresh) {
        // For example, a refresh asks for page 1 and sets `page` to 2, so the next load-more asks
        // for page 2.
        final int requestPage = refresh ? 1 : page;
        // compose(bindToLifecycle()) ties the request to the fragment lifecycle. The network call
        // runs on the io scheduler and the result is delivered on the main thread.
        mDataManager.getSportsHomeInfo("3", "", "1", requestPage, 20, "").compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SportsHomeInfo>() {
            @Override
            public void accept(SportsHomeInfo data) {
                // The pull indicator is closed first on both success and error, even when the
                // reply code is rejected.
                finishRefresh();
                // Only replies with code "0000" are applied. Any other reply is dropped silently
                // and `loaded` stays false, so a later lazyLoad tries again.
                if (data != null && "0000".equals(data.getCode())) {
                    loaded = true;
                    if (refresh) {
                        items.clear();
                    }
                    page = requestPage + 1;
                    items.addAll(data.getData());
                    if (items.size() > 0) {
                        // The heading starts at the first item's day. The loop then flags each
                        // item whose day differs from the one before it, so days A,A,B,B,C flag
                        // indexes 2 and 4. The whole list is rescanned after every append.
                        binding.itemFlashDateHead.setText(items.get(0).getQuickTime_day());
                        String currentHead = binding.itemFlashDateHead.getText().toString();
                        for (int i = 0; i < items.size(); i++) {
                            if (!currentHead.equals(items.get(i).getQuickTime_day())) {
                                currentHead = items.get(i).getQuickTime_day();
                                items.get(i).setFirstDate("0");
                            }
                        }
                    }
                    // A short page means there is no more data; for example, 12 results hide the
                    // footer, while exactly 20 keep it.
                    loadMoreController.hideFooter(data.getData().size() < 20);
                    adapter.notifyDataSetChanged();

                }
            }
        }, new ErrorConsumer(getActivity()) {
            @Override
            public void accept(Throwable e) {
                finishRefresh();
                super.accept(e);
                // The base consumer handles the error report. Only a failed load-more switches the
                // footer to its retry state.
                if (!refresh) {
                    loadMoreController.showRetryState();
                }
            }
        });
    }

    private void finishRefresh() {
        // Guarded so that a reply arriving without a binding or frame does nothing.
        if(binding != null && binding.flashPtrFrameLayout != null)
        binding.flashPtrFrameLayout.refreshComplete();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Calling lazyLoad here lets a fragment that is already visible fetch immediately;
        // lazyLoad's own checks prevent a duplicate load.
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // A fetch needs all three conditions: not loaded yet, visible to the user, and view
        // created.
        if (loaded || !isVisibleToUser || !isViewCreated) {
            return;
        }
        loadPage(true);
    }
}
