/*
 * Shows one sports news post: its title, HTML body, reward strip, linked match cards, related
 * posts and a paged comment list, with bottom actions for collecting, sharing, rewarding and
 * writing a comment. onCreate first restores the daily comment-like list, then builds the comment
 * list whose single header view holds every article widget, and only then starts the network
 * loads, since each load reads postId, which initCommentList takes from the intent extras.
 * loadSportsInfo fills the shared String fields (title, contentUrl, commentNumber and others) and
 * chains on to bindTitleAndStyle, loadCss and loadContent, which merges the cached HTML template
 * with the fetched body. Comment likes and quick-news read marks are kept in preferences, so state
 * lasts across visits.
 */
package com.sylevo.cp365.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pridavio.expert.recommend.app.view.CircleTransform;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.v1.guess.R;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.common.wxapi.Constants;
import com.sylevo.common.wxapi.WeixinUtil;
import com.sylevo.cp365.adapter.CrazyCommentAdapter;
import com.sylevo.cp365.caibodata.CrazyInfoCommentList;
import com.sylevo.cp365.caibodata.CrazyInfoIsCollection;
import com.sylevo.cp365.caibodata.CrazyInfoPostList;
import com.sylevo.cp365.caibodata.CrazyState;
import com.sylevo.cp365.caibodata.InfoReward;
import com.sylevo.cp365.caibodata.IsReward;
import com.sylevo.cp365.caibodata.RewardDetails;
import com.sylevo.cp365.caibodata.SportsHomeInfo;
import com.sylevo.cp365.customview.SharePopwindow;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.footballgame.FootballGameActivity;
import com.sylevo.cp365.lottery.ImageLoader;
import com.sylevo.cp365.model.SharedText;
import com.valrovo.corelib.adapter.HeaderFooterAdapter;
import com.valrovo.corelib.customview.ItemClickCallback;
import com.valrovo.corelib.customview.LoadMoreController;
import com.valrovo.corelib.util.ViewUtils;
import com.valrovo.corelib.util.callback.DialogCallback;
import com.valrovo.corelib.util.decoration.ColorItemDecoration;
import com.pridavio.expert.recommend.app.helper.DateUtil;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CrazyInfoDetailsActivity extends BaseActivity {

    /**
     * Request code for the write-comment screen; onActivityResult compares the returned code with
     * this value before reloading comments.
     */
    public static int requestCode = 52;
    @BindView(R.id.toolbar_actionbar)
    Toolbar mToolbar;
    @BindView(R.id.detail_title)
    TextView titleTv;
    @BindView(R.id.crazy_info_details_write_layout)
    RelativeLayout crazyInfoDetailsWriteLayout;
    @BindView(R.id.crazy_info_details_collect)
    ImageView lowCollectIv;
    @BindView(R.id.crazy_info_details_share)
    ImageView lowShareIv;
    @BindView(R.id.crazy_info_details_commentNum)
    TextView commentNumTv;
    @BindView(R.id.crazy_info_details_recyclerView)
    RecyclerView commentRecyclerView;
    @BindView(R.id.crazy_info_details_write)
    TextView lowWriteTv;
    private SharePopwindow sharePopWindow;
    private IWXAPI wxApi;
    private WeixinUtil weixinUtil;
    private Bitmap shareBitmap;
    private String htmlTemplate;
    /**
     * Comment ids already liked, from the "comment_like_id_news" preference split on "#"; shared
     * with commentAdapter so it can mark liked rows.
     */
    private String[] likedIds;
    /**
     * Scratch flag for the like handler; it is overwritten on each like tap before it is read.
     */
    private boolean isLiked;
    private AlertDialog awardDialog;
    private ImageView awardDialogHead;
    private TextView awardDialogNum;
    private PopupWindow awardPromptWindow;
    private PopupWindow textSizeWindow;
    private SeekBar textSizeSeekBar;
    /**
     * Last raw SeekBar value, kept between onProgressChanged and onStopTrackingTouch so the
     * release handler can snap it to a step.
     */
    private int seekProgress;
    /**
     * Text size step, one of 0, 10, 20 or 30, stored under "key_details_textsize" and mapped one
     * to one onto webTextSize.
     */
    private int textSize;
    WebSettings webSettings;
    private CrazyCommentAdapter commentAdapter;
    private LoadMoreController loadMoreHelper;
    private ViewGroup headerView;
    private TextView headerCommentNum;
    private LinearLayout relevantLayout;
    private LinearLayout titleLayout;
    private TextView titleNameTv;
    private TextView createTimeTv;
    private WebView webView;
    private TextView awardNumTv;
    private ImageView awardIv;
    private LinearLayout awardHeadLayout;
    private RelativeLayout awardLayout;
    private LinearLayout matchOneLayout;
    private LinearLayout matchTwoLayout;
    private TextView matchNameOneTv;
    private TextView matchOneHomeName;
    private TextView matchOneAwayName;
    private ImageView matchOneHomeImg;
    private ImageView matchOneAwayImg;
    private TextView matchNameTwoTv;
    private TextView matchTwoHomeName;
    private TextView matchTwoAwayName;
    private ImageView matchTwoHomeImg;
    private ImageView matchTwoAwayImg;
    /**
     * Backing list of commentAdapter; loadComments clears it on refresh and appends to it on load
     * more, always followed by notifyDataSetChanged.
     */
    private ArrayList<CrazyInfoCommentList.DataBean> commentList = new ArrayList<>();
    /**
     * Next comment page to request; starts at 1, goes up by one after each successful load and is
     * set back to 1 before any full reload.
     */
    private int page = 1;
    /**
     * "1" when the post is in the user's collection, anything else otherwise; goCollect uses it to
     * pick between adding and cancelling.
     */
    private String isCollected = "";
    /**
     * Post id from the "POSTID" extra; every server call and the share payload use it, so it must
     * be set before any load starts.
     */
    private String postId = "";
    private String title = "";
    private String nickName = "";
    private String createTime = "";
    private String commentNumber = "";
    private String picUrl = "";
    private String clickLike = "";
    /**
     * Raw body of the content response, kept so the JSON can be parsed from it inside the
     * callback.
     */
    private String jsonResponse = "";
    /**
     * Article HTML body from the content JSON; onResume and loadContent insert it into
     * htmlTemplate.
     */
    private String content = "";
    /**
     * Address the article body is fetched from; loadSportsInfo fills it from the data entity's
     * content field.
     */
    private String contentUrl = "";
    private String extraText = "";
    private String logoUrl = "";
    /**
     * Tag image addresses from the post data; bindTitleAndStyle uses at most the first two.
     */
    private ArrayList<String> tagFlags = new ArrayList<>();
    /**
     * Distance from the end of the padded title to the first tag image slot; loadTitleWithImages
     * derives both image positions from it.
     */
    private int imageSpanOffset = 5;
    private Bitmap tagBitmapOne = null;
    private Bitmap tagBitmapTwo = null;
    /**
     * Reward state strings from the last checkReward reply; sendReward sends rewardType and
     * rewardAmount back to the server unchanged.
     */
    private String isReward = "0";
    private String rewardAmount = "0";
    private String rewardType = "0";
    /**
     * Play id of the linked match; both match cards open the game screen with it, and taps do
     * nothing while it is empty.
     */
    private String matchPlayId = "";
    private WebSettings.TextSize webTextSize = WebSettings.TextSize.NORMAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and later the window is forced to hardware acceleration, which the WebView
        // header draws with.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        setContentView(R.layout.activity_crazy_info_details);

        // The toolbar's own title is hidden because titleTv shows the author name and is switched
        // on and off by the scroll listener.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_title_white_return);

        // Must run before initCommentList, because the adapter is built with the likedIds array
        // this fills.
        restoreLikeState();
        initWxApi();
        // Reads postId and builds every header view; every load below depends on both, so this
        // call must stay ahead of them.
        initCommentList();
        loadSportsInfo();
        loadRewardDetails();
        loadRelevantPosts();
        // false means refresh: the first page replaces whatever commentList holds.
        loadComments(false);
        loadCollectionStatus();
        recordView();
        markQuickInfoRead();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放WebView
        if (webView != null) {
            // The WebView sits inside the RecyclerView header, so it is detached from its parent
            // before destroy() so no live view tree still holds it.
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }

    @Subscribe
    public void onEvent(SharedText event) {
        // The event carries its post id in a static field; only the matching post reloads its
        // likes and restarts comments at page 1.
        if (postId.equals(SharedText.sharedText)) {
            likedIds = PreferenceUtil.getString(getApplicationContext(), "comment_like_id_news", "").split("#");
            commentAdapter.setLikedIds(likedIds);
            page = 1;
            loadComments(false);
        }
    }

    // 离开页面时清空WebView内容
    @Override
    protected void onPause() {
        super.onPause();
        // Blanking the page stops any running page content while the screen is hidden; onResume
        // renders the article again.
        webView.loadUrl("about:blank");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Renders from the template and body already in memory, so coming back does not refetch;
        // before the first load both are empty and nothing happens.
        if (!TextUtils.isEmpty(htmlTemplate) && !TextUtils.isEmpty(content)) {
            // The template marks the body position with the literal "<%=content %>", which is
            // replaced by the fetched HTML; a null base URL means relative links have no origin.
            webView.loadDataWithBaseURL(null, htmlTemplate.replace("<%=content %>", content), "text/html", "UTF-8", null);
        }
    }

    /**
     * 加载新闻内容并填入模板
     */
    private void loadContent() {
        // Nothing is fetched while contentUrl is empty, which is the case until loadSportsInfo has
        // set it.
        if (!TextUtils.isEmpty(contentUrl)) {
            showProgress(getResources().getString(R.string.str_please_wait));
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(contentUrl).build();
            // OkHttp enqueue runs both callbacks on a background thread, so any view work inside
            // them must be posted to the UI thread.
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    dismissProgress();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    dismissProgress();
                    // The body can be read only once, so it is copied into jsonResponse before
                    // parsing.
                    jsonResponse = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        // optString gives an empty string when "content" is absent, and the render
                        // guard below then skips loading.
                        content = jsonObject.optString("content");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // webView is checked because onDestroy nulls it, and this reply
                                // can arrive after the screen is closed.
                                if (!TextUtils.isEmpty(htmlTemplate) && !TextUtils.isEmpty(content) && webView != null) {
                                    webView.loadDataWithBaseURL(null, htmlTemplate.replace("<%=content %>", content), "text/html", "UTF-8", null);
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 初始化评论列表
     */
    private void initCommentList() {
        // The cached HTML template; when it is missing, loadCss fetches it and stores it under the
        // same key.
        htmlTemplate = PreferenceUtil.getString(this, "key_details_css", null);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            postId = extras.getString("POSTID");
        }

        // title, clickLike and picUrl are still empty here; loadSportsInfo later pushes the real
        // values through the adapter setters.
        commentAdapter = new CrazyCommentAdapter(this, commentList, likedIds, true, postId, "1", clickLike, title, postId + "", picUrl);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(commentRecyclerView.getContext()));
        // Two decorations are built with the same color, but only divider is added to the list.
        ColorItemDecoration decoration = new ColorItemDecoration(getApplicationContext(), 0);
        ColorItemDecoration divider = new ColorItemDecoration(getApplicationContext(), 0);
        decoration.setColor(R.color.black_10);
        divider.setColor(R.color.black_10);
        decoration.setLeftMargin(ViewUtils.dpToPx(16));
        decoration.setRightMargin(ViewUtils.dpToPx(16));
        commentRecyclerView.addItemDecoration(divider);

        // The wrapper puts headerView at adapter position 0, so the first comment is at position
        // 1.
        HeaderFooterAdapter headerFooterAdapter = new HeaderFooterAdapter(commentAdapter);
        headerView = (ViewGroup) LayoutInflater.from(getApplicationContext()).inflate(R.layout.header_crazy_info_details, commentRecyclerView, false);
        headerFooterAdapter.addHeader(headerView);
        // Only load more is wired: each bottom reach requests the next page and appends it.
        loadMoreHelper = new LoadMoreController(new LoadMoreController.LoadMoreListener() {

            @Override
            public void doRefresh() {

            }

            @Override
            public void doLoadMore() {
                loadComments(true);
            }
        }, commentRecyclerView, headerFooterAdapter);

        // These views live in the header layout, not the activity layout, so they are looked up on
        // headerView instead of bound through annotations.
        headerCommentNum = headerView.findViewById(R.id.crazy_details_comment_num);
        relevantLayout = headerView.findViewById(R.id.crazy_info_relevant_layout);
        titleLayout = (LinearLayout) headerView.findViewById(R.id.info_details_title_layout);
        titleNameTv = (TextView) headerView.findViewById(R.id.crazy_info_details_titleName);
        createTimeTv = (TextView) headerView.findViewById(R.id.crazy_info_details_createTime);
        webView = (WebView) headerView.findViewById(R.id.crazy_info_details_webView);
        awardNumTv = (TextView) headerView.findViewById(R.id.award_num_tv);
        awardIv = (ImageView) headerView.findViewById(R.id.award_iv);
        awardHeadLayout = (LinearLayout) headerView.findViewById(R.id.award_head_layout);
        awardLayout = (RelativeLayout) headerView.findViewById(R.id.award_layout);
        // Needs the webView lookup just above, since it configures that instance.
        initWebView();

        matchOneLayout = (LinearLayout) headerView.findViewById(R.id.match_one);
        matchTwoLayout = (LinearLayout) headerView.findViewById(R.id.match_two);
        matchOneAwayImg = (ImageView) headerView.findViewById(R.id.match_one_away_img);
        matchOneHomeImg = (ImageView) headerView.findViewById(R.id.match_one_home_img);
        matchTwoAwayImg = (ImageView) headerView.findViewById(R.id.match_two_away_img);
        matchTwoHomeImg = (ImageView) headerView.findViewById(R.id.match_two_home_img);

        matchNameOneTv = (TextView) headerView.findViewById(R.id.match_name_one);
        matchOneHomeName = (TextView) headerView.findViewById(R.id.match_one_home_name);
        matchOneAwayName = (TextView) headerView.findViewById(R.id.match_one_away_name);
        matchNameTwoTv = (TextView) headerView.findViewById(R.id.match_name_two);
        matchTwoHomeName = (TextView) headerView.findViewById(R.id.match_two_home_name);
        matchTwoAwayName = (TextView) headerView.findViewById(R.id.match_two_away_name);

        headerView.findViewById(R.id.avoid_statement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the disclaimer page in the in-app web screen.
                startActivity(CustomWebActivity.createWebIntent(CrazyInfoDetailsActivity.this, "http://www.sportsnews.example/xieyi/contentdisclaimer.shtml", ""));
            }
        });
        matchOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(matchPlayId)) {
                    startActivity(FootballGameActivity.createIntent(CrazyInfoDetailsActivity.this, matchPlayId));
                }
            }
        });
        matchTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(matchPlayId)) {
                    startActivity(FootballGameActivity.createIntent(CrazyInfoDetailsActivity.this, matchPlayId));
                }
            }
        });
        // An empty listener makes the time line clickable without doing anything.
        createTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        commentAdapter.setCommentLikeListener(new CrazyCommentAdapter.OnCommentLikeListener() {
            @Override
            public void onCommentLike(int position, String commentId) {
                // The list is reread from preferences because likeComment may have changed it
                // after the adapter was built.
                likedIds = PreferenceUtil.getString(getApplicationContext(), "comment_like_id_news",
                        "").split("#");
                // split always gives at least one element, so the loop runs at least once and
                // isLiked always gets a fresh value; it ends true only when commentId is in the
                // list.
                for (int i = 0; i < likedIds.length; i++) {
                    if (likedIds[i].equals(commentId)) {
                        isLiked = true;
                        break;
                    } else {
                        isLiked = false;
                    }
                }
                // A comment is sent to the server only once per stored like list; a repeat tap
                // does nothing.
                if (!isLiked) {
                    likeComment(commentId, position);
                }
            }
        });

        sharePopWindow = new SharePopwindow(this, new ItemClickCallback() {
            @Override
            public void onclick(View v, int position) {
                // position carries the clicked view id, not an index; the last argument, 0 for one
                // case and 1 for the other, tells the share helper which target the two buttons
                // chose.
                switch (position) {
                    case R.id.share_tv_wechatfriend:
                        // shareBitmap is null until loadCover's background load ends, so an early
                        // share passes null.
                        weixinUtil.shareToTimeline(shareBitmap, title, postId + "", "", 0);
                        break;
                    case R.id.share_tv_friendcircle:
                        weixinUtil.shareToTimeline(shareBitmap, title, postId + "", "", 1);
                        break;
                }
            }
        });

        awardIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rewards need an account; without login the user goes to the login screen.
                if (isLoggedIn()) {
                    checkReward();
                } else {
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                }
            }
        });
        initAwardDialog();
        initPopupWindows();
        commentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The scroll distance is estimated from the first visible row: rows above it are
                // assumed to be as tall as it, plus how far it is off the top.
                int first = layoutManager.findFirstVisibleItemPosition();

                View firstVisibleItemView = layoutManager.findViewByPosition(first);
                int itemHeight = firstVisibleItemView.getHeight();
                int itemTop = firstVisibleItemView.getTop();
                // Example: with the header first (position 0) and its top at -140 px, distance is
                // 0 * h + 140 = 140, above 130, so the author title is shown in the toolbar.
                int distance = first * itemHeight - itemTop;
                if (distance > 130) {
                    titleTv.setVisibility(View.VISIBLE);
                } else {
                    titleTv.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 初始化赞赏确认框
     */
    private void initAwardDialog() {
        // The dialog is built once and reused; setButtonText fills the avatar and amount before
        // each show.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_award_layout, null);
        awardDialogNum = layout.findViewById(R.id.award_dialog_num);
        awardDialogHead = layout.findViewById(R.id.award_dialog_head);
        builder.setView(layout);
        awardDialog = builder.create();
        layout.findViewById(R.id.award_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                awardDialog.dismiss();
            }
        });
        layout.findViewById(R.id.award_dialog_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button sends the reward using the amount and type stored by the last
                // checkReward.
                sendReward();
            }
        });
    }

    /**
     * 检查赞赏状态
     */
    private void checkReward() {
        // Reads the user's reward state for this post: "0" opens the confirm dialog with the
        // offered amount, any other value shows the short tip popup beside the reward icon.
        CrazyApi.getRewardState(getUserName(), postId).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<IsReward>() {
            @Override
            public void accept(IsReward isReward) {
                // Only a "0000" reply updates the fields; other codes and errors leave the screen
                // as it is.
                if (isReward != null && "0000".equals(isReward.getCode())) {
                    // The class name is given in full because the parameter isReward hides the
                    // field of the same name.
                    CrazyInfoDetailsActivity.this.isReward = isReward.getData().getIs_reward();
                    rewardAmount = isReward.getData().getReward_amount();
                    rewardType = isReward.getReward_type();
                    if ("0".equals(CrazyInfoDetailsActivity.this.isReward)) {
                        setButtonText(rewardAmount);
                    } else {
                        showAwardTip();
                    }
                }
            }
        }, new ErrorConsumer(getApplicationContext()) {
            @Override
            public void accept(Throwable e) {

            }
        });
    }

    /**
     * 加载赞赏信息
     */
    private void loadRewardDetails() {
        // Fills the reward strip in the header; the server's whether_type decides if the strip is
        // shown at all.
        CrazyApi.getRewardDetails(postId, getUserName()).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<RewardDetails>() {
                    @Override
                    public void accept(RewardDetails rewardDetails) {
                        if (rewardDetails != null && "0000".equals(rewardDetails.getCode())) {
                            if ("1".equals(rewardDetails.getWhether_type())) {
                                awardLayout.setVisibility(View.VISIBLE);
                                // The reward count is passed straight into the TextView as text.
                                awardNumTv.setText(rewardDetails.getRewardCount());
                                if (rewardDetails.getData().size() > 0) {
                                    // The avatar row is cleared before it is rebuilt, so a
                                    // repeated load does not double the avatars.
                                    awardHeadLayout.removeAllViews();
                                    for (int index = 0; index < rewardDetails.getData().size(); index++) {
                                        View headView = LayoutInflater.from(CrazyInfoDetailsActivity.this).inflate(R.layout.item_award_head, awardHeadLayout, false);
                                        ImageView headIv = (ImageView) headView.findViewById(R.id.item_award_iv);
                                        // Each avatar is loaded into a circle, with a default head
                                        // image until it arrives.
                                        Glide.with(getApplicationContext()).
                                                load(rewardDetails.getData().get(index).getHead_pic())
                                                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleTransform(getApplicationContext())}).centerCrop().
                                                placeholder(R.drawable.icon_head_award).diskCacheStrategy(DiskCacheStrategy.ALL).into(headIv);
                                        awardHeadLayout.addView(headView);
                                    }

                                }
                            } else {
                                awardLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }, new ErrorConsumer(getApplicationContext()) {
                    @Override
                    public void accept(Throwable e) {

                    }
                });
    }

    /**
     * 加载相关内容
     */
    private void loadRelevantPosts() {
        // Builds the related-post list in the header: one title row per post, with dividers only
        // between rows.
        CrazyApi.getRelevantPosts(postId).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<CrazyInfoPostList>() {
                    @Override
                    public void accept(final CrazyInfoPostList postList) {
                        if (postList != null && "0000".equals(postList.getCode())) {
                            // Old rows are removed first, so a repeated reply replaces the list.
                            relevantLayout.removeAllViews();
                            for (int i = 0; i < postList.getData().size(); i++) {
                                View view = LayoutInflater.from(CrazyInfoDetailsActivity.this).inflate(R.layout.item_relevant_layout, relevantLayout, false);
                                TextView titleTv = (TextView) view.findViewById(R.id.item_relevant_title_tv);
                                titleTv.setText(postList.getData().get(i).getTitle());
                                final int position = i;
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A tap opens a new copy of this screen for the related
                                        // post, stacked on top of the current one.
                                        startActivity(createIntent(CrazyInfoDetailsActivity.this, postList.getData().get(position).getPost_id()));
                                    }
                                });
                                relevantLayout.addView(view);
                                // Example: three posts give rows 0, 1 and 2 and two dividers,
                                // after rows 0 and 1.
                                if (i < postList.getData().size() - 1) {
                                    View divider = LayoutInflater.from(CrazyInfoDetailsActivity.this).inflate(R.layout.mylottery_long_divider, relevantLayout, false);
                                    relevantLayout.addView(divider);
                                }
                            }
                        }
                    }
                }, new ErrorConsumer(getApplicationContext()) {
                    @Override
                    public void accept(Throwable e) {

                    }
                });
    }

    /**
     * 加载收藏状态
     */
    private void loadCollectionStatus() {
        // Sets the collect icon from the server state and keeps isCollected for goCollect.
        CrazyApi.getCollectionState(postId, getUserName()).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CrazyInfoIsCollection>() {
            @Override
            public void accept(CrazyInfoIsCollection isCollection) {
                if (isCollection != null) {
                    if ("0000".equals(isCollection.getCode())) {
                        isCollected = isCollection.getData().getIs_collection();
                        if ("1".equals(isCollected)) {
                            lowCollectIv.setImageResource(R.drawable.icon_crazy_collect);
                        } else {
                            lowCollectIv.setImageResource(R.drawable.icon_crazy_collect_off);
                        }
                    } else {
                        // A non-"0000" reply shows the server message; a null reply is ignored.
                        showToast(isCollection.getMessage());
                    }
                }
            }
        }, new ErrorConsumer(getApplicationContext()) {
            @Override
            public void accept(Throwable e) {

            }
        });
    }

    /**
     * 添加收藏
     */
    private void addCollect() {
        // The progress dialog is closed on both success and error, so it cannot stay up.
        showProgress(getString(R.string.str_please_wait));
        CrazyApi.addCollection(postId, getUserName()).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CrazyState>() {
            @Override
            public void accept(CrazyState state) {
                dismissProgress();
                if (state != null) {
                    if ("0000".equals(state.getCode())) {
                        lowCollectIv.setImageResource(R.drawable.icon_crazy_collect);
                        // The local flag changes only after the server confirms, so a failed call
                        // keeps the old icon and the old toggle direction.
                        isCollected = "1";
                    } else {
                        showToast(state.getMessage());
                    }
                }
            }
        }, new ErrorConsumer(getApplicationContext()) {
            @Override
            public void accept(Throwable e) {
                dismissProgress();
            }
        });
    }

    /**
     * 取消收藏
     */
    private void cancelCollect() {
        showProgress(getString(R.string.str_please_wait));
        CrazyApi.cancelCollection(postId, getUserName()).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CrazyState>() {
            @Override
            public void accept(CrazyState state) {
                dismissProgress();
                if (state != null) {
                    if ("0000".equals(state.getCode())) {
                        lowCollectIv.setImageResource(R.drawable.icon_crazy_collect_off);
                        // "0" makes the next collect tap add the post again.
                        isCollected = "0";
                    } else {
                        showToast(state.getMessage());
                    }
                }
            }
        }, new ErrorConsumer(getApplicationContext()) {
            @Override
            public void accept(Throwable e) {
                dismissProgress();
            }
        });
    }

    /**
     * 记录浏览数量
     */
    private void recordView() {
        // Tells the server the post was opened; only a non-"0000" reply gives visible feedback.
        CrazyApi.recordView(postId).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CrazyState>() {
            @Override
            public void accept(CrazyState state) {
                if (state != null && !"0000".equals(state.getCode())) {
                    showToast(state.getMessage());
                }
            }
        }, new ErrorConsumer(getApplicationContext()) {
            @Override
            public void accept(Throwable e) {

            }
        });
    }

    /**
     * 点击文章之后，在快讯中标志此文章已读
     */
    private void markQuickInfoRead() {
        // Both keys carry today's date as "yy-MM-dd", so each day's quick-news and read lists are
        // kept apart.
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
        String today = sdf.format(new Date());
        String ids = PreferenceUtil.getString(this, "all_quick_info" + today, "");
        String readIds = PreferenceUtil.getString(this, "all_quick_info_read" + today, "");
        // The post is marked read only when it is in today's comma-separated quick-news list.
        if (!TextUtils.isEmpty(ids)) {
            String[] id = ids.split(",");
            for (int i = 0; i < id.length; i++) {
                if (id[i].equals(postId)) {
                    // contains is a substring test on the whole read string, and a new id is
                    // appended with a leading comma.
                    if (!readIds.contains(postId)) {
                        PreferenceUtil.putString(this, "all_quick_info_read" + today, readIds + "," + postId);
                    }
                    break;
                }
            }
        }
        //清除前一天的已读记录
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        Date d = c.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd");
        String day = format.format(d);
        String readCache = PreferenceUtil.getString(this, "all_quick_info_read" + day, "");
        if (!TextUtils.isEmpty(readCache)) {
            PreferenceUtil.remove(this, "all_quick_info_read" + day);
        }
    }

    /**
     * Builds both popups once; showAwardTip and setTextSize only show them.
     */
    private void initPopupWindows() {
        //赞赏提示框
        View view = LayoutInflater.from(this).inflate(R.layout.award_prompt, null);
        // Not focusable when built, then made focusable, so it takes key and touch focus while it
        // is shown.
        awardPromptWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, false);
        awardPromptWindow.setFocusable(true);
        awardPromptWindow.setOutsideTouchable(false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the tip closes it at once instead of waiting for the timed close.
                initComponent();
            }
        });
        //字体大小调节框
        View textSizeView = LayoutInflater.from(this).inflate(R.layout.crazy_details_textsize_layout, null);
        textSizeSeekBar = textSizeView.findViewById(R.id.textsize_seekbar);
        // The text size window fills the screen, so a tap anywhere outside the SeekBar lands on
        // textSizeView and closes it.
        textSizeWindow = new PopupWindow(textSizeView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, false);
        textSizeWindow.setOutsideTouchable(false);
        textSizeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textSizeWindow != null && textSizeWindow.isShowing()) {
                    textSizeWindow.dismiss();
                }
            }
        });
        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snaps the drag to four steps: 0-5 gives 0 (SMALLER), 6-15 gives 10 (NORMAL),
                // 16-25 gives 20 (LARGER), 26-30 gives 30 (LARGEST). Example: release at 13 moves
                // the thumb to 10 and sets NORMAL.
                if (seekProgress <= 5) {
                    textSize = 0;
                    webTextSize = WebSettings.TextSize.SMALLER;
                } else if ((seekProgress > 5 && seekProgress <= 10) || (seekProgress > 10 && seekProgress <= 15)) {
                    textSize = 10;
                    webTextSize = WebSettings.TextSize.NORMAL;
                } else if ((seekProgress > 15 && seekProgress <= 20) || (seekProgress > 20 && seekProgress <= 25)) {
                    textSize = 20;
                    webTextSize = WebSettings.TextSize.LARGER;
                } else if (seekProgress > 25 && seekProgress <= 30) {
                    textSize = 30;
                    webTextSize = WebSettings.TextSize.LARGEST;
                }
                // The thumb jumps to the chosen step, the WebView is resized and the step is saved
                // for later visits.
                seekBar.setProgress(textSize);
                webSettings.setTextSize(webTextSize);
                PreferenceUtil.putInt(CrazyInfoDetailsActivity.this, "key_details_textsize", textSize);
            }
        });
    }

    /**
     * 显示赞赏提示框
     */
    private void showAwardTip() {
        // The tip is placed relative to the reward icon's screen position: 35 dp right and 18 dp
        // up.
        int[] location = new int[2];
        awardIv.getLocationOnScreen(location);
        awardPromptWindow.showAtLocation(awardIv, Gravity.NO_GRAVITY, location[0] + ViewUtils.dpToPx(35),
                location[1] - ViewUtils.dpToPx(18));
        // The tip closes itself after 2000 ms through initComponent, which does nothing if it is
        // already gone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initComponent();
            }
        },2000);
    }

    /**
     * Toggles collection; the current state comes from isCollected, set by loadCollectionStatus or
     * the last add or cancel.
     */
    @OnClick(R.id.crazy_info_details_collect)
    void goCollect() {
        if (isLoggedIn()) {
            if ("1".equals(isCollected)) {
                cancelCollect();
            } else {
                addCollect();
            }
        } else {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        }
    }

    @OnClick(R.id.crazy_info_details_commentNum)
    void goCommentList() {
        // With no comments yet the button opens the write screen; otherwise it scrolls to the
        // first comment.
        if ("0".equals(commentNumber)) {
            if (isLoggedIn()) {
                startActivityForResult(CrazyWriteCommentActivity.createIntent(getApplicationContext(), postId), requestCode);
                // Transition 0, 0 shows the write screen without an animation.
                overridePendingTransition(0, 0);
            } else {
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            }
        } else {
            LinearLayoutManager layoutManager = (LinearLayoutManager) commentRecyclerView.getLayoutManager();
            // Position 1 is the first comment row, since the header holds position 0; offset 0
            // puts it at the top.
            layoutManager.scrollToPositionWithOffset(1, 0);
        }
    }

    @OnClick(R.id.crazy_info_details_share)
    void goShare() {
        sharePopWindow.show(getToolbar());
    }

    @OnClick(R.id.crazy_info_details_write)
    void goWriteComment() {
        if (isLoggedIn()) {
            startActivityForResult(CrazyWriteCommentActivity.createIntent(getApplicationContext(), postId), requestCode);
            overridePendingTransition(0, 0);
        } else {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        }
    }

    /**
     * Opens the size popup under the toolbar and moves the thumb to the saved step.
     */
    @OnClick(R.id.crazy_info_details_textsize)
    void setTextSize() {
        if (textSizeWindow != null) {
            textSizeWindow.showAsDropDown(mToolbar, 0, 0);
            textSizeSeekBar.setProgress(textSize);
        }
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // 发表跟帖成功
        if (resultCode == Activity.RESULT_OK && requestCode == reqCode) {
            page = 1;
            loadComments(false);
        }
    }

    /**
     * 加载文章详情html样式
     */
    private void loadCss() {
        // With a cached template the body is fetched at once; otherwise the template is fetched,
        // cached in preferences and then the body is fetched.
        if (!TextUtils.isEmpty(htmlTemplate)) {
            loadContent();
        } else {
            CrazyApi.getHtmlTemplate().compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CrazyState>() {
                @Override
                public void accept(CrazyState crazyState) {
                    if (crazyState != null && "0000".equals(crazyState.getCode())) {
                        // Only the first entry of the reply data is used as the template.
                        if (crazyState.getData().size() > 0) {
                            htmlTemplate = crazyState.getData().get(0);
                            loadContent();
                            PreferenceUtil.putString(CrazyInfoDetailsActivity.this, "key_details_css", htmlTemplate);
                        }
                    }
                }
            }, new ErrorConsumer(getApplicationContext()) {
                @Override
                public void accept(Throwable e) {

                }
            });
        }
    }

    /**
     * 初始化WebView设置
     */
    private void initWebView() {
        // Kept in a field because the text size handler changes it later.
        webSettings = webView.getSettings();
        // 支持js
        webSettings.setJavaScriptEnabled(true);
        // 缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 支持本地存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSavePassword(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // WebView可以支持接收alert等消息，不过要复写onJsAlert方法，我们这里没有复写这个方法，因此直接弹出对话
        webView.setWebChromeClient(new WebChromeClient());

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        // 设置滚动条的风格
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // 将滚动条设置会重叠显示
        webView.setHorizontalScrollbarOverlay(true);
        // 显示水平滚动条
        webView.setHorizontalScrollBarEnabled(true);
        // 取得焦点
        webView.requestFocus();
        // Returning true stops the WebView from following links, so taps on links in the article
        // do nothing.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });

        // Reads the saved step, default 10 (NORMAL), and maps 0, 10, 20 and 30 onto the four
        // WebView sizes; any other stored value keeps webTextSize at NORMAL.
        textSize = PreferenceUtil.getInt(this, "key_details_textsize", 10);
        if (textSize == 0) {
            webTextSize = WebSettings.TextSize.SMALLER;
        } else if (10 == textSize) {
            webTextSize = WebSettings.TextSize.NORMAL;
        } else if (20 == textSize) {
            webTextSize = WebSettings.TextSize.LARGER;
        } else if (30 == textSize) {
            webTextSize = WebSettings.TextSize.LARGEST;
        }
        webSettings.setTextSize(webTextSize);
    }

    /**
     * 初始化分享平台
     */
    private void initWxApi() {
        // The share API client and helper are built once per screen and used by the share popup
        // callback.
        wxApi = WXAPIFactory.createWXAPI(CrazyInfoDetailsActivity.this, Constants.APP_ID);
        weixinUtil = new WeixinUtil(CrazyInfoDetailsActivity.this, wxApi);
    }

    /**
     * Closes the reward tip if it is showing; safe to call again after it is closed, as the timer
     * and the tap both do.
     */
    public void initComponent() {
        if (awardPromptWindow != null && awardPromptWindow.isShowing()) {
            awardPromptWindow.dismiss();
        }
    }

    /**
     * The parameter is the post id despite its name; it is stored under "POSTID", the only key
     * initCommentList reads.
     */
    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, CrazyInfoDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("POSTID", url);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Of these extras, initCommentList reads only "POSTID"; the post data itself is reloaded from
     * the server by loadSportsInfo.
     */
    public static Intent createDetailsIntent(Context context, String postId, String postType, String title,
                                             String nickName, String createTime, String comments, String score,
                                             String click_like, String content, String contentUrl) {
        Intent intent = new Intent(context, CrazyInfoDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("POSTID", postId);
        bundle.putString("type", postType);
        bundle.putString("TITLE", title);
        bundle.putString("NICK_NAME", nickName);
        bundle.putString("CREATE_TIME", createTime);
        bundle.putString("COMMENT_NUMBER", comments);
        bundle.putString("", score);
        bundle.putString("CLICK_LIKE", click_like);
        bundle.putString("CONTENT", content);
        bundle.putString("URL", contentUrl);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * 显示赞赏确认框
     */
    private void setButtonText(String amount) {
        // Fills the confirm dialog with the post logo and the offered amount, then shows it.
        if (awardDialog != null) {
            Glide.with(getApplicationContext()).
                    load(logoUrl).transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleTransform(getApplicationContext())}).centerCrop().
                    placeholder(R.drawable.icon_head_award).diskCacheStrategy(DiskCacheStrategy.ALL).into(awardDialogHead);
            awardDialogNum.setText(amount);
            awardDialog.show();
        }
    }

    /**
     * 确认赞赏
     */
    private void sendReward() {
        // Sends the reward with the type and amount from checkReward; the dialog closes on any
        // non-null reply.
        CrazyApi.sendReward(getUserName(), postId, rewardType, rewardAmount).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<InfoReward>() {
            @Override
            public void accept(InfoReward rewardState) {
                if (rewardState != null) {
                    if (awardDialog != null) {
                        awardDialog.dismiss();
                    }
                    if ("0000".equals(rewardState.getCode())) {
                        showToast("");
                    } else if ("0331".equals(rewardState.getCode())) {
                        showConfirmDialog("可用额度不足，请为您的账户充值", getString(R.string.common_tips), new DialogCallback() {
                            @Override
                            public void onResult(int i) {
                                if (i == 1) {
                                    Intent intent = new Intent(CrazyInfoDetailsActivity.this, RechargeActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                    } else {
                        showToast(rewardState.getMessage());
                    }
                }
            }
        }, new ErrorConsumer(getApplicationContext()) {
            @Override
            public void accept(Throwable e) {

            }
        });
    }

    /**
     * 点赞
     *
     * @param commentId ID
     * @param position  位置
     */
    private void likeComment(final String commentId, final int position) {
        // After the server accepts the like, the id is saved, the adapter gets the new list and
        // the row's count goes up by one.
        CrazyApi.likeComment(commentId).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CrazyState>() {
            @Override
            public void accept(CrazyState crazyState) {
                if (crazyState != null) {
                    if ("0000".equals(crazyState.getCode())) {
                        String id = PreferenceUtil.getString(getApplicationContext(), "comment_like_id_news", "");
                        // Ids are joined with "#", so an empty starting list gives a leading "#"
                        // and an empty first element after split.
                        PreferenceUtil.putString(getApplicationContext(), "comment_like_id_news", id + "#" + commentId);
                        likedIds = PreferenceUtil.getString(getApplicationContext(), "comment_like_id_news", "").split("#");
                        commentAdapter.setLikedIds(likedIds);
                        // click_like is a numeric string; it is parsed, raised by one and stored
                        // back as a string.
                        commentList.get(position).setClick_like((Integer.valueOf(commentList.get(position).getClick_like()) + 1) + "");
                        commentAdapter.notifyDataSetChanged();
                    } else {
                        showToast(crazyState.getMessage());
                    }
                }
            }
        }, new ErrorConsumer(getApplicationContext()) {
            @Override
            public void accept(Throwable e) {

            }
        });
    }

    /**
     * 加载评论
     */
    private void loadComments(final boolean isLoadMore) {
        // Requests page number page with 4 comments per page.
        CrazyApi.getComments(postId, page, 4).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CrazyInfoCommentList>() {
                    @Override
                    public void accept(CrazyInfoCommentList commentList) {
                        if (commentList != null) {
                            if ("0000".equals(commentList.getCode())) {
                                headerCommentNum.setText("" + commentList.getAbble() + ")");
                                // page moves on only after a good reply, so a failed load repeats
                                // the same page next time.
                                page++;
                                if (!isLoadMore) {
                                    // Refresh replaces the list; load more appends to it.
                                    CrazyInfoDetailsActivity.this.commentList.clear();
                                }
                                CrazyInfoDetailsActivity.this.commentList.addAll(commentList.getData());
                                commentAdapter.notifyDataSetChanged();
                                // The footer is hidden after every good reply, including ones that
                                // add no comments.
                                loadMoreHelper.hideFooter(true);
                            } else {
                                showToast(commentList.getMessage());
                            }
                        }
                    }
                }, new ErrorConsumer(getApplicationContext()) {
                    @Override
                    public void accept(Throwable e) {

                    }
                });
    }

    /**
     * 加载分享用的图片
     *
     * @param picUrl 图片地址
     */
    private void loadCover(final String picUrl) {
        // Glide's get() blocks, so the cover is fetched on an AsyncTask thread and written
        // straight into shareBitmap.
        new AsyncTask<Void, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(Void... params) {
                try {
                    shareBitmap = Glide.with(CrazyInfoDetailsActivity.this).
                            load(picUrl).asBitmap().dontTransform().into(120, 120).get();
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }
                return shareBitmap;
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                super.onPostExecute(result);
            }
        }.execute();
    }

    /**
     * 初始化点赞数据
     */
    private void restoreLikeState() {
        // The like list is kept for a day: the first visit stores a start time, and once 24 * 60 *
        // 60 * 1000 = 86,400,000 ms have passed the list is emptied and the time reset.
        String likeTime = PreferenceUtil.getString(getApplicationContext(), "comment_like_time_news", "");
        if (TextUtils.isEmpty(likeTime)) {
            likeTime = System.currentTimeMillis() + "";
        }
        // Writing back the value just read, or the new time, means a fresh install starts its
        // 24-hour window now.
        PreferenceUtil.putString(CrazyInfoDetailsActivity.this, "comment_like_time_news", likeTime);
        // Example: a start time 90,000,000 ms ago is past 86,400,000, so all liked ids are cleared
        // and every comment can be liked again.
        if (System.currentTimeMillis() - Long.parseLong(likeTime) >= 24 * 60 * 60 * 1000L) {
            PreferenceUtil.putString(getApplicationContext(), "comment_like_time_news",
                    System.currentTimeMillis() + "");
            PreferenceUtil.putString(getApplicationContext(), "comment_like_id_news", "");
        }
        likedIds = PreferenceUtil.getString(getApplicationContext(), "comment_like_id_news",
                "").split("#");
    }

    /**
     * 加载标题后的标签图片
     *
     * @param tagFlag1 标签图片地址
     * @param tagFlag2 标签图片地址2
     */
    private void loadTitleWithImages(final String tagFlag1, final String tagFlag2) {
        // Loads the tag images on a background thread and puts them inside the title as image
        // spans, then sets the title text on the UI thread.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                try {
                    // Six spaces are added so the images can replace single characters. Example: a
                    // 10-character title gives length 16; the first image covers index 11 (16-5 to
                    // 16-4), the second index 13 (16-3 to 16-2), leaving one space between them.
                    final SpannableString spannableString = new SpannableString(title + "      ");
                    // Both tag images are loaded at 56 x 24 px.
                    tagBitmapOne = Glide.with(getApplicationContext()).
                            load(tagFlag1).asBitmap().into(56, 24).get();
                    spannableString.setSpan(new CenteredImageSpan(getApplicationContext(), tagBitmapOne),
                            spannableString.length() - imageSpanOffset,
                            spannableString.length() - (imageSpanOffset - 1),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // An empty second address (from a one-tag post) leaves only the first image.
                    if (!TextUtils.isEmpty(tagFlag2)) {
                        tagBitmapTwo = Glide.with(getApplicationContext()).
                                load(tagFlag2).asBitmap().into(56, 24).get();
                        spannableString.setSpan(new CenteredImageSpan(getApplicationContext(), tagBitmapTwo),
                                spannableString.length() - (imageSpanOffset - 2),
                                spannableString.length() - (imageSpanOffset - 3),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            titleNameTv.setText(spannableString);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return tagBitmapOne;
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                super.onPostExecute(result);
            }
        }.execute();
    }

    /**
     * 加载体育信息
     */
    private void loadSportsInfo() {
        showProgress(getResources().getString(R.string.str_please_wait));
        // Loads the post record; a reply must be "0000" with at least one data item, and only the
        // first item is used.
        CrazyApi.getSportsHome("1", "", "1", 1, 1, postId).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SportsHomeInfo>() {
                    @Override
                    public void accept(SportsHomeInfo sportsHomeInfo) {
                        dismissProgress();
                        if (sportsHomeInfo != null && "0000".equals(sportsHomeInfo.getCode())
                                && sportsHomeInfo.getData().size() > 0) {
                            SportsHomeInfo.DataEntity dataEntity = sportsHomeInfo.getData().get(0);
                            title = dataEntity.getTitle();
                            nickName = dataEntity.getNick_name();
                            createTime = dataEntity.getCreate_time();
                            contentUrl = dataEntity.getContent();
                            clickLike = dataEntity.getClick_like();
                            commentNumber = dataEntity.getComment_number();
                            // Tags are appended, not replaced, so a second call would add them
                            // again.
                            tagFlags.addAll(dataEntity.getTag_flag());
                            logoUrl = dataEntity.getLogo();
                            // Must run after the fields above are set, since it reads title,
                            // nickName, createTime, tagFlags and commentNumber.
                            bindTitleAndStyle();
                            // The body can load only now, because contentUrl has just been set.
                            loadCss();
                            if (dataEntity.getPic().size() > 0) {
                                picUrl = dataEntity.getPic().get(0);
                                loadCover(picUrl);
                            }
                            // The adapter setters get the post values the adapter was built
                            // without in initCommentList.
                            commentAdapter.setGameId(dataEntity.getTitle());
                            commentAdapter.setLottery(postId + "");
                            commentAdapter.setExpertId(picUrl);
                            commentAdapter.setMatchId(dataEntity.getClick_like());
                            commentAdapter.notifyDataSetChanged();
                            // No match data hides both cards; otherwise the first match's location
                            // picks the card: "1" the first, "2" the second, "3" both with the
                            // same match.
                            if (sportsHomeInfo.getMatchData().size() == 0) {
                                matchOneLayout.setVisibility(View.GONE);
                                matchTwoLayout.setVisibility(View.GONE);
                            } else {
                                SportsHomeInfo.MatchDataEntity matchDataEntity = sportsHomeInfo.getMatchData().get(0);
                                // matchPlayId is set even when the location fits no branch, so a
                                // card left visible still opens this match.
                                matchPlayId = matchDataEntity.getPlayId();
                                if ("1".equals(matchDataEntity.getLocation())) {
                                    matchOneLayout.setVisibility(View.VISIBLE);
                                    matchTwoLayout.setVisibility(View.GONE);
                                    String name = matchDataEntity.getLeagueName() + "  " +
                                            matchDataEntity.getMatchStartTime();
                                    matchNameOneTv.setText(name);
                                    matchOneHomeName.setText(matchDataEntity.getHomeName());
                                    matchOneAwayName.setText(matchDataEntity.getGuestName());
                                    ImageLoader.load(CrazyInfoDetailsActivity.this, matchDataEntity.getHomeImage(), matchOneHomeImg, R.drawable.default_match, -1);
                                    ImageLoader.load(CrazyInfoDetailsActivity.this, matchDataEntity.getGuestImage(), matchOneAwayImg, R.drawable.default_match, -1);
                                } else if ("2".equals(matchDataEntity.getLocation())) {
                                    matchOneLayout.setVisibility(View.GONE);
                                    matchTwoLayout.setVisibility(View.VISIBLE);
                                    String name = matchDataEntity.getLeagueName() + "  " +
                                            matchDataEntity.getMatchStartTime();
                                    matchNameTwoTv.setText(name);
                                    matchTwoHomeName.setText(matchDataEntity.getHomeName());
                                    matchTwoAwayName.setText(matchDataEntity.getGuestName());
                                    ImageLoader.load(CrazyInfoDetailsActivity.this, matchDataEntity.getHomeImage(), matchTwoHomeImg, R.drawable.default_match, -1);
                                    ImageLoader.load(CrazyInfoDetailsActivity.this, matchDataEntity.getGuestImage(), matchTwoAwayImg, R.drawable.default_match, -1);
                                } else if ("3".equals(matchDataEntity.getLocation())) {
                                    matchOneLayout.setVisibility(View.VISIBLE);
                                    matchTwoLayout.setVisibility(View.VISIBLE);
                                    String name = matchDataEntity.getLeagueName() + "  " +
                                            matchDataEntity.getMatchStartTime();
                                    matchNameOneTv.setText(name);
                                    matchOneHomeName.setText(matchDataEntity.getHomeName());
                                    matchOneAwayName.setText(matchDataEntity.getGuestName());
                                    matchNameTwoTv.setText(name);
                                    matchTwoHomeName.setText(matchDataEntity.getHomeName());
                                    matchTwoAwayName.setText(matchDataEntity.getGuestName());
                                    ImageLoader.load(CrazyInfoDetailsActivity.this, matchDataEntity.getHomeImage(), matchOneHomeImg, R.drawable.default_match, -1);
                                    ImageLoader.load(CrazyInfoDetailsActivity.this, matchDataEntity.getGuestImage(), matchOneAwayImg, R.drawable.default_match, -1);
                                    ImageLoader.load(CrazyInfoDetailsActivity.this, matchDataEntity.getHomeImage(), matchTwoHomeImg, R.drawable.default_match, -1);
                                    ImageLoader.load(CrazyInfoDetailsActivity.this, matchDataEntity.getGuestImage(), matchTwoAwayImg, R.drawable.default_match, -1);
                                }
                            }
                        }
                    }
                }, new ErrorConsumer(getApplicationContext()) {

                    @Override
                    public void accept(Throwable e) {
                        dismissProgress();
                    }
                });
    }

    /**
     * 绑定标题和字体样式
     */
    private void bindTitleAndStyle() {
        // The toolbar title shows the author name; the scroll listener decides when it is visible.
        titleTv.setText(nickName);
        // One tag passes an empty second address; two or more use only the first two; none sets
        // the plain title at once.
        if (tagFlags.size() > 0) {
            if (tagFlags.size() == 1) {
                loadTitleWithImages(tagFlags.get(0), "");
            } else {
                loadTitleWithImages(tagFlags.get(0), tagFlags.get(1));
            }
        } else {
            titleNameTv.setText(title);
        }
        createTimeTv.setText(nickName + "   " + DateUtil.formatDateTime(createTime, ""));

        Random random = new Random();
        // One of three header colors is picked at random for each visit and applied to the status
        // bar (API 21 and later), toolbar and title area.
        int randomIndex = random.nextInt(3);
        int color = new int[]{R.color.color_details_one, R.color.color_details_two, R.color.color_details_three}[randomIndex];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(color));
        }
        mToolbar.setBackgroundResource(color);
        titleLayout.setBackgroundResource(color);
        // commentNumber must be a number string here; above 99 the counter text is cleared,
        // otherwise the count is shown as is.
        if (Integer.valueOf(commentNumber) > 99) {
            commentNumTv.setText("");
        } else {
            commentNumTv.setText(commentNumber + "");
        }
    }

    /**
     * 与文字垂直居中的图片span
     */
    public class CenteredImageSpan extends ImageSpan {

        public CenteredImageSpan(Context context, Bitmap b) {
            super(context, b);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                         int top, int y, int bottom, Paint paint) {
            Drawable b = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // The text middle is halfway between baseline + ascent and baseline + descent; half
            // the image height is taken off it. Example: y 100, ascent -30, descent 8 gives (108 +
            // 70) / 2 = 89; a 24 px image starts at 89 - 12 = 77.
            int transY = ((y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2);

            // The canvas state is saved and restored around the translate so later spans are not
            // offset.
            canvas.save();
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }
}
