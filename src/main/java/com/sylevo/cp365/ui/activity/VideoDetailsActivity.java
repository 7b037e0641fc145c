/*
 * Shows one video post: it plays the post's stream, lists its comments page by page under a header
 * of related videos, and lets the user like the video, like comments, collect the post, share it
 * and write a comment. onCreate reads the VideoBean from the intent extra "bean", builds the views
 * and adapters, then starts the comment, collection-state and related-video requests. Each request
 * runs on the io scheduler and updates views on the main thread. Liked comment ids live in
 * preferences as one "#"-joined string, which the like handlers, the adapter and the event handler
 * all read. Fullscreen mode is a flag paired with a requested orientation, and
 * onConfigurationChanged lays the screen out from that flag.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.v1.guess.R;
import com.sylevo.caibo.activity.PreferenceHelper;
import com.sylevo.caibo.databinding.RelevantItemBinding;
import com.sylevo.caibo.databinding.VideoDetailsHeaderBinding;
import com.sylevo.caibo.databinding.ActivityVideoDetailsBinding;
import com.sylevo.common.wxapi.Constants;
import com.sylevo.common.wxapi.WeixinUtil;
import com.sylevo.cp365.adapter.CrazyCommentAdapter;
import com.sylevo.cp365.model.SharedText;
import com.sylevo.cp365.caibodata.CrazyInfoCommentList;
import com.sylevo.cp365.caibodata.CrazyInfoIsCollection;
import com.sylevo.cp365.caibodata.CrazyState;
import com.sylevo.cp365.caibodata.RelationVideo;
import com.sylevo.cp365.caibodata.VideoBean;
import com.sylevo.cp365.customview.CustomControl;
import com.sylevo.cp365.customview.SharePopwindow;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.ImageLoader;
import com.sylevo.cp365.lottery.IntentHelper;
import com.valrovo.corelib.adapter.HeaderViewAdapter;
import com.valrovo.corelib.customview.LoadMoreHelper;
import com.valrovo.corelib.customview.ViewClickListener;
import com.valrovo.corelib.util.ViewUtils;
import com.valrovo.corelib.util.decoration.ListDividerDecoration;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.Subscribe;

/**
 * Screen for a single video post. The bean from the intent must be present before any other method
 * runs, since nearly every request and view uses its post id.
 */
public class VideoDetailsActivity extends BaseActivity {
    // Request code for writing a comment
    public static int COMMENT_REQUEST_CODE = 52;

    ActivityVideoDetailsBinding binding;
    VideoDetailsHeaderBinding headerBinding;
    VideoBean video;
    String videoUrl;
    TXLivePlayer player;
    /**
     * Saved and restored with the instance state under "playposition".
     */
    long playPosition;
    /**
     * Next comment page to request. It is reset to 1 by a refresh and advanced after each
     * successful load.
     */
    int page;
    /**
     * Like count of the video as text, taken from the bean. likeVideo parses it, so it must hold
     * an integer.
     */
    String likeCount;
    /**
     * Video area height in fullscreen, set to the screen width in onCreate.
     */
    int landscapeHeight;
    int portraitHeight;
    /**
     * True while fullscreen is requested. onConfigurationChanged reads it to choose between the
     * landscape and portrait layouts.
     */
    boolean fullscreen = false;

    private CrazyCommentAdapter commentAdapter;
    /**
     * Ids of comments the user has liked, from splitting the stored "#"-joined string. It is
     * handed to the adapter and checked before each comment like.
     */
    private String[] likedIds;
    private boolean alreadyLiked;
    private ArrayList<CrazyInfoCommentList.DataBean> comments = new ArrayList<>();
    private SharePopwindow sharePopup;
    private WeixinUtil weixinUtil;
    private IWXAPI wxApi;
    LoadMoreHelper loadMoreHelper;

    private Bitmap shareBitmap;
    /**
     * "1" means collected and "0" means not collected. It starts empty until checkCollected
     * answers, and toggleCollect treats anything but "1" as not collected.
     */
    private String collectState = "";
    /**
     * Set in onStop to whether the player was playing, so onStart resumes only a video that was
     * running.
     */
    boolean resumeOnStart;
    ImageView fullscreenButton;
    int commentCount = 0;
    boolean loadOnShow = true;
    boolean restorePlay = false;

