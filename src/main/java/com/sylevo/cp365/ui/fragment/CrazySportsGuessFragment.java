/*
 * Shows a pull-to-refresh, two-column grid of guessing game entries under a header that holds the
 * gold balance, a cover-flow carousel and buttons for daily login rewards, the leaderboard and
 * missions. onViewCreated builds the grid, the header and three reusable dialogs.
 * onActivityCreated then loads the carousel and the game list, and onResume reloads the gold
 * balance for a logged-in user. Every server call goes through mDataManager, runs on the io
 * scheduler, delivers on the main thread and accepts only responses whose code is "0000". Claiming
 * a reward posts a BetSuccessEvent on EventBus, and onEvent answers that event by reloading the
 * balance.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.analytics.tracker.EventTracker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.databinding.LoginEverydayItemBinding;
import com.sylevo.cp365.basketballgame.BasketballGameActivity;
import com.sylevo.cp365.caibodata.CarFigure;
import com.sylevo.cp365.caibodata.CarrouselBean;
import com.sylevo.cp365.caibodata.CommonGame;
import com.sylevo.cp365.caibodata.CrazyMission;
import com.sylevo.cp365.caibodata.CrazyState;
import com.sylevo.cp365.caibodata.EverydayLoginBean;
import com.sylevo.cp365.caibodata.GoldenMoney;
import com.sylevo.cp365.customview.CoverFlow;
import com.sylevo.cp365.customview.PagerContainer;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.footballgame.FootballGameActivity;
import com.sylevo.cp365.lottery.ImageLoader;
import com.sylevo.cp365.lottery.IntentHelper;
import com.sylevo.cp365.model.BetSuccessEvent;
import com.sylevo.cp365.ui.activity.LeaderBoardDialog;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.sylevo.cp365.ui.activity.LotteryListActivity;
import com.sylevo.cp365.ui.activity.RechargeActivity;
import com.sylevo.cp365.ui.activity.RegisterAcitivity;
import com.sylevo.cp365.ui.activity.SockerBallListActivity;
import com.sylevo.cp365.ui.activity.TreasureNewActivity;
import com.sylevo.horse.HorseSplashActivity;
import com.valrovo.corelib.adapter.HeaderFooterAdapter;
import com.valrovo.expert.binding2.BaseRecyclerAdapter;
import com.valrovo.expert.binding2.BindingViewHolder;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import io.reactivex.schedulers.Schedulers;

/**
 * Header widgets send their clicks to onClick through the View.OnClickListener interface. The
 * dialog widgets are kept as fields so that the network callbacks can fill them after the dialogs
 * were built in onViewCreated.
 */
