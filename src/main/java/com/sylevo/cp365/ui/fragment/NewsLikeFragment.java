/*
 * Shows a paged news feed filtered by a comma-joined set of channel ids, plus a full-screen popup
 * grid where the user picks those channels. onCreateView inflates the binding, and onViewCreated
 * builds the feed list and the picker; onActivityCreated then calls lazyLoad. On the first visible
 * load, saved ids from preferences drive the first feed request and mark channels as selected once
 * the channel list arrives; with no saved ids the picker opens at once. The finish button joins
 * the picked ids into channelIds, saves them and reloads from page 1. Pull-to-refresh, load-more
 * and the picker all share pageIndex.
 */
package com.sylevo.cp365.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.databinding.NewsLikeFragmentBinding;
import com.sylevo.cp365.adapter.RecommendAdapter;
import com.sylevo.cp365.listener.RecommendItemListener;
import com.sylevo.cp365.model.FabVisibilityEvent;
import com.sylevo.cp365.caibodata.CrazyInfoChannelList;
import com.sylevo.cp365.caibodata.SportsHomeInfo;
import com.sylevo.cp365.customview.BlurringView;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.ActivityStateManager;
import com.sylevo.cp365.ui.activity.CrazyInfoDetailsActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import com.valrovo.corelib.customview.LoadMoreController;
import com.valrovo.corelib.util.ViewUtils;
import com.valrovo.corelib.util.decoration.ColorItemDecoration;

public class NewsLikeFragment extends LazyLoadFragment {

    /**
     * Next 1-based page to request. A full reload resets it to 1, and it advances only after a
     * successful response.
     */
    private int pageIndex = 1;
    /**
     * Backing list shared with recommendAdapter. Item clicks index into it, so it must hold
     * exactly what the adapter shows.
     */
    private ArrayList<SportsHomeInfo.DataEntity> dataList = new ArrayList<>();
    private RecommendAdapter recommendAdapter;
    private LoadMoreController loadMoreHelper;
    private PopupWindow popupWindow;
    private BlurringView blurringView;
    private RecyclerView channelRecyclerView;
    /**
     * The adapter holds this list by reference, so loadChannels clears and refills it in place
     * instead of replacing it.
     */
    private ArrayList<CrazyInfoChannelList.DataBean.ChannelBean> channelList = new ArrayList<>();
    private ChannelAdapter channelAdapter = new ChannelAdapter(channelList);
    private TextView finishTextView;
    /**
     * Channels picked in the popup, in pick order. Its size decides the finish button's on/off
     * look, and its ids become channelIds.
     */
    private ArrayList<CrazyInfoChannelList.DataBean.ChannelBean> selectedChannels = new ArrayList<>();
    //频道列表
    private String channelIds;
    //首次请求数据
    boolean isLoaded;
    NewsLikeFragmentBinding binding;
    private Handler handler;
    /**
     * Ids split from the saved preference in lazyLoad, used only to pre-mark channels when the
     * channel list arrives. It stays null when nothing was saved.
     */
    private String[] selectedChannelIds;

    public static NewsLikeFragment newInstance() {
        return new NewsLikeFragment();
    }


