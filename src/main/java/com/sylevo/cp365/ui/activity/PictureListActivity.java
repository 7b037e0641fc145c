/*
 * Shows an article as a swipeable gallery of pictures, with like, collect, comment and share
 * actions. onCreate reads the Beans, title and like count from the extras that newIntent packs,
 * binds the layout, wires the pager and buttons in initViews, then fetches the article details and
 * status. onResume refreshes the collect state each time the screen comes back. Server replies are
 * handled on the main thread and count as success only when their code is "0000"; most handlers
 * toast the message otherwise. Fields such as collectState, commentCount, shareTitle and
 * shareBitmap are filled by these replies and read later by the click handlers.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.v1.guess.R;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.databinding.ActivityPicturelistBinding;
import com.sylevo.common.wxapi.Constants;
import com.sylevo.common.wxapi.WeixinUtil;
import com.sylevo.cp365.caibodata.CrazyInfoIsCollection;
import com.sylevo.cp365.caibodata.CrazyState;
import com.sylevo.cp365.caibodata.PictureList;
import com.sylevo.cp365.caibodata.SportsHomeInfo;
import com.sylevo.cp365.customview.SharePopwindow;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.ImageLoader;
import com.valrovo.corelib.customview.ItemClickCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutionException;

/**
 * The title field doubles as the article key: every server call here passes it, and the share
 * links append it.
 */
public class PictureListActivity extends BaseActivity {
    /**
     * Assigned in onCreate before initViews runs, because initViews and every reply handler write
     * to its views.
     */
    ActivityPicturelistBinding binding;
    /**
     * Picture data taken from the intent; the pager adapter and the page listener both index its
     * picture list.
     */
    SportsHomeInfo.Beans beans;
    String title;//标题
    /**
     * Kept as a string and parsed with Integer.valueOf each time it is displayed, both initially
     * and after a like.
     */
    String likeCount;//点赞
    PictureList pictureList;
    private WeixinUtil weixinUtil;
    private IWXAPI wxApi;
    private SharePopwindow sharePopWindow;
    private Bitmap shareBitmap;
    /**
     * "1" means collected and anything else means not collected; it starts at "0", so a tap before
     * the state reply arrives calls collect.
     */
    String collectState = "0";
    /**
     * Set from the details reply; while it is "0", tapping the comment text opens the write screen
     * instead of the comment list.
     */
    String commentCount = "0";
    String clickLike = "";
    private String picUrl = "";
    private String shareTitle = "";