public class CrazySportsGuessFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Pull-to-refresh container. Its handler reloads the game list and the carousel, and
     * loadGuessFigures ends the refresh after either a result or an error.
     */
    @BindView(R.id.ptr_framelayout)
    PtrFrameLayout ptrFrameLayout;
    /**
     * Wraps guessAdapter so that the header view occupies position 0, which the span lookup in
     * onViewCreated relies on.
     */
    private HeaderFooterAdapter headerAdapter;
    private GuessFigureAdapter guessAdapter;
    /**
     * The same list instance is handed to GuessFigureAdapter. loadGuessFigures therefore clears
     * and refills it in place; assigning a new list here would leave the adapter showing the old
     * one.
     */
    private List<CarFigure.DataBean> guessFigures = new ArrayList<>();
    private View headerView;
    private TextView goldNumText;
    private TextView awardText;
    private TextView recordText;
    private TextView missionText;
    private ImageView arrowLeft;
    private ImageView arrowRight;
    private ViewPager viewPager;
    private PagerContainer pagerContainer;
    private CoverFragmentPagerAdapter coverAdapter;
    private AlertDialog everydayDialog;
    private AlertDialog successDialog;
    private AlertDialog missionDialog;
    private RecyclerView weekRecyclerView;
    private EverydayLoginAdapter everydayAdapter;
    /**
     * Shared by reference with EverydayLoginAdapter and refilled in place by loadEverydayLogin.
     */
    private ArrayList<EverydayLoginBean.DataBean> everydayLoginData = new ArrayList<>();
    /**
     * After each load, the first three entries become boxTenBean, boxTwentyBean and boxThirtyBean,
     * in that order.
     */
    private ArrayList<EverydayLoginBean.GoldBoxBean> goldBoxes = new ArrayList<>();
    /**
     * Refilled on every carousel load; each load builds a new CoverFragmentPagerAdapter over this
     * same list.
     */
    private ArrayList<CarrouselBean.DataBean> carouselData = new ArrayList<>();
    /**
     * Mission entries. Index 0 backs mission0Radio and index 1 backs mission1Radio, both in the
     * dialog and in the take-part click handler.
     */
    private ArrayList<CrazyMission.DataListBean> missionData = new ArrayList<>();
    private ProgressBar everydayProgress;
    private ImageView boxTenStatus;
    private ImageView boxTwentyStatus;
    private ImageView boxThirtyStatus;
    private ImageView everydayStatusBtn;
    /**
     * Amount sent to the server when the daily button is tapped; it also becomes the "+n" text of
     * the success dialog.
     */
    private String currentDayGainAmount;
    /**
     * Parsed from the server string, with 0 when that string is empty. It drives the progress bar
     * and is sent as the day argument of the daily claim.
     */
    private int continueLoginDays;
    /**
     * "0" means today's gold can still be claimed: the button shows the get icon and its click
     * submits only in that state.
     */
    private String currentDayIsGain;
    /**
     * These stay null until a load returns at least three boxes; the box click handlers check for
     * null before using them.
     */
    private EverydayLoginBean.GoldBoxBean boxTenBean;
    private EverydayLoginBean.GoldBoxBean boxTwentyBean;
    private EverydayLoginBean.GoldBoxBean boxThirtyBean;
    private LinearLayout boxTenLayout;
    private LinearLayout boxTwentyLayout;
    private LinearLayout boxThirtyLayout;
    private TextView continueGoldNum;
    private ImageView missionLogo;
    private TextView missionTitle;
    private RadioButton mission0Radio;
    private RadioButton mission1Radio;
    private TextView missionDescription;
    private ImageView missionTakePart;
    @BindView(R.id.jcfootball_bottom)
    RelativeLayout rl_bottom;

    /**
     * Wires the header widgets and sets viewPager, which loadCarousel and the arrow clicks use
     * later. It must run on the inflated header before any of those.
     */
    private void initViews(View view) {
        goldNumText = (TextView) view.findViewById(R.id.guess_goldNum);
        awardText = (TextView) view.findViewById(R.id.guess_award);
        recordText = (TextView) view.findViewById(R.id.guess_record);
        missionText = (TextView) view.findViewById(R.id.guess_mission);
        arrowLeft = (ImageView) view.findViewById(R.id.guess_arrow_left);
        arrowRight = (ImageView) view.findViewById(R.id.guess_arrow_right);
        pagerContainer = (PagerContainer) view.findViewById(R.id.guess_pager_container);
        pagerContainer.setOverlapEnabled(true);
        goldNumText.setOnClickListener(this);
        awardText.setOnClickListener(this);
        recordText.setOnClickListener(this);
        missionText.setOnClickListener(this);
        arrowLeft.setOnClickListener(this);
        arrowRight.setOnClickListener(this);


        viewPager = pagerContainer.getViewPager();
        new CoverFlow.Builder()
                .setViewPager(viewPager)
                .setRotation(0.2f)
                .setScale(0.3f)
                .setSpacing(0f)
                .build();
    }

    /**
     * Reloads the balance every time the fragment resumes, for example after returning from the
     * recharge screen. The request needs the user name, so it is skipped when nobody is logged in.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isLogin()) {
            loadGoldNum();
        }
    }

    /**
     * The callers pass type "1" for the daily claim and "2", "3" or "4" for the three boxes. On
     * "0000" the login dialog closes, the success dialog shows the coin amount, and the posted
     * BetSuccessEvent makes onEvent reload the balance. Any other code shows the server message,
     * and a null response is ignored. The error consumer's accept is overridden with an empty
     * body, so a failed request shows nothing.
     */
    private void submitEverydayGain(final String coin, String day, String type) {
        mDataManager.gainEverydayGold(getUserName(), coin, day, type).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CrazyState>() {
                    @Override
                    public void accept(CrazyState crazyState) {
                        if (crazyState != null) {
                            if ("0000".equals(crazyState.getCode())) {
                                if (everydayDialog != null) {
                                    everydayDialog.dismiss();
                                }
                                showGainToast(coin);
                                EventBus.getDefault().post(new BetSuccessEvent());
                            } else {
                                showToast(crazyState.getMessage());
                            }
                        }
                    }
                }, new ErrorConsumer(getActivity()) {
                    @Override
                    public void accept(Throwable e) {
                    }
                });
    }

    /**
     * The dialog is null until onViewCreated has run, and setUserVisibleHint can fire earlier; in
     * that case nothing loads. isDetail is true for the automatic check on visibility and false
     * for the award button.
     */
    private void showEverydayDialog(boolean isDetail) {
        if (everydayDialog != null) {
            loadEverydayLogin(isDetail);
        }
    }

    public static CrazySportsGuessFragment newInstance() {
        return new CrazySportsGuessFragment();
    }

    /**
     * Refreshes the login dialog's contents and then decides whether to show it. From the award
     * button (isDetail false) the dialog always appears after a "0000" response. On a non-"0000"
     * response, or a null one, nothing changes and nothing appears.
     */
    private void loadEverydayLogin(final boolean isDetail) {
        mDataManager.getEverydayLogin(getUserName())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EverydayLoginBean>() {
                    @Override
                    public void accept(EverydayLoginBean everydayLoginBean) {
                        if (everydayLoginBean != null && "0000".equals(everydayLoginBean.getCode())) {
                            // Both lists are cleared before refilling, so entries from an earlier
                            // load never mix with new ones.
                            goldBoxes.clear();
                            everydayLoginData.clear();
                            everydayLoginData.addAll(everydayLoginBean.getData());
                            everydayAdapter.notifyDataSetChanged();
                            currentDayGainAmount = everydayLoginBean.getCurrentDayGainAmount();
                            // For example, "7" gives 7, and an empty or null string gives 0.
                            continueLoginDays = TextUtils.isEmpty(everydayLoginBean.getContinueLoginDays()) ? 0 : Integer.valueOf(everydayLoginBean.getContinueLoginDays());
                            everydayProgress.setProgress(continueLoginDays);
                            goldBoxes.addAll(everydayLoginBean.getGoldBox());
                            currentDayIsGain = everydayLoginBean.getCurrentDayIsGain();
                            // When only checking on visibility, the dialog is skipped if today's gold is already taken
                            if (!"1".equals(currentDayIsGain) || !isDetail) {
                                // Only "0" shows the get icon. Any other value, including null,
                                // shows the already-taken icon.
                                if ("0".equals(currentDayIsGain)) {
                                    everydayStatusBtn.setImageResource(R.drawable.icon_everyday_btn_get);
                                } else {
                                    everydayStatusBtn.setImageResource(R.drawable.icon_everyday_btn_had);
                                }
                                // At least three boxes are needed. With fewer, this block is
                                // skipped, and the box beans and status icons keep whatever the
                                // previous load set.
                                if (goldBoxes.size() > 2) {
                                    boxTenBean = goldBoxes.get(0);
                                    boxTwentyBean = goldBoxes.get(1);
                                    boxThirtyBean = goldBoxes.get(2);
                                    // A box that was already claimed (GetGodCoinType "1") shows
                                    // the taken icon even if GainType is also "1". Otherwise
                                    // GainType "1" shows the claimable icon, and any other state
                                    // hides the icon but keeps its space. The box click handlers
                                    // use the same rule, claiming only when GetGodCoinType is "0"
                                    // and GainType is "1".
                                    if ("1".equals(boxTenBean.getGetGodCoinType())) {
                                        boxTenStatus.setVisibility(View.VISIBLE);
                                        boxTenStatus.setImageResource(R.drawable.icon_box_hadget);
                                    } else if ("1".equals(boxTenBean.getGainType())) {
                                        boxTenStatus.setVisibility(View.VISIBLE);
                                        boxTenStatus.setImageResource(R.drawable.icon_box_canget);
                                    } else {
                                        boxTenStatus.setVisibility(View.INVISIBLE);
                                    }

                                    if ("1".equals(boxTwentyBean.getGetGodCoinType())) {
                                        boxTwentyStatus.setVisibility(View.VISIBLE);
                                        boxTwentyStatus.setImageResource(R.drawable.icon_box_hadget);
                                    } else if ("1".equals(boxTwentyBean.getGainType())) {
                                        boxTwentyStatus.setVisibility(View.VISIBLE);
                                        boxTwentyStatus.setImageResource(R.drawable.icon_box_canget);
                                    } else {
                                        boxTwentyStatus.setVisibility(View.INVISIBLE);
                                    }

                                    if ("1".equals(boxThirtyBean.getGetGodCoinType())) {
                                        boxThirtyStatus.setVisibility(View.VISIBLE);
                                        boxThirtyStatus.setImageResource(R.drawable.icon_box_hadget);
                                    } else if ("1".equals(boxThirtyBean.getGainType())) {
                                        boxThirtyStatus.setVisibility(View.VISIBLE);
                                        boxThirtyStatus.setImageResource(R.drawable.icon_box_canget);
                                    } else {
                                        boxThirtyStatus.setVisibility(View.INVISIBLE);
                                    }
                                }
                                everydayDialog.show();
                            }
                        }
                    }
                }, new ErrorConsumer(getActivity()) {
                    @Override
                    public void accept(Throwable e) {
                    }
                });
    }

    /**
     * Writes the server's gold amount string into the header as it is. When the response code is
     * not "0000", the previous text remains.
     */
    private void loadGoldNum() {
        mDataManager.getGoldenMoney(getUserName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<GoldenMoney>() {
                    @Override
                    public void accept(GoldenMoney goldenMoney) {
                        if (goldenMoney != null && "0000".equals(goldenMoney.getCode())) {
                            goldNumText.setText(goldenMoney.getData().getGold_amount());
                        }
                    }
                }, new ErrorConsumer(getActivity()));
    }

    /**
     * Builds a fresh pager adapter on each load, including every pull-to-refresh, so the pager
     * always restarts from the new data.
     */
    private void loadCarousel() {
        mDataManager.getCarrousel()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CarrouselBean>() {
                    @Override
                    public void accept(CarrouselBean carrouselBean) {
                        if (carrouselBean != null && "0000".equals(carrouselBean.getCode())) {
                            carouselData.clear();
                            carouselData.addAll(carrouselBean.getData());
                            coverAdapter = new CoverFragmentPagerAdapter(getChildFragmentManager(), carouselData);
                            // Keeps up to three pages alive on each side of the current one, so
                            // neighbouring cover-flow pages stay built.
                            viewPager.setOffscreenPageLimit(3);
                            viewPager.setAdapter(coverAdapter);
                            // Deferred until the pager has handled the new adapter. The first
                            // page's fragment view then gets its elevation, and with more than two
                            // pages the pager starts on index 1 so that a neighbour shows on each
                            // side. For example, three items open on item 1, while two items stay
                            // on item 0.
                            viewPager.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (coverAdapter.getCount() > 0) {
                                        ViewCompat.setElevation(
                                                ((Fragment) viewPager.getAdapter().instantiateItem(viewPager, 0)).getView(),
                                                8);
                                        if (coverAdapter.getCount() > 2) {
                                            viewPager.setCurrentItem(1, false);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }, new ErrorConsumer(getActivity()) {
                    @Override
                    public void accept(Throwable e) {
                    }
                });
    }

    /**
     * Does nothing until onViewCreated has created the dialog. Examples: "5.5" has floor 5, which
     * is below 5.5, so it shows "+5.5". "10.0" has floor 10, equal to its value, so it shows
     * "+10". An empty string shows "+0".
     */
    private void showGainToast(final String coin) {
        if (successDialog != null) {
            double value = TextUtils.isEmpty(coin)? 0.0 : Double.valueOf(coin);
            // Whole amounts are shown without decimals
            if (Math.floor(value) < value) {
                continueGoldNum.setText("+" + coin);
            } else {
                continueGoldNum.setText("+" + Math.round(value));
            }
            successDialog.show();
            // The Handler is created on the main thread, since callers run in main-thread
            // callbacks. The dialog closes itself after 2000 ms, and the isShowing check skips a
            // dialog the user already closed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (successDialog != null && successDialog.isShowing()) {
                        successDialog.dismiss();
                    }
                }
            }, 2000);
        }
    }

    /**
     * Fills the mission dialog from the first entry and shows the dialog on any "0000" response.
     * An empty list leaves the previous missionData in place and hides the second radio. Any other
     * code shows the server message instead.
     */
    private void loadMission() {
        mDataManager.getCrazyMission().compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CrazyMission>() {
            @Override
            public void accept(CrazyMission crazyMission) {
                if (crazyMission != null) {
                    if ("0000".equals(crazyMission.getCode())) {
                        if (crazyMission.getDataList().size() > 0) {
                            missionData.clear();
                            missionData.addAll(crazyMission.getDataList());
                            // This runs after missionData has been refilled, so if checking the
                            // radio fires the group listener, the listener reads the new entries.
                            mission0Radio.setChecked(true);
                            mission1Radio.setChecked(false);
                            mission0Radio.setText(missionData.get(0).getTitle());
                            missionTitle.setText(missionData.get(0).getTitle1());
                            Glide.with(getActivity())
                                    .load(missionData.get(0).getLogo())
                                    .crossFade()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(missionLogo);
                            missionDescription.setText(missionData.get(0).getGold());
                            // Registration missions show the off icon to a logged-in user,
                            // matching the take-part handler, which does nothing in that case.
                            if ("reg".equals(missionData.get(0).getType())) {
                                if (isLogin()) {
                                    missionTakePart.setImageResource(R.drawable.icon_guess_off);
                                } else {
                                    missionTakePart.setImageResource(R.drawable.icon_guess_part);
                                }
                            }
                        }
                        // The second radio appears only with two or more entries. get(1) is
                        // reachable only when missionData was just refilled from such a list.
                        if (crazyMission.getDataList().size() > 1) {
                            mission1Radio.setVisibility(View.VISIBLE);
                            mission1Radio.setText(missionData.get(1).getTitle());
                        } else {
                            mission1Radio.setVisibility(View.GONE);
                        }
                        if (missionDialog != null) {
                            missionDialog.show();
                        }
                    } else {
                        showToast(crazyMission.getMessage());
                    }
                }
            }
        }, new ErrorConsumer(getActivity()) {
            @Override
            public void accept(Throwable e) {
            }
        });
    }

    /**
     * doOnError ends the refresh before the error reaches ErrorConsumer, and the success path ends
     * it first thing. The pull-to-refresh header is therefore released after either outcome, even
     * when the response code is not "0000".
     */
    private void loadGuessFigures() {

        mDataManager.getCarFigure("0")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        ptrFrameLayout.refreshComplete();
                    }
                })
                .subscribe(new Consumer<CarFigure>() {
                    @Override
                    public void accept(CarFigure carFigure) {
                        ptrFrameLayout.refreshComplete();
                        if (carFigure != null && "0000".equals(carFigure.getCode())) {
                            guessFigures.clear();
                            guessFigures.addAll(carFigure.getData());
                            guessAdapter.notifyDataSetChanged();
                        }
                    }
                }, new ErrorConsumer(getActivity()));
    }

    /**
     * Runs after onViewCreated, so viewPager, guessAdapter and ptrFrameLayout already exist when
     * the first loads begin.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadCarousel();
        loadGuessFigures();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sportsneoguessing, container, false);
    }

    /**
     * Creates the grid, the header, the refresh handler and the three dialogs once per view. Later
     * network callbacks only fill these views in and show or hide the dialogs.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if ("com.v1.guess".equals("com.v1.crazy")) {
            rl_bottom.setVisibility(View.GONE);
        }
        // Horizontal drags are left to the carousel instead of being read as a pull to refresh.
        ptrFrameLayout.disableWhenHorizontalMove(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Without an item animator, notifyDataSetChanged redraws the grid directly.
        mRecyclerView.setItemAnimator(null);
        setupRefreshHeader(ptrFrameLayout);
        // The header spans the full width, the items two per row
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With two columns, position 0 fills a whole row, positions 1 and 2 share the next
                // row, positions 3 and 4 the one after, and so on.
                return position == 0 ? 2 : 1;
            }
        });
        guessAdapter = new GuessFigureAdapter(getActivity(), guessFigures);
        headerAdapter = new HeaderFooterAdapter(guessAdapter);
        mRecyclerView.setAdapter(headerAdapter);
        // The recycler view is passed as parent only so the header gets matching layout params;
        // attachToRoot is false because HeaderFooterAdapter adds it.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_crazy_guessing, mRecyclerView, false);
        headerAdapter.addHeader(headerView);
        initViews(headerView);
        // A pull reloads the game list and the carousel; the gold balance is not part of the
        // refresh.
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadGuessFigures();
                loadCarousel();
            }
        });

        // The three dialogs are built once here and reused. loadEverydayLogin, showGainToast and
        // loadMission only update their views and show them.
        AlertDialog.Builder everydayDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.NoBgDialog);
        View everydayView = LayoutInflater.from(getActivity()).inflate(R.layout.login_everyday_layout, null);
        weekRecyclerView = (RecyclerView) everydayView.findViewById(R.id.week_recyclerView);
        everydayProgress = (ProgressBar) everydayView.findViewById(R.id.everyday_progressBar);
        boxTenStatus = (ImageView) everydayView.findViewById(R.id.box_get_status_ten);
        boxTwentyStatus = (ImageView) everydayView.findViewById(R.id.box_get_status_twenty);
        boxThirtyStatus = (ImageView) everydayView.findViewById(R.id.box_get_status_thirty);
        everydayStatusBtn = (ImageView) everydayView.findViewById(R.id.everyday_status_btn);
        boxTenLayout = (LinearLayout) everydayView.findViewById(R.id.box_ten_layout);
        boxTwentyLayout = (LinearLayout) everydayView.findViewById(R.id.box_twenty_layout);
        boxThirtyLayout = (LinearLayout) everydayView.findViewById(R.id.box_thirty_layout);
        everydayDialogBuilder.setView(everydayView);
        everydayDialog = everydayDialogBuilder.create();
        // Lays the day entries out seven to a row.
        GridLayoutManager weekLayoutManager = new GridLayoutManager(weekRecyclerView.getContext(), 7);
        weekRecyclerView.setLayoutManager(weekLayoutManager);
        everydayAdapter = new EverydayLoginAdapter(everydayLoginData);
        weekRecyclerView.setAdapter(everydayAdapter);

        // Submits the daily claim only while today is still claimable. It sends the current streak
        // as the day and type "1".
        everydayStatusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(currentDayIsGain)) {
                    submitEverydayGain(currentDayGainAmount, String.valueOf(continueLoginDays), "1");
                }
            }
        });
        // Each box claims only after a load has set its bean and that box is unclaimed but
        // claimable. The type tells the server which box: "2", "3" or "4".
        boxTenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (boxTenBean != null && "0".equals(boxTenBean.getGetGodCoinType()) && "1".equals(boxTenBean.getGainType())) {
                    submitEverydayGain(boxTenBean.getGoldCoin(), boxTenBean.getLoginDays(), "2");
                }
            }
        });
        boxTwentyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (boxTwentyBean != null && "0".equals(boxTwentyBean.getGetGodCoinType()) && "1".equals(boxTwentyBean.getGainType())) {
                    submitEverydayGain(boxTwentyBean.getGoldCoin(), boxTwentyBean.getLoginDays(), "3");
                }
            }
        });
        boxThirtyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (boxThirtyBean != null && "0".equals(boxThirtyBean.getGetGodCoinType()) && "1".equals(boxThirtyBean.getGainType())) {
                    submitEverydayGain(boxThirtyBean.getGoldCoin(), boxThirtyBean.getLoginDays(), "4");
                }
            }
        });

        AlertDialog.Builder successDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.NoBgDialog);
        View successView = LayoutInflater.from(getActivity()).inflate(R.layout.success_everyday_login, null);
        continueGoldNum = (TextView) successView.findViewById(R.id.continue_gold_num);
        successDialogBuilder.setView(successView);
        successDialog = successDialogBuilder.create();

        AlertDialog.Builder missionDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.NoBgDialog);
        View missionView = LayoutInflater.from(getActivity()).inflate(R.layout.mission_dialog_layout, null);
        RadioGroup missionRadioGroup = (RadioGroup) missionView.findViewById(R.id.mission_rg);
        missionLogo = (ImageView) missionView.findViewById(R.id.mission_logo);
        missionTitle = (TextView) missionView.findViewById(R.id.mission_title);
        mission0Radio = (RadioButton) missionView.findViewById(R.id.mission_0);
        mission1Radio = (RadioButton) missionView.findViewById(R.id.mission_1);
        missionTakePart = (ImageView) missionView.findViewById(R.id.mission_take_part);
        missionDescription = (TextView) missionView.findViewById(R.id.mission_description);
        missionDialogBuilder.setView(missionView);
        missionDialog = missionDialogBuilder.create();

        missionView.findViewById(R.id.mission_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (missionDialog != null) {
                    missionDialog.dismiss();
                }
            }
        });

        // Re-renders the dialog from the selected entry. Unlike loadMission, it sets the part icon
        // for non-registration missions too. An index with no entry leaves the dialog unchanged.
        missionRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.mission_0:
                        if (missionData.size() > 0) {
                            missionTitle.setText(missionData.get(0).getTitle1());
                            Glide.with(getActivity())
                                    .load(missionData.get(0).getLogo())
                                    .crossFade()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(missionLogo);
                            missionDescription.setText(missionData.get(0).getGold());
                            if ("reg".equals(missionData.get(0).getType())) {
                                if (isLogin()) {
                                    missionTakePart.setImageResource(R.drawable.icon_guess_off);
                                } else {
                                    missionTakePart.setImageResource(R.drawable.icon_guess_part);
                                }
                            } else {
                                missionTakePart.setImageResource(R.drawable.icon_guess_part);
                            }
                        }
                        break;
                    case R.id.mission_1:
                        if (missionData.size() > 1) {
                            missionTitle.setText(missionData.get(1).getTitle1());
                            Glide.with(getActivity())
                                    .load(missionData.get(1).getLogo())
                                    .crossFade()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(missionLogo);
                            missionDescription.setText(missionData.get(1).getGold());
                            if ("reg".equals(missionData.get(1).getType())) {
                                if (isLogin()) {
                                    missionTakePart.setImageResource(R.drawable.icon_guess_off);
                                } else {
                                    missionTakePart.setImageResource(R.drawable.icon_guess_part);
                                }
                            } else {
                                missionTakePart.setImageResource(R.drawable.icon_guess_part);
                            }
                        }
                        break;
                }
            }
        });

        // For a registration mission, a logged-out user goes to registration, and a logged-in user
        // gets no action and the dialog stays open. A pay mission opens recharge, or login when
        // logged out, and closes the dialog. Other mission types do nothing.
        missionTakePart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mission0Radio.isChecked() && missionData.size() > 0) {
                    if ("reg".equals(missionData.get(0).getType())) {
                        if (!isLogin()) {
                            startActivity(new Intent(getActivity(), RegisterAcitivity.class));
                            missionDialog.dismiss();
                        }
                    } else if ("pay".equals(missionData.get(0).getType())) {
                        if (isLogin()) {
                            startActivity(new Intent(getActivity(), RechargeActivity.class));
                        } else {
                            startActivity(IntentHelper.getLoginIntent(getActivity()));
                        }
                        missionDialog.dismiss();
                    }
                } else if (mission1Radio.isChecked() && missionData.size() > 1) {
                    if ("reg".equals(missionData.get(1).getType())) {
                        if (!isLogin()) {
                            startActivity(new Intent(getActivity(), RegisterAcitivity.class));
                            missionDialog.dismiss();
                        }
                    } else if ("pay".equals(missionData.get(1).getType())) {
                        if (isLogin()) {
                            startActivity(new Intent(getActivity(), RechargeActivity.class));
                        } else {
                            startActivity(IntentHelper.getLoginIntent(getActivity()));
                        }
                        missionDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * When the fragment becomes the visible page for a logged-in user, the daily login check runs
     * with isDetail true. If this fires before onViewCreated, showEverydayDialog finds no dialog
     * and skips it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isLogin()) {
                showEverydayDialog(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each header button except missions and the arrows needs a logged-in user and sends a
        // logged-out user to the login screen.
        switch (v.getId()) {
            case R.id.guess_goldNum:
                if (isLogin()) {
                    startActivity(new Intent(getActivity(), RechargeActivity.class));
                } else {
                    startActivity(IntentHelper.getLoginIntent(getActivity()));
                }
                break;
            case R.id.guess_award:
                EventTracker.onEvent(getActivity(), "event_guess_award");
                if (isLogin()) {
                    showEverydayDialog(false);
                } else {
                    startActivity(IntentHelper.getLoginIntent(getActivity()));
                }
                break;
            case R.id.guess_record:
                if (isLogin()) {
                    EventTracker.onEvent(getActivity(), "event_guess_rank");
                    new LeaderBoardDialog(getActivity(), getUserName(), getNickName()).showRankDialog();
                } else {
                    startActivity(IntentHelper.getLoginIntent(getActivity()));
                }
                break;
            case R.id.guess_mission:
                EventTracker.onEvent(getActivity(), "event_guess_activity");
                loadMission();
                break;
            case R.id.guess_arrow_left:
                if (coverAdapter != null) {
                    // Steps one page back and stays at index 0 at the start. For example, a
                    // current item of 0 gives -1, so the pager is set to 0.
                    if (viewPager.getCurrentItem() - 1 < 0) {
                        viewPager.setCurrentItem(0, true);
                    } else {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                    }
                }
                break;
            case R.id.guess_arrow_right:
                if (coverAdapter != null) {
                    // At the last page this asks for index getCount(), which ViewPager clamps to
                    // the last valid index. For example, with 5 pages and current item 4, it
                    // requests 5 and stays on 4.
                    if (viewPager.getCurrentItem() + 1 >= coverAdapter.getCount()) {
                        viewPager.setCurrentItem(coverAdapter.getCount(), true);
                    } else {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    }
                }
                break;
        }
    }

    /**
     * Binds one day per cell: the weekday text, the rounded gold amount, and an icon chosen by the
     * same taken-before-claimable rule as the boxes.
     */
    static class EverydayLoginAdapter extends BaseRecyclerAdapter<LoginEverydayItemBinding> {

        private ArrayList<EverydayLoginBean.DataBean> dataList = new ArrayList<>();

        public EverydayLoginAdapter(ArrayList<EverydayLoginBean.DataBean> dataBeanArrayList) {
            super(R.layout.login_everyday_item);
            // Keeps the caller's list by reference, so the fragment's clear-and-refill plus
            // notifyDataSetChanged is what updates this adapter.
            dataList = dataBeanArrayList;
        }

        @Override
        protected void onBindItem(BindingViewHolder<LoginEverydayItemBinding> holder, int position) {
            EverydayLoginBean.DataBean dataBean = dataList.get(position);
            holder.binding.dayText.setText(dataBean.getDayOfWeek());
            // For example, "12.6" rounds to 13 and an empty string to 0; the number is followed by
            // a fixed label.
            double gold = TextUtils.isEmpty(dataBean.getGoldCoin()) ? 0 : Double.valueOf(dataBean.getGoldCoin());
            holder.binding.goldText.setText(Math.round(gold) + "金币");
            if ("1".equals(dataBean.getGetGodCoinType())) {
                holder.binding.goldImage.setImageResource(R.drawable.icon_gold_hadget);
            } else if ("1".equals(dataBean.getGainType())) {
                holder.binding.goldImage.setImageResource(R.drawable.icon_gold_can);
            } else {
                holder.binding.goldImage.setImageResource(R.drawable.icon_gold_cannot);
            }
        }

        @Override
        public int getItemCount() {
            if (dataList == null || dataList.isEmpty()) {
                return 0;
            } else {
                return dataList.size();
            }
        }
    }

    /**
     * Produces one OverlapFragment per carousel entry. It reads the fragment's carouselData list
     * by reference, so getCount follows that list's current size.
     */
    class CoverFragmentPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<CarrouselBean.DataBean> items = new ArrayList<>();

        public CoverFragmentPagerAdapter(android.support.v4.app.FragmentManager fm, ArrayList<CarrouselBean.DataBean> carrouselData) {
            super(fm);
            items = carrouselData;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return OverlapFragment.newInstance(items.get(position));
        }
    }

    /**
     * Raw adapter with a single view type, so onBindViewHolder can cast every holder to
     * GuessViewHolder.
     */
    static class GuessFigureAdapter extends RecyclerView.Adapter {

        Context context;
        List<CarFigure.DataBean> figures;


        public GuessFigureAdapter(Context context, List<CarFigure.DataBean> figures) {
            this.context = context;
            this.figures = figures;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createGuessViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((GuessViewHolder) holder, position);


        }

        public GuessViewHolder createGuessViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_neoguessing, parent, false);
            return new GuessViewHolder(view);
        }

        /**
         * Fills the title, description and image from the entry and sets the click routing. The
         * entry is final so that the click listener reads the entry it was bound with.
         */
        public void bindViewHolder(GuessViewHolder holder, int position) {
            final CarFigure.DataBean figure = figures.get(position);
            holder.titleText.setText(figure.getCodeTitle());
            holder.contentText.setText(figure.getCodeDescription());
            ImageLoader.loadImage(context, figure.getImgUrl(), holder.image, -1, -1, new Transformation[0]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type "1" opens a web page, "2" a native game, anything else a game loaded by its code
                    if ("1".equals(figure.getType())) {
                        Intent intent = new Intent(CustomWebActivity.createWebIntent(context, figure.getLinkUrl(), figure.getCodeTitle()));
                        context.startActivity(intent);
                    } else if ("2".equals(figure.getType())) {
                        // A code that matches no case opens nothing.
                        switch (figure.getCode()) {
                            case "1":
                                EventTracker.onEvent(context, "event_guess_football");
                                context.startActivity(new Intent(context, FootballGameActivity.class));
                                break;
                            case "2":
                                EventTracker.onEvent(context, "event_guess_treasure");
                                context.startActivity(new Intent(context, TreasureNewActivity.class));
                                break;
                            case "3":
                                EventTracker.onEvent(context, "event_guess_horseracing");
                                context.startActivity(new Intent(context, HorseSplashActivity.class));
                                break;
                            case "4":
                                EventTracker.onEvent(context, "event_guess_stepwin");
                                // The step-win entry needs an account; without one it opens
                                // LoginActivity directly instead of the helper's login intent.
                                if (CaiboApp.getInstance().hasCurrentAccount()) {
                                    context.startActivity(IntentHelper.getSportsWinIntent(context));
                                } else {
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    context.startActivity(intent);
                                }
                                break;
                            case "5":
                                EventTracker.onEvent(context, "event_guess_caipiaochange");
                                context.startActivity(new Intent(context, LotteryListActivity.class));
                                break;
                            case "6":
                                EventTracker.onEvent(context, "event_guess_basketball");
                                context.startActivity(new Intent(context, BasketballGameActivity.class));
                                break;
                            case "2033":
                                EventTracker.onEvent(context, "event_guess_zhongchao");
                                // Opens the football game filtered by a fixed league name.
                                context.startActivity(FootballGameActivity.createLeagueIntent(context, "中超"));
                                break;
                            case "2035":
                                context.startActivity(new Intent(context, SockerBallListActivity.class));
                                break;
                        }
                    } else {
                        // Games loaded by code need the current account, because openGame sends
                        // its user id and name.
                        if (CaiboApp.getInstance() != null && CaiboApp.getInstance().getCurrentAccount() != null) {
                            openGame(figure.getCode(), figure.getCodeTitle());
                        } else {
                            context.startActivity(IntentHelper.getLoginIntent(context));
                        }
                    }
                }
            });
        }

        /**
         * Asks the server for the game's URL for the current account. On "0000" it logs the game
         * name and opens the URL in the web activity with that name as the title. Any other
         * response code opens nothing.
         */
        private void openGame(final String gameId, final String gameName) {
            CaiboApp.getInstance().getDataManager().getCommonGame(CaiboApp.getInstance().getCurrentAccount().userId,
                    CaiboApp.getInstance().getCurrentAccount().userName, gameId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CommonGame>() {
                        @Override
                        public void accept(CommonGame commonGame) {
                            if (commonGame != null && "0000".equals(commonGame.getCode())) {
                                EventTracker.onEvent(context,
                                        "event_game",
                                        gameName);
                                Intent intent = new Intent(CustomWebActivity.createWebIntent(context, commonGame.getUrl(), gameName));
                                context.startActivity(intent);
                            }
                        }
                    }, new ErrorConsumer(context));
        }

        @Override
        public int getItemCount() {
            return figures.size();
        }

        /**
         * Looks up the image and the two texts once when the holder is created, so binding does no
         * view lookups.
         */
        static class GuessViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView titleText;
            TextView contentText;

            public GuessViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.img_guessing);
                titleText = (TextView) itemView.findViewById(R.id.tv_title);
                contentText = (TextView) itemView.findViewById(R.id.tv_content);
            }
        }

    }

    /**
     * Reloads the balance after each BetSuccessEvent delivered to this fragment, including the one
     * posted by submitEverydayGain after a successful claim.
     */
    @Subscribe
    public void onEvent(BetSuccessEvent event) {
        loadGoldNum();
    }

}
