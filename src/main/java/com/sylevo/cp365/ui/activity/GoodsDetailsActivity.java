/*
 * Displays one issue of a product and keeps it current: loadDetails fetches the details,
 * bindDetails fills a header view placed above a paged list of participation records, and
 * loadRecords fills or extends that list. The status string picks the header layout. "0" shows
 * price and progress, "1" runs a CountDownTimer whose finish hands off to refreshHandler, which
 * re-requests details every 10000 ms while the status is not "2", and "2" shows the winner.
 * onResume and pull-to-refresh reload the details and restart the records at page 1, while
 * load-more appends later pages. One Disposable field per request kind keeps requests of that kind
 * from overlapping, and the issue field is shared state that bindDetails overwrites with the
 * server's value before records are fetched. A share menu screenshots the list for WeixinUtil, and
 * the join button opens a JoinPopwindow fed with the latest counts.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.v1.guess.R;
import com.sylevo.android.view.autoscrollviewpager.AutoScrollViewPager;
import com.sylevo.common.wxapi.Constants;
import com.sylevo.common.wxapi.WeixinUtil;
import com.sylevo.cp365.model.TokenHolder;
import com.sylevo.cp365.caibodata.GoodsDetails;
import com.sylevo.cp365.caibodata.RecordsList;
import com.sylevo.cp365.caibodata.TreasureNumber;
import com.sylevo.cp365.caibodata.TreasurePersonCenterData;
import com.sylevo.cp365.customview.HighlightSpan;
import com.sylevo.cp365.customview.JoinPopwindow;
import com.sylevo.cp365.customview.SharePopwindow;
import com.sylevo.cp365.customview.TreasureTopicIndicator;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.ImageLoader;
import com.zentarex.common.ScreenShot;
import com.valrovo.corelib.adapter.HeaderFooterAdapter;
import com.valrovo.corelib.customview.ItemClickCallback;
import com.valrovo.corelib.customview.LoadMoreController;
import com.valrovo.corelib.util.ViewUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * All network callbacks are observed on the main thread, so the fields below (issue, page, status,
 * the lists) are read and written from that one thread and need no locking.
 */
public class GoodsDetailsActivity extends BaseActivity {

    /**
     * This is the only message code refreshHandler reacts to. It is sent by the countdown's
     * onFinish and re-sent by the poll itself while the issue is not yet announced.
     */
    private static final int SHOW_PROGRESS_BAR = 1;
    String productNum = "";//请求商品详情的参数
    /**
     * Starts as the intent extra, but bindDetails replaces it with the issue the server returns,
     * so later records, number and join requests use the server's value.
     */
    String issue = "";//请求商品详情的参数
    String status = "";//0 表示进行中 ；1表示揭晓中 ；2表示已揭晓
    /**
     * Kept as a string because it is copied straight from getCurrentTimes; the number-toggle click
     * handler parses it as an int and compares it with 20.
     */
    String joinTimes = "0";//当前期数已经参与人次
    /**
     * Both are parsed with Long.parseLong in bindDetails, and their difference is handed to
     * CountDownTimer, which counts in milliseconds.
     */
    String issueEndTime = "";//开奖时间
    String systemTime = "";//系统时间
    /**
     * These three are filled by bindDetails and only passed on to TreasureNumberActivity when the
     * user has joined more than 20 times.
     */
    String goodsName;
    String goodsSubtitle;
    String currentTimes;

    @BindView(R.id.ptr_goodsdetails)
    PtrFrameLayout mPtrFrameLayout;
    /**
     * Built in initViews around mRecyclerView and headerFooterAdapter. Its doLoadMore leads to
     * loadMore, and loadRecords tells it after each page whether to hide the footer.
     */
    LoadMoreController loadMoreController;

    @BindView(R.id.include_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_join_immidiate)
    TextView tvJoinImmi;
    @BindView(R.id.tv_bottom_tips)
    TextView tvBottomTips;
    @BindView(R.id.tv_zhuijia)
    TextView tvZhuijia;
    @BindView(R.id.rl_go_to_next)
    RelativeLayout rlGoToNext;

    RecordsAdapter recordsAdapter;
    /**
     * Wraps recordsAdapter so the inflated header view sits at position 0 of the same
     * RecyclerView. Data changes are announced on this wrapper, not on recordsAdapter.
     */
    HeaderFooterAdapter headerFooterAdapter;

    AutoScrollViewPager goodsViewPager;//头部viewpager
    RecyclerView numberRecyclerView;//参与号码
    TextView checkNumberText;//查看参与号码
    RelativeLayout goodsPicLayout;//商品图文详情
    RelativeLayout toAnnounceLayout;//往期公布
    RelativeLayout countdownLayout;//揭晓倒计时
    RelativeLayout winInfoLayout;//中奖者
    TextView goodsPriceText;//商品总需价格
    TextView restPriceText;//剩余竞价
    TextView noJoinText;//没有参与
    TextView goodsNameText;//商品名称
    TextView countdownNameText;
    TextView countdownTimeText;
    TextView calculateText;
    ProgressBar progressBar;//竞购进度条
    TextView joinCountText;//你参与了多少次