    /**
     * Wires the feed list. An item click opens the details screen for that item's post id,
     * scrolling posts visibility events, load-more fetches the next page, pull-to-refresh restarts
     * from page 1, and the change button opens the channel picker. Needs binding from
     * onCreateView.
     */
    private void initRecyclerView() {
        recommendAdapter = new RecommendAdapter(getActivity(), dataList, new RecommendItemListener() {
            @Override
            public void onItemClick(int position) {
                startActivity(CrazyInfoDetailsActivity.createIntent(getActivity(), dataList.get(position).getPost_id()));
            }

            @Override
            public void onItemLongClick(int position) {

            }
        });
        binding.likeRecyclerView.setLayoutManager(new LinearLayoutManager(binding.likeRecyclerView.getContext()));
        binding.likeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only vertical movement posts an event: "0" for positive dy and "1" for negative
                // dy. A dy of 0, as in a purely horizontal scroll, posts nothing.
                if (dy > 0) {
                    // 递增
                    EventBus.getDefault().post(new FabVisibilityEvent("0", ""));
                } else if (dy < 0) {
                    // 递减
                    EventBus.getDefault().post(new FabVisibilityEvent("1", ""));
                }
            }
        });

        ColorItemDecoration decoration = new ColorItemDecoration(getActivity(), 0);
        decoration.setColor(R.color.black_10);
        decoration.setLeftPadding(ViewUtils.dpToPx(16));
        decoration.setRightPadding(ViewUtils.dpToPx(16));
        binding.likeRecyclerView.addItemDecoration(decoration);

        binding.likeRecyclerView.setAdapter(recommendAdapter);

        // Load-more appends the page at pageIndex. Refresh goes through the PtrFrameLayout handler
        // below, so doRefresh is empty.
        loadMoreHelper = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doLoadMore() {
                loadData(true);
            }

            @Override
            public void doRefresh() {
            }
        }, binding.likeRecyclerView, recommendAdapter);

        setupRefreshHeader(binding.ptrFrameLayout);
        binding.ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reset before loadData so the request asks for page 1; a successful response then
                // sets pageIndex to 2.
                pageIndex = 1;
                loadData(false);
            }
        });
        binding.likeChangeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(binding.likePopLine);
            }
        });
    }

    /**
     * Ends the pull-to-refresh animation. It does nothing if the binding or its layout is null.
     */
    private void stopRefresh() {
        if (binding != null && binding.ptrFrameLayout != null) {
            binding.ptrFrameLayout.refreshComplete();
        }
    }

    /**
     * Requests 20 items of page pageIndex for channelIds on an IO thread, handles the result on
     * the main thread and binds it to the fragment lifecycle. With isLoadMore false the list is
     * replaced and pageIndex becomes 2. With true the items are appended and pageIndex increments,
     * so after pages 1 and 2 it is 3. Errors only stop the refresh animation.
     */
    private void loadData(final boolean isLoadMore) {
        mDataManager.getNewsList("1", channelIds, "1", pageIndex, 20, "").compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SportsHomeInfo>() {
            @Override
            public void accept(SportsHomeInfo homeInfo) {
                stopRefresh();
                // A null body or any other code is ignored, leaving the list and pageIndex
                // unchanged; the refresh indicator has already stopped.
                if (homeInfo != null && "0000".equals(homeInfo.getCode())) {
                    // Set only on success, so a later lazyLoad call repeats the first load if this
                    // request failed.
                    isLoaded = true;
                    pageIndex = isLoadMore ? pageIndex + 1 : 2;
                    if (!isLoadMore) {
                        dataList.clear();
                    }
                    dataList.addAll(homeInfo.getData());
                    recommendAdapter.notifyDataSetChanged();
                    // Tells hideFooter whether fewer than 20 items came back; for example, 7 items
                    // pass true.
                    loadMoreHelper.hideFooter(homeInfo.getData().size() < 20);
                }
            }
        }, new ErrorConsumer(getActivity()) {
            @Override
            public void accept(Throwable throwable) {
                stopRefresh();
            }
        });
    }

    /**
     * Fetches the current user's channels and rebuilds channelList, skipping the channel whose id
     * is "-10002". If saved ids exist, each matching channel is flagged selected and added to
     * selectedChannels. The finish button is then styled on when at least one channel matched and
     * off otherwise. Errors get ErrorConsumer's default handling.
     */
    private void loadChannels() {
        mDataManager.getChannelList(getUserName()).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CrazyInfoChannelList>() {
            @Override
            public void accept(CrazyInfoChannelList channelList) {
                if (channelList != null && "0000".equals(channelList.getCode())) {
                    // Both lists are cleared first, so a repeated call neither duplicates channels
                    // nor keeps stale selections.
                    NewsLikeFragment.this.channelList.clear();
                    selectedChannels.clear();
                    for (CrazyInfoChannelList.DataBean.ChannelBean channel : channelList.getData().getShow()) {
                        if (!"-10002".equals(channel.getChannel_id())) {
                            NewsLikeFragment.this.channelList.add(channel);
                        }
                    }
                    //筛选已选择的频道
                    if (selectedChannelIds != null) {
                        // Matching uses exact string equality. A saved id with no channel in the
                        // response is dropped: saved "3,9" with only channel 3 returned selects
                        // one channel.
                        for (CrazyInfoChannelList.DataBean.ChannelBean channel : NewsLikeFragment.this.channelList) {
                            for (int i = 0; i < selectedChannelIds.length; i++) {
                                if (channel.getChannel_id().equals(selectedChannelIds[i])) {
                                    channel.setSelect(true);
                                    selectedChannels.add(channel);
                                    break;
                                }
                            }
                        }
                        //至少选择了一个频道
                        if (selectedChannels.size() > 0) {
                            finishTextView.setBackgroundResource(R.drawable.bg_like_finish_on);
                            finishTextView.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            finishTextView.setBackgroundResource(R.drawable.bg_like_finish_off);
                            finishTextView.setTextColor(getResources().getColor(R.color.black70));
                        }
                    }
                    channelAdapter.notifyDataSetChanged();
                }

            }
        }, new ErrorConsumer(getActivity()) {
            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
            }
        });

    }

    /**
     * Called by ChannelAdapter when a channel cell is tapped; the fragment does the toggling
     * itself.
     */
    public interface ChannelSelectListener {
        void onChannelSelected(CrazyInfoChannelList.DataBean.ChannelBean channelBean);
    }

    /**
     * Builds the channel picker once: a non-focusable full-screen PopupWindow whose BlurringView
     * blurs the fragment's likeLayout behind a 4-column channel grid. Needs binding from
     * onCreateView.
     */
    private void initPopup() {
        // Replaces the field-initialised adapter with a new one over the same channelList. The
        // select listener below is attached to this instance, and loadChannels notifies this
        // field.
        channelAdapter = new ChannelAdapter(channelList);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_like_layout, null);
        blurringView = (BlurringView) contentView.findViewById(R.id.like_blurring_view);
        channelRecyclerView = (RecyclerView) contentView.findViewById(R.id.like_pop_recyclerView);
        finishTextView = (TextView) contentView.findViewById(R.id.like_finish_tv);

        blurringView.setBlurredView(binding.likeLayout);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        // With focusable false and outside touches off, the shown code closes the picker only
        // through the finish button or dismissPopup.
        popupWindow.setOutsideTouchable(false);

        channelRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        channelRecyclerView.setAdapter(channelAdapter);

        finishTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the selected ids with commas and trims the trailing one: channels 3 and 9
                // give "3,9", and no selection gives an empty string.
                StringBuilder channelId = new StringBuilder();
                for (CrazyInfoChannelList.DataBean.ChannelBean bean : selectedChannels) {
                    channelId.append(bean.getChannel_id()).append(",");
                }
                channelIds = selectedChannels.size() == 0 ? "" :
                        channelId.substring(0, channelId.length() - 1);
                // The result is saved even when empty. An empty result keeps the popup open and
                // skips the reload, so the user must pick at least one channel to leave.
                PreferenceUtil.putString(getActivity(), "key_like_channel", channelIds);
                if (!TextUtils.isEmpty(channelIds)) {
                    dismissPopup();
                    pageIndex = 1;
                    loadData(false);
                }
            }
        });

        channelAdapter.setOnChannelSelectListener(new ChannelSelectListener() {
            @Override
            public void onChannelSelected(CrazyInfoChannelList.DataBean.ChannelBean channelBean) {
                // Toggles the tapped channel, changing together the bean's select flag (which the
                // grid draws) and its membership in selectedChannels.
                if (channelBean.isSelect()) {
                    channelBean.setSelect(false);
                    selectedChannels.remove(channelBean);
                } else {
                    channelBean.setSelect(true);
                    selectedChannels.add(channelBean);
                }
                channelAdapter.notifyDataSetChanged();
                //至少选择了一个频道
                if (selectedChannels.size() > 0) {
                    finishTextView.setBackgroundResource(R.drawable.bg_like_finish_on);
                    finishTextView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    finishTextView.setBackgroundResource(R.drawable.bg_like_finish_off);
                    finishTextView.setTextColor(getResources().getColor(R.color.black70));
                }
            }
        });

    }

    /**
     * Drops the picker below the given anchor. It does nothing before initPopup has created the
     * window.
     */
    public void showPopup(View parent) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(parent, 0, 0);
        }
    }

    /**
     * Runs only while the fragment is visible with its view created, and only until a feed request
     * succeeds. Saved ids trigger a feed load, and loadChannels is called in either case. With no
     * saved ids the picker opens so the user chooses first.
     */
    @Override
    protected void lazyLoad() {
        if (!isLoaded && isVisibleToUser && isViewCreated) {
            channelIds = PreferenceUtil.getString(getActivity(), "key_like_channel", null);
            if (!TextUtils.isEmpty(channelIds)) {
                // Split before loadChannels so its callback can mark these ids: "3,9" becomes
                // ["3", "9"].
                selectedChannelIds = channelIds.split(",");
                loadData(false);
            }
            loadChannels();
            if (TextUtils.isEmpty(channelIds) && binding != null) {
                showPopup(binding.likePopLine);
            }
        }
    }


    /**
     * When hidden, calls release on the feed adapter and the ActivityStateManager instance (only
     * once the list has been built) and closes the picker.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if(recommendAdapter != null) {
            recommendAdapter.release();
            ActivityStateManager.getInstance().release();
        }
        dismissPopup();
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // lazyLoad checks its own flags, so this call loads only if the fragment is already
        // visible and its view exists.
        lazyLoad();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_news_like, container, false);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        initPopup();
    }

    /**
     * Grid adapter over the fragment's channelList, shared by reference. It draws each name with
     * an on or off background taken from the bean's select flag and forwards taps to the listener
     * without changing any state itself.
     */
    public class ChannelAdapter extends RecyclerView.Adapter {
        private ChannelSelectListener listener;
        private ArrayList<CrazyInfoChannelList.DataBean.ChannelBean> channels = new ArrayList<>();

        public ChannelAdapter(ArrayList<CrazyInfoChannelList.DataBean.ChannelBean> channels) {
            this.channels = channels;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return channels != null && !channels.isEmpty() ? channels.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ChannelViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public ChannelViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new ChannelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_like_select_layout, parent, false));
        }

        public void bindItem(ChannelViewHolder holder, int position) {
            final CrazyInfoChannelList.DataBean.ChannelBean channelBean = channels.get(position);
            holder.nameText.setText(channelBean.getChancel_name());
            if (channelBean.isSelect()) {
                holder.nameText.setBackgroundResource(R.drawable.bg_like_item_on);
            } else {
                holder.nameText.setBackgroundResource(R.drawable.bg_like_item_off);
            }
            // A fresh listener at each bind captures the bean now at this position. Taps are
            // ignored while no select listener is set.
            holder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onChannelSelected(channelBean);
                    }
                }
            });
        }

        public void setOnChannelSelectListener(ChannelSelectListener listener) {
            this.listener = listener;
        }

        public class ChannelViewHolder extends RecyclerView.ViewHolder {

            private TextView nameText;

            public ChannelViewHolder(View view) {
                super(view);
                this.nameText = (TextView) view.findViewById(R.id.item_like_tv);
            }
        }
    }
}
