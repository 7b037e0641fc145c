/*
 * Lists videos in a RecyclerView with inline playback, pull-to-refresh and paged loading.
 * loadVideos is the only place that requests data: the pull handler, LoadMoreController's refresh
 * and load-more callbacks and lazyLoad all call it. Its success handler rewrites the shared videos
 * list that VideoListAdapter renders. The adapter tracks one started row through playingPosition
 * and the view references saved on a play click, and resetPlayback returns that row to its cover
 * state. The shared ActivityStateManager player is released on refresh, when the row scrolls out
 * of view and when the fragment becomes invisible.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.Transformation;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.v1.guess.R;
import com.sylevo.caibo.databinding.FragmentVideoChannelBinding;
import com.sylevo.cp365.caibodata.VideoBean;
import com.sylevo.cp365.caibodata.VideoListData;
import com.sylevo.cp365.customview.CustomControl;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.ActivityStateManager;
import com.sylevo.cp365.lottery.ImageLoader;
import com.sylevo.cp365.lottery.IntentHelper;
import com.sylevo.cp365.model.FabVisibilityEvent;
import com.sylevo.cp365.ui.activity.VideoFullScreenActivity;
import com.valrovo.corelib.customview.LoadMoreController;
import com.valrovo.corelib.util.ViewUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoChannelFragment extends LazyLoadFragment {


    public static VideoChannelFragment newInstance() {
        Bundle args = new Bundle();

        VideoChannelFragment fragment = new VideoChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    FragmentVideoChannelBinding binding;
    VideoListAdapter adapter;
    /**
     * The same list instance goes to the adapter, so loadVideos changes it in place and only needs
     * notifyDataSetChanged.
     */
    List<VideoBean> videos = new ArrayList<>();
    LoadMoreController loadMoreHelper;

    /**
     * The next page for a load-more. A refresh requests page 1, and this is set only after a
     * non-null response.
     */
    int currentPage;

    /**
     * Set on the first successful refresh; after that lazyLoad does nothing, while pull-to-refresh
     * and load-more still call loadVideos directly.
     */
    boolean isLoaded;

    int screenWidth;
    /**
     * Computed in onCreate, which runs before onViewCreated passes it to the adapter.
     */
    int itemHeight;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video_channel, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Posts one event when the content scrolls down (dy > 0) and another when it
                // scrolls up; a dy of 0 posts nothing.
                if (dy > 0) {
                    EventBus.getDefault().post(new FabVisibilityEvent("0", ""));
                } else if (dy < 0) {
                    EventBus.getDefault().post(new FabVisibilityEvent("1", ""));
                }
            }
        });
        setupRefreshHeader(binding.ptrFrameLayout);
        // itemHeight was set in onCreate, which precedes onViewCreated, so the adapter receives
        // the computed height.
        adapter = new VideoListAdapter(videos, itemHeight);
        // LoadMoreController drives load-more from the recycler and adapter; its refresh callback
        // and the pull handler below both go through loadVideos(true).
        loadMoreHelper = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doLoadMore() {
                loadVideos(false);
            }

            @Override
            public void doRefresh() {
                loadVideos(true);
            }
        }, binding.recyclerView, adapter);

        binding.ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadVideos(true);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Attempts the first load once the activity exists; the guard in lazyLoad decides whether
        // it actually runs.
        lazyLoad();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = ViewUtils.getScreenWidth();
        // Example: a screen 1080 px wide gives 1080 × 0.51111114 ≈ 552.00003, truncated by the int
        // cast to 552 px for each row's top area.
        itemHeight = (int) (screenWidth * 0.51111114F);
    }

    @Override
    protected void lazyLoad() {
        // All three must hold: nothing loaded yet, the fragment visible and its view built.
        if (!isLoaded && isVisibleToUser && isViewCreated) {
            loadVideos(true);
        }
    }

    private void hideRefreshing() {
        // Guards against the binding or its pull layout not being set when a response arrives.
        if (binding != null && binding.ptrFrameLayout != null) {
            binding.ptrFrameLayout.refreshComplete();
        }
    }

    public void loadVideos(final boolean refresh) {
        // Example: after pages 1 and 2 succeeded, currentPage is 3, so load-more asks for page 3
        // while a refresh asks for page 1 again.
        final int requestPage = refresh ? 1 : currentPage;
        // Requests 20 items per page, the same count used below to decide whether more pages may
        // exist. The request runs on the io scheduler and the result is handled on the main
        // thread, where the adapter and views are touched.
        mDataManager.getVideoList(requestPage, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VideoListData>() {
                    @Override
                    public void accept(VideoListData data) {
                        // Stops the pull indicator for every response, including a null one that
                        // changes nothing else.
                        hideRefreshing();
                        if (data != null) {
                            if (refresh) {
                                // The player is released before the list is cleared, so playback
                                // tied to rows about to be replaced stops.
                                ActivityStateManager.getInstance().release();
                                videos.clear();
                                isLoaded = true;
                            }
                            // Derived from the requested page rather than incremented, so a
                            // refresh always resets the next load-more to page 2.
                            currentPage = requestPage + 1;
                            videos.addAll(data.getData());
                            adapter.notifyDataSetChanged();
                            // A short page marks the end: a page of 20 items keeps the footer, a
                            // page of 7 hides it.
                            loadMoreHelper.hideFooter(data.getData().size() >= 20 ? false : true);
                        }
                    }
                }, new ErrorConsumer(getActivity()) {
                    @Override
                    public void accept(Throwable throwable) {
                        // The base ErrorConsumer handles the error first. Then the indicator
                        // stops, and only a failed load-more shows the retry state; a failed
                        // refresh leaves the list as it was.
                        super.accept(throwable);
                        hideRefreshing();
                        if (!refresh && loadMoreHelper != null) {
                            loadMoreHelper.showRetryState();
                        }
                    }
                });
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // adapter is null before onViewCreated, so nothing is reset or released when the fragment
        // turns invisible before then.
        if (adapter != null) {
            adapter.resetPlayback();
            ActivityStateManager.getInstance().release();
        }
    }

    /**
     * Keeps at most one started row: playingPosition and the five view fields below point at the
     * row last started, and only the next play click replaces them.
     */
    static class VideoListAdapter extends RecyclerView.Adapter {
        List<VideoBean> videos;
        int itemHeight;
        /**
         * -1 means no row has been started, so it cannot match a real position on the first click.
         */
        int playingPosition = -1;
        /**
         * References to the started row's views; resetPlayback acts on these, not on whichever
         * holder currently shows that position.
         */
        CustomControl customControl;
        TXCloudVideoView videoView;
        ImageView playButton;
        ImageView coverImage;
        TextView timeView;

        CustomControl.PlayerControlListener controlListener = new CustomControl.PlayerControlListener() {
            @Override
            public void onPlaybackFinished() {
                // When playback ends, the saved row goes back to its cover, play button and
                // duration.
                resetPlayback();
            }

            @Override
            public void onPlaybackStarted() {
                // playButton is assigned before play is called, so it refers to the row that
                // started.
                playButton.setVisibility(View.GONE);
            }
        };

        public VideoListAdapter(List<VideoBean> videos, int maxHeight) {
            this.videos = videos;
            this.itemHeight = maxHeight;
        }

        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                // Acts whenever a player exists, playing or not. The row is reset once its
                // position leaves the visible range.
                if (ActivityStateManager.getInstance().player != null) {
                    // Example: row 4 is playing and the visible range is now 6 to 9; since 4 < 6,
                    // the player is released and row 4's saved views are reset.
                    if (playingPosition < firstVisiblePosition || playingPosition > lastVisiblePosition) {
                        ActivityStateManager.getInstance().release();
                        resetPlayback();
                    }
                }
            }
        };

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Added on attach and removed on detach, so reattaching the adapter does not stack
            // duplicate listeners.
            recyclerView.addOnScrollListener(scrollListener);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            recyclerView.removeOnScrollListener(scrollListener);
        }

        public void resetPlayback() {
            // Each saved view is null until the first play click, hence the separate checks.
            if (customControl != null) {
                customControl.setVisibility(View.GONE);
            }
            if (videoView != null) {
                videoView.setVisibility(View.GONE);
            }
            if (coverImage != null) {
                coverImage.setVisibility(View.VISIBLE);
            }
            if (playButton != null) {
                playButton.setVisibility(View.VISIBLE);
            }
            if (timeView != null) {
                timeView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public VideoChannelHolder createHolder(ViewGroup parent, int viewType) {
            return new VideoChannelHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((VideoChannelHolder) holder, position);
        }

        public void bindHolder(final VideoChannelHolder holder, final int position) {
            // Rows are recycled, so every bind first resets the views to the cover state;
            // otherwise a holder last used for playback would keep its player views visible.
            holder.playbutton.setVisibility(View.VISIBLE);
            holder.topRelative.getLayoutParams().height = itemHeight;
            holder.image.setVisibility(View.VISIBLE);
            holder.videoView.setVisibility(View.GONE);
            holder.customcontrol.setVisibility(View.GONE);
            holder.videotime.setVisibility(View.VISIBLE);
            final VideoBean video = videos.get(position);
            // The cover is loaded only when its URL is non-empty, with the default drawable as
            // placeholder and error image.
            if (!TextUtils.isEmpty(video.getPic())) {
                ImageLoader.loadTransformedImage(holder.itemView.getContext(), video.getPic(), holder.image, R.drawable.icon_bg_video_default, R.drawable.icon_bg_video_default, new Transformation[0]);
            }
            ImageLoader.loadImage(holder.itemView.getContext(), video.getLogo(), holder.header, R.drawable.bg_crazy_news_default, R.drawable.bg_crazy_news_default);
            holder.nickname.setText(video.getNick_name());
            holder.videotime.setText(video.getVideo_time());
            holder.commentnum.setText(video.getComment_number());
            // The read count is shown with a fixed text suffix appended.
            holder.readcount.setText(video.getRead_number() + "次播放");
            holder.title.setText(video.getTitle());
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the title opens the details screen for this row's VideoBean.
                    v.getContext().startActivity(IntentHelper.getVideoDetailsIntent(v.getContext(), video));
                }
            });
            holder.videoView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_DOWN toggles the controls; returning true for every event
                    // consumes the whole gesture in the video view.
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        if (holder.customcontrol.isShowing()) {
                            holder.customcontrol.hide();
                        } else {
                            holder.customcontrol.show();
                        }
                    }
                    return true;
                }
            });

            holder.playbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Three cases: a different row resets the previously started row's saved views
                    // and then starts fresh; the same row with an existing player just resumes and
                    // returns; the same row without a player falls through and starts again.
                    if (playingPosition != position) {
                        resetPlayback();
                    } else if (ActivityStateManager.getInstance().player != null) {
                        customControl.resume();
                        holder.videoView.setVisibility(View.VISIBLE);
                        holder.customcontrol.setVisibility(View.VISIBLE);
                        holder.customcontrol.show();
                        holder.playbutton.setVisibility(View.GONE);
                        holder.videotime.setVisibility(View.GONE);
                        holder.image.setVisibility(View.GONE);
                        customControl.setPlayEnd(false);
                        return;
                    }
                    // The position and views are recorded before play, so later resets, scroll
                    // checks and the control listener all target this row.
                    playingPosition = position;
                    holder.videoView.setVisibility(View.VISIBLE);
                    holder.customcontrol.setVisibility(View.VISIBLE);
                    holder.customcontrol.show();
                    holder.playbutton.setVisibility(View.GONE);
                    holder.videotime.setVisibility(View.GONE);
                    holder.image.setVisibility(View.GONE);
                    ImageView fullScreenButton = (ImageView) holder.customcontrol.findViewById(R.id.mediacontroller_fullscreen);
                    customControl = holder.customcontrol;
                    VideoChannelFragment.VideoListAdapter.this.videoView = holder.videoView;
                    playButton = holder.playbutton;
                    coverImage = holder.image;
                    timeView = holder.videotime;
                    fullScreenButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //视频全屏
                            v.getContext().startActivity(new Intent(v.getContext(), VideoFullScreenActivity.class));
                        }
                    });
                    // The player is read from ActivityStateManager only after play, then attached
                    // with controlListener to receive the start and finish callbacks.
                    ActivityStateManager.getInstance().play(holder.itemView.getContext(), video.getVideoUrl(), VideoListAdapter.this.videoView, customControl);
                    customControl.attachPlayer(ActivityStateManager.getInstance().player, controlListener);
                    customControl.setPlayEnd(false);
                }
            });
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        static class VideoChannelHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.playbutton)
            ImageView playbutton;
            @BindView(R.id.topRelative)
            RelativeLayout topRelative;
            @BindView(R.id.image)
            ImageView image;
            @BindView(R.id.video_view)
            TXCloudVideoView videoView;
            @BindView(R.id.customcontrol)
            CustomControl customcontrol;
            @BindView(R.id.videotime)
            TextView videotime;
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.header)
            ImageView header;
            @BindView(R.id.nickname)
            TextView nickname;
            @BindView(R.id.writecomment)
            TextView commentnum;
            @BindView(R.id.readcount)
            TextView readcount;

            public VideoChannelHolder(View itemView) {
                super(itemView);
                // ButterKnife.bind fills the @BindView fields through the matching ViewBinding
                // class, which throws if any id is absent from item_video_list.
                ButterKnife.bind(this, itemView);
            }
        }

    }


}