    ImageView winnerAvatarImage;
    TextView winnerNameText;
    TextView winnerCountText;
    TextView winnerAddressText;
    TextView announceTimeText;

    TreasureTopicIndicator topicIndicator;
    TreasureNumberActivity.NumberAdapter numberAdapter;
    /**
     * The three lists are created once in initViews and handed to their adapters by reference.
     * They are therefore cleared and refilled in place, and must not be reassigned.
     */
    List<TreasureNumber.RecordsListEntity> numberList;
    List<GoodsDetails.GoodsCarFigureListEntity> figureList;
    List<RecordsList.RecordsListEntity> recordList;

    /**
     * A new request of each kind starts only when the matching field is null or already disposed,
     * so a second call made while one is in flight is dropped. onDestroy disposes whatever is
     * still running.
     */
    Disposable detailsPollDisposable;
    Disposable recordsDisposable;
    Disposable detailsDisposable;

    /**
     * Created on the first join tap and reused afterwards. showChaseWindow pushes the current
     * issue and counts into it on every show, because those values change with each reload.
     */
    JoinPopwindow joinPopwindow;
    WeixinUtil weixinUtil;
    /**
     * Both counts arrive as strings from bindDetails and are stored only to be handed to the join
     * popup.
     */
    String surplusCount;//剩余次数
    String totalCount;//总参与次数

    /**
     * Set to true in bindDetails when status "2" is seen, and no code here sets it back to false.
     * onCreateOptionsMenu reads it to choose between the share menu and the home menu.
     */
    boolean isAnnounced = false;
    CountDownTimer countDownTimer;

