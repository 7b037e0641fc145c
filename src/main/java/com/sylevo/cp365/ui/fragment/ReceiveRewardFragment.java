/*
 * Shows a prize wheel of eight cells above a paged list of invited friends, both filled from one
 * reward-home request, and runs a draw on that wheel. A Timer posts to blinkHandler every 800 ms
 * to flip the wheel's base image. It is started from initViews, cancelled in onPause and started
 * again in onResume. A draw click calls startDraw and at the same moment starts a
 * self-rescheduling scrollHandler loop, which spins at 100 ms until the reply sets targetIndex and
 * then counts steps so it slows and lands on the won cell. The chance count from the server
 * decides whether the button draws or sends the user to invite friends.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.adapter.InviteRewardAdapter;
import com.sylevo.cp365.caibodata.ReceiveHome;
import com.sylevo.cp365.caibodata.StartDraw;
import com.sylevo.cp365.customview.CustomTextView;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.ui.activity.InviteFriendActivity;
import com.valrovo.corelib.adapter.HeaderFooterAdapter;
import com.valrovo.corelib.customview.LoadMoreController;
import com.valrovo.corelib.util.ViewUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ReceiveRewardFragment extends BaseFragment {
    @BindView(R.id.include_recyclerview)
    RecyclerView mRecyclerView;
    /**
     * Footer text that is shown only when the invite list is empty after loadReceiveHome; it is
     * looked up in initViews rather than bound.
     */
    TextView emptyView;


    private InviteRewardAdapter inviteAdapter;
    HeaderFooterAdapter wrapperAdapter;
    LoadMoreController loadMoreHelper;

    /**
     * Host activity, cast in onAttach; the invite-mode button calls its initComponent.
     */
    InviteFriendActivity inviteActivity;

    /**
     * Non-null only while blinking runs: onResume reads null as the sign that a new timer is
     * needed, and onPause cancels and clears it.
     */
    Timer timer;

    //转盘背景,以及次数文字、标题和抽奖按钮
    RelativeLayout turntableBg;
    TextView timesText, titleText, drawButton;

    /**
     * The list handed to the adapter in initViews; every load changes it in place and then
     * notifies the adapter.
     */
    List<ReceiveHome.InviteListEntity> inviteList;
    List<ReceiveHome.BonusListEntity> bonusList;
    //转盘上的标记

    List<TextView> buttons = new ArrayList<>();


    /**
     * Starts true, and only the draw click listener changes it, to false, once the chance count
     * read at click time is "0".
     */
    boolean drawEnabled = true;
    //滚动的步数和当前高亮的位置
    int steps = 0, highlightIndex = -1;
    /**
     * Server values kept as strings: chanceCount is compared with "0" rather than parsed, and
     * prizeName is both the shown amount and the key looked up in bonusKeys.
     */
    String chanceCount = "0", prizeName = "", drawMessage = "";
    /**
     * Cell the wheel must stop on; -1 means no usable draw reply yet, which keeps the scroll loop
     * in its waiting mode.
     */
    int targetIndex = -1;
    // 用来记录各个奖品的顺序
    List<String> bonusKeys = new ArrayList<>();

    public static ReceiveRewardFragment newInstance() {
        Bundle args = new Bundle();
        ReceiveRewardFragment fragment = new ReceiveRewardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the adapter chain and pulls every wheel view out of the inflated header;
     * onViewCreated runs it ahead of the first refresh in onResume, which writes to these views.
     */
    private void initViews() {
        inviteList = new ArrayList<>();
        bonusList = new ArrayList<>();
        inviteAdapter = new InviteRewardAdapter(inviteList, getActivity());
        wrapperAdapter = new HeaderFooterAdapter(inviteAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // Header and footer are inflated against the RecyclerView for layout params but not
        // attached; the wrapper adapter shows them as the first and last rows.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_receivereward, mRecyclerView, false);
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.footer_receivereward, mRecyclerView, false);
        wrapperAdapter.addHeader(header);
        wrapperAdapter.addFooter(footer);


        mRecyclerView.setAdapter(wrapperAdapter);
        // The controller is given loadMoreListener, whose doLoadMore fetches the next page;
        // loadReceiveHome later hides its footer when a page comes back short.
        loadMoreHelper = new LoadMoreController(loadMoreListener, mRecyclerView, wrapperAdapter);

        emptyView = (TextView) footer.findViewById(R.id.tv_bg);


        timesText = (TextView) header.findViewById(R.id.tv_receive_times);

        //初始化按钮区域1
        buttons.clear();
        // This order is the wheel order: cell i shows bonus entry i and advanceHighlight walks the
        // cells from 0 to 7, so reordering these lines moves where a prize lands.
        buttons.add((TextView) header.findViewById(R.id.btn_1));
        buttons.add((TextView) header.findViewById(R.id.btn_2));
        buttons.add((TextView) header.findViewById(R.id.btn_3));
        buttons.add((TextView) header.findViewById(R.id.btn_4));
        buttons.add((TextView) header.findViewById(R.id.btn_5));
        buttons.add((TextView) header.findViewById(R.id.btn_6));
        buttons.add((TextView) header.findViewById(R.id.btn_7));
        buttons.add((TextView) header.findViewById(R.id.btn_8));
        //初始化抽奖按钮
        drawButton = (TextView) header.findViewById(R.id.btn);


        titleText = (TextView) header.findViewById(R.id.tv_receive_title1);//初始化显示的标题

        //闪烁背景控制
        turntableBg = (RelativeLayout) header.findViewById(R.id.rl_zhuanpan_bg);

        // Starts the first blink timer; because timer is then non-null, the first onResume does
        // not start a second one.
        startBlinking();
    }

    /**
     * Each tick runs on the Timer's own thread, so it only posts message 10, and blinkHandler
     * makes the view change on the thread it was created on. The first tick comes at once, then
     * one every 800 ms.
     */
    private void startBlinking() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 10;
                blinkHandler.sendMessage(msg);
            }
        }, 0, 800);
    }

    LoadMoreController.LoadMoreListener loadMoreListener = new LoadMoreController.LoadMoreListener() {
        @Override
        public void doRefresh() {

        }

        @Override
        public void doLoadMore() {
            // Moves to the next page and appends its results (toMerge true) instead of replacing
            // the list.
            page++;
            loadReceiveHome(true, String.valueOf(page));
        }
    };
    boolean blinkState = true;
    /**
     * Alternates the base image on each tick, so one full blink cycle takes two ticks, 1.6 s.
     */
    Handler blinkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:
                    if (blinkState) {
                        turntableBg.setBackgroundResource(R.drawable.dizuo1);
                    } else {
                        turntableBg.setBackgroundResource(R.drawable.dizuo2);
                    }
                    blinkState = !blinkState;
                    break;
            }
        }
    };
    /**
     * Drives the spin: each message 1 lights the next cell and, unless the spin is over, posts the
     * next message 1. Only one such chain should exist at a time, and removing message 1 ends it.
     */
    Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    //更改到个选中状态
                    advanceHighlight();
                    Message message = new Message();
                    message.what = 1;
                    // Still waiting for the draw reply. A prize key not found in bonusKeys leaves
                    // this at -1, and the wheel keeps turning at 100 ms. A failed draw stops it
                    // (stopDraw).
                    if (targetIndex == -1) {
                        // Keeps steps in 0..7 while waiting, always equal to highlightIndex + 1,
                        // so the count toward landing starts from the cell that is lit.
                        steps %= buttons.size();
                        scrollHandler.sendMessageDelayed(message, 100);
                    } else {
                        //-1选中状态移动的比较快等到执行了3圈之后开始变慢,执行到差一个的时候最后一圈
                        if (steps < 24) {
                            scrollHandler.sendMessageDelayed(message, 100);
                        } else if (steps >= 24 && steps < (targetIndex + 32) + 1) {
                            scrollHandler.sendMessageDelayed(message, 500);
                        } else {
                            //恢复可点击状态
                            if ("0".equals(chanceCount)) {
                                // No chances are left, so the button becomes an invite button with
                                // a new listener.
                                drawButton.setEnabled(true);
                                drawButton.setBackgroundResource(R.drawable.invite_friend);
                                drawButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        inviteActivity.initComponent();
                                    }
                                });
                                timesText.setText("您还有0次机会，继续邀请好友吧");
                            } else {
                                // Chances remain, so only the image changes; the draw listener set
                                // in loadReceiveHome stays in place.
                                drawButton.setEnabled(true);
                                drawButton.setBackgroundResource(R.drawable.continue_draw);
                            }


                            // Shows the won amount from prizeName between a fixed prefix and
                            // suffix, all in the same red at three sizes.
                            titleText.setText(mHelper.toStyledText(
                                    mHelper.formatColoredText(
                                            "#CD2B26",
                                            ViewUtils.spToPx(15), "恭喜您获得"
                                    ) + mHelper.formatColoredText(
                                            "#CD2B26",
                                            ViewUtils.spToPx(17), prizeName
                                    ) + mHelper.formatColoredText(
                                            "#CD2B26",
                                            ViewUtils.spToPx(14), "元彩金!"
                                    )

                            ));
                            // Leaves steps equal to highlightIndex + 1 for the lit cell, the same
                            // relation the waiting mode keeps, so the next draw counts from here.
                            // Clearing targetIndex puts the loop back in waiting mode for that
                            // draw.
                            steps = targetIndex + 1;
                            targetIndex = -1;
                            //刷新邀请好友列表
                            reloadInviteList("s");
                        }
                    }
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Current page of the invite list; doLoadMore increments it, and refresh and reloadInviteList
     * reset it to 1.
     */
    int page = 1;


    /**
     * Replaces the list with page 1 after a spin lands, without touching the wheel, title or
     * button as loadReceiveHome would.
     */
    private void reloadInviteList(String some) {
        page = 1;
        loadInviteList(String.valueOf(page));
    }

    /**
     * Maps a drawn prize key to its cell; indexOf gives the first match, or -1 when the key is
     * absent, which leaves the wheel spinning.
     */
    private int findBonusIndex(String bonusKey) {
        return bonusKeys.indexOf(bonusKey);
    }

    /**
     * Reloads page 1 and replaces the list (toMerge false); onResume calls it each time the
     * fragment comes back.
     */
    private void refresh() {
        page = 1;
        loadReceiveHome(false, String.valueOf(page));
    }

    private void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_receivereward, container, false);
    }


    /**
     * One request fills the list and both parts of the header: 20 invites per page, the cell
     * labels, and the chance count that decides the button's role. The consumer runs on the main
     * thread because of observeOn.
     */
    public void loadReceiveHome(boolean toMerge, String page) {
        mDataManager
                .getReceiveHome(CaiboApp.getInstance().getCurrentAccount().userName, CaiboApp.getInstance().getCurrentAccount().userId, "20", String.valueOf(page))
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReceiveHome>() {
                       @Override
                       public void accept(ReceiveHome receiveHome) {
                           if (receiveHome != null) {
                               if (receiveHome.getInviteList() != null && receiveHome.getBonusList() != null) {
                                   // Load-more appends to the list, while a refresh starts it
                                   // over.
                                   if (!toMerge) {
                                       inviteList.clear();
                                   }
                                   inviteList.addAll(receiveHome.getInviteList());
                                   // Labels each of the eight cells and records its key in the
                                   // same order, so the bonus list needs at least eight entries.
                                   for (int i = 0; i < buttons.size(); i++) {
                                       ((CustomTextView) buttons.get(i)).setContentText(receiveHome.getBonusList().get(i).getKey());
                                       bonusKeys.add(receiveHome.getBonusList().get(i).getKey());
                                   }
                                   inviteAdapter.notifyDataSetChanged();
                               }
                               chanceCount = receiveHome.getNumber();
                               // A count of "0" makes the button an invite link to the host
                               // activity; any other value makes it the draw button.
                               if (chanceCount.equals("0")) {
                                   titleText.setText("您还没有抽奖机会!");
                                   timesText.setText(mHelper.toStyledText(
                                           mHelper.formatColoredText(
                                                   "#ffffff",
                                                   ViewUtils.spToPx(14), "快去"
                                           ) + mHelper.formatColoredText(
                                                   "#FFFF00",
                                                   ViewUtils.spToPx(16), "邀请好友"
                                           ) + mHelper.formatColoredText(
                                                   "#ffffff",
                                                   ViewUtils.spToPx(14), "吧"
                                           )

                                   ));

                                   drawButton.setEnabled(true);
                                   drawButton.setBackgroundResource(R.drawable.invite_friend);
                                   drawButton.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           inviteActivity.initComponent();
                                       }
                                   });
                               } else {
                                   titleText.setText("恭喜您邀请好友成功!");
                                   timesText.setText(mHelper.toStyledText(
                                           mHelper.formatColoredText(
                                                   "#ffffff",
                                                   ViewUtils.spToPx(14), "您还有"
                                           ) + mHelper.formatColoredText(
                                                   "#FFFF00",
                                                   ViewUtils.spToPx(16), chanceCount
                                           ) + mHelper.formatColoredText(
                                                   "#ffffff",
                                                   ViewUtils.spToPx(14), "次机会"
                                           )

                                   ));
                                   //设置抽奖按钮的状态
                                   drawButton.setEnabled(true);
                                   drawButton.setBackgroundResource(R.drawable.immediate_draw);
                                   drawButton.setOnClickListener(
                                           new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   if (drawEnabled) {
                                                       // The spin starts together with the request, so the
                                                       // wheel turns while the reply is pending; the reply
                                                       // later sets targetIndex so the spin can land.
                                                       startDraw();
                                                       //设置为不可用
                                                       drawButton.setEnabled(false);
                                                       // With the button disabled, no second click can
                                                       // start another tick chain during this draw; the
                                                       // image shows the waiting state.
                                                       drawButton.setBackgroundResource(R.drawable.waiting_draw);

                                                       //开始消息循环
                                                       Message message = new Message();
                                                       message.what = 1;
                                                       scrollHandler.sendMessageDelayed(message, 100);
                                                   }
                                                   // This runs after the request is sent but before its
                                                   // reply, so chanceCount is still the count from
                                                   // before this draw.
                                                   if (chanceCount.equals("0")) {
                                                       drawEnabled = false;
                                                   }
                                               }
                                           }
                                   );
                               }
                               if (inviteList.size() == 0) {
                                   emptyView.setVisibility(View.VISIBLE);
                               } else {
                                   emptyView.setVisibility(View.GONE);
                               }
                           }
                           // Fewer than 20 invites means there is no further page; for example, a
                           // page of 13 hides the load-more footer.
                           loadMoreHelper.hideFooter(receiveHome.getInviteList().size() < 20);

                       }
                   }
                        , new ErrorConsumer(getActivity())
                );
    }

    /**
     * Lights exactly one cell: all eight go back to the normal image, then the cell at
     * highlightIndex gets the selected image. After cell 7 it wraps highlightIndex to -1 so the
     * next call lights cell 0; steps counts every call and is reduced only by scrollHandler.
     */
    public void advanceHighlight() {

        highlightIndex++;
        steps++;
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).setBackgroundResource(R.drawable.gezi_normal);
            if (i == highlightIndex) {
                buttons.get(i).setBackgroundResource(R.drawable.gezi_selected);
            }
        }
        if (highlightIndex == (buttons.size() - 1)) {
            highlightIndex = -1;
        }
    }

    /**
     * Asks the server for a draw. Status "0000" means a prize was drawn: the remaining count, the
     * prize key and targetIndex are stored, and the running spin begins to land. Any other status,
     * or an error, ends the spin through stopDraw; a null reply changes nothing, so the wheel
     * keeps turning.
     */
    public void startDraw() {
        mDataManager
                .startDraw(CaiboApp.getInstance().getCurrentAccount().userName, CaiboApp.getInstance().getCurrentAccount().userId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StartDraw>() {
                       @Override
                       public void accept(StartDraw startDraw) {
                           if (startDraw != null) {
                               if (startDraw.getStatus().equals("0000")) {

                                   drawMessage = startDraw.getMessage();
                                   timesText.setText(mHelper.toStyledText(
                                           mHelper.formatColoredText(
                                                   "#ffffff",
                                                   ViewUtils.spToPx(14), "您还有"
                                           ) + mHelper.formatColoredText(
                                                   "#FFFF00",
                                                   ViewUtils.spToPx(16), startDraw.getNumber()
                                           ) + mHelper.formatColoredText(
                                                   "#ffffff",
                                                   ViewUtils.spToPx(14), "次机会"
                                           )

                                   ));

                                   chanceCount = startDraw.getNumber();
                                   prizeName = startDraw.getKey();
                                   // Setting targetIndex is the signal the scroll loop checks on
                                   // its next tick.
                                   targetIndex = findBonusIndex(prizeName);
                               } else {
                                   showToast(startDraw.getMessage());
                                   stopDraw();
                               }
                           }
                       }
                   }
                        , new ErrorConsumer(getActivity()) {
                            @Override
                            public void accept(Throwable throwable) {
                                super.accept(throwable);
                                stopDraw();
                            }
                        }
                );
    }

    /**
     * A failed draw stops the wheel and gives the draw button back.
     */
    private void stopDraw() {
        // Each tick posts the next one, so dropping the pending message ends the chain; the last
        // lit cell stays lit.
        scrollHandler.removeMessages(1);
        drawButton.setEnabled(true);
        drawButton.setBackgroundResource(R.drawable.immediate_draw);
    }


    /**
     * Sends the same request as loadReceiveHome but only replaces the invite list; the cell
     * labels, bonusKeys, the chance count, the empty view and the load-more footer stay as they
     * were.
     */
    public void loadInviteList(String page) {
        mDataManager
                .getReceiveHome(CaiboApp.getInstance().getCurrentAccount().userName, CaiboApp.getInstance().getCurrentAccount().userId, "20", String.valueOf(page))
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ReceiveHome>() {
                       @Override
                       public void accept(ReceiveHome receiveHome) {
                           if (receiveHome != null) {
                               if (receiveHome.getInviteList() != null && receiveHome.getBonusList() != null) {
                                   inviteList.clear();
                                   inviteList.addAll(receiveHome.getInviteList());
                                   inviteAdapter.notifyDataSetChanged();
                               }
                           }
                       }
                   }
                        , new ErrorConsumer(getActivity())
                );
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base class, so the list and header exist before onResume's refresh.
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // initViews already started a timer before the first onResume, so a new timer is made only
        // after onPause has cleared it.
        if (timer == null) {
            startBlinking();
        }
        refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops further ticks; a message 10 that is already queued still arrives.
        timer.cancel();
        timer = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer = null;
        }
        // Drops pending blink and spin messages so that no queued tick touches the views after the
        // fragment is destroyed.
        blinkHandler.removeMessages(10);
        scrollHandler.removeMessages(1);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment only works inside an InviteFriendActivity; any other host makes this cast
        // throw ClassCastException.
        inviteActivity = (InviteFriendActivity) context;
    }
}
