/*
 * Shows the invite-friend page. On activity creation it asks the data manager for the current
 * account's invite home data, stores the share fields, loads the invite image, and builds a ranked
 * winners list and a rotating tip line. A java.util.Timer drives the tip line: it posts a message
 * every 2500 ms to messageHandler, which advances currentIndex through the spread list and
 * animates each name in. The timer is cancelled in onPause and rebuilt in onResume from the saved
 * tipList. The host must be an InviteFriendActivity, which receives the share click and the share
 * image.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.Transformation;
import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.caibodata.InviteFriendHome;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.ImageLoader;
import com.sylevo.cp365.ui.activity.InviteFriendActivity;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class InviteFriendFragment extends BaseFragment {
    /**
     * These are filled from the server response in fetchInviteHome and stay empty strings until
     * that response arrives.
     */
    public String shareUrl = "";
    public String shareName = "";
    public String shareImg = "";
    public String shareContent = "";
    @BindView(R.id.img_invite)
    ImageView mInviteImg;
    @BindView(R.id.reward_rule)
    TextView mRule;
    @BindView(R.id.ll_lucky_list)
    LinearLayout luckyListLayout;
    @BindView(R.id.tv_top_tips)
    TextView mToptips;

    /**
     * A new Timer is created each time instead of reusing the old one, because a cancelled Timer
     * cannot take new tasks. The field is null between onPause and onResume.
     */
    Timer timer;
    /**
     * The spread list is kept here so that onResume can restart the tip rotation after a pause.
     */
    List<InviteFriendHome.SpreadListEntity> tipList;

    /**
     * 界面模型相关成员
     */
    InviteFriendActivity activity;
    /**
     * Set in showLuckyList before any tip timer is scheduled, so the handler has it when ticks
     * arrive.
     */
    Animation inAnimation;
    String rule = "";

    public static InviteFriendFragment newInstance() {

        Bundle args = new Bundle();

        InviteFriendFragment fragment = new InviteFriendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs on the looper of the thread that created the fragment, so the timer thread never
     * updates views itself. currentIndex starts at -1 and is advanced before it is used. With
     * three tips, the ticks show items 0, 1 and 2, then the index is reset to -1 so the next tick
     * shows item 0 again.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {//更新UI
                currentIndex++;
                if (currentIndex < ((List) msg.obj).size() && msg.obj != null) {
                    mToptips.setText(((InviteFriendHome.SpreadListEntity) ((List) msg.obj).get(currentIndex)).getName());
                    mToptips.startAnimation(inAnimation);
                    if (currentIndex == ((List) msg.obj).size() - 1) {
                        currentIndex = -1;
                    }
                }
            }
        }
    };
    int currentIndex = -1;

    public InviteFriendFragment() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an InviteFriendActivity; any other host throws
        // ClassCastException here.
        activity = (InviteFriendActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initState();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invitefriend, container, false);
    }

    @OnClick(R.id.tv_invite)
    public void share() {
        // Hands the invite button click to the host activity.
        activity.initComponent();
    }

    private void initState() {

    }

    /**
     * 加载界面数据
     */
    private void loadData() {
        //加载首页内容.
        fetchInviteHome();
    }

    /**
     * 请求服务器请求主页对应参数
     */

    public void fetchInviteHome() {

        // Sends the logged-in account's name and id. bindToLifecycle ties the subscription to the
        // fragment's lifecycle. The request runs on the io scheduler and the result is handled on
        // the main thread, so views can be updated directly. A null response changes nothing, and
        // failures go to ErrorConsumer.
        mDataManager.getInviteFriendHome(CaiboApp.getInstance().getCurrentAccount().userName, CaiboApp.getInstance().getCurrentAccount().userId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<InviteFriendHome>() {
                    @Override
                    public void accept(InviteFriendHome inviteFriendHome) {
                        if (inviteFriendHome != null) {
                            rule = inviteFriendHome.getRule();
                            shareImg = inviteFriendHome.getShareImg();
                            // The activity receives the share image address as soon as it is
                            // known, before the other share fields are set.
                            activity.loadShareBitmap(shareImg);
                            shareName = inviteFriendHome.getShareName();
                            shareContent = inviteFriendHome.getShareContent();
                            shareUrl = inviteFriendHome.getShareURL();
                            ImageLoader.loadImage(getActivity(), inviteFriendHome.getDownLoad_url(), mInviteImg, -1, -1, new Transformation[0]);
                            mToptips.setVisibility(View.VISIBLE);
                            // The tip line is made visible even when either list is missing. The
                            // winners list and the timer are only set up when both lists are
                            // present.
                            if (inviteFriendHome.getWinningList() != null && inviteFriendHome.getSpreadList() != null) {
                                showLuckyList(inviteFriendHome.getWinningList(), inviteFriendHome.getSpreadList());
                            }
                        }
                    }
                }, new ErrorConsumer(getActivity()) {
                });
    }

    /**
     * 请求回来的内容刷新界面
     */
    private void showLuckyList(List<InviteFriendHome.WinningListEntity> mList, final List<InviteFriendHome.SpreadListEntity> spreadList) {
        // A header row goes first, then one row per winner in list order. The first three rows use
        // item_lucky_master with medal backgrounds; their name and amount are written after the
        // row is added, and the text updates in place. From the fourth winner on,
        // item_lucky_master_icon shows the rank as text, so index 3 displays 4.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_lucky_man, luckyListLayout, false);
        luckyListLayout.addView(headView);
        for (int i = 0; i < mList.size(); i++) {
            View listItem = LayoutInflater.from(getActivity()).inflate(R.layout.item_lucky_master, luckyListLayout, false);
            View listItemPic = LayoutInflater.from(getActivity()).inflate(R.layout.item_lucky_master_icon, luckyListLayout, false);
            if (i == 0) {
                listItem.findViewById(R.id.tv1).setBackgroundResource(R.drawable.diyiming);
                luckyListLayout.addView(listItem);
            } else if (i == 1) {
                listItem.findViewById(R.id.tv1).setBackgroundResource(R.drawable.dierming);
                luckyListLayout.addView(listItem);
            } else if (i == 2) {
                listItem.findViewById(R.id.tv1).setBackgroundResource(R.drawable.disanming);
                luckyListLayout.addView(listItem);
            } else {
                ((TextView) listItemPic.findViewById(R.id.tv1)).setText("" + (i + 1));
                ((TextView) listItemPic.findViewById(R.id.tv2)).setText(mList.get(i).getName());
                ((TextView) listItemPic.findViewById(R.id.tv3)).setText(mList.get(i).getAmount());
                luckyListLayout.addView(listItemPic);
            }
            ((TextView) listItem.findViewById(R.id.tv2)).setText(mList.get(i).getName());
            ((TextView) listItem.findViewById(R.id.tv3)).setText(mList.get(i).getAmount());

        }
        mRule.setText(rule);
        // Any earlier timer is cancelled so that only one rotation ticks. A fresh timer is then
        // made, because a cancelled Timer cannot be scheduled again.
        if (timer != null) {
            timer.cancel();
        }
        tipList = spreadList;
        timer = new Timer();
        inAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_in);
        mToptips.startAnimation(inAnimation);
        scheduleTips(spreadList);
    }

    private void scheduleTips(final List<InviteFriendHome.SpreadListEntity> spreadList) {
        // The first tick fires at once and then every 2500 ms, on the timer's own thread. Each
        // tick only posts a what=1 message carrying the list and leaves the view work to
        // messageHandler.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                message.obj = spreadList;
                messageHandler.sendMessage(message);
            }
        }, 0, 2500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the rotation while the page is hidden; onResume sees the null and builds a new
        // timer.
        timer.cancel();
        timer = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume tipList is still null, so an idle timer is created; showLuckyList
        // later cancels it and starts its own.
        if (timer == null) {
            timer = new Timer();
            if (tipList != null) {
                scheduleTips(tipList);
            }
        }
    }
}