    /**
     * Nulling the field after cancel lets onStop and startCountDown call this any number of times,
     * including when no timer was ever started.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    //轮询商品详情,直到已揭晓
    Handler refreshHandler = new Handler() {
        // Runs the announcement poll. When a poll request is already in flight the message is
        // dropped. A response whose status is not "2" queues the same message again after 10000
        // ms, and status "2" binds the final details with loadMore false, which ends the cycle. A
        // null response or an error schedules nothing, so polling stops there too.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_PROGRESS_BAR:
                    if (detailsPollDisposable == null || detailsPollDisposable.isDisposed()) {
                        detailsPollDisposable = dataService.getGoodsDetails(productNum, issue, getUserName()).compose(bindToLifecycle())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<GoodsDetails>() {
                                    @Override
                                    public void accept(GoodsDetails goodsDetails) {
                                        if (goodsDetails != null) {
                                            if (goodsDetails.getStatus().equals("2")) {
                                                // Passing false makes bindDetails reload records
                                                // from page 1 for the now announced issue.
                                                bindDetails(goodsDetails, false);
                                            } else {
                                                Message msg = new Message();
                                                msg.what = SHOW_PROGRESS_BAR;
                                                refreshHandler.sendMessageDelayed(msg, 10000);
                                            }
                                        }

                                    }
                                }, new ErrorConsumer(GoodsDetailsActivity.this));
                    }
                    break;

            }
        }
    };

    /**
     * The two bundle keys must match the ones onCreate reads; a missing key falls back to an empty
     * string there.
     */
    public static Intent createIntent(Context context, String issue, String productNum) {
        Intent i = new Intent(context, GoodsDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("issue", issue);
        bundle.putString("productNum", productNum);
        i.putExtras(bundle);
        return i;
    }

    @OnClick(R.id.tv_join_immidiate)
    public void getJoin(View view) {
        showChaseWindow(view);
    }


    /**
     * Logged-out users are sent to LoginActivity instead. goalAmount stays 0 until loadGoalAmount
     * has answered, which happens only for logged-in users.
     */
    private void showChaseWindow(View view) {
        if (isLoggedIn()) {

            if (joinPopwindow == null) {
                joinPopwindow = new JoinPopwindow(GoodsDetailsActivity.this, dataService, issue, productNum, getUserName(), surplusCount, totalCount);
            }
            joinPopwindow.setGoalAmount(goalAmount);
            joinPopwindow.setIssue(issue);
            joinPopwindow.setTotalCount(totalCount);
            joinPopwindow.setSurplusCount(surplusCount);
            joinPopwindow.show(view);
        } else {
            startActivity(new Intent(GoodsDetailsActivity.this, LoginActivity.class));
        }
    }


    /**
     * Expects the intent to carry extras, as createIntent builds them. initViews must run here,
     * before onResume, because reloadIssue touches numberRecyclerView and checkNumberText.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsdetails);
        setTitle("商品详情");
        issue = this.getIntent().getExtras().getString("issue", "");
        productNum = this.getIntent().getExtras().getString("productNum", "");
        // Keeps horizontal swipes on the header's image pager from being taken as a
        // pull-to-refresh gesture.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        initViews();
        initWeixin();
    }

    /**
     * bindDetails calls invalidateOptionsMenu after every bind, so this runs again and switches to
     * the share menu once isAnnounced turns true.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isAnnounced) {
            getMenuInflater().inflate(R.menu.common_menu_treasureshare, menu);
        } else {
            getMenuInflater().inflate(R.menu.common_menu_treasurehome, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Builds the WeChat API handle with the app id from Constants. setButtonText needs weixinUtil
     * when sharing to WeChat.
     */
    private void initWeixin() {
        wxApi = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        weixinUtil = new WeixinUtil(this, wxApi);

    }

    /**
     * Pending poll messages are removed before the handler is dropped, so no queued poll runs
     * after destruction. All three in-flight requests are then disposed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        refreshHandler.removeCallbacksAndMessages(null);
        refreshHandler = null;
        if (detailsPollDisposable != null && !detailsPollDisposable.isDisposed()) {
            detailsPollDisposable.dispose();
        }
        if (recordsDisposable != null && !recordsDisposable.isDisposed()) {
            recordsDisposable.dispose();
        }
        if (detailsDisposable != null && !detailsDisposable.isDisposed()) {
            detailsDisposable.dispose();
        }
    }

    /**
     * Called by EventBus for each posted TokenHolder. The token string is what reloadIssue
     * receives as its issue argument.
     */
    @Subscribe
    public void onEvent(TokenHolder token) {
        // A full reload of the header and the first page of records.
        reloadIssue(token.getToken(), false);
    }


    /**
     * The share item opens the share popup under the toolbar, and both home items open
     * TreasureNewActivity. Anything else goes to the base class, whose answer is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean rc = true;
        switch (item.getItemId()) {
            case R.id.menu_item_treasure:
                sharePopwindow.show(getToolbar());
                break;
            case R.id.menu_item_home:
            case R.id.menu_item_onlyhome:
                startActivity(new Intent(this, TreasureNewActivity.class));
                break;
            default:
                rc = super.onOptionsItemSelected(item);
                break;
        }
        return rc;
    }

    public SharePopwindow sharePopwindow;
    private IWXAPI wxApi;

    /**
     * Runs after onCreate and again on every return to the screen, for example after the login or
     * join screens, so the details and the goal amount are fetched each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The records list starts again from its first page.
        reloadIssue(issue, false);
        loadGoalAmount();
    }

    /**
     * Stops the ticking while the screen is hidden. The reload in onResume starts a fresh timer
     * through bindDetails if the issue is still in status "1".
     */
    @Override
    protected void onStop() {
        super.onStop();
        cancelCountDown();
    }

    /**
     * Collapses the inline number grid and resets its toggle label, so the label and the grid
     * agree before new data arrives. loadMore is passed through loadDetails and bindDetails to
     * loadRecords; false clears the records and starts again at page 1.
     */
    private void reloadIssue(String newIssue, boolean loadMore) {
        numberRecyclerView.setVisibility(View.GONE);
        checkNumberText.setText("查看夺宝号码");
        loadDetails(newIssue, loadMore);
    }

    int goalAmount = 0;//夺宝目标金额

    /**
     * Holds the next page loadRecords will request. A first-page load sets it to 2, so it needs no
     * separate reset.
     */
    int page = 1;//加载更多的page

    /**
     * Uses the issue already stored by bindDetails. true makes loadRecords request the page
     * counter and append to the list.
     */
    private void loadMore() {
        loadRecords(issue, true);
    }

    /**
     * Runs only for a logged-in user. goal_amount is parsed as an int and kept in goalAmount,
     * which showChaseWindow hands to the join popup.
     */
    private void loadGoalAmount() {
        if (isLoggedIn())
            dataService.getTreasurePersonCenter(getUserName())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TreasurePersonCenterData>() {
                @Override
                public void accept(TreasurePersonCenterData treasurePersonCenterData) {
                    if (treasurePersonCenterData != null) {
                        goalAmount = Integer.parseInt(treasurePersonCenterData.getData().getGoal_amount());
                    }
                }
            }, new ErrorConsumer(this) {
                @Override
                public void accept(Throwable throwable) {
                    super.accept(throwable);
                }
            });
    }

