/*
 * Shows the lottery products for one lottery type as a RecyclerView list, with a header of
 * auto-scrolling topic banners and their page indicator. onViewCreated builds the list and header,
 * then loads the banners. onStart loads the list, which is gated by a ten-second limiter and an
 * in-flight check, and starts a one-second countdown. The countdown rewrites each bean's leftTime
 * and asks for fresh issue data when a timer reaches zero. Taps on list rows and on banners go
 * through openLotteryPage or openWebOrLogin, which open a web page, the login screen or a native
 * betting activity.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.v1.guess.R;
import com.sylevo.android.view.autoscrollviewpager.AutoScrollViewPager;
import com.sylevo.common.util.LastPlayWayStore;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.BeiDanActivity;
import com.sylevo.caibo.activity.ChongQingShiShiCaiActivity;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.activity.FuCai3DActivity;
import com.sylevo.caibo.activity.GCBigLotteryActivity;
import com.sylevo.caibo.activity.GCShuangseqiuActivity;
import com.sylevo.caibo.activity.HappyPockerActivity;
import com.sylevo.caibo.activity.HappyTenActivity;
import com.sylevo.caibo.activity.JingcaiBasketBallActivity;
import com.sylevo.caibo.activity.JingcaiZuQiuNewAcitivity;
import com.sylevo.caibo.activity.KuaiSanActivity;
import com.sylevo.caibo.activity.LotteryRankFiveActivity;
import com.sylevo.caibo.activity.LotterySevenStartActivity;
import com.sylevo.caibo.activity.MyBetRecordInfoActivity;
import com.sylevo.caibo.activity.PaiLieThreeActivity;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.activity.SevenHappyActivity;
import com.sylevo.caibo.activity.ShengfuRenJiuActivity;
import com.sylevo.caibo.activity.ShiShiCaiActivity;
import com.sylevo.caibo.activity.ShiYiXuanWuActivity;
import com.sylevo.caibo.activity.TransparentActivity;
import com.sylevo.cp365.adapter.BuyLotteryAdapter;
import com.sylevo.cp365.caibodata.TopicListData;
import com.sylevo.cp365.caipiaodata.BuyLotteryBean;
import com.sylevo.cp365.caipiaodata.BuyLotteryListData;
import com.sylevo.cp365.caipiaodata.CurrentLotteryInfo;
import com.sylevo.cp365.customview.TopicListIndicator;
import com.sylevo.cp365.error.ApiResponse;
import com.sylevo.cp365.error.ApiService;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.ui.activity.ChampionActivity;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.valrovo.corelib.adapter.HeaderFooterAdapter;
import com.valrovo.corelib.customview.ItemClickCallback;
import com.valrovo.corelib.util.LogUtils;
import com.valrovo.corelib.util.ViewUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import io.reactivex.functions.Consumer;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.analytics.MobclickAgent;
import io.reactivex.schedulers.Schedulers;

/**
 * The fragment state is shared between the Rx callbacks, the two CountDownTimers and the adapters.
 * All of them run on the main thread, because every request is observed on
 * AndroidSchedulers.mainThread().
 */
public class BuyLotteryFragment extends BaseFragment
{
    private static final String TAG = LogUtils.getTag(BuyLotteryFragment.class);

    AutoScrollViewPager bannerPager;
    TopicListIndicator topicIndicator;
    /**
     * Ten-second timer started by startFrequentLimit. Its onFinish clears frequentLimited so that
     * loadLotteryList may send another request.
     */
    CountDownTimer frequentTimer;
    /**
     * While true, loadLotteryList sends no request, so a quick stop and start of the fragment does
     * not fetch the list twice within ten seconds.
     */
    boolean frequentLimited;
    /**
     * One-second ticker that drives the per-row countdown. It is created only in startCountdown
     * and released in stopCountdown.
     */
    CountDownTimer countdownTimer;
    /**
     * Read from the "LOTTERYTYPE" argument in onCreate. A value of 5 switches the topic code and
     * the preference key for visible ids. A value of 4 adds the "magic" banner and picks the
     * banner analytics event name.
     */
    byte lotteryType;
    BuyLotteryAdapter adapter;
    /**
     * This same list instance is handed to BuyLotteryAdapter, so it is changed in place (clear and
     * add) and never replaced, and each change is followed by a notify call.
     */
    ArrayList<BuyLotteryBean> lotteryBeans = new ArrayList<>();
    /**
     * Server time taken from the last list response. It is passed on to the football and
     * basketball betting activities.
     */
    String systemTime;
    /**
     * In-flight list request. A request that is still live stops loadLotteryList from sending
     * another one.
     */
    Disposable listSubscription;
    /**
     * In-flight current-info request shared by all lotteries. Only one refreshIssue call can be
     * pending at a time.
     */
    Disposable currentInfoSubscription;
    int position = 0;
    /**
     * Nearby-station count view. When it is visible, the scroll listener slides ll_stationcount
     * along with the list.
     */
    @BindView(R.id.buylottery_tv_nearbystationcount)
    public TextView mStationCount;
    @BindView(R.id.buylottery_ll_nearbystation)
    LinearLayout ll_stationcount;

