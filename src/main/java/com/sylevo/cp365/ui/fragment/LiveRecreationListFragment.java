/*
 * Shows a paged, pull-to-refresh list of live rooms for a sports-and-games section, draws each row
 * according to its "match" or "game" type, and on a tap fills LiveSession and LiveRoomConfig with
 * that row's details before opening LiveActivity. onViewCreated runs initViews, which builds the
 * adapters and the load-more controller, shows the loading view and starts a live-account fetch
 * through LiveLoginController. onResume re-reads anchor state and reloads page 1. loadData appends
 * each page of 10 rows to dataList, which the inner adapter reads directly. The login callbacks
 * and the two event-bus subscribers either re-run the account fetch or refresh the anchor state.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.Transformation;
import com.v1.guess.R;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.caibodata.LiveListData;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.ImageLoader;
import com.sylevo.cp365.lottery.IntentHelper;
import com.sylevo.cp365.model.AnchorStateEvent;
import com.sylevo.cp365.model.ValueHolder;
import com.sylevo.cp365.suixinbo.model.LiveRoomConfig;
import com.sylevo.cp365.suixinbo.model.LiveSession;
import com.sylevo.cp365.suixinbo.login.LiveLoginController;
import com.sylevo.cp365.suixinbo.login.view.LiveListView;
import com.sylevo.cp365.ui.activity.LiveActivity;
import com.sylevo.cp365.ui.activity.ReleaseLiveActivity;
import com.zentarex.common.TimeUtil;
import com.valrovo.corelib.adapter.HeaderFooterAdapter;
import com.valrovo.corelib.customview.LoadMoreController;
import com.pridavio.expert.recommend.app.helper.DateUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements LiveListView so the LiveLoginController created in initViews can report back through
 * onLoginSuccess and onLoginError.
 */
public class LiveRecreationListFragment extends BaseFragment implements LiveListView {


    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Reads the fragment's dataList directly; all change notifications go through wrapperAdapter,
     * which wraps it to add footer views.
     */
    LiveListAdapter adapter;
    HeaderFooterAdapter wrapperAdapter;
    @BindView(R.id.ptrFrameLayout)
    PtrFrameLayout ptrFrameLayout;
    LoadMoreController loadMoreHelper;
    /**
     * Last page requested: doLoadMore increments it before calling loadData(false), and a
     * successful refresh resets it to 1.
     */
    int pageNum;

    @BindView(R.id.btn_live)
    Button btnLive;

    /**
     * True when the most recent page came back with fewer than 10 rows.
     */
    private boolean noMoreData;
    /**
     * Inflated in initViews and appended by loadData as a footer, both when the list runs out and
     * when it is empty.
     */
    private View emptyView;

    LiveLoginController presenter;

    @BindView(R.id.rl_none)
    RelativeLayout rlNone;

    /**
     * Shared state: loadData clears it on refresh and appends each page, and LiveListAdapter binds
     * rows from it by position.
     */
    List<LiveListData.DataListBean> dataList = new ArrayList<>();
    @BindView(R.id.tv_back)
    TextView tvBack;
    private static int TYPE_MATCH = 1;
    private static int TYPE_GAME = 2;


    /**
     * Counts above 9999 are shown in units of ten thousand with two decimals, for example "12345"
     * gives 1.2345, formatted as "1.23万人", and "100000" gives "10.00万人"; "9999" is shown as-is as
     * "9999人". Text that is not a number makes Double.parseDouble throw NumberFormatException.
     */
    private void setOnlineNum(TextView tvOnline, String txOnlineNum) {
        double dOnlineNum = Double.parseDouble(txOnlineNum);
        if (dOnlineNum > 9999) {
            DecimalFormat decimalFormat = new DecimalFormat("##0.00");
            double value = dOnlineNum / 10000;
            String onlineNum = decimalFormat.format(value);
            tvOnline.setText(onlineNum + "万人");
        } else {
            tvOnline.setText(txOnlineNum + "人");
        }
    }