    /**
     * Creates the WeChat API handle and the helper that the share popup uses. It runs after
     * initListeners, which is safe because the popup only calls weixinUtil when clicked.
     */
    private void initWeixin() {
        wxApi = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        weixinUtil = new WeixinUtil(this, wxApi);
    }

    /**
     * Wires the like, collect, comment and share buttons, starts loading the share thumbnail, and
     * asks the server whether the post is already collected.
     */
    private void initListeners() {
        binding.likeNumber.setText(likeCount);
        setButtonText(video.getPic());
        binding.writeComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing a comment needs a login. A guest is sent to LoginActivity, and the
                // comment screen is opened for a result so onActivityResult can refresh the list.
                if (isLoggedIn()) {
                    startActivityForResult(CrazyWriteCommentActivity.newIntent(getApplicationContext(), video.getPost_id()),
                            COMMENT_REQUEST_CODE);
                    overridePendingTransition(0, 0);
                } else {
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                }
            }
        });

        binding.collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCollect();
            }
        });

        binding.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeVideo();
            }
        });

        sharePopup = new SharePopwindow(this, new ViewClickListener() {
            @Override
            public void onclick(View v, int id) {
                switch (id) {
                    case R.id.share_tv_wechatfriend:
                        // Both share choices send the same title, link and thumbnail. The last
                        // integer argument is the only difference between the two targets.
                        weixinUtil.shareToTimeline(shareBitmap, video.getTitle(),
                                "http://share.example/module/video/artnew.jsp?articleid=" + video.getPost_id(), "",
                                0);
                        break;
                    case R.id.share_tv_friendcircle:
                        weixinUtil.shareToTimeline(shareBitmap, video.getTitle(),
                                "http://share.example/module/video/artnew.jsp?articleid=" + video.getPost_id(), "",
                                1);
                        break;
                }
            }
        });

        binding.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.show(getToolbar());
            }
        });

        checkCollected();
    }

    /**
     * Loads the liked comment ids and clears them once a day. For example, if the stored stamp is
     * 25 hours old, the difference exceeds 86,400,000 ms, so the stamp becomes now and the id list
     * is emptied.
     */
    private void loadLikedIds() {
        String cache_time = PreferenceHelper.getString(getApplicationContext(), "comment_like_time_video", "");
        String cache_timestamp = "";
        if (TextUtils.isEmpty(cache_time)) {
            cache_timestamp = System.currentTimeMillis() + "";
        } else {
            cache_timestamp = cache_time;
        }
        // The stamp read above, or now if none was stored, is written back. So the day is counted
        // from when the stamp was first stored.
        PreferenceHelper.putString(this, "comment_like_time_video", cache_timestamp);
        // 60 * 60 * 24 * 1000 is one day in milliseconds. The check uses >=, so a stamp exactly
        // one day old also resets the list.
        if (System.currentTimeMillis() - Long.parseLong(cache_timestamp) >= 60 * 60 * 24 * 1000) {
            PreferenceHelper.putString(getApplicationContext(), "comment_like_time_video", System.currentTimeMillis() + "");
            PreferenceHelper.putString(getApplicationContext(), "comment_like_id_video", "");
        }
        // The stored string starts with "#" because likeComment prefixes every id. For example,
        // "#12#15" splits into "", "12" and "15", and an empty store gives one empty entry.
        likedIds = PreferenceHelper.getString(getApplicationContext(), "comment_like_id_video", "").split("#");
    }

    /**
     * Fetches the collection state for this post and user, then sets collectState and the collect
     * icon. A response counts as success only when its code is "0000"; any other code shows the
     * server message.
     */
    private void checkCollected() {
        CrazyApi.getCollectionState(video.getPost_id(), getUserName())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CrazyInfoIsCollection>() {
                    @Override
                    public void accept(CrazyInfoIsCollection crazyInfoIsCollection) throws Exception {
                        if (crazyInfoIsCollection != null) {
                            if ("0000".equals(crazyInfoIsCollection.getCode())) {
                                collectState = crazyInfoIsCollection.getData().getIs_collection();
                                if ("1".equals(collectState)) {
                                    binding.collectButton
                                            .setImageResource(R.drawable.icon_crazy_collect);
                                } else {
                                    binding.collectButton
                                            .setImageResource(R.drawable.icon_crazy_collect_off);
                                }
                            } else {
                                showToast(crazyInfoIsCollection.getMessage());
                            }
                        }
                    }
                }, new ErrorConsumer(getApplicationContext()) {

					// This empty override replaces ErrorConsumer's handling, so a failed check
					// leaves the icon and collectState as they were.
					@Override
					public void accept(Throwable throwable) {
					}
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Adds the post to the user's collection behind a progress dialog. The dialog is dismissed on
     * both success and error, so it cannot stay on screen.
     */
    private void collect() {
        showProgress(getString(R.string.str_please_wait));

        CrazyApi.addCollection(video.getPost_id(), getUserName())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CrazyState>() {
                    @Override
                    public void accept(CrazyState crazyState) throws Exception {
                        dismissProgress();
                        if (crazyState != null) {
                            if ("0000".equals(crazyState.getCode())) {
                                binding.collectButton
                                        .setImageResource(R.drawable.icon_crazy_collect);
                                // Set only after the server confirms, so toggleCollect sends the
                                // opposite request on the next tap.
                                collectState = "1";
                            } else {
                                showToast(crazyState.getMessage());
                            }
                        }
                    }
                }, new ErrorConsumer(getApplicationContext()) {

					@Override
					public void accept(Throwable throwable) {
						dismissProgress();
					}
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Mirror of collect. It removes the post from the collection and sets collectState to "0" once
     * the server confirms.
     */
    private void uncollect() {
        showProgress(getString(R.string.str_please_wait));

        CrazyApi.cancelCollection(video.getPost_id(), getUserName())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CrazyState>() {
                    @Override
                    public void accept(CrazyState crazyState) throws Exception {
                        dismissProgress();
                        if (crazyState != null) {
                            if ("0000".equals(crazyState.getCode())) {
                                binding.collectButton
                                        .setImageResource(R.drawable.icon_crazy_collect_off);
                                collectState = "0";
                            } else {
                                showToast(crazyState.getMessage());
                            }
                        }
                    }
                }, new ErrorConsumer(getApplicationContext()) {

					@Override
					public void accept(Throwable throwable) {
						dismissProgress();
					}
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Counts above 99 are capped in the label. For example, 120 shows "评论99+" and 5 shows "评论5".
     */
    private void refreshCommentCount() {
        if (commentCount > 99) {
            binding.commentNum.setText("评论99+");
        } else {
            binding.commentNum.setText("评论" + commentCount);
        }
    }

    /**
     * Stops the player and clears its view, then releases the video view. Both steps are guarded,
     * so this can run even if initPlayer never ran.
     */
    private void releasePlayer() {
        if (player != null) {
            player.stopPlay(true);
        }
        if (binding.videoView != null) {
            binding.videoView.onDestroy();
        }
    }

    /**
     * Builds the player with an auto-adjusting cache between 1 and 5, binds it to the video view,
     * and hands it to the custom control. The control reports the end of playback and replay
     * requests through the listener.
     */
    private void initPlayer() {
        TXLivePlayConfig mPlayConfig = new TXLivePlayConfig();
        mPlayConfig.setAutoAdjustCacheTime(true);
        mPlayConfig.setMinAutoAdjustCacheTime(1);
        mPlayConfig.setMaxAutoAdjustCacheTime(5);

        player = new TXLivePlayer(this);
        player.setConfig(mPlayConfig);
        player.setPlayerView(binding.videoView);
        binding.customControl
                .setPlayer(player, new CustomControl.PlayerControlListener() {
                    @Override
                    public void onPlayEnd() {
                        // At the end of playback, the cover image and play button come back so the
                        // user can start again.
                        binding.playButton.setVisibility(View.VISIBLE);
                        binding.imageCard.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onPlay() {
                        startPlay(true);
                        binding.imageCard.setVisibility(View.GONE);
                        binding.playButton.setVisibility(View.GONE);
                    }
                });
        // Gives the control the video's stated duration from the bean.
        binding.customControl.setTime(video.getVideo_time());
    }

    // Loads the share thumbnail in the background
    private void setButtonText(final String imageUrl) {
        // Glide's get() blocks, so the thumbnail is fetched in doInBackground and not on the main
        // thread. A failed load is only logged, and shareBitmap keeps its previous value.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                try {
                    shareBitmap = Glide.with(VideoDetailsActivity.this).load(imageUrl).asBitmap()
                            .dontTransform().into(120, 120).get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                return shareBitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
            }
        }.execute();
    }

    /**
     * Likes one comment on the server. On success it appends the id to the stored list, reloads
     * likedIds from it, passes them to the adapter, and raises that comment's shown count by one
     * locally without reloading the page.
     */
    private void likeComment(final String commentId, final int position) {
        CrazyApi.likeComment(commentId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CrazyState>() {
                    @Override
                    public void accept(CrazyState crazyState) throws Exception {
                        if (crazyState != null) {
                            if ("0000".equals(crazyState.getCode())) {
                                String likedIds = PreferenceHelper.getString(getApplicationContext(),
                                        "comment_like_id_video", "");
                                // Each id is added with a leading "#". For example, "" becomes
                                // "#7", then "#7#9", which is the form loadLikedIds and
                                // onCommentLike split on.
                                likedIds += "#" + commentId;
                                PreferenceHelper.putString(getApplicationContext(), "comment_like_id_video", likedIds);
                                VideoDetailsActivity.this.likedIds = PreferenceHelper.getString(getApplicationContext(),
                                        "comment_like_id_video", "").split("#");
                                commentAdapter.setLikedIds(VideoDetailsActivity.this.likedIds);
                                // position indexes comments, the adapter's own list, and not the
                                // header-wrapped adapter. click_like must hold an integer string
                                // for the parse to work.
                                comments.get(position).setClick_like(
                                        (Integer.valueOf(comments.get(position).getClick_like()) + 1) + "");
                                commentAdapter.notifyDataSetChanged();
                            } else {
                                showToast(crazyState.getMessage());
                            }
                        }
                    }
                }, new ErrorConsumer(getApplicationContext()) {

					@Override
					public void accept(Throwable throwable) {
					}
                });
    }

    /**
     * Chooses the stream type from the URL. A URL starting with "rtmp" plays as RTMP live, one
     * containing "flv" anywhere plays as FLV live, and any other plays as MP4 on demand. An empty
     * or null videoUrl starts nothing.
     */
    private void startPlay(boolean show) {
        if (!TextUtils.isEmpty(videoUrl)) {
            int playType = TXLivePlayer.PLAY_TYPE_VOD_MP4;
            if (videoUrl.startsWith("rtmp")) {
                playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
            } else if (videoUrl.contains("flv")) {
                playType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
            }
            player.startPlay(videoUrl, playType);
        }
    }

    /**
     * Fills the header with one row per related video, placing a divider between rows but not
     * after the last one. For example, three videos give three rows and two dividers, and each row
     * opens that video's details screen.
     */
    private void loadRelatedVideos() {
        CrazyApi.getRelationVideos(video.getPost_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RelationVideo>() {
                    @Override
                    public void accept(RelationVideo response) throws Exception {
                        if (response != null) {
                            // Cleared first so a repeated load replaces the rows instead of adding
                            // to them.
                            headerBinding.relationList.removeAllViews();
                            LayoutInflater layoutInflater = LayoutInflater.from(VideoDetailsActivity.this);
                            int index = 0;
                            for (final VideoBean item : response.getData()) {
                                RelevantItemBinding itemBinding = (RelevantItemBinding) android.databinding.DataBindingUtil.inflate(layoutInflater, R.layout.item_relevant_layout, headerBinding.relationList, true);
                                itemBinding.title.setText(item.getTitle());
                                itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        v.getContext().startActivity(IntentHelper.getVideoDetailsIntent(v.getContext(), item));
                                    }
                                });
                                if (index != response.getData().size() - 1) {
                                    layoutInflater.inflate(R.layout.dividerwithmargin, headerBinding.relationList, true);
                                }
                                index++;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Loads four comments per page. A refresh starts at page 1 and replaces the list; a load-more
     * appends the next page. For example, after a refresh page becomes 2, so the next load-more
     * asks for page 2.
     */
    public void loadComments(final boolean refresh) {
        if (refresh) {
            page = 1;
        }
        CrazyApi.getComments(video.getPost_id(), page, 4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CrazyInfoCommentList>() {
                    @Override
                    public void accept(CrazyInfoCommentList crazyInfoCommentList) throws Exception {
                        // Stops the pull-to-refresh spinner whichever way the list was loaded.
                        binding.ptrFrameLayout.refreshComplete();
                        if (crazyInfoCommentList != null) {
                            if (refresh) {
                                comments.clear();
                            }
                            // Advanced only on success, so a failed page is requested again on
                            // retry.
                            page++;
                            comments.addAll(crazyInfoCommentList.getData());
                            loadMoreHelper.hideFooter(true);
                            commentAdapter.notifyDataSetChanged();
                        }
                    }
                }, new ErrorConsumer(this) {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);

                        binding.ptrFrameLayout.refreshComplete();
                        // Only a load-more failure shows the retry footer; a failed refresh just
                        // ends the spinner after ErrorConsumer's own handling.
                        if (!refresh) {
                            loadMoreHelper.showRetryState();
                        }
                    }
                });
    }


    /**
     * Requests landscape for fullscreen; the call is skipped when landscape is already requested.
     * The caller flips the fullscreen flag afterwards.
     */
    public void initComponent() {
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Requests portrait when leaving fullscreen, skipping the call if portrait is already
     * requested.
     */
    public void setPortrait() {
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Likes the video and updates the icon and count on success. The shown number is likeCount +
     * 1, capped and given a wider badge past two digits. For example, 42 shows "42" on the short
     * badge, 150 shows "150" on the long badge, and 1000 shows "999+".
     */
    void likeVideo() {
        CrazyApi.likeVideo(video.getPost_id())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CrazyState>() {
                    @Override
                    public void accept(CrazyState crazyState) throws Exception {
                        if (crazyState != null) {
                            if ("0000".equals(crazyState.getCode())) {
                                binding.likeButton.setImageResource(R.drawable.icon_crazy_like);
                                // likeCount itself is not increased here, so the shown value is
                                // always the bean's count plus one.
                                int likes = Integer.valueOf(likeCount) + 1;
                                if (likes > 999) {
                                    binding.likeNumber.setText("999+");
                                    binding.likeNumber.setBackgroundResource(R.drawable.icon_crazy_like_num_long);

                                } else if (likes > 99) {
                                    binding.likeNumber.setText(likes + "");
                                    binding.likeNumber.setBackgroundResource(R.drawable.icon_crazy_like_num_long);
                                } else {
                                    binding.likeNumber.setText(likes + "");
                                    binding.likeNumber.setBackgroundResource(R.drawable.icon_crazy_like_num);
                                }
                            } else {
                                showToast(crazyState.getMessage());
                            }
                        }
                    }
                }, new ErrorConsumer(getApplicationContext()) {

					@Override
					public void accept(Throwable throwable) {
						super.accept(throwable);
					}
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Sends a collect or uncollect request from the current collectState. A guest is sent to
     * LoginActivity instead.
     */
    void toggleCollect() {
        if (isLoggedIn()) {
            if ("1".equals(collectState))
                uncollect();
            else
                collect();
        } else {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the write-comment screen is handled. The local count goes
        // up by one and the list reloads from page 1 so the new comment appears.
        if (resultCode == RESULT_OK && COMMENT_REQUEST_CODE == requestCode) {
            commentCount++;
            refreshCommentCount();
            loadComments(true);
        }
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back returns to portrait and clears the flag instead of closing the
        // screen.
        if (fullscreen) {
            setPortrait();
            fullscreen = !fullscreen;
        } else
            super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The layout follows the fullscreen flag rather than newConfig. This works because the
        // flag is flipped at the same time as the orientation request. Fullscreen hides the
        // toolbar, title and bottom bar and makes the video as tall as the screen width; the other
        // branch restores them.
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            binding.videoContentLayout.getLayoutParams().height = landscapeHeight;
            getToolbar().setVisibility(View.GONE);
            binding.videoTitleLayout.setVisibility(View.GONE);
            binding.bottomBar.setVisibility(View.GONE);
            ((ImageView) binding.customControl.findViewById(R.id.mediacontroller_fullscreen)).setImageResource(R.drawable.ic_video_fullscreen_scaledown);
        } else {
            binding.videoContentLayout.getLayoutParams().height = portraitHeight;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getToolbar().setVisibility(View.VISIBLE);
            binding.videoTitleLayout.setVisibility(View.VISIBLE);
            binding.bottomBar.setVisibility(View.VISIBLE);
            ((ImageView) binding.customControl.findViewById(R.id.mediacontroller_fullscreen)).setImageResource(R.drawable.ic_video_fullscreen);
        }
        // Height changes made through getLayoutParams() only take effect after a new layout pass,
        // so one is requested here.
        binding.getRoot().requestLayout();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // For example, a 1080-pixel-wide screen gives landscapeHeight 1080 and portraitHeight
        // (int) 552.0000…, which is 552.
        landscapeHeight = ViewUtils.getScreenWidth();
        portraitHeight = (int) (0.51111114F * landscapeHeight);
        // The bean must be in the extras; every later step reads from it.
        video = getIntent().getExtras().getParcelable("bean");
        likeCount = video.getClick_like();

        // The content field is parsed as a JSON list of strings, and its first entry is the stream
        // URL. A null or empty list leaves videoUrl unset, so startPlay does nothing.
        List<String> url = new Gson().fromJson(video.getContent(), new TypeToken<List<String>>() {
        }.getType());
        if (url != null && url.size() > 0) {
            videoUrl = url.get(0);
        }
        // The comment count is parsed only when present, so an empty value keeps it at 0.
        if (!TextUtils.isEmpty(video.getComment_number())) {
            commentCount = Integer.valueOf(video.getComment_number());
        }
        binding = (ActivityVideoDetailsBinding) android.databinding.DataBindingUtil.setContentView(this, R.layout.activity_video_details);
        ImageLoader.loadImage(this, video.getPic(), binding.imageCard, -1, -1, new Transformation[0]);
        binding.videoTitle.setText(video.getTitle());
        binding.videoAuthor.setText(video.getNick_name() + "  " + video.getCreate_time());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        fullscreenButton = (ImageView) binding.customControl.findViewById(R.id.mediacontroller_fullscreen);
        refreshCommentCount();

        ListDividerDecoration decoration = new ListDividerDecoration(this, 0);
        decoration.setColor(R.color.black_10);
        decoration.setLeftMargin(ViewUtils.dpToPx(16));
        decoration.setRightMargin(ViewUtils.dpToPx(16));
        binding.recyclerView.addItemDecoration(decoration);
        binding.videoContentLayout.getLayoutParams().height = portraitHeight;
        // The header is inflated without attaching it; HeaderViewAdapter adds it as position 0 of
        // the list.
        headerBinding = (VideoDetailsHeaderBinding) android.databinding.DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.videodetailsheader, binding.recyclerView, false);

        // Must run before the adapter is built, because the adapter is given likedIds.
        loadLikedIds();
        commentAdapter = new CrazyCommentAdapter(
                this, comments, likedIds, true, video.getPost_id(), "0", likeCount, video.getTitle(), "http://share.example/module/video/artnew.jsp?articleid=" + video.getPost_id(), video.getPic());
        // Before liking, the stored ids are read again and the comment id is searched for.
        // likeComment is called only when the id is not found, so a comment already liked today is
        // not sent twice.
        commentAdapter.setCommentLikeListener(new CrazyCommentAdapter.OnCommentLikeListener() {
            @Override
            public void onCommentLike(int position, String id) {
                likedIds = PreferenceHelper.getString(getApplicationContext(), "comment_like_id_video", "").split("#");
                for (int i = 0; i < likedIds.length; i++) {
                    if (likedIds[i].equals(id)) {
                        alreadyLiked = true;
                        break;
                    } else {
                        alreadyLiked = false;
                    }
                }
                if (!alreadyLiked) {
                    likeComment(id, position);
                }
            }
        });
        HeaderViewAdapter adapter = new HeaderViewAdapter(commentAdapter);
        adapter.addHeader(headerBinding.getRoot());

        binding.recyclerView.setAdapter(adapter);

        // Created before the first loadComments, whose success callback calls
        // loadMoreHelper.hideFooter.
        loadMoreHelper = new LoadMoreHelper(new LoadMoreHelper.LoadMoreListener() {
            @Override
            public void doLoadMore() {
                loadComments(false);
            }

            @Override
            public void doRefresh() {
                loadComments(true);
            }
        }, binding.recyclerView, adapter);
        loadComments(true);

        initPtrHeader(binding.ptrFrameLayout);
        // A pull-down reloads the first page of comments, like the helper's refresh.
        binding.ptrFrameLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadComments(true);
            }
        });

        initListeners();
        initWeixin();
        loadRelatedVideos();

        binding.commentNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 1 is the first comment because the header holds position 0. With no
                // comments, the tap acts as a tap on the write-comment button, including its login
                // check.
                if (commentCount > 0) {
                    ((LinearLayoutManager) binding.recyclerView.getLayoutManager())
                            .scrollToPositionWithOffset(1, 0);

                } else {
                    binding.writeComment.performClick();
                }
            }
        });

        binding.videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch-down toggles the controls. Returning true consumes every event, so
                // the video view gets no other touch handling.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    if (binding.customControl.isShowing()) {
                        binding.customControl.hide();
                    } else {
                        binding.customControl.show();
                    }
                }
                return true;
            }
        });
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the other orientation, then flips the flag that onConfigurationChanged
                // and onBackPressed read.
                if (fullscreen) {
                    setPortrait();
                } else {
                    initComponent();
                }
                fullscreen = !fullscreen;
            }
        });
        binding.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resumes if the player reports playing, otherwise starts from videoUrl. Either
                // way the cover and button are hidden and the control's end state is cleared.
                if (player != null && player.isPlaying()) {
                    player.resume();
                } else {
                    startPlay(true);
                }
                binding.playButton.setVisibility(View.GONE);
                binding.imageCard.setVisibility(View.GONE);
                binding.customControl.setPlayEnd(false);
            }
        });
        // The player is created last. Until then, player is null, which the play button and
        // releasePlayer check for.
        initPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player after the base class has handled destruction.
        releasePlayer();
    }

    /**
     * Event-bus handler. When SharedText.sharedText equals this post's id, it reloads the liked
     * ids from preferences and refreshes the comments.
     */
    @Subscribe
    public void onEvent(SharedText st) {
        if (video.getPost_id().equals(SharedText.sharedText)) {
            likedIds = PreferenceHelper.getString(getApplicationContext(), "comment_like_id_video", "").split("#");
            commentAdapter.setLikedIds(likedIds);
            loadComments(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the values written in onSaveInstanceState under the same keys.
        restorePlay = savedInstanceState.getBoolean("restore");
        playPosition = savedInstanceState.getLong("playposition");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys here must match those read in onRestoreInstanceState.
        outState.putBoolean("restore", restorePlay);
        outState.putLong("playposition", playPosition);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes only if onStop saw the video playing, so a paused video stays paused after
        // returning.
        if (resumeOnStart) {
            player.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Records the playing state before pausing through the control, so onStart can tell
        // whether to resume.
        resumeOnStart = player.isPlaying();
        binding.customControl.pause();
    }
}