    /**
     * Steps an "h:m:s" countdown down by one second, borrowing from minutes and then hours, and
     * clamps at zero. For example, 1,0,0 gives 0:59:59, 0,5,0 gives 0:4:59 and 0,0,0 stays 0:0:0.
     * Fields are not zero-padded, so 0,10,5 gives "0:10:4".
     */
    private String formatLeftTime(int hour, int minute, int second, String lotteryId)
    {
        int nh, nm, ns;
        if (second > 0)
        {
            ns = second - 1;
            nh = hour;
            nm = minute;
        } else
        {
            // The seconds wrap to 59 when a borrow is possible. The innermost else resets them to
            // 0 when there is nothing left to borrow.
            ns = 59;
            if (minute > 0)
            {
                nh = hour;
                nm = minute - 1;
            } else
            {
                if (hour > 0)
                {
                    nh = hour - 1;
                    nm = 59;
                } else
                {
                    // Already at zero, so the result stays 0:0:0 rather than going negative.
                    nh = 0;
                    nm = 0;
                    ns = 0;
                }
            }
        }
        // When the result is zero, including every later tick that stays at zero, a refresh is
        // requested. A refresh that was skipped because another request was in flight is therefore
        // retried on the next tick.
        if (nh == 0 && nm == 0 && ns == 0)
        {
            refreshIssue(lotteryId);
        }
        return nh + ":" + nm + ":" + ns;
    }

    /**
     * Opens a lottery's web betting page with no name or issue. It still requires a logged-in
     * account.
     */
    private void openLotteryWeb(String lotteryType, String web)
    {
        openWebOrLogin(web, lotteryType, "", "");
    }