    /**
     * A refresh requests page 1, and pageNum becomes 1 once it succeeds. Load-more relies on
     * pageNum having been incremented by the caller first.
     */
    private void loadData(final boolean refresh) {
        // A refresh always asks for page 1 but leaves pageNum alone until the response succeeds.
        final int requestPage = refresh ? 1 : pageNum;
        if (refresh) {
            // Footers are trimmed before a refresh request; the success handler adds the empty
            // view back if the new list is short or empty.
            wrapperAdapter.trimFooters(1);
        }
        // Page size is 10; anchorFlag is "y", "n", or "" if updateAnchorState has not run yet. The
        // request runs on the io scheduler, the result is handled on the main thread, and the
        // subscription is tied to the fragment's lifecycle.
        mDataManager.getLiveList(10, requestPage, anchorFlag, getUserName())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LiveListData>() {
                    @Override
                    public void accept(LiveListData liveListData) {
                        ptrFrameLayout.refreshComplete();
                        // When logged in, the loading view is left to the login flow, which hides
                        // it in onLoginSuccess.
                        if (!isLogin())
                            hideLoadingView();
                        // A null response or a code other than "0000" leaves the list as it was;
                        // the refresh spinner has already been stopped above.
                        if (liveListData == null || !liveListData.getCode().equals("0000"))
                            return;
                        // The old rows are cleared only after a successful response, so a failed
                        // refresh keeps what was on screen.
                        if (refresh) {
                            dataList.clear();
                            pageNum = 1;
                        }
                        dataList.addAll(liveListData.getDataList());
                        // a page shorter than the page size means the list is exhausted
                        noMoreData = liveListData.getDataList().size() < 10;
                        if (noMoreData) wrapperAdapter.addFooter(emptyView);

                        loadMoreHelper.showExcellentAnchor(getActivity(), noMoreData, liveListData.getDataList().size());
                        // When there are no rows at all, the footers are trimmed with
                        // trimFooters(0) and the empty view is added again.
                        if (dataList.size() == 0) {
                            wrapperAdapter.trimFooters(0);
                            wrapperAdapter.addFooter(emptyView);
                        }
                        wrapperAdapter.notifyDataSetChanged();
                        ptrFrameLayout.refreshComplete();
                    }
                }, new ErrorConsumer(getActivity()) {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        ptrFrameLayout.refreshComplete();
                        if (!isLogin())
                            hideLoadingView();
                        // Only a failed load-more switches the controller to its retry state; a
                        // failed refresh just stops the spinner and keeps the current list.
                        if (!refresh)
                            loadMoreHelper.showRetryState();
                    }
                });
    }


    /**
     * Arguments are set to an empty Bundle; the fragment reads none of them.
     */
    public static LiveRecreationListFragment newInstance() {
        Bundle args = new Bundle();

        LiveRecreationListFragment fragment = new LiveRecreationListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Pull-to-refresh, the load-more controller's refresh and its load-more all go through
     * loadData. The adapters must exist before onResume's loadData(true) uses wrapperAdapter.
     */
    private void initViews() {
        setupRefreshHeader(ptrFrameLayout);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(true);
            }
        });
        adapter = new LiveListAdapter();
        wrapperAdapter = new HeaderFooterAdapter(adapter);
        loadMoreHelper = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doLoadMore() {
                // loadData(false) requests pageNum as it stands, so the increment has to come
                // first.
                pageNum++;
                loadData(false);
            }

            @Override
            public void doRefresh() {
                loadData(true);
            }
        }, recyclerview, wrapperAdapter);

        // The loading view stays up until the live account fetch reports back through
        // onLoginSuccess or onLoginError.
        showLoadingView();
        // The fetch's outcome arrives through onLoginSuccess or onLoginError, and both of those
        // end the loading state.
        presenter = new LiveLoginController(getActivity(), this);
        presenter.fetchLiveAccount();

        // Login state at view creation; onResume compares against it to spot a login that happened
        // later.
        wasLoggedIn = isLogin();

        // Inflated with recyclerview as the parent for layout parameters but not attached;
        // loadData adds it as a footer.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.item_crazylive_empty, recyclerview, false);
    }


    /**
     * The user counts as an anchor only when logged in and the "isliveanchor" preference equals
     * "1". The resulting anchorFlag is sent with every list request, which is why onResume calls
     * this before loadData(true). tvBack is hidden only in the anchor branch.
     */
    private void updateAnchorState() {
        String money = PreferenceUtil.getString(getActivity(), "isliveanchor");
        if (isLogin() && money != null && money.equals("1")) {
            btnLive.setVisibility(View.VISIBLE);
            tvBack.setVisibility(View.INVISIBLE);
            anchorFlag = "y";
        } else {
            btnLive.setVisibility(View.GONE);
            anchorFlag = "n";
        }
    }


    /**
     * Starts empty and is set to "y" or "n" by updateAnchorState.
     */
    private String anchorFlag = "";


    @Override
    public void onLoginError(String module, int errCode, String errInfo) {
        // Retries while the count is 0, 1 or 2, so a failing fetch is tried four times in all; on
        // the fourth error the user sees a failure toast.
        if (loginRetryCount < 3) {
            presenter.fetchLiveAccount();
            loginRetryCount++;
        } else {
            showToast("登录失败");
            hideLoading();
        }
    }

    @Override
    public void onLoginSuccess() {
        // Ends the loading view that initViews or onResume showed before starting the fetch.
        hideLoadingView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_liverecreationlist, container, false);
    }

    /**
     * Fired on an anchor-state change; it updates the live button and anchorFlag but does not
     * reload the list.
     */
    @Subscribe
    public void onEvent(AnchorStateEvent event) {
        updateAnchorState();
    }

    /**
     * Set once in initViews.
     */
    private boolean wasLoggedIn;

    @Override
    public void onResume() {
        super.onResume();
        updateAnchorState();
        loadData(true);
        // A user who logged in after the view was created and has no live nickname yet gets a
        // fresh account fetch behind the loading view.
        if (!wasLoggedIn && isLogin()) {
            if (TextUtils.isEmpty(LiveSession.getInstance().getNickName())) {
                showLoadingView();
                presenter.fetchLiveAccount();
            }
        }
    }


    @OnClick(R.id.btn_live)
    public void onViewClicked() {
        showMessage("event_zhiboguangchang_faqizhibo");
        startActivity(new Intent(getActivity(), ReleaseLiveActivity.class));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews uses the bound recyclerview and ptrFrameLayout, so it runs after the view
        // exists and after the base class's onViewCreated.
        initViews();
    }

    @Subscribe
    public void setNickNameSucc(final ValueHolder nickName) {
        presenter.fetchLiveAccount();
    }

    /**
     * Uses a single view type, and its row count is exactly dataList's size.
     */
    class LiveListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
            final LiveViewHolder holder = (LiveViewHolder) h;
            final LiveListData.DataListBean item = dataList.get(position);
            ImageLoader.loadImageWithTransform(getActivity(), item.getImageURL(), holder.ivLiveCover, -1, -1, new Transformation[0]);
            ImageLoader.loadImage(getActivity(), item.getAnchorURL(), holder.ivHeaderIcon, -1, -1);

            // A "match" row shows the team line. Status "0" means the room is live and shows the
            // online count; any other status shows the formatted play start time and a start
            // label. A type that is neither "match" nor "game" keeps the visibility settings from
            // whatever row this holder showed before.
            if (item.getType().equals("match")) {
                holder.ivAlpha.setVisibility(View.VISIBLE);
                holder.tvVs.setVisibility(View.VISIBLE);
                holder.tvTeamLeft.setVisibility(View.VISIBLE);
                holder.tvTeamRight.setVisibility(View.VISIBLE);
                holder.ivTeamLeft.setVisibility(View.VISIBLE);
                holder.ivTeamRight.setVisibility(View.VISIBLE);
                holder.tvLiveContent.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(getActivity(), item.getHomeTeamImage(), holder.ivTeamLeft, -1, -1);
                ImageLoader.loadImage(getActivity(), item.getVisitingTeamImage(), holder.ivTeamRight, -1, -1);

                if (item.getStatus().equals("0")) {
                    holder.tvItemLiving.setVisibility(View.VISIBLE);
                    holder.llLiveStateIng.setVisibility(View.VISIBLE);
                    holder.tvLiveFore.setVisibility(View.GONE);
                    holder.tvLiveStateFore.setVisibility(View.GONE);
                    setOnlineNum(holder.tvOnlineNum, item.getOnlinenum());
                } else {
                    holder.llLiveStateIng.setVisibility(View.GONE);
                    holder.tvLiveStateFore.setVisibility(View.VISIBLE);
                    holder.tvItemLiving.setVisibility(View.GONE);

                    holder.tvLiveFore.setVisibility(View.VISIBLE);
                    holder.tvLiveFore.setText(DateUtil.formatTime(item.getPlayStartTime(), "yyyy-MM-dd HH:mm"));
                    String curTime = TimeUtil.getCurrentTime();
                    // getStartTime is split at the space into a date part and a time part, and the
                    // time part at ":" into hour and minute, so the value needs both parts.
                    String liveStartTime = item.getStartTime().split(" ")[1];
                    String onlineLiveStartHoure = liveStartTime.split(":")[0];
                    String onlineLiveStartMinute = liveStartTime.split(":")[1];
                    // When the start date matches the date part of TimeUtil.getCurrentTime(), the
                    // label is "HH:mm 开播"; otherwise the month and day from the "-"-separated date
                    // are prepended, as in "MM月dd日 HH:mm 开播".
                    if (item.getStartTime().split(" ")[0].equals(curTime.split(" ")[0])) {
                        holder.tvOnlineNum.setText(onlineLiveStartHoure + ":" + onlineLiveStartMinute + " 开播");

                    } else {
                        String liveStartMonth = item.getStartTime().split(" ")[0].split("-")[1];
                        String liveStartDay = item.getStartTime().split(" ")[0].split("-")[2];
                        holder.tvOnlineNum.setText(liveStartMonth + "月" + liveStartDay + "日" + " " + onlineLiveStartHoure + ":" + onlineLiveStartMinute + " 开播");
                    }
                }
            } else if (item.getType().equals("game")) {
                // A "game" row is always drawn as live with its online count and without the team
                // line or content.
                holder.ivAlpha.setVisibility(View.GONE);

                holder.tvItemLiving.setVisibility(View.GONE);
                holder.llLiveStateIng.setVisibility(View.VISIBLE);
                holder.tvLiveFore.setVisibility(View.GONE);
                holder.tvLiveStateFore.setVisibility(View.GONE);

                holder.tvVs.setVisibility(View.GONE);
                holder.tvTeamLeft.setVisibility(View.GONE);
                holder.tvTeamRight.setVisibility(View.GONE);
                holder.ivTeamLeft.setVisibility(View.GONE);
                holder.ivTeamRight.setVisibility(View.GONE);
                holder.tvLiveContent.setVisibility(View.GONE);
                setOnlineNum(holder.tvOnlineNum, item.getOnlinenum());
            }


            // An empty title hides the title view so it takes no space.
            if (!TextUtils.isEmpty(item.getTitle())) {
                holder.tvLiveTitle.setVisibility(View.VISIBLE);
                holder.tvLiveTitle.setText(item.getTitle());
            } else holder.tvLiveTitle.setVisibility(View.GONE);
            holder.tvNickname.setText(item.getNick_name());
            holder.tvLiveContent.setText(item.getContent());
            holder.tvTeamLeft.setText(item.getHomeTeamName());
            holder.tvTeamRight.setText(item.getVisitingTeamName());


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Guests are sent to the login screen instead of entering a room.
                    if (!isLogin()) {
                        startActivity(IntentHelper.getLoginIntent(view.getContext()));
                        return;
                    }
                    showMessage("event_zhiboguangchang_zhibojian");
                    // the user's own room is entered as host, any other room as viewer
                    if (item.getNick_name().equals(LiveSession.getInstance().getNickName())) {
                        Intent intent = LiveActivity.newIntent(holder.itemView.getContext(), item.getPlaceID());
                        LiveSession.getInstance().setRoleType(1);
                        LiveSession.getInstance().setLiving(true);

                        LiveRoomConfig.setAnchorName(item.getNick_name());
                        LiveRoomConfig.setHostAccount(LiveSession.getInstance().getNickName());
                        LiveRoomConfig.setAnchorUrl(item.getAnchorURL());
                        LiveRoomConfig.setUserName(item.getUser_name());
                        LiveRoomConfig.setImageUrl(item.getImageURL());
                        LiveRoomConfig.setLiveType(item.getType());
                        LiveRoomConfig.setLiveStatus(item.getStatus());
                        // The room id and online count are parsed only when not empty; non-numeric
                        // text throws NumberFormatException.
                        if (!TextUtils.isEmpty(item.getRoomID())) {
                            LiveRoomConfig.setRoomId(Integer.valueOf(item.getRoomID()));
                        }
                        if (!TextUtils.isEmpty(item.getOnlinenum())) {
                            LiveRoomConfig.setOnlineNum(Integer.parseInt(item.getOnlinenum()));
                        }
                        LiveRoomConfig.setTitle(item.getTitle());
                        // Team, event and play details are copied only for "match" rooms.
                        if ("match".equals(item.getType())) {
                            LiveRoomConfig.setStartTime(item.getStartTime());
                            LiveRoomConfig.setEventId(item.getEventId());
                            LiveRoomConfig.setRadarId(item.getRadarId());
                            LiveRoomConfig.setPlayId(item.getPlayId());
                            LiveRoomConfig.setHomeTeamName(item.getHomeTeamName());
                            LiveRoomConfig.setHomeTeamImage(item.getHomeTeamImage());
                            LiveRoomConfig.setVisitingTeamName(item.getVisitingTeamName());
                            LiveRoomConfig.setVisitingTeamImage(item.getVisitingTeamImage());
                            LiveRoomConfig.setContent(item.getContent());
                            LiveRoomConfig.setPlayStartTime(item.getPlayStartTime());
                        }
                        startActivity(intent);
                    } else {
                        // Same LiveActivity intent as the host branch; only the role, the living
                        // flag and the host account differ.
                        Intent intent = LiveActivity.newIntent(holder.itemView.getContext(), item.getPlaceID());
                        LiveSession.getInstance().setRoleType(0);
                        LiveSession.getInstance().setLiving(false);

                        LiveRoomConfig.setAnchorName(item.getNick_name());
                        LiveRoomConfig.setHostAccount(item.getNick_name());
                        LiveRoomConfig.setAnchorUrl(item.getAnchorURL());
                        LiveRoomConfig.setUserName(item.getUser_name());
                        LiveRoomConfig.setImageUrl(item.getImageURL());
                        LiveRoomConfig.setLiveType(item.getType());
                        LiveRoomConfig.setLiveStatus(item.getStatus());
                        if (!TextUtils.isEmpty(item.getRoomID())) {
                            LiveRoomConfig.setRoomId(Integer.valueOf(item.getRoomID()));
                        }
                        if (!TextUtils.isEmpty(item.getOnlinenum())) {
                            LiveRoomConfig.setOnlineNum(Integer.parseInt(item.getOnlinenum()));
                        }
                        LiveRoomConfig.setTitle(item.getTitle());
                        if ("match".equals(item.getType())) {
                            LiveRoomConfig.setStartTime(item.getStartTime());
                            LiveRoomConfig.setEventId(item.getEventId());
                            LiveRoomConfig.setRadarId(item.getRadarId());
                            LiveRoomConfig.setPlayId(item.getPlayId());
                            LiveRoomConfig.setHomeTeamName(item.getHomeTeamName());
                            LiveRoomConfig.setHomeTeamImage(item.getHomeTeamImage());
                            LiveRoomConfig.setVisitingTeamName(item.getVisitingTeamName());
                            LiveRoomConfig.setVisitingTeamImage(item.getVisitingTeamImage());
                            LiveRoomConfig.setContent(item.getContent());
                            LiveRoomConfig.setPlayStartTime(item.getPlayStartTime());
                        }
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row inflates item_crazylive without attaching it to the parent.
            return new LiveViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_crazylive, parent, false));
        }

        /**
         * Looks up every row view once, so onBindViewHolder only sets data and visibility.
         */
        class LiveViewHolder extends RecyclerView.ViewHolder {

            private ImageView ivAlpha;

            private ImageView ivHeaderIcon;

            private ImageView ivLiveCover;

            private TextView tvNickname;

            private TextView tvOnlineNum;

            private TextView tvVs;
            private TextView tvTeamLeft;
            private ImageView ivTeamLeft;
            private TextView tvTeamRight;
            private ImageView ivTeamRight;
            private TextView tvItemLiving;
            private LinearLayout llLiveStateIng;
            private TextView tvLiveStateFore;

            private TextView tvLiveTitle;
            private TextView tvLiveContent;
            private TextView tvLiveFore;

            public LiveViewHolder(View itemView) {
                super(itemView);
                ivHeaderIcon = ((ImageView) itemView.findViewById(R.id.iv_header_icon));
                ivLiveCover = ((ImageView) itemView.findViewById(R.id.iv_live_cover));
                ivAlpha = ((ImageView) itemView.findViewById(R.id.iv_alpha));
                tvNickname = ((TextView) itemView.findViewById(R.id.tv_nickname));
                tvOnlineNum = ((TextView) itemView.findViewById(R.id.tv_onlinenum));

                tvVs = ((TextView) itemView.findViewById(R.id.tv_vs));
                tvTeamLeft = ((TextView) itemView.findViewById(R.id.tv_team_left));
                ivTeamLeft = ((ImageView) itemView.findViewById(R.id.iv_team_left));
                tvTeamRight = ((TextView) itemView.findViewById(R.id.tv_team_right));
                ivTeamRight = ((ImageView) itemView.findViewById(R.id.iv_team_right));
                tvItemLiving = ((TextView) itemView.findViewById(R.id.tv_item_living));
                llLiveStateIng = ((LinearLayout) itemView.findViewById(R.id.ll_live_state_ing));
                tvLiveStateFore = ((TextView) itemView.findViewById(R.id.tv_live_state_fore));
                tvLiveTitle = ((TextView) itemView.findViewById(R.id.tv_live_title));
                tvLiveContent = ((TextView) itemView.findViewById(R.id.tv_live_content));
                tvLiveFore = ((TextView) itemView.findViewById(R.id.tv_live_fore));
            }
        }
    }

    /**
     * Counts only the retries started from onLoginError.
     */
    int loginRetryCount = 0;

}
