/*
 * Runs the app's home screen: a pull-to-refresh list whose header holds a banner pager and two
 * expert entries, whose rows are purchasable lotteries, and whose toolbar may show a promotion
 * item. On the first visible load it fetches the lottery list and the promotion info. The list
 * response is filtered and ordered by a comma-separated id preference and copied into the
 * lotteries list that LotteryAdapter reads. Taps on rows and on some banner types go to
 * openLottery or openWebPage, which choose a destination from the lottery id, save any remembered
 * play type into preferences and log an analytics event. The promotion response sets activityType
 * and activityUrl, then rebuilds the options menu so onCreateOptionsMenu and onOptionsItemSelected
 * see them.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.analytics.tracker.EventTracker;
import com.pridavio.expert.recommend.app.activity.IndexActivity;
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
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.caibodata.ActivityData;
import com.sylevo.cp365.caibodata.TopicListData;
import com.sylevo.cp365.caipiaodata.BuyLotteryBean;
import com.sylevo.cp365.caipiaodata.BuyLotteryListData;
import com.sylevo.cp365.customview.TopicListIndicator;
import com.sylevo.cp365.error.ApiResponse;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.ImageLoader;
import com.sylevo.cp365.lottery.IntentHelper;
import com.sylevo.cp365.ui.activity.ChampionActivity;
import com.sylevo.cp365.ui.activity.GoodsDetailsActivity;
import com.sylevo.cp365.ui.activity.InviteFriendActivity;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.valrovo.corelib.adapter.HeaderFooterAdapter;
import com.valrovo.corelib.customview.ItemClickCallback;
import com.valrovo.corelib.util.ViewUtils;
import com.valrovo.corelib.util.decoration.ColorItemDecoration;
import com.valrovo.expert.ui.activity.ExpertHomeActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import io.reactivex.schedulers.Schedulers;

public class HomeFragment extends LazyLoadFragment {

    HeaderHolder headerHolder;
    LotteryAdapter lotteryAdapter;
    /**
     * Server time from the last successful list load; openLottery passes it to the basketball and
     * football screens, and it is null until a load succeeds.
     */
    String systemTime;
    @BindView(R.id.home_ptrframe)
    PtrFrameLayout mPtrFrameLayout;
    boolean firstLoad = true;
    /**
     * Promotion type from loadActivityInfo: "0" opens activityUrl as a web page, "1" starts the
     * invite flow, and the empty start value keeps the menu item hidden.
     */
    String activityType = "";
    String activityUrl = "";
    /**
     * One list instance shared with LotteryAdapter; loadLotteryList clears and refills it in
     * place, so assigning a new list to this field would leave the adapter showing the old one.
     */
    ArrayList<BuyLotteryBean> lotteries = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    protected void lazyLoad() {
        // Shows the loading view and starts both requests only while the fragment is visible and
        // firstLoad holds; loadLotteryList hides the loading view on success, on failure and when
        // no data manager exists.
        if (isVisibleToUser && firstLoad) {
            showLoadingView();

            loadLotteryList();
            loadActivityInfo();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Repeats the same visibility check once the host activity is created; if the fragment is
        // not visible yet, nothing is requested here.
        lazyLoad();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the framework never calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The promotion item is inflated only for activityType "1" or "0"; until loadActivityInfo
        // stores a type, the value is empty and no item is shown.
        if (!TextUtils.isEmpty(activityType) && (activityType.equals("1") || ((activityType.equals("0") && !TextUtils.isEmpty(activityType))))) {
            inflater.inflate(R.menu.home_active, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true, so the promotion item counts as handled even when activityType matches
        // neither branch; other items defer to the superclass.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.menu_home_activity:
                if (activityType.equals("0")) {
                    startActivity(CustomWebActivity.createWebIntent(getActivity(), activityUrl, "活动"));
                } else if (activityType.equals("1")) {
                    // For type "1", a logged-out user is sent to login. A logged-in user reaches
                    // InviteFriendActivity only with both a bound mobile and authentication;
                    // otherwise verifyIdentity runs with request code 0, which is stored in
                    // mRequestCode.
                    if (!isLogin()) {
                        goLogin();
                    } else {
                        if (CaiboApp.getInstance().getCurrentAccount().isBindMobile() && CaiboApp.getInstance().getCurrentAccount().isAuthentication()) {
                            startActivity(new Intent(getActivity(), InviteFriendActivity.class));
                        } else {
                            mRequestCode = 0;
                            verifyIdentity(mRequestCode, false);
                        }

                    }
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupRefreshHeader(mPtrFrameLayout);
        // Horizontal drags are left to the header's banner pager instead of starting a pull
        // refresh.
        mPtrFrameLayout.disableWhenHorizontalMove(true);

        // A one-column grid, so rows stack as a plain vertical list.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setBackgroundColor(0xffffffff);

        ColorItemDecoration colorDecoration = new ColorItemDecoration(getActivity(), 1);
        colorDecoration.setColorRes(R.color.black_10);
        mRecyclerView.addItemDecoration(colorDecoration);


        // Inflated against the RecyclerView only for its layout params and not attached; it is
        // handed to HeaderFooterAdapter as the header below.
        View headerView = LayoutInflater.from(view.getContext()).inflate(R.layout.header_home, mRecyclerView, false);
        // The holder binds its views here and must be unbound in onDestroyView.
        headerHolder = new HeaderHolder(headerView);

        // The position given to this callback is the one LotteryAdapter received when binding the
        // row, and it is used directly as an index into lotteries. Rows always open with empty
        // play and cc_id and with isVipGiving false.
        lotteryAdapter = new LotteryAdapter(lotteries, new ItemClickCallback() {
            @Override
            public void onclick(View view, int position) {
                BuyLotteryBean bean = lotteries.get(position);
                openLottery(bean.lotteryWebUrl, bean.lotteryId, bean.lotteryName, bean.issue, bean.status, "", "", false);
            }
        });

        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_home, mRecyclerView, false);
        HeaderFooterAdapter headerFooterAdapter = new HeaderFooterAdapter(lotteryAdapter);
        headerFooterAdapter.addHeader(headerView);
        headerFooterAdapter.addFooter(footerView);
        mRecyclerView.setAdapter(headerFooterAdapter);

        // Keeps the indicator's selected dot in step with the banner page; the null check matters
        // once unbind has nulled mIndicator.
        headerHolder.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (headerHolder != null && headerHolder.mIndicator != null) {
                    headerHolder.mIndicator.setSelectedPosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A pull refresh reloads only the lottery list; the promotion menu keeps its last state.
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadLotteryList();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the header's bound views and listeners; calling it twice for the same holder
        // would throw from the binding.
        headerHolder.unbind();
    }

    /**
     * Wraps the list header view. It binds the banner pager, the indicator and the two entry rows,
     * gives each entry a two-part styled label, and opens the expert screens on tap.
     */
    class HeaderHolder {

        @BindView(R.id.header_ll_experts)
        LinearLayout ll_experts;
        @BindView(R.id.header_ll_shendan)
        LinearLayout ll_shendan;
        @BindView(R.id.header_tv_expert)
        TextView tv_experts;
        @BindView(R.id.header_tv_shendan)
        TextView tv_shendan;
        @BindView(R.id.home_header_viewpager)
        AutoScrollViewPager mViewPager;
        @BindView(R.id.home_header_indicator)
        TopicListIndicator mIndicator;

        private View rootView;
        private Unbinder unbinder;

        public HeaderHolder(View itemView) {
            this.rootView = itemView;
            // Binding must come before the setText calls below, which use the bound fields.
            unbinder = ButterKnife.bind(this, itemView);

            // mHelper builds the subtitle markup from a color, the 11sp size converted to pixels
            // and the text; fromHtml then turns the title plus that markup into the label.
            tv_experts.setText(mHelper.fromHtml("专家推荐 " + mHelper.styledText("#df000000", ViewUtils.spToPx(11), "知名专家，带你轻松中大奖")));
            tv_shendan.setText(mHelper.fromHtml("神单计划 " + mHelper.styledText("#df000000", ViewUtils.spToPx(11), "高手推荐，套餐购买更超值")));
        }

        public void unbind() {
            unbinder.unbind();
        }

        @OnClick(R.id.header_tv_expert)
        void goExperts() {
            // Logged-out users get the plain index screen, and logged-in users get one seeded with
            // their user name, mid_image and nick name; the event is logged in both cases.
            if (!isLogin()) {
                Intent intent = IndexActivity.createIntent(getActivity());
                startActivity(intent);
            } else {
                Account account = CaiboApp.getInstance().getCurrentAccount();
                String userName = account.userName;
                String headUrl = account.mid_image;
                String nickName = account.nickName;
                Intent intent = IndexActivity.createUserIntent(getActivity(), userName,headUrl,nickName);
                startActivity(intent);
            }

            EventTracker.onEvent(getActivity(), "event_shouye_module", "专家");
        }

        @OnClick(R.id.header_tv_shendan)
        void goShendan() {

            if (isLogin()) {
                Account account = CaiboApp.getInstance().getCurrentAccount();
                // Same login split as goExperts, but this factory takes the nick name before
                // mid_image.
                startActivity(ExpertHomeActivity.createIntent(getActivity(), account.userName, account.nickName, account.mid_image));
            } else {
                startActivity(ExpertHomeActivity.createIntent(getActivity()));
            }

            EventTracker.onEvent(getActivity(), "event_shouye_module", "神单");
        }
    }

    /**
     * Static, so it holds no fragment reference; it reads the list it was given, so its rows
     * change whenever the fragment refills that list.
     */
    static class LotteryAdapter extends RecyclerView.Adapter {

        ArrayList<BuyLotteryBean> lotteries;
        ItemClickCallback clickListener;

        public LotteryAdapter(ArrayList<BuyLotteryBean> lotteries, ItemClickCallback clickListener) {
            this.lotteries = lotteries;
            this.clickListener = clickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createLotteryHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createLotteryHolder is the only holder this adapter makes,
            // whatever viewType is.
            bindLotteryHolder((LotteryAdapter.LotteryHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return lotteries.size();
        }

        public LotteryHolder createLotteryHolder(ViewGroup parent, int viewType) {
            return new LotteryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_buylottery, parent, false));
        }

        public void bindLotteryHolder(LotteryHolder holder, final int position) {
            BuyLotteryBean bean = lotteries.get(position);
            // The icon goes through ImageLoader, and the bean's slogan, not a cycle value, fills
            // tv_cycle.
            ImageLoader.loadImage(holder.itemView.getContext(), bean.lotteryIconUrl, holder.mImageView, -1, -1);

            holder.tv_lotteryname.setText(bean.lotteryName);
            holder.tv_cycle.setText(bean.slogan);

            // A new listener is set on every bind and reports the position this row was bound at;
            // a null callback makes taps do nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onclick(v, position);
                    }
                }
            });
        }

        static class LotteryHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.homebuylotteryitem_image)
            ImageView mImageView;
            @BindView(R.id.homebuylotteryitem_tv_cycle)
            TextView tv_cycle;
            @BindView(R.id.homebuylotteryitem_tv_lotteryname)
            TextView tv_lotteryname;

            public LotteryHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

    }

    /**
     * Requires a logged-in account: without one, the login screen opens and the URL is ignored.
     * With an account but a null url, nothing happens.
     */
    private void openWebPage(String url, String lotteryId, String play, String bet) {
        if (!CaiboApp.getInstance().hasCurrentAccount()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }

        if (url != null) {
            startActivity(CustomWebActivity.createBetWebIntent(getActivity(), lotteryId, url,
                    play, bet));
        }
    }

    /**
     * Opens a lottery's own web page with empty play and bet.
     */
    private void openWebUrl(String lotteryId, String lotteryWebUrl) {
        openWebPage(lotteryWebUrl, lotteryId, "", "");
    }

    /**
     * Chooses and starts the screen for a lottery id, usually with the issue and VIP flag, and
     * logs the per-lottery event for most ids; an id that matches no case opens nothing.
     */
    public void openLottery(String lotteryWebUrl, String lotteryId, String lotteryName, String issue, String status, String play, String cc_id, boolean isVipGiving) {

        // A non-empty web URL wins: the lottery opens as a login-gated web page, and none of the
        // id cases below run.
        if (!TextUtils.isEmpty(lotteryWebUrl)) {
            openWebUrl(lotteryId, lotteryWebUrl);
            return;
        }

        // The remembered play way for this play and lottery pair, trimmed. When it is non-empty,
        // several cases copy it into their own preference key before starting the screen; for
        // example, id "013" writes it under "jskuaisanlastplayway".
        String remberPlayType = LastPlayWayStore.getPlayWay(play,lotteryId).trim();
        switch (lotteryId) {
            case "018": //吉林快三
            case "013": //江苏快三
            case "019": //湖北快三
            // "012" opens the same quick-three screen but saves no preference; each of these four
            // ids is passed on to createIntent.
            case "012":
                if (!TextUtils.isEmpty(remberPlayType)) {
                    if (lotteryId.equals("013")) {
                        PreferenceUtil.putString(getActivity(), "jskuaisanlastplayway", remberPlayType);
                    }

                    if (lotteryId.equals("019")) {
                        PreferenceUtil.putString(getActivity(), "hbkuaisanlastplayway", remberPlayType);
                    }

                    if (lotteryId.equals("018")) {
                        PreferenceUtil.putString(getActivity(), "jlkuaisanlastplayway", remberPlayType);
                    }
                }
                startActivity(KuaiSanActivity.createIntent(getActivity(), issue, isVipGiving,lotteryId));
                EventTracker.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                break;
            case "001"://双色球
                startActivity(GCShuangseqiuActivity.createIntent(getActivity(), issue, isVipGiving));
                EventTracker.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                break;
            case "006"://时时彩
                if (!TextUtils.isEmpty(remberPlayType)) {
                    PreferenceUtil.putString(getActivity(), "shishicailastplayway", remberPlayType);
                }
                startActivity(ShiShiCaiActivity.createIntent(getActivity(), issue, isVipGiving));
                EventTracker.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                break;
            case "002"://福彩3D
                if (!TextUtils.isEmpty(remberPlayType)) {
                    PreferenceUtil.putString(getActivity(), "fucai3dlastplayway", remberPlayType);
                }
                startActivity(FuCai3DActivity.createIntent(getActivity(), issue, isVipGiving));
                EventTracker.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                break;
            case "014": //重庆时时彩
                if (!TextUtils.isEmpty(remberPlayType)) {
                    PreferenceUtil.putString(getActivity(), "cqshishicailastplayway", remberPlayType);
                }
                startActivity(ChongQingShiShiCaiActivity.createIntent(getActivity(), issue, isVipGiving));
                EventTracker.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                break;
            case "113": //大乐透
                startActivity(GCBigLotteryActivity.createIntent(getActivity(), issue, isVipGiving));
                EventTracker.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                break;
            case "122": //快乐扑克3
                if (!TextUtils.isEmpty(remberPlayType)) {
                    PreferenceUtil.putString(getActivity(), "happypockerlastplayway", remberPlayType);
                }
                startActivity(HappyPockerActivity.createIntent(getActivity(), issue, isVipGiving));
                EventTracker.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                break;
            case "011"://快乐十分
                if (!TextUtils.isEmpty(remberPlayType)) {
                    PreferenceUtil.putString(getActivity(), "happytenlastplayway", remberPlayType);
                }
                // Unlike most cases, the issue is not forwarded here; an empty string is passed
                // instead, as in the 11-choose-5 case below.
                startActivity(HappyTenActivity.createIntent(getActivity(), "", isVipGiving));
                EventTracker.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                break;
            case "119":
            case "107": //江西11选5
            case "121": //广东11选5
                if (!TextUtils.isEmpty(remberPlayType)) {
                    if (lotteryId.equals("119")) {
                        PreferenceUtil.putString(getActivity(), "11xuan5lastplayway", remberPlayType);

                    }

                    if (lotteryId.equals("121")) {
                        PreferenceUtil.putString(getActivity(), "gd11xuan5lastplayway", remberPlayType);
                    }

                    if (lotteryId.equals("107")) {
                        PreferenceUtil.putString(getActivity(), "jx11xuan5lastplayway", remberPlayType);
                    }
                }
                startActivity(ShiYiXuanWuActivity.createIntent(getActivity(), "", isVipGiving,lotteryId));
                EventTracker.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                break;
            case "108"://排列3
                if (!TextUtils.isEmpty(remberPlayType)) {
                    PreferenceUtil.putString(getActivity(), "pailiesanlastplayway", remberPlayType);
                }
                startActivity(PaiLieThreeActivity.createIntent(getActivity(), issue, isVipGiving));
                EventTracker.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                break;
            case "003"://七乐彩
                startActivity(SevenHappyActivity.createIntent(getActivity(), issue, isVipGiving));
                EventTracker.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                break;
            case "109"://排列5
                startActivity(LotteryRankFiveActivity.createIntent(getActivity(), issue, isVipGiving));
                EventTracker.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                break;
            case "110"://七星彩
                startActivity(LotterySevenStartActivity.createIntent(getActivity(), issue, isVipGiving));
                EventTracker.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                break;
            case "400"://北单


                if (!TextUtils.isEmpty(remberPlayType)) {

                    // The remembered value is parsed as an int, so it must be numeric;
                    // Integer.valueOf throws NumberFormatException otherwise. The same holds for
                    // "200" and "201".
                    PreferenceUtil.putInt(getActivity(), "beijingdanchangremberplaytype", Integer.valueOf(remberPlayType));


                }

                startActivity(BeiDanActivity.createIntent(getActivity(), false, false, isVipGiving));
                EventTracker.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                break;
            case "200":

                if (!TextUtils.isEmpty(remberPlayType)) {

                    PreferenceUtil.putInt(getActivity(), "jingcailanqiuremberplaytype", Integer.valueOf(remberPlayType));


                }
                // Passes systemTime from the last list load, which is null if no load has
                // succeeded.
                startActivity(JingcaiBasketBallActivity.createIntent(getActivity(), systemTime, false, isVipGiving));
                EventTracker.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                break;
            case "201":  //竟彩足球
                Intent intent = null;
                // cc_id is forwarded, through the ccid intent, only when a play type is
                // remembered; otherwise the plain football intent opens.
                if (!TextUtils.isEmpty(remberPlayType)) {

                    PreferenceUtil.putInt(getActivity(), "jingcaizuqiuremberplaytype", Integer.valueOf(remberPlayType));
                    intent = IntentHelper.getJingcaiFootballWithCcidIntent(getActivity(), systemTime, false, cc_id);

                } else {
                    intent = IntentHelper.getJingcaiFootballIntent(getActivity(), systemTime, false);


                }

                startActivity(intent);
                EventTracker.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);

                break;
            case "201dg": //竟彩足球单关
                // Logs its own single-match event before the shared per-lottery event.
                EventTracker.onEvent(getActivity(), "event_goucai_jingcaidanguan");
                startActivity(JingcaiZuQiuNewAcitivity.createIntent(getActivity(), false, systemTime, false, isVipGiving, (byte) 1,1));
                EventTracker.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                break;
            case "201bf":
                startActivity(JingcaiZuQiuNewAcitivity.createIntent(getActivity(), false, systemTime, false, isVipGiving, (byte) 2,2));
                EventTracker.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                break;
            case "400sf": //北单胜负彩
                // Forces play type 10 into the same key that "400" uses, so both ids open
                // BeiDanActivity and differ only in the stored value.
                PreferenceUtil.putInt(getActivity(), "beijingdanchangremberplaytype", 10);
                startActivity(BeiDanActivity.createIntent(getActivity(), false, false, isVipGiving));
                EventTracker.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                break;
            case "20106":  //冠军
                // The champion and runner-up screens log no event.
                startActivity(ChampionActivity.createChampionIntent(getActivity()));

                break;
            case "20107":   //亚军
                startActivity(ChampionActivity.createRunnerupIntent(getActivity()));
                break;
            case "300": //足彩胜负彩
                // "300" and "301" share one screen and differ only in the count argument, 14
                // versus 9.
                startActivity(ShengfuRenJiuActivity.createIntent(getActivity(), false, 14, "", status, false, isVipGiving));
                EventTracker.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                break;
            case "301": //任九场
                startActivity(ShengfuRenJiuActivity.createIntent(getActivity(), false, 9, "", status, false, isVipGiving));
                EventTracker.onEvent(getActivity(), "event_goucai_caizhong", lotteryName);
                break;
        }
    }

    /**
     * Returns the ids from the showAndroid_6 preference that also appear in the fixed list below,
     * keeping the preference's order and any duplicates; for example, "001,999,113" yields [001,
     * 113]. The result decides both which lotteries show and in what order.
     */
    public ArrayList<String> getVisibleLotteryIds() {
        String showIds = PreferenceUtil.getString(getActivity(), "showAndroid_6");

        List<String> showIdList = Arrays.asList(showIds.split(","));
        // Copied because Arrays.asList returns a fixed-size list, and retainAll needs to remove
        // from it.
        List<String> lotteryFromServerList = new ArrayList(showIdList);
        lotteryFromServerList.retainAll(Arrays.asList("119,107,121,122,012,013,019,001,002,006,011,014,003,018,108,109,110,113,201,300,301,400,200,201dg,201bf,400sf,20106,20107".split(",")));

        return new ArrayList<String>(lotteryFromServerList);
    }

    public void loadLotteryList() {

        // Without a data manager nothing can load, so only the loading view is hidden.
        if (mDataManager == null) {
            hideLoadingView();
            return;
        }

        // Fetches on the io scheduler and delivers on the main thread; bindToLifecycle ties the
        // subscription to the fragment's lifecycle.
        mDataManager.getLotteryList((byte) 3)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse apiResponse) {

                        // The loading and refresh indicators are cleared first, whether or not the
                        // response parses.
                        hideLoadingView();
                        if (mPtrFrameLayout != null) {
                            mPtrFrameLayout.refreshComplete();
                        }

                        BuyLotteryListData lotteryListData = BuyLotteryListData.parse(apiResponse.first, apiResponse.second);

                        // A null parse leaves the previous list and systemTime untouched.
                        if (lotteryListData != null) {
                            systemTime = lotteryListData.systemTime;
                            List<String> visibleLotteryIds = getVisibleLotteryIds();

                            lotteries.clear();
                            // Walks the visible ids rather than the server map, so the preference
                            // sets the order and ids missing from the response are skipped. Each
                            // kept bean gets its refresh interval; for example, "006" gets 600.
                            for (String id : visibleLotteryIds) {
                                if (lotteryListData.mBeanHashMap.containsKey(id)) {
                                    BuyLotteryBean bean = lotteryListData.mBeanHashMap.get(id);
                                    bean.lastTime = getRefreshInterval(bean.lotteryId);
                                    lotteries.add(bean);
                                }
                            }

                            lotteryAdapter.notifyDataSetChanged();
                        }
                    }
                }, new ErrorConsumer(getActivity()) {
                    @Override
                    public void accept(Throwable throwable) {
                        // ErrorConsumer handles the error first, then the indicators are cleared
                        // as on success.
                        super.accept(throwable);

                        hideLoadingView();
                        if (mPtrFrameLayout != null) {
                            mPtrFrameLayout.refreshComplete();
                        }
                    }
                });
    }

    /**
     * Maps a lottery id to a lastTime value: 600 (10 × 60) for the first group, 43200 for 001,
     * 113, 003 and 110, 21600 for 108, 109, 111 and 002, and 0 for any other id.
     */
    public int getRefreshInterval(String lotteryId) {
        int lastTime = 10 * 60;
        switch (lotteryId) {

            case  "119":

            case "012":

            case "122": //快乐扑克

            case "011"://快乐十分

            case "006"://时时彩

            case "014": //重庆时时彩

            case "121":  //广东11选5

            case "013": //江苏快三

            case "019": //湖北快三

            case "107": //江西11选5

            case "018": //吉林快三
                break;

            case  "001"://双色球

            case "113": //大乐透

            case "003"://七乐彩

            case "110"://七星彩
                lastTime = 60 * 60 * 12;
                break;

            case "108"://排列3
                lastTime = 60 * 60 * 6;
                break;

            case "109"://排列5
            // "109" and "111" fall through into the "002" case, which assigns the same 21600 again
            // before breaking.
            case "111":
                lastTime = 60 * 60 * 6;
            case "002"://福彩3D
                lastTime = 60 * 60 * 6;
                break;
            default:
                lastTime = 0;
                break;
        }


        return lastTime;
    }

    /**
     * Fetches promotion info for the current user name. Only response code "0000" updates
     * activityType and activityUrl, and the menu is then invalidated so onCreateOptionsMenu runs
     * again with the new values.
     */
    public void loadActivityInfo() {
        if (mDataManager != null) {
            mDataManager.getActivityInfo(getUserName())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ActivityData>() {
                        @Override
                        public void accept(ActivityData activityData) {
                            if (activityData.getCode().equals("0000")) {
                                HomeFragment.this.activityType = activityData.getType();
                                HomeFragment.this.activityUrl = activityData.getH5_url();
                                // Skipped when the fragment is no longer attached, because
                                // getActivity then returns null.
                                if (getActivity() != null) {
                                    getActivity().invalidateOptionsMenu();
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Failures are ignored, leaving the previous promotion state and menu in
                        // place.
                        @Override
                        public void accept(Throwable throwable) {

                        }
                    });
        }
    }

    public void goLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    /**
     * Banner pager adapter over topics. For any non-empty list it reports Integer.MAX_VALUE pages
     * so swiping never reaches an end, and it maps each page back to a topic by modulo.
     */
    class TopicAdapter extends PagerAdapter {

        List<TopicListData> topics;
        HomeFragment fragment;

        @Override
        public int getCount() {
            // An empty list reports zero pages, so the pager never asks instantiateItem for a page
            // and topics.get never runs on an empty list.
            return topics.size() == 0 ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page's view itself, so identity decides the match.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {

            // For example, with three topics, page 7 shows topic 7 % 3 = 1.
            position = topics.size() == 0 ? 0 : position % topics.size();
            final TopicListData topic = topics.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Each page loads its picture with full disk caching, shows the default banner
            // placeholder until the image arrives, and center-crops it to fill the page.
            Glide.with(container.getContext())
                    .load(topic.picurl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.icon_bg_bannar_defaulrt)
                    .transform(new CenterCrop(container.getContext()))
                    .into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // typeId picks the action: "7" opens product details, "2" opens a bet record
                    // with the trimmed flag, "3" opens the trimmed flag as a URL, "4" calls
                    // openLottery, "5" calls openWebPage, and "6" opens login or
                    // TransparentActivity. "1" and unknown values do nothing; types 2 to 6 log a
                    // banner event, and 7 does not.
                    switch (topic.typeId) {
                        case "7"://商品
                            intent = GoodsDetailsActivity.createIntent(container.getContext(), "-", topic.product_no);
                            container.getContext().startActivity(intent);
                            break;
                        case "2"://购彩记录
                            intent = MyBetRecordInfoActivity.createIntent(container.getContext(), topic.flag.trim(), 0);
                            container.getContext().startActivity(intent);
                            EventTracker.onEvent(container.getContext(), "event_home_banner", "2");
                            break;
                        case "3"://url
                            intent = CustomWebActivity.createUrlIntent(container.getContext(), topic.flag.trim());
                            container.getContext().startActivity(intent);
                            EventTracker.onEvent(container.getContext(), "event_home_banner", "3");
                            break;
                        case "4":
                            // h5_url is passed as the web URL, so a non-empty one opens a web page
                            // instead of a lottery screen; play and cc_id come from the topic.
                            fragment.openLottery(topic.h5_url, topic.lotteryId, "", "", "", topic.play, topic.cc_id, false);
                            EventTracker.onEvent(container.getContext(), "event_home_banner", "4");
                            break;
                        case "5":
                            fragment.openWebPage(topic.h5_url, topic.lotteryId, topic.play, topic.bet);
                            EventTracker.onEvent(container.getContext(), "event_home_banner", "5");
                            break;
                        case "6":
                            // The event is logged before the login check, so taps by logged-out
                            // users are counted too.
                            EventTracker.onEvent(container.getContext(), "event_home_banner", "6");
                            if (!CaiboApp.getInstance().hasCurrentAccount()) {
                                intent = new Intent(container.getContext(), LoginActivity.class);
                                container.getContext().startActivity(intent);

                            } else {
                                intent = new Intent(container.getContext(), TransparentActivity.class);
                                container.getContext().startActivity(intent);

                            }

                            break;
                        case "1":
                        default:
                            break;
                    }
                }
            });

            // The view is both added to the container and returned as the page key that
            // isViewFromObject compares and destroyItem removes.
            container.addView(imageView);
            return imageView;
        }
    }

}