    /**
     * Sends a user without a current account to LoginActivity. A logged-in user gets the bet web
     * page, and only when web is not null; otherwise nothing happens.
     */
    private void openWebOrLogin(String web, String lotteryType, String name, String issue)
    {
        if (!CaiboApp.getInstance().hasCurrentAccount())
        {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else
        {
            if (web != null)
            {
                startActivity(CustomWebActivity.createBetWebIntent(getActivity(), lotteryType, web, name, issue));
            }
        }
    }

    /**
     * Fetches the current issue, status and left time for one lottery and writes them into the
     * matching bean. It is called from formatLeftTime when a countdown hits zero. The request is
     * skipped while a previous one is still live.
     */
    private void refreshIssue(String lotteryId)
    {
        if (null == currentInfoSubscription || currentInfoSubscription.isDisposed())
        {
            currentInfoSubscription = ApiService.getCurrentLotteryInfo(lotteryId)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse>()
                {
                    @Override
                    public void accept(ApiResponse json)
                    {
                        // Updates only the first bean whose lotteryId matches, then stops the
                        // loop. Errors are ignored below, so a bean left at 0:0:0 triggers another
                        // request on the next tick.
                        CurrentLotteryInfo info = CurrentLotteryInfo.parse(json.head, json.body);
                        for (int i = 0; i < lotteryBeans.size(); i++)
                        {
                            BuyLotteryBean bean = lotteryBeans.get(i);
                            if (bean.lotteryId.equals(lotteryId))
                            {
                                bean.leftTime = info.leftTime;
                                bean.issue = info.issue;
                                bean.status = info.status;
                                // Redraws only the changed row. The countdown may call this again
                                // every second.
                                adapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable)
                    {
                    }
                });
        }
    }

    /**
     * Fetches the banner topics, installs a TopicAdapter in the header pager and starts
     * auto-scrolling. An empty result collapses the pager instead.
     */
    private void loadTopicBanners()
    {
        // A lotteryType of 5 requests topic code "4"; every other type requests "3".
        String code = lotteryType == 5 ? "4" : "3";
        ApiService.getTopicList(code)
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<List<TopicListData>>()
            {
                @Override
                public void accept(List<TopicListData> topicListDatas)
                {
                    LogUtils.logDebug(TAG, topicListDatas.toString());
                    // For type 4, a local "magic" topic is put in front of the server topics, so
                    // the list is never empty for that type.
                    if (lotteryType == 4)
                    {
                        TopicListData mofaqiu = new TopicListData();
                        mofaqiu.name = "magic";
                        topicListDatas.add(0, mofaqiu);
                    }
                    if (topicListDatas.size() > 0)
                    { //结果不为空
                        // Sizes the pager only when it has no height yet. It decodes just the
                        // bounds of the default banner drawable and scales them to screen width.
                        // For example, a 750x300 image on a 1080-pixel screen gives ratio 1.44 and
                        // height 432.
                        if (bannerPager.getHeight() == 0)
                        {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeResource(getResources(), R.drawable.icon_bg_bannar_defaulrt, options);
                            float ratio = 1.0f * ViewUtils.getScreenWidth() / options.outWidth;
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)bannerPager.getLayoutParams();
                            params.width = ViewUtils.getScreenWidth();
                            params.height = (int)(options.outHeight * ratio);
                        }
                        TopicAdapter topicAdapter = new TopicAdapter(topicListDatas, lotteryType);
                        // Per-page auto-scroll delay in milliseconds: frequency in seconds times
                        // 1000, or 7000 when frequency is empty. For example, "5" gives 5000.
                        int[] intervals = new int[topicListDatas.size()];
                        for (int i = 0; i < topicListDatas.size(); i++)
                        {
                            TopicListData topicListData = topicListDatas.get(i);
                            if (TextUtils.isEmpty(topicListData.frequency))
                            {
                                intervals[i] = 7000;
                            } else
                            {
                                intervals[i] = Integer.parseInt(topicListData.frequency) * 1000;
                            }
                        }
                        // Keeps every real page alive off screen, so pages are not rebuilt as the
                        // pager loops.
                        bannerPager.setOffscreenPageLimit(topicListDatas.size());
                        bannerPager.setInterValArray(intervals);
                        bannerPager.setAdapter(topicAdapter);
                        // Starts deep inside TopicAdapter's Integer.MAX_VALUE range at a multiple
                        // of the size, so the first shown index is 0 and the user can also swipe
                        // backward. For example, 3 topics start at item 3000, and 3000 % 3 is 0.
                        bannerPager.setCurrentItem(topicListDatas.size() * 1000, false);
                        topicIndicator.setIndicatorSize(topicListDatas.size());
                        // Posted so that auto-scroll begins after the new adapter and layout are
                        // applied.
                        bannerPager.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                bannerPager.startAutoScroll();
                            }
                        });
                    } else
                    {
                        // With no topics, a pager that already has height is shrunk to zero size
                        // so the header takes no space.
                        if (bannerPager.getHeight() > 0)
                        {
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)bannerPager.getLayoutParams();
                            params.width = 0;
                            params.height = 0;
                        }
                    }
                }
            }, new ErrorConsumer(getActivity())
            {
                @Override
                public void accept(Throwable throwable)
                {
                    super.accept(throwable);
                }
            });
    }

    /**
     * Sets frequentLimited for ten seconds. The one-second ticks only log the time left, and
     * onFinish releases the limit.
     */
    private void startFrequentLimit()
    {
        frequentLimited = true;
        frequentTimer = new CountDownTimer(10000, 1000)
        {
            @Override
            public void onTick(long l)
            {
                LogUtils.logDebug(TAG, "frequent timer left " + l / 1000 + "second");
            }

            @Override
            public void onFinish()
            {
                frequentLimited = false;
            }
        };
        frequentTimer.start();
    }

    /**
     * Stops the limiter timer. The flag is left as it is, so this is meant for teardown in
     * onDestroy.
     */
    private void cancelFrequentLimit()
    {
        if (null != frequentTimer) frequentTimer.cancel();
    }

    /**
     * 打开相应界面
     *
     * @param lotteryWeb    彩种Wap网址
     * @param lotteryId     彩种lotteryId
     * @param lotteryName   彩种lotteryName
     * @param lotteryIssue  彩种lotteryIssue
     * @param lotteryStatus 彩种lotteryStatus
     * @param play          此play为topic里的play
     * @param ccId          ccId
     * @param forJCScore    传给投注界面的标志
     */
    public void openLotteryPage(String lotteryWeb, String lotteryId, String lotteryName, String lotteryIssue, String lotteryStatus, String play, String ccId, boolean forJCScore)
    {
        // A non-empty web URL always wins: the web page is opened through the login check, and the
        // native switch below is never reached.
        if (!TextUtils.isEmpty(lotteryWeb))
        {
            openLotteryWeb(lotteryId, lotteryWeb);
        } else
        {
            // Looks up the remembered play way for this topic play and lottery id. Before
            // launching, several cases copy it into that activity's own preference key so the
            // activity can open on that play way.
            String playway = LastPlayWayStore.getPlayWay(play, lotteryId).trim();
            switch (lotteryId)
            {
                case "001":
                    startActivity(GCShuangseqiuActivity.getIntent(getActivity(), lotteryIssue, forJCScore));
                    MobclickAgent.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                    break;
                // Each case launches one betting activity and logs "event_goucai_caizhong" with
                // the lottery name. "20106" and "20107" skip that event, and ids not listed here
                // do nothing.
                case "002":
                    if (!TextUtils.isEmpty(playway))
                        PreferenceUtil.putString(getActivity(), "fucai3dlastplayway", playway);
                    startActivity(FuCai3DActivity.getIntent(getActivity(), lotteryIssue, forJCScore));
                    MobclickAgent.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                    break;
                case "113":
                    startActivity(GCBigLotteryActivity.getIntent(getActivity(), lotteryIssue, forJCScore));
                    MobclickAgent.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                    break;
                case "003":
                    startActivity(SevenHappyActivity.getIntent(getActivity(), lotteryIssue, forJCScore));
                    MobclickAgent.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                    break;
                case "006":
                    if (!TextUtils.isEmpty(playway))
                        PreferenceUtil.putString(getActivity(), "shishicailastplayway", playway);
                    startActivity(ShiShiCaiActivity.getIntent(getActivity(), lotteryIssue, forJCScore));
                    MobclickAgent.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                    break;
                case "011":
                    if (!TextUtils.isEmpty(playway))
                        PreferenceUtil.putString(getActivity(), "happytenlastplayway", playway);
                    // Unlike most cases, this one passes an empty issue instead of lotteryIssue.
                    startActivity(HappyTenActivity.getIntent(getActivity(), "", forJCScore));
                    MobclickAgent.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                    break;
                case "014":
                    if (!TextUtils.isEmpty(playway))
                        PreferenceUtil.putString(getActivity(), "cqshishicailastplayway", playway);
                    startActivity(ChongQingShiShiCaiActivity.getIntent(getActivity(), lotteryIssue, forJCScore));
                    MobclickAgent.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                    break;
                // These four ids share KuaiSanActivity and are told apart by the lotteryId
                // argument. "012" stores no play way; the other three each use their own key.
                case "012":
                case "013":
                case "019":
                case "018":
                    if (!TextUtils.isEmpty(playway))
                    {
                        if (lotteryId.equals("013"))
                            PreferenceUtil.putString(getActivity(), "jskuaisanlastplayway", playway);
                        if (lotteryId.equals("019"))
                            PreferenceUtil.putString(getActivity(), "hbkuaisanlastplayway", playway);
                        if (lotteryId.equals("018"))
                            PreferenceUtil.putString(getActivity(), "jlkuaisanlastplayway", playway);
                    }
                    startActivity(KuaiSanActivity.getIntent(getActivity(), lotteryIssue, forJCScore, lotteryId));
                    MobclickAgent.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                    break;
                case "122":
                    if (!TextUtils.isEmpty(playway))
                        PreferenceUtil.putString(getActivity(), "happypockerlastplayway", playway);
                    startActivity(HappyPockerActivity.getIntent(getActivity(), lotteryIssue, forJCScore));
                    MobclickAgent.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                    break;
                case "108":
                    if (!TextUtils.isEmpty(playway))
                        PreferenceUtil.putString(getActivity(), "pailiesanlastplayway", playway);
                    startActivity(PaiLieThreeActivity.getIntent(getActivity(), lotteryIssue, forJCScore));
                    MobclickAgent.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                    break;
                case "107":
                case "119":
                case "121":
                    if (!TextUtils.isEmpty(playway))
                    {
                        if (lotteryId.equals("119"))
                            PreferenceUtil.putString(getActivity(), "11xuan5lastplayway", playway);
                        if (lotteryId.equals("121"))
                            PreferenceUtil.putString(getActivity(), "gd11xuan5lastplayway", playway);
                        if (lotteryId.equals("107"))
                            PreferenceUtil.putString(getActivity(), "jx11xuan5lastplayway", playway);

                    }
                    // The three ids share ShiYiXuanWuActivity, each with its own play-way key, and
                    // an empty issue is passed.
                    startActivity(ShiYiXuanWuActivity.getIntent(getActivity(), "", forJCScore, lotteryId));
                    MobclickAgent.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                    break;
                case "109":
                    startActivity(LotteryRankFiveActivity.getIntent(getActivity(), lotteryIssue, forJCScore));
                    MobclickAgent.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                    break;
                case "110":
                    startActivity(LotterySevenStartActivity.getIntent(getActivity(), lotteryIssue, forJCScore));
                    MobclickAgent.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                    break;
                case "201":
                    Intent mIntent;
                    if (!TextUtils.isEmpty(playway))
                    {
                        // Here the play way is parsed as an int. When one exists, the ccId
                        // overload is used so the activity also gets ccId.
                        PreferenceUtil.putInt(getActivity(), "jingcaizuqiuremberplaytype", Integer.valueOf(playway));
                        mIntent = JingcaiZuQiuNewAcitivity.getIntent(getActivity(), false, systemTime, false, forJCScore, ccId);
                    } else
                    {
                        mIntent = JingcaiZuQiuNewAcitivity.getIntent(getActivity(), false, systemTime, false, forJCScore);
                    }
                    startActivity(mIntent);
                    MobclickAgent.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                    break;
                // Single-match and score variants of the same activity, chosen by the byte and int
                // options. The "dg" case also logs a separate event before launching.
                case "201dg":
                    MobclickAgent.onEvent(getActivity(), "event_goucai_jingcaidanguan");
                    startActivity(JingcaiZuQiuNewAcitivity.getIntent(getActivity(), false, systemTime, false, forJCScore, (byte)1, 1));
                    MobclickAgent.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                    break;
                case "201bf":
                    startActivity(JingcaiZuQiuNewAcitivity.getIntent(getActivity(), false, systemTime, false, forJCScore, (byte)2, 2));
                    MobclickAgent.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                    break;
                case "300":
                    // "300" and "301" open the same activity and differ only in the int argument,
                    // 14 or 9.
                    startActivity(ShengfuRenJiuActivity.getIntent(getActivity(), false, 14, "", lotteryStatus, false, forJCScore));
                    MobclickAgent.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                    break;
                case "301":
                    startActivity(ShengfuRenJiuActivity.getIntent(getActivity(), false, 9, "", lotteryStatus, false, forJCScore));
                    MobclickAgent.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                    break;
                case "400":
                    if (!TextUtils.isEmpty(playway))
                        PreferenceUtil.putInt(getActivity(), "beijingdanchangremberplaytype", Integer.valueOf(playway));
                    startActivity(BeiDanActivity.getIntent(getActivity(), false, false, forJCScore));
                    MobclickAgent.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                    break;
                case "400sf":
                    // Forces the stored play type to 10 for this variant, then opens
                    // BeiDanActivity like "400".
                    PreferenceUtil.putInt(getActivity(), "beijingdanchangremberplaytype", 10);
                    startActivity(BeiDanActivity.getIntent(getActivity(), false, false, forJCScore));
                    MobclickAgent.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                    break;
                case "200":
                    if (!TextUtils.isEmpty(playway))
                        PreferenceUtil.putInt(getActivity(), "jingcailanqiuremberplaytype", Integer.valueOf(playway));
                    startActivity(JingcaiBasketBallActivity.getIntent(getActivity(), systemTime, false, forJCScore));
                    MobclickAgent.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                    break;
                // The two ChampionActivity cases use separate intent factories and log no event.
                case "20106":
                    startActivity(ChampionActivity.createChampionIntent(getActivity()));
                    break;
                case "20107":
                    startActivity(ChampionActivity.createRunnerupIntent(getActivity()));
                default:
                    break;
            }
        }
    }

    /**
     * Restarts the per-second countdown over lotteryBeans. stopCountdown runs first, so at most
     * one ticker exists.
     */
    public void startCountdown()
    {
        //倒计时
        stopCountdown();
        // The Integer.MAX_VALUE duration, about 24.8 days, acts as "run until stopped"; onFinish
        // has nothing to do.
        countdownTimer = new CountDownTimer(Integer.MAX_VALUE, 1000)
        {
            @Override
            public void onTick(long l)
            {
                for (int i = 0; i < lotteryBeans.size(); i++)
                {
                    BuyLotteryBean lotteryBean = lotteryBeans.get(i);
                    // Counts down only beans with a non-zero refresh interval, as set in
                    // loadLotteryList from getRefreshInterval, that also have a left time. Values
                    // that do not split into exactly three fields are left alone.
                    if (lotteryBean.lastTime > 0 && !TextUtils.isEmpty(lotteryBean.leftTime))
                    {
                        String[] elements = lotteryBean.leftTime.split(":");
                        if (elements.length == 3)
                        {
                            int hour = Integer.parseInt(elements[0]);
                            int minute = Integer.parseInt(elements[1]);
                            int second = Integer.parseInt(elements[2]);
                            // formatLeftTime may also start refreshIssue when the new time is
                            // zero.
                            lotteryBean.leftTime = formatLeftTime(hour, minute, second, lotteryBean.lotteryId);
                            // High-frequency rows redraw every second. Other rows redraw only when
                            // the minute field changes; for example, 2:30:59 becoming 2:30:58 is
                            // skipped, while 2:31:00 becoming 2:30:59 redraws.
                            if (lotteryBean.isHighFrequency())
                            {
                                adapter.notifyItemChanged(i);
                            } else
                            {
                                int last = Integer.parseInt(lotteryBean.leftTime.split(":")[1]);
                                if (minute != last)
                                {
                                    adapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFinish()
            {
            }
        };
        countdownTimer.start();
    }

    /**
     * Cancels the ticker and clears the reference, so a later startCountdown builds a new one. It
     * is called on stop and before every restart.
     */
    public void stopCountdown()
    {
        if (null != countdownTimer)
        {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Returns, in seconds, the interval stored as a bean's lastTime: 43200 for the first group,
     * 21600 for the second and 600 for high-frequency ids. Every other id gives 0, which excludes
     * that row from the countdown.
     */
    public int getRefreshInterval(String lotteryId)
    {
        switch (lotteryId)
        {
            case "001": //双色球
            case "110": //七星彩
            case "113": //大乐透
            case "003": //七乐彩
                return 12 * 60 * 60;
            case "002": //福彩3D
            case "109": //排列五
            case "108": //排列三
            case "111":
                return 6 * 60 * 60;
            //高频彩
            case "012": //快三
            case "013": //江苏快三
            case "019": //湖北快三
            case "018": //吉林快三
            case "006": //时时彩
            case "014": //重庆时时彩
            case "011": //快乐十分
            case "122": //快乐扑克
            case "121": //广东十一选五
            case "119": //十一选五
            case "107": //江西十一选五
                return 10 * 60;
        }
        return 0;
    }

    /**
     * Fetches the product list for lotteryType and rebuilds lotteryBeans in the order of
     * getVisibleLotteryIds. It is a no-op while a request is in flight or the ten-second limiter
     * is active.
     */
    public void loadLotteryList()
    {
        if ((null == listSubscription || listSubscription.isDisposed()) && (!frequentLimited))
        {
            // The limiter starts before the request, so the ten seconds count from sending,
            // whether the request succeeds or fails.
            startFrequentLimit();
            listSubscription = ApiService.getBuyLotteryList(lotteryType)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse>()
                {
                    @Override
                    public void accept(ApiResponse json)
                    {
                        hideLoadingView();
                        BuyLotteryListData listData = BuyLotteryListData.parse(json.head, json.body);
                        if (null != listData)
                        {
                            systemTime = listData.systemTime;
                            LogUtils.logDebug(TAG, listData.toString());
                            // The visible ids decide both which beans are shown and their order.
                            // Ids missing from the response map are skipped.
                            List<String> ids = getVisibleLotteryIds();
                            LogUtils.logDebug(TAG, ids.toString());
                            lotteryBeans.clear();
                            for (String id : ids)
                            {
                                if (listData.mBeanHashMap.containsKey(id))
                                {
                                    BuyLotteryBean bean = listData.mBeanHashMap.get(id);
                                    // lastTime comes from the id's refresh interval, and only
                                    // beans with a non-zero value count down.
                                    bean.lastTime = getRefreshInterval(bean.lotteryId);
                                    lotteryBeans.add(bean);
                                }
                            }
                            // The countdown is restarted only when the list has rows; an empty
                            // result leaves any running ticker in place.
                            if (lotteryBeans.size() > 0) startCountdown();
                            LogUtils.logDebug(TAG, lotteryBeans.toString());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new ErrorConsumer(getActivity())
                {
                    @Override
                    public void accept(Throwable throwable)
                    {
                        super.accept(throwable);
                        hideLoadingView();
                    }
                });
        }
    }

    /**
     * Returns the ids stored under the "showAndroid_4" preference, or "showAndroid_5" for type 5,
     * in their stored order. Ids not in the built-in list are dropped.
     */
    public ArrayList<String> getVisibleLotteryIds()
    {
        //彩种： key和显示顺序
        String topNAV = "showAndroid_4";
        switch (lotteryType)
        {
            case 5:
                topNAV = "showAndroid_5";
                break;
        }
        String defaultString = "119,107,121,122,012,013,019,001,002,006,011,014,003,018,108,109,110,113,201,300,301,400,200,201dg,201bf,400sf,20106,20107";
        String hideInfo = PreferenceUtil.getString(getActivity(), topNAV);
        // Splits the stored comma-separated ids. retainAll then keeps only known ids, including
        // any duplicates, and does not reorder them.
        String[] ids = hideInfo.split(",");
        List<String> idList = new ArrayList<>(Arrays.asList(ids));
        List<String> defaultList = Arrays.asList(defaultString.split(","));
        idList.retainAll(defaultList);
        return new ArrayList<>(idList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getArguments() must hold the byte "LOTTERYTYPE"; without arguments this line fails.
        lotteryType = getArguments().getByte("LOTTERYTYPE");
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // The login item is added only for users who are not logged in. onResume invalidates the
        // menu so the item goes away after a login.
        if (!isLogin())
        {
            inflater.inflate(R.menu.common_menu_login, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_buylottery, container, false);
    }

    @Override
    public void onDestroy()
    {
        // Tears down the limiter timer and any live requests. The countdown is already stopped in
        // onStop.
        super.onDestroy();
        cancelFrequentLimit();
        if (null != listSubscription && !listSubscription.isDisposed())
            listSubscription.dispose();
        if (null != currentInfoSubscription && !currentInfoSubscription.isDisposed())
            currentInfoSubscription.dispose();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result;
        switch (item.getItemId())
        {
            case R.id.common_menu_id_login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Resumes the countdown for rows kept from an earlier start, then asks for a fresh list,
        // subject to the ten-second limiter.
        if (lotteryBeans.size() > 0) startCountdown();
        loadLotteryList();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        stopCountdown();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Builds the list, its banner header and its scroll behaviour, then shows the loading view
        // until the first list response or error hides it.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Row clicks read lotteryBeans at the given position and open that product with no topic
        // play, no ccId and forJCScore false.
        adapter = new BuyLotteryAdapter(lotteryBeans, new ItemClickCallback()
        {
            @Override
            public void onclick(View view, int pos)
            {
                BuyLotteryBean lotteryBean = lotteryBeans.get(pos);
                openLotteryPage(lotteryBean.lotteryWebUrl, lotteryBean.lotteryId, lotteryBean.lotteryName, lotteryBean.issue, lotteryBean.status, "", "", false);
            }
        });
        // Wraps the row adapter so the banner header layout can sit above the rows.
        HeaderFooterAdapter headerFooterAdapter = new HeaderFooterAdapter(adapter);
        //头部广告
        ViewGroup header = (ViewGroup)LayoutInflater.from(getActivity()).inflate(R.layout.buylottery_header, mRecyclerView, false);
        bannerPager = (AutoScrollViewPager)ButterKnife.findById(header, R.id.buylottery_header_viewpager);
        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // Passes the raw, very large pager position to the indicator, which is sized with
                // the real topic count.
                topicIndicator.setSelectedPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
        topicIndicator = (TopicListIndicator)ButterKnife.findById(header, R.id.buylottery_header_topicindicator);
        headerFooterAdapter.addHeader(header);
        mRecyclerView.setAdapter(headerFooterAdapter);
        // With no item animator, the per-second notifyItemChanged calls redraw rows in place
        // without change animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                // While the station count is visible, its container is moved by the scroll delta
                // so it scrolls along with the list.
                if (mStationCount.getVisibility() == View.VISIBLE)
                    ll_stationcount.setY(ll_stationcount.getY() - dy);
            }
        });
        showLoadingView();
        loadTopicBanners();
    }

    /**
     * Banner adapter that repeats the topics over a virtual range of Integer.MAX_VALUE pages,
     * mapping each page back with position modulo size. bannerType picks the analytics event name
     * on clicks.
     */
    class TopicAdapter extends PagerAdapter
    {
        final byte bannerType;
        List<TopicListData> topics;

        public TopicAdapter(List<TopicListData> topics, byte bannerType)
        {
            this.topics = topics;
            this.bannerType = bannerType;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View)object);
        }

        @Override
        public int getCount()
        {
            // An empty topic list gives zero pages; otherwise the count is Integer.MAX_VALUE so
            // the banner can loop in both directions.
            return topics.size() == 0 ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            ImageView imageView = new ImageView(container.getContext());
            // Maps a virtual page to a real topic index. For example, with 3 topics, page 3001
            // maps to index 1.
            int reallycount = topics.size() == 0 ? 0 : position % topics.size();
            final TopicListData topic = topics.get(reallycount);
            // The "magic" entry added in loadTopicBanners uses a local drawable. Other topics load
            // picurl through Glide with full disk caching, a default-banner placeholder and a
            // center crop.
            if (topic.name.equals("magic"))
            {
                imageView.setBackgroundResource(R.drawable.mofaqiu_open);
            } else
            {
                Glide.with(container.getContext()).load(topic.picurl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.icon_bg_bannar_defaulrt)
                    .transform(new BitmapTransformation[]{new CenterCrop(imageView.getContext())})
                    .into(imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // A "magic" page does nothing on click. Other pages act by typeId, and "1" or
                    // any unknown typeId also does nothing.
                    if (!topic.name.equals("magic"))
                    {
                        switch (topic.typeId)
                        {
                            case "1":
                            default:
                                break;
                            case "2":
                                Intent intent = MyBetRecordInfoActivity.getIntent(container.getContext(), topic.flag.trim(), 0);
                                container.getContext().startActivity(intent);
                                // The event name depends on bannerType: 4 gives the "shuzi" banner
                                // event, any other type the "zulancai" one. The typeId is sent as
                                // the event value.
                                MobclickAgent.onEvent(container.getContext(), bannerType == 4 ? "event_goucai_shuzi_banner" : "event_goucai_zulancai_banner", "2");
                                break;
                            case "3":
                                Intent webIntent = CustomWebActivity.createUrlIntent(container.getContext(), topic.flag.trim());
                                container.getContext().startActivity(webIntent);
                                MobclickAgent.onEvent(container.getContext(), bannerType == 4 ? "event_goucai_shuzi_banner" : "event_goucai_zulancai_banner", "3");
                                break;
                            case "4":
                                // Opens the linked lottery with the topic's play and cc_id; a
                                // non-empty h5_url sends it to the web page instead.
                                openLotteryPage(topic.h5_url, topic.lotteryId, "", "", "", topic.play, topic.cc_id, false);
                                MobclickAgent.onEvent(container.getContext(), bannerType == 4 ? "event_goucai_shuzi_banner" : "event_goucai_zulancai_banner", "4");
                                break;
                            case "5":
                                openWebOrLogin(topic.h5_url, topic.lotteryId, topic.play, topic.bet);
                                MobclickAgent.onEvent(container.getContext(), bannerType == 4 ? "event_goucai_shuzi_banner" : "event_goucai_zulancai_banner", "5");
                                break;
                            case "6":
                                MobclickAgent.onEvent(container.getContext(), bannerType == 4 ? "event_goucai_shuzi_banner" : "event_goucai_zulancai_banner", "6");
                                // The event is logged before the login check, so it is recorded
                                // for users who are not logged in too.
                                if (CaiboApp.getInstance().hasCurrentAccount())
                                {
                                    Intent transparenIntent = new Intent(container.getContext(), TransparentActivity.class);
                                    container.getContext().startActivity(transparenIntent);
                                } else
                                {
                                    Intent loginIntent = new Intent(container.getContext(), LoginActivity.class);
                                    container.getContext().startActivity(loginIntent);
                                }
                                break;
                        }
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View v, Object o)
        {
            return v == o;
        }
    }
}