    private void initViews() {
        figureList = new ArrayList<>();
        numberList = new ArrayList<>();
        recordList = new ArrayList<>();
        LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(recyclerLayoutManager);
        recordsAdapter = new RecordsAdapter(recordList, this);
        numberAdapter = new TreasureNumberActivity.NumberAdapter(this, numberList);
        headerFooterAdapter = new HeaderFooterAdapter(recordsAdapter);
        // Inflated against mRecyclerView without attaching, so it gets RecyclerView layout params
        // while headerFooterAdapter decides where it is placed.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_activity_goodsdetails, mRecyclerView, false);
        headerFooterAdapter.addHeader(headerView);
        goodsViewPager = (AutoScrollViewPager) headerView.findViewById(R.id.vp_goodsdetails);

        topicIndicator = (TreasureTopicIndicator) headerView.findViewById(R.id.buylottery_header_topicindicator);
        // Keeps the dot indicator in step with the image shown. The raw pager position is passed,
        // which with the looping adapter is far larger than the image count.
        goodsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                topicIndicator.setSelectedPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Auto-scroll period of the image pager, in milliseconds.
        goodsViewPager.setInterval(3000);
        winnerAvatarImage = (ImageView) headerView.findViewById(R.id.goodsdetails_img_header);

        winnerNameText = (TextView) headerView.findViewById(R.id.tv_username);
        winnerCountText = (TextView) headerView.findViewById(R.id.tvNumber);
        winnerAddressText = (TextView) headerView.findViewById(R.id.tvAddress);
        announceTimeText = (TextView) headerView.findViewById(R.id.tvLuckyNumber);

        goodsPriceText = (TextView) headerView.findViewById(R.id.tv_goodsprice);

        countdownLayout = (RelativeLayout) headerView.findViewById(R.id.rl_countdown);
        winInfoLayout = (RelativeLayout) headerView.findViewById(R.id.rl_winifno);
        goodsNameText = (TextView) headerView.findViewById(R.id.rl_goodsname);
        restPriceText = (TextView) headerView.findViewById(R.id.tv_restprice);
        noJoinText = (TextView) headerView.findViewById(R.id.tv_no_join);
        progressBar = (ProgressBar) headerView.findViewById(R.id.fl_progress);
        joinCountText = (TextView) headerView.findViewById(R.id.tv_duobaonum);
        goodsPicLayout = (RelativeLayout) headerView.findViewById(R.id.rl_goodspic);
        toAnnounceLayout = (RelativeLayout) headerView.findViewById(R.id.rl_toannouce);
        countdownNameText = (TextView) headerView.findViewById(R.id.tv_countdown_name);
        countdownTimeText = (TextView) headerView.findViewById(R.id.tv_countdown_time);
        calculateText = (TextView) headerView.findViewById(R.id.tv_countdown_calculate);
        // Opens the calculation screen for the current issue and product.
        calculateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CalculateFormulaActivity.createIntent(GoodsDetailsActivity.this, issue, productNum));
            }
        });

        initPtrHeader(mPtrFrameLayout);
        // Pull-to-refresh reloads the whole issue. The spinner is stopped by refreshComplete in
        // the completion and error callbacks of loadDetails and loadRecords.
        mPtrFrameLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadIssue(issue, false);
            }
        });

        // doRefresh is left empty because refreshing is handled by mPtrFrameLayout; only
        // doLoadMore is used.
        loadMoreController = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doLoadMore() {
                loadMore();
            }

            @Override
            public void doRefresh() {
            }
        }, mRecyclerView, headerFooterAdapter);
        goodsPicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(GoodsIntroduceActivity.newIntent(GoodsDetailsActivity.this, productNum));
            }
        });
        toAnnounceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ToAnnounceActivity.newIntent(GoodsDetailsActivity.this, productNum));
            }
        });
        numberRecyclerView = (RecyclerView) headerView.findViewById(R.id.ll_numberlist);

        // The user's numbers are laid out four per row.
        GridLayoutManager numberLayoutManager = new GridLayoutManager(this, 4);
        numberRecyclerView.setLayoutManager(numberLayoutManager);
        numberRecyclerView.setAdapter(numberAdapter);

        checkNumberText = (TextView) headerView.findViewById(R.id.tv_checknum);
        // When the user has joined at most 20 times, the numbers already fetched by initComponent
        // are shown or hidden in place, and the label flips between its two texts. Above 20, for
        // example joinTimes "25", TreasureNumberActivity opens instead.
        checkNumberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Integer.parseInt(joinTimes) <= 20) {
                    if (numberRecyclerView.getVisibility() == View.VISIBLE) {
                        numberRecyclerView.setVisibility(View.GONE);
                    } else {
                        numberRecyclerView.setVisibility(View.VISIBLE);
                    }
                    checkNumberText.setText(checkNumberText.getText().equals("查看夺宝号码") ? "收起" : "查看夺宝号码");
                } else {
                    startActivity(TreasureNumberActivity.createIntent(GoodsDetailsActivity.this, issue, productNum, goodsName, goodsSubtitle, currentTimes));
                }
            }
        });

        // Maps the tapped share view to a type code. setButtonText acts only on "5" (timeline) and
        // "6" (chat), so "0", "1" and unmatched ids lead to no share.
        sharePopwindow = new SharePopwindow(GoodsDetailsActivity.this, new ItemClickCallback() {
            @Override
            public void onclick(View v, int position) {
                String type = "0";
                switch (position) {
                    case R.id.share_tv_cmwb:
                        type = "0";
                        break;
                    case R.id.share_tv_sina:
                        type = "1";
                        break;
                    case R.id.share_tv_wechatfriend:
                        type = "6";
                        break;
                    case R.id.share_tv_friendcircle:
                        type = "5";
                        break;
                }
                setButtonText(type);
            }
        });


    }


    /**
     * Posted to mRecyclerView so the screenshot is taken after pending layout work. The capture
     * height is the list's current on-screen height, and the string ScreenShot.shot returns is
     * handed unchanged to WeixinUtil.
     */
    public void setButtonText(final String platformType) {
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                int shotHeight = mRecyclerView.getHeight();
                String result = ScreenShot.shot(GoodsDetailsActivity.this, mRecyclerView, shotHeight);
                switch (platformType) {
                    case "5":
                        weixinUtil.shareToTimeline(result);
                        break;
                    case "6":
                        weixinUtil.shareToSession(result);
                        break;
                }
            }
        });
    }

    /**
     * Replaces any running timer and ticks every 10 ms. onFinish triggers the poll that waits for
     * the announced result.
     */
    public void startCountDown(long time) {
        cancelCountDown();
        countDownTimer = new CountDownTimer(time, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining time is split into h:m:s:ms with two digits shown per field. For
                // example, 3723456 ms gives 1 h, 2 min, 3 s and 456 ms, which is shown as
                // "01:02:03:45".
                long hours = millisUntilFinished / (1000 * 60 * 60);
                long mins = (millisUntilFinished - hours * 60 * 60 * 1000) / (1000 * 60);
                long secs = (millisUntilFinished - hours * 60 * 60 * 1000 - mins * 60 * 1000) / 1000;
                long milliseconds = millisUntilFinished - hours * 60 * 60 * 1000 - mins * 60 * 1000 - secs * 1000;
                String time = hours + "";
                String minsString = mins + "";
                String secsString = secs + "";
                String millisString = milliseconds + "";
                //毫秒只显示前两位
                if (millisString.length() > 2) {
                    millisString = millisString.substring(0, 2);
                } else {
                    millisString = milliseconds + "";
                }

                if (hours < 10) {
                    time = "0" + time;
                }
                if (mins < 10) {
                    minsString = "0" + minsString;
                }
                if (secs < 10) {
                    secsString = "0" + secsString;
                }
                // Values from 10 to 99 keep both digits, for example 50 gives "50", while 0 to 9
                // get a leading zero, for example 7 gives "07".
                if (milliseconds < 10) {
                    millisString = "0" + millisString;
                }
                countdownTimeText.setText(time + ":" + minsString + ":" + secsString + ":" + millisString);
            }

            @Override
            public void onFinish() {
                // Shows the drawing text and starts the first poll right away; later polls are
                // scheduled by the handler itself.
                countdownTimeText.setText("开奖中");
                Message msg = new Message();
                msg.what = SHOW_PROGRESS_BAR;
                refreshHandler.sendMessage(msg);
            }
        };
        countDownTimer.start();
    }


    /**
     * loadMore is passed straight to loadRecords. issue is updated before that call so the records
     * match the issue shown. The header, the bottom bar and the menu are then rebuilt from the new
     * details.
     */
    public void bindDetails(GoodsDetails goodsDetails, boolean loadMore) {
        figureList.clear();
        figureList.addAll(goodsDetails.getGoodsCarFigureList());
        //原数据issue可能为不正确的issue,设置为新的issue
        issue = goodsDetails.getIssue() == null ? "" : goodsDetails.getIssue();
        loadRecords(issue, loadMore);
        status = goodsDetails.getStatus();
        if (status.equals("2")) {
            isAnnounced = true;
        }
        invalidateOptionsMenu();
        goodsPriceText.setText("总需" + goodsDetails.getTotalCount());
        restPriceText.setText("剩余" + goodsDetails.getSurplusCount());
        surplusCount = goodsDetails.getSurplusCount();
        totalCount = goodsDetails.getTotalCount();
        // A height of 0 means the pager has not been laid out yet. Its size is then taken from the
        // default drawable's aspect ratio, decoding bounds only. For example, a 1080-pixel screen
        // and a 720x480 drawable give a scale of 1.5 and a height of 720.
        if (goodsViewPager.getHeight() == 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), R.drawable.goodsdetail_default, options);
            float scale = ((float) ViewUtils.getScreenWidth() * 1) / options.outWidth;
            FrameLayout.LayoutParams para;
            para = (FrameLayout.LayoutParams) goodsViewPager.getLayoutParams();
            para.width = ViewUtils.getScreenWidth();
            para.height = (int) (options.outHeight * scale);
        }
        // A new adapter is built on each bind. Starting at size*1000 lets the user swipe
        // backwards; with 3 images it starts at item 3000, and 3000 % 3 = 0 shows the first image.
        // An empty list starts at item 0.
        GoodsDetailsPagerAdapter adapter = new GoodsDetailsPagerAdapter(figureList);
        goodsViewPager.setOffscreenPageLimit(figureList.size());
        goodsViewPager.setAdapter(adapter);
        goodsViewPager.setCurrentItem(figureList.size() * 1000, false);
        topicIndicator.setIndicatorSize(figureList.size());
        // The bar shows how many have been taken. For example, total 100 and surplus 30 give a
        // progress of 70 out of 100.
        progressBar.setMax(Integer.parseInt(goodsDetails.getTotalCount()));
        progressBar.setProgress(Integer.parseInt(goodsDetails.getTotalCount()) - Integer.parseInt(goodsDetails.getSurplusCount()));
        // The 5-character status label (space, three characters, space) is followed by " 第", the
        // issue, "期 ", the name, a space and the subtitle. Offset 9 plus the issue and name
        // lengths therefore lands on the space before the subtitle. With issue "123" and name "AB"
        // that is 14.
        String mGoodsTitle = (status.equals("0") ? " 进行中 " : (status.equals("1") ? " 揭晓中 " : " 已揭晓 ")) + " 第" + goodsDetails.getIssue() + "期 " + goodsDetails.getGoodsName() + " " + goodsDetails.getGoodsSubtitle();
        goodsName = goodsDetails.getGoodsName();
        goodsSubtitle = goodsDetails.getGoodsSubtitle();
        currentTimes = goodsDetails.getCurrentTimes();
        issueEndTime = goodsDetails.getIssueEndTime();
        systemTime = goodsDetails.getSystemTime();
        // Taken when the user has joined this issue. The red span covers the count after the
        // 5-character prefix "您已夺宝了", so "12" is coloured at 5 to 7.
        if (!TextUtils.isEmpty(goodsDetails.getCurrentTimes()) && !goodsDetails.getCurrentTimes().equals("0")) {

            joinCountText.setVisibility(View.VISIBLE);
            checkNumberText.setVisibility(View.VISIBLE);
            noJoinText.setVisibility(View.GONE);
            String feedString = "您已夺宝了" + goodsDetails.getCurrentTimes() + "人次";
            SpannableStringBuilder builder = new SpannableStringBuilder(feedString);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#D43C33"));
            builder.setSpan(redSpan, 5, goodsDetails.getCurrentTimes().length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            joinCountText.setText(builder);
            tvJoinImmi.setVisibility(View.GONE);
            tvBottomTips.setVisibility(View.VISIBLE);
            tvZhuijia.setVisibility(View.VISIBLE);
            // The append action is wired only for status "0". For "1" and "2" the status blocks
            // below overwrite the tips and button with the next-issue prompt.
            if (status.equals("0")) {
                tvBottomTips.setText("您已参加本期夺宝，可继续追加");
                tvZhuijia.setText("追加");
                tvZhuijia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showChaseWindow(v);
                    }
                });
            }
        } else {
            joinCountText.setVisibility(View.GONE);
            checkNumberText.setVisibility(View.GONE);
            noJoinText.setVisibility(View.VISIBLE);
            tvJoinImmi.setVisibility(View.VISIBLE);
            tvBottomTips.setVisibility(View.GONE);
            tvZhuijia.setVisibility(View.GONE);
        }
        if (status.equals("0")) {//进行中,隐藏倒计时,显示价格和进度
            // The label colour differs by status ("0" red, "1" amber, "2" green). In every status
            // the subtitle part gets the red colour, using the offsets worked out above.
            SpannableStringBuilder builder_m = new SpannableStringBuilder(mGoodsTitle);
            HighlightSpan span_m = new HighlightSpan("#D43C33", goodsNameText);
            builder_m.setSpan(span_m, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#D43C33"));
            builder_m.setSpan(redSpan, (9 + goodsDetails.getIssue().length() + goodsDetails.getGoodsName().length()), mGoodsTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            goodsNameText.setText(builder_m);
            countdownLayout.setVisibility(View.INVISIBLE);
            goodsPriceText.setVisibility(View.VISIBLE);
            restPriceText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            winInfoLayout.setVisibility(View.GONE);
        } else if (status.equals("1")) {//揭晓中,显示倒计时和"立即前往",隐藏价格和进度
            SpannableStringBuilder builder_m = new SpannableStringBuilder(mGoodsTitle);
            HighlightSpan span_m = new HighlightSpan("#FFC33C", goodsNameText);
            builder_m.setSpan(span_m, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#D43C33"));
            builder_m.setSpan(redSpan, (9 + goodsDetails.getIssue().length() + goodsDetails.getGoodsName().length()), mGoodsTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            goodsNameText.setText(builder_m);
            // A timer starts when the end time is more than 1000 ms after the system time, or
            // equal to it; equal gives 0 ms, which finishes at once and starts polling. For
            // example, end 60000 and system 0 count down 60000 ms. A gap of 1 to 1000 ms, a
            // negative gap or an empty value only shows the drawing text, and no timer is started.
            if (!TextUtils.isEmpty(issueEndTime) && !TextUtils.isEmpty(systemTime)
                    && (Long.parseLong(issueEndTime) - Long.parseLong(systemTime) > 1000 || issueEndTime.equals(systemTime))) {
                countdownNameText.setText("揭晓倒计时");
                startCountDown(Long.parseLong(issueEndTime) - Long.parseLong(systemTime));
            } else {
                countdownNameText.setText("开奖号码");
                countdownTimeText.setText("开奖中");
            }
            countdownLayout.setVisibility(View.VISIBLE);
            goodsPriceText.setVisibility(View.INVISIBLE);
            restPriceText.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            tvJoinImmi.setVisibility(View.GONE);
            tvBottomTips.setVisibility(View.VISIBLE);
            tvZhuijia.setVisibility(View.VISIBLE);

            tvBottomTips.setText("新一期夺宝正在进行中... ...");
            tvZhuijia.setText("立即前往");
            tvZhuijia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requests details with the issue "-"; bindDetails then adopts whichever issue
                    // the server returns.
                    reloadIssue("-", false);
                }
            });
            winInfoLayout.setVisibility(View.GONE);
        } else if (status.equals("2")) {//已揭晓,显示中奖者信息,隐藏进度
            SpannableStringBuilder builder_m = new SpannableStringBuilder(mGoodsTitle);
            HighlightSpan span_m = new HighlightSpan("#54c067", goodsNameText);
            builder_m.setSpan(span_m, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#D43C33"));
            builder_m.setSpan(redSpan, (9 + goodsDetails.getIssue().length() + goodsDetails.getGoodsName().length()), mGoodsTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            goodsNameText.setText(builder_m);
            countdownLayout.setVisibility(View.VISIBLE);
            winInfoLayout.setVisibility(View.VISIBLE);
            countdownNameText.setText("中奖号码");
            // In this status the countdown row shows the winning number instead of a time.
            countdownTimeText.setText(goodsDetails.getWinUser().getLucky_number());
            ImageLoader.loadImage(this, goodsDetails.getWinUser().getUrl(), winnerAvatarImage, R.drawable.default_header, -1);
            winnerNameText.setText(goodsDetails.getWinUser().getNick_name());

            String feedString = "本期夺宝:" + goodsDetails.getWinUser().getCurrentCount() + "人次";
            SpannableStringBuilder builder = new SpannableStringBuilder(feedString);
            ForegroundColorSpan countSpan = new ForegroundColorSpan(Color.parseColor("#D43C33"));
            // "本期夺宝:" is 5 characters, so a count of "8" is coloured at 5 to 6.
            builder.setSpan(countSpan, "本期夺宝:".length(), "本期夺宝:".length() + goodsDetails.getWinUser().getCurrentCount().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            winnerCountText.setText(builder);
            // The location is prefixed only when present; otherwise just the IP is shown.
            winnerAddressText.setText(TextUtils.isEmpty(goodsDetails.getWinUser().getPosition()) ? "IP:" + goodsDetails.getWinUser().getIp() : goodsDetails.getWinUser().getPosition() + " IP:" + goodsDetails.getWinUser().getIp());
            announceTimeText.setText("揭晓时间:" + goodsDetails.getWinUser().getCreateDate());
            goodsPriceText.setVisibility(View.INVISIBLE);
            restPriceText.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            tvJoinImmi.setVisibility(View.GONE);
            tvBottomTips.setVisibility(View.VISIBLE);
            tvZhuijia.setVisibility(View.VISIBLE);

            tvBottomTips.setText("新一期夺宝正在进行中... ...");
            tvZhuijia.setText("立即前往");
            tvZhuijia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reloadIssue("-", false);
                }
            });
        }
        // The inline numbers are fetched only for 20 or fewer joins, the same limit the toggle
        // handler uses. initComponent reads the issue field, which this method has already
        // updated.
        joinTimes = goodsDetails.getCurrentTimes();
        if (!TextUtils.isEmpty(joinTimes) && Integer.parseInt(joinTimes) <= 20) {
            initComponent();
        }
        // "0" shows the go-to-next row. "1" clears its background, where setBackground exists (API
        // 16 and up), and hides it. Any other value leaves the row as it was.
        if (goodsDetails.getIsNext().equals("0")) {
            rlGoToNext.setVisibility(View.VISIBLE);
        } else if (goodsDetails.getIsNext().equals("1")) {
            if (Build.VERSION.SDK_INT >= 16) {
                rlGoToNext.setBackground(null);
            }
            rlGoToNext.setVisibility(View.GONE);
        }
    }

    /**
     * Ignored while a details request is in flight. Only a non-null response with code "0000" is
     * bound, and refresh becomes bindDetails' loadMore. Both the error and the completion
     * callbacks end the pull-to-refresh spinner.
     */
    public void loadDetails(final String newIssue, final boolean refresh) {
        if (detailsDisposable == null || detailsDisposable.isDisposed()) {
            detailsDisposable = dataService.getGoodsDetails(productNum, newIssue, getUserName())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GoodsDetails>() {
                        @Override
                        public void accept(GoodsDetails goodsDetails) {
                            if (goodsDetails != null && goodsDetails.getCode().equals("0000")) {
                                bindDetails(goodsDetails, refresh);
                            }
                        }
                    }, new ErrorConsumer(this) {
                        @Override
                        public void accept(Throwable throwable) {
                            super.accept(throwable);
                            mPtrFrameLayout.refreshComplete();
                        }
                    }, new Action() {
                        @Override
                        public void run() {
                            mPtrFrameLayout.refreshComplete();
                        }
                    });
        }
    }

    /**
     * Replaces the inline number list with the response when the code is "0000", and otherwise
     * shows its message as a toast. The error handler is empty and does not call super, so
     * failures pass silently.
     */
    public void initComponent() {
        dataService.getTreasureNumbers(productNum, issue, getUserName(), "21", "1")
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TreasureNumber>() {
            @Override
            public void accept(TreasureNumber array) {
                if (array.getCode().equals("0000")) {
                    numberList.clear();
                    numberList.addAll(array.getRecordsList());
                    numberAdapter.notifyDataSetChanged();
                } else {
                    showToast(array.getMessage());
                }
            }
        }, new ErrorConsumer(this) {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    /**
     * refresh true appends the next page; false clears the list and loads page 1. page moves only
     * on success, so a failed load-more is retried with the same page. For example, a first load
     * of 20 rows sets page to 2 and keeps the footer; a following load of 7 sets page to 3 and
     * hides it. Errors only end the refresh, with no toast.
     */
    public void loadRecords(final String newIssue, final boolean refresh) {
        if (recordsDisposable == null || recordsDisposable.isDisposed()) {
            // Requests page 1, or page for a load-more, with a page size of "20". page always
            // points at the next page to fetch.
            final int requestPage = refresh ? page : 1;
            recordsDisposable = dataService.getRecordsList(productNum, newIssue, getUserName(), "20", String.valueOf(requestPage))
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RecordsList>() {
                        @Override
                        public void accept(RecordsList array) {
                            if (array.getCode().equals("0000")) {
                                page = requestPage + 1;
                                if (!refresh) {
                                    recordList.clear();
                                }
                                recordList.addAll(array.getRecordsList());
                                headerFooterAdapter.notifyDataSetChanged();
                            } else {
                                showToast(array.getMessage());
                            }
                            // Runs for any response code, so the footer follows the size of
                            // whatever list came back.
                            loadMoreController.hideFooter(array.getRecordsList().size() < 20);
                        }
                    }, new ErrorConsumer(this) {
                        @Override
                        public void accept(Throwable throwable) {
                            mPtrFrameLayout.refreshComplete();
                        }
                    }, new Action() {
                        @Override
                        public void run() {
                            mPtrFrameLayout.refreshComplete();
                        }
                    });
        }
    }

    /**
     * Turns the image list into an endless carousel. The count is Integer.MAX_VALUE for a
     * non-empty list, and each position is reduced modulo the list size.
     */
    static class GoodsDetailsPagerAdapter extends PagerAdapter {
        List<GoodsDetails.GoodsCarFigureListEntity> list;

        public GoodsDetailsPagerAdapter(List<GoodsDetails.GoodsCarFigureListEntity> list) {
            this.list = list;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return list.size() == 0 ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps the huge pager position back onto a real image, for example position 3001 with
            // 3 images gives image 1.
            int pos = list.size() == 0 ? 0 : position % list.size();
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.header_allgoods_item, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.img);
            // Each page inflates its own view and loads its image centre-cropped. destroyItem
            // removes that view again when the pager drops the page.
            ImageLoader.loadImageWithTransformation(view.getContext(), list.get(pos).getUrl(), imageView, -1, -1, new CenterCrop(view.getContext()));
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Shares the activity's recordList by reference, so it sees the clears and appends made in
     * loadRecords once headerFooterAdapter is notified.
     */
    static class RecordsAdapter extends RecyclerView.Adapter {
        List<RecordsList.RecordsListEntity> list;
        Context context;

        public RecordsAdapter(List<RecordsList.RecordsListEntity> list, Context context) {
            this.list = list;
            this.context = context;
        }

        public RecordViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_goodsdetails, parent, false);
            return new RecordViewHolder(view);
        }

        /**
         * "夺宝" is 2 characters, so the red span covers the count that follows, for example "15" at
         * 2 to 4, before the date.
         */
        public void bindHolder(RecordViewHolder holder, int position) {
            RecordsList.RecordsListEntity entity = list.get(position);
            ImageLoader.loadImage(context, entity.getUrl(), holder.avatarImage, R.drawable.default_header, -1);
            holder.nameText.setText(entity.getNick_name());
            holder.ipText.setText(TextUtils.isEmpty(entity.getPosition()) ? "IP:" + entity.getIp() : entity.getPosition() + " IP:" + entity.getIp());
            String feedString = "夺宝" + entity.getCurrentCount() + "人次" + " " + entity.getCreateDate();
            SpannableStringBuilder builder = new SpannableStringBuilder(feedString);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#D43C33"));
            builder.setSpan(redSpan, 2, entity.getCurrentCount().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.countText.setText(builder);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((RecordViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Caches the four row views once per inflated row so bindHolder does no lookups.
         */
        static class RecordViewHolder extends RecyclerView.ViewHolder {

            ImageView avatarImage;
            TextView nameText;
            TextView ipText;
            TextView countText;

            public RecordViewHolder(View v) {
                super(v);
                avatarImage = (ImageView) v.findViewById(R.id.goodsdetailsitem_img_header);
                nameText = (TextView) v.findViewById(R.id.tv_name);
                ipText = (TextView) v.findViewById(R.id.tv_ipaddress);
                countText = (TextView) v.findViewById(R.id.tv_number);
            }
        }
    }

}
