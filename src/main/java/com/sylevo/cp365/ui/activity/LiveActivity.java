/*
 * Runs a live video room screen for both the broadcasting host (session role 1) and viewers (role
 * 0), with a separate PK layout that holds a match, text and statistics pager. onCreate reads the
 * place id, builds the presenter and views, and, except for match rooms, registers the network
 * receiver, which also prepares the presenter; match rooms do this only after the server has
 * created the match room. The presenter reports room events through the LiveRoomView and
 * LiveRoomCallback methods, which feed a batched chat list, a two-slot gift animation queue, the
 * member head strip and the displayed member count. While a host is living, a timer sends
 * heartbeats every ten seconds and a one-shot timer re-applies beauty settings. onDestroy cancels
 * the timers, leaves or stops AV for non-match rooms and clears the shared LiveRoomConfig.
 */
package com.sylevo.cp365.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.pridavio.expert.recommend.app.view.CircleTransform;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMValueCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.databinding.ActivityLiveBinding;
import com.sylevo.common.wxapi.Constants;
import com.sylevo.common.wxapi.WeixinUtil;
import com.sylevo.cp365.adapter.LiveGiftAdapter;
import com.sylevo.cp365.adapter.MemberHeadAdapter;
import com.sylevo.cp365.model.BetMessageEvent;
import com.sylevo.cp365.model.ExitRoomEvent;
import com.sylevo.cp365.model.RaceReport;
import com.sylevo.cp365.model.ScoreRecord;
import com.sylevo.cp365.model.ShareEvent;
import com.sylevo.cp365.caibodata.AccessRoomData;
import com.sylevo.cp365.caibodata.DropOutRoomData;
import com.sylevo.cp365.caibodata.GoldenMoney;
import com.sylevo.cp365.caibodata.LiveCloseMember;
import com.sylevo.cp365.caibodata.LiveGiftBean;
import com.sylevo.cp365.caibodata.LiveGiftGiveBean;
import com.sylevo.cp365.caibodata.LiveMemberBean;
import com.sylevo.cp365.caibodata.RoomHeartBeatData;
import com.sylevo.cp365.caibodata.RoomIdData;
import com.sylevo.cp365.caibodata.StartRoomData;
import com.sylevo.cp365.caibodata.TcmLiveText;
import com.sylevo.cp365.caipiaodata.GiftSendModel;
import com.sylevo.cp365.customview.GiftFrameLayout;
import com.sylevo.cp365.customview.LiveHorsePopwindow;
import com.sylevo.cp365.customview.LiveSharePopupWindow;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.IntentHelper;
import com.sylevo.cp365.suixinbo.model.ChatMessageData;
import com.sylevo.cp365.suixinbo.model.LiveInfo;
import com.sylevo.cp365.suixinbo.model.LiveRoomConfig;
import com.sylevo.cp365.suixinbo.model.LiveSession;
import com.sylevo.cp365.suixinbo.adapter.ChatListAdapter;
import com.sylevo.cp365.suixinbo.customviews.InputMsgDialog;
import com.sylevo.cp365.suixinbo.customviews.ScreenBombPopWindow;
import com.sylevo.cp365.suixinbo.login.LiveRoomPresenter;
import com.sylevo.cp365.suixinbo.login.LiveRoomPresenter2;
import com.sylevo.cp365.suixinbo.login.view.LiveRoomCallback;
import com.sylevo.cp365.suixinbo.login.view.LiveRoomView;
import com.sylevo.cp365.suixinbo.utils.LiveLog;
import com.sylevo.cp365.ui.fragment.LiveStatisticsFragment;
import com.sylevo.cp365.ui.fragment.LiveTextFragment;
import com.sylevo.cp365.ui.fragment.SockerBallMatchFragment;
import com.valrovo.corelib.customview.ItemClickCallback;
import com.valrovo.corelib.util.ViewUtils;
import com.valrovo.corelib.util.callback.DialogCallback;
import com.pridavio.expert.recommend.app.helper.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both presenter interfaces so the presenter can call back into this screen;
 * HeartBeatTask.run and BeautyParamTask.run execute on Timer threads, while the rest of the state
 * is handled from main-thread callbacks.
 */
public class LiveActivity extends BaseActivity implements LiveRoomView, LiveRoomCallback {
    
    private static final String TAG = LiveActivity.class.getSimpleName();
    /**
     * Data binding for activity_live, set in onCreate before initViews, so every view access below
     * assumes onCreate has already run.
     */
    ActivityLiveBinding                   binding;
    /**
     * Click handler exposed to the layout through binding.setHandler; onBackPressed also reuses
     * its closeLive path.
     */
    private LiveControls                  controlHandler;
    private LiveRoomPresenter             roomPresenter;
    private LiveRoomPresenter2            chatHelper;
    /**
     * True from onEnterRoomComplete until onQuitRoomComplete; HeartBeatTask stops itself when it
     * turns false, and closeLive and onBackPressed use it to choose between quitting the room and
     * simply finishing.
     */
    private boolean                       isLiving       = false;
    private boolean                       isEntered      = false;
    private boolean                       isAvOpened;
    private boolean                       isLiveActive   = false;
    /**
     * Place id from the launching intent, never null after onCreate thanks to the empty-string
     * fallback; enterMatchRoom replaces it with the id the server returns, and most room requests
     * send it.
     */
    private String                        placeId;
    private boolean                       isRoomJoined   = false;
    /**
     * The heartbeat timer and task live in fields so cancelTimers can stop both, whether called
     * from inside the task or from onDestroy.
     */
    private HeartBeatTask heartBeatTask;
    private Timer                         heartBeatTimer;
    private Timer                         beautyTimer;
    /**
     * Backing list for the horizontal member head strip; loadMemberList and onMemberJoin both keep
     * it at five entries or fewer.
     */
    private ArrayList<LiveMemberBean.DataListBean> memberList     = new ArrayList<LiveMemberBean.DataListBean>();
    private MemberHeadAdapter                      memberAdapter;
    /**
     * Adapter-backed chat list; only flushMessages appends to it, so new messages first wait in
     * pendingMessages.
     */
    private ArrayList<ChatMessageData>             chatMessages   = new ArrayList<ChatMessageData>();
    private ChatListAdapter                        chatAdapter;
    /**
     * isFlushing is true while a 500 ms flush cycle is scheduled; hasPendingMsg tells the next
     * tick whether anything arrived since the previous flush.
     */
    private boolean                                isFlushing     = false;
    private boolean                                hasPendingMsg  = false;
    private AVRootView                             avRootView;
    /**
     * One timer is reused for every flush tick; onDestroy cancels it, after which no further flush
     * task can be scheduled on it.
     */
    private final Timer                flushTimer     = new Timer();
    private LiveSharePopupWindow       sharePopup;
    /**
     * Share texts start empty; getSharePopup fills the title and buildShareUrl fills content and
     * URL before the share popup is first shown.
     */
    private String                     shareContent   = "";
    private String                     shareTitle     = "";
    private String                     shareUrl       = "";
    /**
     * Cover thumbnail written by loadCoverBitmap on a worker thread; it stays null when there is
     * no cover URL or the load fails, and is handed to the share call either way.
     */
    private Bitmap                     shareBitmap;
    private WeixinUtil                 weixinUtil;
    private IWXAPI                     wxApi;
    private PopupWindow                beautyPopup;
    /**
     * Views of the end-of-live dialog, looked up once in initCloseDialog and refilled on each
     * showCloseInfo call.
     */
    private TextView                   closeTimeView, closeHeartView, closeWatchView, closeGoldView, closeHostNameView,
            closeMemberWatchView;
    private ImageView                  closeHeadView;
    private LinearLayout               closeHostLayout, closeMemberLayout;
    private Dialog                     closeDialog;
    //美化
    private SeekBar                    beautySeekBar;
    private SeekBar                    whiteSeekBar;
    //礼物
    private PopupWindow                giftPopup;
    /**
     * The gift popup parts are built lazily by getGiftPopup, so they stay null until the first
     * showGift; refreshGoldBalance checks giftBalanceView for that reason.
     */
    private LiveGiftAdapter            giftAdapter;
    private RecyclerView               giftRecyclerView;
    private TextView                   giftBalanceView, giftSendView;
    private InputMsgDialog             inputDialog;
    /**
     * Created lazily by getHorsePopup, which is why many callbacks test it for null: it exists
     * only after the horse game has been opened once.
     */
    LiveHorsePopwindow    horsePopup;
    LiveTextFragment      textFragment;
    SockerBallMatchFragment matchFragment;
    LiveStatisticsFragment  statisticsFragment;
    /**
     * Set when a heartbeat answer reports code 0001, just before the room is quit and the closing
     * dialog appears.
     */
    boolean                 isRoomClosed;
    ScreenBombPopWindow     screenBombPopup;
    
    /**
     * Scheduled every ten seconds after a host enters the room; the request runs on the io
     * scheduler and its answer is handled on the main thread, where the closed-room dialog can be
     * shown.
     */
    private class HeartBeatTask extends TimerTask {
        
        @Override
        public void run() {
            // Stopping from inside the task ends the heartbeat as soon as the activity is
            // finishing or the room has been quit, even before onDestroy cancels the timer.
            if (isFinishing() || !isLiving) {
                cancelTimers();
                return;
            }
            // The heartbeat string from the config is only logged; the request itself carries the
            // user name, user id, room id and place id.
            String heartStr = LiveRoomConfig.getHeartBeat();
            LiveLog.debug(TAG, "HeartBeatTask " + heartStr);
            dataService.roomHeartBeat(getUserName(), getCurrentUserId(), LiveRoomConfig.getRoomId(), placeId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RoomHeartBeatData>() {
                @Override
                public void accept(RoomHeartBeatData userInfo) {
                    if (userInfo == null) {
                        return;
                    }
                    // Codes other than 0000 and 0001 are ignored. 0001 quits the room, stops the
                    // timers and shows the server's message in a dialog.
                    if (!userInfo.getCode().equals("0000")) {
                        if (userInfo.getCode().equals("0001")) {
                            isRoomClosed = true;
                            roomPresenter.quitRoom();
                            cancelTimers();
                            final AlertDialog heartTip = new AlertDialog.Builder(LiveActivity.this)
                                    .setTitle(getString(R.string.common_tips))
                                    .setMessage(userInfo.getMessage())
                                    .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                        
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create();
                            // Finishing in the dismiss listener instead of the button means the
                            // activity ends however the dialog is closed, including by the back
                            // key.
                            heartTip.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    finish();
                                }
                            });
                            heartTip.show();
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                // Errors are swallowed; the next timer tick simply sends another heartbeat.
                @Override
                public void accept(Throwable throwable) {
                }
            });
        }
    }
    