    /**
     * Called from onResume, so the icon catches up after returning from the login screen or from
     * other screens. Errors are ignored here, leaving the previous icon and state.
     */
    private void loadCollectionState() {
        CrazyApi.getIsCollection(title,getUserName()).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CrazyInfoIsCollection>() {
            @Override
            public void accept(CrazyInfoIsCollection collection) {
                if (collection != null) {
                    if ("0000".equals(collection.getCode())) {
                        // Stores the server value as is, so toggleCollect decides from exactly
                        // what the server reported.
                        collectState = collection.getData().getIs_collection();
                        if ("1".equals(collection.getData().getIs_collection())) {
                            binding.collectImage.setImageResource(R.drawable.icon_crazy_collect);
                        } else {
                            binding.collectImage.setImageResource(R.drawable.icon_crazy_collect_off);
                        }
                    } else {
                        showToast(collection.getMessage());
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
     * Shows a progress dialog that is dismissed on both the reply path and the error path, so it
     * cannot stay on screen after a failed request.
     */
    private void cancelCollect() {
        showProgress(getString(R.string.str_please_wait));
        CrazyApi.cancelCollection(title,getUserName()).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CrazyState>() {
            @Override
            public void accept(CrazyState state) {
                dismissProgress();
                if (state != null) {
                    if ("0000".equals(state.getCode())) {
                        binding.collectImage.setImageResource(R.drawable.icon_crazy_collect_off);
                        // Updated only after a successful reply, so a failed request leaves the
                        // next tap trying to cancel again.
                        collectState = "0";
                    } else {
                        showToast(state.getMessage());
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
     * Mirror of cancelCollect: on success the icon switches to the collected drawable and
     * collectState becomes "1", which makes the next toggle cancel.
     */
    private void collect() {
        showProgress(getString(R.string.str_please_wait));
        CrazyApi.addCollection(title,getUserName()).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CrazyState>() {
            @Override
            public void accept(CrazyState state) {
                dismissProgress();
                if (state != null) {
                    if ("0000".equals(state.getCode())) {
                        binding.collectImage.setImageResource(R.drawable.icon_crazy_collect);
                        collectState = "1";
                    } else {
                        showToast(state.getMessage());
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
     * Unlike collecting, this needs no login check and shows no progress. On success the displayed
     * count is the intent's like count plus one.
     */
    private void likeArticle() {
        CrazyApi.addArticleLike(title).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CrazyState>() {
            @Override
            public void accept(CrazyState state) {
                if (state != null) {
                    if ("0000".equals(state.getCode())) {
                        binding.likeImage.setImageResource(R.drawable.icon_crazy_like);

                        // For example, a likeCount of "99" gives 100, which takes the second
                        // branch and shows "100" on the long background.
                        int count = Integer.valueOf(likeCount) + 1;

                        // The same three display tiers are used in initViews: above 999 it shows
                        // "999+", from 100 to 999 the number on the long badge, and otherwise the
                        // number on the short badge.
                        if (count > 999) {
                            binding.likeCountText.setText("999+");
                            binding.likeCountText.setBackgroundResource(R.drawable.icon_crazy_like_num_long);
                        } else if (count > 99) {
                            binding.likeCountText.setText(count + "");
                            binding.likeCountText.setBackgroundResource(R.drawable.icon_crazy_like_num_long);
                        } else {
                            binding.likeCountText.setText(count + "");
                            binding.likeCountText.setBackgroundResource(R.drawable.icon_crazy_like_num);
                        }
                    } else {
                        showToast(state.getMessage());
                    }
                }
            }
        }, new ErrorConsumer(getApplicationContext()) {
            @Override
            public void accept(Throwable throwable) {

            }
        });
    }

    // Adds this article to today's read list if it is a quick info, and clears yesterday's read list
    private void markQuickInfoRead() {
        // Both keys are suffixed with today's date in yy-MM-dd form, so each day keeps its own
        // list of ids and its own read list.
        SimpleDateFormat todayFormat = new SimpleDateFormat("yy-MM-dd");
        String day = todayFormat.format(new Date());
        String allQuickInfoIds = PreferenceUtil.getString(PictureListActivity.this, "all_quick_info" + day, "");
        String allQuickInfoReadIds = PreferenceUtil.getString(PictureListActivity.this, "all_quick_info_read" + day, "");
        if (!TextUtils.isEmpty(allQuickInfoIds)) {
            String[] split = allQuickInfoIds.split(",");
            for (int i = 0; i < split.length; i++) {
                // Only an exact match against one of today's stored ids counts, so an article that
                // is not in today's list is never marked read.
                if ((split[i]).equals(title)) {
                    if (!allQuickInfoReadIds.contains(title)) {
                        // Appends with a leading comma, so an empty read list becomes "," followed
                        // by the title, not just the title.
                        PreferenceUtil.putString(PictureListActivity.this, "all_quick_info_read" + day, allQuickInfoReadIds + "," + title);
                    }
                    // Stops at the first match, so duplicate ids in the stored list cause no extra
                    // writes.
                    break;
                }
            }
        }
        Calendar calendar = Calendar.getInstance();
        // Steps back one calendar day to find yesterday's key; read lists older than that are not
        // touched here.
        calendar.add(Calendar.DATE, -1);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy-MM-dd");
        String lastDay = simpleDateFormat.format(calendar.getTime());
        String lastDayReadJson = PreferenceUtil.getString(PictureListActivity.this, "all_quick_info_read" + lastDay, "");

        if(!TextUtils.isEmpty(lastDayReadJson)){
            PreferenceUtil.remove(PictureListActivity.this, "all_quick_info_read" + lastDay);
        }


    }

    /**
     * Packs the extras that readIntentExtras unpacks; the like count is stored under the "content"
     * key, and both methods must keep the same key names.
     */
    public static Intent newIntent(Context context, SportsHomeInfo.Beans bean,String title,String likeCount) {
        Intent intent = new Intent(context, PictureListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("beans", bean);
        bundle.putString("title",title);
        bundle.putString("content",likeCount);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Glide's get() blocks, so the download runs inside doInBackground on a worker thread, scaled
     * to 120 by 120 for the share thumbnail.
     */
    private void loadShareBitmap(String imageUrl) {
        AsyncTask<Void, Integer, Bitmap> task = new AsyncTask<Void, Integer, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void[] os) {
                try {
                    // The result is written straight into the field that the share callbacks read.
                    // If loading fails, the field keeps its earlier value, which is null before
                    // any load.
                    shareBitmap = Glide.with(PictureListActivity.this).load(imageUrl).asBitmap().dontTransform().into(120, 120).get();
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
        };
        task.execute();
    }

    /**
     * Only reports failure: a "0000" reply changes nothing, and request errors are ignored.
     */
    private void loadArticleStatus() {
        CrazyApi.getArticleState(title).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CrazyState>() {
            @Override
            public void accept(CrazyState state) {
                if (state != null) {
                    if (!"0000".equals(state.getCode())) {
                        showToast(state.getMessage());
                    }
                }
            }
        }, new ErrorConsumer(getApplicationContext()) {
            @Override
            public void accept(Throwable throwable) {

            }
        });
    }

    private void readIntentExtras() {
        beans = (SportsHomeInfo.Beans) getIntent().getExtras().getSerializable("beans");
        title = getIntent().getExtras().getString("title", "");
        likeCount = getIntent().getExtras().getString("content", "");
    }

    /**
     * Expects beans to hold at least one picture, because the first picture seeds the title and
     * caption shown before any swipe.
     */
    private void initViews() {
        sharePopWindow = new SharePopwindow(this, new ItemClickCallback() {
            @Override
            public void onclick(View v, int type) {
                switch (type) {
                    case R.id.share_tv_wechatfriend:
                        // The last argument picks the share target, 0 here and 1 in the next case.
                        // It uses the bitmap and title that the details request filled in earlier.
                        weixinUtil.shareToTimeline(shareBitmap, shareTitle, "http://t.news.example/module/video/article.jsp?articleid=" + title, "", 0);
                        break;
                    case R.id.share_tv_friendcircle:
                        weixinUtil.shareToTimeline(shareBitmap, shareTitle, "http://t.news.example/module/video/article.jsp?articleid=" + title, "", 1);
                        break;
                }
            }
        });
        pictureList = new PictureList(beans, beans.getPicList().get(0).getpTitle(), beans.getPicList().get(0).getpExpla());
        binding.setPictureList(pictureList);
        binding.pictureViewPager.setAdapter(new PicListAdapter(this, beans));
        binding.pictureViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Converts the zero-based page index into a one-based label, so the third picture
                // (index 2) shows "3".
                pictureList.setCurrentPage(i + 1 + "");
                pictureList.setTitle(beans.getPicList().get(i).getpTitle());
                pictureList.setContent(beans.getPicList().get(i).getpExpla());
                // The binding is set again so that the views pick up the changed title, caption
                // and page number.
                binding.setPictureList(pictureList);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        binding.collectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCollect();
            }
        });

        binding.likeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeArticle();
            }
        });

        // Same three tiers as the like handler, applied to the unmodified count from the intent.
        if (Integer.valueOf(likeCount) > 999) {
            binding.likeCountText.setText("999+");
            binding.likeCountText.setBackgroundResource(R.drawable.icon_crazy_like_num_long);
        } else if (Integer.valueOf(likeCount) > 99) {
            binding.likeCountText.setText(likeCount);
            binding.likeCountText.setBackgroundResource(R.drawable.icon_crazy_like_num_long);
        } else {
            binding.likeCountText.setText(likeCount);
            binding.likeCountText.setBackgroundResource(R.drawable.icon_crazy_like_num);
        }
        binding.commentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes on the comment count from the details reply: with no comments it opens
                // the write screen directly, otherwise it opens the list of existing comments.
                if ("0".equals(commentCount)) {
                    if (isLoggedIn()) {
                        startActivityForResult(CrazyWriteCommentActivity.newIntent(getApplicationContext(),title), CrazyInfoDetailsActivity.requestCode);
                        overridePendingTransition(0, 0);
                    } else {
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    }
                } else  {
                    if(isLoggedIn()) {
                        // The stored liked-comment ids are split on "#" and passed along with
                        // clickLike, shareTitle, the article link and picUrl, all of which come
                        // from earlier replies.
                        startActivity(CommentsCollectionActivity.newIntent(PictureListActivity.this,title,PreferenceUtil.getString(getApplicationContext(),"comment_like_id_news","").split("#"),"",clickLike,shareTitle,beans.getHref(),picUrl));
                    }else {
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    }
                }
            }
        });

        binding.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow.show(getToolbar());
            }
        });
    }

    /**
     * Fetches this article's details by title; the reply fills commentCount, clickLike, shareTitle
     * and picUrl, which the comment and share handlers use later.
     */
    private void loadArticleInfo() {
        showProgress(getResources().getString(R.string.str_please_wait));
        CrazyApi.getSportsHomeInfo("1","", "1",1,1,title).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SportsHomeInfo>() {
            @Override
            public void accept(SportsHomeInfo sportsHomeInfo) {
                dismissProgress();
                if (sportsHomeInfo != null) {
                    // Only the first entry of the data list is read, and an empty list leaves
                    // every field at its default.
                    if ("0000".equals(sportsHomeInfo.getCode()) && sportsHomeInfo.getData().size() > 0) {
                        SportsHomeInfo.DataEntity data = sportsHomeInfo.getData().get(0);
                        commentCount = data.getComment_number();
                        clickLike = data.getClick_like();
                        // Counts above 99 are shown as "99+"; for example, 150 displays as the
                        // comment label followed by "99+".
                        if (Integer.valueOf(commentCount) > 99) {
                            binding.commentText.setText("评论" + "99+");
                        } else {
                            binding.commentText.setText("评论" + commentCount);
                        }
                        shareTitle = data.getTitle();

                        if(data.getPic().size() > 0){
                            picUrl = data.getPic().get(0);
                            // Only the first picture becomes the share thumbnail, and the load
                            // starts only when at least one picture exists.
                            loadShareBitmap(picUrl);
                        }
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
     * Logged-out users are sent to the login screen instead. onResume then reloads the collect
     * state when they come back.
     */
    public void toggleCollect() {
        if (isLoggedIn()) {
            if ("1".equals(collectState)) {
                cancelCollect();
            } else {
                collect();
            }
        } else {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, because initViews and the requests below all read the title, beans and
        // like count.
        readIntentExtras();
        setTitle("资讯");
        wxApi = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        // Created before any click can reach the share popup, whose callbacks call weixinUtil.
        weixinUtil = new WeixinUtil(this, wxApi);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_picturelist);
        initViews();
        binding.setListener(new CommentClickHandler());
        loadArticleInfo();
        loadArticleStatus();
        // The status bar colour can only be set from API 21 on, so older versions keep the theme's
        // colour.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(Color.BLACK);
        }

        markQuickInfoRead();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadCollectionState();
    }

    /**
     * Assigned as the binding's listener in onCreate. It always opens the write-comment screen for
     * a logged-in user, whatever the comment count.
     */
    public class CommentClickHandler {
        public void onCommentClick() {
            if (isLoggedIn()) {
                startActivityForResult(CrazyWriteCommentActivity.newIntent(getApplicationContext(),title), CrazyInfoDetailsActivity.requestCode);
                overridePendingTransition(0, 0);
            } else {
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            }
        }
    }


    /**
     * Pages are plain image views, one per entry in the picture list, inflated only when the pager
     * asks for them.
     */
    static class PicListAdapter extends PagerAdapter {
        private Context context;
        private SportsHomeInfo.Beans beans;

        public PicListAdapter(Context context, SportsHomeInfo.Beans bean) {
            this.context = context;
            this.beans = bean;
        }

        @Override
        public int getCount() {
            return beans.getPicList().size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough here.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, so pages the pager has dropped are not
            // left in the container.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.image_view, container, false);
            // Passes -1 for both trailing arguments of ImageLoader.loadImage.
            ImageLoader.loadImage(context, beans.getPicList().get(position).getpUrl(), imageView, -1, -1);
            container.addView(imageView);
            return imageView;
        }
    }
}
