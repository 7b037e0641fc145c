/*
 * Builds the recommended-content home tab: a recycler list of recommended posts whose header holds
 * an endlessly looping banner pager, a row of shortcut entries and a live icon that blinks once
 * per second. Each load calls an mDataManager observable, subscribed on the io scheduler and
 * observed on the main thread, and refills a list that adapters and click handlers read by index.
 * onViewCreated builds views and adapters, onActivityCreated runs the first loads, onResume
 * reloads banners and quick-read data and restarts the blink timer, and pull-to-refresh resets
 * pageNumber to 1 before reloading. Banner taps are routed by the banner's link URL or code to web
 * pages, activities or EventBus events.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.umeng.analytics.MobclickAgent;
import com.v1.guess.R;
import com.sylevo.android.view.autoscrollviewpager.AutoScrollViewPager;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.adapter.RecommendAdapter;
import com.sylevo.cp365.callback.BannerClickListener;
import com.sylevo.cp365.listener.RecommendItemListener;
import com.sylevo.cp365.basketballgame.BasketballGameActivity;
import com.sylevo.cp365.model.FabVisibilityEvent;
import com.sylevo.cp365.model.IdNamePair;
import com.sylevo.cp365.model.ModeConfig;
import com.sylevo.cp365.model.TextHolder;
import com.sylevo.cp365.model.TextValueHolder;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.caibodata.CommonGame;
import com.sylevo.cp365.caibodata.FootballGame;
import com.sylevo.cp365.caibodata.NewsQuickRead;
import com.sylevo.cp365.caibodata.SportsHomeBanner;
import com.sylevo.cp365.caibodata.SportsHomeInfo;
import com.sylevo.cp365.caibodata.SportsHomeMatch;
import com.sylevo.cp365.caibodata.SportsHomeSpread;
import com.sylevo.cp365.caibodata.VideoBean;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.ActivityStateManager;
import com.sylevo.cp365.lottery.ImageLoader;
import com.sylevo.cp365.lottery.IntentHelper;
import com.sylevo.cp365.footballgame.FootballGameActivity;
import com.sylevo.cp365.ui.activity.CrazyHomeTabActivity;
import com.sylevo.cp365.ui.activity.CrazyInfoDetailsActivity;
import com.sylevo.cp365.ui.activity.CrazyLiveActivity;
import com.sylevo.cp365.ui.activity.CrazySportsNewsActivity;
import com.sylevo.cp365.ui.activity.ExpertDetailBettingActivity;
import com.sylevo.cp365.ui.activity.ExpertPieMoreActivity;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.sylevo.cp365.ui.activity.LotteryListActivity;
import com.sylevo.cp365.ui.activity.PictureListActivity;
import com.sylevo.cp365.ui.activity.TreasureNewActivity;
import com.sylevo.horse.HorseSplashActivity;
import com.valrovo.corelib.adapter.HeaderFooterAdapter;
import com.valrovo.corelib.customview.LoadMoreController;
import com.valrovo.corelib.util.ViewUtils;
import com.valrovo.corelib.util.decoration.ColorItemDecoration;
import com.valrovo.expert.ui.activity.ExpertHomeActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import io.reactivex.schedulers.Schedulers;

/**
 * Relies on inherited members it does not declare (mRecyclerView, mDataManager,
 * setupRefreshHeader, isLogin, bindToLifecycle, showLoading and others); the lazyLoad hook is left
 * empty, so all loading is driven by the lifecycle callbacks and user actions below.
 */
public class HomeRecommendFragment extends LazyLoadFragment {


    /**
     * Pull-to-refresh container; initViews dereferences it directly, so it must be bound by the
     * time onViewCreated runs.
     */
    @BindView(R.id.ptr_home_recommend)
    PtrFrameLayout ptrFrameLayout;

    RecommendAdapter recommendAdapter;
    HotMatchAdapter hotMatchAdapter;
    AutoScrollViewPager bannerPager;
    private ViewPager.OnPageChangeListener bannerPageListener;
    /**
     * Next recommend page to request. Reset to 1 for the first load and for pull-to-refresh, and
     * raised by one after each accepted response; for example the first load asks for page 1 and
     * leaves 2, so the next load-more asks for page 2.
     */
    int pageNumber = 1;

    List<String> quickReadTitles;
    /**
     * Total count string from the last quick-read response; it is parsed with Integer.parseInt, so
     * it must hold a decimal integer.
     */
    private String totalCount = "0";
    /**
     * Cleared on the first onResume; nothing else in this class reads it.
     */
    boolean firstResume = true;
    int pageIndex = 1;

    TextView bannerTitle;
    TextView bannerPage;
    ImageView bannerImage;
    RelativeLayout bannerContainer;

    /**
     * Wraps recommendAdapter so the banner and shortcut header can sit above the recommend rows in
     * the same RecyclerView.
     */
    HeaderFooterAdapter wrapperAdapter;
    /**
     * Copy of the latest banner data. The pager's virtual positions are mapped onto it with
     * position % size by both the page-selected listener and the banner click listener.
     */
    List<SportsHomeBanner.DataEntity> bannerList;
    List<SportsHomeInfo.DataEntity> recommendList;
    List<SportsHomeMatch.DataEntity> hotMatchList;