    /**
     * One-shot task run two seconds after a host enters the room; it pushes the stored slider
     * values to the video controller so the settings take effect without opening the beauty panel,
     * and does nothing when initBeautyPopup never created the sliders.
     */
    private class BeautyParamTask extends TimerTask {
        
        @Override
        public void run() {
            if (beautySeekBar == null || whiteSeekBar == null) {
                return;
            }
            // With the default progress of 60, both parameters come out as 9 * 60 / 100 = 5.4.
            ILiveSDK.getInstance().getAvVideoCtrl().inputWhiteningParam(progressToParam(whiteningProgress));
            ILiveSDK.getInstance().getAvVideoCtrl().inputBeautyParam(progressToParam(beautyProgress));
        }
    }
    
    /**
     * 是否观众角色
     *
     * @return
     */
    private boolean isAudienceRole() {
        // Reads the shared session on every call; only role 0 counts as audience, so an unknown
        // role is neither audience nor host.
        return LiveSession.getInstance().getRole() == 0;
    }
    
    /**
     * 是否主播角色
     *
     * @return true主播，false观众
     */
    private boolean isHostRole() {
        return LiveSession.getInstance().getRole() == 1;
    }
    
    private boolean isPkRoom() {
        return LiveRoomConfig.isPk();
    }
    
    private boolean isMatchRoom() {
        return LiveRoomConfig.isMatch();
    }
    
    /**
     * 注册网络监听
     */
    private void registerNetworkReceiver() {
        // The presenter is prepared here, before the receiver is registered, so for match rooms
        // preparing waits until enterMatchRoom has a place id; the flag lets onDestroy unregister
        // a match room's receiver only when this ran.
        roomPresenter.prepare();
        IntentFilter filter = new IntentFilter();
        // Listens for the system connectivity change broadcast; onReceive only shows a toast when
        // no network is connected.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, filter);
        networkReceiverRegistered = true;
    }
    
