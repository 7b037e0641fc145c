/*
 * Fragment that shows a pull-to-refresh two-column grid of game tiles under a scrolling header.
 * The header holds an endlessly paging banner carousel, a flipping list of win notices and up to
 * two hot football matches whose outcome cells build a bet summary in the bottom bar. Each loader
 * subscribes to an mDataManager observable on the io scheduler and handles the result on the main
 * thread. loadSystemTime must finish before loadHotMatches, because the match query is keyed on
 * the server time. hotBeans is filled by loadHotMatches and read by the selection, bet-count and
 * clear methods. onViewCreated creates the adapters, header views and three dialogs that every
 * later callback writes into.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.v1.guess.R;
import com.sylevo.android.view.autoscrollviewpager.AutoScrollViewPager;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.activity.ForcastActivity;
import com.sylevo.caibo.databinding.LoginEverydayItemBinding;
import com.sylevo.cp365.callback.BannerClickListener;
import com.sylevo.cp365.basketballgame.BasketballGameActivity;
import com.sylevo.cp365.model.BetSuccessEvent;
import com.sylevo.cp365.model.CountHolder;
import com.sylevo.cp365.model.ModeConfig;
import com.sylevo.cp365.model.TextValueHolder;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.caibodata.CarFigure;
import com.sylevo.cp365.caibodata.CommonGame;
import com.sylevo.cp365.caibodata.CrazyMission;
import com.sylevo.cp365.caibodata.CrazyState;
import com.sylevo.cp365.caibodata.EverydayLoginBean;
import com.sylevo.cp365.caibodata.FootballGame;
import com.sylevo.cp365.caibodata.SportsHomeBanner;
import com.sylevo.cp365.caibodata.SportsHomeInfo;
import com.sylevo.cp365.caibodata.VideoBean;
import com.sylevo.cp365.caibodata.WinInfo;
import com.sylevo.cp365.caipiaodata.JCBean;
import com.sylevo.cp365.caipiaodata.JCBetList;
import com.sylevo.cp365.caipiaodata.SystemTimeData;
import com.sylevo.cp365.customview.ChuanfaDialog;
import com.sylevo.cp365.customview.FlipTextView;
import com.sylevo.cp365.error.ApiResponse;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.ChuanGuanConfig;
import com.sylevo.cp365.lottery.ImageLoader;
import com.sylevo.cp365.lottery.IntentHelper;
import com.sylevo.cp365.lottery.JcMatchParser;
import com.sylevo.cp365.footballgame.FootballGameActivity;
import com.sylevo.cp365.ui.activity.CrazyInfoDetailsActivity;
import com.sylevo.cp365.ui.activity.CrazyLiveActivity;
import com.sylevo.cp365.ui.activity.ExpertDetailBettingActivity;
import com.sylevo.cp365.ui.activity.ExpertPieMoreActivity;
import com.sylevo.cp365.ui.activity.FootballGameConfirmActivity;
import com.sylevo.cp365.ui.activity.GameRecordActivity;
import com.sylevo.cp365.ui.activity.LeaderBoardDialog;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.sylevo.cp365.ui.activity.LotteryListActivity;
import com.sylevo.cp365.ui.activity.PictureListActivity;
import com.sylevo.cp365.ui.activity.RechargeActivity;
import com.sylevo.cp365.ui.activity.RegisterAcitivity;
import com.sylevo.cp365.ui.activity.SockerBallListActivity;
import com.sylevo.cp365.ui.activity.TreasureNewActivity;
import com.sylevo.horse.HorseSplashActivity;
import com.zentarex.common.CombinationUtils;
import com.valrovo.corelib.adapter.HeaderFooterAdapter;
import com.valrovo.corelib.util.ViewUtils;
import com.valrovo.corelib.util.decoration.GridDividerDecoration;
import com.valrovo.expert.binding2.BaseRecyclerAdapter;
import com.valrovo.expert.binding2.BindingViewHolder;
import com.valrovo.expert.ui.activity.ExpertHomeActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import io.reactivex.functions.Function;
import com.google.common.primitives.Ints;
import com.umeng.analytics.MobclickAgent;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import io.reactivex.schedulers.Schedulers;

public class CrazyGuessFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.ptr_framelayout)
    PtrFrameLayout ptrFrameLayout;
    /**
     * Filled by loadWinInfo with one notice string per winner entry returned by the server.
     */
    private FlipTextView awardFlipTextView;

    /**
     * Grid adapter over figureList. It is wrapped by headerAdapter so that headerView occupies
     * adapter position 0, which the span lookup in onViewCreated stretches across both columns.
     */
    private NeoGuessAdapter neoAdapter;
    private HeaderFooterAdapter headerAdapter;
    /**
     * Header inflated in onViewCreated. Every header* field below, plus footballContainer and
     * awardFlipTextView, is looked up from it in initHeaderViews.
     */
    private View headerView;
    private RelativeLayout headerBannerContainer;
    private ImageView headerImageTag;
    private TextView headerBannerTitle;
    private TextView headerBannerPage;
    private AutoScrollViewPager headerViewPager;
    /**
     * Kept so that loadBanners can detach the previous page listener before it attaches a new one;
     * otherwise each reload would add another listener that updates the page label again.
     */
    private ViewPager.OnPageChangeListener bannerPageListener;
    /**
     * One handler holds the delayed auto-scroll restart posted by loadBanners, so onStop can
     * cancel it with removeCallbacksAndMessages(null).
     */
    private final Handler bannerHandler = new Handler();
    /**
     * Daily login dialog built in onViewCreated. It is only shown from the loadEverydayLogin
     * callback, after its views have been filled.
     */
    private AlertDialog everydayDialog;
    private EverydayLoginAdapter everydayAdapter;
    private RecyclerView weekRecyclerView;
    private ProgressBar everydayProgress;
    private ImageView box10Status;
    private ImageView box20Status;
    private ImageView box30Status;
    private LinearLayout box10Layout;
    private LinearLayout box20Layout;
    private LinearLayout box30Layout;
    private ImageView everydayStatusButton;

    /**
     * Server flag for today's reward, as read by the code: "0" means the reward can still be
     * claimed, so the status button claims it; any other value shows the already-claimed image.
     */
    private String currentDayIsGain;
    private String currentDayGainAmount;
    /**
     * Consecutive login days. An empty server value is stored as 0. The value drives the progress
     * bar and is sent as the days argument of the daily claim.
     */
    private int continueLoginDays;

    /**
     * The first three gold boxes from the last login response. They stay null until a response
     * lists more than two boxes, and the box click handlers ignore taps while they are null.
     */
    private EverydayLoginBean.GoldBoxBean box10Bean;
    private EverydayLoginBean.GoldBoxBean box20Bean;
    private EverydayLoginBean.GoldBoxBean box30Bean;

    private AlertDialog successDialog;
    private TextView continueGoldNum;

    private AlertDialog missionDialog;

    /**
     * Shared by reference with NeoGuessAdapter, so loadCarFigures refills this same list in place
     * and then notifies the adapter instead of creating a new one.
     */
    private List<CarFigure.DataBean> figureList = new ArrayList<>();
    /**
     * Shared by reference with EverydayLoginAdapter and refilled in place by loadEverydayLogin.
     */
    private ArrayList<EverydayLoginBean.DataBean> everydayList = new ArrayList<>();
    private ArrayList<EverydayLoginBean.GoldBoxBean> goldBoxes = new ArrayList<>();
    /**
     * Missions from the last loadMissions call. The radio listener and the take-part button check
     * its size before they read index 0 or 1.
     */
    private ArrayList<CrazyMission.DataListBean> missions = new ArrayList<>();
    private TextView missionTitle;
    private ImageView missionLogo;
    private RadioButton mission0Radio;
    private RadioButton mission1Radio;
    private ImageView missionTakePart;
    private TextView missionDescription;
    /**
     * Routes a banner tap. Precedence: a non-empty link URL wins; then a numeric code from 40000
     * to 49999 opens a game page; then the fixed code strings are matched one by one. Codes that
     * match no branch do nothing.
     */
    BannerClickListener bannerListener = new BannerClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The pager reports raw positions from an effectively unbounded range. With 5 banners,
            // a raw position of 5003 becomes index 3.
            position = position % banners.size();
            MobclickAgent.onEvent(getActivity(), "event_guess_banner", String.valueOf(position));
            String code = banners.get(position).getCode();
            String link;
            if (!TextUtils.isEmpty(banners.get(position).getLinkUrl())) {
                // Links with this campaign prefix go through openWebLink, which requires login and
                // appends user parameters. Every other link opens as a plain web page with an
                // empty title.
                if (banners.get(position).getLinkUrl().startsWith("http://promo.example/huoDong/crazy/index.html?")) {
                    openWebLink(banners.get(position).getLinkUrl());
                } else {
                    link = banners.get(position).getLinkUrl();
                    startActivity(CustomWebActivity.createWebIntent(getActivity(), link, ""));
                }
                return;
            }
            // The 40000 offset is stripped and the rest is sent as the play id. For example, code
            // "40012" calls openGameWeb("12"). Without a current account the login screen opens
            // instead.
            if (!TextUtils.isEmpty(code) && Integer.valueOf(code) >= 40000 && Integer.valueOf(code) < 50000) {
                if (CaiboApp.getInstance() != null && CaiboApp.getInstance().getCurrentAccount() != null) {
                    int anInt = Integer.valueOf(code) - 40000;
                    openGameWeb(String.valueOf(anInt));
                } else
                    startActivity(IntentHelper.getLoginIntent(getActivity()));
                return;
            }
            if ("1004".equals(code) || "1005".equals(code) || "1006".equals(code)) {
            } else if ("1007".equals(code)) {
                // Code 1007 sends the banner's channel id on the default EventBus wrapped in a
                // TextValueHolder; the fragment itself does nothing more.
                TextValueHolder holder = new TextValueHolder(banners.get(position).getChannelId());
                EventBus.getDefault().post(holder);
            } else if ("1008".equals(code)) {
                // Code 1008 opens the sports-win screen for logged-in users and the login screen
                // for everyone else.
                if (isLogin()) {
                    startActivity(IntentHelper.getSportsWinIntent(getActivity()));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            } else if ("1009".equals(code)) {
            } else if ("1010".equals(code)) {
                EventBus.getDefault().post(new ModeConfig(ModeConfig.THIRD_SLOT));
                MobclickAgent.onEvent(getActivity(), "event_shouye_module", "专家推荐");
            } else if ("1011".equals(code)) {
                // A logged-in user gets the expert home built from their own user name, nickname
                // and mid_image. Otherwise the no-argument intent is used.
                if (isLogin()) {
                    Account user = CaiboApp.getInstance().getCurrentAccount();
                    link = user.userName;
                    String nickName = user.nickName;
                    String logoPath = user.mid_image;
                    startActivity(ExpertHomeActivity.createIntent(getActivity(), link, nickName, logoPath));
                } else {
                    startActivity(ExpertHomeActivity.createIntent(getActivity()));
                }
                MobclickAgent.onEvent(getActivity(), "event_shouye_module", "神单");
            } else if ("1012".equals(code)) {
                startActivity(new Intent(getActivity(), TreasureNewActivity.class));
            } else if ("1013".equals(code)) {
                startActivity(new Intent(getActivity(), FootballGameActivity.class));
            } else if ("1014".equals(code)) {
                startActivity(new Intent(getActivity(), HorseSplashActivity.class));
            } else if ("1015".equals(code)) {
                if (isLogin()) {
                    openFootballWeb();
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            } else if ("1016".equals(code)) {
                String postId = banners.get(position).getPostId();
                startActivity(CrazyInfoDetailsActivity.createIntent(getActivity(), postId));
            } else if ("2017".equals(code) || "2018".equals(code)) {
                // Codes 2017 and 2018 pass the banner's expert name and the literal "-201" built
                // by string concatenation.
                startActivity(ExpertDetailBettingActivity.createIntent(getActivity(), banners.get(position).getExpertsName(),
                        "", "-" + "201"));
            } else if ("2019".equals(code)) {
                // The picker index comes from the code: 2019→0, 2020→1, 2021→2, 2023→3, 2024→4,
                // 2025→5. Codes 2022 and 2026 post events instead of opening this screen.
                startActivity(ExpertPieMoreActivity.createIntent(view.getContext(), 0));
            } else if ("2020".equals(code)) {
                startActivity(ExpertPieMoreActivity.createIntent(view.getContext(), 1));
            } else if ("2021".equals(code)) {
                startActivity(ExpertPieMoreActivity.createIntent(view.getContext(), 2));
            } else if ("2022".equals(code)) {
                // Two events are posted in order: the ModeConfig slot event, then a CountHolder (2
                // here, 3 for code 2026).
                EventBus.getDefault().post(new ModeConfig(ModeConfig.THIRD_SLOT));
                EventBus.getDefault().post(new CountHolder(2));
            } else if ("2023".equals(code)) {
                startActivity(ExpertPieMoreActivity.createIntent(view.getContext(), 3));
            } else if ("2024".equals(code)) {
                startActivity(ExpertPieMoreActivity.createIntent(view.getContext(), 4));
            } else if ("2025".equals(code)) {
                startActivity(ExpertPieMoreActivity.createIntent(view.getContext(), 5));
            } else if ("2026".equals(code)) {
                EventBus.getDefault().post(new ModeConfig(ModeConfig.THIRD_SLOT));
                EventBus.getDefault().post(new CountHolder(3));
            } else if ("2027".equals(code)) {
                // Code 2027 branches on the tag number. "0" opens the info detail directly. "2"
                // and "3" first fetch the post through openHomeInfoDetail. Any other tag does
                // nothing.
                if ("0".equals(banners.get(position).getTagNum())) {
                    startActivity(CrazyInfoDetailsActivity.createIntent(getActivity(), banners.get(position).getPostId()));
                } else if ("2".equals(banners.get(position).getTagNum()) || "3".equals(banners.get(position).getTagNum())) {
                    openHomeInfoDetail(banners.get(position).getTagNum(), banners.get(position).getPostId());
                }
            } else if ("2031".equals(code)) {
                startActivity(new Intent(getActivity(), BasketballGameActivity.class));
            } else if ("2032".equals(code)) {
                startActivity(new Intent(getActivity(), LotteryListActivity.class));
            } else if ("2033".equals(code)) {
                startActivity(FootballGameActivity.createLeagueIntent(getActivity(), "中超"));
            } else if ("2034".equals(code)) {
                startActivity(new Intent(getActivity(), CrazyLiveActivity.class));
            }
        }
    };

    /**
     * Copy of the last successful banner list. The click listener and the page-change listener
     * both index into it modulo its size.
     */
    private ArrayList<SportsHomeBanner.DataEntity> banners = new ArrayList<>();
    @BindView(R.id.jcfootball_tv_betcount)
    TextView betcount;
    @BindView(R.id.jcfootball_tv_money)
    TextView money;
    @BindView(R.id.jcfootball_btn_ok)
    TextView btnTouzhu;
    private LinearLayout footballContainer;
    private ArrayList<String> winInfos = new ArrayList<>();
    @BindView(R.id.jcfootball_tv_betcountlable)
    TextView tv_betcountlable;
    @BindView(R.id.jcfootball_bottom)
    RelativeLayout jc_bottom;
    /**
     * Sport id sent with the match links. sportGameType is computed from it once, when the field
     * is initialised ("201game"), so assigning sportType later would not change sportGameType.
     */
    String sportType = "201";
    /**
     * When non-empty, loadHotMatches appends it after an "@" to the date it queries.
     */
    String matchFilter;
    String sportGameType = sportType + "game";
    /**
     * Play mode byte used for the bet-list request, the match parser, the forecast screen and the
     * confirm screen.
     */
    byte playMode = 1;
    @BindView(R.id.jcfootball_tv_chuanfa)
    TextView chuangfa;
    @BindView(R.id.jcfootball_clear)
    ImageButton clear;
    /**
     * Hot matches currently shown, at most two, in the same order as their item views in
     * footballContainer.
     */
    ArrayList<JCBean> hotBeans = new ArrayList<>();
    /**
     * Reused buffer that getSelectedBeans clears and refills on each call.
     */
    ArrayList<JCBean> selectedBeans = new ArrayList<>();
    /**
     * Both lists are created lazily by their getters, so always read them through getChuanfaTypes
     * and getChuanfaSelected rather than through the fields, which start out null.
     */
    ArrayList<String> chuanfaTypes;
    ArrayList<String> chuanfaSelected;


    /**
     * Looks up the header widgets, registers the six clickable header entries on this fragment,
     * and sizes the banner area to the aspect ratio of the default banner drawable.
     */
    private void initHeaderViews(View header) {
        awardFlipTextView = (FlipTextView) header.findViewById(R.id.guess_award_flipTv);
        headerBannerContainer = (RelativeLayout) header.findViewById(R.id.header_banner_container);
        footballContainer = (LinearLayout) header.findViewById(R.id.ll_football_container);
        headerBannerTitle = (TextView) header.findViewById(R.id.header_home_banner_title);
        headerBannerPage = (TextView) header.findViewById(R.id.header_homebanner_page);
        headerImageTag = (ImageView) header.findViewById(R.id.header_image_tag);
        headerViewPager = (AutoScrollViewPager) header.findViewById(R.id.header_guess_home_vp);
        BitmapFactory.Options origin = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeResource only fills outWidth and outHeight and
        // allocates no bitmap.
        origin.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.icon_bg_bannar_defaulrt, origin);
        // Height = drawable height × screen width / drawable width, computed in float. For
        // example, a 750×300 drawable on a 1080 px wide screen gives a height of 432 px.
        headerBannerContainer.getLayoutParams().height = (int) (1.0f * origin.outHeight * ViewUtils.getScreenWidth() / origin.outWidth);
        header.findViewById(R.id.guess_header_treasure).setOnClickListener(this);
        header.findViewById(R.id.guess_header_award).setOnClickListener(this);
        header.findViewById(R.id.guess_header_mission).setOnClickListener(this);
        header.findViewById(R.id.guess_header_record).setOnClickListener(this);
        header.findViewById(R.id.more_league_layout).setOnClickListener(this);
        header.findViewById(R.id.iv_crazylive).setOnClickListener(this);
    }

    /**
     * Paints one outcome cell as selected or unselected, depending on whether its outcome string
     * is in bean.selectedList. bindMatchItem calls it for all three cells, and toggleBetOption
     * calls it for the tapped cell.
     */
    private void updateBetButtonBackground(final LinearLayout linearlayout, final JCBean bean, String type) {
        if (bean.selectedList.contains(type)) {
            linearlayout.setBackground(getResources().getDrawable(R.drawable.icon_bg_football_selected));
        } else {
            linearlayout.setBackground(getResources().getDrawable(R.drawable.icon_bg_unselected));
        }
    }

    /**
     * Fills an inflated match item from bean and installs click listeners that capture bean. It
     * can be called again on the same view to repaint it, which clearSelectedBet does after
     * clearing selections.
     */
    private void bindMatchItem(final JCBean bean, View item) {
        ImageView hostLogo = (ImageView) item.findViewById(R.id.img_host_logo);
        ImageView guestLogo = (ImageView) item.findViewById(R.id.img_guest_logo);

        TextView hostName = (TextView) item.findViewById(R.id.football_itemhead_tv_host);
        TextView guestName = (TextView) item.findViewById(R.id.football_itemhead_tv_guest);
        TextView gameInfo = (TextView) item.findViewById(R.id.football_game_league_info);
        TextView winSp = (TextView) item.findViewById(R.id.football_item_tv_winsp);
        TextView drawSp = (TextView) item.findViewById(R.id.football_item_tv_drawsp);
        TextView loseSp = (TextView) item.findViewById(R.id.football_item_tv_losesp);

        LinearLayout winBg = (LinearLayout) item.findViewById(R.id.football_item_ll_winsp);
        LinearLayout drawBg = (LinearLayout) item.findViewById(R.id.football_item_ll_drawsp);
        LinearLayout loseBg = (LinearLayout) item.findViewById(R.id.football_item_ll_losesp);

        ImageView iv_qbt = (ImageView) item.findViewById(R.id.img_guess_qbt);
        ImageView iv_forcast = (ImageView) item.findViewById(R.id.img_guess_forecast);
        ImageView iv_detail = (ImageView) item.findViewById(R.id.football_item_gomatchdetail);

        RelativeLayout rl_left = (RelativeLayout) item.findViewById(R.id.football_rl_left);


        iv_qbt.setVisibility(("1".equals(bean.isQbt) ? View.VISIBLE : View.GONE));
        iv_qbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sportID = bean.matchId;
                String allSportId = sportType;
                // A matchId of 7 or more characters switches the sport argument from sportType to
                // "all". The date argument is the part of dateAndweek before the first "_". The
                // detail icon and the left block below repeat this same intent.
                if (!TextUtils.isEmpty(sportID) && sportID.length() >= 7) {
                    allSportId = "all";
                }
                Intent intent = IntentHelper.getScoreLiveQbtIntent(getActivity(), bean.playId, allSportId, bean.dateAndweek.split("_")[0], "1", "", bean.isQbt);
                startActivity(intent);
            }
        });
        iv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sportID = bean.matchId;
                String allSportId = sportType;
                if (!TextUtils.isEmpty(sportID) && sportID.length() >= 7) {
                    allSportId = "all";
                }

                Intent intent = IntentHelper.getScoreLiveQbtIntent(getActivity(), bean.playId, allSportId, bean.dateAndweek.split("_")[0], "1", "", bean.isQbt);
                startActivity(intent);
            }
        });
        rl_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sportID = bean.matchId;
                String allSportId = sportType;
                if (!TextUtils.isEmpty(sportID) && sportID.length() >= 7) {
                    allSportId = "all";
                }

                Intent intent = IntentHelper.getScoreLiveQbtIntent(getActivity(), bean.playId, allSportId, bean.dateAndweek.split("_")[0], "1", "", bean.isQbt);
                startActivity(intent);
            }
        });
        iv_forcast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The forecast screen gets the whole bean, its isCurrent flag and the fragment's
                // playMode.
                Intent intent = ForcastActivity.createIntent(getActivity(), bean, bean.isCurrent, playMode);
                startActivity(intent);
            }
        });

        ImageLoader.loadImage(getActivity(), bean.hostlogo, hostLogo, -1, -1, new Transformation[0]);
        ImageLoader.loadImage(getActivity(), bean.guestlogo, guestLogo, -1, -1, new Transformation[0]);
        // Team labels are built as colored HTML fragments: a 12 sp home or away tag, then the team
        // name at 15 sp in white. They are converted with ErrorConsumer.fromHtml before display.
        String host = ErrorConsumer.colorText("#ed483a", ViewUtils.spToPx(12), "(主)") + " " + ErrorConsumer.colorText("#FFFFFF", ViewUtils.spToPx(15), bean.hostTeam);
        String guest = ErrorConsumer.colorText("#1a95eb", ViewUtils.spToPx(12), "(客)") + " " + ErrorConsumer.colorText("#FFFFFF", ViewUtils.spToPx(15), bean.guestTeam);
        hostName.setText(ErrorConsumer.fromHtml(host));
        guestName.setText(ErrorConsumer.fromHtml(guest));
        gameInfo.setText(bean.matchLeague + bean.getShowMatchDate() + " " + bean.getShowDeadLines());
        String odd;
        String[] splits;
        // odds is a space-separated list. For example, "1.85 3.20 4.10" fills the win, draw and
        // lose labels in that order. An empty string or fewer than three tokens blanks all three,
        // and tokens after the third are ignored.
        if (!TextUtils.isEmpty(bean.odds)) {
            odd = bean.odds;
            splits = odd.split(" ");
        } else {
            splits = new String[]{""};
        }
        if (splits.length > 2) {
            winSp.setText(splits[0]);
            drawSp.setText(splits[1]);
            loseSp.setText(splits[2]);
        } else {
            winSp.setText("");
            drawSp.setText("");
            loseSp.setText("");
        }

        // Each cell toggles its own outcome string ("胜", "平", "负"), which is the same key
        // updateBetButtonBackground checks.
        winBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBetOption(bean, v, "胜");
            }
        });
        drawBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBetOption(bean, v, "平");
            }
        });
        loseBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBetOption(bean, v, "负");
            }
        });

        updateBetButtonBackground(winBg, bean, "胜");
        updateBetButtonBackground(drawBg, bean, "平");
        updateBetButtonBackground(loseBg, bean, "负");
    }

    /**
     * Adds the outcome if it is absent and removes it if present, repaints only the tapped cell,
     * then recomputes the whole bet summary from every hot bean, not just this one.
     */
    private void toggleBetOption(JCBean jcBean, View v, String s) {
        if (jcBean.selectedList.contains(s)) {
            jcBean.selectedList.remove(s);
        } else {
            jcBean.selectedList.add(s);
        }
        updateBetButtonBackground((LinearLayout) v, jcBean, s);
        refreshBetSummary(jcBean);
    }

    /**
     * Claims a login reward. The type argument is "1" for the daily button and "2", "3", "4" for
     * the three boxes. On code "0000" it closes the login dialog, shows the gold popup and posts
     * BetSuccessEvent; any other code shows the server message. The error consumer's accept is
     * overridden with an empty body, so failures show nothing.
     */
    private void claimDailyGold(final String goldCoin, String days, String type) {
        mDataManager.receiveEverydayGold(getUserName(), goldCoin, days, type).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CrazyState>() {
            @Override
            public void accept(CrazyState bean) {
                if (bean != null) {
                    if ("0000".equals(bean.getCode())) {
                        if (everydayDialog != null) {
                            everydayDialog.dismiss();
                        }
                        showGoldToast(goldCoin);
                        EventBus.getDefault().post(new BetSuccessEvent());
                    } else {
                        showToast(bean.getMessage());
                    }
                }
            }
        }, new ErrorConsumer(getActivity()) {
            @Override
            public void accept(Throwable e) {
            }
        });
    }

    public static CrazyGuessFragment newInstance() {
        return new CrazyGuessFragment();
    }

    /**
     * Fetches a single post by postId and opens the screen that matches tag: "3" opens a picture
     * list and "2" opens a video detail. The loading indicator is hidden on both the success and
     * the error path, and a failed code or an empty data list opens nothing.
     */
    private void openHomeInfoDetail(final String tag, String postId) {
        showLoading(getResources().getString(R.string.str_please_wait));
        mDataManager.getSportsHomeInfo("1", "", "1", 1, 1, postId)
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SportsHomeInfo>() {
            @Override
            public void accept(SportsHomeInfo bean) {
                hideLoading();
                if (bean != null && "0000".equals(bean.getCode()) && bean.getData().size() > 0) {
                    SportsHomeInfo.DataEntity e = bean.getData().get(0);
                    if ("3".equals(tag)) {
                        startActivity(PictureListActivity.newIntent(getActivity(), e.getContents(), e.getPost_id(), e.getClick_like()));
                    } else if ("2".equals(tag)) {
                        // The video screen takes a VideoBean, so the fields of the first data
                        // entry are copied across; only the first element of getPic() is used.
                        VideoBean readBean = new VideoBean();
                        readBean.setPost_id(e.getPost_id());
                        readBean.setUser_name(e.getUser_name());
                        readBean.setNick_name(e.getNick_name());
                        readBean.setTitle(e.getTitle());
                        readBean.setContent(e.getVideo_url());
                        readBean.setPic(e.getPic().get(0));
                        readBean.setCreate_time(e.getCreate_time());
                        readBean.setRead_number(e.getRead_number());
                        readBean.setLogo(e.getLogo());
                        readBean.setComment_number(e.getComment_number());
                        readBean.setClick_like(e.getClick_like());
                        readBean.setVideo_time(e.getVideo_time());
                        readBean.setContent1(e.getContent());
                        startActivity(IntentHelper.getVideoDetailsIntent(getActivity(), readBean));
                    }
                }
            }
        }, new ErrorConsumer(getActivity()) {
            @Override
            public void accept(Throwable e) {
                hideLoading();
            }

        });
    }

    /**
     * Does nothing until onViewCreated has created the dialog. The dialog itself is shown later,
     * in the loadEverydayLogin callback, once fresh data has arrived.
     */
    private void showEverydayDialog(boolean isSetUserVisibleHint) {
        if (everydayDialog != null) {
            loadEverydayLogin(isSetUserVisibleHint);
        }
    }

    /**
     * Rebuilds the offered combination types from ChuanGuanConfig. It keeps entries whose leading
     * number equals the match count (only up to 8), plus entries with leading number 1 when more
     * than one match is selected. For size 3 this keeps the entries numbered 3 and 1; for size 9
     * only those numbered 1. Ints.tryParse returns null for a non-numeric first element, so such
     * entries are skipped.
     */
    private void fillChuanfaTypes(int size) {
        getChuanfaTypes().clear();
        for (String[] strings : ChuanGuanConfig.getAllChuanGuan()) {
            Integer nums = Ints.tryParse(strings[0]);
            if (nums != null && ((nums.intValue() == size && nums.intValue() <= 8) || (size > 1 && nums.intValue() == 1))) {
                getChuanfaTypes().add(strings[1]);
            }
        }
    }

    /**
     * Refreshes the week list, progress bar and box states from the server, then decides whether
     * to show the dialog. When called because the tab became visible (isSetUserVisibleHint true)
     * and today is already claimed ("1"), the data is refreshed but the dialog stays hidden. A
     * header tap always shows it.
     */
    private void loadEverydayLogin(final boolean isSetUserVisibleHint) {
        mDataManager.getEverydayLogin(getUserName()).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<EverydayLoginBean>() {
            @Override
            public void accept(EverydayLoginBean bean) {
                if (bean != null && "0000".equals(bean.getCode())) {
                    // Both lists are cleared before they are refilled, so a response that repeats
                    // earlier data does not produce duplicate rows or boxes.
                    goldBoxes.clear();
                    everydayList.clear();
                    everydayList.addAll(bean.getData());
                    everydayAdapter.notifyDataSetChanged();
                    currentDayGainAmount = bean.getCurrentDayGainAmount();
                    continueLoginDays = TextUtils.isEmpty(bean.getContinueLoginDays()) ? 0 : Integer.valueOf(bean.getContinueLoginDays());
                    everydayProgress.setProgress(continueLoginDays);
                    goldBoxes.addAll(bean.getGoldBox());
                    currentDayIsGain = bean.getCurrentDayIsGain();
                    if ("1".equals(currentDayIsGain) && isSetUserVisibleHint) {
                        return;
                    } else {
                        if ("0".equals(currentDayIsGain)) {
                            everydayStatusButton.setImageResource(R.drawable.icon_everyday_btn_get);
                        } else {
                            everydayStatusButton.setImageResource(R.drawable.icon_everyday_btn_had);
                        }
                        // Box icons need at least three boxes in the response. If fewer arrive,
                        // the previous box beans and icons are kept. Each box shows the claimed
                        // icon when GetGodCoinType is "1", otherwise the claimable icon when
                        // GainType is "1", and is hidden otherwise.
                        if (goldBoxes.size() > 2) {
                            box10Bean = goldBoxes.get(0);
                            box20Bean = goldBoxes.get(1);
                            box30Bean = goldBoxes.get(2);
                            if ("1".equals(box10Bean.getGetGodCoinType())) {
                                box10Status.setVisibility(View.VISIBLE);
                                box10Status.setImageResource(R.drawable.icon_box_hadget);
                            } else if ("1".equals(box10Bean.getGainType())) {
                                box10Status.setVisibility(View.VISIBLE);
                                box10Status.setImageResource(R.drawable.icon_box_canget);
                            } else {
                                box10Status.setVisibility(View.INVISIBLE);
                            }
                            if ("1".equals(box20Bean.getGetGodCoinType())) {
                                box20Status.setVisibility(View.VISIBLE);
                                box20Status.setImageResource(R.drawable.icon_box_hadget);
                            } else if ("1".equals(box20Bean.getGainType())) {
                                box20Status.setVisibility(View.VISIBLE);
                                box20Status.setImageResource(R.drawable.icon_box_canget);
                            } else {
                                box20Status.setVisibility(View.INVISIBLE);
                            }
                            if ("1".equals(box30Bean.getGetGodCoinType())) {
                                box30Status.setVisibility(View.VISIBLE);
                                box30Status.setImageResource(R.drawable.icon_box_hadget);
                            } else if ("1".equals(box30Bean.getGainType())) {
                                box30Status.setVisibility(View.VISIBLE);
                                box30Status.setImageResource(R.drawable.icon_box_canget);
                            } else {
                                box30Status.setVisibility(View.INVISIBLE);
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
     * Shows the reward popup for about two seconds. A whole amount is shown rounded with no
     * decimals, so "5.0" becomes "+5", while "2.5" keeps its text "+2.5". An empty amount shows
     * "+0". The dismiss is posted on a new Handler rather than bannerHandler, so onStop does not
     * cancel it.
     */
    private void showGoldToast(String gold) {
        if (successDialog != null) {
            double score = 0;
            if (!TextUtils.isEmpty(gold)) {
                score = Double.valueOf(gold);
            }
            if (Math.floor(score) < score) {
                continueGoldNum.setText("+" + gold);
            } else {
                continueGoldNum.setText("+" + Math.round(score));
            }
            successDialog.show();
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
     * Requires login. The user name and user id are appended straight onto homeLink with no
     * separator, so the link must already end where a query parameter can start, as the campaign
     * prefix checked in bannerListener does. An empty link does nothing. The unmodified link is
     * passed as the second argument next to the share texts.
     */
    private void openWebLink(String homeLink) {
        if (isLogin()) {
            if (TextUtils.isEmpty(homeLink)) {

            } else {
                Account user = CaiboApp.getInstance().getCurrentAccount();
                String userName = user.userName;
                String userId = user.userId;
                String linkUrl = homeLink + "userName=" + userName + "&userId=" + userId;
                String shareTitle = "疯狂摇一摇";
                String contentTitle = "一天一部iPhone7，春节疯狂摇一摇，100%中奖";
                startActivity(CustomWebActivity.createShareWebIntent(getActivity(), linkUrl, homeLink, shareTitle, contentTitle));
            }
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    /**
     * Loads up to two missions into the mission dialog, resets the selection to the first one and
     * shows the dialog on any "0000" response, even when the list is empty. Other codes show the
     * server message.
     */
    private void loadMissions() {
        mDataManager.getCrazyMission().compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CrazyMission>() {
            @Override
            public void accept(CrazyMission bean) {
                if (bean != null) {
                    if ("0000".equals(bean.getCode())) {
                        if (bean.getDataList().size() > 0) {
                            missions.clear();
                            missions.addAll(bean.getDataList());
                            // Checking the first radio can also fire the RadioGroup listener from
                            // onViewCreated, which writes the same title, logo, description and
                            // button image for mission 0.
                            mission0Radio.setChecked(true);
                            mission1Radio.setChecked(false);
                            mission0Radio.setText(missions.get(0).getTitle());
                            missionTitle.setText(missions.get(0).getTitle1());
                            Glide.with(getActivity()).load(missions.get(0).getLogo()).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(missionLogo);
                            missionDescription.setText(missions.get(0).getGold());
                            // Here the take-part image is only set for "reg" missions: the "off"
                            // image for logged-in users and the join image otherwise.
                            if ("reg".equals(missions.get(0).getType())) {
                                if (isLogin()) {
                                    missionTakePart.setImageResource(R.drawable.icon_guess_off);
                                } else {
                                    missionTakePart.setImageResource(R.drawable.icon_guess_part);
                                }
                            }
                        }
                        if (bean.getDataList().size() > 1) {
                            mission1Radio.setVisibility(View.VISIBLE);
                            mission1Radio.setText(missions.get(1).getTitle());
                        }
                        if (missionDialog != null) {
                            missionDialog.show();
                        }
                    } else {
                        showToast(bean.getMessage());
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
     * Asks the server for the game page of playId and opens the returned URL with its title when
     * the code is "0000". It reads the current account directly, so callers must make sure one
     * exists, as bannerListener does before calling it.
     */
    private void openGameWeb(final String playId) {
        CaiboApp.getInstance().getDataManager()
                .getCommonGame(CaiboApp.getInstance().getCurrentAccount().userId, CaiboApp.getInstance().getCurrentAccount().userName, playId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommonGame>() {
                    @Override
                    public void accept(CommonGame app) {
                        if (app != null && "0000".equals(app.getCode())) {
                            Intent intent = new Intent(CustomWebActivity.createWebIntent(getActivity(), app.getUrl(),
                                    app.getTitle()));
                            startActivity(intent);
                        }
                    }
                }, new ErrorConsumer(getActivity()));
    }

    /**
     * Sets up the banner carousel. The adapter reports Integer.MAX_VALUE pages, and the pager
     * starts at size × 1000 so the user can also swipe backwards. With 4 banners it starts at page
     * 4000, and 4000 % 4 = 0 shows the first banner.
     */
    private void loadBanners() {
        mDataManager.getSportsHomeBanner("1")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SportsHomeBanner>() {
                    @Override
                    public void accept(final SportsHomeBanner banner) {
                        if (banner != null && banner.getCode().equals("0000")) {
                            // The initial label reads "1/N" with an empty highlighted part.
                            // onPageSelected later writes the highlighted current index.
                            headerBannerPage.setText(Html.fromHtml("<em><font color='#face00'></font>" + "<font color='#ffffff'>" + 1 + "/" + banner.getData().size() + "</font></em>"));
                            banners.clear();
                            banners.addAll(banner.getData());
                            SportsHomeAdapter adapter = new SportsHomeAdapter(banner.getData(), bannerListener);
                            headerViewPager.setAdapter(adapter);
                            headerViewPager.setOffscreenPageLimit(3);
                            headerViewPager.setCurrentItem(banner.getData().size() * 1000, false);
                            headerViewPager.setInterval(5000);
                            // Auto-scroll is stopped and restarted 2 seconds later through
                            // bannerHandler, so onStop can cancel a restart that is still pending.
                            headerViewPager.stopAutoScroll();
                            // restart auto scrolling after a short pause
                            bannerHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    headerViewPager.startAutoScroll(3000);
                                }
                            }, 2000L);
                            // Repeated loads happen on resume, on refresh and on first creation,
                            // so the old listener is removed first to keep exactly one listener
                            // attached.
                            if (bannerPageListener != null) {
                                headerViewPager.removeOnPageChangeListener(bannerPageListener);
                            }
                            bannerPageListener = new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                }

                                @Override
                                public void onPageSelected(int position) {
                                    // The raw position is reduced modulo the banner count for the
                                    // label, title and tag image. With 4 banners, page 4002 shows
                                    // "3/4" and the third banner's title.
                                    headerBannerPage.setText(Html.fromHtml("<em><font color='#face00'>" + (position % banners.size() + 1) + "</font>" + "<font color='#ffffff'>/" + banner.getData().size() + "</font></em>"));
                                    headerBannerTitle.setText(banners.get(position % banners.size()).getTitle());
                                    ImageLoader.loadImage(getActivity(), banners.get(position % banners.size()).getType_flag(), headerImageTag, -1, -1, new Transformation[0]);
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {
                                }
                            };
                            headerViewPager.addOnPageChangeListener(bannerPageListener);
                        }
                    }
                }, new ErrorConsumer(getActivity()));
    }

    /**
     * Queries the match list for the date part of the server time (the text before the first
     * space), optionally followed by "@" and matchFilter. It keeps only matches flagged isHot "1",
     * at most two. Each kept item view is followed by a divider line inflated with attachToRoot
     * true, so the container's children alternate item, line, item, line.
     */
    private void loadHotMatches(final String completeDate) {
        String date = completeDate.split(" ")[0];
        String matchDate;
        if (!TextUtils.isEmpty(matchFilter)) {
            matchDate = date + "@" + matchFilter;
        } else {
            matchDate = date;
        }
        mDataManager.getJcBetList((byte) 1, playMode, "", "-", matchDate, "gg").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).compose(bindToLifecycle()).subscribe(new Consumer<ApiResponse>() {
            @Override
            public void accept(ApiResponse response) {
                JCBetList betList = JCBetList.parse(response.header, response.body);
                ArrayList<JCBean> matches = JcMatchParser.parseMatchListWithDates(betList.betList, String.valueOf(playMode), sportGameType, completeDate, false);
                // Ends the pull-to-refresh animation here because onRefreshBegin reloads the hot
                // matches too.
                ptrFrameLayout.refreshComplete();
                // hotBeans and the container views are rebuilt together, so index i in hotBeans
                // always refers to the i-th item view. clearSelectedBet depends on this pairing.
                hotBeans.clear();
                footballContainer.removeAllViews();
                for (int i = 0; i < matches.size(); i++) {
                    JCBean jcBean = matches.get(i);
                    if ("1".equals(jcBean.isHot)) {
                        hotBeans.add(jcBean);
                        View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_old_footballgame, footballContainer, false);
                        item.setBackgroundResource(R.color.trans);
                        footballContainer.addView(item);
                        bindMatchItem(jcBean, item);
                        LayoutInflater.from(getActivity()).inflate(R.layout.guess_hot_match_line, footballContainer, true);
                        // Stops after the second hot match; any further hot matches in the
                        // response are not shown.
                        if (hotBeans.size() == 2) {
                            break;
                        }
                    }
                }
            }
        }, new ErrorConsumer());
    }

    /**
     * Fetches the football game page for the current user and opens it titled "球迷制造". A non-"0000"
     * code shows the server message instead.
     */
    private void openFootballWeb() {
        mDataManager.getFootballGame(getUserName()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).subscribe(new Consumer<FootballGame>() {
            @Override
            public void accept(FootballGame bean) {
                if (bean != null && bean.getCode().equals("0000")) {
                    String linkUrl = bean.getData().getUrl();
                    String shareTitle = "球迷制造";

                    Intent intent = CustomWebActivity.createWebIntent(getActivity(), linkUrl,
                            shareTitle);
                    startActivity(intent);
                } else {
                    showToast(bean.getMessage());
                }

            }
        }, new ErrorConsumer(getActivity()));
    }

    /**
     * Reloads the game tiles into the shared figureList. refreshComplete is called before the code
     * check so a failed response still ends the refresh animation.
     */
    private void loadCarFigures() {
        mDataManager.getCarFigure("2").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Consumer<CarFigure>() {
            @Override
            public void accept(CarFigure bean) {
                ptrFrameLayout.refreshComplete();
                if (bean != null && "0000".equals(bean.getCode())) {
                    figureList.clear();
                    figureList.addAll(bean.getData());
                    neoAdapter.notifyDataSetChanged();
                }
            }
        }, new ErrorConsumer(getActivity()));
    }

    /**
     * Collects each winner entry's text into winInfos, replacing the previous list, and hands it
     * to the flipping text view. Errors are ignored.
     */
    private void loadWinInfo() {
        mDataManager.getWinInfo().compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<WinInfo>() {
            @Override
            public void accept(WinInfo bean) {
                if (bean != null && "0000".equals(bean.getCode())) {
                    winInfos.clear();
                    for (int i = 0; i < bean.getDataList().size(); i++) {
                        winInfos.add(bean.getDataList().get(i).getWinnInfo());
                    }
                    awardFlipTextView.showNotices(winInfos);
                }
            }
        }, new ErrorConsumer(getActivity()) {
            @Override
            public void accept(Throwable e) {
            }

        });
    }

    /**
     * Last server time string received. It is also the date source for the hot-match query.
     */
    String systemTime;

    /**
     * Reads the server time and then loads the hot matches for it. The error consumer is empty, so
     * if this request fails the hot matches are simply not reloaded.
     */
    private void loadSystemTime() {
        mDataManager.getSystemTime().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).compose(bindToLifecycle())
                .subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse response) {
                        SystemTimeData systemTimeData = SystemTimeData.parse(response.header, response.body);
                        systemTime = systemTimeData.systemTime;
                        loadHotMatches(systemTime);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Fallback summary used when no combination is chosen: it shows the number of selected matches
     * with the label "场" and a money value of "0". A count of 0 goes through setBetCount instead.
     */
    public void updateBetCount(int betCount) {
        if (betCount == 0) {
            setBetCount(0);
        } else {
            betcount.setText(String.valueOf(betCount));
            tv_betcountlable.setText("场");
            money.setText("0");
        }
    }

    /**
     * Recomputes the bottom bar from all selected hot matches. If any selected match has isDan
     * set, no default combination is chosen. The bar and the clear button are active only while at
     * least one match is selected. The combination state must be updated before the count, because
     * computeChuanfaCount reads getChuanfaSelected.
     */
    public void refreshBetSummary(JCBean jcBean) {
        ArrayList<JCBean> selected = getSelectedBeans();
        boolean hasDan = false;
        for (JCBean itteamteam : selected) {
            if (itteamteam.isDan) {
                hasDan = true;
                break;
            }
        }
        if (selected.size() == 0) {
            clear.setEnabled(false);
            jc_bottom.setVisibility(View.GONE);
        } else {
            clear.setEnabled(true);
            jc_bottom.setVisibility(View.VISIBLE);
        }
        updateChuanfaState(hasDan, selected);
        computeChuanfaCount(selected);
    }

    /**
     * Turns each selected match into a list of option counts, one entry per play list that has
     * selections. For example, a match with two outcomes chosen in selectedList gives [2]. If
     * there are no matches or no chosen combination, it shows the match count instead.
     */
    public void computeChuanfaCount(final ArrayList<JCBean> jcBeans) {
        List<List<Integer>> selected = new ArrayList<>();
        for (JCBean jcBean : jcBeans) {
            if (jcBean.isSelected()) {
                ArrayList<Integer> now = new ArrayList<>();
                if (jcBean.selectedList.size() > 0) {
                    now.add(jcBean.selectedList.size());
                }
                if (jcBean.letSelectedList.size() > 0) {
                    now.add(jcBean.letSelectedList.size());
                }
                if (jcBean.scoreSelectedList.size() > 0) {
                    now.add(jcBean.scoreSelectedList.size());
                }
                if (jcBean.halfAllSelectedList.size() > 0) {
                    now.add(jcBean.halfAllSelectedList.size());
                }
                if (jcBean.allScoreSelectedList.size() > 0) {
                    now.add(jcBean.allScoreSelectedList.size());
                }
                if (jcBean.winScoreSelectedList.size() > 0) {
                    now.add(jcBean.winScoreSelectedList.size());
                }
                selected.add(now);
            }
        }
        if (selected.size() > 0 && getChuanfaSelected().size() > 0) {
            // The trampoline scheduler runs the count synchronously on the calling thread. The
            // result is delivered on the main thread, where it sets the bet count.
            Observable.just(selected).subscribeOn(Schedulers.trampoline()).map(new Function<List<List<Integer>>, Integer>() {

                public Integer countChuanfa(List<List<Integer>> table) {
                    int count = 0;
                    int realCount = 0;
                    // "单关" entries add the total number of chosen options across every selected
                    // match. Any other entry is read as "N串M": the count is summed over every
                    // N-match subset of the table (or the whole table when N is not less than the
                    // match count), over each cartesian combination of per-play counts, passing
                    // "N_M" to getBetCount.
                    for (String selected : getChuanfaSelected()) {
                        if (selected.equals("单关")) {
                            for (JCBean jcBean : jcBeans) {
                                realCount += jcBean.selectedList.size() + jcBean.letSelectedList.size() + jcBean.scoreSelectedList.size() + jcBean.allScoreSelectedList.size() + jcBean.halfAllSelectedList.size() + jcBean.winScoreSelectedList.size();
                            }
                        } else {
                            // The number before "串" is the group size. For "3串1", size is 3 and
                            // the bet-count key becomes "3_1".
                            int size = Integer.parseInt(selected.split("串")[0]);
                            List<List<List<Integer>>> allGroup = new ArrayList<>();
                            if (size < table.size()) {
                                CombinationUtils.combine(table, size, allGroup);
                            } else {
                                allGroup.add(table);
                            }

                            for (List<List<Integer>> cases : allGroup) {
                                List<List<Integer>> descartes = new ArrayList<>();
                                CombinationUtils.descartes(cases, descartes);
                                for (List<Integer> mutipileCases : descartes) {
                                    int realBetCount = CombinationUtils.getBetCount(selected.replace("串", "_"), mutipileCases);
                                    realCount += realBetCount;
                                }
                            }
                        }
                    }
                    count = realCount;
                    return count;
                }

                @Override
                public Integer apply(List<List<Integer>> lists) throws Exception {
                    return countChuanfa(lists);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) {
                    setBetCount(integer);
                }
            });
        } else {
            updateBetCount(selected.size());
        }
    }

    public void setBetButtonEnabled(boolean enabled) {
        btnTouzhu.setEnabled(enabled);
    }

    /**
     * Resets the offered types for the current match count and then picks a default. One match
     * selects "单关" if it is offered. n matches select "n串1"; for example, three matches give
     * "3串1". Nothing is selected when a dan match exists or nothing is selected at all. The button
     * is enabled whenever any type is offered.
     */
    public void updateChuanfaState(boolean hasDan, ArrayList<JCBean> selected) {
        fillChuanfaTypes(selected.size());
        getChuanfaSelected().clear();
        if (!hasDan && selected.size() > 0) {
            if (selected.size() == 1) {
                if (getChuanfaTypes().contains("单关")) {
                    getChuanfaSelected().add("单关");
                }
            } else {
                getChuanfaSelected().add(selected.size() + "串1");
            }
        }
        updateChuanfaButton(getChuanfaTypes().size() > 0, getChuanfaSelected());
    }


    /**
     * Each bet is priced at 2, so 6 bets show money "12". The label switches to "注" and the
     * confirm button is enabled only for a positive count.
     */
    public void setBetCount(int betCount) {
        money.setText(String.valueOf(betCount * 2));
        betcount.setText(String.valueOf(betCount));
        tv_betcountlable.setText("注");
        setBetButtonEnabled(betCount > 0);
    }

    /**
     * The label shows "串法" when nothing is chosen, the chosen type's own name when one is chosen,
     * and "多串..." when more than one is chosen.
     */
    public void updateChuanfaButton(boolean enabled, ArrayList<String> chuanfaSelected) {
        int chuanguanCount = chuanfaSelected.size();
        chuangfa.setEnabled(enabled);
        if (chuanguanCount > 0) {
            if (chuanguanCount > 1) {
                chuangfa.setText("多串...");
            } else {
                chuangfa.setText(chuanfaSelected.get(0));
            }
        } else {
            chuangfa.setText("串法");
        }
    }

    public ArrayList<String> getChuanfaTypes() {
        if (chuanfaTypes == null) {
            chuanfaTypes = new ArrayList<>();
        }
        return chuanfaTypes;
    }

    /**
     * Clears the outcome selections of both hot matches, repaints their item views and resets the
     * whole bottom bar to empty. It is also called at the start of every pull-to-refresh.
     */
    @OnClick(R.id.jcfootball_clear)
    void clearSelectedBet() {
        jc_bottom.setVisibility(View.GONE);
        for (int i = 0; i < hotBeans.size(); i++) {
            hotBeans.get(i).selectedList.clear();
            // the first match view is followed by a divider line view
            if (i == 1) {
                bindMatchItem(hotBeans.get(i), footballContainer.getChildAt(i + 1));
            } else {
                // Match 0 is child 0 of the container, matching the alternating item and line
                // layout built by loadHotMatches.
                bindMatchItem(hotBeans.get(i), footballContainer.getChildAt(i));
            }
        }
        setBetCount(0);
        getChuanfaTypes().clear();
        getChuanfaSelected().clear();
        updateChuanfaButton(getChuanfaTypes().size() > 0, getChuanfaSelected());
        setBetButtonEnabled(false);

    }

    /**
     * Rebuilds and returns the same shared list on every call, so a list obtained earlier changes
     * when this is called again.
     */
    public ArrayList<JCBean> getSelectedBeans() {
        selectedBeans.clear();
        for (JCBean hotBean : hotBeans) {
            if (hotBean.isSelected()) {
                selectedBeans.add(hotBean);
            }
        }
        return selectedBeans;
    }

    public ArrayList<String> getChuanfaSelected() {
        if (chuanfaSelected == null) {
            chuanfaSelected = new ArrayList<>();
        }
        return chuanfaSelected;
    }

    /**
     * Opens the combination picker when nothing is chosen. Otherwise the bet count is read back
     * from the displayed label and sent to the confirm screen with the selected matches, the
     * chosen types, the sport and the play mode.
     */
    @OnClick(R.id.jcfootball_btn_ok)
    void jumpToConfirm() {
        if (getChuanfaSelected().size() == 0) {
            selectChuanfa();
        } else {
            ArrayList<JCBean> selected = getSelectedBeans();
            int betCount = Integer.valueOf(betcount.getText().toString());
            Intent intent = FootballGameConfirmActivity.newIntent(getActivity(), selected, getChuanfaSelected(), sportType, playMode, betCount);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * First data load for the banners, grid tiles and win notices. Hot matches are loaded through
     * loadSystemTime, which onResume calls.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadBanners();
        loadCarFigures();
        loadWinInfo();
    }

    /**
     * Header entry points. Ranking, daily reward and records require login and open the login
     * screen otherwise. The mission dialog, the live screen and more leagues open without a login
     * check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guess_header_treasure:
                MobclickAgent.onEvent(getActivity(), "event_guess_rank");
                if (isLogin()) {
                    new LeaderBoardDialog(getActivity(), getUserName(), getNickName()).showRankDialog();
                } else {
                    startActivity(IntentHelper.getLoginIntent(getActivity()));
                }
                break;
            case R.id.guess_header_award://每日签到
                MobclickAgent.onEvent(getActivity(), "event_guess_award");
                if (isLogin()) {
                    showEverydayDialog(false);
                } else {
                    startActivity(IntentHelper.getLoginIntent(getActivity()));
                }
                break;
            case R.id.guess_header_mission://每日活动
                MobclickAgent.onEvent(getActivity(), "event_guess_activity");
                loadMissions();
                break;
            case R.id.guess_header_record://我的竞猜
                MobclickAgent.onEvent(getActivity(), "event_guess_record");
                if (isLogin()) {
                    Intent intent = new Intent(getActivity(), GameRecordActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else {
                    startActivity(IntentHelper.getLoginIntent(getActivity()));
                }
                break;
            case R.id.iv_crazylive:
                MobclickAgent.onEvent(getActivity(), "event_guess_live");
                startActivity(new Intent(getActivity(), CrazyLiveActivity.class));
                break;
            case R.id.more_league_layout://更多联赛
                MobclickAgent.onEvent(getActivity(), "event_guess_morematch");
                startActivity(new Intent(getActivity(), FootballGameActivity.class));
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sportsneoguessing, container, false);

    }

    /**
     * Reloads the banners and the server time on every resume, which in turn reloads the hot
     * matches. The bottom bar is hidden until the next selection.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadBanners();
        loadSystemTime();
        jc_bottom.setVisibility(View.GONE);

    }

    /**
     * Stops carousel scrolling while the fragment is not visible and drops any auto-scroll restart
     * still pending in bannerHandler.
     */
    @Override
    public void onStop() {
        super.onStop();
        bannerHandler.removeCallbacksAndMessages(null);
        headerViewPager.stopAutoScroll();
    }

    /**
     * Builds the grid with its header, the pull-to-refresh handler and the three dialogs. It must
     * run before the loaders deliver results, because their callbacks write into the views created
     * here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ptrFrameLayout.disableWhenHorizontalMove(true);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(null);
        GridDividerDecoration dividerDecoration = new GridDividerDecoration(getActivity(), 2, R.drawable.grid_divider_guess, R.drawable.grid_divider_guess);
        dividerDecoration.setShowFirstDivider(true);
        dividerDecoration.setShowLastDivider(true);
        mRecyclerView.addItemDecoration(dividerDecoration);

        setupRefreshHeader(ptrFrameLayout);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 is the header added to headerAdapter, so it spans both columns; every
                // tile takes one.
                return position == 0 ? 2 : 1;
            }
        });
        neoAdapter = new NeoGuessAdapter(getActivity(), figureList);
        headerAdapter = new HeaderFooterAdapter(neoAdapter);
        mRecyclerView.setAdapter(headerAdapter);
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_guess_home, mRecyclerView, false);
        headerAdapter.addHeader(headerView);

        initHeaderViews(headerView);
        // A pull reloads banners, tiles, server time (and so hot matches) and win notices, and
        // clears the current bet selection.
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadBanners();
                loadCarFigures();
                loadSystemTime();
                loadWinInfo();
                clearSelectedBet();
            }
        });
        //每日登录奖励
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.NoBgDialog);
        View everydayView = LayoutInflater.from(getActivity()).inflate(R.layout.login_everyday_layout, null);
        weekRecyclerView = (RecyclerView) everydayView.findViewById(R.id.week_recyclerView);
        everydayProgress = (ProgressBar) everydayView.findViewById(R.id.everyday_progressBar);
        box10Status = (ImageView) everydayView.findViewById(R.id.box_get_status_ten);
        box20Status = (ImageView) everydayView.findViewById(R.id.box_get_status_twenty);
        box30Status = (ImageView) everydayView.findViewById(R.id.box_get_status_thirty);
        everydayStatusButton = (ImageView) everydayView.findViewById(R.id.everyday_status_btn);
        box10Layout = (LinearLayout) everydayView.findViewById(R.id.box_ten_layout);
        box20Layout = (LinearLayout) everydayView.findViewById(R.id.box_twenty_layout);
        box30Layout = (LinearLayout) everydayView.findViewById(R.id.box_thirty_layout);
        builder.setView(everydayView);
        everydayDialog = builder.create();
        // Seven columns, so each week row of the login data shows one day per cell.
        GridLayoutManager weekLayoutManager = new GridLayoutManager(weekRecyclerView.getContext(), 7);
        weekRecyclerView.setLayoutManager(weekLayoutManager);
        everydayAdapter = new EverydayLoginAdapter(everydayList);
        weekRecyclerView.setAdapter(everydayAdapter);
        everydayStatusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The daily claim fires only while today is unclaimed ("0"). It sends today's gain
                // amount and the consecutive day count with type "1".
                if ("0".equals(currentDayIsGain)) {
                    claimDailyGold(currentDayGainAmount, String.valueOf(continueLoginDays), "1");
                }
            }
        });
        box10Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A box can be claimed only when it has not been taken (GetGodCoinType "0") and is
                // claimable (GainType "1"). The ten, twenty and thirty boxes send types "2", "3"
                // and "4".
                if (box10Bean != null) {
                    if ("0".equals(box10Bean.getGetGodCoinType())) {
                        if ("1".equals(box10Bean.getGainType())) {
                            claimDailyGold(box10Bean.getGoldCoin(), box10Bean.getLoginDays(), "2");
                        }
                    }
                }
            }
        });
        box20Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (box20Bean != null) {
                    if ("0".equals(box20Bean.getGetGodCoinType())) {
                        if ("1".equals(box20Bean.getGainType())) {
                            claimDailyGold(box20Bean.getGoldCoin(), box20Bean.getLoginDays(), "3");
                        }
                    }
                }
            }
        });
        box30Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (box30Bean != null) {
                    if ("0".equals(box30Bean.getGetGodCoinType())) {
                        if ("1".equals(box30Bean.getGainType())) {
                            claimDailyGold(box30Bean.getGoldCoin(), box30Bean.getLoginDays(), "4");
                        }
                    }
                }
            }
        });

        AlertDialog.Builder successBuilder = new AlertDialog.Builder(getActivity(), R.style.NoBgDialog);
        View successView = LayoutInflater.from(getActivity()).inflate(R.layout.success_everyday_login, null);
        continueGoldNum = (TextView) successView.findViewById(R.id.continue_gold_num);
        successBuilder.setView(successView);
        successDialog = successBuilder.create();

        AlertDialog.Builder missionBuilder = new AlertDialog.Builder(getActivity(), R.style.NoBgDialog);
        View missionView = LayoutInflater.from(getActivity()).inflate(R.layout.mission_dialog_layout, null);
        RadioGroup rg = (RadioGroup) missionView.findViewById(R.id.mission_rg);
        missionLogo = (ImageView) missionView.findViewById(R.id.mission_logo);
        missionTitle = (TextView) missionView.findViewById(R.id.mission_title);
        mission0Radio = (RadioButton) missionView.findViewById(R.id.mission_0);
        mission1Radio = (RadioButton) missionView.findViewById(R.id.mission_1);
        missionTakePart = (ImageView) missionView.findViewById(R.id.mission_take_part);
        missionDescription = (TextView) missionView.findViewById(R.id.mission_description);
        missionBuilder.setView(missionView);
        missionDialog = missionBuilder.create();
        missionView.findViewById(R.id.mission_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (missionDialog != null) {
                    missionDialog.dismiss();
                }
            }
        });

        // Switching tabs copies the chosen mission's title, logo and gold text into the dialog. A
        // "reg" mission shows the "off" image for logged-in users; every other mission shows the
        // join image. Each branch checks the mission list size first, so a tab with no data
        // changes nothing.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.mission_0:
                        if (missions.size() > 0) {
                            missionTitle.setText(missions.get(0).getTitle1());
                            Glide.with(getActivity()).load(missions.get(0).getLogo()).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(missionLogo);
                            missionDescription.setText(missions.get(0).getGold());
                            if ("reg".equals(missions.get(0).getType())) {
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
                        if (missions.size() > 1) {
                            missionTitle.setText(missions.get(1).getTitle1());
                            Glide.with(getActivity()).load(missions.get(1).getLogo()).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(missionLogo);
                            missionDescription.setText(missions.get(1).getGold());
                            if ("reg".equals(missions.get(1).getType())) {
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
                    default:
                        break;
                }
            }
        });
        missionTakePart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A "reg" mission opens registration only for logged-out users, and the dialog
                // stays open for logged-in ones. A "pay" mission opens recharge or login and
                // always closes the dialog. Other mission types do nothing.
                if (mission0Radio.isChecked() && missions.size() > 0) {
                    if ("reg".equals(missions.get(0).getType())) {
                        if (!isLogin()) {
                            startActivity(new Intent(getActivity(), RegisterAcitivity.class));
                            missionDialog.dismiss();
                        }
                    } else if ("pay".equals(missions.get(0).getType())) {
                        if (isLogin()) {
                            startActivity(new Intent(getActivity(), RechargeActivity.class));
                        } else {
                            startActivity(IntentHelper.getLoginIntent(getActivity()));
                        }
                        missionDialog.dismiss();
                    }
                } else if (mission1Radio.isChecked() && missions.size() > 1) {
                    if ("reg".equals(missions.get(1).getType())) {
                        if (!isLogin()) {
                            startActivity(new Intent(getActivity(), RegisterAcitivity.class));
                            missionDialog.dismiss();
                        }
                    } else if ("pay".equals(missions.get(1).getType())) {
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

    @OnClick(R.id.jcfootball_tv_chuanfa)
    void selectChuanfa() {
        ChuanfaDialog dialog = ChuanfaDialog.newInstance(getChuanfaTypes(), getChuanfaSelected());
        dialog.show(getChildFragmentManager(), "chuanfa");
    }

    /**
     * Becoming visible while logged in refreshes the daily login data without showing the dialog
     * if today is already claimed. Before onViewCreated the dialog is null, so showEverydayDialog
     * does nothing.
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

    /**
     * Banner pager adapter that fakes an endless loop by reporting a huge page count and mapping
     * each page onto the real list with a modulo.
     */
    private static class SportsHomeAdapter extends PagerAdapter {
        private List<SportsHomeBanner.DataEntity> banners;
        BannerClickListener clickListener;

        public SportsHomeAdapter(List<SportsHomeBanner.DataEntity> banners, BannerClickListener clickListener) {
            this.banners = banners;
            this.clickListener = clickListener;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // An empty list reports zero pages, so the modulo in instantiateItem never runs with a
            // size of zero.
            return banners.size() == 0 ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            ImageView imageView = new ImageView(container.getContext());
            int realPosition = banners.size() == 0 ? 0 : position % banners.size();
            SportsHomeBanner.DataEntity bannerData = banners.get(realPosition);
            // Loads the banner image with the default banner drawable as placeholder,
            // center-cropped to fill the page.
            Glide.with(container.getContext()).load(bannerData.getImgUrl()).diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.icon_bg_bannar_defaulrt).centerCrop().into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The raw pager position is passed on, and bannerListener reduces it modulo
                    // the banner count.
                    clickListener.onItemClick(v, position);
                }
            });

            container.addView(imageView);
            return imageView;
        }

    }

    /**
     * Week grid adapter for the login dialog. It keeps a reference to the fragment's everydayList,
     * so it only needs notifyDataSetChanged after that list is refilled.
     */
    static class EverydayLoginAdapter extends BaseRecyclerAdapter<LoginEverydayItemBinding> {

        private ArrayList<EverydayLoginBean.DataBean> dataList = new ArrayList<>();

        public EverydayLoginAdapter(ArrayList<EverydayLoginBean.DataBean> dataList) {
            super(R.layout.login_everyday_item);
            this.dataList = dataList;
        }

        @Override
        protected void onBindItem(BindingViewHolder<LoginEverydayItemBinding> holder, int position) {
            EverydayLoginBean.DataBean data = dataList.get(position);
            holder.binding.dayText.setText(data.getDayOfWeek());
            // Gold amounts are rounded to whole coins, so "10.6" is shown as "11金币" and an empty
            // value as "0金币". The status icon uses the same claimed, claimable, otherwise order as
            // the gold boxes.
            double score = 0;
            if (!TextUtils.isEmpty(data.getGoldCoin())) {
                score = Double.valueOf(data.getGoldCoin());
            }
            holder.binding.goldText.setText(Math.round(score) + "金币");
            if ("1".equals(data.getGetGodCoinType())) {
                holder.binding.goldStatusImage.setImageResource(R.drawable.icon_gold_hadget);
            } else if ("1".equals(data.getGainType())) {
                holder.binding.goldStatusImage.setImageResource(R.drawable.icon_gold_can);
            } else {
                holder.binding.goldStatusImage.setImageResource(R.drawable.icon_gold_cannot);
            }
        }

        @Override
        public int getItemCount() {
            return (dataList == null || dataList.isEmpty()) ? 0 : dataList.size();
        }

    }

    /**
     * Game tile adapter for the main grid. It keeps references to the fragment's figureList and a
     * Context that it uses to start activities and to log analytics events.
     */
    public static class NeoGuessAdapter extends RecyclerView.Adapter {
        Context context;
        List<CarFigure.DataBean> figureList;

        public NeoGuessAdapter(Context context, List<CarFigure.DataBean> figureList) {
            this.context = context;
            this.figureList = figureList;
        }

        static class NeoGuessViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView titleText;
            TextView contentText;
            ImageView prizeImage;

            public NeoGuessViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.img_guessing);
                titleText = (TextView) itemView.findViewById(R.id.tv_title);
                contentText = (TextView) itemView.findViewById(R.id.tv_content);
                prizeImage = (ImageView) itemView.findViewById(R.id.iv_prize);
            }
        }

        /**
         * Fetches the game page for a tile's code and opens it, logging the game title as an
         * analytics event first. It reads the current account directly, so the click handler
         * checks for one before calling.
         */
        private void openCrazyGame(String playId) {
            CaiboApp.getInstance().getDataManager()
                    .getCommonGame(CaiboApp.getInstance().getCurrentAccount().userId, CaiboApp.getInstance().getCurrentAccount().userName, playId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CommonGame>() {
                        @Override
                        public void accept(CommonGame gameBean) {
                            if (gameBean != null && "0000".equals(gameBean.getCode())) {
                                MobclickAgent.onEvent(context, "event_game", gameBean.getTitle());
                                Intent intent = new Intent(CustomWebActivity.createWebIntent(context, gameBean.getUrl(),
                                        gameBean.getTitle()));
                                context.startActivity(intent);
                            }
                        }
                    }, new ErrorConsumer(context));
        }


        /**
         * Called from onCreateViewHolder; every tile uses the same layout, so viewType is not
         * used.
         */
        public NeoGuessViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_neoguessing, parent, false);
            return new NeoGuessViewHolder(view);
        }

        public void bindViewHolder(NeoGuessViewHolder holder, int position) {
            final CarFigure.DataBean figure = figureList.get(position);
            holder.titleText.setText(figure.getCodeTitle());
            holder.contentText.setText(figure.getCodeDescription());
            ImageLoader.loadImage(context, figure.getImgUrl(), holder.image, -1, -1, new Transformation[0]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tiles of type "1" open their link URL. Type "2" maps fixed codes to native
                    // screens, and unknown codes do nothing. Any other type treats the code as a
                    // game play id and requires a logged-in account.
                    if ("1".equals(figure.getType())) {
                        Intent intent = new Intent(CustomWebActivity.createWebIntent(context, figure.getLinkUrl(),
                                figure.getCodeTitle()));
                        context.startActivity(intent);
                    } else if ("2".equals(figure.getType())) {
                        switch (figure.getCode()) {
                            case "1":
                                MobclickAgent.onEvent(context, "event_guess_football");
                                context.startActivity(new Intent(context, FootballGameActivity.class));
                                break;
                            case "2":
                                MobclickAgent.onEvent(context, "event_guess_treasure");
                                context.startActivity(new Intent(context, TreasureNewActivity.class));
                                break;
                            case "3":
                                MobclickAgent.onEvent(context, "event_guess_horseracing");
                                context.startActivity(new Intent(context, HorseSplashActivity.class));
                                break;
                            case "4":
                                MobclickAgent.onEvent(context, "event_guess_stepwin");
                                if (CaiboApp.getInstance().hasCurrentAccount()) {
                                    context.startActivity(IntentHelper.getSportsWinIntent(context));
                                } else {
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    context.startActivity(intent);
                                }
                                break;
                            case "5":
                                MobclickAgent.onEvent(context, "event_guess_caipiaochange");
                                context.startActivity(new Intent(context, LotteryListActivity.class));
                                break;
                            case "6":
                                MobclickAgent.onEvent(context, "event_guess_basketball");
                                context.startActivity(new Intent(context, BasketballGameActivity.class));
                                break;
                            case "2033":
                                MobclickAgent.onEvent(context, "event_guess_zhongchao");
                                context.startActivity(FootballGameActivity.createLeagueIntent(context, "中超"));
                                break;
                            case "2035":
                                context.startActivity(new Intent(context, SockerBallListActivity.class));
                                break;

                            default:
                                break;
                        }
                    } else {
                        if (CaiboApp.getInstance() != null && CaiboApp.getInstance().getCurrentAccount() != null) {
                            openCrazyGame(figure.getCode());
                        } else {
                            context.startActivity(IntentHelper.getLoginIntent(context));
                        }
                    }
                }
            });

            // Recycled holders would otherwise keep the previous tile's prize image, so the
            // pending load is cleared and the drawable is removed when this tile has no prize
            // logo.
            if (!TextUtils.isEmpty(figure.getPrizeLogo())) {
                ImageLoader.loadImage(context, figure.getPrizeLogo(), holder.prizeImage, -1, -1, new Transformation[0]);
            } else {
                Glide.clear(holder.prizeImage);
                holder.prizeImage.setImageDrawable(null);
            }
        }

        @Override
        public int getItemCount() {
            return figureList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((NeoGuessViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }

}