    /**
     * Built at the end of initViews; loadRecommendList calls hideFooter on it in every accepted
     * response, so it has to exist before the first response arrives.
     */
    LoadMoreController loadMoreHelper;
    //动画Handler
    Handler messageHandler = new Handler() {
        // Runs on the looper of the thread that created the fragment, so the Timer thread posts
        // what == 1 here instead of touching the view itself. Each such message swaps the live
        // icon between its two drawables and flips liveIconOn, so with a one-second schedule the
        // icon alternates every second; any other what value is passed straight to the superclass.
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (liveIconOn) {
                    liveIcon.setBackgroundResource(R.drawable.ic_hometab_live2);
                    liveIconOn = false;
                } else {
                    liveIcon.setBackgroundResource(R.drawable.ic_hometab_live1);
                    liveIconOn = true;
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Created in onCreate and used only for the delayed auto-scroll start in loadBannerData;
     * onStop drops everything still pending on it.
     */
    private Handler handler;
    private ImageView liveIcon;
    /**
     * True after ic_hometab_live1 was last applied; handleMessage reads it to choose which
     * drawable comes next.
     */
    boolean liveIconOn = true;
    Timer timer = new Timer();
    /**
     * This first task is never scheduled. onResume cancels it and builds a fresh task each time,
     * because a TimerTask instance can be scheduled only once.
     */
    TimerTask refreshTask = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            // 1 is the only what value messageHandler acts on.
            message.what = 1;
            messageHandler.sendMessage(message);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before any view or load exists, so loadBannerData and onStop can use it
        // without a null check.
        handler = new Handler();
    }

    public static HomeRecommendFragment newInstance() {
        // The argument bundle stays empty; the fragment reads no arguments.
        Bundle args = new Bundle();
        HomeRecommendFragment fragment = new HomeRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home_recommend, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (refreshTask != null) {
            refreshTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    @Subscribe
    public void onEvent(TextHolder textHolder) {
        if (textHolder.getText().equals("1")) {
            loadQuickReadData();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();


        loadQuickReadData();
        loadBannerData();
        if (firstResume) {
            firstResume = false;
        }

        if (refreshTask != null) {
            refreshTask.cancel();
        }
        if (timer == null) {
            timer = new Timer();
        }
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                messageHandler.sendMessage(message);
            }
        };
        // Delay and period are both 1000 ms: the first toggle comes one second after resume and
        // then one per second.
        timer.schedule(refreshTask, 1000, 1000);
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacksAndMessages(null);
        bannerPager.stopAutoScroll();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViews dereferences ptrFrameLayout and mRecyclerView, so it runs only once the
        // fragment view exists.
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stepchange(IdNamePair idNamePair) {
    }

    /**
     * Looks up the banner widgets inside the inflated header and sets the banner container height
     * to half the screen width, giving a 2:1 banner; on a 1080 px wide screen it is 540 px tall.
     */
    private void initHeaderViews(View view) {
        bannerContainer = (RelativeLayout) view.findViewById(R.id.header_banner_container);
        bannerPager = (AutoScrollViewPager) view.findViewById(R.id.header_recommend_vp);
        bannerContainer.getLayoutParams().height = ViewUtils.getScreenWidth() / 2;

        bannerTitle = (TextView) view.findViewById(R.id.tv_home_banner_title);
        bannerPage = (TextView) view.findViewById(R.id.tv_homebanner_page);
        bannerImage = (ImageView) view.findViewById(R.id.imageView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadBannerData();
        pageNumber = 1;
        loadRecommendList(false);
        loadSpreadData();

    }


    /**
     * The four lists are created before the adapters that hold them, and the loaders later clear
     * and refill the same instances, so adapters see new data without being rebuilt.
     */
    private void initViews() {
        setupRefreshHeader(ptrFrameLayout);

        ptrFrameLayout.disableWhenHorizontalMove(true);

        bannerList = new ArrayList<>();
        recommendList = new ArrayList<>();
        quickReadTitles = new ArrayList<>();
        hotMatchList = new ArrayList<>();

        // The click position indexes recommendList directly; the tap is logged as an analytics
        // event with that position and then opens the post's detail screen by post id.
        recommendAdapter = new RecommendAdapter(getActivity(), recommendList, new RecommendItemListener() {
            @Override
            public void onItemClick(int position) {
                MobclickAgent.onEvent(getActivity(), "event_home_newrecommend", position + "");
                startActivity(CrazyInfoDetailsActivity.createIntent(getActivity(), recommendList.get(position).getPost_id()));
            }

            @Override
            public void onTypeClick(int type) {

            }
        });
        wrapperAdapter = new HeaderFooterAdapter(recommendAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(wrapperAdapter);
        // Scrolling with dy > 0 posts FabVisibilityEvent "0" and dy < 0 posts "1"; a zero dy posts
        // nothing, so only real vertical movement changes the floating button state.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    EventBus.getDefault().post(new FabVisibilityEvent("0", ""));
                } else if (dy < 0) {
                    EventBus.getDefault().post(new FabVisibilityEvent("1", ""));
                }
            }
        });

        // Inflated with the RecyclerView as parent but not attached, so it gets the recycler's
        // layout params while HeaderFooterAdapter decides where it is placed.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.newheader_home_recommend, mRecyclerView, false);
        initHeaderViews(header);
        wrapperAdapter.addHeader(header);

        // One divider decoration colored black_10 is added between rows.
        ColorItemDecoration colorItemDecoration = new ColorItemDecoration(getActivity(), 1);
        colorItemDecoration.setColorRes(R.color.black_10);
        mRecyclerView.addItemDecoration(colorItemDecoration);

        hotMatchAdapter = new HotMatchAdapter(getActivity(), hotMatchList);


        RelativeLayout stepWin = (RelativeLayout) header.findViewById(R.id.rl_step_win);
        RelativeLayout rl_live = (RelativeLayout) header.findViewById(R.id.rl_live);
        RelativeLayout rl_news = (RelativeLayout) header.findViewById(R.id.rl_news);
        RelativeLayout rl_guessball = (RelativeLayout) header.findViewById(R.id.rl_guessball);

        ImageView iv_living = (ImageView) header.findViewById(R.id.iv_living);
        ImageView iv_douniu = (ImageView) header.findViewById(R.id.iv_douniu);
        liveIcon = (ImageView) header.findViewById(R.id.iv_live);

        LinearLayout ll_hhd = (LinearLayout) header.findViewById(R.id.ll_hhd);
        LinearLayout ll_lwf = (LinearLayout) header.findViewById(R.id.ll_lwf);
        LinearLayout ll_gl = (LinearLayout) header.findViewById(R.id.ll_gl);

        TextView tv_expert_all = (TextView) header.findViewById(R.id.tv_expert_all);
        TextView tv_guess_all = (TextView) header.findViewById(R.id.tv_guess_all);
        TextView tv_news_all = (TextView) header.findViewById(R.id.tv_news_all);

        // This entry requires a login: with one it opens the common game of type "9" through
        // openCommonGame, otherwise it goes to the login screen.
        iv_douniu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    openCommonGame("9");
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));

                }
            }
        });

        // Both the "all news" text and the news tile open the same sports news screen.
        tv_news_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CrazySportsNewsActivity.class));
            }
        });

        tv_guess_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the crazy-build home has these tabs.
                if (getActivity() instanceof CrazyHomeTabActivity) {
                    ((CrazyHomeTabActivity) getActivity()).selectTab(1);
                }
            }
        });
        tv_expert_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the crazy-build home has these tabs.
                if (getActivity() instanceof CrazyHomeTabActivity) {
                    ((CrazyHomeTabActivity) getActivity()).selectTab(2);
                }
            }
        });
        // The three expert entries each open ExpertDetailBettingActivity with a fixed expert
        // identifier and the same trailing arguments as the banner expert codes 2017 and 2018.
        ll_hhd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ExpertDetailBettingActivity.createIntent(getActivity(), "150000001", "", "-201"));
            }
        });
        ll_lwf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ExpertDetailBettingActivity.createIntent(getActivity(), "150000002", "", "-201"));
            }
        });
        ll_gl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ExpertDetailBettingActivity.createIntent(getActivity(), "expert_placeholder@weiXin", "", "-201"));
            }
        });
        // The live image and the live tile both open the live screen.
        iv_living.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CrazyLiveActivity.class));
            }
        });
        rl_guessball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FootballGameActivity.class));
            }
        });
        rl_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CrazySportsNewsActivity.class));
            }
        });
        rl_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CrazyLiveActivity.class));
            }
        });
        // Same login gate as banner code 1008: logged-in users get the sports win intent, others
        // the login screen.
        stepWin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    startActivity(IntentHelper.getSportsWinIntent(getActivity()));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });

        // Pull-to-refresh resets pageNumber to 1 so the recommend list is replaced, then reloads
        // banners and quick-read data. The pull indicator is closed by finishRefresh only when the
        // recommend response is accepted.
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNumber = 1;
                loadRecommendList(false);
                loadBannerData();
                loadQuickReadData();
            }
        });

        // Load-more appends the next page through loadRecommendList(true); its refresh callback is
        // empty because pull-to-refresh is handled by the PtrHandler above.
        loadMoreHelper = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doLoadMore() {
                loadRecommendList(true);
            }

            @Override
            public void doRefresh() {

            }
        }, mRecyclerView, wrapperAdapter);
    }


    @Override
    protected void lazyLoad() {

    }

    /**
     * Requests page pageNumber with a page size of 10. On a response whose code is "0000" it
     * closes the pull indicator, advances pageNumber, replaces or appends the rows and passes true
     * to hideFooter when fewer than 10 rows came back; for example a page of 7 rows passes true,
     * and a full page of 10 passes false.
     */
    private void loadRecommendList(final boolean more) {
        mDataManager.getSportsHomeInfo("1", "", "1", pageNumber, 10, "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SportsHomeInfo>() {
            @Override
            public void accept(SportsHomeInfo sportsHomeInfo) {
                if (sportsHomeInfo != null && "0000".equals(sportsHomeInfo.getCode())) {
                    finishRefresh();

                    // pageNumber advances only here, so a failed or rejected request leaves it
                    // unchanged and the next attempt asks for the same page again.
                    pageNumber = pageNumber + 1;

                    // more false means a first load or refresh, which replaces the list; more true
                    // appends to it.
                    if (!more) {
                        recommendList.clear();
                    }
                    recommendList.addAll(sportsHomeInfo.getData());
                    recommendAdapter.notifyDataSetChanged();
                    loadMoreHelper.hideFooter(sportsHomeInfo.getData().size() < 10);
                }
            }
        }, new ErrorConsumer(getActivity()));


    }


    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (recommendAdapter != null) {
            recommendAdapter.release();
            ActivityStateManager.getInstance().release();
        }
    }

    private void loadSpreadData() {
        // compose(bindToLifecycle()) ties this subscription to the fragment lifecycle; with a
        // "0000" code it only writes the image URL and code of at most the first four entries to
        // the log.
        mDataManager.getSportsHomeSpread().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).compose(bindToLifecycle()).subscribe(new Consumer<SportsHomeSpread>() {
            @Override
            public void accept(SportsHomeSpread spreadBean) {
                if (spreadBean != null) {
                    if (spreadBean.getCode().equals("0000")) {
                        for (int i = 0; i < spreadBean.getData().size(); i++) {
                            SportsHomeSpread.DataEntity data = spreadBean.getData().get(i);
                            if (i < 4) {
                                Log.e("HomeRecommendFragment", "---data---" + data.getImgUrl());
                                Log.e("HomeRecommendFragment", "---data---" + data.getCode());
                            }
                        }
                    }
                }
            }

        }, new ErrorConsumer());
    }


    /**
     * Pager adapter with one inflated page per hot match. Each page view is also its key object,
     * which is why isViewFromObject compares identity and destroyItem removes the object as a
     * view.
     */
    class HotMatchAdapter extends PagerAdapter {

        List<SportsHomeMatch.DataEntity> matches;
        Context context;

        public HotMatchAdapter(Context context, List<SportsHomeMatch.DataEntity> matches) {
            this.matches = matches;
            this.context = context;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return matches.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final SportsHomeMatch.DataEntity matchData = matches.get(position);
            // The handicap string is split on "_" into left, middle and right parts; a value
            // shaped like "a_b_c" puts a on the left, b in the middle and c on the right.
            String[] peilv = matchData.getHandicap().split("_");

            View view = LayoutInflater.from(context).inflate(R.layout.item_home_hotmatch, container, false);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_hot_matchname);
            TextView tv_host = (TextView) view.findViewById(R.id.tv_hot_host);
            TextView tv_guest = (TextView) view.findViewById(R.id.tv_hot_guest);
            TextView tv_content = (TextView) view.findViewById(R.id.tv_host_content);
            TextView tv_time = (TextView) view.findViewById(R.id.tv_hot_time);
            TextView tv_peilv = (TextView) view.findViewById(R.id.tv_hot_peilv);
            TextView tv_peilv_left = (TextView) view.findViewById(R.id.tv_hot_peilv_left);
            TextView tv_peilv_right = (TextView) view.findViewById(R.id.tv_hot_peilv_rgiht);

            // With fewer than three parts the three odds views are left as inflated. Otherwise the
            // side margins follow the middle text length: 6 characters give 4 dp, 5 give 7 dp, and
            // any other length gives 8 dp.
            if (peilv != null && peilv.length > 2) {
                tv_peilv.setText(peilv[1]);
                tv_peilv_left.setText(peilv[0]);
                tv_peilv_right.setText(peilv[2]);
                // 按中间赔率文字长度调整左右间距
                if (peilv[1].length() == 6) {
                    ((RelativeLayout.LayoutParams) tv_peilv_left.getLayoutParams()).setMargins(0, 0, ViewUtils.dpToPx(4), 0);
                    ((RelativeLayout.LayoutParams) tv_peilv_right.getLayoutParams()).setMargins(ViewUtils.dpToPx(4), 0, 0, 0);
                } else if (peilv[1].length() == 5) {
                    ((RelativeLayout.LayoutParams) tv_peilv_left.getLayoutParams()).setMargins(0, 0, ViewUtils.dpToPx(7), 0);
                    ((RelativeLayout.LayoutParams) tv_peilv_right.getLayoutParams()).setMargins(ViewUtils.dpToPx(7), 0, 0, 0);
                } else {
                    ((RelativeLayout.LayoutParams) tv_peilv_left.getLayoutParams()).setMargins(0, 0, ViewUtils.dpToPx(8), 0);
                    ((RelativeLayout.LayoutParams) tv_peilv_right.getLayoutParams()).setMargins(ViewUtils.dpToPx(8), 0, 0, 0);
                }
            }

            tv_name.setText(matchData.getLeagueName());
            tv_host.setText(matchData.getHostName());
            tv_guest.setText(matchData.getAwayName());
            tv_content.setText(matchData.getComment());
            tv_time.setText(matchData.getMatchTime());

            // Tapping a page opens the score-live screen for the match's play id, lottery id and
            // issue.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(IntentHelper.getScoreLiveQbtIntent(getActivity(), matchData.getPlayId(), matchData.getLotteryId(), matchData.getIssue(), "", "", "1"));
                }
            });

            // The page must be added to the container before it is returned, as the PagerAdapter
            // contract expects.
            container.addView(view);
            return view;
        }


    }


    /**
     * Fetches a game URL for the current user and the given game type and opens it in the web
     * activity under the returned title. A response with any code other than "0000" opens nothing;
     * failures go to ErrorConsumer.
     */
    private void openCommonGame(final String gameType) {
        mDataManager.getCommonGame(getUserId(), getUserName(), gameType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CommonGame>() {
            @Override
            public void accept(CommonGame commonGame) {
                if (commonGame != null && "0000".equals(commonGame.getCode())) {
                    Intent iBtnGuess = new Intent(CustomWebActivity.createWebIntent(getActivity(), commonGame.getUrl(), commonGame.getTitle()));
                    startActivity(iBtnGuess);
                }
            }
        }, new ErrorConsumer(getActivity()));

    }


    /**
     * Banner pager adapter that loops endlessly: a non-empty list reports Integer.MAX_VALUE pages
     * and each virtual position maps to a banner by modulo. With 3 banners, starting at 3000 shows
     * banner 0, and swiping back to 2999 shows banner 2, so wrapping works in both directions.
     */
    class SportsHomeAdapter extends PagerAdapter {
        private List<SportsHomeBanner.DataEntity> banners;
        BannerClickListener clickListener;

        public SportsHomeAdapter(List<SportsHomeBanner.DataEntity> banners, BannerClickListener clickListener) {
            this.banners = banners;
            this.clickListener = clickListener;
        }

        @Override
        public int getCount() {
            // 有数据时无限循环轮播
            return banners.size() == 0 ? 0 : Integer.MAX_VALUE;

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView item = new ImageView(container.getContext());
            // Reduces the virtual position to a list index; for example position 3004 with 3
            // banners gives index 1.
            int index = banners.size() == 0 ? 0 : position % banners.size();
            SportsHomeBanner.DataEntity data = banners.get(index);
            // Glide caches all image variants on disk, shows the default banner drawable while
            // loading and center-crops the result into the page.
            Glide.with(container.getContext()).load(data.getImgUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.icon_bg_bannar_defaulrt).centerCrop().into(item);

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the raw virtual position; bannerClickListener does its own modulo
                    // against bannerList.
                    clickListener.onBannerClick(v, position);
                }
            });
            container.addView(item);

            return item;
        }


    }

    /**
     * A non-empty link URL takes precedence over the banner code. Links with one particular prefix
     * go through openCrazyWebUrl, which requires login and appends user parameters, and other
     * links open as plain web pages. Without a link, the code string chooses an activity, a login
     * gate or an EventBus post.
     */
    BannerClickListener bannerClickListener = new BannerClickListener() {
        @Override
        public void onBannerClick(View view, int position) {
            MobclickAgent.onEvent(view.getContext(), "event_home_banner", position + "");
            // Maps the virtual position to a banner; position 3001 with 3 banners selects index 1.
            // The analytics event above logs the unreduced position.
            int index = position % bannerList.size();

            String bannerUrl = bannerList.get(index).getCode();
            if (!TextUtils.isEmpty(bannerList.get(index).getLinkUrl())) {
                if (bannerList.get(index).getLinkUrl().startsWith("http://t.promo.example/huoDong/event/index.html?")) {
                    openCrazyWebUrl(bannerList.get(index).getLinkUrl());
                } else {
                    startActivity(CustomWebActivity.createWebIntent(getActivity(), bannerList.get(index).getLinkUrl(), ""));
                }

            } else if (!TextUtils.isEmpty(bannerUrl) && Integer.valueOf(bannerUrl) >= 40000 && Integer.valueOf(bannerUrl) < 50000) {
                // 40000~49999 的编码对应游戏编号
                if (CaiboApp.getInstance() != null && CaiboApp.getInstance().getCurrentAccount() != null) {
                    // The game id is the code minus 40000, so code 40012 opens game "12". This
                    // branch checks for a current account directly instead of calling isLogin and
                    // sends users without one to the login intent.
                    openGameWebUrl(String.valueOf(Integer.valueOf(bannerUrl) - 40000));
                } else {
                    startActivity(IntentHelper.getLoginIntent(getActivity()));
                }
            } else if ("1004".equals(bannerUrl) || "1005".equals(bannerUrl) || "1006".equals(bannerUrl)) {
            } else if ("1007".equals(bannerUrl)) {
                // Code 1007 posts the banner's channel id as a TextValueHolder for whichever
                // subscriber handles it.
                EventBus.getDefault().post(new TextValueHolder(bannerList.get(index).getChannelId()));
            } else if ("1008".equals(bannerUrl)) {
                if (isLogin()) {
                    startActivity(IntentHelper.getSportsWinIntent(getActivity()));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            } else if ("1009".equals(bannerUrl)) {
            } else if ("1010".equals(bannerUrl)) {//专家推荐
                // Codes 1010, 2022 and 2026 all post the same THIRD_SLOT ModeConfig event; only
                // 1010 also logs a module analytics event.
                EventBus.getDefault().post(new ModeConfig(ModeConfig.THIRD_SLOT));
                MobclickAgent.onEvent(getActivity(), "event_shouye_module", "专家推荐");
            } else if ("1011".equals(bannerUrl)) {//神单
                if (isLogin()) {
                    Account loginAccount = CaiboApp.getInstance().getCurrentAccount();
                    // A logged-in user opens the expert home with their user name, nick name and
                    // image; others get the intent without account details.
                    startActivity(ExpertHomeActivity.createIntent(getActivity(), loginAccount.userName, loginAccount.nickName, loginAccount.mid_image));
                } else {
                    startActivity(ExpertHomeActivity.createIntent(getActivity()));
                }
                MobclickAgent.onEvent(getActivity(), "event_shouye_module", "神单");
            } else if ("1012".equals(bannerUrl)) {
                startActivity(new Intent(getActivity(), TreasureNewActivity.class));
            } else if ("1013".equals(bannerUrl)) {//足球赛事
                startActivity(new Intent(getActivity(), FootballGameActivity.class));
            } else if ("1014".equals(bannerUrl)) {//赛马
                startActivity(new Intent(getActivity(), HorseSplashActivity.class));
            } else if ("1015".equals(bannerUrl)) {//球迷制造
                if (isLogin()) {
                    // Code 1015 needs a login before openFootballWeb fetches the game URL.
                    openFootballWeb();
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            } else if ("1016".equals(bannerUrl)) {
                startActivity(CrazyInfoDetailsActivity.createIntent(getActivity(), bannerList.get(index).getPostId()));
            } else if ("2017".equals(bannerUrl) || "2018".equals(bannerUrl)) {
                // Codes 2017 and 2018 both open the expert betting screen for the banner's
                // expertsName.
                startActivity(ExpertDetailBettingActivity.createIntent(getActivity(), bannerList.get(index).getExpertsName(), "", "-201"));
            } else if ("2019".equals(bannerUrl)) {
                // Codes 2019 to 2021 and 2023 to 2025 open ExpertPieMoreActivity with indices 0 to
                // 5 in order: 2019 gives 0, 2021 gives 2, 2023 gives 3 and 2025 gives 5.
                startActivity(ExpertPieMoreActivity.createIntent(view.getContext(), 0));
            } else if ("2020".equals(bannerUrl)) {
                startActivity(ExpertPieMoreActivity.createIntent(view.getContext(), 1));
            } else if ("2021".equals(bannerUrl)) {
                startActivity(ExpertPieMoreActivity.createIntent(view.getContext(), 2));
            } else if ("2022".equals(bannerUrl)) {
                EventBus.getDefault().post(new ModeConfig(ModeConfig.THIRD_SLOT));
            } else if ("2023".equals(bannerUrl)) {
                startActivity(ExpertPieMoreActivity.createIntent(view.getContext(), 3));
            } else if ("2024".equals(bannerUrl)) {
                startActivity(ExpertPieMoreActivity.createIntent(view.getContext(), 4));
            } else if ("2025".equals(bannerUrl)) {
                startActivity(ExpertPieMoreActivity.createIntent(view.getContext(), 5));
            } else if ("2026".equals(bannerUrl)) {
                EventBus.getDefault().post(new ModeConfig(ModeConfig.THIRD_SLOT));
            } else if ("2027".equals(bannerUrl)) {
                // Code 2027 dispatches on tagNum: "0" opens the post detail directly, "2" and "3"
                // fetch the post first through openPostDetail, and any other value does nothing.
                if ("0".equals(bannerList.get(index).getTagNum())) {
                    startActivity(CrazyInfoDetailsActivity.createIntent(getActivity(), bannerList.get(index).getPostId()));
                } else if ("2".equals(bannerList.get(index).getTagNum()) || "3".equals(bannerList.get(index).getTagNum())) {
                    openPostDetail(bannerList.get(index).getTagNum(), bannerList.get(index).getPostId());
                }
            } else if ("2031".equals(bannerUrl)) {
                startActivity(new Intent(getActivity(), BasketballGameActivity.class));
            } else if ("2032".equals(bannerUrl)) {
                startActivity(new Intent(getActivity(), LotteryListActivity.class));
            } else if ("2033".equals(bannerUrl)) {//中超赛事
                // Code 2033 opens the football game list filtered by a fixed league name.
                startActivity(FootballGameActivity.createLeagueIntent(getActivity(), "中超"));
            }
        }
    };

    /**
     * Shows a loading indicator, then requests page 1 with size 1 filtered by postId and hides the
     * indicator on both the success and error paths. Tag "3" opens the picture list, and tag "2"
     * copies the post's fields into a VideoBean for the video details screen. The overriding error
     * accept only hides the indicator and does not call ErrorConsumer's own accept.
     */
    private void openPostDetail(final String tag, final String postId) {
        showLoading(getResources().getString(R.string.str_please_wait));
        mDataManager.getSportsHomeInfo("1", "", "1", 1, 1, postId).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SportsHomeInfo>() {
            @Override
            public void accept(SportsHomeInfo sportsHomeInfo) {
                hideLoading();
                if (sportsHomeInfo != null && "0000".equals(sportsHomeInfo.getCode())) {
                    if (sportsHomeInfo.getData().size() > 0) {
                        SportsHomeInfo.DataEntity data = sportsHomeInfo.getData().get(0);
                        if ("3".equals(tag)) {
                            startActivity(PictureListActivity.newIntent(getActivity(), data.getContents(), data.getPost_id(), data.getClick_like()));
                        } else if ("2".equals(tag)) {
                            VideoBean video = new VideoBean();
                            video.setPost_id(data.getPost_id());
                            video.setUser_name(data.getUser_name());
                            video.setNick_name(data.getNick_name());
                            video.setTitle(data.getTitle());
                            video.setContent(data.getVideo_url());
                            // The first picture becomes the video cover, so a tag "2" post must
                            // carry at least one picture.
                            video.setPic(data.getPic().get(0));
                            video.setCreate_time(data.getCreate_time());
                            video.setRead_number(data.getRead_number());
                            video.setLogo(data.getLogo());
                            video.setComment_number(data.getComment_number());
                            video.setClick_like(data.getClick_like());
                            video.setVideo_time(data.getVideo_time());
                            video.setContent1(data.getContent());
                            startActivity(IntentHelper.getVideoDetailsIntent(getActivity(), video));
                        }
                    }
                }
            }
        }, new ErrorConsumer(getActivity()) {
            @Override
            public void accept(Throwable throwable) {
                hideLoading();
            }
        });
    }

    private void loadBannerData() {
        // Requests banners and, on a "0000" code, resets the counter to 1/N, replaces bannerList,
        // installs a fresh adapter over the response list, restarts auto-scroll after a delay and
        // swaps the page listener. Both onResume and pull-to-refresh call it, so everything here
        // must be safe to repeat.
        mDataManager.getSportsHomeBanner("0").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SportsHomeBanner>() {
            @Override
            public void accept(final SportsHomeBanner sportsHomeBanner) {
                if (sportsHomeBanner != null) {
                    if (sportsHomeBanner.getCode().equals("0000")) {
                        // Sets the counter text before any page-selected event fires; with 5
                        // banners it reads 1/5.
                        bannerPage.setText(Html.fromHtml("<em><font color='#face00'></font><font color='#ffffff'>" + "1" + "/" + sportsHomeBanner.getData().size() + "</font></em>"));

                        bannerList.clear();
                        bannerList.addAll(sportsHomeBanner.getData());
                        SportsHomeAdapter bannerAdapter = new SportsHomeAdapter(sportsHomeBanner.getData(), bannerClickListener);
                        bannerPager.setAdapter(bannerAdapter);
                        bannerPager.setOffscreenPageLimit(3);
                        // Starting at N × 1000 leaves room to swipe backwards, and because the
                        // start is a multiple of N it maps to index 0; with 4 banners the start is
                        // 4000 and 4000 % 4 is 0.
                        bannerPager.setCurrentItem(sportsHomeBanner.getData().size() * 1000, false);
                        bannerPager.setInterval(5000);

                        // Auto-scroll is stopped first and restarted two seconds later through
                        // handler, which onStop clears, so a reload never leaves two scroll runs
                        // overlapping.
                        bannerPager.stopAutoScroll();
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                bannerPager.startAutoScroll(3000);
                            }
                        }, 2000);

                        // Each load builds a new listener that captures the new response, so the
                        // old one is removed first; otherwise every reload would add another
                        // listener updating the same views.
                        if (bannerPageListener != null) {
                            bannerPager.removeOnPageChangeListener(bannerPageListener);
                        }
                        bannerPageListener = new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Shows the 1-based index over the total; position 3002 with 3
                                // banners gives index 2 and shows 3/3. The title and bannerImage
                                // are updated from the same banner, the image being loaded from
                                // the entry's type_flag.
                                bannerPage.setText(Html.fromHtml("<em><font color='#face00'>" + (position % bannerList.size() + 1) + "</font><font color='#ffffff'>/" + sportsHomeBanner.getData().size() + "</font></em>"));
                                bannerTitle.setText(bannerList.get(position % bannerList.size()).getTitle());
                                ImageLoader.loadImage(getActivity(), bannerList.get(position % bannerList.size()).getType_flag(), bannerImage, -1, -1, new Transformation[0]);
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        };
                        bannerPager.addOnPageChangeListener(bannerPageListener);
                    }
                }

            }

        }, new ErrorConsumer(getActivity()));
    }


    /**
     * Requires a login. For a non-empty URL it appends userName and userId straight onto the URL,
     * which already ends with "?" for the prefix matched by the banner listener, and opens a
     * shareable web page with a fixed share title and text; an empty URL does nothing.
     */
    private void openCrazyWebUrl(String url) {
        if (isLogin()) {
            if (!TextUtils.isEmpty(url)) {
                Account account = CaiboApp.getInstance().getCurrentAccount();
                String fullUrl = url + "userName=" + account.userName + "&userId=" + account.userId;
                startActivity(CustomWebActivity.createShareWebIntent(getActivity(), fullUrl, url, "疯狂摇一摇",
                        "一天一部iPhone7，春节疯狂摇一摇，100%中奖"));
            }
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    /**
     * Reads the data manager and current account from the app singleton; the banner listener
     * checks that an account exists before calling this. On a "0000" code the game URL opens with
     * an empty title.
     */
    private void openGameWebUrl(final String gameId) {
        CaiboApp.getInstance().getDataManager().getCommonGame(CaiboApp.getInstance().getCurrentAccount().userId, CaiboApp.getInstance().getCurrentAccount().userName, gameId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CommonGame>() {
            @Override
            public void accept(CommonGame commonGame) {
                if (commonGame != null && "0000".equals(commonGame.getCode())) {
                    Intent iBtnGuess = new Intent(CustomWebActivity.createWebIntent(getActivity(), commonGame.getUrl(), ""));
                    startActivity(iBtnGuess);
                }

            }
        }, new ErrorConsumer(getActivity()));
    }

    private void finishRefresh() {
        // Guards against a null ptrFrameLayout before closing the pull indicator;
        // loadRecommendList's accepted response is the only caller.
        if (ptrFrameLayout != null) {
            ptrFrameLayout.refreshComplete();
        }
    }


    private void openFootballWeb() {
        // On a "0000" code opens the returned URL in the web activity; any other code shows the
        // server's message as a toast.
        mDataManager.getFootballGame(getUserName()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).subscribe(new Consumer<FootballGame>() {
            @Override
            public void accept(FootballGame footballGame) {
                if (footballGame != null && footballGame.getCode().equals("0000")) {
                    Intent iBtnGuess = CustomWebActivity.createWebIntent(getActivity(), footballGame.getData().getUrl(), "球迷制造");
                    startActivity(iBtnGuess);
                }else {
                    showToast(footballGame.getMessage());
                }
            }
        }, new ErrorConsumer(getActivity()));
    }

    private void loadQuickReadData() {
        // On a "0000" code refills quickReadTitles and stores the day's all_post_id under a key
        // suffixed with today's date. It also computes an unread count from the stored read total,
        // and the empty error consumer ignores failures, leaving the previous titles in place.
        mDataManager.getNewsQuickRead().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<NewsQuickRead>() {
            @Override
            public void accept(NewsQuickRead newsQuickRead) {
                if (newsQuickRead != null) {
                    if (newsQuickRead.getCode().equals("0000")) {

                        quickReadTitles.clear();
                        for (int i = 0; i < newsQuickRead.getData().size(); i++) {
                            NewsQuickRead.DataBean data = newsQuickRead.getData().get(i);
                            quickReadTitles.add(data.getTitle());
                        }

                        // The date suffix is two-digit year, month and day, so each calendar day
                        // gets its own preference key.
                        SimpleDateFormat todayFormat = new SimpleDateFormat("yy-MM-dd");
                        final String todayDate = todayFormat.format(new Date());
                        if (!TextUtils.isEmpty(newsQuickRead.getAll_post_id())) {
                            PreferenceUtil.putString(CaiboApp.getInstance(), "all_quick_info" + todayDate, newsQuickRead.getAll_post_id());

                            // Yesterday's key is looked up and removed only when today's
                            // all_post_id is non-empty, so a day with no id leaves the previous
                            // day's entry in place.
                            Calendar calendar = Calendar.getInstance();
                            //日期减一,取得前一天的日期对象
                            calendar.add(Calendar.DAY_OF_MONTH, -1);
                            SimpleDateFormat yesterdayFormat = new SimpleDateFormat("yy-MM-dd");
                            final String yesterdayDate = yesterdayFormat.format(calendar.getTime());
                            final String oldSharePostId = PreferenceUtil.getString(CaiboApp.getInstance(), "all_quick_info" + yesterdayDate, "");
                            if (!TextUtils.isEmpty(oldSharePostId)) {
                                PreferenceUtil.remove(CaiboApp.getInstance(), "all_quick_info" + yesterdayDate);
                            }
                        }

                        // The read total defaults to "0" when nothing has been stored yet.
                        String readTotal = PreferenceUtil.getString(CaiboApp.getInstance(), "all_quick_info_read_new", "0");

                        totalCount = newsQuickRead.getTotal_count();
                        // Unread equals total minus read; a total of "12" with "5" read gives 7.
                        // Both strings must parse as integers, otherwise parseInt throws and
                        // RxJava passes the exception to the empty error consumer below.
                        int unreadCount = Integer.parseInt(totalCount) - Integer.parseInt(readTotal);
                    }
                }
            }
        }, new Consumer<Throwable>() {

            // Errors from the request or this consumer's accept are dropped without a message.
            @Override
            public void accept(Throwable throwable) {

            }
        });
    }
}
