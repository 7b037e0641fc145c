/*
 * Screen that shows one post's comment list under a header with the post's author, title and
 * intro, plus bottom actions to like the post, collect or uncollect it, write a comment and share
 * it to WeChat. onCreate reads the launch extras first, because the adapter, the like count badge
 * and every request use them, then builds the list and fires the first comment page and the
 * collection-state check. Comment pages come from loadComments, which shares the page counter and
 * the comments list with pull-to-refresh and the load-more footer. Liked comment ids are kept in
 * preferences as one "#"-joined string per content type and are reread before and after each
 * comment like. The collection state lives in isCollection and drives the toggle between add and
 * cancel.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.v1.guess.R;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.common.wxapi.Constants;
import com.sylevo.common.wxapi.WeixinUtil;
import com.sylevo.cp365.adapter.CrazyCommentAdapter;
import com.sylevo.cp365.model.SharedText;
import com.sylevo.cp365.caibodata.CrazyInfoCommentList;
import com.sylevo.cp365.caibodata.CrazyInfoIsCollection;
import com.sylevo.cp365.caibodata.CrazyState;
import com.sylevo.cp365.customview.SharePopwindow;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.ImageLoader;
import com.valrovo.corelib.adapter.HeaderFooterAdapter;
import com.valrovo.corelib.customview.ItemClickCallback;
import com.valrovo.corelib.customview.LoadMoreController;
import com.valrovo.corelib.util.decoration.ColorItemDecoration;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;

public class CommentsCollectionActivity extends BaseActivity {
    @BindView(R.id.ptr_frame)
    PtrFrameLayout ptrFrameLayout;
    /**
     * Wraps commentAdapter so the inflated header view sits above the comment rows.
     */
    HeaderFooterAdapter wrapperAdapter;
    CrazyCommentAdapter commentAdapter;

    /**
     * Backing list shared with commentAdapter. It is mutated in place and then
     * notifyDataSetChanged is called, so the adapter always sees the same list object.
     */
    ArrayList<CrazyInfoCommentList.DataBean> comments;
    HeaderViewHolder headerHolder;
    LoadMoreController loadMoreHelper;
    String postId, shareTitle, shareContent;
    private String contentType, likeCount, shareImageUrl;
    /**
     * Next page to request. It starts at 1, is reset to 1 on pull-to-refresh, and only advances
     * after a successful response.
     */
    private int page = 1;
    private WeixinUtil weixinUtil;
    private IWXAPI wxApi;
    /**
     * Ids of comments this device has liked, split from the stored "#"-joined preference string.
     * It may start null if the launching intent passed no "like" array.
     */
    String[] likeIds;
    /**
     * Result of the last membership check in the comment-like listener. It is only meaningful
     * right after that loop runs.
     */
    private boolean alreadyLiked;

    @BindView(R.id.crazy_info_details_collect)
    ImageView ingCollection;
    @BindView(R.id.crazy_info_details_likeNum)
    TextView tvDianzanCount;
    @BindView(R.id.crazy_info_details_like)
    ImageView tvLike;

    /**
     * Keys here must match the ones written in newIntent. Missing string extras fall back to the
     * defaults given, so likeCount is "0" when absent.
     */
    private void readIntentExtras() {
        postId = getIntent().getExtras().getString("postid", "");
        likeIds = getIntent().getExtras().getStringArray("like");
        contentType = getIntent().getExtras().getString("videoOrText", "");
        likeCount = getIntent().getExtras().getString("click", "0");
        shareTitle = getIntent().getExtras().getString("title", "");
        shareContent = getIntent().getExtras().getString("share", "");
        shareImageUrl = getIntent().getExtras().getString("bitmap", "");
    }

    /**
     * "1" means the current user has collected this post. Until checkCollection answers it stays
     * "0", so a tap before then goes to addCollection.
     */
    String isCollection = "0";

    /**
     * Must run after readIntentExtras, because the adapter is built with postId, likeIds,
     * likeCount and the share fields, and before loadComments, which writes into headerHolder,
     * commentAdapter and loadMoreHelper.
     */
    private void initView() {
        comments = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initPtrHeader(ptrFrameLayout);
        commentAdapter = new CrazyCommentAdapter(this, comments, likeIds, false, postId, "", "", likeCount, shareContent, shareImageUrl);
        wrapperAdapter = new HeaderFooterAdapter(commentAdapter);
        View header = LayoutInflater.from(this).inflate(R.layout.header_comments_collection, mRecyclerView, false);
        headerHolder = new HeaderViewHolder(header);
        wrapperAdapter.addHeader(header);
        ColorItemDecoration colorItemDecoration = new ColorItemDecoration(getApplicationContext(), 0);
        colorItemDecoration.setColor(R.color.black_10);
        mRecyclerView.addItemDecoration(colorItemDecoration);
        // Pull-to-refresh restarts from page 1 with isLoadMore false, so the old list is cleared
        // only once the new first page arrives, and it also rechecks the collection state.
        ptrFrameLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                loadComments(false);
                checkCollection();
            }
        });
        // Load-more appends the next page, using the page value left by the last successful load.
        // The refresh callback is empty because refreshing is handled by the pull-to-refresh
        // handler above.
        loadMoreHelper = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doLoadMore() {
                loadComments(true);
            }

            @Override
            public void doRefresh() {
            }
        }, mRecyclerView, wrapperAdapter);
        commentAdapter.setCommentLikeListener(new CrazyCommentAdapter.OnCommentLikeListener() {
            @Override
            public void onCommentLike(int position, String id) {
                // The stored ids are reread here rather than trusting the field. The key depends
                // on contentType: "0" uses the video key and anything else the news key. An empty
                // preference splits to one empty element, so the loop below always runs at least
                // once.
                likeIds = PreferenceUtil.getString(getApplicationContext(), "0".equals(contentType) ? "comment_like_id_video" : "comment_like_id_news", "").split("#");
                // Stops at the first match. Example: stored "#12#40" splits to ["", "12", "40"],
                // so id "40" sets alreadyLiked true and no request is sent, while id "7" leaves it
                // false and submitLike runs.
                for (int i = 0; i < likeIds.length; i++) {
                    if (likeIds[i].equals(id)) {
                        alreadyLiked = true;
                        break;
                    } else {
                        alreadyLiked = false;
                    }
                }
                if (!alreadyLiked) {
                    submitLike(id, position);
                }
            }
        });

        // An empty count is replaced with "0" so the parse below has a number to read.
        if (TextUtils.isEmpty(likeCount)) {
            likeCount = "0";
        }
        // Badge rule: above 999 shows "999+" on the long background, 100 to 999 shows the number
        // on the long background, and anything lower uses the short one. For example 1500 shows
        // "999+", 150 shows "150" long, and 42 shows "42" short.
        int crazy_info_collection_num = Integer.valueOf(likeCount);
        if (crazy_info_collection_num > 999) {
            tvDianzanCount.setText("999+");
            tvDianzanCount.setBackgroundResource(R.drawable.icon_crazy_like_num_long);
        } else if (crazy_info_collection_num > 99) {
            tvDianzanCount.setText("" + crazy_info_collection_num);
            tvDianzanCount.setBackgroundResource(R.drawable.icon_crazy_like_num_long);
        } else {
            tvDianzanCount.setText("" + crazy_info_collection_num);
            tvDianzanCount.setBackgroundResource(R.drawable.icon_crazy_like_num);
        }
    }

    /**
     * Likes the post itself, as opposed to a comment. On code "0000" it switches the like icon and
     * shows likeCount plus one with the same badge rule as initView. Any other code shows the
     * server message.
     */
    private void likeComment() {
        CrazyApi.addArticleLike(postId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CrazyState>() {
                    @Override
                    public void accept(CrazyState crazyState) {
                        if (crazyState != null)
                            if ("0000".equals(crazyState.getCode())) {
                                tvLike.setImageResource(R.drawable.icon_crazy_like);
                                int num_like = Integer.valueOf(likeCount) + 1;

                                if (num_like > 999) {
                                    tvDianzanCount.setText("999+");
                                    tvDianzanCount.setBackgroundResource(R.drawable.icon_crazy_like_num_long);
                                } else if (num_like > 99) {
                                    tvDianzanCount.setText("" + num_like);
                                    tvDianzanCount.setBackgroundResource(R.drawable.icon_crazy_like_num_long);
                                } else {
                                    tvDianzanCount.setText("" + num_like);
                                    tvDianzanCount.setBackgroundResource(R.drawable.icon_crazy_like_num);
                                }

                            } else {
                                showToast(crazyState.getMessage());
                            }
                    }
                }, new ErrorConsumer(getApplicationContext()));
    }


    /**
     * Builds the launch intent. Each value goes under the key readIntentExtras reads back: the
     * content type as "videoOrText", the like count as "click", and the share image URL as
     * "bitmap".
     */
    public static Intent newIntent(Context context, String postId, String[] likeIds, String contentType, String likeCount, String shareContent, String shareTitle, String shareImageUrl) {
        Intent intent = new Intent(context, CommentsCollectionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("postid", postId);
        bundle.putStringArray("like", likeIds);
        bundle.putString("videoOrText", contentType);
        bundle.putString("click", likeCount);
        bundle.putString("share", shareContent);
        bundle.putString("title", shareTitle);// 分享标题
        bundle.putString("bitmap", shareImageUrl);// 图片
        intent.putExtras(bundle);
        return intent;
    }

    Bitmap shareBitmap;

    /**
     * Fetches the share image as a 120x120 bitmap into shareBitmap for the WeChat share actions.
     * The blocking Glide get() needs the background thread. If the load fails or has not finished,
     * shareBitmap is still null when a share is picked.
     */
    private void setButtonText(final String imageUrl) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                try {
                    shareBitmap = Glide.with(CommentsCollectionActivity.this).load(imageUrl).asBitmap().dontTransform().into(120, 120).get();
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
     * Sends a like for one comment. Only on success does it record the id, so the stored list
     * reflects confirmed likes only.
     */
    private void submitLike(final String id, final int position) {
        CrazyApi.likeComment(id)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CrazyState>() {
                    @Override
                    public void accept(CrazyState crazyState) {
                        if (crazyState != null) {
                            if ("0000".equals(crazyState.getCode())) {
                                if ("0".equals(contentType)) {
                                    String ids = PreferenceUtil.getString(getApplicationContext(), "comment_like_id_video", "");
                                    // Appending always adds "#" first, so the stored string begins
                                    // with "#" (for example "" becomes "#12"). Splitting it then
                                    // yields a leading empty element, which is harmless to the
                                    // equality check.
                                    String string = ids + "#" + id;
                                    PreferenceUtil.putString(getApplicationContext(), "comment_like_id_video", string);
                                    likeIds = PreferenceUtil.getString(getApplicationContext(), "comment_like_id_video", "").split("#");
                                } else {
                                    String ids = PreferenceUtil.getString(getApplicationContext(), "comment_like_id_news", "");
                                    String string = ids + "#" + id;
                                    PreferenceUtil.putString(getApplicationContext(), "comment_like_id_news", string);
                                    likeIds = PreferenceUtil.getString(getApplicationContext(), "comment_like_id_news", "").split("#");

                                }
                                // The adapter gets the refreshed ids, and the liked row's count is
                                // bumped locally. For example, click_like "5" becomes "6" without
                                // reloading the page.
                                commentAdapter.setLikedIds(likeIds);
                                int num_like = Integer.valueOf(comments.get(position).getClick_like()) + 1;
                                comments.get(position).setClick_like(num_like + "");
                                commentAdapter.notifyDataSetChanged();
                                EventBus.getDefault().post(new SharedText(postId));//代表post加赞
                            } else {
                                showToast(crazyState.getMessage());
                            }
                        }
                    }
                }, new ErrorConsumer(getApplicationContext()));
    }

    /**
     * Requests pages of 10. When isLoadMore is false the list is replaced, otherwise the new rows
     * are appended. The header fields are rewritten from every successful response.
     */
    private void loadComments(final boolean isLoadMore) {
        CrazyApi.getComments(postId, page, 10)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CrazyInfoCommentList>() {
                    @Override
                    public void accept(CrazyInfoCommentList crazyInfoData) {
                        // The refresh spinner is stopped first, on both the success path and the
                        // error path below, so a failed or non-"0000" response never leaves the
                        // pull-to-refresh stuck.
                        ptrFrameLayout.refreshComplete();
                        if (crazyInfoData != null)
                            if ("0000".equals(crazyInfoData.getCode())) {
                                page++;
                                if (!isLoadMore) {
                                    comments.clear();
                                }
                                comments.addAll(crazyInfoData.getData());
                                headerHolder.newest.setText("最新评论  (" + crazyInfoData.getAbble() + ")");
                                headerHolder.tips.setText(crazyInfoData.getCollection_info());
                                headerHolder.title.setText(crazyInfoData.getTitle());
                                headerHolder.content.setText(crazyInfoData.getIntro());
                                ImageLoader.load(CommentsCollectionActivity.this, crazyInfoData.getAuthor_pic(), headerHolder.header, -1, -1);
                                headerHolder.nickname.setText(crazyInfoData.getAuthor_nick_name());
                                headerHolder.time.setText(crazyInfoData.getPost_create_time());
                                commentAdapter.notifyDataSetChanged();
                                // A short page means there is nothing more to fetch. For example,
                                // page 1 returns 10 rows and the footer stays, then page 2 returns
                                // 4 rows and the footer is hidden.
                                loadMoreHelper.hideFooter(crazyInfoData.getData().size() < 10);
                            } else {
                                showToast(crazyInfoData.getMessage());
                            }
                    }
                }, new ErrorConsumer(getApplicationContext()) {
                    @Override
                    public void accept(Throwable throwable) {
                        ptrFrameLayout.refreshComplete();
                        super.accept(throwable);
                    }
                });
    }

    /**
     * Share clicks call weixinUtil, so this must run before the share popup can be used. onCreate
     * does it before building the popup.
     */
    private void initWeixin() {
        wxApi = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        weixinUtil = new WeixinUtil(this, wxApi);
    }

    /**
     * Reads whether the current user has collected the post and stores the raw flag in
     * isCollection. Errors are swallowed here, so a failed check leaves the previous state and
     * icon unchanged.
     */
    private void checkCollection() {
        CrazyApi.getCollectionState(postId, getUserName())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CrazyInfoIsCollection>() {
                    @Override
                    public void accept(CrazyInfoIsCollection crazyInfo) {
                        if (crazyInfo != null)
                            if ("0000".equals(crazyInfo.getCode())) {
                                isCollection = crazyInfo.getData().getIs_collection();
                                if ("1".equals(crazyInfo.getData().getIs_collection())) {
                                    ingCollection.setImageResource(R.drawable.icon_crazy_collect);
                                } else {
                                    ingCollection.setImageResource(R.drawable.icon_crazy_collect_off);
                                }
                            } else {
                                showToast(crazyInfo.getMessage());
                            }
                    }
                }, new ErrorConsumer(getApplicationContext()) {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Shows a blocking progress dialog that both the result and error paths dismiss. Only a "0000"
     * reply switches the icon off and sets isCollection to "0".
     */
    private void cancelCollection() {
        showProgress(getString(R.string.str_please_wait));
        CrazyApi.cancelCollection(postId, getUserName())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CrazyState>() {
                    @Override
                    public void accept(CrazyState crazyInfo) {
                        dismissProgress();
                        if (crazyInfo != null)
                            if ("0000".equals(crazyInfo.getCode())) {
                                ingCollection.setImageResource(R.drawable.icon_crazy_collect_off);
                                isCollection = "0";
                            } else {
                                showToast(crazyInfo.getMessage());
                            }
                    }
                }, new ErrorConsumer(getApplicationContext()) {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissProgress();
                    }
                });
    }

    /**
     * Mirror of cancelCollection. On "0000" the icon turns on and isCollection becomes "1", so the
     * next tap cancels.
     */
    private void addCollection() {
        showProgress(getString(R.string.str_please_wait));
        CrazyApi.addCollection(postId, getUserName())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CrazyState>() {
                    @Override
                    public void accept(CrazyState crazyInfo) {
                        dismissProgress();
                        if (crazyInfo != null) {
                            if ("0000".equals(crazyInfo.getCode())) {
                                ingCollection.setImageResource(R.drawable.icon_crazy_collect);
                                isCollection = "1";
                            } else {
                                showToast(crazyInfo.getMessage());
                            }
                        }
                    }
                }, new ErrorConsumer(getApplicationContext()) {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissProgress();
                    }
                });
    }

    /**
     * Toggle for the collect button. Logged-in users add or cancel based on isCollection, and
     * others are sent to the login screen with no request made.
     */
    public void initComponent() {
        if (isLoggedIn()) {
            if ("1".equals(isCollection)) {
                cancelCollection();
            } else {
                addCollection();
            }
        } else {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments_collection);
        setTitle("评论");
        readIntentExtras();
        initView();
        loadComments(false);
        initWeixin();
        checkCollection();
        setButtonText(shareImageUrl);
        // Both menu entries call the same share method with the bitmap, title and content,
        // differing only in the last argument.
        sharePopwindow = new SharePopwindow(this, new ItemClickCallback() {
            @Override
            public void onclick(View view, int tag) {
                switch (tag) {
                    case R.id.share_tv_friendcircle:
                        weixinUtil.shareToTimeline(shareBitmap, shareTitle, shareContent, "", 1);
                        break;
                    case R.id.share_tv_wechatfriend:
                        weixinUtil.shareToTimeline(shareBitmap, shareTitle, shareContent, "", 0);
                        break;
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the header view bindings. Calling release a second time would throw, because the
        // binding's unbind rejects repeated calls.
        headerHolder.release();
    }

    @OnClick(R.id.crazy_info_details_collect)
    void collection() {
        initComponent();
    }

    @OnClick(R.id.crazy_info_details_like)
    void clickLike() {
        likeComment();
    }


    /**
     * Writing a comment requires login. The editor is started for a result with the request code
     * owned by CrazyInfoDetailsActivity, and a zero transition suppresses the switch animation.
     */
    @OnClick(R.id.crazy_info_details_write)
    void comment() {
        if (isLoggedIn()) {
            Intent intent = CrazyWriteCommentActivity.newIntent(getApplicationContext(), postId);
            startActivityForResult(intent, CrazyInfoDetailsActivity.requestCode);
            this.overridePendingTransition(0, 0);
        } else {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        }
    }


    SharePopwindow sharePopwindow;

    @OnClick(R.id.crazy_info_details_share)
    void share(View view) {
        sharePopwindow.show(getToolbar());
    }

    /**
     * Holds the views of the inflated list header that loadComments fills. Binding happens in the
     * constructor, and release must be called to drop the view references.
     */
    class HeaderViewHolder {
        View rootView;
        Unbinder unbinder;

        @BindView(R.id.crazy_comment_item_head)
        ImageView header;
        @BindView(R.id.crazy_comment_item_name)
        TextView nickname;
        @BindView(R.id.crazy_comment_item_time)
        TextView time;
        @BindView(R.id.tv_details_title)
        TextView title;
        @BindView(R.id.tv_details_content)
        TextView content;
        @BindView(R.id.tv_details_tips)
        TextView tips;
        @BindView(R.id.tv_newest_comments)
        TextView newest;

        public HeaderViewHolder(View rootView) {
            this.rootView = rootView;
            this.unbinder = ButterKnife.bind(this, rootView);
        }

        public void release() {
            this.unbinder.unbind();
        }
    }
}