    //PK直播界面
    private void applyHostLayout() {
        //view height
        ViewGroup.LayoutParams layoutParams = binding.bottomSpaceView.getLayoutParams();
        // The PK layout reserves 210 dp at the bottom for the league pager; the input dialog's
        // dismiss listener restores this same height, so the two values must change together.
        layoutParams.height = ViewUtils.dpToPx(210);
        binding.bottomSpaceView.setLayoutParams(layoutParams);
        binding.bottomSpaceView.setVisibility(View.VISIBLE);
        
        //控制视图
        binding.hostControlLayout.setVisibility(View.GONE);
        binding.memberControlLayout.setVisibility(View.GONE);
        binding.leagueLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams inputBtnLayoutParams = (RelativeLayout.LayoutParams) binding.messageLayout.getLayoutParams();
        // The message area is lifted by 240 dp and narrowed to 135 dp so it sits above the pager.
        inputBtnLayoutParams.setMargins(0, 0, 0, ViewUtils.dpToPx(240));
        inputBtnLayoutParams.width = ViewUtils.dpToPx(135);
        binding.messageLayout.setLayoutParams(inputBtnLayoutParams);
        // Hosts get the host control row inside the league panel; viewers get the input field and
        // the member control row.
        if (isHostRole()) {
            binding.leagueInputView.setVisibility(View.GONE);
            binding.leagueMemberLayout.setVisibility(View.GONE);
            binding.leagueHostLayout.setVisibility(View.VISIBLE);
        } else {
            binding.leagueInputView.setVisibility(View.VISIBLE);
            binding.leagueMemberLayout.setVisibility(View.VISIBLE);
            binding.leagueHostLayout.setVisibility(View.GONE);
        }
        
        //体育直播
        if (isMatchRoom()) {
            binding.memberCountView.setVisibility(View.GONE);
            
            //比赛封面
            binding.matchCoverLayout.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(LiveRoomConfig.getCoverUrl()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.matchCoverView);
            //比赛日期
            binding.matchTimeView.setText(DateUtil.formatMatchTime(LiveRoomConfig.getMatchTime()) + "开播");
            if (isHostRole()) {
                binding.leagueBeautyView.setEnabled(false);
                binding.leagueMoreView.setEnabled(false);
                
                //删除
                binding.matchDeleteView.setVisibility(View.VISIBLE);
                //开播
                binding.matchStartView.setVisibility(View.VISIBLE);
                binding.matchActionLayout.setVisibility(View.VISIBLE);
                // Delete asks for confirmation, then calls updateRoom through deleteRoom(true),
                // which finishes the activity on a 0000 answer.
                binding.matchDeleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(LiveActivity.this);
                        builder.setTitle("提示");
                        builder.setMessage("确认要删除吗？");
                        
                        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteRoom(true);
                            }
                            
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                        bindAnalyticsAlias("event_live_forcast_start");
                    }
                });
                binding.matchStartView.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        // Start leaves the preview: the forecast flag is cleared, the cover hidden
                        // and host controls enabled. The share URL is rebuilt, updateRoom is sent
                        // without finishing, and createMatchRoom then supplies the new place id
                        // and registers the receiver; the two requests run independently.
                        LiveRoomConfig.setForecast("0");
                        binding.memberCountView.setVisibility(View.VISIBLE);
                        binding.matchCoverLayout.setVisibility(View.GONE);
                        binding.leagueBeautyView.setEnabled(true);
                        binding.leagueMoreView.setEnabled(true);
                        //创建分享链接
                        buildShareUrl();
                        deleteRoom(false);
                        enterMatchRoom();
                        
                        binding.leagueViewPager.setBackgroundResource(R.drawable.sockerballmatch_bg);
                        // statisticsFragment is assigned later in this method, but the click can
                        // only happen after that, so the reference is set by then.
                        statisticsFragment.setPreview(false);
                        bindAnalyticsAlias("event_live_forcast_start");
                    }
                });
            } else {
                // Viewers cannot type or send gifts while the match is only a preview, and they do
                // not see the delete and start actions.
                binding.leagueInputView.setEnabled(false);
                binding.leagueGiftView.setEnabled(false);
                
                binding.matchDeleteView.setVisibility(View.GONE);
                binding.matchStartView.setVisibility(View.GONE);
                binding.matchActionLayout.setVisibility(View.GONE);
            }
        } else {
            binding.matchCoverLayout.setVisibility(View.GONE);
            if (isHostRole()) {
                binding.leagueBeautyView.setEnabled(true);
                binding.leagueMoreView.setEnabled(true);
            } else {
                binding.leagueInputView.setEnabled(true);
                binding.leagueGiftView.setEnabled(true);
            }
        }
        
        // Pages are built in a fixed order: match, then text when present, then statistics; the
        // radio and page listeners below depend on this order.
        ArrayList<android.support.v4.app.Fragment> list = new ArrayList<>();
        
        matchFragment = SockerBallMatchFragment.newInstance(LiveRoomConfig.getMatchId(), String.valueOf(LiveRoomConfig.getRoomId()), placeId);
        list.add(matchFragment);
        
        // A text-live id shorter than two characters counts as absent; the same test is repeated
        // in both listeners to choose between the two-page and three-page index mappings.
        if (!TextUtils.isEmpty(LiveRoomConfig.getLiveTextId()) && LiveRoomConfig.getLiveTextId().length() >= 2) {
            textFragment = LiveTextFragment.newInstance(LiveRoomConfig.getMatchId(), LiveRoomConfig.getLiveTextId(), isMatchRoom(),
                    LiveRoomConfig.getHomeTeam(), LiveRoomConfig.getHomeLogo(), LiveRoomConfig.getAwayTeam(), LiveRoomConfig.getAwayLogo(), LiveRoomConfig
                            .getLeagueName(), LiveRoomConfig.getMatchDate());
            list.add(textFragment);
            // Each new text event from the fragment becomes a type 7 chat line with a fixed
            // prefix.
            textFragment.setTextListener(new LiveTextFragment.TextListener() {
                @Override
                public void onNewText(ArrayList<TcmLiveText.DataBean> data) {
                    for (int i = 0; i < data.size(); i++) {
                        addSystemMessage("", "赛事直播：" + data.get(i).getEventMsg(), 7);
                    }
                }
            });
        } else {
            binding.leagueRbText.setVisibility(View.GONE);
        }
        statisticsFragment = LiveStatisticsFragment.newInstance(LiveRoomConfig.getMatchId(), "",
                isMatchRoom(), LiveRoomConfig.getHomeTeam(), LiveRoomConfig.getHomeLogo(), LiveRoomConfig.getAwayTeam(),
                LiveRoomConfig.getAwayLogo(), LiveRoomConfig.getLeagueName(), LiveRoomConfig.getMatchDate(), true, "0");
        list.add(statisticsFragment);
        
        if (!isMatchRoom()) {
            binding.leagueViewPager.setBackgroundResource(R.drawable.sockerballmatch_bg);
        }
        // Keeping every page offscreen-alive means the fragments are not recreated while switching
        // tabs, so the references kept in matchFragment, textFragment and statisticsFragment stay
        // in use.
        binding.leagueViewPager.setOffscreenPageLimit(list.size());
        binding.leagueViewPager.setAdapter(new LeaguePagerAdapter(getSupportFragmentManager(), list));
        // Maps radio buttons to pages. Without text, statistics is page 1; with text, text is page
        // 1 and statistics page 2. The match page shows the pitch background only for non-match
        // rooms.
        binding.leagueRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (TextUtils.isEmpty(LiveRoomConfig.getLiveTextId()) || LiveRoomConfig
                        .getLiveTextId().length() < 2) {
                    if (checkedId == R.id.league_rb_match) {
                        binding.leagueViewPager.setCurrentItem(0);
                        if (!isMatchRoom()) {
                            binding.leagueViewPager.setBackgroundResource(R.drawable.sockerballmatch_bg);
                        } else {
                            binding.leagueViewPager.setBackgroundResource(R.color.trans);
                        }
                    } else if (checkedId == R.id.league_rb_statistics) {
                        binding.leagueViewPager.setCurrentItem(1);
                        binding.leagueViewPager.setBackgroundResource(R.color.trans);
                        bindAnalyticsAlias("event_live_statistics");
                    }
                    return;
                }
                if (checkedId == R.id.league_rb_match) {
                    binding.leagueViewPager.setCurrentItem(0);
                    if (!isMatchRoom()) {
                        binding.leagueViewPager.setBackgroundResource(R.drawable.sockerballmatch_bg);
                    } else {
                        binding.leagueViewPager.setBackgroundResource(R.color.trans);
                    }
                } else if (checkedId == R.id.league_rb_text) {
                    binding.leagueViewPager.setCurrentItem(1);
                    binding.leagueViewPager.setBackgroundResource(R.color.trans);
                    // Opening the text tab asks the fragment to refresh its content.
                    textFragment.refresh();
                    bindAnalyticsAlias("event_live_wenzizhibo");
                } else if (checkedId == R.id.league_rb_statistics) {
                    binding.leagueViewPager.setCurrentItem(2);
                    binding.leagueViewPager.setBackgroundResource(R.color.trans);
                    bindAnalyticsAlias("event_live_statistics");
                }
            }
        });
        // Keeps the radio buttons in step with swipes using the same index mapping; checking a
        // button re-enters onCheckedChanged, which selects the page that is already current.
        binding.leagueViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            
            }
            
            @Override
            public void onPageSelected(int position) {
                if (TextUtils.isEmpty(LiveRoomConfig.getLiveTextId()) || LiveRoomConfig
                        .getLiveTextId().length() < 2) {
                    if (position == 0) {
                        binding.leagueRbMatch.setChecked(true);
                    } else if (1 == position) {
                        binding.leagueRbStatistics.setChecked(true);
                    }
                    return;
                }
                if (position == 0) {
                    binding.leagueRbMatch.setChecked(true);
                } else if (1 == position) {
                    binding.leagueRbText.setChecked(true);
                } else if (2 == position) {
                    binding.leagueRbStatistics.setChecked(true);
                }
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
            
            }
        });
        
    }
    
    /**
     * Non-PK layout: the league panel and bottom space are hidden, and the bottom control row is
     * chosen by role.
     */
    private void applyAudienceLayout() {
        binding.bottomSpaceView.setVisibility(View.GONE);
        binding.leagueLayout.setVisibility(View.GONE);
        if (isHostRole()) {
            binding.hostControlLayout.setVisibility(View.VISIBLE);
            binding.memberControlLayout.setVisibility(View.GONE);
        } else {
            binding.hostControlLayout.setVisibility(View.GONE);
            binding.memberControlLayout.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Returns fragments from a prebuilt list instead of creating them in getItem, so list order
     * defines the page indices.
     */
    static class LeaguePagerAdapter extends FragmentPagerAdapter {
        private ArrayList<android.support.v4.app.Fragment> pages;
        
        public LeaguePagerAdapter(android.support.v4.app.FragmentManager fm, ArrayList<android.support
                .v4.app.Fragment> pages) {
            super(fm);
            this.pages = pages;
        }
        
        @Override
        public int getCount() {
            return pages.size();
        }
        
        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return pages.get(position);
        }
    }
    
    /**
     * Runs once from onCreate after the binding and presenter exist: picks the layout, builds
     * host-only beauty controls, sets up chat and member lists and configures the AV view.
     */
    private void initViews() {
        if (isPkRoom()) {
            applyHostLayout();
        } else {
            applyAudienceLayout();
        }
        if (isHostRole()) {
            initBeautyPopup();
            binding.memberOnlyLayout.setVisibility(View.GONE);
        } else {
            binding.memberOnlyLayout.setVisibility(View.VISIBLE);
        }
        
        // The displayed member count starts at a random value from 800 to 1499 (nextInt(700) gives
        // 0 to 699); refreshGroupMembers replaces it only when the real group is at least that
        // large, and onMemberJoin adds to it.
        LiveRoomConfig.setMemberCount(new Random().nextInt(700) + 800);
        binding.hostNameView.setText(LiveRoomConfig.getHostName());
        final ImageView head = binding.hostHeadView;
        loadHostAvatar(head, LiveRoomConfig.getHostAvatar());
        // The WX API object and share helper are created here, so the share popup depends on
        // initViews having run.
        wxApi = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        weixinUtil = new WeixinUtil(LiveActivity.this, wxApi);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short chat list anchored to the bottom of its area.
        linearLayoutManager.setStackFromEnd(true);
        binding.messageRecyclerView.setLayoutManager(linearLayoutManager);
        chatAdapter = new ChatListAdapter(chatMessages);
        binding.messageRecyclerView.setAdapter(chatAdapter);
        LinearLayoutManager memberLayoutManger = new LinearLayoutManager(binding.memberRecyclerView
                .getContext());
        memberLayoutManger.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.memberRecyclerView.setLayoutManager(memberLayoutManger);
        memberAdapter = new MemberHeadAdapter(this, memberList);
        binding.memberRecyclerView.setAdapter(memberAdapter);
        
        // The AV root view is registered with the live manager so room video renders into it;
        // small-window margins, padding and size come from dimension resources.
        avRootView = (AVRootView) findViewById(R.id.av_root_view);
        avRootView.setAutoOrientation(false);
        ILVLiveManager.getInstance().setAvVideoView(avRootView);
        avRootView.setGravity(2);
        avRootView.setSubMarginY(getResources().getDimensionPixelSize(R.dimen.small_area_margin_top));
        avRootView.setSubMarginX(getResources().getDimensionPixelSize(R.dimen.small_area_marginright));
        avRootView.setSubPadding(getResources().getDimensionPixelSize(R.dimen.small_area_marginbetween));
        avRootView.setSubWidth(getResources().getDimensionPixelSize(R.dimen.small_area_width));
        avRootView.setSubHeight(getResources().getDimensionPixelSize(R.dimen.small_area_height));
    }
    
    /**
     * Methods here are bound to layout clicks through the binding handler; several use a button's
     * selected state as an open flag that the matching popup's dismiss listener resets.
     */
    public class LiveControls {
        
        public void onBeautyClick() {
            // The beauty button stays selected while the panel shows and the popup's dismiss
            // listener clears it, so clicking it again while open does nothing.
            if (!binding.leagueBeautyView.isSelected()) {
                binding.leagueBeautyView.setSelected(true);
                showBeauty();
            }
        }
        
        public void onMoreClick() {
            if (!binding.leagueMoreView.isSelected()) {
                binding.leagueMoreLayout.setVisibility(View.VISIBLE);
                binding.leagueMoreView.setSelected(true);
            } else {
                binding.leagueMoreView.setSelected(false);
                binding.leagueMoreLayout.setVisibility(View.GONE);
            }
        }
        
        /**
         * beautyPopup exists only for hosts; each opening resets the sliders to the stored values,
         * which also re-sends them through the slider listeners.
         */
        public void showBeauty() {
            if (beautyPopup != null) {
                beautyPopup.showAsDropDown(binding.popupAnchorView, 0, 0);
                beautySeekBar.setProgress(beautyProgress);
                whiteSeekBar.setProgress(whiteningProgress);
            }
        }
        
        public void switchCamera() {
            // Alternates between camera ids 0 and 1: (0 + 1) % 2 = 1 and (1 + 1) % 2 = 0.
            ILiveRoomManager.getInstance().enableCamera((ILiveRoomManager.getInstance().getCurCameraId() + 1) % 2,
                    true);
        }
        
        public void showHorseGame() {
            bindAnalyticsAlias("event_zhiboxiangqing_youxi");
            if (!isLoggedIn()) {
                startActivity(IntentHelper.getLoginIntent(LiveActivity.this));
                return;
            }
            // The horse game grows the bottom space to 270 dp; the popup's dismiss callback hides
            // that space again.
            getHorsePopup().show2(binding.contentLayout);
            ViewGroup.LayoutParams layoutParams = binding.bottomSpaceView.getLayoutParams();
            layoutParams.height = ViewUtils.dpToPx(270);
            binding.bottomSpaceView.setLayoutParams(layoutParams);
            binding.bottomSpaceView.setVisibility(View.VISIBLE);
            
        }
        
        /**
         * The icon is chosen from the state before toggling: when noise is currently on the off
         * icon is shown, then the presenter flips the state.
         */
        public void toggleNoise() {
            if (roomPresenter.isNoiseOn()) {
                if (isPkRoom()) {
                    binding.leagueNoiseView.setImageResource(R.drawable.icon_liveleague_noise_off);
                } else {
                    binding.noiseView.setImageResource(R.drawable.icon_live_noise_off);
                }
            } else {
                if (isPkRoom()) {
                    binding.leagueNoiseView.setImageResource(R.drawable.icon_liveleague_noise_on);
                } else {
                    binding.noiseView.setImageResource(R.drawable.icon_live_noise_on);
                }
            }
            roomPresenter.toggleNoise();
        }
        
        /**
         * Requires login; the share popup, its title and the share URL are built on first use.
         */
        public void showShare() {
            bindAnalyticsAlias("event_zhiboxiangqing_fenxiang");
            if (!isLoggedIn()) {
                startActivity(IntentHelper.getLoginIntent(LiveActivity.this));
                return;
            }
            getSharePopup().show(binding.contentLayout);
        }
        
        public void showInput() {
            bindAnalyticsAlias("event_zhiboxiangqing_fasongxiaoxi");
            if (!isLoggedIn()) {
                startActivity(IntentHelper.getLoginIntent(LiveActivity.this));
                return;
            }
            showInputDialog();
        }
        
        /**
         * Each opening reloads the gift list and the balance and clears the selection, so the send
         * button starts in its off look until a gift is picked.
         */
        public void showGift() {
            bindAnalyticsAlias("event_zhiboxiangqing_liwu");
            if (!isLoggedIn()) {
                startActivity(IntentHelper.getLoginIntent(LiveActivity.this));
                return;
            }
            getGiftPopup().showAsDropDown(binding.popupAnchorView, 0, 0);
            loadGiftList();
            if (isLoggedIn()) {
                refreshGoldBalance();
            }
            selectedGiftIndex = -1;
            giftSendView.setBackgroundResource(R.drawable.live_gift_off);
        }
        
        /**
         * Match rooms just finish. Hosts confirm first; when living they broadcast the close
         * command, quit and report drop-out, whose answer shows stats or finishes. Viewers
         * announce their exit, clear chat and video, quit if living and finish at once.
         */
        public void closeLive() {
            if (isMatchRoom()) {
                finish();
                return;
            }
            bindAnalyticsAlias("event_zhiboxiangqing_guanbi");
            if (isHostRole()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LiveActivity.this);
                builder.setTitle("提示");
                builder.setMessage("确定关闭直播么");
                
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isLiving) {
                            roomPresenter.sendCommand(LiveRoomPresenter.CMD_HOST_CLOSE, "");
                            roomPresenter.quitRoom();
                            dropOutRoom("");
                        } else {
                            finish();
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            } else {
                // The exit payload is the string form of a member bean built from the user's
                // avatar and nickname.
                LiveMemberBean.DataListBean exitMember = new LiveMemberBean.DataListBean(getMidImage(), getNickName2());
                roomPresenter.sendCommand(LiveRoomPresenter.CMD_MEMBER_EXIT, exitMember.toString());
                clearMessagesAndView();
                if (isLiving) {
                    roomPresenter.quitRoom();
                }
                finish();
            }
        }
        
        /**
         * Each tap shows a heart and raises the shared praise count even when no network message
         * goes out, so the like request sends the running total. Match rooms ignore praise after
         * the login check.
         */
        public void praise() {
            if (!isLoggedIn()) {
                startActivity(IntentHelper.getLoginIntent(LiveActivity.this));
                return;
            }
            if (isMatchRoom()) {
                return;
            }
            bindAnalyticsAlias("event_zhiboxiangqing_dianzan");
            binding.heartLayout.addHeart();
            LiveRoomConfig.setPraiseCount(LiveRoomConfig.getPraiseCount() + 1);
            // The command shares lastActionTime with allowAction; the like keeps its own time
            // stamp, so it is sent at most every ten seconds.
            if (allowAction(1)) {
                roomPresenter.sendCommand(LiveRoomPresenter.CMD_PRAISE, "");
            }
            long now = System.currentTimeMillis();
            // Example: taps at 0 s, 4 s and 11 s send likes at 0 s and 11 s, the second carrying a
            // count of 3; the first tap passes because lastLikeTime starts at 0.
            if (now >= lastLikeTime + 10 * 1000) {
                lastLikeTime = now;
                sendLike();
            }
        }
        
        /**
         * League-panel gift button: it stays selected while the gift popup shows, and the popup's
         * dismiss listener clears it when the member row is visible.
         */
        public void onGiftClick() {
            if (!isLoggedIn()) {
                startActivity(IntentHelper.getLoginIntent(LiveActivity.this));
                return;
            }
            if (!binding.leagueGiftView.isSelected()) {
                binding.leagueGiftView.setSelected(true);
                showGift();
            }
        }
        
        /**
         * League-panel input button: stays selected while the input dialog is open; the dialog's
         * dismiss listener clears it when the member row is visible.
         */
        public void onInputClick() {
            if (!isLoggedIn()) {
                startActivity(IntentHelper.getLoginIntent(LiveActivity.this));
                return;
            }
            if (!binding.leagueInputView.isSelected()) {
                binding.leagueInputView.setSelected(true);
                showInputDialog();
            }
        }
        
        /**
         * Host and member rows have separate share buttons; the share popup's dismiss listener
         * clears whichever row is visible.
         */
        public void onShareClick() {
            if (!isLoggedIn()) {
                startActivity(IntentHelper.getLoginIntent(LiveActivity.this));
                return;
            }
            if (isHostRole()) {
                if (!binding.leagueHostShareView.isSelected()) {
                    binding.leagueHostShareView.setSelected(true);
                    showShare();
                }
            } else {
                if (!binding.leagueMemberShareView.isSelected()) {
                    binding.leagueMemberShareView.setSelected(true);
                    showShare();
                }
            }
        }
    }
    
    /**
     * Host-only full-screen panel with two sliders; every slider change is pushed to the video
     * controller at once and remembered in beautyProgress or whiteningProgress for the next
     * showBeauty and for BeautyParamTask.
     */
    private void initBeautyPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.live_beauty_layout, null);
        
        //美颜
        whiteSeekBar = (SeekBar) contentView.findViewById(R.id.live_white_seekbar);
        beautySeekBar = (SeekBar) contentView.findViewById(R.id.live_beauty_seekbar);
        beautyPopup = new PopupWindow(contentView, ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        // Touches outside do not close the panel; the close view dismisses it, and dismissal
        // clears the league beauty button when the host row is visible.
        beautyPopup.setOutsideTouchable(false);
        contentView.findViewById(R.id.beauty_close_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beautyPopup != null && beautyPopup.isShowing()) {
                    beautyPopup.dismiss();
                }
            }
        });
        beautyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (binding.leagueHostLayout.getVisibility() == View.VISIBLE) {
                    binding.leagueBeautyView.setSelected(false);
                }
            }
        });
        
        whiteSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 100 gives 9.0 and progress 0 gives 0.0.
                ILiveSDK.getInstance().getAvVideoCtrl().inputWhiteningParam(progressToParam(progress));
                
                whiteningProgress = progress;
            }
            
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        beautySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ILiveSDK.getInstance().getAvVideoCtrl().inputBeautyParam(progressToParam(progress));
                beautyProgress = progress;
            }
            
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
    
    /**
     * Built once and reused; the adapter shares giftList, which loadGiftList refills in place
     * before notifying.
     */
    private PopupWindow getGiftPopup() {
        if (giftPopup == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.live_gift_layout, null);
            
            giftBalanceView = (TextView) contentView.findViewById(R.id.live_gift_balance_tv);
            giftSendView = (TextView) contentView.findViewById(R.id.live_gift_send_tv);
            //gift view
            giftRecyclerView = (RecyclerView) contentView.findViewById(R.id.live_gift_recyclerView);
            // Gifts are laid out four per row.
            giftRecyclerView.setLayoutManager(new GridLayoutManager(giftRecyclerView.getContext(), 4));
            giftAdapter = new LiveGiftAdapter(this, giftList);
            giftRecyclerView.setAdapter(giftAdapter);
            // Selecting a gift only records its index and lights the send button; nothing is sent
            // until the send view is clicked.
            giftAdapter.setListener(new LiveGiftAdapter.GiftSelectListener() {
                @Override
                public void onGiftSelected(int index) {
                    selectedGiftIndex = index;
                    giftSendView.setBackgroundResource(R.drawable.live_gift_on);
                    giftSendView.setTextColor(Color.parseColor("#333333"));
                }
            });
            
            giftPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, false);
            giftPopup.setOutsideTouchable(false);
            giftPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (binding.leagueMemberLayout.getVisibility() == View.VISIBLE) {
                        binding.leagueGiftView.setSelected(false);
                    }
                }
            });
            contentView.findViewById(R.id.live_gift_recharge_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bindAnalyticsAlias("event_zhiboxiangqing_liwu_chongzhi");
                    startActivity(new Intent(v.getContext(), RechargeActivity.class));
                    if (giftPopup != null && giftPopup.isShowing()) {
                        giftPopup.dismiss();
                    }
                }
            });
            giftSendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bindAnalyticsAlias("event_zhiboxiangqing_liwu_fasong");
                    if (!isLoggedIn()) {
                        startActivity(IntentHelper.getLoginIntent(v.getContext()));
                        return;
                    }
                    // selectedGiftIndex stays -1 until a gift is picked, so a click before that
                    // does nothing.
                    if (selectedGiftIndex >= 0) {
                        sendGift(selectedGiftIndex);
                    }
                }
            });
            contentView.findViewById(R.id.gift_close_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (giftPopup != null && giftPopup.isShowing()) {
                        giftPopup.dismiss();
                    }
                }
            });
            
        }
        return giftPopup;
    }
    
    /**
     * The dialog is created once, sized to the full display width and reused. Its height listener
     * is set on every call and raises the bottom space to the reported height minus 10 dp, e.g.
     * 400 px at density 3 gives 370 px.
     */
    private void showInputDialog() {
        if (inputDialog != null) {
            inputDialog.show();
        } else {
            inputDialog = new InputMsgDialog(this,
                    R.style.inputdialog, this);
            Display mdisp = getWindowManager().getDefaultDisplay();
            Window mWindow = inputDialog.getWindow();
            WindowManager.LayoutParams mParams = mWindow.getAttributes();
            mParams.width = mdisp.getWidth();
            mWindow.setAttributes(mParams);
            inputDialog.setCancelable(true);
            // On dismiss the bottom space returns to the PK height of 210 dp, or is hidden for
            // other rooms.
            inputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (binding.leagueMemberLayout.getVisibility() == View.VISIBLE) {
                        binding.leagueInputView.setSelected(false);
                    }
                    if (isPkRoom()) {
                        ViewGroup.LayoutParams layoutParams = binding.bottomSpaceView.getLayoutParams();
                        layoutParams.height = ViewUtils.dpToPx(210);
                        binding.bottomSpaceView.setLayoutParams(layoutParams);
                        binding.bottomSpaceView.setVisibility(View.VISIBLE);
                    } else {
                        binding.bottomSpaceView.setVisibility(View.GONE);
                    }
                }
            });
            inputDialog.show();
        }
        inputDialog.setOnHeightChangedListener(new InputMsgDialog.OnHeightChangedListener() {
            @Override
            public void onHeightChanged(int msgListHeight) {
                ViewGroup.LayoutParams layoutParams = binding.bottomSpaceView.getLayoutParams();
                layoutParams.height = msgListHeight - ViewUtils.dpToPx(10);
                binding.bottomSpaceView.setLayoutParams(layoutParams);
                binding.bottomSpaceView.setVisibility(View.VISIBLE);
            }
        });
    }
    
    /**
     * Creates the server-side match room from LiveRoomConfig with the start mode now. Only a 0000
     * answer adopts the returned place id, passes it to the match fragment and registers the
     * receiver, which also prepares the presenter; failures leave the old place id and go to
     * ErrorConsumer.
     */
    private void enterMatchRoom() {
        dataService.createMatchRoom(getUserName(), getCurrentUserId(), "now", "match", LiveRoomConfig.getLiveTitle(), LiveRoomConfig
                .getLeagueName(), LiveRoomConfig.getCoverUrl(), LiveRoomConfig.getMatchId(), LiveRoomConfig
                .getLiveTextId(), LiveRoomConfig.getIssue(), LiveRoomConfig.getHomeTeam(), LiveRoomConfig.getAwayTeam(), LiveRoomConfig.getHomeLogo
                (), LiveRoomConfig.getAwayLogo(), LiveRoomConfig.getMatchDate()).subscribeOn(Schedulers.io
                ()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Consumer<RoomIdData>() {
            @Override
            public void accept(RoomIdData RoomIdData) {
                if (RoomIdData == null || !"0000".equals(RoomIdData.getCode())) {
                    return;
                }
                placeId = RoomIdData.getData().getPlaceID();
                matchFragment.setPlaceId(placeId);
                registerNetworkReceiver();
            }
        }, new ErrorConsumer(LiveActivity.this));
    }
    
    /**
     * Reports room access with a type code: onEnterRoomComplete sends 1 for a viewer who entered,
     * and onDestroy sends 0 for a viewer in a non-match room. A 0001 answer finishes the activity;
     * other answers and errors are ignored.
     */
    private void leaveRoom(String type) {
        dataService.accessRoom(getUserName(), getCurrentUserId(), LiveRoomConfig.getRoomId(), placeId, type).subscribeOn(Schedulers.io
                ()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AccessRoomData>() {
            @Override
            public void accept(AccessRoomData RoomInfo) {
                if (RoomInfo == null) {
                    return;
                }
                if ("0001".equals(RoomInfo.getCode())) {
                    finish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }
    
    /**
     * Used by a host closing a live room. A 0000 answer opens the stats dialog, whose button quits
     * and finishes; any other answer, a null answer or an error finishes right away.
     */
    private void dropOutRoom(String type) {
        dataService.dropOutRoom(getUserName(), getCurrentUserId(), LiveRoomConfig.getRoomId(), placeId, type).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DropOutRoomData>() {
            @Override
            public void accept(DropOutRoomData RoomDropOut) {
                if (RoomDropOut != null && "0000".equals(RoomDropOut.getCode())) {
                    showCloseInfo(RoomDropOut, null);
                    return;
                }
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                finish();
            }
        });
    }
    
    /**
     * Sends updateRoom for the current room and place. With isDelete true a 0000 answer finishes
     * the activity; with false the answer has no further effect.
     */
    private void deleteRoom(final boolean isDelete) {
        dataService.updateRoom(getUserName(), getCurrentUserId(), String.valueOf(LiveRoomConfig.getRoomId()), placeId).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle
                ()).subscribe(new Consumer<AccessRoomData>() {
            @Override
            public void accept(AccessRoomData Account) {
                if (Account == null || !"0000".equals(Account.getCode())) {
                    return;
                }
                if (isDelete) {
                    finish();
                }
            }
        }, new ErrorConsumer(this));
    }
    
    /**
     * The host path reads drop-out data and the viewer path reads close-member data; dropOutRoom
     * supplies the first and requestCloseInfo the second. If the chosen answer has no payload the
     * dialog is not shown and the activity stays open.
     */
    private void showCloseInfo(DropOutRoomData RoomDropOut, LiveCloseMember info) {
        if (closeDialog == null) {
            initCloseDialog();
        }
        loadHostAvatar(closeHeadView, LiveRoomConfig.getHostAvatar());
        if (isHostRole()) {
            if (RoomDropOut.getData() == null) {
                return;
            }
            closeHostLayout.setVisibility(View.VISIBLE);
            closeMemberLayout.setVisibility(View.GONE);
            closeTimeView.setText(RoomDropOut.getData().getTimeLength());
            closeWatchView.setText(RoomDropOut.getData().getWatchnum());
            closeHeartView.setText(RoomDropOut.getData().getPraisenum());
            closeGoldView.setText(RoomDropOut.getData().getBettnum());
        } else {
            if (info.getData() == null) {
                return;
            }
            closeHostLayout.setVisibility(View.GONE);
            closeMemberLayout.setVisibility(View.VISIBLE);
            // Viewers see the total watch count with a text suffix and the host name.
            closeMemberWatchView.setText(info.getData().getWATCHNUMTOTAL() + "人看过");
            closeHostNameView.setText(LiveRoomConfig.getHostName());
        }
        closeDialog.show();
    }
    
    /**
     * The dialog cannot be cancelled, so its button is the way out; it quits the room and
     * finishes.
     */
    private void initCloseDialog() {
        closeDialog = new Dialog(LiveActivity.this, R.style.dialog);
        closeDialog.setContentView(R.layout.live_close_info_layout);
        closeMemberLayout = (LinearLayout) closeDialog.findViewById(R.id.close_memberinfo_layout);
        closeHostLayout = (LinearLayout) closeDialog.findViewById(R.id.close_hostinfo_layout);
        closeTimeView = (TextView) closeDialog.findViewById(R.id.close_hostinfo_time);
        closeWatchView = (TextView) closeDialog.findViewById(R.id.close_hostinfo_watchNum);
        closeHeartView = (TextView) closeDialog.findViewById(R.id.close_hostinfo_heart);
        closeGoldView = (TextView) closeDialog.findViewById(R.id.close_hostinfo_gold);
        closeHeadView = (ImageView) closeDialog.findViewById(R.id.live_close_info_head);
        closeHostNameView = (TextView) closeDialog.findViewById(R.id.close_memberinfo_hostname);
        closeMemberWatchView = (TextView) closeDialog.findViewById(R.id.close_memberinfo_watchNum);
        closeDialog.setCancelable(false);
        closeDialog.findViewById(R.id.live_close_info_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog.dismiss();
                roomPresenter.quitRoom();
                finish();
            }
        });
    }
    
    /**
     * Used when a viewer's room ends, from onRoomClosed or onQuitRoomComplete. Anything but a 0000
     * answer, including a request error, finishes immediately.
     */
    private void requestCloseInfo() {
        dataService.getCloseMemberInfo(LiveRoomConfig.getRoomId(),
                placeId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LiveCloseMember>() {
            @Override
            public void accept(LiveCloseMember data) {
                if (data == null || !"0000".equals(data.getCode())) {
                    finish();
                    return;
                }
                showCloseInfo(null, data);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                finish();
            }
        });
    }
    
    /**
     * Called when the gift popup opens and after each sent gift; the balance text is written only
     * when the popup's views exist.
     */
    private void refreshGoldBalance() {
        dataService.getGoldBalance(getCurrentUserId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(
                new Consumer<GoldenMoney>() {
                    @Override
                    public void accept(GoldenMoney account) {
                        if (account == null || !"0000".equals(account.getCode())) {
                            return;
                        }
                        if (giftBalanceView != null) {
                            giftBalanceView.setText(account.getData().getGold_amount());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }
    
    /**
     * Loads a 120 x 120 bitmap with a blocking Glide get on the AsyncTask worker thread and stores
     * it straight into shareBitmap; onPostExecute adds nothing. Errors are printed and leave
     * shareBitmap unchanged.
     */
    private void loadCoverBitmap(final String url) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... v) {
                try {
                    shareBitmap = Glide.with(LiveActivity.this)
                            .load(url).asBitmap().dontTransform().into(120, 120).get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                return shareBitmap;
            }
            
            @Override
            protected void onPostExecute(Bitmap b) {
                super.onPostExecute(b);
            }
        }.execute();
        
    }
    
    /**
     * Content falls back in order: the live title, then a fixed match-room line, then the host
     * name with a suffix. The query carries title, room kind (y for match, z otherwise), host
     * name, cover, avatar, member count, room id and content; text passes through encodeParam, the
     * two numbers go in as they are.
     */
    private void buildShareUrl() {
        if (!TextUtils.isEmpty(LiveRoomConfig.getLiveTitle())) {
            shareContent = LiveRoomConfig.getLiveTitle();
        } else {
            if (isMatchRoom()) {
                shareContent = "比赛即将开始，主播马上就来";
            } else {
                String name = LiveRoomConfig.getHostName();
                shareContent = name + "正在直播，快来围观！";
            }
        }
        String isMatch = "";
        if (isMatchRoom()) {
            isMatch = "y";
        } else {
            isMatch = "z";
        }
        shareUrl = String.format("http://t.share.example/module/fkvideo/jczb.jsp?homename=%s&zbing=%s&nick_name=%s" +
                        "&imageURL=%s&headimg=%s&cons=%s&roomid=%s&zbtitle=%s", encodeParam(shareTitle),
                encodeParam(isMatch), encodeParam(LiveRoomConfig.getHostName()), encodeParam(LiveRoomConfig
                        .getCoverUrl()), encodeParam(LiveRoomConfig.getHostAvatar()),
                LiveRoomConfig.getMemberCount
                        (), LiveRoomConfig.getRoomId(), encodeParam(shareContent));
    }
    
    /**
     * String.valueOf turns null into the text null before encoding, and URLEncoder turns spaces
     * into plus signs; if UTF-8 were unsupported the raw text is returned.
     */
    private static String encodeParam(Object value) {
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
    
    /**
     * names is the semicolon-separated user list from refreshGroupMembers; on a 0000 answer with
     * data, the strip is replaced by at most the first five members.
     */
    private void loadMemberList(String names) {
        dataService.getLiveMembers(names).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Consumer<LiveMemberBean>() {
            @Override
            public void accept(LiveMemberBean LiveMemberBean) {
                if (LiveMemberBean == null || !"0000".equals(LiveMemberBean.getCode())) {
                    return;
                }
                if (LiveMemberBean.getDataList() != null) {
                    memberList.clear();
                    if (LiveMemberBean.getDataList().size() > 5) {
                        memberList.addAll(LiveMemberBean.getDataList().subList(0, 5));
                    } else {
                        memberList.addAll(LiveMemberBean.getDataList());
                    }
                    memberAdapter.notifyDataSetChanged();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }
    
    /**
     * Posts the accumulated praise count for the room; the answer and errors are ignored.
     */
    private void sendLike() {
        dataService.sendPraise(String.valueOf(LiveRoomConfig.getPraiseCount()), LiveRoomConfig
                .getRoomId(), placeId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle()).subscribe(new Consumer<LiveGiftGiveBean>() {
            @Override
            public void accept(LiveGiftGiveBean data) {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }
    
    /**
     * Fetches the IM group for the room id and collects up to five user ids, skipping the host
     * and, for a leave, the member who left. Example: members host, a, b, c with b leaving give
     * a;c. The list is then resolved through loadMemberList.
     */
    private void refreshGroupMembers(final boolean isLeave, final String receiveId) {
        TIMGroupManager.getInstance().getGroupMembers(String.valueOf(LiveRoomConfig
                .getRoomId()), new TIMValueCallBack() {
            @Override
            public void onError(int code, String msg) {
            
            }
            
            @Override
            public void onSuccess(Object data) {
                fillMembers((List<TIMGroupMemberInfo>) data);
            }
            
            private void fillMembers(List<TIMGroupMemberInfo> members) {
                StringBuilder names = new StringBuilder();
                for (int i = 0; i < members.size(); i++) {
                    // The limit is checked before each append by splitting the text: an empty
                    // builder splits into one element and a;b;c;d;e into five, so collection stops
                    // after five names.
                    if (names.toString().split(";").length >= 5) {
                        break;
                    }
                    if (!members.get(i).getUser().equals(LiveRoomConfig.getHostName())) {
                        if (isLeave) {
                            if (members.get(i).getUser().equals(receiveId)) {
                                continue;
                            }
                        }
                        if (!TextUtils.isEmpty(names)) {
                            names.append(";");
                        }
                        names.append(members.get(i).getUser());
                    }
                }
                if (!isLeave) {
                    // Only joins update the count view. Example: with 900 displayed and a group of
                    // 3, the view keeps 900; the real size replaces the count only once it reaches
                    // the displayed value.
                    if (members.size() >= LiveRoomConfig.getMemberCount()) {
                        LiveRoomConfig.setMemberCount(members.size());
                    }
                    binding.memberCountView.setText(LiveRoomConfig.getMemberCount() + "人");
                }
                loadMemberList(names.toString());
            }
        });
    }
    
    /**
     * Loads a circle-cropped avatar with full disk caching; an empty URL leaves the image view as
     * it was.
     */
    private void loadHostAvatar(ImageView head, String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(head.getContext())
                    .load(url).transform(new BitmapTransformation[]{new CircleTransform(head.getContext())}).centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(head);
        }
    }
    
    /**
     * Replaces giftList in place on a 0000 answer so the adapter built in getGiftPopup sees the
     * new entries; errors keep the old list.
     */
    private void loadGiftList() {
        dataService.getGiftList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(
                bindToLifecycle()).subscribe(new Consumer<LiveGiftBean>() {
                    @Override
                    public void accept(LiveGiftBean giftBean) {
                        if (giftBean == null || !"0000".equals(giftBean.getCode())) {
                            return;
                        }
                        giftList.clear();
                        giftList.addAll(giftBean.getData());
                        giftAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    
                    }
                });
    }
    
    /**
     * The two animation slots are tried in order; when both are busy the gift waits in
     * pendingGiftQueue.
     */
    private void enqueueGift(GiftSendModel giftModel) {
        if (!binding.firstGiftLayout.isAnimating()) {
            playGiftAnimation(binding.firstGiftLayout, giftModel);
        } else if (!binding.secondGiftLayout.isAnimating()) {
            playGiftAnimation(binding.secondGiftLayout, giftModel);
        } else {
            pendingGiftQueue.add(giftModel);
        }
    }
    
    /**
     * When a slot's enter animation ends it takes the last queued gift, so waiting gifts play
     * newest first and the slot keeps playing until the queue is empty.
     */
    private void playGiftAnimation(final GiftFrameLayout giftFrameLayout, final GiftSendModel giftModel) {
        giftFrameLayout.setModel(giftModel);
        giftFrameLayout.playEnterAnimation(giftModel.getGiftCount()).addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                synchronized (pendingGiftQueue) {
                    if (pendingGiftQueue.size() > 0) {
                        int lastIndex = pendingGiftQueue.size() - 1;
                        GiftSendModel poll = pendingGiftQueue.get(lastIndex);
                        pendingGiftQueue.remove(lastIndex);
                        playGiftAnimation(giftFrameLayout, poll);
                    }
                }
            }
        });
    }
    
    /**
     * On 0000 it broadcasts the gift to the room, refreshes the balance, animates it locally and
     * adds a chat line. Code 0331 offers a recharge dialog; other codes show the server message as
     * a toast only where isOlderThanNougat is true. Errors are ignored.
     */
    private void sendGift(final int galleryIndex) {
        dataService.sendGift(String.valueOf(giftList.get(galleryIndex).getGIFT_ID()),
                LiveRoomConfig.getRoomId(), placeId, getCurrentUserId(),
                LiveRoomConfig.getHostId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(
                bindToLifecycle()).subscribe(new Consumer<LiveGiftGiveBean>() {
                    @Override
                    public void accept(LiveGiftGiveBean giftGiveBean) {
                        if (giftGiveBean == null) {
                            return;
                        }
                        if ("0000".equals(giftGiveBean.getCode())) {
                            roomPresenter.sendCommand(LiveRoomPresenter.CMD_GIFT, giftList.get(galleryIndex).toString());
                            refreshGoldBalance();
                            GiftSendModel giftModel = new GiftSendModel(CaiboApp.getInstance()
                                    .getCurrentAccount().nickName,
                                    giftList.get(galleryIndex).getGIFT_NAME(), giftList.get(galleryIndex).getGIFT_LOGO_LOCATION());
                            enqueueGift(giftModel);
                            addSystemMessage(getNickName2(), getString(R.string
                                    .str_gift_smg) + giftList.get(galleryIndex).getGIFT_NAME(), 0);
                            return;
                        }
                        if ("0331".equals(giftGiveBean.getCode())) {
                            showConfirmDialog("金币余额不足，是否充值?", getString(R.string.common_tips), new
                                    DialogCallback() {
                                        @Override
                                        public void onResult(int confirm) {
                                            if (confirm == 1) {
                                                startActivity(new Intent(LiveActivity.this, RechargeActivity
                                                        .class));
                                                if (giftPopup != null && giftPopup.isShowing()) {
                                                    giftPopup.dismiss();
                                                }
                                            }
                                        }
                                    });
                        } else {
                            if (ViewUtils.isOlderThanNougat()) {
                                showToast(giftGiveBean.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    
                    }
                });
    }
    
    /**
     * The popup takes the room and place ids at creation; its dismiss callback hides the bottom
     * space that showHorseGame enlarged.
     */
    public LiveHorsePopwindow getHorsePopup() {
        if (horsePopup == null) {
            horsePopup = new LiveHorsePopwindow(LiveActivity.this, LiveRoomConfig.getRoomId(), placeId);
            horsePopup.setDismissCallback(new LiveHorsePopwindow.DismissCallback() {
                @Override
                public void onDismiss2() {
                    if (binding.bottomSpaceView.getVisibility() == View.VISIBLE) {
                        binding.bottomSpaceView.setVisibility(View.GONE);
                    }
                }
            });
        }
        return horsePopup;
    }
    
    /**
     * The title is chosen once, when the popup is first built: PK rooms use the match date as
     * yyyy-MM-dd with both team names, others a fixed line; buildShareUrl then fills content and
     * URL. Both share targets make the same call, passing scene 0 or 1.
     */
    private LiveSharePopupWindow getSharePopup() {
        if (sharePopup == null) {
            if (isPkRoom()) {
                shareTitle = DateUtil.formatDate(LiveRoomConfig.getMatchDate(),
                        "yyyy-MM-dd") + LiveRoomConfig
                        .getHomeTeam() + "PK" + LiveRoomConfig.getAwayTeam()
                        + ",你猜我猜谁赢？";
                
            } else {
                shareTitle = "看直播还能赢金币？主播在搞什么？";
            }
            buildShareUrl();
            sharePopup = new LiveSharePopupWindow(LiveActivity.this, new
                    ItemClickCallback() {
                        @Override
                        public void onclick(View view, int msgtype) {
                            switch (msgtype) {
                                case R.id.live_share_wechat_tv:
                                    bindAnalyticsAlias("event_zhiboxiang_fenxiang_haoyou");
                                    weixinUtil.shareToTimeline(shareBitmap, shareContent, shareUrl,
                                            shareTitle, 0);
                                    break;
                                case R.id.live_share_circle_tv:
                                    bindAnalyticsAlias("event_zhiboxiangqing_fenxiang_pengyouquan");
                                    weixinUtil.shareToTimeline(shareBitmap, shareContent, shareUrl,
                                            shareTitle, 1);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
            sharePopup.setDismissListener(new LiveSharePopupWindow.DismissListener() {
                @Override
                public void onDismiss() {
                    if (binding.leagueHostLayout.getVisibility() == View.VISIBLE) {
                        binding.leagueHostShareView.setSelected(false);
                    } else if (binding.leagueMemberLayout.getVisibility() == View.VISIBLE) {
                        binding.leagueMemberShareView.setSelected(false);
                    }
                }
            });
        }
        return sharePopup;
    }
    
    /**
     * The living flags are set before success is checked. A successful host (role 1) starts the
     * room with retries, starts the heartbeat after 100 ms, saves living=true and schedules the
     * beauty task at 2 s; a viewer reports access type 1, adds a welcome line and announces its
     * join. Both then refresh members.
     */
    @Override
    public void onEnterRoomComplete(int role, boolean isSucess) {
        avRootView.getViewByIndex(0).setRotate(true);
        isLiving = true;
        isLiveActive = true;
        isRoomJoined = true;
        if (isSucess) {
            if (role == 1) {
                retryStartRoom();
                binding.hostNameView.setText(LiveSession.getInstance().getNickName());
                heartBeatTimer = new Timer(true);
                heartBeatTask = new HeartBeatTask();
                heartBeatTimer.schedule(heartBeatTask, 100, 1000 * 10);
                LiveLog.debug(TAG, "createlive enterRoomComplete isSucc" + isSucess);
                SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putBoolean("living", true);
                edit.apply();
                beautyTimer = new Timer(true);
                BeautyParamTask task = new BeautyParamTask();
                beautyTimer.schedule(task, 2000);
            } else {
                leaveRoom("1");
                addSystemMessage("温馨提示", getString(R.string.str_live_system_member),
                        5);
                LiveMemberBean.DataListBean enterMember = new LiveMemberBean.DataListBean(getMidImage(), getNickName2());
                roomPresenter.sendCommand(LiveRoomPresenter.CMD_MEMBER_JOIN, enterMember.toString());
            }
            refreshGroupMembers(false, "");
        }
    }
    
    /**
     * Marks the room as no longer living; a viewer whose activity is not already finishing asks
     * for the close statistics.
     */
    @Override
    public void onQuitRoomComplete(int role, boolean isSucess, LiveInfo info) {
        isLiving = false;
        if (isAudienceRole() && !isFinishing()) {
            requestCloseInfo();
        }
    }
    
    /**
     * A praise from the room only adds a heart; the local praise count is not changed.
     */
    @Override
    public void onPraise() {
        binding.heartLayout.addHeart();
    }
    
    @Override
    public void onRoomPaused() {
    }
    
    @Override
    public void onRoomResumed() {
    }
    
    @Override
    public void onVideoReady() {
    }
    
    @Override
    public void onRoomError(String errMsg) {
    }
    
    /**
     * One bomb popup is reused, anchored to the bomb anchor view and showing the given name.
     */
    private void showBombPopup(final String name) {
        if (screenBombPopup == null) {
            screenBombPopup = new ScreenBombPopWindow(this);
        }
        screenBombPopup.show(binding.bombAnchorView, name);
    }
    
    /**
     * Maps horse codes 1 to 5 to display names; any other code yields an empty string, so the bet
     * line just has no name.
     */
    public String getHorseName(String i) {
        String s = "";
        switch (i) {
            case "1":
                s = "赤兔";
                break;
            case "2":
                s = "汗血";
                break;
            case "3":
                s = "萌萌";
                break;
            case "4":
                s = "映月";
                break;
            case "5":
                s = "聪聪";
                break;
        }
        return s;
    }
    
    @Override
    public void onGroupNotice(String notice) {
    }
    
    @Override
    public void onPrivateMessage(String first, String second) {
    }
    
    /**
     * The payload is colon-separated: horse code, amount, sender. Example 2:100:userA gives the
     * host a line from userA naming horse 2 and 100. With the horse popup open the coins animate,
     * and an amount of 6666 also shows the bomb popup.
     */
    @Override
    public void onHorseBet(String jsonStr) {
        String[] parts = jsonStr.split(":");
        if (LiveSession.getInstance().getRole() == 1 && parts.length > 2) {
            addSystemMessage(parts[2], "投注" + getHorseName(parts[0]) + parts[1] + "金币", 0);
        }
        if (horsePopup != null && horsePopup.isShowing()) {
            horsePopup.flyCoinFromMessage(jsonStr);
            if (parts.length > 2 && parts[1].equals("6666")) {
                showBombPopup(parts[2]);
            }
        }
    }
    
    /**
     * Hides the host-away overlay that onHostLeave shows.
     */
    @Override
    public void onHostBack(String position, String jsonStr) {
        binding.hostLeaveView.setVisibility(View.GONE);
    }

    /**
     * Hides an open horse game, then requests the close statistics, which show the dialog or
     * finish.
     */
    @Override
    public void onRoomClosed() {
        if (horsePopup != null) {
            if (horsePopup.isShowing()) {
                horsePopup.hide();
            }
        }
        requestCloseInfo();
    }
    
    /**
     * Shows the host-away image over the video until onHostBack hides it.
     */
    @Override
    public void onHostLeave() {
        Glide.with(this).load(Integer.valueOf(R.drawable.icon_host_leave)).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.hostLeaveView);
        binding.hostLeaveView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Adds a type 1 share line naming the user who shared.
     */
    @Override
    public void onShare(String name) {
        addSystemMessage(name, getString(R.string
                .str_share_smg), 1);
        
    }
    
    /**
     * The match fragment animates the coins first for every role; the payload is split like horse
     * bets, but part 0 is shown as it is rather than mapped to a name.
     */
    @Override
    public void onSockerBet(final String betJson) {
        if (matchFragment != null) {
            matchFragment.showResultCoins(betJson, binding.contentLayout);
        }
        String[] parts = betJson.split(":");
        if (isHostRole() && parts.length > 2) {
            addSystemMessage(parts[2], "投注" + parts[0] + " " + parts[1] + "金币", 0);
        }
    }
    
    /**
     * Broadcasts become type 6 lines with no sender.
     */
    @Override
    public void onBroadcast(String broadcast) {
        addSystemMessage("", broadcast, 6);
    }
    
    /**
     * The gift payload is JSON; backslashes in the logo path become forward slashes before it is
     * loaded. Malformed JSON is printed and the gift is dropped.
     */
    @Override
    public void onGiftReceived(String giftJson, String sender) {
        try {
            JSONObject giftObj = new JSONObject(giftJson);
            String name = giftObj.optString("GIFT_NAME");
            String image = giftObj.optString("GIFT_LOGO_LOCATION");
            GiftSendModel giftModel = new GiftSendModel(sender, name, image.replace("\\", "/"));
            enqueueGift(giftModel);
            addSystemMessage(sender, getString(R.string
                    .str_gift_smg) + name, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The count is decremented and the strip rebuilt without the leaver only while it is at least
     * 1, so it never goes below zero.
     */
    @Override
    public void onMemberLeave(String userInfo, String names, String member) {
        if (LiveRoomConfig.getMemberCount() >= 1) {
            LiveRoomConfig.setMemberCount(LiveRoomConfig.getMemberCount() - 1);
            binding.memberCountView.setText(LiveRoomConfig.getMemberCount() + "人");
            refreshGroupMembers(true, userInfo);
        }
    }
    
    /**
     * Null text is dropped; other text becomes a type 0 line from the sender.
     */
    @Override
    public void onTextMessage(String text, String sender) {
        if (text != null) {
            addSystemMessage(sender, text, 0);
        }
    }
    
    /**
     * Each failure or error calls this again while retryCount is below 3, and success resets the
     * counter. Example: fail, fail, success makes three attempts and leaves 0; three failures
     * leave 3, after which later calls send nothing.
     */
    private void retryStartRoom() {
        if (retryCount < 3) {
            retryCount++;
            dataService.startRoom(getUserName(), getCurrentUserId(), LiveRoomConfig
                    .getRoomId(), placeId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                    .mainThread()).subscribe(new Consumer<StartRoomData>() {
            
                @Override
                public void accept(StartRoomData RoomStart) {
                    if (RoomStart == null || !RoomStart.getCode().equals("0000")) {
                        retryStartRoom();
                    } else {
                        retryCount = 0;
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    retryStartRoom();
                }
            });
        }
    }
    
    /**
     * Adds a join line with the avatar URL as sender when present, else the nickname, and raises
     * the displayed count by a random 0 to 9. The member is then put first in the strip unless
     * that nickname is already there.
     */
    @Override
    public void onMemberJoin(String nick, String iconurl, String member) {
        addSystemMessage(TextUtils.isEmpty(iconurl) ? nick : iconurl, getString(R.string
                .str_join_live), 1);
        Random r = new Random();
        int memberCount = LiveRoomConfig.getMemberCount();
        LiveRoomConfig.setMemberCount(r.nextInt(10) + memberCount);
        binding.memberCountView.setText(LiveRoomConfig.getMemberCount() + "人");
        for (int i = 0; i < memberList.size(); i++) {
            if (nick.equals(memberList.get(i)
                    .getNick_name())) {
                return;
            }
        }
        try {
            JSONObject memberObj = new JSONObject(member);
            String name = memberObj.optString("nick_name");
            String image = memberObj.optString("imageURL");
            LiveMemberBean.DataListBean newMember = new LiveMemberBean.DataListBean(image.replace("\\", "/"), name);
            memberList.add(0, newMember);
            // The first five are copied to a temporary list because subList is a view of
            // memberList, which is cleared on the next line.
            if (memberList.size() > 5) {
                ArrayList<LiveMemberBean.DataListBean> tempList = new ArrayList<LiveMemberBean.DataListBean>();
                tempList.addAll(memberList.subList(0, 5));
                memberList.clear();
                memberList.addAll(tempList);
            }
            memberAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Type values used in this class: 0 for chat, gift and bet lines, 1 for joins and shares, 5
     * for the welcome line, 6 for broadcasts and race results, 7 for text-live events.
     */
    public void addSystemMessage(String sender, String text, int type) {
        ChatMessageData message = new ChatMessageData();
        message.setSender(sender);
        message.setContent(text);
        message.setType(type);
        addMessage(message);
    }
    
    /**
     * Messages are queued first; when no cycle is running the queue is flushed at once and a cycle
     * starts, and later messages wait for the next tick.
     */
    private void addMessage(ChatMessageData msgData) {
        hasPendingMsg = true;
        pendingMessages.add(msgData);
        if (!isFlushing) {
            flushMessages();
        }
    }
    
    // 合并 500ms 内的消息后再刷新列表
    private void flushMessages() {
        // A tick that finds new messages moves them into the list, refreshes and schedules another
        // tick 500 ms later; a tick with nothing new ends the cycle by clearing isFlushing, so the
        // next addMessage flushes immediately.
        if (hasPendingMsg) {
            isFlushing = true;
            hasPendingMsg = false;
            chatMessages.addAll(pendingMessages);
        } else {
            isFlushing = false;
            return;
        }
        
        // After appending, the oldest entry is removed when the list holds more than 60.
        if (chatMessages.size() > 60) {
            chatMessages.remove(0);
        }
        pendingMessages.clear();
        chatAdapter.notifyDataSetChanged();
        listScrollToBottom();
        
        // Cancelling the earlier task keeps at most one tick pending.
        if (flushTask != null) {
            flushTask.cancel();
        }
        flushTask = new TimerTask() {
            @Override
            public void run() {
                // The timer thread posts to messageHandler so the flush, which touches the
                // adapter, runs on the main thread where the handler was created.
                messageHandler.sendEmptyMessage(MSG_FLUSH_MESSAGES);
            }
        };
        flushTimer.schedule(flushTask, 500);
    }
    
    /**
     * Setting hasPendingMsg makes the flush run so the adapter sees the emptied list; if a cycle
     * is running, its next tick does this instead and the AV user views are left as they are.
     */
    private void clearMessagesAndView() {
        chatMessages.clear();
        hasPendingMsg = true;
        if (!isFlushing) {
            flushMessages();
            avRootView.clearUserView();
        }
    }
    
    private void listScrollToBottom() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.messageRecyclerView
                .getLayoutManager();
        // With an empty list this position is -1.
        int lastVisibleItemPosition = chatMessages.size() - 1;
        layoutManager.scrollToPositionWithOffset(lastVisibleItemPosition, 0);
    }
    
    /**
     * what code posted by flush tasks; onDestroy removes any still queued.
     */
    private static final int MSG_FLUSH_MESSAGES = 5;
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_FLUSH_MESSAGES:
                    flushMessages();
                    break;
            }
            return false;
        }
    });
    /**
     * Messages waiting for the next flush; cleared after each flush has moved them into
     * chatMessages.
     */
    private ArrayList<ChatMessageData> pendingMessages = new ArrayList<ChatMessageData>();
    private TimerTask                  flushTask;
    /**
     * Attempts made by retryStartRoom in the current cycle, reset to 0 on success.
     */
    private int                        retryCount = 0;
    /**
     * Zero means no action yet; allowAction records the time on its first call.
     */
    private long                     lastActionTime = 0;
    /**
     * Starting at 0 lets the first like go out at once.
     */
    private long                     lastLikeTime = 0;
    /**
     * Slider positions from 0 to 100, kept across panel openings; 60 maps to 5.4 through
     * progressToParam.
     */
    private int                      beautyProgress = 60;
    private int                      whiteningProgress = 60;
    private ArrayList<LiveGiftBean.DataBean> giftList   = new ArrayList<LiveGiftBean.DataBean>();
    /**
     * -1 means no gift selected; showGift resets it each time the popup opens.
     */
    private int                              selectedGiftIndex = -1;
    /**
     * Gifts waiting for a free animation slot; playGiftAnimation takes from the end.
     */
    private List<GiftSendModel>              pendingGiftQueue = new ArrayList<>();
    private int pollCount = 0;
    /**
     * Passed to the presenter: 1 when LiveRoomConfig says the user is not a member, otherwise 0.
     */
    int roleType = 0;
    
    /**
     * Carries only the place id; every other room detail is read from the static LiveRoomConfig.
     */
    public static Intent newIntent(Context context, String placeId) {
        Intent intent = new Intent(context, LiveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("placeid", placeId);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key yields the empty default, and the null check below also covers an explicit
        // null value.
        placeId = getIntent().getExtras().getString("placeid", "");
        if (placeId == null) {
            placeId = "";
        }
        // Keeps the screen on while the live room is open.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_live);
        // Below Lollipop the layout goes full screen with a low-profile bar and the title gets a
        // top margin the height of the status bar; from Lollipop the status bar is transparent and
        // the title grows by that height with matching top padding.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            ((ViewGroup.MarginLayoutParams) binding.titleLayout.getLayoutParams()).topMargin = ViewUtils
                    .getStatusBarHeight();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            int statusBarHeight = ViewUtils.getStatusBarHeight();
            binding.titleLayout.getLayoutParams().height += statusBarHeight;
            binding.titleLayout.setPadding(binding.titleLayout.getPaddingLeft(),
                    statusBarHeight, binding.titleLayout.getPaddingRight(), binding.titleLayout.getPaddingBottom());
            binding.titleLayout.setBackgroundResource(R.drawable.bg_live_title);
            
        }
        controlHandler = new LiveControls();
        binding.setHandler(controlHandler);
        if (!LiveRoomConfig.isMember()) {
            roleType = 1;
        }
        roomPresenter = new LiveRoomPresenter(this, this, roleType);
        chatHelper = new LiveRoomPresenter2(this);
        
        initViews();
        // Starts the cover thumbnail load early so the share image may be ready when the user
        // shares.
        if (!TextUtils.isEmpty(LiveRoomConfig.getCoverUrl())) {
            loadCoverBitmap(LiveRoomConfig.getCoverUrl());
        }
        // Match rooms register the receiver later, in enterMatchRoom, once the server returns a
        // place id.
        if (!isMatchRoom()) {
            registerNetworkReceiver();
        }
    }
    
    /**
     * Checks the active network on each connectivity change; only a missing or unconnected network
     * triggers the toast, and only where isOlderThanNougat is true.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                //没有网络
                if (ViewUtils.isOlderThanNougat()) {
                    showToast(getString(R.string.neterror));
                }
            }
            
        }
    };
    ConnectivityManager connectivityManager;
    private boolean networkReceiverRegistered = false;
    
    /**
     * Timer.cancel and TimerTask.cancel have no further effect when repeated, so both the
     * heartbeat task and onDestroy may call this.
     */
    private void cancelTimers() {
        if (heartBeatTimer != null) {
            heartBeatTimer.cancel();
        }
        if (heartBeatTask != null) {
            heartBeatTask.cancel();
        }
    }
    
    /**
     * Back first closes an open horse game. When living it goes through closeLive, which asks
     * hosts to confirm; otherwise chat and video views are cleared and the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (horsePopup != null) {
            if (horsePopup.isShowing()) {
                horsePopup.hide();
                return;
            }
        }
        if (isLiving) {
            isLiveActive = false;
            controlHandler.closeLive();
        } else {
            clearMessagesAndView();
            finish();
        }
    }
    
    /**
     * Outside match rooms the SDK room is paused and a host sends the host-leave command; onResume
     * mirrors both steps with resume and host-back.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!isMatchRoom()) {
            ILiveRoomManager.getInstance().onPause();
        }
        // The input dialog is closed on pause, which also resets the bottom space through its
        // dismiss listener.
        if (inputDialog != null) {
            inputDialog.dismiss();
        }
        if (isHostRole() && !isMatchRoom()) {
            roomPresenter.sendCommand(LiveRoomPresenter.CMD_HOST_LEAVE, "");
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if (!isMatchRoom()) {
            ILiveRoomManager.getInstance().onResume();
        }
        if (horsePopup != null) {
            if (horsePopup.isShowing()) {
                // Reloads the current horse-game issue when the popup is still open after a
                // resume.
                horsePopup.loadCurrentIssue();
            }
        }
        if (isHostRole() && !isMatchRoom()) {
            roomPresenter.sendCommand(LiveRoomPresenter.CMD_HOST_BACK, "");
        }
    }
    
    
    /**
     * Cleans up in a fixed order: beauty timer, horse popup, flush timer and queued flush
     * messages, then the room-specific part, and finally the presenter and the static config,
     * which is empty afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (beautyTimer != null) {
            beautyTimer.cancel();
            beautyTimer = null;
        }
        if (horsePopup != null) {
            horsePopup.onDestroy();
        }
        pollCount = 0;
        flushTimer.cancel();
        messageHandler.removeMessages(MSG_FLUSH_MESSAGES);
        // Timers, AV and the audience exit report with type "0" are handled only for non-match
        // rooms; match rooms release the receiver only if it was registered.
        if (!isMatchRoom()) {
            cancelTimers();
            if (isAvOpened) {
                roomPresenter.stopAv();
            }
            if (isAudienceRole()) {
                leaveRoom("0");
            }
            unregisterReceiver(networkReceiver);
        } else if (networkReceiverRegistered) {
            unregisterReceiver(networkReceiver);
        }
        roomPresenter.destroy();
        LiveRoomConfig.clear();
    }
    
    /**
     * Linear map from slider 0..100 to 0..9, e.g. 9 * 50 / 100f = 4.5.
     */
    private float progressToParam(int progress) {
        //范围[ 0-9]
        return 9 * progress / 100f;
    }
    
    /**
     * Rate limiter on one shared timestamp: the first call passes and records the time, later
     * calls pass only after time seconds, and only passing calls move it. Example with time 1:
     * calls at 0, 0.4 and 1.2 s give true, false, true.
     */
    private boolean allowAction(int time) {
        boolean ret = true;
        if (0 == lastActionTime) {
            lastActionTime = System.currentTimeMillis();
        } else {
            long cur = System.currentTimeMillis();
            if (cur < lastActionTime + time * 1000) {
                ret = false;
            } else {
                lastActionTime = cur;
            }
        }
        return ret;
    }
    
    /**
     * eventBus收到马匹刷新数据
     * @param scoreRecord
     */
    @Subscribe
    public void onHorseRefresh(ScoreRecord scoreRecord){
        // Local horse bets are sent to the room as a command; a bet of 6666 also shows the bomb
        // popup with the event's code, as onHorseBet does for bets from the room.
        roomPresenter.sendCommand(LiveRoomPresenter.CMD_HORSE_BET, scoreRecord.toString());
        if (scoreRecord.getNumber() == 6666) {
            showBombPopup(scoreRecord.getCode());
        }
        
    }
    
    /**
     * EventBus subscriber; the event's string form becomes the soccer-bet command payload.
     */
    @Subscribe
    public void onSockerBetRefresh(BetMessageEvent account) {
        roomPresenter.sendCommand(LiveRoomPresenter.CMD_SOCKER_BET, account.toString());
    }
    
    @Subscribe
    public void onShareEvent(ShareEvent event) {
        // Announces the share to the room and adds a local type 1 line with the user's nickname.
        roomPresenter.sendCommand(LiveRoomPresenter.CMD_SHARE, "");
        addSystemMessage(getNickName2(), getString(R.string
                .str_share_smg), 1);
    }
    
    @Subscribe
    public void onHorseWinnerEvent(RaceReport event) {
        // Only hosts broadcast the race result and show it as a type 6 line.
        if (isHostRole()) {
            roomPresenter.sendCommand(LiveRoomPresenter.CMD_HORSE_WINNER, event.toString());
            addSystemMessage("", event.toString(), 6);
        }
    }
    
    @Subscribe
    public void exitRoomEvent(ExitRoomEvent event) {
        // Handled exactly like the back key, so an open horse game is closed before the room is
        // left.
        onBackPressed();
    }
    
}
